/*
 * Shows a paged staggered grid of goods for one category or one brand, and lets the user narrow it
 * with three drop-down panels: sort order, a secondary brand or category list, and tag and price
 * filters. Every change of sort, secondary id or applied filter resets page to 1 and calls
 * queryGoodsList, which builds its request from the shared selection fields and appends each
 * returned page to slist. All panels share one ListView, my_listview, whose adapter onClick swaps,
 * and initLview resets the panel area before each one opens. queryOtherList fills the secondary
 * list into l2list, and a request sequence number lets only the newest goods request touch the
 * grid.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.L1Bean;
import cn.torvetec.www.yiyuanapp.entity.ShaiXuanBean;
import cn.torvetec.www.yiyuanapp.entity.SubShaiXuanBean;
import cn.torvetec.www.yiyuanapp.entity.fenleibeans.SubBean;
import cn.torvetec.www.yiyuanapp.entity.pinpai.PinPaiBean;
import cn.torvetec.www.yiyuanapp.entity.pinpai.PinPaiResponse;
import cn.torvetec.www.yiyuanapp.weight.MyListView;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.SmartImageView;
import com.lib.utils.myutils.myviews.mygridview.StaggeredGridView;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsListActivity extends BaseActivity {

    /**
     * The "all" row at the top of the secondary panel; it is visible only while that panel is
     * open, because initLview hides it and only the l2_txt case shows it again.
     */
    private LinearLayout mid_pp;
    private LinearLayout nodata;
    private LinearLayout gone_layout;
    private LinearLayout sel_layout;
    private LinearLayout list_top;
    private LinearLayout list_btm;
    private ListView my_listview;
    private ImageView choose;
    private TextView all_text;
    private TextView l1_txt,l2_txt,l3_txt;
    private TextView zhekou,xinpin,tuangou;
    private Button btn_clear,btn_search;
    /**
     * Goods grid fed by mAdapter from slist; its load-more callback drives paging.
     */
    private StaggeredGridView sub_listview;
    private View l1_view,l2_view,l3_view;
    private CommonAdapter<SubBean> mAdapter;
    private CommonAdapter<L1Bean> l1Adapter;
    private CommonAdapter<PinPaiResponse> l2Adapter;
    private CommonAdapter<ShaiXuanBean> l3Adapter;
    /**
     * Goods shown in the grid, built up page after page; it is cleared only when a request for
     * page 1 starts.
     */
    private List<SubBean> slist=new ArrayList<>();
    private List<L1Bean> l1list=new ArrayList<>();
    /**
     * Groups for the secondary panel as filled by queryOtherList; each holds a group name and its
     * child items.
     */
    private List<PinPaiResponse> l2list=new ArrayList<>();
    private List<ShaiXuanBean> l3list=new ArrayList<>();
    /**
     * "1" means queryId is a category id and the secondary panel lists brands; any other value
     * swaps the two roles in the URL, the tab label and the request parameters.
     */
    private String pageId="1";
    private String queryId="";
    private String otherurl="";
    private String title="";
    /**
     * Page count from the last successful goods response; load-more stops once page reaches it.
     */
    private int count=0;
    private int page;
    /**
     * Page size sent as num with every goods request.
     */
    private final int num = 6;
    /**
     * Id picked in the secondary panel, sent as brand_id or category_id depending on pageId; empty
     * means all.
     */
    private String newId="";
    private boolean isloading = false;
    /**
     * Bumped by every goods request; each callback keeps its own copy and returns early if a newer
     * request has started, so a slow reply for an old selection cannot mix into the list.
     */
    private int requestSeq = 0;
    /**
     * Id highlighted in the secondary panel; empty while the "all" row is the selection.
     */
    private String l2click="";
    /**
     * Sort option id sent as sort_type; it matches one of the ids built in the l1_txt case, "0"
     * being the first.
     */
    private String l1click="0";
    /**
     * Pending tag choice in the filter panel, "-1" for none; it only reaches a request when search
     * copies it into sentId.
     */
    private String filterId="-1";
    /**
     * Pending price label picked in the filter panel, "-1~-1" for none; search copies it into
     * sentValue.
     */
    private String filtervalue="-1~-1";
    /**
     * The filter the last search applied (filterId and filtervalue as they were then); every page
     * of the list is requested with it.
     */
    private String sentId="-1", sentValue="-1~-1";
    /**
     * Header text shown above the first goods item; it names the chosen secondary item or holds
     * the "all" label.
     */
    private String l2value="全部";

    public NewGoodsListActivity() {
        page = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_list);
        //取到传过来的数据
        pageId=getIntent().getStringExtra("pageId");
        if (pageId.equals("1")){
            otherurl="https://www.mall.example/mobile2/index.php?act=home&op=filter_info";
        }else{
            otherurl="https://www.mall.example/mobile2/index.php?act=home&op=brand_filter_info";
        }
        queryId=getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");
        initAll();
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        ala_toolBar.titleTV.setText(title);
        sub_listview= (StaggeredGridView) V.f(this,R.id.sub_listview);
        my_listview= (ListView) V.f(this,R.id.my_listview);
        sel_layout= (LinearLayout) V.f(this,R.id.sel_layout);
        l1_txt= (TextView) V.f(this,R.id.l1_txt);
        l2_txt= (TextView) V.f(this,R.id.l2_txt);
        l3_txt= (TextView) V.f(this,R.id.l3_txt);
        l1_view=V.f(this,R.id.l1_view);
        l2_view=V.f(this,R.id.l2_view);
        l3_view=V.f(this,R.id.l3_view);
        gone_layout= (LinearLayout) V.f(this,R.id.gone_layout);
        list_top= (LinearLayout) V.f(this,R.id.list_top);
        list_btm= (LinearLayout) V.f(this,R.id.list_btm);
        // The second tab reads brand on a category page and category on a brand page, matching the
        // list queryOtherList loads.
        if (pageId.equals("1")) {
            l2_txt.setText("品牌");
        } else {
            l2_txt.setText("分类");
        }
        mid_pp = (LinearLayout) V.f(this, R.id.mid_pp);
        choose = (ImageView) V.f(this, R.id.choose);
        all_text = (TextView) V.f(this, R.id.all_text);
        zhekou= (TextView) V.f(this,R.id.zhekou);
        xinpin= (TextView) V.f(this,R.id.xinpin);
        tuangou= (TextView) V.f(this,R.id.tuangou);
        btn_clear= (Button) V.f(this,R.id.btn_clear);
        btn_search= (Button) V.f(this,R.id.btn_search);
        nodata= (LinearLayout) V.f(this,R.id.nodata);
    }

    @Override
    public void initData() {
        mAdapter=new CommonAdapter<SubBean>(this, slist, R.layout.new_goodslist_item) {
            @Override
            public void convert(ViewHolder helper, SubBean item) {
                // Renders only when slist has data; comparing each item's goods id with the first
                // item's makes the section header with l2value appear on the top cell.
                if (slist.size()>0){
                    if (item.getGoods_id()==slist.get(0).getGoods_id()){
                        helper.getView(R.id.title_layout).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.title_layout).setVisibility(View.GONE);
                    }
                    ((TextView)helper.getView(R.id.txt_title)).setText(l2value);
                    // An item with an empty image path keeps the placeholder; otherwise the
                    // placeholder is set first and the network image is then requested with the
                    // same placeholder for loading and failure.
                    if (!item.getGoods_image().equals("")){
                        SmartImageView imageView= (SmartImageView) helper.getView(R.id.goods_pic);
                        imageView.setRatio(1.0f);
                        imageView.setImageResource(R.mipmap.cp_lb_mr);
                        imageView.setIsEnable(true);
                        NetWorkImageView(item.getGoods_image(),imageView,R.mipmap.cp_lb_mr,R.mipmap.cp_lb_mr);
                    }else{
                        ((SmartImageView) helper.getView(R.id.goods_pic)).setImageResource(R.mipmap.cp_lb_mr);
                    }
                    helper.setText(R.id.name,item.getGoods_name());
                    helper.setText(R.id.price,"￥"+item.getGoods_current_price());
                }
            }
        };
        sub_listview.setAdapter(mAdapter);
        // The first load uses the default sort, no secondary id and the no-filter values.
        page=1;
        queryGoodsList();
    }

    //商品
    private void queryGoodsList(){
        // isloading blocks load-more while this request is pending; both callbacks clear it unless
        // they are dropped as stale.
        isloading=true;
        final int seq=++requestSeq;
        // On page 1 the old results are cleared before the request goes out, so the grid empties
        // at once instead of showing goods for the previous selection.
        if (page==1){
            slist.clear();
            mAdapter.notifyDataSetChanged();
        }
        new QueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<>();
                        // sort_type is left out of the request when l1click is empty.
                        if (!l1click.equals("")){
                            map.put("sort_type",l1click);
                        }
                        // The fixed id and the picked secondary id swap slots by pageId: with
                        // pageId "1" queryId goes in category_id and newId in brand_id, otherwise
                        // the reverse; an empty newId is still sent.
                        if (pageId.equals("1")){
                            map.put("category_id", queryId);
                            map.put("brand_id",newId);
                        }else{
                            map.put("brand_id", queryId);
                            map.put("category_id",newId);
                        }
                        Log.e("jia","queryId="+ queryId);
                        // The filter parameter is sentId, a comma, then the price range. With no
                        // filter it is "-1,-1~-1"; with tag "0" and range "500~1000" it is
                        // "0,500~1000". The "8000以上" label is not in low~high form, so it is
                        // rewritten, and tag "1" with it gives "1,8000~-1".
                        String st = "";
                        if (sentValue.equals("8000以上")){
                            st=sentId+","+"8000~-1";
                        }else{
                            st=sentId+ ","+sentValue;
                        }
                        Log.e("sub","str="+st);
                        map.put("filter",st);
                        map.put("page",page +"");
                        map.put("num",num+"");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s,boolean cache) {
                        Log.e("jia","pinpai="+s);
                        // A reply for an older request is ignored entirely, leaving the list and
                        // isloading to the newest request.
                        if (seq!=requestSeq){
                            return;
                        }
                        try {
                            JSONObject jb=new JSONObject(s);
                            // Only state "1" updates count from page_count and appends goods to
                            // slist, so later pages extend the list; any other state leaves slist
                            // as it was.
                            if (jb.get("state").toString().equals("1")){
                                count= jb.getInt("page_count");
                                JSONArray ja=jb.getJSONObject("result").getJSONArray("goods_list");
                                for (int i = 0; i < ja.length(); i++) {
                                    SubBean subBean=gson.fromJson(ja.get(i).toString(),SubBean.class);
                                    slist.add(subBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            mAdapter.setData(slist);
                            mAdapter.notifyDataSetChanged();
                            isloading = false;
                            if (slist.size()>0){
                                nodata.setVisibility(View.GONE);
                                sub_listview.setVisibility(View.VISIBLE);
                            }else{
                                nodata.setVisibility(View.VISIBLE);
                                sub_listview.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        if (seq!=requestSeq){
                            return;
                        }
                        isloading = false;
                        // A failed request for a later page steps page back so the next load-more
                        // asks for it again; page 3 failing sets page to 2, and the next scroll
                        // requests 3 once more.
                        if (page>1){
                            page--;
                        }
                        if (slist.size()>0){
                            nodata.setVisibility(View.GONE);
                            sub_listview.setVisibility(View.VISIBLE);
                        }else{
                            nodata.setVisibility(View.VISIBLE);
                            sub_listview.setVisibility(View.GONE);
                        }

                }}).toQueryWithError();
    }


    //品牌
    private void queryOtherList(){
        // Fetches the secondary panel's groups from otherurl, sending the same fixed id as the
        // goods request.
        new QueryMethod().setUrl(otherurl)
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<>();
                        Log.e("jia","queryId="+ queryId);
                        if (pageId.equals("1")){
                            map.put("category_id",queryId);
                        }else{
                            map.put("brand_id", queryId);
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s,boolean cache) {
                        Log.e("jia","other="+s);
                        try {
                            JSONObject jb=new JSONObject(s);
                            if (jb.get("state").toString().equals("1")){
                                // On a category page the reply holds brand groups under
                                // result.brand_list, each with its own brand_list of brand_id and
                                // brand_name; otherwise category groups are read the same way
                                // under category_list. Each group becomes a PinPaiResponse of
                                // unselected PinPaiBeans.
                                if (pageId.equals("1")){
                                    JSONArray ja=jb.getJSONObject("result").getJSONArray("brand_list");
                                    for (int i = 0; i < ja.length(); i++) {
                                        List<PinPaiBean> pplist=new ArrayList<PinPaiBean>();
                                        JSONArray ja2=ja.getJSONObject(i).getJSONArray("brand_list");
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jb2=ja2.getJSONObject(j);
                                            pplist.add(new PinPaiBean(jb2.getString("brand_id"),jb2.getString("brand_name"),false));
                                        }
                                        // Groups are appended to l2list without clearing it first.
                                        l2list.add(new PinPaiResponse(ja.getJSONObject(i).get("brand_name").toString(),pplist));
                                    }
                                }else{
                                    JSONArray ja=jb.getJSONObject("result").getJSONArray("category_list");
                                    for (int i = 0; i < ja.length(); i++) {
                                        List<PinPaiBean> pplist=new ArrayList<PinPaiBean>();
                                        JSONArray ja2=ja.getJSONObject(i).getJSONArray("category_list");
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jb2=ja2.getJSONObject(j);
                                            pplist.add(new PinPaiBean(jb2.getString("category_id"),jb2.getString("category_name"),false));
                                        }
                                        l2list.add(new PinPaiResponse(ja.getJSONObject(i).get("category_name").toString(),pplist));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    // A failed request leaves l2list as it was, so the secondary panel shows only
                    // what it already held.
                    @Override
                    public void error() {

                    }}).toQueryWithError();
    }

    @Override
    public void initViewData() {
        // Only the secondary list is loaded here; the goods list is first requested from initData.
        queryOtherList();
    }

    @Override
    public void initEvent() {
        l1_txt.setOnClickListener(this);
        l2_txt.setOnClickListener(this);
        l3_txt.setOnClickListener(this);
        gone_layout.setOnClickListener(this);
        //加载下一页
        sub_listview.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
            @Override
            public void onLoadmore() {
                Log.e("sub","加载更多");
                // Ignored while a request is pending, so repeated scroll events cannot skip pages.
                if (!isloading){
                    // With count 3, scrolling loads pages 2 and 3; once page is 3 a toast says
                    // this is the last page.
                    if (count> page){
                        page++;
                        queryGoodsList();
                    }else{
                        toastMy.toshow("当前为最后一页");
                    }
                }
            }
        });

        // Choosing "all" empties l2click and newId, reloads page 1, resets the header text and
        // ticks the "all" row. l2Adapter already exists here because mid_pp is only visible after
        // the l2_txt case has built it.
        mid_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l2click="";
                initLview();
                sel_layout.setVisibility(View.GONE);
                page=1;
                newId="";
                queryGoodsList();
                l2value="全部";
                mAdapter.notifyDataSetChanged();
                choose.setVisibility(View.VISIBLE);
                all_text.setTextColor(getResources().getColor(R.color.new_yellow));
                l2Adapter.notifyDataSetChanged();
            }
        });

        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped sort option's id becomes sort_type, its name becomes the tab text,
                // and the list reloads from page 1.
                L1Bean l1Bean= (L1Bean) parent.getItemAtPosition(position);
                initLview();
                sel_layout.setVisibility(View.GONE);
                page=1;
                l1click=l1Bean.getId();
                queryGoodsList();
                l1_txt.setText(l1Bean.getName());
                l1Adapter.notifyDataSetChanged();
            }
        });
        // The tag buttons only record a pending filterId and highlight the chosen one after
        // initTview greys all three; no request is sent until search.
        zhekou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTview();
                filterId="0";
                zhekou.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                zhekou.setTextColor(getResources().getColor(R.color.white));
            }
        });

        xinpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTview();
                filterId="1";
                xinpin.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                xinpin.setTextColor(getResources().getColor(R.color.white));
            }
        });

        tuangou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTview();
                filterId="2";
                tuangou.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                tuangou.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Clear resets the pending choices and redraws the price grid so no range is highlighted;
        // the list keeps the last applied filter until search is pressed.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTview();
                filterId="-1";
                filtervalue="-1~-1";
                l3Adapter.notifyDataSetChanged();
            }
        });

        // Closes the panel and reloads from page 1 with the chosen filter, which later pages keep.
        // The filter fields are then put back to the no-filter values, so the price grid shows
        // nothing selected the next time it opens.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTview();
                initLview();
                sel_layout.setVisibility(View.GONE);
                page=1;
                sentId=filterId;
                sentValue=filtervalue;
                queryGoodsList();
                filterId="-1";
                filtervalue="-1~-1";
            }
        });

        sub_listview.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
            @Override
            public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
                // The tapped grid position indexes slist, and the goods id is passed to the detail
                // screen as goodsid.
                SubBean subBean=slist.get(position);
                Intent intent=new Intent(context,NewGoodsDetailActivity.class);
                intent.putExtra("goodsid",subBean.getGoods_id());
                startActivity(intent);
            }
        });
    }


    /**
     * Greys all three tag buttons; callers then highlight the chosen one.
     */
    private void initTview() {
        zhekou.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        zhekou.setTextColor(getResources().getColor(R.color.textGrey4));
        xinpin.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        xinpin.setTextColor(getResources().getColor(R.color.textGrey4));
        tuangou.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        tuangou.setTextColor(getResources().getColor(R.color.textGrey4));
    }

    /**
     * Puts the panel area in a neutral state: tab indicators, filter header and footer and the
     * "all" row hidden, adapter detached, background greyed, sel_layout shown. Callers then show
     * what their panel needs, or hide sel_layout to close it.
     */
    private void initLview() {
        l1_view.setVisibility(View.INVISIBLE);
        l2_view.setVisibility(View.INVISIBLE);
        l3_view.setVisibility(View.INVISIBLE);
        list_top.setVisibility(View.GONE);
        list_btm.setVisibility(View.GONE);
        sel_layout.setVisibility(View.VISIBLE);
        my_listview.setAdapter(null);
        my_listview.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        mid_pp.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Each tab case first resets through initLview, then shows its own indicator and installs
        // a freshly built adapter on my_listview.
        switch (v.getId()){
            case R.id.l1_txt:
                initLview();
                l1_view.setVisibility(View.VISIBLE);
                // The sort options are rebuilt each time the panel opens; their ids are the
                // sort_type values, and the one equal to l1click is highlighted.
                l1list.clear();
                l1list.add(new L1Bean("0","综合"));
                l1list.add(new L1Bean("1","价格↓"));
                l1list.add(new L1Bean("2","价格↑"));
                l1Adapter=new CommonAdapter<L1Bean>(this,l1list,R.layout.l1_item) {
                    @Override
                    public void convert(ViewHolder helper, L1Bean item) {
                        helper.setText(R.id.l1_name,item.getName());
                        if (item.getId().equals(l1click)) {
                            ((TextView) helper.getView(R.id.l1_name)).setTextColor(getResources().getColor(R.color.new_yellow));
                            ((ImageView) helper.getView(R.id.choose)).setVisibility(View.VISIBLE);
                        }else{
                            ((TextView) helper.getView(R.id.l1_name)).setTextColor(getResources().getColor(R.color.textGrey3));
                            ((ImageView) helper.getView(R.id.choose)).setVisibility(View.INVISIBLE);
                        }
                    }
                };
                my_listview.setAdapter(l1Adapter);
                my_listview.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.l2_txt:
                initLview();
                l2_view.setVisibility(View.VISIBLE);
                mid_pp.setVisibility(View.VISIBLE);

                // Each group row gets a nested list of its children, built anew whenever the row
                // is bound; the child whose id equals l2click is highlighted.
                l2Adapter = new CommonAdapter<PinPaiResponse>(this, l2list, R.layout.shangxin_pinpai_item_layout) {
                    @Override
                    public void convert(ViewHolder helper, final PinPaiResponse item) {
                        helper.setText(R.id.pinpai_text, item.getName());
                        MyListView pingpai_second_listview = (MyListView) helper.getView(R.id.pingpai_second_listview);
                        CommonAdapter<PinPaiBean> pAdapter = new CommonAdapter<PinPaiBean>(context, item.getPinpaiList(), R.layout.shangxin_pinpai_list_item_layout) {
                            @Override
                            public void convert(ViewHolder helper, final PinPaiBean item) {
                                if (item.getId().equals(l2click)) {
                                    ((TextView) helper.getView(R.id.shangxin_pinpai_list_text)).setTextColor(getResources().getColor(R.color.new_yellow));
                                    ((ImageView) helper.getView(R.id.choose)).setVisibility(View.VISIBLE);
                                }else{
                                    ((TextView) helper.getView(R.id.shangxin_pinpai_list_text)).setTextColor(getResources().getColor(R.color.textGrey3));
                                    ((ImageView) helper.getView(R.id.choose)).setVisibility(View.INVISIBLE);
                                }
                                ((TextView) helper.getView(R.id.shangxin_pinpai_list_text)).setText(item.getPingpainame());
                            }
                        };
                        pingpai_second_listview.setAdapter(pAdapter);
                        //二级品牌
                        pingpai_second_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a child sets newId, reloads page 1, shows its name as
                                // the header and records it in l2click so it stays highlighted.
                                PinPaiBean pp = (PinPaiBean) parent.getItemAtPosition(position);
                                initLview();
                                sel_layout.setVisibility(View.GONE);
                                page = 1;
                                newId = pp.getId();
                                queryGoodsList();
                                l2value=pp.getPingpainame();
                                mAdapter.notifyDataSetChanged();
                                l2click = pp.getId();
                                l2Adapter.notifyDataSetChanged();
                            }
                        });
                        // While a child is selected, the "all" row's tick and colour are turned
                        // off; mid_pp's listener turns them back on.
                        if (l2click!=null && !l2click.equals("")){
                            choose.setVisibility(View.INVISIBLE);
                            all_text.setTextColor(getResources().getColor(R.color.textGrey3));
                        }
                    }
                };
                my_listview.setAdapter(l2Adapter);

                break;
            case R.id.l3_txt:
                initLview();
                l3_view.setVisibility(View.VISIBLE);
                list_top.setVisibility(View.VISIBLE);
                list_btm.setVisibility(View.VISIBLE);
                // The price ranges are rebuilt before the adapter is created on them.
                initL3Data();
                l3Adapter=new CommonAdapter<ShaiXuanBean>(this,l3list,R.layout.gwc_canshu_item) {
                    @Override
                    public void convert(ViewHolder helper, ShaiXuanBean item) {
                        helper.setText(R.id.type_name,item.getName());
                        helper.getView(R.id.layout_bg).setBackgroundColor(getResources().getColor(R.color.white));
                        List<SubShaiXuanBean> sbs=item.getSublist();
                        CommonAdapter<SubShaiXuanBean> subAdapter = new CommonAdapter<SubShaiXuanBean>(context,sbs,R.layout.gwc_cs_sub_item) {
                            @Override
                            public void convert(ViewHolder helper,SubShaiXuanBean item) {
                                // The range whose label equals filtervalue is highlighted; labels
                                // are compared, not ids.
                                if (item.getName().equals(filtervalue)) {
                                    helper.getView(R.id.goods_name).setBackgroundColor(getResources().getColor(R.color.new_yellow));
                                    ((TextView) helper.getView(R.id.goods_name)).setTextColor(getResources().getColor(R.color.white));
                                }else{
                                    helper.getView(R.id.goods_name).setBackgroundColor(getResources().getColor(R.color.gray_bg));
                                    ((TextView) helper.getView(R.id.goods_name)).setTextColor(getResources().getColor(R.color.gray3));
                                }
                                helper.setText(R.id.goods_name,item.getName());
                            }
                        };
                        GridView gridview= (GridView) helper.getView(R.id.sub_listview);
                        gridview.setAdapter(subAdapter);
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                SubShaiXuanBean item= (SubShaiXuanBean) parent.getItemAtPosition(position);
                                // Tapping a range stores its label as the pending filtervalue and
                                // rebinds the panel so the highlight moves; the choice is applied
                                // only by search.
                                filtervalue=item.getName();
                                l3Adapter.notifyDataSetChanged();
                            }
                        });

                        // Called after the adapter is attached, so the helper gets a grid that
                        // already has its items.
                        CommonMethod.setListViewHeightBasedOnChildren(gridview);
                    }
                };
                my_listview.setAdapter(l3Adapter);
                my_listview.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.gone_layout:
                // Tapping the shaded area closes the panel without changing any selection or
                // sending a request.
                initLview();
                sel_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a single group of six price labels; the label strings themselves become filter
     * values, and only the last needs rewriting in queryGoodsList.
     */
    private void initL3Data() {
        l3list.clear();
        List<SubShaiXuanBean> sublist=new ArrayList<>();
        sublist.add(new SubShaiXuanBean("1","0~500"));
        sublist.add(new SubShaiXuanBean("2","500~1000"));
        sublist.add(new SubShaiXuanBean("3","1000~3000"));
        sublist.add(new SubShaiXuanBean("4","3000~5000"));
        sublist.add(new SubShaiXuanBean("5","5000~8000"));
        sublist.add(new SubShaiXuanBean("6","8000以上"));
        l3list.add(new ShaiXuanBean("1","价格区间",sublist));
    }


}
