/*
 * Lets the user write and submit a complaint. The edit area is sized from the screen height.
 * Tapping tv_fabiao checks the text length and posts the text with the user's key to the tousu
 * operation. A success clears the box and shows a toast, and close finishes the activity.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 *  投诉页面
 */
public class ComplaintActivity extends BaseActivity{

    private LinearLayout edit_layout;
    private TextView close,fabiao;
    private EditText tousu_content;
    private UserBean bean;
    /**
     * Screen height in pixels, read in onCreate before initAll so that initView can size the edit
     * area.
     */
    private int height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_layout);
        WindowManager  wm  = this.getWindowManager();
        height  = wm.getDefaultDisplay().getHeight();
        bean=new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {
        edit_layout= V.f(this,R.id.edit_layout);
        tousu_content=V.f(this,R.id.tousu_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit_layout.getLayoutParams();
        // The edit area takes 1/2.5, that is 40%, of the screen height, truncated: 1920 gives 768
        // pixels.
        params.height= (int) (height/2.5);
        edit_layout.setLayoutParams(params);

        close=V.f(this,R.id.close);
        close.setOnClickListener(this);
        fabiao=V.f(this,R.id.tv_fabiao);
        fabiao.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.tv_fabiao:
                sendfabiao();
                break;
        }
    }

    /**
     * 点击发表
     */


    private void  sendfabiao(){
        // The length must be 1 to 199 characters. A length of 0, and one of 200 or more, fall to
        // the branches below, and both show the same prompt.
        if(tousu_content.getText().toString().length()>0&&tousu_content.getText().toString().length()<200){
            new QueryMethod()
                    .setUrl("https://api.app.example/mobile2/index.php?act=shequ&op=tousu")
                    .setParamsMap(new ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String,String> map=new HashMap<>();
                            map.put("key",bean.getPhoneKey());
                            // The text is read again here, when the parameters are built.
                            map.put("content",tousu_content.getText().toString());
                            return map;
                        }
                    })
                    .setSuccessCallBack(new SuccessCallBack() {
                        @Override
                        public void success(String time, boolean isCache) {
                            try {
                                JSONObject object=new JSONObject(time);
                                // Only state 1 counts as success; any other state shows no
                                // message. The failure toast appears only when the body cannot be
                                // parsed or lacks state.
                                if(1==object.getInt("state")){
                                    Toast.makeText(ComplaintActivity.this,"发表成功",Toast.LENGTH_SHORT).show();
                                    // With the box cleared, a second tap right after a success
                                    // shows the prompt instead of sending the complaint again.
                                    tousu_content.setText("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ComplaintActivity.this,"发表失败",Toast.LENGTH_SHORT).show();
                            }

                        }
                    })
                    .setErrorCallBack(new ErrorCallBack() {
                        @Override
                        public void error() {

                        }
                    })
                    .toQueryWithError();
        }else if(tousu_content.getText().toString().length()==0){
            Toast.makeText(ComplaintActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
        }else if(tousu_content.getText().toString().length()>=200){
            Toast.makeText(ComplaintActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
        }
    }
}
