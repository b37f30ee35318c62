/*
 * Shows a community profile page for the user whose uid arrives in the launching Intent, labelled
 * as the viewer's own page or someone else's depending on whether that uid matches the logged-in
 * user's stored uid. Three lists (posts, collections and comments) each start empty and are bound
 * to adapters that show at most three rows. shequxingx fills them once the profile request
 * succeeds, and also sets the check-in day count, the check-in button state, the nickname and the
 * avatar. Tapping a row opens the topic detail screen with that row's topic id, each "more" icon
 * opens FaTieListActivity with the uid and a type string, and checking in posts to the server and
 * then reruns the profile request.
 */
package cn.torvetec.www.yiyuanapp.acty.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Collectionlist;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Commentlistt;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Topiclist;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Yonghuxingxi;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.CircleImageView;
import cn.torvetec.www.yiyuanapp.weight.MyListView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的社区
 */

public class MySheQuAqctivity extends BaseActivity {
    /**
     * Container for the page content; it is only looked up here and gets no listener in this
     * class.
     */
    private ScrollBottomScrollView scroll_view_id;
    /**
     * Lists for posts, collections and comments, in that order, matching the adapters bound in
     * initViewData.
     */
    private MyListView mylistview, mylistviews, mylistviewp;
    /**
     * Section headers for posts, collections and comments; each is hidden together with its list
     * when the server returns no rows for it.
     */
    private RelativeLayout relay_fatie, realay_shouchang, realay_pinglun;
    /**
     * Last parsed profile response, replaced on every successful shequxingx call.
     */
    private Yonghuxingxi yonghuxingxi;
    /**
     * These three lists back both the adapters and the item click listeners, so they must be kept
     * pointing at the same list the adapter shows.
     */
    private List<Topiclist> topiclists = new ArrayList<>();
    private List<Collectionlist> collectionlist = new ArrayList<>();
    private List<Commentlistt> commentlists = new ArrayList<>();
    private TextView wofatie, woshoup, woshouc;
    private Button shequ_btn;
    private fatieAdapter fatieAdapter;
    private shouchangAdapter shouchanAdapter;
    private pinglunAdapter pinglunAdapter;
    /**
     * The three "more" icons: read_more_image belongs to the posts section, read_more_imagep to
     * collections and read_more_images to comments, as shown by which list controls their
     * visibility.
     */
    private ImageView read_more_image, read_more_imagep, read_more_images, back;
    private TextView text;
    private CircleImageView user_ico;
    private TextView user_name, tv_katime;
    private String username;
    private String user_icon;
    private UserBean userBean;
    /**
     * Uid of the profile being viewed, compared against the logged-in uid to choose between owner
     * and visitor behaviour.
     */
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshequ_item_activity);
        // Built from the shared preferences the base activity provides, and used for the logged-in
        // uid and the request key.
        userBean = new UserBean(userSPF);
        // All three extras come from the caller; username and user_icon give an immediate header
        // that the server response may later overwrite.
        uid = getIntent().getStringExtra("uid");
        username = getIntent().getStringExtra("username");
        user_icon = getIntent().getStringExtra("user_icon");
        initAll();
    }

    @Override
    public void initView() {
        wofatie = V.f(this, R.id.wofatie);
        woshoup = V.f(this, R.id.woshoup);
        woshouc = V.f(this, R.id.woshouc);
        user_ico = V.f(this, R.id.user_ico);;
        user_name = V.f(this, R.id.user_name);
        tv_katime = V.f(this, R.id.tv_katime);
        shequ_btn = V.f(this, R.id.shequ_btn);
        scroll_view_id = V.f(this, R.id.scroll_view_id);
        mylistview = V.f(this, R.id.mylistview);
        mylistviews = V.f(this, R.id.mylistviews);
        mylistviewp = V.f(this, R.id.mylistviewp);
        relay_fatie = V.f(this, R.id.relay_fatie);
        realay_shouchang = V.f(this, R.id.realay_shouchang);
        realay_pinglun = V.f(this, R.id.realay_pinglun);
        read_more_image = V.f(this, R.id.read_more_image);
        read_more_image.setOnClickListener(this);
        read_more_imagep = V.f(this, R.id.read_more_imagep);
        read_more_imagep.setOnClickListener(this);
        read_more_images = V.f(this, R.id.read_more_images);
        read_more_images.setOnClickListener(this);
        back = V.f(this, R.id.back);
        text = V.f(this, R.id.text);
        // Shows the header from the Intent extras at once, so the page is not blank while the
        // profile request is in flight.
        user_name.setText(username);
        NetWorkImageView(user_icon, user_ico, R.mipmap.tx_mr, R.mipmap.tx_mr);
        // Owner and visitor pages differ only in wording here: "我的" labels when the uids match and
        // "他的" otherwise.
        if (uid.equals(userBean.getUid())) {
            text.setText("我的社区");
            wofatie.setText("我的发帖");
            woshouc.setText("我的评论");
            woshoup.setText("我的收藏");
        } else {
            text.setText("他的社区");
            wofatie.setText("他的发帖");
            woshouc.setText("他的评论");
            woshoup.setText("他的收藏");
        }
    }

    @Override
    public void initData() {
        // Starts the asynchronous profile request; its callback fills the adapters created in
        // initViewData, so those adapters must exist by the time a response arrives.
        shequxingx();

    }

    @Override
    public void initViewData() {
        // Each adapter starts with the empty field list, so the lists show no rows until
        // shequxingx hands over the server data.
        shouchanAdapter = new shouchangAdapter(collectionlist);
        mylistviews.setAdapter(shouchanAdapter);
        pinglunAdapter = new pinglunAdapter(commentlists);
        mylistviewp.setAdapter(pinglunAdapter);
        fatieAdapter = new fatieAdapter(topiclists);
        mylistview.setAdapter(fatieAdapter);
    }

    @Override
    public void initEvent() {
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // Rows are looked up by position in the activity's own lists, not through getItem, which
        // returns null in every adapter here.
        mylistview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MySheQuAqctivity.this, TuiJianYueDuDetitle.class);
                        // This works because shequxingx reassigns topiclists to the same list it
                        // gives the adapter; positions shown never exceed 2, since getCount caps
                        // rows at 3.
                        intent.putExtra("topicid", topiclists.get(position).getTopic_id());
                        startActivity(intent);
                    }
                }
        );
        // The comment list opens the same detail screen as the other two lists, keyed by the
        // comment's topic id.
        mylistviewp.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MySheQuAqctivity.this, TuiJianYueDuDetitle.class);
                        intent.putExtra("topicid", commentlists.get(position).getTopic_id());
                        startActivity(intent);
                    }
                }
        );
        // Uses collectionlist, which shequxingx keeps in step with shouchanAdapter's data.
        mylistviews.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MySheQuAqctivity.this, TuiJianYueDuDetitle.class);
                        intent.putExtra("topicid", collectionlist.get(position).getTopic_id());
                        startActivity(intent);
                    }
                }
        );
        shequ_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // only the owner of this community page can check in
                        if (uid.equals(userBean.getUid())) {
                            daka();
                        }

                    }
                }
        );
    }

    /**
     * Handles the three "more" icons registered in initView; each passes the profile uid plus a
     * type string telling FaTieListActivity which list to load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_more_image:
                Intent fatie_intent = new Intent(MySheQuAqctivity.this, FaTieListActivity.class);
                fatie_intent.putExtra("uid", uid);
                // Type "1" goes with the posts section; "2" goes with read_more_imagep, the
                // collections section, and "3" with read_more_images, the comments section.
                fatie_intent.putExtra("type", "1");
                startActivity(fatie_intent);
                break;
            case R.id.read_more_imagep:
                Intent shiu = new Intent(MySheQuAqctivity.this, FaTieListActivity.class);
                shiu.putExtra("uid", uid);
                shiu.putExtra("type", "2");
                startActivity(shiu);
                break;
            case R.id.read_more_images:
                Intent ping = new Intent(MySheQuAqctivity.this, FaTieListActivity.class);
                ping.putExtra("uid", uid);
                ping.putExtra("type", "3");
                startActivity(ping);
                break;
        }
    }

    /**
     * Loads the profile summary and rebuilds the header, the check-in state and all three sections
     * from it; called from initData and again after a successful check-in.
     */
    private void shequxingx() {
        new QueryMethod().setUrl("https://www.community-app.example/mobile2/index.php?act=shequ&op=yonghushequxinxi")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // The request sends the login key plus the uid of the profile to fetch.
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        // Both branches send the same value, because the first branch runs only
                        // when uid already equals the logged-in uid.
                        if (uid.equals(userBean.getUid())) {
                            map.put("uid", userBean.getUid());
                        } else {
                            map.put("uid", uid);
                        }
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", s);
                // The whole response is mapped onto Yonghuxingxi with the activity's Gson
                // instance; nothing below runs unless state parses to 1 and a result object is
                // present.
                yonghuxingxi = gson.fromJson(s, Yonghuxingxi.class);
                if (Integer.parseInt(yonghuxingxi.getState()) == 1 && yonghuxingxi.getResult() != null
                       && !yonghuxingxi.getResult().equals("")) {
                    // The day count is shown only when the server supplies one, so an empty value
                    // leaves the layout's existing text in place.
                    if (yonghuxingxi.getResult().getClock_day() != null && !yonghuxingxi.getResult().getClock_day().equals("")) {

                        tv_katime.setText("已累计打卡" + yonghuxingxi.getResult().getClock_day() + "天");
                    }
                    // A has_clock of 1 disables the button as "已打卡"; any other number re-enables
                    // it as "未打卡". On a visitor's page the button can be enabled, but its click
                    // handler does nothing there.
                    if (Integer.parseInt(yonghuxingxi.getResult().getHas_clock()) == 1) {
                        shequ_btn.setText("已打卡");
                        shequ_btn.setEnabled(false);
                    } else {
                        shequ_btn.setText("未打卡");
                        shequ_btn.setEnabled(true);
                    }
                    // Nickname and avatar from the server replace the Intent values only when they
                    // are non-empty.
                    if (yonghuxingxi.getResult().getUser_nickname() != null && !yonghuxingxi.getResult().getUser_nickname().equals("")) {
                        Log.d("duke", "用户名字" + yonghuxingxi.getResult().getUser_nickname());
                        user_name.setText(yonghuxingxi.getResult().getUser_nickname());
                    }
                    if (yonghuxingxi.getResult().getUser_icon() != null && !yonghuxingxi.getResult().getUser_icon().equals("")) {
                        Log.d("duke", "图片" + yonghuxingxi.getResult().getUser_icon());
                        NetWorkImageView(yonghuxingxi.getResult().getUser_icon(), user_ico, R.mipmap.tx_mr, R.mipmap.tx_mr);
                    }
                    // A null or empty topic list hides the whole posts section: header, list and
                    // more icon.
                    if (yonghuxingxi.getResult().getTopic_list() != null && yonghuxingxi.getResult().getTopic_list().size() > 0) {
                        relay_fatie.setVisibility(View.VISIBLE);
                        mylistview.setVisibility(View.VISIBLE);
                        read_more_image.setVisibility(View.VISIBLE);
                        // The field is reassigned as well as the adapter data, because the item
                        // click listener indexes topiclists by position; setting only the adapter
                        // would leave clicks reading the old empty list.
                        topiclists = yonghuxingxi.getResult().getTopic_list();
                        fatieAdapter.setDate(topiclists);
                        fatieAdapter.notifyDataSetChanged();
                    } else {
                        relay_fatie.setVisibility(View.GONE);
                        mylistview.setVisibility(View.GONE);
                        read_more_image.setVisibility(View.GONE);
                    }
                    // Same show-or-hide rule for collections, which drive read_more_imagep.
                    if (yonghuxingxi.getResult().getCollection_list() != null && yonghuxingxi.getResult().getCollection_list().size() > 0) {
                        realay_shouchang.setVisibility(View.VISIBLE);
                        mylistviews.setVisibility(View.VISIBLE);
                        read_more_imagep.setVisibility(View.VISIBLE);
                        // Kept in step with the adapter for the same reason as topiclists.
                        collectionlist = yonghuxingxi.getResult().getCollection_list();
                        shouchanAdapter.setDate(collectionlist);
                        shouchanAdapter.notifyDataSetChanged();
                    } else {
                        realay_shouchang.setVisibility(View.GONE);
                        mylistviews.setVisibility(View.GONE);
                        read_more_imagep.setVisibility(View.GONE);
                    }
                    // Same rule for comments, which drive read_more_images.
                    if (yonghuxingxi.getResult().getComment_list() != null && yonghuxingxi.getResult().getComment_list().size() > 0) {
                        realay_pinglun.setVisibility(View.VISIBLE);
                        mylistviewp.setVisibility(View.VISIBLE);
                        read_more_images.setVisibility(View.VISIBLE);
                        commentlists = yonghuxingxi.getResult().getComment_list();
                        pinglunAdapter.setDate(commentlists);
                        pinglunAdapter.notifyDataSetChanged();
                    } else {
                        realay_pinglun.setVisibility(View.GONE);
                        mylistviewp.setVisibility(View.GONE);
                        read_more_images.setVisibility(View.GONE);
                    }
                }


            }
        }).setErrorCallBack(new ErrorCallBack() {
            // Network errors are ignored, so the page keeps its Intent header and empty, visible
            // sections.
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }

    /**
     * Checks the logged-in user in for the day; only the login key is sent, so it always acts on
     * the logged-in account.
     */
    private void daka() {
        new QueryMethod().setUrl("https://www.community-app.example/mobile2/index.php?act=shequ&op=daka")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.e("xxxxxxxxx", s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a state of 1 counts as success; the button is disabled straight away,
                    // before the refresh returns.
                    if (object.getInt("state") == 1) {
                        shequ_btn.setText("已打卡");
                        shequ_btn.setEnabled(false);
                        // Refreshes the profile so the accumulated day count and the has_clock
                        // state come from the server.
                        shequxingx();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }).setErrorCallBack(new ErrorCallBack() {
            // A failed request leaves the button enabled so the user can try again.
            @Override
            public void error() {

            }
        }).toQueryWithError();

    }


    /**
     * Shows up to three of the user's posts, using the shared row layout wosq_item_adapter.
     */
    class fatieAdapter extends BaseAdapter {


        /**
         * Replaced through setDate after the profile loads; the caller must call
         * notifyDataSetChanged afterwards.
         */
        private List<Topiclist> date;

        public List<Topiclist> getDate() {
            return date;
        }

        public void setDate(List<Topiclist> date) {
            this.date = date;
        }

        public fatieAdapter(List<Topiclist> date) {
            this.date = date;
        }

        @Override
        public int getCount() {
            // Caps the rows at three: 5 topics give 3 rows, 2 give 2, and an empty list gives 0.
            return date.size() <= 3 ? date.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so callers read rows from the activity's lists rather than through the
            // adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the ViewHolder pattern: a new row is inflated and its four views cached in the tag,
         * and a recycled row reuses that tag, so every field must be set again below to clear
         * stale content.
         */
        @Override

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(MySheQuAqctivity.this).inflate(R.layout.wosq_item_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.img_ico_id = (ImageView) convertView.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.text_color_id = (TextView) convertView.findViewById(R.id.text_color_id);
                viewHolder.text_money_id = (TextView) convertView.findViewById(R.id.text_money_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rows without an image explicitly get the placeholder, so a recycled row never keeps
            // the previous topic's picture.
            if (date.get(position).getTopic_image() != null && !date.get(position).getTopic_image().equals("")) {
                NetWorkImageView(date.get(position).getTopic_image(), viewHolder.img_ico_id, R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
            } else {
                viewHolder.img_ico_id.setImageResource(R.mipmap.cp_lb_mr);
            }
            viewHolder.text_title.setText(date.get(position).getTopic_name());
            // The count label is followed by the value of getCollection_count.
            viewHolder.text_money_id.setText("阅读：" + date.get(position).getCollection_count());
            viewHolder.text_color_id.setText(date.get(position).getComm_name());
            return convertView;


        }

        /**
         * Holds the row's views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            ImageView img_ico_id;
            TextView text_title;
            TextView text_color_id;
            TextView text_money_id;
        }
    }


    /**
     * Collections adapter; it works the same way as fatieAdapter, with its own data type and count
     * label.
     */
    class shouchangAdapter extends BaseAdapter {


        private List<Collectionlist> date;

        public List<Collectionlist> getDate() {
            return date;
        }

        public void setDate(List<Collectionlist> date) {
            this.date = date;
        }

        public shouchangAdapter(List<Collectionlist> date) {
            this.date = date;
        }

        @Override
        public int getCount() {
            // Same three-row cap as the posts list.
            return date.size() <= 3 ? date.size() : 3;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(MySheQuAqctivity.this).inflate(R.layout.wosq_item_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.img_ico_id = (ImageView) convertView.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.text_color_id = (TextView) convertView.findViewById(R.id.text_color_id);
                viewHolder.text_money_id = (TextView) convertView.findViewById(R.id.text_money_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (date.get(position).getTopic_image() != null && !date.get(position).getTopic_image().equals("")) {
                NetWorkImageView(date.get(position).getTopic_image(), viewHolder.img_ico_id, R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
            } else {
                viewHolder.img_ico_id.setImageResource(R.mipmap.cp_lb_mr);
            }
            viewHolder.text_title.setText(date.get(position).getTopic_name());
            // Collection rows show the same count field with the "收藏：" label.
            viewHolder.text_money_id.setText("收藏：" + date.get(position).getCollection_count());
            viewHolder.text_color_id.setText(date.get(position).getComm_name());
            return convertView;


        }

        class ViewHolder {
            ImageView img_ico_id;
            TextView text_title;
            TextView text_color_id;
            TextView text_money_id;
        }
    }

    /**
     * Comments adapter; it follows the same pattern as the other two, over Commentlistt items.
     */
    class pinglunAdapter extends BaseAdapter {


        private List<Commentlistt> date;

        public List<Commentlistt> getDate() {
            return date;
        }

        public void setDate(List<Commentlistt> date) {
            this.date = date;
        }

        public pinglunAdapter(List<Commentlistt> date) {
            this.date = date;
        }

        @Override
        public int getCount() {
            // Same three-row cap; the full list is reached through read_more_images.
            return date.size() <= 3 ? date.size() : 3;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(MySheQuAqctivity.this).inflate(R.layout.wosq_item_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.img_ico_id = (ImageView) convertView.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.text_color_id = (TextView) convertView.findViewById(R.id.text_color_id);
                viewHolder.text_money_id = (TextView) convertView.findViewById(R.id.text_money_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (date.get(position).getTopic_image() != null && !date.get(position).getTopic_image().equals("")) {
                NetWorkImageView(date.get(position).getTopic_image(), viewHolder.img_ico_id, R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
            } else {
                viewHolder.img_ico_id.setImageResource(R.mipmap.cp_lb_mr);
            }
            viewHolder.text_title.setText(date.get(position).getTopic_name());
            // Comment rows also read getCollection_count, here under the "评论：" label.
            viewHolder.text_money_id.setText("评论：" + date.get(position).getCollection_count());
            viewHolder.text_color_id.setText(date.get(position).getComm_name());
            return convertView;


        }

        class ViewHolder {
            ImageView img_ico_id;
            TextView text_title;
            TextView text_color_id;
            TextView text_money_id;
        }
    }

}
