/*
 * Shows the user's favourites in one list that switches between favourite goods and favourite
 * stores by tab, with paging, swipe deletion and checkbox batch deletion, plus a goods spec picker
 * that fills a bottom dialog. The two-tab pager holds blank fragments and only decides which data
 * set the shared list view shows. Each load first rebinds that tab's adapter to the list, then
 * posts to the favourites service and fills favList or sList when the reply code is "200". The
 * fields page, isloading, editflag and dgids are shared by both tabs, so tab switches, edit
 * toggles and successful deletions reset page to 1 and reload. The spec picker keeps one selected
 * type id per spec group in canshu and looks up the matching goods id in guigejb.
 */
package cn.torvetec.www.yiyuanapp.acty.favour;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.dialog.SelBottomDialog;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.favour.FavourBean;
import cn.torvetec.www.yiyuanapp.entity.favour.FavourList;
import cn.torvetec.www.yiyuanapp.entity.favour.StoreListRes;
import cn.torvetec.www.yiyuanapp.entity.goods.CanShuBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.SubGWCBean;
import cn.torvetec.www.yiyuanapp.entity.guige.NewGuiGeBean;
import cn.torvetec.www.yiyuanapp.entity.guige.TypeBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.MySwipeMenuListView;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenu;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuCreator;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuItem;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuListView;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavourActivity extends BaseActivity {

    /**
     * Single list view used by both tabs. The current pager item decides whether its positions
     * index favList or sList.
     */
    private MySwipeMenuListView mListView;
    /**
     * Goods favourites for the goods tab, bound to mAdapter. Page 1 replaces the contents and
     * later pages append to them.
     */
    private List<FavourBean> favList=new ArrayList<>();
    private Button btn_del;
    /**
     * When true, both adapters show a checkbox on each row and the delete button is visible. The
     * toolbar's right text toggles it.
     */
    private boolean editflag=false;
    /**
     * Ids checked for batch deletion: favourite ids on the goods tab and store ids on the store
     * tab. Each successful load replaces it with a new empty list, so checks made before a reload
     * are dropped.
     */
    List<String> dgids=new ArrayList<>();
    /**
     * Built in onCreate from the shared preferences. Every request's parameter map reads its phone
     * key.
     */
    private UserBean user;
    private CommonAdapter<FavourBean> mAdapter;

    /**
     * Spec data parsed from the spec reply. MyCanShuOnClickListenr searches its goods list for the
     * goods whose id matches selgid.
     */
    private NewGuiGeBean guigeBean;
    /**
     * Maps a "|"-joined string of selected type ids to a goods id. It is read after every spec
     * selection.
     */
    private JSONObject guigejb;
    /**
     * One selected type id per spec group, indexed by group position. Joining it with "|" gives
     * the key into guigejb.
     */
    private String[] canshu;
    /**
     * Goods id resolved for the current spec selection. It keeps its previous value when the
     * lookup key is missing.
     */
    private String selgid;
    private ViewPager myviewpager;
    private TabLayout tabs;
    private CommonAdapter<StoreListRes.DatasBean.FavoritesListBean> sAdapter;
    private ScrollBottomScrollView scollview;
    /**
     * Set when a scroll-to-bottom request starts and cleared in both success and error callbacks.
     * While it is set, further bottom events do not bump page again.
     */
    private boolean isloading=false;
    /**
     * One-based page number shared by both tabs and sent as a string with each list request.
     */
    private int page=1;
    /**
     * Page size sent with each list request.
     */
    private String num="10";
    /**
     * Store favourites for the store tab, bound to sAdapter, and refilled in the same way as
     * favList.
     */
    private List<StoreListRes.DatasBean.FavoritesListBean> sList=new ArrayList<>();
    private LinearLayout nodata;
    private StoreListRes storeListRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favour);
        // Created before initAll so that the user exists before any request's parameter map reads
        // its phone key.
        user=new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {

        initTitleBar(R.id.ala_toolBar);
        // The right toolbar text works as the edit/done toggle that initEvent wires up.
        ala_toolBar.rightTV.setVisibility(View.VISIBLE);
        ala_toolBar.rightTV.setText("编辑");

        mListView = (MySwipeMenuListView) V.f(this, R.id.mListView);
        btn_del = (Button) V.f(this, R.id.btn_del);
        nodata=(LinearLayout)V.f(this,R.id.nodata);
        // Tapping a swipe-menu item opens the goods detail screen. The id comes from favList on
        // tab 0 and from sList on any other tab.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                favList.get(position).getGoods_id();
                String goodsid;
                if(myviewpager.getCurrentItem()==0){
                    goodsid=favList.get(position).getGoods_id();
                }else{
                    goodsid=sList.get(position).getStore_id();
                }
                Intent intent=new Intent(FavourActivity.this,NewGoodsDetailActivity.class);
                intent.putExtra("goodsid",goodsid);
                startActivity(intent);
                return true;
            }
        });

        myviewpager=(ViewPager)V.f(this,R.id.myviewpager);

        tabs=(TabLayout)V.f(this,R.id.tabs);
        scollview=(ScrollBottomScrollView)V.f(this,R.id.scollview);

    }

    @Override
    public void initData() {
        // Starts on the first page of the goods tab, which matches the pager's initial item 0.
        page=1;
        getGoodsData();
    }

    @Override
    public void initViewData() {
        // The pager only supplies the two tab titles. Its fragments are empty, and the content is
        // the shared mListView.
        FavourPageAdapter mSectionsPagerAdapter = new FavourPageAdapter(getSupportFragmentManager());
        myviewpager.setAdapter(mSectionsPagerAdapter);

        // Sizes the list to its children, since it sits inside a scroll view whose bottom event
        // drives paging.
        CommonMethod.setListViewHeightBasedOnChildren(mListView);

        tabs.setupWithViewPager(myviewpager);

        myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs restarts at page 1 and reloads that tab's list. The reload also
                // rebinds the matching adapter onto the shared list view.
                switch (position){
                    case 0:
                        page=1;
                        getGoodsData();
                        break;
                    case 1:
                        page=1;
                        getStoreData();

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scollview.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // Ignores bottom events while a request is in flight, so one scroll cannot advance
                // page more than once before the reply.
                if(isloading)return;
                // Example: with page at 1, reaching the bottom sends page 2 with num 10. The
                // success callback appends to the current tab's list because page is no longer 1.
                page++;
                isloading=true;
                if(myviewpager.getCurrentItem()==0){
                    getGoodsData();
                }else{
                    getStoreData();
                }
            }
        });

    }
    /**
     * Loads one page of favourite stores into sList and shows them through a freshly built
     * sAdapter.
     */
    private void getStoreData() {
        // Binds the store adapter to the list before the request, so the list shows sList's
        // current contents until the reply arrives.
        setStoreAdapter();
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_favorites&op=favorites_store")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        // Request parameters are read from the fields when the query builds them,
                        // so page reflects any increment made before the call.
                        map.put("key", user.getPhoneKey());
                        map.put("page", page+"");
                        map.put("num", num);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia","fav="+s);
                        // Clears the guard first, so a reply with a failing code still lets the
                        // next bottom scroll load.
                        isloading=false;
                        StoreListRes storeListRes = gson.fromJson(s, StoreListRes.class);
                        // Page 1 replaces the list. Any other page keeps earlier rows so the new
                        // ones are appended.
                        if(page==1)sList.clear();

                        // Only a non-null reply whose code equals "200" adds rows. Otherwise a
                        // long toast reports the failure and the list keeps what it had.
                        if (storeListRes != null && storeListRes.getCode().equals("200")) {
                            sList.addAll(storeListRes.getDatas().getFavorites_list());
                            // Checked ids are dropped on every successful load, because the rows
                            // are re-rendered.
                            dgids=new ArrayList<>();
                            // An empty result after a page-1 clear hides the list and shows the
                            // empty-state layout instead.
                            if(sList.size()>0) {
                                mListView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);

                                sAdapter.setData(sList);
                                sAdapter.notifyDataSetChanged();

                                // Re-measures the list height after the data change, since the
                                // enclosing scroll view does not resize it.
                                CommonMethod.setListViewHeightBasedOnChildren(mListView);
                            }else{
                                mListView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(FavourActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // Clears the guard on network error, so the user can retry by scrolling to
                        // the bottom again.
                        isloading=false;
                        Log.d("duke", "error");
                    }
                })
                .toQueryWithError();
    }
    /**
     * Loads one page of favourite goods into favList. It mirrors getStoreData but uses mAdapter
     * and the favourites list operation.
     */
    private void getGoodsData() {
        // Rebuilds mAdapter and binds it to the list before the request, which is how the goods
        // tab takes the shared list back from the store adapter.
        setGoodsAdapter();
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_favorites&op=favorites_list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("page", page+"");
                        map.put("num", num);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia","store="+s);
                        isloading=false;
                        FavourList favour = gson.fromJson(s, FavourList.class);
                        // Page 1 clears favList, so reloads after a tab switch, edit toggle or
                        // deletion start fresh.
                        if(page==1)favList.clear();

                        // The reply's datas favourites list is appended only when the code is
                        // "200". A null reply or any other code shows the failure toast.
                        if (favour != null && favour.getCode().equals("200")) {
                            favList.addAll(favour.getDatas().getFavorites_list());
                            dgids=new ArrayList<>();
                            if(favList.size()>0) {
                                mListView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);

                                mAdapter.setData(favList);
                                mAdapter.notifyDataSetChanged();

                                CommonMethod.setListViewHeightBasedOnChildren(mListView);
                            }else{
                                mListView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(FavourActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        isloading=false;
                        Log.d("duke", "error");
                    }
                })
                .toQueryWithError();
    }

    @Override
    public void initEvent() {

        ala_toolBar.rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle restarts at page 1 and reloads the current tab, so rows are redrawn
                // with or without checkboxes to match the new editflag.
                page=1;
                // Leaving edit mode restores the first label, hides the batch delete button and
                // clears the current tab's list before reloading it.
                if(editflag){
                    editflag=false;
                    ala_toolBar.rightTV.setText("编辑");
                    btn_del.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                    if(myviewpager.getCurrentItem()==0){
                        favList.clear();
                        getGoodsData();
                    }else{
                        sList.clear();
                        getStoreData();
                    }
                }else{
                    // Entering edit mode shows the second label and the delete button. The reload
                    // makes the adapters render row checkboxes.
                    editflag=true;
                    ala_toolBar.rightTV.setText("完成");
                    btn_del.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();

                    if(myviewpager.getCurrentItem()==0){
                        favList.clear();
                        getGoodsData();
                    }else{
                        sList.clear();
                        getStoreData();
                    }
                }
            }
        });

        // swipe menu with a single delete item
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Builds one delete item on the app colour, 60 dp wide, with an 18-size white
                // title.
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.appColor)));
                openItem.setWidth(dp2px(60));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A swipe delete sends a one-element list. On tab 0 it holds the row's favourite
                // id, otherwise the row's store id.
                List<String> gids=new ArrayList<>();
                if(myviewpager.getCurrentItem()==0) {
                    gids.add(favList.get(position).getFav_id());
                    delFavour(gids);
                }else{
                    gids.add(sList.get(position).getStore_id());
                    delFavourStore(gids);
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap opens goods detail with the goods id on tab 0. Otherwise it opens the
                // store screen with the store id and returns early.
                String goodsid;
                if(myviewpager.getCurrentItem()==0){
                    goodsid=favList.get(position).getGoods_id();
                }else{
                    Intent intent=new Intent(FavourActivity.this,StoreActivity.class);
                    intent.putExtra("store_id",sList.get(position).getStore_id());
                    startActivity(intent);
                    return;
                }
                Intent intent=new Intent(FavourActivity.this,NewGoodsDetailActivity.class);
                intent.putExtra("goodsid",goodsid);
                startActivity(intent);
            }
        });

        // The activity itself handles the delete button's click in onClick.
        btn_del.setOnClickListener(this);
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen. Example: 60 dp
     * at density 2.0 gives 120 px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_del:
                // Sends every id checked on the current tab in one request. On the goods tab these
                // are favourite ids, on the store tab store ids.
                if(myviewpager.getCurrentItem()==0){
                    delFavour(dgids);
                }else{
                    delFavourStore(dgids);
                }
        }
    }

    /**
     * Builds the goods-row adapter over favList and binds it to the shared list. Rows bind name,
     * price with a currency sign, promotion type, edit checkbox and buy button.
     */
    private void setGoodsAdapter(){
        mAdapter = new CommonAdapter<FavourBean>(context, favList, R.layout.favour_item) {

            @Override
            public void convert(ViewHolder helper, final FavourBean item) {

                // The image load is skipped when the URL is an empty string.
                if (!item.getGoods_image_url().equals("")) {

                    NetWorkImageView(item.getGoods_image_url(),
                            (ImageView) helper.getView(R.id.fav_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                }

                helper.setText(R.id.fav_name,item.getGoods_name());
                helper.setText(R.id.fav_pirce,"￥"+item.getXianjia());
                helper.setText(R.id.fav_type,item.getGoods_promotion_type());

                // Checkbox visibility follows editflag at bind time, which is why toggling edit
                // mode reloads the list.
                if(editflag){
                    helper.getView(R.id.btn_ck).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.btn_ck).setVisibility(View.GONE);
                }

                CheckBox btn_ck=(CheckBox)helper.getView(R.id.btn_ck);
                // Checking adds the row's favourite id to dgids and unchecking removes one equal
                // entry, so dgids holds what the user has ticked since the last load.
                btn_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            Log.e("jia","add="+item.getFav_id());
                            dgids.add(item.getFav_id());
                        }else{
                            Log.e("jia","del="+item.getFav_id());
                            dgids.remove(item.getFav_id());
                        }
                    }
                });

                // The buy button goes to the goods detail screen for this row's goods id rather
                // than adding to a cart.
                helper.getView(R.id.btn_buy).setOnClickListener(new OnMyBuyClickListener(item));
            }
        };
        mListView.setAdapter(mAdapter);
        CommonMethod.setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Builds the store-row adapter over sList and binds it to the shared list. Rows bind shop
     * image, store name, edit checkbox and an enter-store button.
     */
    private void setStoreAdapter() {
        sAdapter = new CommonAdapter<StoreListRes.DatasBean.FavoritesListBean>(context, sList, R.layout.fav_store_item) {

            @Override
            public void convert(ViewHolder helper, final StoreListRes.DatasBean.FavoritesListBean item) {

                if (!item.getShop_image().equals("")) {

                    NetWorkImageView(item.getShop_image(),
                            (ImageView) helper.getView(R.id.fav_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                }

                helper.setText(R.id.fav_name,item.getStore_name());
                // The price view is shown only when shop_type equals 0 and is hidden for every
                // other value.
                if(item.getShop_type()==0){
                    helper.getView(R.id.fav_pirce).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.fav_pirce).setVisibility(View.GONE);
                }

                if(editflag){
                    helper.getView(R.id.btn_ck).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.btn_ck).setVisibility(View.GONE);
                }

                CheckBox btn_ck=(CheckBox)helper.getView(R.id.btn_ck);
                // Checking adds this row's store id to dgids, which the delete button then sends
                // to delFavourStore.
                btn_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            Log.e("jia","add="+item.getStore_id());
                            dgids.add(item.getStore_id());
                        }else{
                            Log.e("jia","del="+item.getStore_id());
                            dgids.remove(item.getStore_id());
                        }
                    }
                });

                helper.getView(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, StoreActivity.class);
                        intent.putExtra("store_id",item.getStore_id());
                        startActivity(intent);
                    }
                });

            }
        };
        mListView.setAdapter(sAdapter);
        CommonMethod.setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Keeps the bound goods item so that each row's buy button opens detail for its own goods id.
     */
    private class OnMyBuyClickListener implements View.OnClickListener {
        private FavourBean item;
        public OnMyBuyClickListener(FavourBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            Intent intent=new Intent(FavourActivity.this,NewGoodsDetailActivity.class);
            intent.putExtra("goodsid",item.getGoods_id());
            startActivity(intent);

        }
    }

    /**
     * Deletes goods favourites by id and reloads page 1 of the goods tab when the reply code is
     * "200".
     */
    private void delFavour(final List<String> fids) {
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_favorites&op=favorites_del")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {

                        Log.e("jia","fav_ids=" + gson.toJson(fids));
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        // Joins the ids with commas. Example: ["5","8"] gives "5,8", one id gives
                        // just that id, and an empty list sends an empty string.
                        String str="";
                        for(int i=0;i<fids.size();i++){
                            if(i==0){
                                str=fids.get(i);
                            }else{
                                str=str+","+fids.get(i);
                            }
                        }
                        map.put("fav_id", str);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {

                        Log.e("jia","del=" + s);

                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(s);
                            // The code is compared as text, so a numeric 200 or a string "200"
                            // both pass. Any other code leaves the list as it is.
                            if(jb.get("code").toString().equals("200")){

                                page=1;
                                getGoodsData();

                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks a code field, lands here and only
                            // prints the stack trace.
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

    /**
     * Deletes store favourites through a different operation. It sends the store ids under the
     * same fav_id parameter and reloads page 1 of the store tab on a "200" code.
     */
    private void delFavourStore(final List<String> fids) {
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_index&op=delhistory")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {

                        Log.e("jia","fav_ids=" + gson.toJson(fids));
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        // Same comma join as in delFavour. Example: ["3"] becomes "3".
                        String str="";
                        for(int i=0;i<fids.size();i++){
                            if(i==0){
                                str=fids.get(i);
                            }else{
                                str=str+","+fids.get(i);
                            }
                        }
                        map.put("fav_id", str);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {

                        Log.e("jia","del=" + s);

                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(s);
                            if(jb.get("code").toString().equals("200")){

                                page=1;
                                getStoreData();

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

    /**
     * Fetches spec data for one goods id and fills the given bottom dialog. The dialog gets one
     * row per spec group with a grid of choices, a quantity stepper footer and an OK button that
     * only dismisses it.
     */
    private void QueryGuiGe(final String goodsid, final SelBottomDialog selBottomDialog) {

        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=goods&op=guige")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {

                        Map<String, String> map = new HashMap<>();
                        map.put("gid", goodsid);

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia","guige="+s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            if(jb.get("code").toString().equals("200")){

                                JSONObject jbt=jb.getJSONObject("datas");
                                // The whole datas object becomes guigeBean, while its zhiid object
                                // is kept raw as the selection-to-goods lookup table.
                                guigeBean = gson.fromJson(jbt.toString(), NewGuiGeBean.class);
                                guigejb=jbt.getJSONObject("zhiid");

                                ListView canshulist=selBottomDialog.getListView();

                                List<CanShuBean> clist=new ArrayList<>();

                                // One slot per spec group. Each slot starts as the group's first
                                // type id, which is also the only choice marked selected.
                                canshu=new String[guigeBean.getDatas().size()];
                                for(int j=0;j<guigeBean.getDatas().size();j++){
                                    List<SubGWCBean> subs=new ArrayList<>();
                                    for(int i=0;i<guigeBean.getDatas().get(j).getTypedata().size();i++){
                                        TypeBean item=guigeBean.getDatas().get(j).getTypedata().get(i);
                                        if(i==0){
                                            canshu[j]=item.getId();
                                            subs.add(new SubGWCBean(item.getId(),item.getName(),true));
                                        }else{
                                            subs.add(new SubGWCBean(item.getId(),item.getName(),false));
                                        }
                                    }
                                    // The group's index is stored as its id string.
                                    // MyCanShuOnClickListenr parses it back to find this group's
                                    // slot in canshu.
                                    CanShuBean canShuBean=new CanShuBean(""+j,guigeBean.getDatas().get(j).getTypename(),subs);
                                    clist.add(canShuBean);
                                }

                                try {

                                    // Joins the selections with "|". Example: selections "12" and
                                    // "30" give the key "12|30", whose value in guigejb is the
                                    // goods id shown first.
                                    String str="";
                                    for(int i=0;i<canshu.length;i++){
                                        if(i==0){
                                            str=canshu[i];
                                        }else{
                                            str=str+"|"+canshu[i];
                                        }
                                    }
                                    // A key missing from guigejb throws JSONException, which the
                                    // inner catch handles, and no picture change happens.
                                    selgid=guigejb.get(str).toString();

                                    // Every goods entry whose id equals selgid is passed to
                                    // changePic.
                                    for(int i=0;i<guigeBean.getGoods().size();i++){
                                        if(guigeBean.getGoods().get(i).getGoods_id().equals(selgid)){
                                            selBottomDialog.changePic(guigeBean.getGoods().get(i));
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                //初始化商品规格
                                CommonAdapter<CanShuBean> cAdapter = new CommonAdapter<CanShuBean>(context, clist, R.layout.gwc_canshu_item) {

                                    @Override
                                    public void convert(ViewHolder helper, CanShuBean item) {
                                        helper.setText(R.id.type_name,item.getName());

                                        // Captured so that each choice's click listener knows
                                        // which canshu slot to overwrite.
                                        final String cid=item.getId();

                                        final List<SubGWCBean> sbs=item.getSubs();
                                        final CommonAdapter<SubGWCBean> subAdapter=new CommonAdapter<SubGWCBean>(context, sbs, R.layout.gwc_cs_sub_item) {
                                            @Override
                                            public void convert(ViewHolder helper, SubGWCBean item) {
                                                helper.setText(R.id.goods_name,item.getName());
                                                // The selected choice gets the highlight drawable
                                                // and the others a plain grey background.
                                                if(item.isSel()){
                                                    helper.getView(R.id.item_layout).setBackgroundResource(R.drawable.canshu_sel);
                                                }else{
                                                    helper.getView(R.id.item_layout).setBackgroundColor(getResources().getColor(R.color.gray_bg));
                                                }

                                                // The listener gets the group's choice list, this
                                                // choice's position and this grid adapter, so a tap
                                                // can reselect within the group and redraw only this
                                                // grid.
                                                helper.getConvertView().setOnClickListener(new MyCanShuOnClickListenr(cid,selBottomDialog,sbs,helper.getPosition(),this));

                                            }
                                        };

                                        GridView gridview= (GridView) helper.getView(R.id.sub_listview);
                                        gridview.setAdapter(subAdapter);
                                        // Sizes the grid to its children, since it is nested
                                        // inside a list row.
                                        CommonMethod. setListViewHeightBasedOnChildren(gridview);

                                    }
                                };

                                View sl_view = getLayoutInflater().inflate(R.layout.goods_jia_jian, null);
                                final TextView btn_jia = (TextView)V.f(sl_view,R.id.btn_jia);
                                final TextView btn_jian = (TextView)V.f(sl_view,R.id.btn_jian);
                                final TextView num_txt = (TextView)V.f(sl_view,R.id.num_txt);
                                btn_jia.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap parses the current quantity text and writes
                                        // back one more. Example: "1" becomes "2".
                                        String num=num_txt.getText().toString();
                                        num_txt.setText((Integer.valueOf(num)+1)+"");
                                    }
                                });
                                btn_jian.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String num=num_txt.getText().toString();
                                                // Each tap parses the current quantity text and
                                                // writes back one less.
                                                num_txt.setText((Integer.valueOf(num)-1)+"");
                                    }
                                });

                                selBottomDialog.setBtnOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selBottomDialog.dismiss();
                                    }
                                });
                                // The footer is added before setAdapter, which older ListView
                                // versions require.
                                canshulist.addFooterView(sl_view);

                                canshulist.setAdapter(cAdapter);
                            }

                        } catch (Exception e) {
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

    /**
     * Handles a tap on one spec choice. It makes that choice the only selected one in its group,
     * records it in canshu and resolves the matching goods for the dialog.
     */
    private class MyCanShuOnClickListenr implements View.OnClickListener {
        private List<SubGWCBean> sbs;
        private int postion;
        private CommonAdapter<SubGWCBean> subAdapter;
        private SelBottomDialog selBottomDialog;
        private String cid;

        public MyCanShuOnClickListenr(String id, SelBottomDialog selBottomDialog,List<SubGWCBean> sbs, int position, CommonAdapter<SubGWCBean> commonAdapter) {
            this.sbs = sbs;
            postion=position;
            subAdapter=commonAdapter;
            this.selBottomDialog=selBottomDialog;
            cid=id;
        }

        @Override
        public void onClick(View v) {

            // Clears every choice in the group before marking the tapped one, so exactly one stays
            // selected per group.
            for(int i=0;i<sbs.size();i++){
                sbs.get(i).setSel(false);
            }
            sbs.get(postion).setSel(true);
            subAdapter.setData(sbs);
            subAdapter.notifyDataSetChanged();

            try {
                SubGWCBean item=sbs.get(postion);
                Log.e("jia","cid="+cid);
                // cid is the group index written as a string. Example: cid "1" with the tapped id
                // "31" sets canshu[1] to "31".
                canshu[Integer.valueOf(cid)]=item.getId();

                // Rebuilds the "|"-joined key from all groups. Example: canshu {"12","31"} gives
                // "12|31".
                String str="";
                for(int i=0;i<canshu.length;i++){
                    if(i==0){
                        str=canshu[i];
                    }else{
                        str=str+"|"+canshu[i];
                    }
                }
                // If the new combination has no entry, the lookup throws JSONException and selgid
                // keeps its previous value.
                selgid=guigejb.get(str).toString();

                for(int i=0;i<guigeBean.getGoods().size();i++){
                    if(guigeBean.getGoods().get(i).getGoods_id().equals(selgid)){
                        selBottomDialog.changePic(guigeBean.getGoods().get(i));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Supplies two pages whose fragments are blank. The pager exists for the tab titles and
     * page-change events, while the shared list holds the content.
     */
    class FavourPageAdapter extends FragmentPagerAdapter {

        public FavourPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call returns a new empty fragment, so no page carries its own content.
            Fragment fragment=new Fragment();
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two titles below. Tab 0 is goods and tab 1 is stores
            // everywhere the current item is checked.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions other than 0 and 1 return a null title.
            String title=null;
            switch (position){
                case 0:
                    title="商品";
                    break;
                case 1:
                    title="店铺";
                    break;
            }
            return title;
        }
    }


}
