/*
 * Shows one topic, chosen by the "topicid" intent extra, as a detail page: author header, text,
 * images, counters and a paged list of comments, with actions to praise, collect or uncollect, and
 * post a comment. onCreate reads the extras and builds the user and comment-list state before
 * calling initAll; initData then starts the detail and first comment-page requests, and their
 * callbacks fill the views. Every request sends the user's phone key with topic_id. huatiXiangQing
 * gates most click actions until the detail has loaded, page and pages drive scroll paging, and
 * praised and collectState take precedence over the server's flags after a local change.
 */
package cn.torvetec.www.yiyuanapp.acty.shequ;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.adapter.TuiJian_Read_Adapter;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Commentlist;
import cn.torvetec.www.yiyuanapp.entity.Shequ.HuatiXiangQing;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Imagelist;
import cn.torvetec.www.yiyuanapp.entity.Shequ.PingLunlist;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.CircleImageView;
import cn.torvetec.www.yiyuanapp.weight.MyListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.myviews.SmartImageView;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds all screen state in fields shared between the click handlers and the
 * asynchronous success callbacks of the requests below.
 */
public class TuiJianYueDuDetitle extends BaseActivity {

    private ImageView back;
    /**
     * pinglun_layout and pinlun_layout are different views: onClick sends the praise request for
     * pinglun_layout and opens the comment input for pinlun_layout.
     */
    private RelativeLayout pinlun_layout,shouchang_id,myShe_id,pinglun_layout;
    private TextView pinlun_text,dianzan_text,shoucan_text,text_tishi;
    private ScrollBottomScrollView scroll_view_id;
    private LinearLayout no_p,addlayout;
    private MyListView pinglun_listview;
   private TuiJian_Read_Adapter adapter;
    /**
     * Both values come from intent extras in onCreate; topic_id is sent with every request, and
     * user_icon is shown in the header until the detail response replaces it.
     */
    private String topic_id,user_icon;
    private UserBean userBean;
    /**
     * Stays null until the detail response is parsed; the praise, author-page and collect click
     * cases do nothing while it or its result is null.
     */
    private HuatiXiangQing huatiXiangQing;
    /**
     * Reassigned to the image list object taken from the parsed detail, then used to build one
     * image view per entry.
     */
    private List<Imagelist> imagelists=new ArrayList<Imagelist>();
    /*话题信息*/
    private CircleImageView head_ico;
    private TextView name,shetuan,time_id_text,count_text,read_num;
    /**
     * page is the last comment page requested, starting at 1; num is the page size sent to the
     * server (2); count is the total the server reports, and pages is derived from count and num
     * in getPingLunlist.
     */
    private int page=1,num=2,count,pages;
    /**
     * The same list instance is given to the adapter, so a response for page 1 clears it and a
     * later page appends to it.
     */
    private List<Commentlist> commentlistList;
    private LinearLayout pinlun_fabiao_layout;
    private Button fasong_id;
    private EditText edit_text;
    private ImageView dianzan_image,shoucan_image,tiao;
    /**
     * Set after a successful praise request, so a second tap in the same screen instance sends no
     * further request even though the server flag in huatiXiangQing is still 0.
     */
    private boolean praised;
    /**
     * Null until a collect or uncollect request succeeds; after that it holds "1" or "0" and is
     * read instead of the server's has_collection.
     */
    private String collectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuijian_read_detitle_layout);
        // userSPF is inherited from BaseActivity; the resulting UserBean supplies the phone key
        // sent with each request.
        userBean = new UserBean(userSPF);
        // Created before initAll so the adapter built in initView wraps this exact list.
        commentlistList=new ArrayList<Commentlist>();
        topic_id = getIntent().getStringExtra("topicid");
        user_icon = getIntent().getStringExtra("user_icon");
        initAll();
    }

    @Override
    public void initView() {

        myShe_id= (RelativeLayout) V.f(this,R.id.myShe_id);
        myShe_id.setOnClickListener(this);
        pinlun_text= (TextView) V.f(this,R.id.pinlun_text);
        fasong_id= (Button) V.f(this,R.id.fasong_id);
        pinglun_listview= (MyListView) V.f(this,R.id.pinglun_listview);
        dianzan_image= (ImageView) V.f(this,R.id.dianzan_image);
        dianzan_text= (TextView) V.f(this,R.id.dianzan_text);
        pinglun_layout= (RelativeLayout) V.f(this,R.id.pinglun_layout);
        pinglun_layout.setOnClickListener(this);
        shouchang_id= (RelativeLayout) V.f(this,R.id.shouchang_id);
        shouchang_id.setOnClickListener(this);
        shoucan_image= (ImageView) V.f(this,R.id.shoucan_image);
        shoucan_text= (TextView) V.f(this,R.id.shoucan_text);
        text_tishi= (TextView) V.f(this,R.id.text_tishi);
        scroll_view_id= (ScrollBottomScrollView) V.f(this,R.id.scroll_view_id);
        no_p= (LinearLayout) V.f(this,R.id.no_p);
        // The adapter receives commentlistList itself, so adding to that list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter=new TuiJian_Read_Adapter(this,this,commentlistList);
        pinglun_listview.setAdapter(adapter);
        back= (ImageView) V.f(this,R.id.back);
        back.setOnClickListener(this);
        edit_text= (EditText) V.f(this,R.id.edit_text);
        pinlun_layout= (RelativeLayout) V.f(this,R.id.pinlun_layout);
        pinlun_layout.setOnClickListener(this);
        pinlun_fabiao_layout= (LinearLayout) V.f(this,R.id.pinlun_fabiao_layout);
        head_ico= (CircleImageView) V.f(this,R.id.head_ico);
        name= (TextView) V.f(this,R.id.name);
        shetuan= (TextView) V.f(this,R.id.shetuan);
        tiao= (ImageView) V.f(this,R.id.tiao);
        time_id_text= (TextView) V.f(this,R.id.time_id_text);
        count_text= (TextView) V.f(this,R.id.count_text);
        read_num= (TextView) V.f(this,R.id.read_num);
        addlayout= (LinearLayout) V.f(this,R.id.addlayout);

        // Shows the icon passed in the intent right away, with tx_mr given for both of the last
        // two arguments; the detail response may load a newer icon into the same view.
        NetWorkImageView(user_icon,head_ico,R.mipmap.tx_mr,R.mipmap.tx_mr);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {

        // Both requests start at once and may finish in either order; the comment callback touches
        // only the list views and the detail callback only the header, content and counters.
        getPingLunlist(page);
        getHuaTiXiangqing();

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {


        // Loads the next comment page each time the scroll view reports reaching the bottom, until
        // page equals pages.
        scroll_view_id.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener()
        {
            @Override
            public void scrollBottom() {
                // With pages = 3, bottom hits at page 1 and 2 request pages 2 and 3; at page 3 no
                // request is sent and text_tishi appears. If count was 0, pages stays 0 and the
                // first bottom hit shows text_tishi.
                if(page<pages){
                    page++;
                    getPingLunlist(page);
                }else{
                    text_tishi.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.back:
                finish();
                break;

            case R.id.pinglun_layout:

                // Guards against taps made before the detail response has arrived or when it had
                // no result.
                if(huatiXiangQing==null||huatiXiangQing.getResult()==null){
                    break;
                }
                // A request is sent only when neither the local flag nor the server flag says the
                // topic was praised; when the server flag is 1 the selected icon is set again and
                // no request is made, so there is no unpraise path. Integer.parseInt throws
                // NumberFormatException if has_praise is not an integer string.
                if(!praised && Integer.parseInt(huatiXiangQing.getResult().getHas_praise())==0){

                    getDianzhan(dianzan_text,dianzan_image);


                }
                else if( Integer.parseInt(huatiXiangQing.getResult().getHas_praise())==1){

                    dianzan_image.setImageResource(R.mipmap.btn_z_sel);

                }

                break;
            case R.id.myShe_id:

                if(huatiXiangQing==null||huatiXiangQing.getResult()==null){
                    break;
                }
                // Passes the author's id, icon and nickname from the loaded detail to
                // MySheQuAqctivity under the keys "uid", "user_icon" and "username".
                Intent intent=new Intent(this, MySheQuAqctivity.class);
                intent.putExtra("uid",huatiXiangQing.getResult().getUser_id());
                intent.putExtra("user_icon",huatiXiangQing.getResult().getUser_icon());
                intent.putExtra("username",huatiXiangQing.getResult().getUser_nickname());
                startActivity(intent);

                break;
            case R.id.pinlun_layout:

                // Shows the input panel, forces focus into edit_text and toggles the soft keyboard
                // so the user can type at once.
                pinlun_fabiao_layout.setVisibility(View.VISIBLE);
                edit_text.setFocusable(true);
                edit_text.setFocusableInTouchMode(true);
                edit_text.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // A new listener replaces the send button's listener on every tap of
                // pinlun_layout, so only one listener is active.
                fasong_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The text is read before the field is cleared; the panel is hidden and
                        // the keyboard toggled immediately, without waiting for the request's
                        // result.
                        fasongmesg(edit_text.getText().toString());
                        edit_text.setText("");
                        pinlun_fabiao_layout.setVisibility(View.GONE);
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                });


                break;
            case R.id.shouchang_id:
                if(huatiXiangQing==null||huatiXiangQing.getResult()==null){
                    break;
                }
                // The local state wins once set: with server has_collection "0" and a count of 7,
                // a first tap calls getShouchang and, on success, shows 8 and stores "1"; the next
                // tap reads "1" and calls getQuxiaoShouchang, returning to 7.
                String has_collection=collectState!=null?collectState:huatiXiangQing.getResult().getHas_collection();
                if(Integer.parseInt(has_collection)==0){

                    getShouchang(shoucan_text,shoucan_image);
                }
                else if(Integer.parseInt(has_collection)==1){

                    getQuxiaoShouchang(shoucan_text,shoucan_image);

                }


                break;
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is handled here; held-key repeats fall through to the
        // superclass.
        if(keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0){


            // Back first closes an open comment panel and only finishes the activity when the
            // panel is already hidden; the event is consumed in both cases.
            if(pinlun_fabiao_layout.getVisibility()==View.VISIBLE){

                pinlun_fabiao_layout.setVisibility(View.GONE);
            }
            else{

                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The page parameter shadows the field, so the page == 1 check in the callback refers to the
     * page this request asked for, not the current field value.
     */
    private void getPingLunlist(final int page){

        new QueryMethod().setUrl("https://www.shequ-app.example/mobile2/index.php?act=shequ&op=pinglunlist")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_id",topic_id);
                        map.put("page",String.valueOf(page));
                        map.put("num",String.valueOf(num));
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, final boolean cache) {

                        Log.d("duke", "pinglunlist" + result);
                        // The list is cleared before the response is parsed, so a page-1 reload
                        // replaces the rows even when the state check below fails.
                        if(page==1){

                            commentlistList.clear();
                        }

                        final PingLunlist pingLunlist=gson.fromJson(result,PingLunlist.class);
                        // Integer.parseInt on the state string throws if it is not an integer;
                        // every branch other than a successful non-empty page shows the no_p
                        // placeholder and hides the list.
                        if(Integer.parseInt(pingLunlist.getState())==1){

                            if(pingLunlist.getResult()!=null&&!pingLunlist.getResult().equals("")){

                                if(pingLunlist.getResult().getCount()!=null&&!pingLunlist.getResult().getCount().equals("")){

                                    // Page count is the ceiling of count / num: count 5 with num 2
                                    // gives 5 % 2 = 1, so pages = 2 + 1 = 3; count 4 gives pages =
                                    // 2 exactly.
                                    count=Integer.parseInt(pingLunlist.getResult().getCount());

                                    if(count%num==0){

                                        pages=count/num;

                                    }else{

                                        pages=(count/num)+1;

                                    }

                                }


                                // An empty comment_list on any page, not only the first, shows
                                // no_p and hides the list.
                                if(pingLunlist.getResult().getComment_list()!=null&&
                                        pingLunlist.getResult().getComment_list().size()>0){

                                    if(pingLunlist.getResult().getComment_list().size()>0){
                                        for(int i=0;i<pingLunlist.getResult().getComment_list().size();i++){


                                            // Rows are appended in server order to the shared
                                            // list, after any rows from earlier pages.
                                            commentlistList.add(pingLunlist.getResult().getComment_list().get(i));

                                        }




                                        // Sets the same list back on the adapter, then refreshes
                                        // it and swaps the placeholder for the list.
                                        adapter.setCommentlists(commentlistList);
                                        adapter.notifyDataSetChanged();
                                        no_p.setVisibility(View.GONE);
                                        pinglun_listview.setVisibility(View.VISIBLE);

                                    }
                                }
                                else{

                                    no_p.setVisibility(View.VISIBLE);
                                    pinglun_listview.setVisibility(View.GONE);
                                }

                            }
                            else{

                                no_p.setVisibility(View.VISIBLE);
                                pinglun_listview.setVisibility(View.GONE);
                            }

                        }else{

                            no_p.setVisibility(View.VISIBLE);
                            pinglun_listview.setVisibility(View.GONE);
                        }

                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    // Request failures are ignored, so the views keep whatever they showed before.
                    @Override
                    public void error() {
                    }
                }).toQueryWithError();
    }



    /**
     * Sends the praise request; v and img are the praise counter and icon passed in by onClick.
     */
    private void getDianzhan(final TextView v,final ImageView img){

        new QueryMethod().setUrl("https://www.shequ-app.example/mobile2/index.php?act=shequ&op=dianzan")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_id",topic_id);

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, final boolean cache) {

                        Log.d("duke", "dianzhanshuliang======" + result);

                        try {

                            JSONObject jsonObject=new JSONObject(result);
                            // The state value is read with get().toString(), so a numeric or a
                            // string "1" both pass; only JSONException is caught, and a
                            // non-integer state makes Integer.valueOf throw.
                            if(Integer.valueOf(jsonObject.get("state").toString())==1){

                                // The new count is taken from the loaded praise_count plus one,
                                // not from the TextView's text: a praise_count of "12" shows "13".
                                v.setText(""+(Integer.valueOf(huatiXiangQing.getResult().getPraise_count())+1));

                                img.setImageResource(R.mipmap.btn_z_sel);
                                praised=true;
                                Log.d("duke","asdfghjk");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQueryWithError();
    }



    /**
     * Sends the uncollect request; on success it lowers the shown collect count by one and resets
     * the icon.
     */
    private void getQuxiaoShouchang(final TextView v,final ImageView img){

        new QueryMethod().setUrl("https://www.shequ-app.example/mobile2/index.php?act=shequ&op=quxiaoshoucang")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_id",topic_id);

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, final boolean cache) {

                        Log.d("duke", "qUXIAOshoudshangdianzhanshuliang======" + result);

                        try {

                            JSONObject jsonObject=new JSONObject(result);
                            if(Integer.valueOf(jsonObject.get("state").toString())==1){

                                // Decrements whatever the counter currently shows, so "8" becomes
                                // "7"; the text must be an integer string for Integer.valueOf.
                                v.setText(""+(Integer.valueOf(v.getText().toString())-1));
                                img.setImageResource(R.mipmap.btn_sc_nor);
                                // Records the new state so the next tap on shouchang_id sends a
                                // collect request instead of reading the server flag.
                                collectState="0";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQueryWithError();
    }


    /**
     * Sends the collect request; the counterpart of getQuxiaoShouchang, with the same parameters.
     */
    private void getShouchang(final TextView v,final ImageView img){

        new QueryMethod().setUrl("https://www.shequ-app.example/mobile2/index.php?act=shequ&op=shoucang")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_id",topic_id);

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, final boolean cache) {

                        Log.d("duke", "dianzhanshuliang======" + result);

                        try {

                            JSONObject jsonObject=new JSONObject(result);
                            if(Integer.valueOf(jsonObject.get("state").toString())==1){

                                // Increments the shown count from its current text, e.g. "7"
                                // becomes "8", and marks the icon selected.
                                v.setText(""+(Integer.valueOf(v.getText().toString())+1));
                                img.setImageResource(R.mipmap.btn_sc_sel);
                                collectState="1";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQueryWithError();
    }


    /**
     * count here is the comment text from edit_text, sent as the content parameter.
     */
    private void fasongmesg(final String count){

        new QueryMethod().setUrl("https://www.shequ-app.example/mobile2/index.php?act=shequ&op=pinglunadd")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_id",topic_id);
                        map.put("content",count);

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, final boolean cache) {

                        Log.d("duke", "pinglinmesg" + result);

                        try {

                            JSONObject jsonObject=new JSONObject(result);
                            if(Integer.valueOf(jsonObject.get("state").toString())==1){

                                // On success the shown comment total goes up by one, page resets
                                // to 1, text_tishi is hidden again and page 1 is reloaded, which
                                // clears the list and refills it from the start.
                                pinlun_text.setText(""+(Integer.valueOf(pinlun_text.getText().toString())+1));
                                page=1;
                                text_tishi.setVisibility(View.GONE);
                                getPingLunlist(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQueryWithError();
    }


    /**
     * Loads the topic detail, fills the header, text and counters, adds one view per image and
     * sets the praise and collect icons from the server flags.
     */
    private void getHuaTiXiangqing(){

        new QueryMethod().setUrl("https://www.shequ-app.example/mobile2/index.php?act=shequ&op=huatixiangqing")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("topic_id",topic_id);

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, final boolean cache) {

                        Log.d("duke", "huatixiangqing======" + result);

                        // The field is assigned before the state check, so the click guards in
                        // onClick pass once any response parses with a result, whatever its state.
                        huatiXiangQing = gson.fromJson(result, HuatiXiangQing.class);

                        if (Integer.parseInt(huatiXiangQing.getState()) == 1) {

                            if(huatiXiangQing.getResult()!=null&&!huatiXiangQing.getResult().equals("")){

                                if(huatiXiangQing.getResult().getUser_icon()!=null
                                        &&!huatiXiangQing.getResult().getUser_icon().equals("")){

                                    // The header icon is reloaded only when the URL begins with
                                    // "http:"; a URL beginning with "https:" does not match, so
                                    // the header keeps the icon from the intent.
                                    if(huatiXiangQing.getResult().getUser_icon().startsWith("http:")){
                                        Log.d("duke", "huatixiangqing======-----" + huatiXiangQing.getResult().getUser_icon());

                                        NetWorkImageView(huatiXiangQing.getResult().getUser_icon(),head_ico,
                                                R.mipmap.tx_mr,R.mipmap.tx_mr);

                                    }

                                }

                                // Each of these fields is read with toString(), so each must be
                                // non-null for the rest of this block to run.
                                name.setText(huatiXiangQing.getResult().getUser_nickname().toString());
                                shetuan.setText(huatiXiangQing.getResult().getComm_name().toString());
                                time_id_text.setText(huatiXiangQing.getResult().getTopic_time().toString());
                                read_num.setText(huatiXiangQing.getResult().getTopic_read_count().toString());

                                // The topic text is shown with three leading spaces before it.
                                count_text.setText("   "+huatiXiangQing.getResult().getTopic_content().toString());
                                // These counters are the starting values that the praise, collect
                                // and comment callbacks later change.
                                pinlun_text.setText(huatiXiangQing.getResult().getComment_count().toString());
                                dianzan_text.setText(huatiXiangQing.getResult().getPraise_count().toString());
                                shoucan_text.setText(huatiXiangQing.getResult().getCollection_count().toString());



                                if(huatiXiangQing.getResult().getImage_list()!=null
                                        &&huatiXiangQing.getResult().getImage_list().size()>0){

                                        imagelists=huatiXiangQing.getResult().getImage_list();

                                    // Each image gets its own inflated view, added to addlayout in
                                    // list order right away, before its bitmap arrives.
                                    for(int i=0;i<imagelists.size();i++){

                                        View v= LayoutInflater.from(TuiJianYueDuDetitle.this).inflate(R.layout.goods_detial_image_layout,null);
                                        final SmartImageView image= (SmartImageView) v.findViewById(R.id.image);
                                        // With maximum width and height of 0 the Volley
                                        // ImageRequest decodes the bitmap at its full size, using
                                        // RGB_565, which takes two bytes per pixel.
                                        ImageRequest imageRequest = new ImageRequest(imagelists.get(i).getImage_url(), new Response.Listener<Bitmap>() {
                                            @Override
                                            public void onResponse(final Bitmap bitmap) {


                                                // The view's ratio is set from the loaded bitmap
                                                // before the bitmap is shown, so the view can size
                                                // itself to the image's shape.
                                                image.setRatio(ratio(bitmap));
                                                image.setImageBitmap(bitmap);
                                            }
                                        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                                // A failed image load shows the banner_mr drawable
                                                // in that slot instead.
                                                image.setImageResource(R.drawable.banner_mr);
                                            }
                                        });

                                        // The request is queued on requestQueue, inherited from
                                        // BaseActivity; responses arrive later and fill the views
                                        // already in the layout.
                                        requestQueue.add(imageRequest);

                                        addlayout.addView(v);

                                    }
                                }

                                    Log.d("duke","isisisisiissisiisis"+huatiXiangQing.getResult().getPraise_count()+
                                            "pppppp"+huatiXiangQing.getResult().getCollection_count());
                                    // Only a value of 1 changes an icon; other values leave the
                                    // default icons from the layout.
                                    if(Integer.valueOf(huatiXiangQing.getResult().getHas_praise())==1){

                                        dianzan_image.setImageResource(R.mipmap.btn_z_sel);
                                    }

                                    if(Integer.valueOf(huatiXiangQing.getResult().getHas_collection())==1) {

                                        shoucan_image.setImageResource(R.mipmap.btn_sc_sel);

                                    }
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQueryWithError();
    }


    /**
     * Returns width divided by height as a float: an 800 by 400 bitmap gives 2.0. A null bitmap
     * gives 0, and because the division is in floats a zero height yields Infinity or NaN instead
     * of throwing.
     */
    private float ratio(Bitmap bitmap) {
        float ratio = 0;
        if (bitmap != null) {
            float height = bitmap.getHeight();
            float width = bitmap.getWidth();
            ratio = width / height;
        }
        return ratio;
    }
}
