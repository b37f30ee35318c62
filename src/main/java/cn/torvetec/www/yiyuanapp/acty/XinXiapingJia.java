/*
 * Lets the user rate an offline order with one of five choices and a written comment, then posts
 * the rating. The order, store and store image arrive as intent extras from the offline purchase
 * record list, and the store image is loaded into goods_image. Each choice sets star_level from
 * "1" to "5", marks its image and shows that many star images. Submitting non-empty text sends
 * key, shop_id, order_id, star_level and content and closes the screen at once; a toast reports
 * the outcome.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinXiapingJia extends BaseActivity {
    private TextView title, determine;
    private ImageView back;
    private UserBean userBean;
    private ImageView not_good_image, commonly_image, satisfied_image, very_satisfied_image, recommend_image;
    private ImageView goods_image, one_star, two_star, three_star, four_star, five_star;
    private EditText edit_text;
    /**
     * star_level starts at "5", the same value as the recommend choice, so a user who never taps a
     * choice submits five stars.
     */
    private String order_id, store_id, store_avatar, star_level = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xianxia_pingjia_layout);
        userBean = new UserBean(userSPF);
        // These keys are the ones the offline purchase record list puts when its rate button is
        // tapped.
        order_id = getIntent().getStringExtra("order_id");
        store_id = getIntent().getStringExtra("store_id");
        store_avatar = getIntent().getStringExtra("store_avatar");
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        back.setOnClickListener(this);
        not_good_image = V.f(this, R.id.not_good_image);
        not_good_image.setOnClickListener(this);
        commonly_image = V.f(this, R.id.commonly_image);
        commonly_image.setOnClickListener(this);
        satisfied_image = V.f(this, R.id.satisfied_image);
        satisfied_image.setOnClickListener(this);
        very_satisfied_image = V.f(this, R.id.very_satisfied_image);
        very_satisfied_image.setOnClickListener(this);
        recommend_image = V.f(this, R.id.recommend_image);
        recommend_image.setOnClickListener(this);

        goods_image = V.f(this, R.id.goods_image);
        one_star = V.f(this, R.id.one_star);
        two_star = V.f(this, R.id.two_star);
        three_star = V.f(this, R.id.three_star);
        four_star = V.f(this, R.id.four_star);
        five_star = V.f(this, R.id.five_star);

        edit_text = V.f(this, R.id.edit_text);
        title.setText("发表评价");
        determine = V.f(this, R.id.determine);
        determine.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Loads the store image passed in the extras into goods_image.
        NetWorkImageView(store_avatar, goods_image, R.drawable.banner_mr, R.drawable.banner_mr);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                this.finish();
                break;
            case R.id.determine:
                // Only non-empty text is submitted. The request is started and the screen finishes
                // at once without waiting for the reply, whose toast comes from the callback.
                if (edit_text.getText().toString() != null && !edit_text.getText().toString().equals("")) {
                    getPiangjia();
                    finish();
                } else {
                    Toast.makeText(this, "请输入评价！", Toast.LENGTH_LONG).show();
                }
                break;
            // Each rating branch sets star_level and gives image level 1 to the chosen image and 0
            // to the others, except recommend_image, which gets 1 in the first four branches and 0
            // in its own. Each branch also shows as many star images as its level: 1 shows
            // three_star only, 2 adds four_star, 3 adds two_star, 4 adds five_star, and 5 shows
            // all five.
            case R.id.not_good_image: //不好
                star_level = "1";
                not_good_image.setImageLevel(1);
                commonly_image.setImageLevel(0);
                satisfied_image.setImageLevel(0);
                very_satisfied_image.setImageLevel(0);
                recommend_image.setImageLevel(1);
                one_star.setVisibility(View.GONE);
                two_star.setVisibility(View.GONE);
                three_star.setVisibility(View.VISIBLE);
                four_star.setVisibility(View.GONE);
                five_star.setVisibility(View.GONE);
                break;
            case R.id.commonly_image:  //一般
                star_level = "2";
                not_good_image.setImageLevel(0);
                commonly_image.setImageLevel(1);
                satisfied_image.setImageLevel(0);
                very_satisfied_image.setImageLevel(0);
                recommend_image.setImageLevel(1);
                one_star.setVisibility(View.GONE);
                two_star.setVisibility(View.GONE);
                three_star.setVisibility(View.VISIBLE);
                four_star.setVisibility(View.VISIBLE);
                five_star.setVisibility(View.GONE);
                break;
            case R.id.satisfied_image: //满意
                star_level = "3";
                not_good_image.setImageLevel(0);
                commonly_image.setImageLevel(0);
                satisfied_image.setImageLevel(1);
                very_satisfied_image.setImageLevel(0);
                recommend_image.setImageLevel(1);
                one_star.setVisibility(View.GONE);
                two_star.setVisibility(View.VISIBLE);
                three_star.setVisibility(View.VISIBLE);
                four_star.setVisibility(View.VISIBLE);
                five_star.setVisibility(View.GONE);
                break;
            case R.id.very_satisfied_image://非常满意
                star_level = "4";
                not_good_image.setImageLevel(0);
                commonly_image.setImageLevel(0);
                satisfied_image.setImageLevel(0);
                very_satisfied_image.setImageLevel(1);
                recommend_image.setImageLevel(1);
                one_star.setVisibility(View.GONE);
                two_star.setVisibility(View.VISIBLE);
                three_star.setVisibility(View.VISIBLE);
                four_star.setVisibility(View.VISIBLE);
                five_star.setVisibility(View.VISIBLE);
                break;
            case R.id.recommend_image://推荐
                star_level = "5";
                not_good_image.setImageLevel(0);
                commonly_image.setImageLevel(0);
                satisfied_image.setImageLevel(0);
                very_satisfied_image.setImageLevel(0);
                recommend_image.setImageLevel(0);
                one_star.setVisibility(View.VISIBLE);
                two_star.setVisibility(View.VISIBLE);
                three_star.setVisibility(View.VISIBLE);
                four_star.setVisibility(View.VISIBLE);
                five_star.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     *   发表评论
     *
     */
    private void getPiangjia(){
        new QueryMethod()
                .setUrl("https://www.shop-mall.example/mobile2/index.php?act=buycomments&op=xianxiapingjia")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        // The server's shop_id is the store_id extra passed in from the record
                        // list.
                        map.put("shop_id",store_id);
                        map.put("order_id",order_id);
                        map.put("star_level",star_level);
                        map.put("content",edit_text.getText().toString());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("duke",s);
                        try {
                            // state is compared as text, so a numeric 1 and the string "1" both
                            // count as success; any other value shows the failure toast.
                            JSONObject jsonObject = new JSONObject(s);
                            // A response without "state" throws JSONException. The exception is
                            // logged and the failure toast is shown.
                            if (jsonObject.get("state").toString().equals("1")){
                                Toast.makeText(XinXiapingJia.this,"发表评论成功！",Toast.LENGTH_LONG).show();
                            }else
                            {
                                Toast.makeText(XinXiapingJia.this,"发表评论失败！",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(XinXiapingJia.this,"发表评论失败！",Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A network error gives the same failure toast as a rejected or unreadable
                        // reply.
                        Toast.makeText(XinXiapingJia.this,"发表评论失败！",Toast.LENGTH_LONG).show();
                    }
                })
                .toQueryWithError();

    }
}
