/*
 * Shows one user's community topics in a pull-to-refresh list: their posts, favourites or
 * comments, picked by the "type" extra ("1", "2" or "3"). The list is fetched from the userhtlist
 * endpoint using the "uid" extra and the signed-in user's key. The title says "my" or "his"
 * depending on whether uid equals the signed-in user's uid. A successful response replaces
 * topiclists and hands it to the inner adapter. Tapping a row opens TuiJianYueDuDetitle for that
 * topic. The first load and every pull-down refresh go through shequxingx, which always ends the
 * refresh indicator.
 */
package cn.torvetec.www.yiyuanapp.acty.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Shequ.MylistView;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Topiclist;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaTieListActivity extends BaseActivity{
    private TextView my_fatiew;
    private ListView my_listview;
    private ImageView back_image;
    /**
     * Rows shown by the adapter and rows read by the click listener must be the same list;
     * shequxingx keeps them in step by reassigning this field and calling setDate with the same
     * instance.
     */
    private List<Topiclist> topiclists = new ArrayList<>();
    private UserBean userBean;
    private String uid;
    private String type;
    private fatieAdapter fatieAdapter;
    private PtrClassicFrameLayout pull_referch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatie_list_activity_layout);
        // uid and type are read before initAll because initView compares both with String.equals,
        // so each extra must be present.
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        // Supplies the phone key sent with each request and the uid used to choose "my" or "his"
        // titles.
        userBean = new UserBean(userSPF);
        initAll();
    }

    /**
     * Sends uid, key and topic_type, then parses the reply into MylistView. Rows are replaced only
     * when state is 1 and the topic list is non-empty; an empty or missing list leaves the rows
     * already shown in place.
     */
    private void shequxingx(){
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=shequ&op=userhtlist").
                setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String ,String > map = new HashMap<String, String>();
                        map.put("uid",uid);
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_type", type);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("devlog","888888888tester"+s);
                MylistView mylistView1 = gson.fromJson(s, MylistView.class);
                // The state string goes through Integer.parseInt, so a non-numeric state throws
                // before refreshComplete is reached.
                if(Integer.parseInt(mylistView1.getState()) == 1) {
                    if (mylistView1.getResult() != null && !mylistView1.getResult().equals("")){
                        Log.d("devlog","888888888tester888888888tester0000000000");
                        if(mylistView1.getResult().getTopic_list() != null && mylistView1.getResult().getTopic_list().size()>0){
                            // Replacing the field and then setDate with the same list keeps click
                            // positions matching the rows drawn.
                            topiclists = mylistView1.getResult().getTopic_list();
                                fatieAdapter.setDate(topiclists);
                            fatieAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs on every parsed success, whether or not rows changed, so the pull header
                // retracts after each reload.
                pull_referch.refreshComplete();
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Failure also ends the refresh before the "network error" toast, so the header
                // never stays stuck open.
                pull_referch.refreshComplete();
                Toast.makeText(FaTieListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }).toQueryWithError();
    }
    @Override
    public void initView() {
        my_fatiew = (TextView) V.f(this,R.id.my_fatiew);
        my_listview = (ListView) V.f(this,R.id.my_listview);
        back_image = (ImageView) V.f(this,R.id.back_image);
        back_image.setOnClickListener(this);
        pull_referch = (PtrClassicFrameLayout) V.f(this, R.id.pull_referch);
        // For example, type "2" with uid equal to the signed-in uid gives "我的收藏" (my favourites).
        // A type outside "1" to "3" leaves the title as the layout sets it.
        if(type.equals("1")){
            if (uid.equals(userBean.getUid())){
                my_fatiew.setText("我的发帖");
            }else {
                my_fatiew.setText("他的发帖");
            }
        }else
        if(type.equals("2")){
            if (uid.equals(userBean.getUid())){
                my_fatiew.setText("我的收藏");
            }else {
                my_fatiew.setText("他的收藏");
            }
        }else
        if(type.equals("3")){
            if (uid.equals(userBean.getUid())){
                my_fatiew.setText("我的评论");
            }else {
                my_fatiew.setText("他的评论");
            }
        }
    }

    @Override
    public void initData() {
        shequxingx();
    }

    @Override
    public void initViewData() {
        // The adapter holds the same topiclists instance; it does not copy it.
        fatieAdapter = new fatieAdapter(topiclists);
        my_listview.setAdapter(fatieAdapter);
    }

    @Override
    public void initEvent() {
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FaTieListActivity.this,TuiJianYueDuDetitle.class);
                // position indexes topiclists directly because the list has no header rows.
                intent.putExtra("topicid",topiclists.get(position).getTopic_id());
                intent.putExtra("user_icon" , topiclists.get(position).getUser_icon());
                startActivity(intent);
            }
        });
        // Horizontal swipes are not taken as pull-down gestures.
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when my_listview is scrolled to its top, so pulling
                // mid-list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,my_listview,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1000 ms before reloading. The Handler is bound to the looper of the thread
                // that calls onRefreshBegin.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shequxingx();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Reads rows straight from the list reference it is given. After setDate, notifyDataSetChanged
     * is needed so getCount and getView see the new list.
     */
    class fatieAdapter extends BaseAdapter{

        private List<Topiclist> date ;

        public List<Topiclist> getDate() {
            return date;
        }

        public void setDate(List<Topiclist> date) {
            this.date = date;
        }

        public fatieAdapter(List<Topiclist> date){
            this.date =date ;
        }

        @Override
        public int getCount() {
            return date.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and caches its four views in a ViewHolder tag only when no recycled
            // view is offered; recycled rows reuse the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(FaTieListActivity.this).inflate(R.layout.wosq_item_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.img_ico_id = (ImageView) convertView.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.text_color_id = (TextView) convertView.findViewById(R.id.text_color_id);
                viewHolder.text_money_id = (TextView) convertView.findViewById(R.id.text_money_id);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null or empty image URL sets the placeholder explicitly. This keeps a recycled row
            // from still showing the previous row's picture.
            if(date.get(position).getTopic_image() != null && !date.get(position).getTopic_image().equals("")){
                NetWorkImageView(date.get(position).getTopic_image(),viewHolder.img_ico_id,R.mipmap.cp_lb_mr,R.mipmap.cp_lb_mr);
            }else{
                viewHolder.img_ico_id.setImageResource(R.mipmap.cp_lb_mr);
            }
            viewHolder.text_title.setText(date.get(position).getTopic_name());
            // Prefixes the collection count with "阅读：" (reads).
            viewHolder.text_money_id.setText("阅读："+date.get(position).getCollection_count());
            viewHolder.text_color_id.setText(date.get(position).getComm_name());
            return convertView;
        }

        class ViewHolder{
            ImageView img_ico_id;
            TextView text_title;
            TextView text_color_id;
            TextView text_money_id;
        }
    }
}
