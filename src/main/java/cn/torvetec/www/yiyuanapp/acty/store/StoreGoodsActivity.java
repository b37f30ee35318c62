/*
 * Shows one shop's goods in a staggered grid with three drop-down panels above it: sort order, a
 * category list loaded from the server, and a price filter. Every panel choice resets `page` to 1
 * and calls queryGoodsList, which builds the request from the shared selection fields: `l1click`
 * for sort, `newId` for category, and `sentId`/`sentValue` for the filter. Scrolling to the end
 * asks for the next page while `count` from the last response is above `page`. The panels share
 * `sel_layout` and `my_listview`, so initLview must reset them before any panel is shown or
 * closed.
 */
package cn.torvetec.www.yiyuanapp.acty.store;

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
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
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

public class StoreGoodsActivity extends BaseActivity {
    /**
     * Shop id from the "sid" extra; sent as shop_id with every goods request and passed on to
     * StoreIntroduceActivity.
     */
    private String sid="";
    /**
     * Grid adapter over `slist`; built in initData before the first request, since queryGoodsList
     * calls notifyDataSetChanged on it.
     */
    private CommonAdapter<SubBean> mAdapter;
    /**
     * Shown only when `type` is "1".
     */
    private LinearLayout ll_layout;
    /**
     * Read from the intent in onCreate. "1" titles the page 全部商品 and shows ll_layout, any other
     * value titles it 新品上架, and "0" also forces the filter id to "1" on every request.
     */
    private String type="1";
    /**
     * `btn_dpjs` opens the shop introduction page; `xpsj` and `qbsp` have click listeners with
     * empty bodies.
     */
    private TextView qbsp,xpsj,btn_dpjs;
    //分类列表容器
    private List<SubBean> slist=new ArrayList<SubBean>();
    //下拉选项集合
    private List<L1Bean> l1list=new ArrayList<L1Bean>();
    /**
     * Category groups parsed by queryOtherList, each with its own sub-list; shown by the second
     * drop-down.
     */
    private List<PinPaiResponse> l2list=new ArrayList<PinPaiResponse>();
    /**
     * Price filter groups, rebuilt by initL3Data each time the third drop-down opens.
     */
    private List<ShaiXuanBean> l3list=new ArrayList<ShaiXuanBean>();
    /**
     * The three panel adapters are created when their panel opens, so they are null until the user
     * opens that panel at least once.
     */
    private CommonAdapter<L1Bean> l1Adapter;
    private CommonAdapter<PinPaiResponse> l2Adapter;
    private CommonAdapter<ShaiXuanBean> l3Adapter;
    //布局layout
    private LinearLayout sel_layout,gone_layout,list_top,list_btm,mid_pp,nodata;
    /**
     * Goods grid; raises load-more and item-click events.
     */
    private StaggeredGridView sub_listview;
    /**
     * Single list reused by all three drop-down panels; each panel swaps in its own adapter.
     */
    private ListView my_listview;
    private TextView l1_txt,l2_txt,l3_txt,all_text;
    //选中标识
    private View l1_view,l2_view,l3_view;
    //"全部"选中标识
    private ImageView choose;
    private TextView zhekou,xinpin,tuangou;
    private Button btn_clear,btn_search;
    /**
     * Chooses between the brand ("1") and category layouts in initView and in both request
     * builders; it stays "2" in this class, so the category branches run.
     */
    private String pageId="2";
    /**
     * Sent as the id to the category-info request, and as category_id only when pageId is "1".
     */
    private String queryId="";
    private String otherurl="https://www.mall.example/mobile2/index.php?act=home&op=brand_filter_info";//请求二级分类的接口地址
    private String title="";
    /**
     * Id of the selected category item; empty means 全部, which shows the "全部" tick and hides the
     * ticks on the items.
     */
    private String l2click="";
    /**
     * Selected sort id, one of "0" to "4" from the sort panel; "0" (综合) is the starting value and
     * is sent as sort_type.
     */
    private String l1click="0";
    /**
     * Pending filter tab from the filter panel: "0", "1" or "2" for the three tabs, "-1" for none;
     * it only takes effect when search copies it into sentId.
     */
    private String filterId="-1";
    /**
     * Pending price range from the filter panel, such as "500~1000"; "-1~-1" means no range.
     */
    private String filtervalue="-1~-1";
    /**
     * The filter the last search applied (filterId and filtervalue as they were then); every page
     * of the list is requested with it.
     */
    private String sentId="-1", sentValue="-1~-1";
    /**
     * Name of the selected category, written into each grid item's title text.
     */
    private String l2value="全部";


    /**
     * Set while a goods request runs, so load-more events are ignored until success or error
     * clears it.
     */
    private boolean isloading=false;
    /**
     * Page size sent as "num".
     */
    private final int num=15;
    /**
     * 1-based page to request; page 1 clears the grid first.
     */
    private int page=1;
    /**
     * The "count" value from the last successful response; load-more moves on only while it is
     * above `page`.
     */
    private int count=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_store);
        // `type` is read with no default, and initView calls equals on it, so the starting intent
        // must carry a "type" extra.
        sid=getIntent().getStringExtra("sid");
        type=getIntent().getStringExtra("type");
        initAll();
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        ll_layout=(LinearLayout)V.f(this,R.id.ll_layout);
        // Picks the title and the visibility of ll_layout from `type`.
        if(type.equals("1")){
            ala_toolBar.titleTV.setText("全部商品");
            ll_layout.setVisibility(View.VISIBLE);
        }else {
            ala_toolBar.titleTV.setText("新品上架");
            ll_layout.setVisibility(View.GONE);
        }
        my_listview=(ListView)V.f(this,R.id.my_listview);
        sub_listview=(StaggeredGridView)V.f(this,R.id.sub_listview);
        my_listview=(ListView)V.f(this,R.id.my_listview);
        sel_layout=(LinearLayout)V.f(this,R.id.sel_layout);
        l1_txt=(TextView) V.f(this, R.id.l1_txt);
        l2_txt=(TextView)V.f(this,R.id.l2_txt);
        l3_txt=(TextView)V.f(this,R.id.l3_txt);

        l1_view=V.f(this, R.id.l1_view);
        l2_view=V.f(this, R.id.l2_view);
        l3_view=V.f(this, R.id.l3_view);
        gone_layout=(LinearLayout)V.f(this,R.id.gone_layout);

        list_top=(LinearLayout)V.f(this,R.id.list_top);
        list_btm=(LinearLayout)V.f(this,R.id.list_btm);

        // Labels the second drop-down 品牌 or 分类 to match the list queryOtherList will load for the
        // same pageId.
        if(pageId.equals("1")){
            l2_txt.setText("品牌");
        }else {
            l2_txt.setText("分类");
        }

        mid_pp=(LinearLayout)V.f(this,R.id.mid_pp);
        choose=(ImageView)V.f(this,R.id.choose);
        all_text=(TextView)V.f(this,R.id.all_text);
        zhekou=(TextView)V.f(this,R.id.zhekou);
        xinpin=(TextView)V.f(this,R.id.xinpin);
        tuangou=(TextView)V.f(this,R.id.tuangou);
        btn_clear=(Button)V.f(this,R.id.btn_clear);
        btn_search=(Button)V.f(this,R.id.btn_search);
        nodata=(LinearLayout)V.f(this,R.id.nodata);
        btn_dpjs=(TextView)V.f(this,R.id.btn_dpjs);
        xpsj=(TextView)V.f(this,R.id.xpsj);
        qbsp=(TextView)V.f(this,R.id.qbsp);
    }

    /**
     * Creates the grid adapter, then loads page 1 of the goods.
     */
    @Override
    public void initData() {
        // 初始化参数适配器
        mAdapter = new CommonAdapter<SubBean>(this,slist,R.layout.new_goodslist_item) {
            @Override
            public void convert(ViewHolder helper, SubBean item) {
                // Guards against binding while the list is being cleared for a new page 1.
                if(slist.size()>0){
                    helper.getView(R.id.title_layout).setVisibility(View.GONE);
                    ((TextView)helper.getView(R.id.txt_title)).setText(l2value);
                    // Skips the network image load when the item has no image path, leaving the
                    // placeholder in place.
                    if (!item.getGoods_image().equals("")) {
                        NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.goods_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.name,item.getGoods_name());
                    helper.setText(R.id.price,"￥"+item.getGoods_current_price());
                }
            }
        };
        sub_listview.setAdapter(mAdapter);
        // getData runs after setAdapter because queryGoodsList uses mAdapter right away.
        getData();


    }

    @Override
    public void initViewData() {
        // Loads the category groups once; the second drop-down shows whatever has arrived in
        // l2list by the time it opens.
        queryOtherList();



    }

    @Override
    public void initEvent() {
        l1_txt.setOnClickListener(this);
        l2_txt.setOnClickListener(this);
        l3_txt.setOnClickListener(this);
        gone_layout.setOnClickListener(this);
        // Next-page loading: nothing happens while a request runs; for example, with count 3, page
        // 2 becomes 3 and is requested, and at page 3 a last-page toast is shown.
        sub_listview.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
            @Override
            public void onLoadmore() {
                Log.e("sub","加载更多");
                if(!isloading) {
                    if (count > page) {
                        page++;
                        queryGoodsList();
                    } else {
                        toastMy.toshow("当前为最后一页");
                    }
                }
            }
        });
        // The "全部" row of the category panel clears the category choice (l2click and newId both
        // empty) and reloads from page 1.
        mid_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击类别中的全部
                l2click="";
                initLview();
                sel_layout.setVisibility(View.GONE);
                page=1;
                // An empty newId is sent as an empty category_id.
                newId="";
                queryGoodsList();
                l2value="全部";
                mAdapter.notifyDataSetChanged();
                choose.setVisibility(View.VISIBLE);
                all_text.setTextColor(getResources().getColor(R.color.new_yellow));
                l2Adapter.notifyDataSetChanged();

            }
        });
        /*下拉框点击事件*/
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sort choice closes the panel: initLview resets the panel, then sel_layout is
                // hidden, and page 1 is requested with the new sort_type.
                L1Bean l1Bean=(L1Bean) parent.getItemAtPosition(position);
                initLview();
                sel_layout.setVisibility(View.GONE);
                page=1;
                l1click=l1Bean.getId();
                queryGoodsList();
                // The sort header shows the chosen label, for example "价格↑" for id "2".
                l1_txt.setText(l1Bean.getName());
                l1Adapter.notifyDataSetChanged();
            }
        });
        // The three tab buttons only set the pending filterId and highlight themselves after
        // initTview clears the others; nothing is requested until search is pressed.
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
        // Reset clears only the pending selection; the filter already applied in sentId/sentValue
        // stays in effect until the next search.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中之后，点击重置!首先全部样式重置,选中的参数置为未选中
                initTview();
                filterId="-1";
                filtervalue="-1~-1";
                l3Adapter.notifyDataSetChanged();
            }
        });
        // Search applies the pending filter: it copies filterId/filtervalue into sentId/sentValue,
        // requests page 1, then resets the pending pair so the panel reopens with nothing chosen
        // while later pages keep the applied filter.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTview();
                initLview();
                /**根据传入的参数重新请求接口
                 *
                 * 清空参数（已提交的筛选留给加载更多）
                 * 销毁sell_layout
                 * */
                sel_layout.setVisibility(View.GONE);
                page=1;
                sentId=filterId;
                sentValue=filtervalue;
                queryGoodsList();
                filterId="-1";
                filtervalue="-1~-1";
            }
        });
        // Opens the detail page for the tapped goods item, passing its goods id.
        sub_listview.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
            @Override
            public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
                SubBean s=slist.get(position);
                Intent intent=new Intent(context,NewGoodsDetailActivity.class);
                intent.putExtra("goodsid",s.getGoods_id());
                startActivity(intent);
            }
        });
        // Opens the shop introduction for the same sid.
        btn_dpjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,StoreIntroduceActivity.class);
                intent.putExtra("sid",sid);
                startActivity(intent);
            }
        });
        xpsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        qbsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Puts all three filter tabs back to the grey, unselected look.
     */
    private void initTview(){
        zhekou.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        zhekou.setTextColor(getResources().getColor(R.color.textGrey4));
        xinpin.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        xinpin.setTextColor(getResources().getColor(R.color.textGrey4));
        tuangou.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        tuangou.setTextColor(getResources().getColor(R.color.textGrey4));
    }
    /**
     * Common reset before any panel opens or closes: it hides the three header markers and the
     * filter parts, detaches the list adapter and hides the "全部" row, but shows sel_layout, so
     * callers that want the panel closed hide it again afterwards.
     */
    private void initLview(){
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
        // Header clicks: gone_layout closes the open panel; l1/l2/l3 each reset the shared panel,
        // mark their own header and load their own adapter into my_listview.
        switch (v.getId()){
            case R.id.gone_layout:
                initLview();
                sel_layout.setVisibility(View.GONE);
                break;
            case R.id.l1_txt:
                initLview();
                l1_view.setVisibility(View.VISIBLE);
                // The sort options are rebuilt each time the panel opens; the row whose id equals
                // l1click gets the yellow text and tick.
                l1list.clear();
                l1list.add(new L1Bean("0","综合"));
                l1list.add(new L1Bean("1","价格↓"));
                l1list.add(new L1Bean("2","价格↑"));
                l1list.add(new L1Bean("3","评价优先"));
                l1list.add(new L1Bean("4","销量优先"));
                l1Adapter=new CommonAdapter<L1Bean>(this,l1list, R.layout.l1_item) {
                    @Override
                    public void convert(ViewHolder helper, L1Bean item) {
                        helper.setText(R.id.l1_name,item.getName());
                        if(item.getId().equals(l1click)){
                            ((TextView)helper.getView(R.id.l1_name)).setTextColor(getResources().getColor(R.color.new_yellow));
                            ((ImageView)helper.getView(R.id.choose)).setVisibility(View.VISIBLE);
                        }else {
                            ((TextView)helper.getView(R.id.l1_name)).setTextColor(getResources().getColor(R.color.textGrey3));
                            ((ImageView)helper.getView(R.id.choose)).setVisibility(View.INVISIBLE);
                        }

                    }
                };
                my_listview.setAdapter(l1Adapter);
                my_listview.setBackgroundColor(getResources().getColor(R.color.white));

                break;
            // Category panel: it also shows the "全部" row, and each group row gets a nested list of
            // its items.
            case R.id.l2_txt:
                initLview();
                l2_view.setVisibility(View.VISIBLE);
                mid_pp.setVisibility(View.VISIBLE);

                l2Adapter = new CommonAdapter<PinPaiResponse>(this, l2list, R.layout.shangxin_pinpai_item_layout) {
                    @Override
                    public void convert(ViewHolder helper, PinPaiResponse item) {
                        helper.setText(R.id.pinpai_text, item.getName());
                        // Each group binding makes a new inner adapter over that group's item
                        // list, with a click listener that applies the choice and reloads page 1.
                        MyListView pingpai_second_listview = (MyListView) helper.getView(R.id.pingpai_second_listview);
                        CommonAdapter<PinPaiBean> pAdapter = new CommonAdapter<PinPaiBean>(context, item.getPinpaiList(), R.layout.shangxin_pinpai_list_item_layout) {
                            @Override
                            public void convert(ViewHolder helper, PinPaiBean item) {
                                if(item.getId().equals(l2click)){
                                    ((TextView)helper.getView(R.id.shangxin_pinpai_list_text)).setTextColor(getResources().getColor(R.color.new_yellow));
                                    ((ImageView)helper.getView(R.id.choose)).setVisibility(View.VISIBLE);
                                }else {
                                    ((TextView)helper.getView(R.id.shangxin_pinpai_list_text)).setTextColor(getResources().getColor(R.color.textGrey3));
                                    ((ImageView)helper.getView(R.id.choose)).setVisibility(View.INVISIBLE);
                                }
                                ((TextView)helper.getView(R.id.shangxin_pinpai_list_text)).setText(item.getPingpainame());
                            }
                        };
                        pingpai_second_listview.setAdapter(pAdapter);
                        pingpai_second_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()// 品牌选择的点击事件
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                PinPaiBean pp = (PinPaiBean) parent.getItemAtPosition(position);
                                initLview();
                                sel_layout.setVisibility(View.GONE);
                                page=1;
                                // The chosen item's id becomes the next category_id, and its name
                                // becomes the grid title text.
                                newId=pp.getId();
                                queryGoodsList();
                                l2value=pp.getPingpainame();
                                mAdapter.notifyDataSetChanged();
                                l2click=pp.getId();
                                // Rebinding the outer adapter rebuilds each inner list, so the
                                // tick moves to the item that now matches l2click.
                                l2Adapter.notifyDataSetChanged();
                            }
                        });
                        // Any selected item hides the "全部" tick; the mid_pp click listener shows
                        // it again.
                        if(l2click==null||l2click.equals("")){
                        }else {
                            /**销毁"全部"选中标识*/
                            choose.setVisibility(View.INVISIBLE);
                            all_text.setTextColor(getResources().getColor(R.color.textGrey3));
                        }
                    }

                };
                my_listview.setAdapter(l2Adapter);
                break;

            // Price filter panel: it shows the top and bottom filter rows and rebuilds l3list
            // before making its adapter.
            case R.id.l3_txt:
                initLview();
                l3_view.setVisibility(View.VISIBLE);
                list_top.setVisibility(View.VISIBLE);
                list_btm.setVisibility(View.VISIBLE);
                initL3Data();
                l3Adapter=new CommonAdapter<ShaiXuanBean>(this,l3list,R.layout.gwc_canshu_item) {
                    @Override
                    public void convert(ViewHolder helper, ShaiXuanBean item) {
                        helper.setText(R.id.type_name,item.getName());
                        helper.getView(R.id.layout_bg).setBackgroundColor(getResources().getColor(R.color.white));
                        List<SubShaiXuanBean> sbs=item.getSublist();
                        CommonAdapter<SubShaiXuanBean> subAdapter=new CommonAdapter<SubShaiXuanBean>(context,sbs,R.layout.gwc_cs_sub_item) {
                            @Override
                            public void convert(ViewHolder helper, SubShaiXuanBean item) {
                                // The cell whose name equals the pending filtervalue is
                                // highlighted, so only one range appears selected at a time.
                                if(item.getName().equals(filtervalue)){
                                    helper.getView(R.id.item_layout).setBackgroundColor(getResources().getColor(R.color.new_yellow));
                                    ((TextView) helper.getView(R.id.goods_name)).setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    helper.getView(R.id.item_layout).setBackgroundColor(getResources().getColor(R.color.white));
                                    ((TextView) helper.getView(R.id.goods_name)).setTextColor(getResources().getColor(R.color.textGrey4));
                                }
                                helper.setText(R.id.goods_name,item.getName());
                            }
                        };
                        GridView gridview=(GridView)helper.getView(R.id.sub_listview);
                        gridview.setAdapter(subAdapter);
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                SubShaiXuanBean item=(SubShaiXuanBean)parent.getItemAtPosition(position);
                                // Storing the cell name, for example "1000~3000", makes it the
                                // pending range; the rebind then moves the highlight.
                                filtervalue=item.getName();
                                l3Adapter.notifyDataSetChanged();
                            }
                        });
                        // Resizes the grid to fit all its cells; CommonMethod is a helper library
                        // call.
                        CommonMethod.setListViewHeightBasedOnChildren(gridview);
                    }
                };
                my_listview.setAdapter(l3Adapter);
                my_listview.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:break;

        }
    }

    //筛选的价格区间数据
    private void initL3Data(){
        // One group, 价格区间, with six ranges; each range's name is also the value sent as the filter
        // range.
        l3list.clear();
        List<SubShaiXuanBean> sublist=new ArrayList<SubShaiXuanBean>();
        sublist.add(new SubShaiXuanBean("1","0~500"));
        sublist.add(new SubShaiXuanBean("2","500~1000"));
        sublist.add(new SubShaiXuanBean("3","1000~3000"));
        sublist.add(new SubShaiXuanBean("4","3000~5000"));
        sublist.add(new SubShaiXuanBean("5","5000~8000"));
        sublist.add(new SubShaiXuanBean("6","8000以上"));
        l3list.add(new ShaiXuanBean("1","价格区间",sublist));
    }
    /**
     * Starts over from page 1, which clears the grid inside queryGoodsList.
     */
    private void getData() {
        page = 1;
        queryGoodsList();
    }

    /**
     * Category id sent as category_id; set from a category item click and cleared by the "全部" row.
     */
    private String newId="";//新的请求品牌或者类别

    /**
     * 获取单个list
     */
    private void queryGoodsList() {
        // isloading stays true until the success or error callback, blocking load-more in the
        // meantime.
        isloading=true;
        // A fresh search empties the grid at once, before the response arrives.
        if (page == 1) {
            slist.clear();
            mAdapter.notifyDataSetChanged();
        }
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=home&op=shop_goodslist")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("shop_id", sid);
                        // l1click starts as "0" and is only set from sort ids, so sort_type is
                        // always present in practice.
                        if(!l1click.equals("")){
                            map.put("sort_type",l1click);
                        }
                        // With pageId "2", category_id comes from newId.
                        if(pageId.equals("1")){
                            map.put("category_id", queryId);
                        }else {
                            map.put("category_id", newId);
                        }
                        Log.e("jia","queryId="+queryId);
                        // For type "0" this overwrites the applied filter id itself, not just the
                        // request value, so it stays "1" after the request.
                        if(type.equals("0")){
                            sentId="1";
                        }
                        String st;
                        // The filter is "<id>,<range>"; for example sentId "0" with "500~1000"
                        // gives "0,500~1000", "8000以上" becomes "0,8000~-1", and nothing chosen
                        // gives "-1,-1~-1".
                        if(sentValue.equals("8000以上")){
                            st=sentId+","+"8000~-1";
                        }else {
                            st=sentId+","+sentValue;
                        }
                        Log.e("sub","str="+st);
                        map.put("filter",st);
                        // Page and size are sent as strings, for example page "3" and num "15".
                        map.put("page",page+"");
                        map.put("num",num+"");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia","pinpai="+s);
                        try {
                            JSONObject jb=new JSONObject(s);
                            // Only state "1" adds rows; any other state leaves slist as it was,
                            // and the finally block still refreshes the view.
                            if(jb.get("state").toString().equals("1")){
                                // count is replaced on every successful page; load-more compares
                                // it with page.
                                count=jb.getJSONObject("result").getInt("count");
                                JSONArray ja=jb.getJSONObject("result").getJSONArray("goods_list");
                                for(int i=0;i<ja.length();i++){
                                    SubBean subBean = gson.fromJson(ja.get(i).toString(), SubBean.class);
                                    slist.add(subBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // The finally block runs even after a JSONException, so isloading is
                            // always cleared and the empty view matches slist.
                            mAdapter.setData(slist);
                            mAdapter.notifyDataSetChanged();
                            isloading=false;
                            if(slist.size()>0){
                                nodata.setVisibility(View.GONE);
                                sub_listview.setVisibility(View.VISIBLE);
                            }else {
                                nodata.setVisibility(View.VISIBLE);
                                sub_listview.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // On failure a later page is rolled back, so the next load-more asks for
                        // the same page again; page 1 stays at 1.
                        isloading = false;
                        if (page > 1) {
                            page--;
                        }
                        if(slist.size()>0){
                            nodata.setVisibility(View.GONE);
                            sub_listview.setVisibility(View.VISIBLE);
                        }else {
                            nodata.setVisibility(View.VISIBLE);
                            sub_listview.setVisibility(View.GONE);
                        }
                    }
                })
                .toQueryWithError();
    }
    //请求二级分类
    private void queryOtherList(){
        // Fetches category groups from otherurl, sending queryId as brand_id when pageId is not
        // "1".
        new QueryMethod()
                .setUrl(otherurl)
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        Log.e("jia","queryId="+queryId);
                        if(pageId.equals("1")){
                            map.put("category_id", queryId);
                        }else {
                            map.put("brand_id", queryId);
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia","other="+s);
                        try {
                            JSONObject jb=new JSONObject(s);
                            // The response is read only when state is "1"; groups are appended to
                            // l2list without clearing it first.
                            if(jb.get("state").toString().equals("1")){
                                //品牌请求
                                if(pageId.equals("1")) {
                                    JSONArray ja=jb.getJSONObject("result").getJSONArray("brand_list");
                                    for(int i=0;i<ja.length();i++){
                                        List<PinPaiBean> pplist=new ArrayList<PinPaiBean>();
                                        JSONArray ja2=ja.getJSONObject(i).getJSONArray("brand_list");
                                        for(int j=0;j<ja2.length();j++){
                                            JSONObject jb2=ja2.getJSONObject(j);
                                            pplist.add(new PinPaiBean(jb2.getString("brand_id"),jb2.getString("brand_name"),false));
                                        }
                                        l2list.add(new PinPaiResponse(ja.getJSONObject(i).get("brand_name").toString(),pplist));
                                    }
                                }else {
                                    // Category branch: result.category_list holds groups, each
                                    // with its own category_list of category_id/category_name
                                    // pairs.
                                    JSONArray ja=jb.getJSONObject("result").getJSONArray("category_list");
                                    for(int i=0;i<ja.length();i++){
                                        List<PinPaiBean> pplist=new ArrayList<PinPaiBean>();
                                        JSONArray ja2=ja.getJSONObject(i).getJSONArray("category_list");
                                        for(int j=0;j<ja2.length();j++){
                                            JSONObject jb2=ja2.getJSONObject(j);
                                            pplist.add(new PinPaiBean(jb2.getString("category_id"),jb2.getString("category_name"),false));
                                        }
                                        // Each group becomes one PinPaiResponse named after the
                                        // group's category_name, holding its items as unselected
                                        // PinPaiBeans.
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
                    @Override
                    public void error() {


                    }
                })
                .toQueryWithError();
    }

}
