/*
 * Shows a balance and a paged transaction history in one of two modes, picked by the int extra
 * "flag" (1 or 2), and links each mode to an explanation page and an exchange screen. On start it
 * sends three requests: the balance (getMyYibi), the explanation addresses (getShuiMing), and the
 * first page of the list (getData for mode 1, getZhiHuanjuan for mode 2). Three filter tabs set
 * the shared field type to 0, 1 or 2. Each tab appears twice, once in the page and once in the
 * title bar, and both copies are recolored together. Picking a tab resets page to 1. Reaching the
 * bottom of the scroll view asks for the next page until page passes pages. Each list response is
 * appended to goodlist or goodlists, and the adapter bound to that same list object is refreshed.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.YiYuanBiShuoMing;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TestActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan.DateResult;
import cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan.GoodList;
import cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan.GoodLists;
import cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan.GoodType;
import cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan.Yibimoney;
import cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan.ZhuanJuanDuiHuan;
import cn.torvetec.www.yiyuanapp.weight.MyNoClickListView;
import cn.torvetec.www.yiyuanapp.weight.PullToZoomScrollView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members that are not declared here, namely userSPF, gson and NetWorkImageView, which it
 * reaches through BaseActivity. It also implements the click listener handed to views via
 * setOnClickListener(this).
 */
public class YiBiActivity extends BaseActivity {

    private TextView explain;
    private LinearLayout firt_title_layout;
    private LinearLayout title_layout;
    private TextView title_name;
    private ImageView back_image;
    private PullToZoomScrollView scroll_view;
    private ImageView iv_zoom;
    private MyNoClickListView listview;
    private View quanbu_image;
    private View laiyuan_image;
    private View zhichu_image;
    private TextView quanbu_text;
    private TextView laiyuan_text;
    private TextView zhichu_text;
    private TextView title_quanbu;
    private TextView title_laiyuan;
    private TextView title_zhichu;
    private View title_quanbu_image;
    private View title_laiyuan_image;
    private View title_zhichu_image;
    /**
     * Explanation page address built from the "yibi" key of the getShuiMing response, with
     * backslashes removed. It stays null until that response arrives, and the explain click passes
     * it on as-is.
     */
    private String url;
    private TextView yibimoney_id;
    /**
     * Result part of the last getMyYibi response that had both a state and a result.
     */
    private DateResult yibilist;
    private int flag; // 从那个页面跳转过来的
    private UserBean user;
    /**
     * Holds yy_coin rounded to a whole number, as text. It is set only when flag is 1 and is
     * handed to the exchange screen.
     */
    private String money;
    private Button exchange_button;
    /**
     * Last parsed getZhiHuanjuan response; every reply overwrites it.
     */
    private ZhuanJuanDuiHuan zhuanJuanDuiHuan;

    /**
     * Backing rows for ZhuanJuanAdapter in mode 2. A page-1 reply clears it, and later pages
     * append to it, so rows from all loaded pages accumulate.
     */
    private List<GoodLists> goodlists = new ArrayList<>();
    private RelativeLayout img_relay;
    private TestAdapter adapter;
    /**
     * Created only when flag is 2. getZhiHuanjuan's success callback calls notifyDataSetChanged on
     * it, so the adapter must exist before a reply arrives.
     */
    private ZhuanJuanAdapter asapter;
    /**
     * One-based page number of the list. initData and every tab click reset it to 1, and the
     * bottom-of-scroll callback increments it before comparing it with pages.
     */
    private int page = 1;
    /**
     * Page size sent as "num" with each list request. It is also the divisor used to turn a total
     * count into pages.
     */
    private int num = 6;
    private GoodType goodType;
    /**
     * Mode-1 counterpart of goodlists, bound to TestAdapter and cleared or appended the same way.
     */
    private List<GoodList> goodlist = new ArrayList<>();
    /**
     * Total record count parsed from the last mode-1 list reply that carried one.
     */
    private int count;
    /**
     * Total page count from the most recent list reply in either mode. It is 0 until a count
     * arrives. A bottom scroll before then raises page to 2, fails the check against 0, and only
     * shows the end toast.
     */
    private int pages;
    /**
     * Address from the "yibiinfo" key, set only in mode 1 and passed to the exchange screen as
     * "url1".
     */
    private String url2;
    private RelativeLayout relative_layout;
    /**
     * Total record count from the last mode-2 list reply that carried one.
     */
    private int count1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_yibi_activity_layout);
        user = new UserBean(userSPF);
        // A missing extra gives 0, which matches no branch below. In that case titles keep their
        // layout text, no list is requested and no adapter is set.
        flag = getIntent().getIntExtra("flag", 0);
        initAll();
    }

    @Override
    public void initView() {
        scroll_view = V.f(this, R.id.scroll_view);
        firt_title_layout = V.f(this, R.id.firt_title_layout);
        title_layout = V.f(this, R.id.title_layout);
        listview = V.f(this, R.id.listview);
        iv_zoom = V.f(this, R.id.iv_zoom);
        back_image = V.f(this, R.id.back_image);
        back_image.setOnClickListener(this);
        title_name = V.f(this, R.id.title_name);
        explain = V.f(this, R.id.explain);
        yibimoney_id = V.f(this, R.id.yibimoney_id);
        img_relay = V.f(this, R.id.img_relay);
        relative_layout = V.f(this,R.id.relative_layout);
        exchange_button = V.f(this, R.id.exchange_button);
        if (flag == 1) {
            title_name.setText("我的易币");
            explain.setText("易币说明");
            exchange_button.setText("易币兑换");
        }else if (flag == 2){
            title_name.setText("我的置换券");
            explain.setText("置换券说明");
            exchange_button.setText("去置换");
        }
        explain.setOnClickListener(this);
        exchange_button.setOnClickListener(this);
        // Two callbacks arrive here: scroll offset changes, which toggle the solid title bar, and
        // reaching the bottom, which loads the next page.
        scroll_view.setOnScrollListener(new PullToZoomScrollView.OnScrollViewChangedListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                // The solid bar appears once the scroll passes the zoom image minus the bar's own
                // height. For example, with a 600px image and a 120px bar, offsets above 480 show
                // the white bar, black title and dark back icon. At 480 or less the bar is hidden
                // and the header becomes transparent with a white title.
                if (top > (iv_zoom.getHeight() - title_layout.getHeight())) {
                    title_name.setTextColor(getResources().getColor(R.color.black));
                    back_image.setImageResource(R.mipmap.nav_btn_fh);
                    title_layout.setVisibility(View.VISIBLE);
                    relative_layout.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    title_name.setTextColor(getResources().getColor(R.color.white));
                    title_layout.setVisibility(View.GONE);
                    back_image.setImageResource(R.mipmap.nav_btn_fh_b);
                    relative_layout.setBackgroundColor(getResources().getColor(R.color.touming));
                }

            }

            @Override
            public void onScroolButtonlister() {
                Log.d("duke", "debugnihaoma ");

                Log.d("duke", "debug" + page);
                // 我的易币的刷新
                if (flag == 1) {

                    page++;
                    if (page <= pages) {

                        // All three branches make the same call with the current type, so the next
                        // page always matches the selected tab. A type outside 0 to 2 sends
                        // nothing.
                        if (type == 0) {
                            Log.d("duke", "debugnihaoma 0");
                            getData(type, page);
                        }
                        if (type == 1) {
                            Log.d("duke", "debugnihaoma 1");
                            getData(type, page);
                        }
                        if (type == 2) {
                            Log.d("duke", "debugnihaoma 2");
                            getData(type, page);
                        }
                    } else {
                        Toast.makeText(YiBiActivity.this, "到底了", Toast.LENGTH_LONG).show();
                    }
                }
                // 我的置换券的刷新
                else if (flag == 2){
                    page++;
                    if (page <= pages) {

                        if (type == 0) {
                            Log.d("duke", "debugnihaoma 00");
                            getZhiHuanjuan(type, page);
                        }
                        if (type == 1) {
                            Log.d("duke", "debugnihaoma 11");
                            getZhiHuanjuan(type, page);
                        }
                        if (type == 2) {
                            Log.d("duke", "debugnihaoma 22");
                            getZhiHuanjuan(type, page);
                        }
                    } else {
                        Toast.makeText(YiBiActivity.this, "到底了", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        // In-page copy of the tab strip. Each text is clickable, and the matching underline view
        // only changes color.
        quanbu_text = V.f(this, R.id.quanbu_text);
        laiyuan_text = V.f(this, R.id.laiyuan_text);
        zhichu_text = V.f(this, R.id.zhichu_text);
        quanbu_text.setOnClickListener(this);
        laiyuan_text.setOnClickListener(this);
        zhichu_text.setOnClickListener(this);
        quanbu_image = V.f(this, R.id.quanbu_image);
        laiyuan_image = V.f(this, R.id.laiyuan_image);
        zhichu_image = V.f(this, R.id.zhichu_image);

        // Title-bar copy of the same tabs, shown after scrolling. onClick recolors both copies on
        // every tab press so they always agree.
        title_quanbu = V.f(this, R.id.title_quanbu);
        title_laiyuan = V.f(this, R.id.title_laiyuan);
        title_zhichu = V.f(this, R.id.title_zhichu);
        title_quanbu.setOnClickListener(this);
        title_laiyuan.setOnClickListener(this);
        title_zhichu.setOnClickListener(this);
        title_quanbu_image = V.f(this, R.id.title_quanbu_image);
        title_laiyuan_image = V.f(this, R.id.title_laiyuan_image);
        title_zhichu_image = V.f(this, R.id.title_zhichu_image);


    }

    /**
     * Selected tab: 0, 1 or 2. onClick writes it. The scroll callback and the requests send it.
     * The success callbacks compare replies against it to drop stale ones, and both adapters read
     * it to choose the sign shown on each amount.
     */
    int type = 0;

    @Override
    public void initData() {
        // 获取我的易币
        getMyYibi();
        // 获取易币说明
        getShuiMing();
        // 获取易币列表
        if (flag == 1) {
            page = 1;
            getData(type, page);
        }else if (flag == 2){
            page = 1;
            getZhiHuanjuan(0,page);
        }

    }

    @Override
    public void initViewData() {
        // 设置listview 的adapter
        if (flag == 1) {
            adapter = new TestAdapter(goodlist);
            listview.setAdapter(adapter);
        }else if (flag == 2){
            asapter = new ZhuanJuanAdapter(goodlists);
            listview.setAdapter(asapter);
        }

    }

    @Override
    public void initEvent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            // Resetting page to 1 makes the reply clear the old rows and scroll back to the top
            // before appending.
            case R.id.title_quanbu:
                quanbu_text.setTextColor(getResources().getColor(R.color.new_yellow));
                quanbu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                title_quanbu.setTextColor(getResources().getColor(R.color.new_yellow));
                title_quanbu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                laiyuan_text.setTextColor(getResources().getColor(R.color.textGrey));
                laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_laiyuan.setTextColor(getResources().getColor(R.color.textGrey));
                title_laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                zhichu_text.setTextColor(getResources().getColor(R.color.textGrey));
                zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_zhichu.setTextColor(getResources().getColor(R.color.textGrey));
                title_zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));

                //全部
                type = 0;
                if (flag == 1) {
                    page = 1;
                    getData(type, page);
                }else if (flag == 2){
                    page = 1;
                    getZhiHuanjuan(type, page);
                }

                break;
            case R.id.title_laiyuan:
                quanbu_text.setTextColor(getResources().getColor(R.color.textGrey));
                quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_quanbu.setTextColor(getResources().getColor(R.color.textGrey));
                title_quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                laiyuan_text.setTextColor(getResources().getColor(R.color.new_yellow));
                laiyuan_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                title_laiyuan.setTextColor(getResources().getColor(R.color.new_yellow));
                title_laiyuan_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                zhichu_text.setTextColor(getResources().getColor(R.color.textGrey));
                zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_zhichu.setTextColor(getResources().getColor(R.color.textGrey));
                title_zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                // 来源
                type = 1;
                if (flag == 1) {
                    page = 1;
                    getData(type, page);
                } else if (flag == 2){
                    page = 1;
                    getZhiHuanjuan(type, page);
                }
                break;
            case R.id.title_zhichu:
                quanbu_text.setTextColor(getResources().getColor(R.color.textGrey));
                quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_quanbu.setTextColor(getResources().getColor(R.color.textGrey));
                title_quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                laiyuan_text.setTextColor(getResources().getColor(R.color.textGrey));
                laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_laiyuan.setTextColor(getResources().getColor(R.color.textGrey));
                title_laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                zhichu_text.setTextColor(getResources().getColor(R.color.new_yellow));
                zhichu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                title_zhichu.setTextColor(getResources().getColor(R.color.new_yellow));
                title_zhichu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                type = 2;
                if (flag == 1) {
                    page = 1;
                    getData(type, page);
                }else if (flag == 2){
                    page = 1;
                    getZhiHuanjuan(type,page);
                }
                break;

            // The in-page strip cases mirror the title-bar cases one for one, so any change to a
            // tab case needs the same change in its twin.
            case R.id.quanbu_text:
                quanbu_text.setTextColor(getResources().getColor(R.color.new_yellow));
                quanbu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                title_quanbu.setTextColor(getResources().getColor(R.color.new_yellow));
                title_quanbu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                laiyuan_text.setTextColor(getResources().getColor(R.color.textGrey));
                laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_laiyuan.setTextColor(getResources().getColor(R.color.textGrey));
                title_laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                zhichu_text.setTextColor(getResources().getColor(R.color.textGrey));
                zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_zhichu.setTextColor(getResources().getColor(R.color.textGrey));
                title_zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                type = 0;
                if (flag == 1) {
                    page = 1;
                    getData(type, page);
                }else if (flag == 2){
                    page = 1;
                    getZhiHuanjuan(type, page);
                }
                break;
            case R.id.laiyuan_text:
                quanbu_text.setTextColor(getResources().getColor(R.color.textGrey));
                quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_quanbu.setTextColor(getResources().getColor(R.color.textGrey));
                title_quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                laiyuan_text.setTextColor(getResources().getColor(R.color.new_yellow));
                laiyuan_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                title_laiyuan.setTextColor(getResources().getColor(R.color.new_yellow));
                title_laiyuan_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                zhichu_text.setTextColor(getResources().getColor(R.color.textGrey));
                zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_zhichu.setTextColor(getResources().getColor(R.color.textGrey));
                title_zhichu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                type = 1;
                if (flag == 1) {
                    page = 1;
                    getData(type, page);
                }else if (flag == 2){
                    page = 1;
                    getZhiHuanjuan(type, page);
                }

                break;
            case R.id.zhichu_text:
                quanbu_text.setTextColor(getResources().getColor(R.color.textGrey));
                quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_quanbu.setTextColor(getResources().getColor(R.color.textGrey));
                title_quanbu_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                laiyuan_text.setTextColor(getResources().getColor(R.color.textGrey));
                laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                title_laiyuan.setTextColor(getResources().getColor(R.color.textGrey));
                title_laiyuan_image.setBackgroundColor(getResources().getColor(R.color.textGrey));
                zhichu_text.setTextColor(getResources().getColor(R.color.new_yellow));
                zhichu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                title_zhichu.setTextColor(getResources().getColor(R.color.new_yellow));
                title_zhichu_image.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                // 支出
                type = 2;
                if (flag == 1) {
                    page = 1;
                    getData(type, page);
                }else if (flag == 2){
                    page = 1;
                    getZhiHuanjuan(type, page);
                }
                break;

            // Passes url and flag to YiYuanBiShuoMing. If getShuiMing has not answered yet, the
            // url extra is null.
            case R.id.explain:
                Intent intent1 = new Intent
                        (this, YiYuanBiShuoMing.class);
                intent1.putExtra("url", url);
                intent1.putExtra("flag", flag);
                startActivity(intent1);
                break;
            // The extras here are strings, unlike the int flag this screen receives. Mode 1 passes
            // money and url2, which are null until their replies arrive. Mode 2 opens TestActivity
            // with flag "1". A flag of 0 makes the button do nothing.
            case R.id.exchange_button:
                // 兑换
                if (flag == 1) {
                    Intent intent = new Intent(this, GoodsExchangeColumnActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("flag", "6");
                    intent.putExtra("url1", url2);
                    startActivity(intent);
                }else if (flag == 2){
                    Intent intent = new Intent(this, TestActivity.class);
                    intent.putExtra("flag", "1");
                     startActivity(intent);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Caches the five row views in each row's tag so a recycled row skips findViewById. Both
     * adapters use it because they inflate the same yibi_listview layout.
     */
    class ViewHolder {
        private ImageView img_ico_id;
        private TextView text_title;
        private TextView text_time_id;
        private TextView text_color_id;
        private TextView text_money_id;

    }


    /**
     * Mode-1 row adapter over GoodList entries. Amounts show trade_coin, with the sign decided by
     * the activity's current type.
     */
    class TestAdapter extends BaseAdapter {

        private List<GoodList> dtae;

        public List<GoodList> getDtae() {
            return dtae;
        }

        public void setDtae(List<GoodList> dtae) {
            this.dtae = dtae;
        }

        public TestAdapter(List<GoodList> dtae) {
            this.dtae = dtae;
        }

        @Override
        public int getCount() {
            // dtae must not be null. initViewData passes goodlist, which is created with the
            // activity and only ever cleared, never replaced.
            return dtae.size();
        }

        @Override
        public Object getItem(int position) {
            // Offers no item or id lookup; getView reads rows straight from dtae by position.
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
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(YiBiActivity.this).inflate(R.layout.yibi_listview, null);
                viewHolder.img_ico_id = (ImageView) convertView.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.text_time_id = (TextView) convertView.findViewById(R.id.text_time_id);
                viewHolder.text_color_id = (TextView) convertView.findViewById(R.id.text_color_id);
                viewHolder.text_money_id = (TextView) convertView.findViewById(R.id.text_money_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Loads the image only for a non-empty address, passing banner_mr for both drawable
            // arguments. With an empty address, no image call is made for this row.
            if (dtae.get(position).getGoods_image() == null || dtae.get(position).getGoods_image().equals("")) {

            } else {
                NetWorkImageView(dtae.get(position).getGoods_image(), viewHolder.img_ico_id, R.drawable.banner_mr, R.drawable.banner_mr);
            }
            viewHolder.text_title.setText(dtae.get(position).getGoods_name());
            viewHolder.text_time_id.setText(dtae.get(position).getRecord_time());
            viewHolder.text_color_id.setText(dtae.get(position).getGoods_model());
            // On tab 0 the sign comes from trade_type: "0" gives "-" and "1" gives "+". For
            // example, trade_coin "50" with trade_type "0" shows "-50". Tabs 1 and 2 force "+" and
            // "-" whatever trade_type says.
            if (type == 0) {
                if (dtae.get(position).getTrade_type().equals("0")) {
                    viewHolder.text_money_id.setText("-" + dtae.get(position).getTrade_coin());
                } else if (dtae.get(position).getTrade_type().equals("1")) {
                    viewHolder.text_money_id.setText("+" + dtae.get(position).getTrade_coin());
                }
            }
            if (type == 1) {
                viewHolder.text_money_id.setText("+" + dtae.get(position).getTrade_coin());
            }
            if (type == 2) {
                viewHolder.text_money_id.setText("-" + dtae.get(position).getTrade_coin());
            }
            return convertView;
        }
    }

    /**
     * Mode-2 twin of TestAdapter over GoodLists entries. It shows trade_price instead of
     * trade_coin and applies the same sign rules.
     */
    class ZhuanJuanAdapter extends BaseAdapter{

        private List<GoodLists> list;

        public List<GoodLists> getList() {
            return list;
        }

        public void setList(List<GoodLists> list) {
            this.list = list;
        }

        public ZhuanJuanAdapter(List<GoodLists> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // list must not be null. initViewData passes goodlists, which is never replaced.
            return list.size();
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(YiBiActivity.this).inflate(R.layout.yibi_listview, null);
                viewHolder.img_ico_id = (ImageView) convertView.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.text_time_id = (TextView) convertView.findViewById(R.id.text_time_id);
                viewHolder.text_color_id = (TextView) convertView.findViewById(R.id.text_color_id);
                viewHolder.text_money_id = (TextView) convertView.findViewById(R.id.text_money_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (list.get(position).getGoods_image() == null || list.get(position).getGoods_image().equals("")) {
            } else {
                NetWorkImageView(list.get(position).getGoods_image(), viewHolder.img_ico_id, R.drawable.banner_mr, R.drawable.banner_mr);
            }
            viewHolder.text_title.setText(list.get(position).getGoods_name());
            viewHolder.text_time_id.setText(list.get(position).getRecord_time());
            viewHolder.text_color_id.setText(list.get(position).getGoods_model());
            // Same sign rule as TestAdapter, applied to the price. For example, trade_price "30"
            // with trade_type "1" on tab 0 shows "+30".
            if (type == 0) {
                if (list.get(position).getTrade_type().equals("0")) {
                    viewHolder.text_money_id.setText("-" +list.get(position).getTrade_price());
                } else if (list.get(position).getTrade_type().equals("1")) {
                    viewHolder.text_money_id.setText("+" + list.get(position).getTrade_price());
                }
            }
            if (type == 1) {
                viewHolder.text_money_id.setText("+" + list.get(position).getTrade_price());
            }
            if (type == 2) {
                viewHolder.text_money_id.setText("-" + list.get(position).getTrade_price());
            }
            return convertView;
        }
    }

    /**
     * 获取我的易币
     */


    private void getMyYibi() {
        // Requests the balance with only the user's phone key. A null or empty state leaves the
        // display unchanged, and a null result returns early. Otherwise the result is stored in
        // yibilist and shown according to flag.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_index&op=member_zyinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {

                Log.d("duke", "Myyibi======" + s);
                Yibimoney bannerList = gson.fromJson(s, Yibimoney.class);
                if (bannerList.getState() == null || bannerList.getState().equals("")) {
                } else {
                    if (bannerList.getResult() == null || bannerList.getResult().equals("")) {
                        return;
                    } else {
                        yibilist = bannerList.getResult();
                    }
                    if (flag == 1) {
                        // yy_coin must be numeric text, or Double.valueOf throws. Math.round
                        // rounds half up: "12.6" and "12.5" both become 13, and "12.4" becomes 12.
                        double mon = Double.valueOf(yibilist.getYy_coin());
                        long m = Math.round(mon);
                        money = String.valueOf(m);
                        yibimoney_id.setText(money);
                        Log.d("money", "33333333333333333" + money);
                    } else if (flag == 2) {
                        // Mode 2 shows the coupon text exactly as received, without rounding.
                        yibimoney_id.setText(yibilist.getCoupon());
                    }

                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failure only logs, so the balance view keeps whatever it showed before.
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /**
     * 我的置换券
     */

    private void getZhiHuanjuan(int tradeType, int page){
        // Sends type, page, num and the phone key. The parameter page shadows the field, so the
        // anonymous classes capture the value at call time, not the field's later value.
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=zhihuanbi_allinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", String.valueOf(tradeType));
                        map.put("page", String.valueOf(page));
                        map.put("num", String.valueOf(num));
                        map.put("key", user.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "getZhiHuanjuan55555555=" + s);
                // Drops replies for a tab the user has since left. For example, a tab 0 request is
                // sent, the user picks tab 1 (type becomes 1), and the tab 0 reply arrives with
                // tradeType 0, so it is ignored.
                if (tradeType != type) {
                    return;
                }
                // The clear happens before parsing. A page-1 reply whose state is not "1"
                // therefore leaves the list empty.
                if (page == 1) {
                    goodlists.clear();
                    asapter.notifyDataSetChanged();
                    scroll_view.scrollTo(0, 0);
                }
                zhuanJuanDuiHuan = gson.fromJson(s, ZhuanJuanDuiHuan.class);
                if (zhuanJuanDuiHuan == null || zhuanJuanDuiHuan.equals("")) {
                    listview.setVisibility(View.GONE);
                    img_relay.setVisibility(View.VISIBLE);
                } else {

                // Only state "1" is processed. Any other state keeps the rows and visibility as
                // they are after the page-1 clear.
                if (zhuanJuanDuiHuan.getState().equals("1")) {
                    if (zhuanJuanDuiHuan.getResult() == null || zhuanJuanDuiHuan.getResult().equals("")) {

                    } else {

                    if (zhuanJuanDuiHuan.getResult().getCount() == null ||zhuanJuanDuiHuan.getResult().getCount().equals("") ) {

                    } else {
                    // pages is the count divided by num, rounded up. With num 6, a count of 13
                    // gives 13 / 6 + 1 = 3, and a count of 12 gives 2. Integer.valueOf needs digit
                    // text.
                    count1 = Integer.valueOf(zhuanJuanDuiHuan.getResult().getCount());
                    if (count1 % num == 0) {
                        pages = count1 / num;
                    } else {
                        pages = count1 / num + 1;
                    }
                    }
                    // Appends this page's rows after earlier pages, then re-binds and refreshes
                    // the adapter. A missing or empty goodlists shows the img_relay placeholder
                    // instead of the list.
                    if (zhuanJuanDuiHuan.getResult().getGoodlists() != null && zhuanJuanDuiHuan.getResult().getGoodlists().size() > 0) {
                        for (int i = 0; i < zhuanJuanDuiHuan.getResult().getGoodlists().size(); i++) {
                            goodlists.add(zhuanJuanDuiHuan.getResult().getGoodlists().get(i));
                        }
                        if (zhuanJuanDuiHuan.getResult().getGoodlists().size() > 0) {
                            listview.setVisibility(View.VISIBLE);
                            img_relay.setVisibility(View.GONE);
                        } else {
                            listview.setVisibility(View.GONE);
                            img_relay.setVisibility(View.VISIBLE);
                        }
                        asapter.setList(goodlists);
                        asapter.notifyDataSetChanged();
                    } else {
                        listview.setVisibility(View.GONE);
                        img_relay.setVisibility(View.VISIBLE);
                    }


                }
                }

            }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failure only logs. The list, pages and the already-raised page value stay as
                // they are.
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /**
     * 获取易币列表
     */


    private void getData(int tradeType, int page) {
        // Mode-1 twin of getZhiHuanjuan, calling a different operation. It fills goodlist from
        // Goods_list and takes pages from the reply's count.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=yibi_allinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", String.valueOf(tradeType));
                        map.put("page", String.valueOf(page));
                        map.put("num", String.valueOf(num));
                        map.put("key", user.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "mmmmmm=" + s);
                // Same stale-tab guard as getZhiHuanjuan: a reply sent for one tab is ignored once
                // type has changed.
                if (tradeType != type) {
                    return;
                }
                // A first page replaces the rows. The list is cleared and refreshed, and the
                // scroll view returns to the top before new rows are added.
                if (page == 1) {
                    goodlist.clear();
                    adapter.notifyDataSetChanged();
                    scroll_view.scrollTo(0, 0);
                }

                goodType = gson.fromJson(s, GoodType.class);
                Log.d("duke", "99999999999999999999" + String.valueOf(goodType));
                if (goodType == null || goodType.equals("")) {
                    listview.setVisibility(View.GONE);
                    img_relay.setVisibility(View.VISIBLE);
                } else {

                    if (goodType.getState().equals("1")) {
                        if (goodType.getResult() == null || goodType.getResult().equals("")) {

                        } else {

                            if (goodType.getResult().getCount() == null || goodType.getResult().getCount().equals("")) {

                            } else {
                                // Same rounding up as mode 2. With num 6, a count of 7 gives 7 / 6
                                // + 1 = 2 pages.
                                count = Integer.valueOf(goodType.getResult().getCount());
                                if (count % num == 0) {
                                    pages = count / num;
                                } else {
                                    pages = count / num + 1;
                                }
                            }
                            if (goodType.getResult().getGoods_list() != null && goodType.getResult().getGoods_list().size() > 0) {
                                for (int i = 0; i < goodType.getResult().getGoods_list().size(); i++) {
                                    goodlist.add(goodType.getResult().getGoods_list().get(i));
                                }
                                if (goodType.getResult().getGoods_list().size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    img_relay.setVisibility(View.GONE);
                                } else {
                                    listview.setVisibility(View.GONE);
                                    img_relay.setVisibility(View.VISIBLE);
                                }
                                // setDtae hands back the same goodlist object the adapter already
                                // holds, so the refresh simply picks up the appended rows.
                                adapter.setDtae(goodlist);
                                adapter.notifyDataSetChanged();

                            } else {
                                listview.setVisibility(View.GONE);
                                img_relay.setVisibility(View.VISIBLE);
                            }


                        }
                    }
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failure only logs and leaves the current rows shown.
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /**
     * 获取易币说明
     */


    private void getShuiMing() {
        // Sends an empty parameter map. Which result keys are read depends on flag. Each value has
        // every backslash removed, so text "a\/b" becomes "a/b".
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=shuoming")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "shuomonh====" + s);
                try {
                    JSONObject js = new JSONObject(s);
                    // state is compared as text, so both a numeric 1 and the string "1" pass.
                    if (js.get("state").toString().equals("1")) {
                        if (flag == 1) {


                            // Mode 1 needs both "yibi" and "yibiinfo". If either is missing,
                            // JSONObject throws before url or url2 changes.
                            String url1 = js.getJSONObject("result").get("yibi").toString();
                            String stringTime1 = js.getJSONObject("result").get("yibiinfo").toString().replace("\\", "");
                            String stringTime = url1.replace("\\", "");
                            url = stringTime;
                            url2 = stringTime1;
                            Log.d("duke", "--------------" + stringTime1);
                        } else if (flag == 2){
                            // Mode 2 reads only "yibi", so url2 stays null in this mode.
                            String stringTime = js.getJSONObject("result").get("yibi").toString().replace("\\", "");

                            url = stringTime;
                            Log.d("duke", "-----------8888888---" + url);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or missing key is printed and then ignored. url and url2
                    // keep their earlier values, which are null on first load.
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

}
