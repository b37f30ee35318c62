/*
 * A search screen fragment, hosted by SearchGoodListActy, that shows either a history list of past
 * keywords or a paged grid of goods returned by the server. Past keywords are kept in a local
 * xUtils database through the shared manager, and the history rows are rebuilt from it whenever
 * the search box gains focus. Submitting a keyword, or tapping a history row, resets page to 1 and
 * calls queryGoodsList. Scrolling the grid to its end requests the next page until pages is
 * reached. A searchSeq counter lets each response tell whether it still belongs to the latest
 * search before it touches goodsList or the views.
 */
package cn.torvetec.www.yiyuanapp.fragment.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.entity.HistroyBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SearchFragmentForActivity extends BaseFragment {

    private View fview;
    public float scaleWidth;
    public float scaleHeight;
    private CommonAdapter<NewGoodsBean> gAdapter;
    private List<NewGoodsBean> goodsList = new ArrayList<NewGoodsBean>();
    /**
     * Next page to request. Reset to 1 for a new search, incremented by the scroll listener, and
     * rolled back by one when a later page fails.
     */
    public int page = 1;
    private boolean isloading = false;
    /**
     * Incremented on every first-page request; stale responses compare their captured value
     * against it.
     */
    private int searchSeq = 0;
    /**
     * Total page count derived from the server's count at 6 items per page; stays 0 until a
     * response is parsed.
     */
    private int pages;
    private int count = 0;
    private ListView listView;
    private RelativeLayout im_rl_left;
    private Button im_rl_right;
    public BaseActivity mymainActivity;
    private LinearLayout footer_ll;
    private GridView my_listview;
    private UserBean userBean;
    private SearchGoodListActy goodListActivity;
    /**
     * Filled from the fragment arguments and sent as the "key" request parameter.
     */
    private String id = "";
    /**
     * Must parse as an int, because queryGoodsList calls Integer.parseInt on it for every request.
     */
    private String type = "";
    private EditText im_tv_title;
    private SearchAdapter searchadapter;
    /**
     * Raw rows last read from the database, which can hold empty names and repeats.
     */
    private List<HistroyBean> data = new ArrayList<>();
    /**
     * Filtered history shown by SearchAdapter. Its constructor clears and refills this outer list.
     */
    List<HistroyBean> mdata = new ArrayList<>();
    private LinearLayout nodata;
    private View searchtop;
    private DbManager.DaoConfig config;
    private DbManager manager;
    private static SearchFragmentForActivity instance;
    /**
     * Keyword of the current search, reused by the scroll listener when it loads more pages.
     */
    private String text;
    private ImageView delete;
    private int postion;
    private String gid;

    public SearchFragmentForActivity() {
    }
    @SuppressLint("ValidFragment")
    public SearchFragmentForActivity(int pos, String id) {
        this.postion = pos;
        this.gid = id;
        page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast requires the host activity to be SearchGoodListActy; another host throws
        // ClassCastException here.
        goodListActivity = (SearchGoodListActy) getActivity();
        fview = inflater.inflate(R.layout.fragment_search_list, container, false);
        userBean = new UserBean(goodListActivity.userSPF);
        // getArguments() must be set before the view is created, since id and type are read here
        // without a null check.
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        scaleWidth = goodListActivity.scaleWidth;
        scaleHeight = goodListActivity.scaleHeight;
        // initAll runs after fview is inflated, because initView looks up every widget inside it.
        initAll();
        return fview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化所有方法
     */
    private void initAll() {
        // The order matters: the widgets must exist before the adapter is attached and before the
        // listeners are registered.
        initView();
        initData();
        initViewData();
        initEvent();
    }

    /**
     * 通过id实例化控件
     */
    private void initView() {
        my_listview = V.f(fview, R.id.my_listview);
        footer_ll = V.f(fview, R.id.footer_ll);
        im_rl_left = V.f(fview, R.id.im_rl_left);
        im_rl_right = V.f(fview, R.id.im_rl_right);
        im_tv_title = V.f(fview, R.id.im_tv_title);
        nodata = V.f(fview, R.id.nodata);
        listView = V.f(fview, R.id.listViews);
        searchtop = V.f(fview, R.id.rrrrr);
        delete = V.f(fview, R.id.search_iv);

        // The history header starts visible until the first results arrive.
        searchtop.setVisibility(View.VISIBLE);


        //xutils使用新版本数据库
        config = new DbManager.DaoConfig().setDbVersion(1)
                .setDbName("test")
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });
        //获取DbManager对象
        // This stores a row with an empty name each time the view is built. SearchAdapter skips
        // empty names, so such rows never appear in the history list.
        HistroyBean bean = new HistroyBean();
        bean.setName("");
        try {
            // manager is kept in a field and reused by the history save, load and clear code.
            manager = x.getDb(config);
            manager.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }


    }


    /**
     * 实例化数据
     */
    private void initData() {

        gAdapter = new CommonAdapter<NewGoodsBean>(goodListActivity, goodsList, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder helper, NewGoodsBean item) {
                // The picture is only requested for a non-empty URL; the same drawable serves as
                // placeholder and error image.
                if (!item.getGoods_image().equals("")) {
                    goodListActivity.NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.goods_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                }
                helper.setText(R.id.goods_info, item.getGoods_name());
                // The price is prefixed with a yuan sign, and the sales count with a "sold" label.
                helper.setText(R.id.goods_pirce, "￥" + item.getGoods_current_price());
                helper.setText(R.id.goods_sales, "已售" + item.getGoods_sales());

            }
        };
        my_listview.setAdapter(gAdapter);

    }

    /**
     * 视图数据绑定方法
     */
    private void initViewData() {

        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(goodListActivity, NewGoodsDetailActivity.class);
                // position indexes goodsList directly, because the grid adapter shows that same
                // list with no header rows.
                intent.putExtra("goodsid", goodsList.get(position).getGoods_id());
                startActivity(intent);
            }
        });

    }

    /**
     * 事件的监听
     */
    private void initEvent() {
        my_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last item visible. page is incremented
                // before the bound check, e.g. with pages 3 it reaches 4 and no request is sent.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    page++;
                    if (page <= pages) {
                        queryGoodsList(page, text);
                        // The footer is shown as a loading indicator and hidden again one second
                        // after the response.
                        footer_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        im_rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodListActivity.finish();
            }
        });
        im_rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text becomes the current keyword before it is saved and queried.
                text = im_tv_title.getText().toString();
                try {
                    saveDb();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                page = 1;
                queryGoodsList(page, text);
                // Moving focus to the back button takes it from the search box, whose focus
                // listener then hides the history list.
                im_rl_left.requestFocus();
            }
        });

        im_tv_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus swaps the result grid and empty view for the history list, which
                // is reloaded from the database each time.
                if (hasFocus) {
                    try {
                        Log.e("xxxxxxxxx", "qqq");
                        searchtop.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        my_listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.GONE);


                        ShowHistoryData();

                        // The delete listener is set again on every focus gain. It only asks for
                        // confirmation when there is at least one visible history entry.
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (searchadapter.getCount() > 0) {
                                    showErrorDialog();
                                }
                            }
                        });

                    } catch (DbException e) {
                        e.printStackTrace();
                    }


                } else {
                    searchtop.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }

        });
    }

    private void showErrorDialog() {
        // The dialog is sized with the host activity's scale factors.
        final ErrorDialog errorDialog = new ErrorDialog(getActivity(), R.style.MyDialog, "确定清空历史搜索吗", scaleWidth, scaleHeight);
        if (errorDialog != null) {
            errorDialog.show();
        }
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {// 确定按钮
            public void onClick(View v) {
                // Both in-memory lists are cleared and the list redrawn empty before every
                // HistroyBean row is removed from the database.
                data.clear();
                mdata.clear();
                searchadapter.notifyDataSetChanged();
                errorDialog.dismiss();
                try {
                    manager.delete(HistroyBean.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        errorDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {// 取消按钮
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
    }

    /**
     * Only a non-empty keyword reaches the duplicate check and the save.
     */
    private void saveDb() throws DbException {
        HistroyBean bean = new HistroyBean();

        String s = im_tv_title.getText().toString();
        //当长度大于0 ，并且每有存在相同字段时，添加进去
        if (s.length() > 0) {
            isHasSave(s);
        }
    }

    /**
     * Reloads every stored row into data and compares trimmed names. The raw text is saved only
     * when none match, e.g. stored "shoes " blocks a new "shoes".
     */
    private void isHasSave(String s) {

        try {

            HistroyBean bean = new HistroyBean();
            data = manager.findAll(HistroyBean.class);
            // An empty table skips the comparison and saves the keyword at once.
            if (data.size() > 0) {
                boolean flag = true;
                for (int i = 0; i < data.size(); i++) {
                    if (!(data.get(i).getName().trim().equals(s.trim()))) {
                    } else {
                        flag = false;
                    }
                }
                if (flag) {
                    bean.setName(s);
                    manager.save(bean);
                }
            } else {
                bean.setName(s);
                manager.save(bean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter from the current table contents, so the history shown reflects the
     * latest saves and deletes.
     */
    private void ShowHistoryData() throws DbException {

        //查询到数据库所有数据并添加至添加
        data = manager.findAll(HistroyBean.class);
        searchadapter = new SearchAdapter(data);
        listView.setAdapter(searchadapter);


    }


    /**
     * Shows the filtered history from mdata. Tapping a row searches for that keyword directly
     * without saving it again.
     */
    public class SearchAdapter extends BaseAdapter {
        public SearchAdapter(List<HistroyBean> data) {
            mdata.clear();
            for (int i = 0; i < data.size(); i++) {
                //跳过空记录和重复记录
                    if ((!(data.get(i).getName().equals(""))) && (!mdata.contains(data.get(i))))
                        mdata.add(data.get(i));
                }

        }
        @Override
        public int getCount() {
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_head_item, null);
            TextView textView = (TextView) view.findViewById(R.id.search_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an entry fills the search box and starts a fresh search from page 1.
                    text = mdata.get(position).getName();
                    im_tv_title.setText(text);
                    page = 1;
                    queryGoodsList(page, text);
                    im_rl_left.requestFocus();
                }
            });
            textView.setText(mdata.get(position).getName());
            return view;
        }
    }

    /**
     * 查询商品分页列表
     */
    private void queryGoodsList(final int page, final String text) {
        // Each first-page request starts a new search; later pages belong to the current one.
        final int seq = page == 1 ? ++searchSeq : searchSeq;
        // The request carries the key, page, an optional type, a page size of 6 and the keyword.
        goodListActivity.getQueryMethod().setUrl("https://api.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", id);
                        map.put("page", String.valueOf(page));
                        Log.e("jia", "page=" + page);
                        // type is only sent when it parses to 1; any other number leaves it out.
                        if (Integer.parseInt(type) == 1) {
                            map.put("type", type);
                        }
                        // This page size must match the divisor used when pages is computed from
                        // count.
                        map.put("num", "6");
                        map.put("search_name", text);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean is) {
                        Log.e("jia", "sgoodlist=" + s);
                        // Responses that belong to an earlier search are ignored.
                        if (seq != searchSeq) {
                            return;
                        }
                        try {
                            JSONObject jb = new JSONObject(s);
                            // Only state "1" is treated as success. Any other state on a later
                            // page rolls page back so the next scroll retries it.
                            if (jb.get("state").toString().equals("1")) {
                                JSONArray ja = jb.getJSONObject("result").getJSONArray(
                                        "goods_list");
                                try {
                                    count = Integer.valueOf(jb.getJSONObject("result").get(
                                            "count").toString());
                                    // Ceiling division by 6, e.g. count 14 gives 14 / 6 + 1 = 3
                                    // pages, and count 12 gives exactly 2. If count cannot be
                                    // parsed, count becomes 0 and pages keeps its previous value.
                                    if (count % 6 == 0) {
                                        pages = count / 6;
                                    } else {
                                        pages = (count / 6) + 1;
                                    }
                                } catch (Exception e) {
                                    count = 0;
                                    e.printStackTrace();
                                }
                                // The first page replaces the list; later pages append to it.
                                if (page == 1) {
                                    goodsList.clear();
                                }
                                for (int i = 0; i < ja.length(); i++) {
                                    NewGoodsBean goodsBean = BaseActivity.gson.fromJson(ja.get(i)
                                            .toString(), NewGoodsBean.class);
                                    goodsList.add(goodsBean);
                                }

                                // Results replace the history list once a page has arrived.
                                searchtop.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                gAdapter.setData(goodsList);
                                gAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                // The captured request page is used to roll back, so the field
                                // ends one below the page that failed.
                                SearchFragmentForActivity.this.page = page - 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (page > 1) {
                                SearchFragmentForActivity.this.page = page - 1;
                            }
                        } finally {
                            // Runs on success, on a bad state and on a parse error alike, so the
                            // grid or the empty view always matches the total list size.
                            if (goodsList.size() > 0) {
                                my_listview.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                my_listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                            // The footer stays visible for one second after the response before it
                            // is hidden.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isloading = false;
                                    footer_ll.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    public void error() {
                        // A failure of an outdated request changes neither page nor the views.
                        if (seq != searchSeq) {
                            return;
                        }
                        // Rolling back lets the next scroll to the end request the same page
                        // again.
                        if (page > 1) {
                            SearchFragmentForActivity.this.page = page - 1;
                        }
                        if (goodsList.size() > 0) {
                            my_listview.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        } else {
                            my_listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isloading = false;
                                footer_ll.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                })
                .toQueryWithError();

    }


}
