/*
 * Shows the community tab: a header with the user's avatar, nickname, clock-in day count and
 * clock-in button, a horizontal strip of communities, up to four articles and a paged list of
 * recommended topics. Two server calls feed it: initData fills the header, strip and articles, and
 * getReadBook loads topic pages into tplist. Both run again when the tab becomes visible or the
 * fragment resumes, and getReadBook first runs from onActivityCreated. The page and pages fields
 * link getReadBook to the scroll-bottom listener, which asks for the next page until the last one.
 * All the network calls go through the hosting MainActivity's query builder.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.CommunityActivity;
import cn.torvetec.www.yiyuanapp.acty.ComplaintActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.WenJuanActivity;
import cn.torvetec.www.yiyuanapp.acty.shequ.MoreReadActivty;
import cn.torvetec.www.yiyuanapp.acty.shequ.MoreReadDetitle;
import cn.torvetec.www.yiyuanapp.acty.shequ.MySheQuAqctivity;
import cn.torvetec.www.yiyuanapp.acty.shequ.TuiJianYueDuDetitle;
import cn.torvetec.www.yiyuanapp.adapter.NewShouYeRecylerViewAdapter;
import cn.torvetec.www.yiyuanapp.adapter.SheQuAdapter;
import cn.torvetec.www.yiyuanapp.entity.Shequ.SheQuInfo;
import cn.torvetec.www.yiyuanapp.entity.Shequ.ShequReadBook;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Topiclist;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.CircleImageView;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SheQuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Total topic count reported by the server; getReadBook divides it by num to get pages.
     */
    int count;
    private static SheQuFragment instance;
    private MainActivity mainActivity;

    private ImageView wenjuan, tousu_image;
    private CircleImageView user_ico;
    private TextView user_name, time;
    private RecyclerView recycler_view;
    private StaggeredGridLayoutManager layoutManager;
    private NewShouYeRecylerViewAdapter adapter;
    private SheQuInfo sheQuInfo;
    private SheQuAdapter sheQuAdapter;
    private MyListView listview;
    private MyDemoAdapter demoAdapter;
    private UserBean bean;
    private ListView news_layout;
    private Button button;
    private TextView text_tishi;
    private NestedScrollViewBottom scrollview;
    /**
     * Total topic page count; it stays 0 until a response carries a count, so reaching the bottom
     * before then only shows the hint text.
     */
    private int pages;
    private ImageView read_more_image;
    private List<Topiclist> tplist = new ArrayList<Topiclist>();
    /**
     * 当前页
     */
    private int page = 1;
    private int num = 3;//每页条数,根据需求调整

    public static SheQuFragment newInstance() {
        return new SheQuFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before onCreateView has built the views, so this reload only
        // happens once initData's callbacks have views to fill.
        if (isVisibleToUser && isVisible()) {
            initData();
            // Resetting to page 1 makes getReadBook clear tplist before adding, so a reload
            // replaces the topics rather than appending duplicates.
            page = 1;
            getReadBook(page);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // The login key sent with every request comes from this bean, which is read from the
        // activity's user preferences.
        bean = new UserBean(mainActivity.userSPF);
        View v = inflater.inflate(R.layout.shequ_fragment_layout, null);
        scrollview = (NestedScrollViewBottom) v.findViewById(R.id.scrollview);
        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        listview = (MyListView) v.findViewById(R.id.listview);
        text_tishi = (TextView) v.findViewById(R.id.text_tishi);
        tousu_image = (ImageView) v.findViewById(R.id.tousu_image);
        tousu_image.setOnClickListener(this);
        wenjuan = (ImageView) v.findViewById(R.id.wenjuan);
        user_name = (TextView) v.findViewById(R.id.user_name);
        time = (TextView) v.findViewById(R.id.tv_katime);
        button = (Button) v.findViewById(R.id.shequ_btn);
        button.setOnClickListener(this);
        read_more_image = (ImageView) v.findViewById(R.id.read_more_image);
        read_more_image.setOnClickListener(this);
        wenjuan.setOnClickListener(this);
        // community_list and article_list start as empty lists, so the adapters have data before
        // the first response; initData later swaps in the server's lists.
        adapter = new NewShouYeRecylerViewAdapter(community_list);
        sheQuAdapter = new SheQuAdapter(mainActivity, mainActivity, tplist, bean);
        listview.setAdapter(sheQuAdapter);
        //每次进来都是list定位到最后一条数据。
        listview.setSelection(sheQuAdapter.getCount() - 1);
        news_layout = (MyListView) v.findViewById(R.id.news_layout);
        user_ico = (CircleImageView) v.findViewById(R.id.user_ico);
        user_ico.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(mainActivity, TuiJianYueDuDetitle.class);
                // Positions match tplist because sheQuAdapter was built on tplist and getReadBook
                // hands it the same list.
                in.putExtra("topicid", tplist.get(position).getTopic_id());
                startActivity(in);
            }
        });
        news_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mainActivity, MoreReadDetitle.class);
                // Positions are 0 to 3 at most, because MyDemoAdapter caps its count at four items
                // of article_list.
                intent.putExtra("article_title", article_list.get(position).article_title);
                intent.putExtra("article_url", article_list.get(position).article_url);
                intent.putExtra("share_content", article_list.get(position).article_content);
                startActivity(intent);
            }
        });


        //控制显示列数，这里设置成水平方向，显示一列
        int spanCount = 1;
        layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.HORIZONTAL);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewShouYeRecylerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int p) {
                Intent intent = new Intent(mainActivity, CommunityActivity.class);
                intent.putExtra("comm_id", data);
                // p indexes community_list, the same list initData passed to adapter.setData.
                intent.putExtra("name", community_list.get(p).comm_name);
                startActivity(intent);
            }
        });
        scrollview.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {

            @Override
            public void scrollBottom() {
                // Loads one more page per bottom hit until pages is reached, for example page 2 of
                // 3 moves to page 3 and then shows the hint.
                if (page < pages) {
                    page++;
                    getReadBook(page);

                } else {
                    text_tishi.setVisibility(View.VISIBLE);

                }
            }
        });
        // addView creates demoAdapter, which initData's callback needs, so it has to run before
        // any info response arrives.
        addView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the bean so a login or logout made in another screen changes the key for the
        // next requests.
        bean = new UserBean(mainActivity.userSPF);
        if (getUserVisibleHint()) {
            initData();
            page = 1;
            getReadBook(page);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads whatever page is current, which is page 1 on a first creation.
        getReadBook(page);
    }

    private void initData() {

        mainActivity.getQueryMethod().setUrl("https://www.app.example/mobile2/index.php?act=shequ&op=shequinfo")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", bean.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                // The phone key is the only parameter, so the response describes the logged-in
                // user.
                Log.e("xxxxxxddxxxxxxxx", s);
                try {
                    JSONObject jb = new JSONObject(s);
                    // A state of -1 clears the login flag and the stored uid, key and username,
                    // then shows the server's error text.
                    if (jb.get("state").toString().equals("-1")) {
                        MyApplication.getInstance().isLoging = false;
                        bean = new UserBean(mainActivity.userSPF);
                        bean.setUid("");
                        bean.setPhoneKey("");
                        bean.setUsername("");
                        bean.saveUser2Spf(mainActivity.userSPF);
                        Toast.makeText(mainActivity, jb.get("error").toString(), Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON stops here, before Gson parses it, so the views keep their
                    // old content.
                    return;
                }
                Gson gson = new Gson();
                sheQuInfo = gson.fromJson(s, SheQuInfo.class);
                // The views are filled only on state 1; after the logout branch above the response
                // is still parsed, but nothing is shown unless the state is 1.
                if (sheQuInfo.state == 1) {
                    mainActivity.NetWorkImageView(sheQuInfo.result.user_icon, user_ico, R.mipmap.tx_mr, R.mipmap.tx_mr);
                    user_name.setText(sheQuInfo.result.user_nickname);
                    // A missing clock_day is shown as zero days.
                    if (sheQuInfo.result.clock_day == null) {
                        time.setText("已经累计打卡0天");

                    } else {
                        time.setText("已经累计打卡" + sheQuInfo.result.clock_day + "天");
                    }
                    community_list = sheQuInfo.result.community_list;
                    adapter.setData(community_list);
                    article_list = sheQuInfo.result.article_list;
                    // The more-articles icon appears only when there are at least four articles,
                    // which is the number the article list can show.
                    if (article_list.size() >= 4) {
                        read_more_image.setVisibility(View.VISIBLE);
                    }
                    demoAdapter.setData(article_list);
                    // has_clock 0 means not yet clocked in today, so the button stays enabled; any
                    // other value disables it.
                    if (sheQuInfo.result.has_clock == 0) {
                        button.setText("未打卡");
                        button.setEnabled(true);
                    } else {
                        button.setText("已打卡");
                        button.setEnabled(false);
                    }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_ico:
                // Avatar taps do nothing until initData has stored a response that has a result.
                if (sheQuInfo == null || sheQuInfo.result == null) {
                    break;
                }
                Intent in = new Intent(mainActivity, MySheQuAqctivity.class);
                in.putExtra("uid", bean.getUid());
                in.putExtra("user_icon", sheQuInfo.result.user_icon);
                in.putExtra("username", sheQuInfo.result.user_nickname);
                startActivity(in);
                break;
            case R.id.shequ_btn:
                daka();
                break;
            case R.id.read_more_image:
                startActivity(new Intent(mainActivity, MoreReadActivty.class));
                break;
            case R.id.tousu_image:
                startActivity(new Intent(mainActivity, ComplaintActivity.class));
                break;
            case R.id.wenjuan:
                startActivity(new Intent(mainActivity, WenJuanActivity.class));
                break;
        }
    }

    /**
     * Sends the clock-in request with the user's key and, on state 1, disables the button at once
     * and then calls initData to fetch the new day count.
     */
    private void daka() {
        mainActivity.getQueryMethod().setUrl("https://www.app.example/mobile2/index.php?act=shequ&op=daka")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", bean.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.e("xxxxxxxxx", s);
                try {
                    JSONObject jb = new JSONObject(s);
                    if (jb.getInt("state") == 1) {
                        button.setText("已打卡");
                        button.setEnabled(false);
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();

    }

    /**
     * These references are reassigned by initData, and the click listeners read them directly, so
     * they always index what the adapters were last given.
     */
    private List<SheQuInfo.SheQuCList> community_list = new ArrayList<>();
    private List<SheQuInfo.SheQuAList> article_list = new ArrayList<>();

    private void addView() {
        demoAdapter = new MyDemoAdapter(article_list);
        news_layout.setAdapter(demoAdapter);


    }

    /**
     * Lists article titles and shows no more than the first four entries of the list it was last
     * given.
     */
    public class MyDemoAdapter extends BaseAdapter {
        List<SheQuInfo.SheQuAList> marticle_list;

        public MyDemoAdapter(List<SheQuInfo.SheQuAList> article_list) {
            this.marticle_list = article_list;
        }

        /**
         * Keeps the caller's list rather than copying it and redraws at once.
         */
        public void setData(List<SheQuInfo.SheQuAList> article_list) {
            this.marticle_list = article_list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Equivalent to Math.min(size, 4): six articles show four rows, two show two, and an
            // empty list shows none.
            return marticle_list.size() < 4 ? marticle_list.size() : 4;

        }

        @Override
        public Object getItem(int position) {
            return marticle_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so each row shows
            // only the article title.
            View view = LayoutInflater.from(mainActivity).inflate(R.layout.shequ_news_item_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.teeee);
            textView.setText(marticle_list.get(position).article_title);
            return view;
        }
    }

    /**
     * 获取推广阅读
     *
     * @param page
     */
    private void getReadBook(final int page) {
        Log.d("duke", "55555555");
        mainActivity.getQueryMethod()
                .setUrl("https://www.app.example/mobile2/index.php?act=shequ&op=tuijianhuati")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", bean.getPhoneKey());
                        map.put("page", page + "");
                        // num sets the page size, so the server returns at most num topics per
                        // request.
                        map.put("num", num + "");
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    private ShequReadBook date;

                    @Override
                    public void success(String s, boolean b) {
                        Log.d("duke", "BOOKREAD======" + s);
                        // Only a first-page response empties tplist, so later pages append to what
                        // is already shown.
                        if (page == 1) {
                            tplist.clear();
                        }
                        Gson gson = new Gson();
                        date = gson.fromJson(s, ShequReadBook.class);
                        if (date != null && !date.equals("")) {
                            if (Integer.valueOf(date.getState()) == 1 && date.getResult() != null && !date.getResult().equals("")) {
                                if (date.getResult().getCount() != null && !date.getResult().getCount().equals("")) {
                                    count = Integer.parseInt(date.getResult().getCount());
                                    /**
                                     * 获取总页数
                                     */
                                    if (count % num == 0) {
                                        pages = count / num;
                                    } else {
                                        pages = count / num + 1;
                                    }
                                }

                                // Responses with an empty or missing topic list leave tplist and
                                // the adapter unchanged, apart from the clearing done for page 1.
                                if (date.getResult().getTopic_list() != null && date.getResult().getTopic_list().size() > 0) {
                                    if (date.getResult().getTopic_list().size() > 0) {
                                        for (int i = 0; i < date.getResult().getTopic_list().size(); i++) {
                                            tplist.add(date.getResult().getTopic_list().get(i));

                                        }
                                    }
                                    // Passes the same tplist back so the list adapter and the item
                                    // click listener stay on one list.
                                    sheQuAdapter.setData(tplist);
                                    sheQuAdapter.notifyDataSetChanged();

                                }
                            }

                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                    }
                })
                .toQueryWithError();
    }


}
