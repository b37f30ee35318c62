/*
 * Shows a two-pane category browser inside MainActivity: a left list of parent categories and a
 * right list of their child categories, each of which renders its goods in a grid. On view
 * creation the fragment finds its views and fires a network request. The success callback parses
 * the category JSON into the shared fenleiList and refreshes both adapters. The left adapter's pos
 * field is the only selection state; tapping a parent updates it and reloads the right pane from
 * fenleiList. Tapping a grid cell opens GoodsListActivity, and the search bar opens
 * SearchGoodListActy.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsListActivity;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.entity.fenleibeans.FenleiBean;
import cn.torvetec.www.yiyuanapp.entity.fenleibeans.SubBean;
import cn.torvetec.www.yiyuanapp.entity.fenleibeans.SubFeiLeiBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.MyGridView;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiFragment extends BaseFragment {



    private View fview;
    /**
     * Static, so the single fragment from newInstance and its fenleiList outlive any one view.
     */
    private static FenLeiFragment instance;
    private LinearLayout fragment;
    private MainActivity mainActivity;
    private RecyclerView left_list,right_list;
    private LinearLayout search_layout;
    private PointListAdapter pointListAdapter;
    private PointListAdapter2 pointListAdapter2;
    /**
     * Shared by reference with the left adapter; queryCategory refills this same object and the
     * tap handler reads children from it.
     */
    private List<FenleiBean> fenleiList=new ArrayList<>();//父分类

    /**
     * The first call creates the fragment; later calls return that same object.
     */
    public static FenLeiFragment newInstance() {
        if (instance == null)
            instance = new FenLeiFragment();
        return instance;
    }



    /**
     * Hosting this fragment in any activity other than MainActivity makes this cast throw
     * ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_fen_lei, container, false);
        initAll();
        return fview;
    }

    /**
     * fenleiList survives this; the next onCreateView builds new adapters, so the highlight
     * returns to row 0.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        left_list.setAdapter(null);
        right_list.setAdapter(null);
        fview = null;
        left_list = null;
        right_list = null;
        search_layout = null;
    }

    /**
     * mainActivity is assigned again in onCreateView, so it is non-null only from then until
     * detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * initView must run first, since initViewData and initEvent dereference the views it finds.
     */
    private void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }

    private void initView() {
        left_list= (RecyclerView) V.f(fview,R.id.left_list);
        right_list= (RecyclerView) V.f(fview,R.id.right_list);
        search_layout= (LinearLayout) V.f(fview,R.id.search_layout);
    }

    private void initData() {

    }

    /**
     * Starts the category request, then sets up both lists; each list's height is the window
     * height less a scaled margin, and the left list also gets a scaled width.
     */
    private void initViewData() {

        queryCategory();

        //左边分类
        pointListAdapter = new PointListAdapter(fenleiList);
        left_list.setHasFixedSize(false);
        left_list.setAdapter(pointListAdapter);

        LinearLayoutManager manager;
        manager = new LinearLayoutManager(mainActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        left_list.setLayoutManager(manager);
        left_list.setItemAnimator(new DefaultItemAnimator());


        // Width is 180*scaleWidth and height is windowHeight-262*scaleHeight, each truncated by
        // the int cast; with scaleWidth 1.5, scaleHeight 1.0 and windowHeight 1920 that gives 270
        // by 1658 pixels.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((int) (180 * mainActivity.scaleWidth), mainActivity.windowHeight - (int) (262*mainActivity.scaleHeight));
        left_list.setLayoutParams(lparams);

        //右边分类
        right_list.setHasFixedSize(false);
        right_list.setAdapter(pointListAdapter);

        LinearLayoutManager manager2;
        manager2 = new LinearLayoutManager(mainActivity);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        right_list.setLayoutManager(manager2);
        right_list.setItemAnimator(new DefaultItemAnimator());


        LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainActivity.windowHeight - (int)(262*mainActivity.scaleHeight));
        right_list.setLayoutParams(rparams);

        // Starts empty: getItemCount is 0 until setData is called.
        pointListAdapter2 = new PointListAdapter2();
        right_list.setAdapter(pointListAdapter2);
    }

    private void initEvent() {

        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainActivity, SearchGoodListActy.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends an empty parameter map; only the success callback changes state, so a failed request
     * leaves both lists as they were.
     */
    private void queryCategory() {
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=goods_class")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "sfenlei=" + s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            // get throws when code is missing, and toString lets both a numeric
                            // 200 and the string "200" pass; any other code changes nothing.
                            if (jb.get("code").toString().equals("200")) {
                                // datas and class_list must both be present; a missing key throws
                                // and skips the refresh below.
                                JSONArray ja = jb.getJSONObject("datas").getJSONArray("class_list");
                                // Clearing in place keeps the object the left adapter holds, so
                                // the adapter sees the new contents.
                                fenleiList.clear();
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each element is turned back into JSON text for Gson; if one
                                    // throws, earlier entries stay in fenleiList but no adapter is
                                    // notified.
                                    FenleiBean fl = BaseActivity.gson.fromJson(ja.get(i).toString(), FenleiBean.class);
                                    fenleiList.add(fl);
                                }
                                //刷新适配器
                                pointListAdapter.setData(fenleiList);
                                pointListAdapter.notifyDataSetChanged();

                                // With no categories the right list keeps whatever it already
                                // shows. Otherwise it shows the highlighted parent, falling back to
                                // the first one when the highlight is past the end of the list.
                                if (!fenleiList.isEmpty()) {
                                    if (pointListAdapter.pos >= fenleiList.size()) {
                                        pointListAdapter.pos = 0;
                                    }
                                    pointListAdapter2.setData(fenleiList.get(pointListAdapter.pos).getClass_list());
                                    pointListAdapter2.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQueryWithError();

    }



    /**
     * pos is private, yet the enclosing fragment reads and resets it in queryCategory, as Java
     * allows for nested classes.
     */
    public class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.MyViewHolder>  {

        /**
         * Index of the highlighted parent: it starts at 0, is set by a tap, and queryCategory puts
         * it back to 0 when it reaches or passes the list's size.
         */
        private int pos=0;
        List<FenleiBean> mListData;


        public PointListAdapter(List<FenleiBean> mListData) {
            this.mListData = mListData;
        }

        /**
         * Swaps the reference only; the caller must notify for the rows to change.
         */
        public void setData(List<FenleiBean> data){
            mListData = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fenlei_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        /**
         * The marker and background are reset first because recycled holders keep their last row's
         * look; without this, an old highlight reappears on another row.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final FenleiBean item = mListData.get(position);
            holder.xuanzhong.setVisibility(View.GONE);
            holder.txt_bg.setBackgroundColor(getResources().getColor(R.color.white));
            if(position==pos){
                holder.xuanzhong.setVisibility(View.VISIBLE);
                holder.txt_bg.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            }
            holder.name.setText(item.getGc_name());
            // Each bind makes a listener that captures this position; every data change here uses
            // notifyDataSetChanged, which rebinds, so the captured position stays current.
            holder.item_layout.setOnClickListener(new MyOnClickListener(position,item));
        }


        @Override
        public int getItemCount() {
            return mListData == null ? 0 : mListData.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder{
            LinearLayout item_layout,txt_bg;
            View xuanzhong;
            TextView name;
            public MyViewHolder(View itemView) {
                super(itemView);
                item_layout= (LinearLayout) V.f(itemView,R.id.item_layout);
                txt_bg= (LinearLayout) V.f(itemView,R.id.txt_bg);
                xuanzhong=  V.f(itemView,R.id.xuanzhong);
                name= (TextView) V.f(itemView,R.id.name);
            }
        }

        private class MyOnClickListener implements View.OnClickListener {
            FenleiBean item;
            int postion;

            public MyOnClickListener( int position, FenleiBean item) {
                this.item = item;
                postion = position;
            }

            @Override
            public void onClick(View view) {
                pos=postion;
                // A full refresh rebinds both the old and the new highlighted rows; tapping row 2
                // after row 0 clears row 0 and marks row 2.
                pointListAdapter.notifyDataSetChanged();

                // fenleiList is the same object as mListData in this code, so this shows the
                // tapped parent's children.
                pointListAdapter2.setData(fenleiList.get(pos).getClass_list());
                pointListAdapter2.notifyDataSetChanged();
            }
        }
    }



    //右边
    public class PointListAdapter2 extends RecyclerView.Adapter<PointListAdapter2.MyViewHolder>  {

        /**
         * Null until setData; getItemCount treats null as empty.
         */
        List<SubFeiLeiBean> mListData;

        public PointListAdapter2() {
        }
        public void setData(List<SubFeiLeiBean> data){
            mListData = data;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_fenlei_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder helper, final int position) {
            // One row per child category: its name goes in the header and its SubBean list fills
            // the grid.
            final SubFeiLeiBean item = mListData.get(position);
            helper.type_name.setText(item.getGc_name());

            // A new grid adapter is built on every bind, so a recycled holder's grid always
            // matches the item now bound to it.
            CommonAdapter sub=new CommonAdapter<SubBean>(mainActivity,item.getClass_list(),R.layout.fenlei_goods_item) {
                @Override
                public void convert(ViewHolder helper, final SubBean item) {
                    // The image load is skipped when goods_image is empty.
                    if(!item.getGoods_image().equals("")){
                        mainActivity.NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.goods_pic),R.drawable.banner_mr,R.drawable.banner_mr);
                    }
                    helper.setText(R.id.goods_name,item.getGoods_name());

                }
            };


            helper.sub_listview.setAdapter(sub);
            // Any grid cell opens the same screen with this row's SubFeiLeiBean as the subfenlei
            // extra, which putExtra takes as Serializable or Parcelable.
            helper.sub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent=new Intent(mainActivity, GoodsListActivity.class);
                    intent.putExtra("subfenlei",item);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mListData == null ? 0 : mListData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            MyGridView sub_listview;
            TextView type_name;
            public MyViewHolder(View itemView) {
                super(itemView);
                sub_listview= (MyGridView) V.f(itemView,R.id.sub_listview);
                type_name= (TextView) V.f(itemView,R.id.type_name);
            }
        }
    }


}
