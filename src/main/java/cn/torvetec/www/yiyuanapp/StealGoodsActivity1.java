/*
 * Shows a timed flash-sale screen: a Gallery of twelve two-hour slots, a list of goods for the
 * selected slot, and a countdown in the list header. Server time is fetched first, and its hour
 * goes to GetTimeList for one status label per slot. The slot labelled "抢购中" becomes type and is
 * selected. Selecting a slot compares its 1-based number with type to set flag and the header
 * texts, then requests page 1 of that slot's goods. Each response sets allSecond and restarts a
 * one-second Timer whose task posts to mHandler, which counts down and redraws the digits.
 */
package cn.torvetec.www.yiyuanapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.goods.StealGoodsBean;
import cn.torvetec.www.yiyuanapp.util.GetTimeList;
import cn.torvetec.www.yiyuanapp.util.SPUtils;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StealGoodsActivity1 extends BaseActivity {
    private MyListView listView;
    private NestedScrollViewBottom scrollViewBottom;
    private ImageView imageView;
    private TextView time1, time2, time3;
    private TextView title;
    private ImageView share;
    private Gallery gallery;
    private String type;
    private View nodata;

    /**
     * Reset to 1 on every slot selection; nothing in this class moves it to a later page.
     */
    int page = 1;

    private TextView textViewleft;
    private TextView textViewright;
    private MyBaseAdapter adapter2;
    /**
     * list holds the twelve slot start labels from initTopTab; newlist holds the status label for
     * each slot at the same index.
     */
    private List<String> list = new ArrayList<>();
    private List<String> newlist = new ArrayList<>();
    /**
     * Starts empty so MyBaseAdapter has a list before any response arrives; replaced only when a
     * response brings goods.
     */
    private List<StealGoodsBean.MyBean> date = new ArrayList<>();

    private PtrClassicFrameLayout refresh;//下拉刷新
    private GalleryAdapter adapter;
    private StealGoodsBean goodsBean;
    /**
     * Latest parsed result, whose PanicEndTotalSecond decides which countdown runs.
     */
    StealGoodsBean.StGoodsBean stresult;
    String systemTime;
    private long systemtime;
    /**
     * "1" means the selected slot is the running one, "2" a later slot and "0" an earlier one; it
     * is set in onItemSelected before the request and read by MyBaseAdapter.getView for every row.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steal_activity1);
        initAll();
    }

    @Override
    public void initView() {
        scrollViewBottom = V.f(this, R.id.steal_activity_nsl);
        imageView = V.f(this, R.id.back_title);
        imageView.setOnClickListener(this);
        share = V.f(this, R.id.share);
        // INVISIBLE hides the share icon but keeps its space in the title bar.
        share.setVisibility(View.INVISIBLE);
        share.setOnClickListener(this);
        title = V.f(this, R.id.activity_title);
        title.setText("限时抢");
        gallery = V.f(this, R.id.gallery);
        nodata = V.f(this, R.id.nodata);
        // Fills list here, before initData builds the GalleryAdapter from it.
        initTopTab();//加载时间
        listView = V.f(this, R.id.my_listview);
        refresh = V.f(this, R.id.ptr_goods_colum);
        // Inflated without a parent and added as the list header, so the countdown scrolls
        // together with the goods rows.
        View viewtop = LayoutInflater.from(this).inflate(R.layout.steal_activity_top, null);//顶部倒计时布局

        time1 = viewtop.findViewById(R.id.steal_activity_top_tv_time1);
        time2 = viewtop.findViewById(R.id.steal_activity_top_tv_time2);
        time3 = viewtop.findViewById(R.id.steal_activity_top_tv_time3);
        textViewleft = viewtop.findViewById(R.id.steal_activity_ll_time1);//活动中
        textViewright = viewtop.findViewById(R.id.steal_activity_ll_time2);//距结束
        time1.getBackground().setAlpha(255);//0~255透明度值
        time2.getBackground().setAlpha(255);//0~255透明度值
        time3.getBackground().setAlpha(255);//0~255透明度值

        listView.addHeaderView(viewtop);//给listview头添加布局
        //将倒计时字体设置为数字字体
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DS-DIGI.TTF");
        time1.setTypeface(typeFace);
        time2.setTypeface(typeFace);
        time3.setTypeface(typeFace);

    }

    //设置头部时间段
    private void initTopTab() {
        // Twelve labels in two-hour steps; index i is slot number i + 1, the type sent to the
        // server, so "14:00" at index 7 is type "8".
        list.add("00:00");
        list.add("02:00");
        list.add("04:00");
        list.add("06:00");
        list.add("08:00");
        list.add("10:00");
        list.add("12:00");
        list.add("14:00");
        list.add("16:00");
        list.add("18:00");
        list.add("20:00");
        list.add("22:00");
    }

    //获取系统时间
    private void getSystemTime() {
        // Asks the server for its time so the slot statuses follow the server clock rather than
        // the device clock.
        RequestParams params = new RequestParams("https://api.shop.example/mobile2/index.php?act=home&op=service_time");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("xxxxxxxx", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int state = object.getInt("state");
                    // Any state other than 1 leaves the gallery without an adapter and no goods
                    // are loaded.
                    if (state == 1) {
                        systemTime = object.getJSONObject("result").getString("service_time");//获取系统时间
                        // Parses with the device's default time zone; a malformed string raises
                        // ParseException, which is caught below.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date data = format.parse(systemTime);
                        long mm = data.getTime();//这是一个long型的时间

                        // Keeps only the hour of day, so a service time of 15:30:00 gives nums 15.
                        SimpleDateFormat formatee = new SimpleDateFormat("HH");

                        String show = formatee.format(mm);
                        int nums = Integer.parseInt(show);
                        Log.e("xxxxxxxx", "zzzzzzzzz" + nums);
                        // Otherwise the device clock's hour minus one is used instead of the
                        // server hour.
                        if (!String.valueOf(nums).equals("")) {
                            //将int 类型数字传进来
                            newlist = GetTimeList.gettimeList(nums);//取出集合返回给我
                            Log.e("xxxxxxxx", "zzzzzzsszzz" + nums);
                        } else {
                            SimpleDateFormat formatter = new SimpleDateFormat("HH");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String str = formatter.format(curDate);
                            newlist = GetTimeList.gettimeList(Integer.parseInt(str) - 1);
                            Log.e("xxxxxxxx", "zzzzzzzzqqqz");
                        }
                        // The adapter reads newlist by the same index as list, so both must hold
                        // one entry per slot.
                        adapter = new GalleryAdapter(StealGoodsActivity1.this, list, newlist);
                        gallery.setAdapter(adapter);
                        // Each slot labelled "抢购中" sets type to its 1-based number and is
                        // selected; if several match, the last one wins. The selection triggers
                        // the listener from initEvent, which loads that slot's goods.
                        for (int i = 0; i <= 12; i++) {
                            if (newlist.get(i).equals("抢购中")) {
                                type = String.valueOf(i + 1);
                                gallery.setSelection(i);//选中正在抢购的时间段
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            // Errors and cancellation are ignored: no retry, and the gallery stays empty.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    @Override
    public void initViewData() {
    }

    @Override
    public void initData() {
        //给listview设置适配器
        adapter2 = new MyBaseAdapter(date);
        listView.setAdapter(adapter2);
        //获取系统时间
        getSystemTime();
    }

    @Override
    public void initEvent() {
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one of the three conditions holds. With type "8", position 7 gives 8
                // (running, flag "1"), position 9 gives 10 (later, flag "2") and position 2 gives
                // 3 (ended, flag "0").
                if (String.valueOf(position + 1).equals(type)) {
                    flag = "1";
                    textViewright.setText("距结束");
                    textViewleft.setText("抢购中");
                    // Only the running slot clears the old count here before the new response sets
                    // it.
                    allSecond = 0;
                    page = 1;
                    getDatePage(page, String.valueOf(position + 1));
                    Log.e("xxxxxxxxx", "1");
                }
                if ((position + 1) > Integer.parseInt(type)) {
                    flag = "2";
                    textViewright.setText("距开始");
                    textViewleft.setText("活动即将开始");
                    page = 1;
                    getDatePage(page, String.valueOf(position + 1));
                    Log.e("xxxxxxxxxxxx", "2");
                }
                if ((position + 1) < Integer.parseInt(type)) {
                    flag = "0";
                    textViewright.setText("已结束");
                    textViewleft.setText("活动已结束");
                    page = 1;
                    getDatePage(page, String.valueOf(position + 1));
                    Log.e("xxxxxxxxxxxx", "0");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The bottom-reached callback does nothing, so scrolling down never loads another page.
        scrollViewBottom.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.share:
                // Opens the share panel with a fixed URL; the icon is hidden, so this runs only if
                // it is made visible elsewhere.
                OnekeyShare share = new OnekeyShare();
                share.setUrl("www.baidu.com");
                share.show(this);
                break;
        }
    }

    /**
     * 限时抢活动详情数据
     */
    private void getDatePage(final int i, final String type) {
        // Sends the page number and the slot type; the response sets the countdown, the goods list
        // and the no-data view.
        new QueryMethod().setUrl("https://api.shop.example/mobile2/index.php?act=home&op=panic_goodsLists")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("page", String.valueOf(i));
                        map.put("type", type);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("xxxxxxxx", s);
                        goodsBean = gson.fromJson(s, StealGoodsBean.class);//解析json
                        // Only state 1 updates the screen; other states leave the previous list
                        // and countdown in place.
                        if (goodsBean.state == 1) {
                            //倒计时接口
                            stresult = goodsBean.result;
                            // PanicEndTotalSecond picks the case: between 0 and 7200 it counts
                            // that value down with code 2; above 7200 it counts the value minus
                            // 7200 with code 4; zero, negative or exactly 7200 shows zeros with
                            // code 3.
                            if (stresult.PanicEndTotalSecond > 0 && stresult.PanicEndTotalSecond < 7200) {
                                //倒计时
                                if (stresult.PanicEndTotalSecond / 3600 >= 0) {
                                    allSecond = stresult.PanicEndTotalSecond;
                                    // Hours, minutes and seconds without zero padding: 3725 shows
                                    // "1", "2", "5".
                                    time1.setText(String.valueOf(allSecond / 3600));
                                    time2.setText(String.valueOf(allSecond % 3600 / 60));
                                    time3.setText(String.valueOf(allSecond % 60));
                                    // Each response replaces the previous timer and task, so the
                                    // message code (2 or 4) follows the latest response.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            message.what = 2;
                                            mHandler.sendMessage(message);
                                        }
                                    };
                                    // The task runs on the timer's own daemon thread, so it only
                                    // posts a Message and mHandler changes the views. The first
                                    // run has no delay, so 3725 is shown and then at once drops to
                                    // 3724.
                                    timer = new Timer(true);
                                    //立即执行，之后每隔1000毫秒执行一次
                                    timer.schedule(task, 0, 1000);
                                }
                            } else if (stresult.PanicEndTotalSecond > 7200) {

                                // Time until the next session: 7500 gives 300, shown as "0", "5",
                                // "0".
                                allSecond = stresult.PanicEndTotalSecond - 7200;
                                //距下一场时间
                                time1.setText(String.valueOf(allSecond / 3600));
                                time2.setText(String.valueOf(allSecond % 3600 / 60));
                                time3.setText(String.valueOf(allSecond % 60));
                                Log.e("xxxxxxxxx", stresult.PanicEndTotalSecond + "");

                                // Cancelling the previous timer keeps a single task feeding
                                // mHandler, so ticks are not doubled after a new response.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 4;
                                        mHandler.sendMessage(message);
                                    }
                                };
                                timer = new Timer(true);
                                //立即执行，之后每隔1000毫秒执行一次
                                timer.schedule(task, 0, 1000);

                            } else {
                                //结束时间为 00 0:0 0:0
                                allSecond = 0;
                                Message message = new Message();
                                message.what = 3;
                                mHandler.sendMessage(message);

                            }

                            // An empty list still goes to the adapter, so old rows are cleared
                            // while the no-data view is shown. The date field changes only when
                            // goods are present.
                            if (goodsBean.result.goods_list.size() > 0) {
                                date = goodsBean.result.goods_list;
                                nodata.setVisibility(View.GONE);//没有视图隐藏
                                adapter2.setDate(goodsBean.result.goods_list);
                            } else {
                                adapter2.setDate(goodsBean.result.goods_list);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    // Request failures are ignored; the previous list and countdown stay on
                    // screen.
                    @Override
                    public void error() {
                    }
                }).toQuery();
    }

    /**
     * One task and one timer per screen, replaced on each response and cancelled in onDestroy.
     */
    private TimerTask task;
    private Timer timer;

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new ticks are queued; then pending messages are
        // dropped so mHandler does not update views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Codes 2 and 4 stop updating once the count has shown zero, leaving zero
     * shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 2 and 4 are handled the same way. With allSecond at 61, one tick gives 60,
            // shown as "0", "1", "0". allSecond keeps falling below zero while the timer still
            // runs.
            if (msg.what == 2) {
                allSecond = allSecond - 1;
                if (allSecond >= 0) {
                    time1.setText(String.valueOf(allSecond / 3600));
                    time2.setText(String.valueOf(allSecond % 3600 / 60));
                    time3.setText(String.valueOf(allSecond % 60));
                }
            }
            if (msg.what == 4) {
                allSecond = allSecond - 1;
                if (allSecond >= 0) {
                    time1.setText(String.valueOf(allSecond / 3600));
                    time2.setText(String.valueOf(allSecond % 3600 / 60));
                    time3.setText(String.valueOf(allSecond % 60));
                }
            }
            if (msg.what == 3) {
                // Code 3 writes two-digit "00", unlike the unpadded digits of a tick.
                time1.setText("00");
                time2.setText("00");
                time3.setText("00");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set by each response, reset to 0 when the running slot is selected, and decreased by
     * mHandler on each tick.
     */
    int allSecond;


    /**
     * One cell per slot, showing its start time above its status label.
     */
    public class GalleryAdapter extends BaseAdapter {
        private Context context;
        List<String> list;
        List<String> snewlist;

        public GalleryAdapter(Context context, List<String> list, List<String> newlist) {
            this.context = context;
            this.list = list;
            this.snewlist = newlist;
        }

        @Override
        public int getCount() {
            // The count follows list (twelve slots), not snewlist.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled cell's Holder so each cell looks up its two TextViews only once.
            Holder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
                holder = new Holder();
                holder.textview = (TextView) view.findViewById(R.id.news_title);
                holder.textViewa = (TextView) view.findViewById(R.id.tab_item_tv);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            //判断是否有数据
            String tv1 = "";
            String tv2 = "";
            // If snewlist has no entry at this index, the exception is swallowed and the status
            // text stays empty.
            try {
                tv1 = list.get(i);
                tv2 = snewlist.get(i);
            } catch (Exception e) {
            }
            holder.textview.setText(tv1);
            holder.textViewa.setText(tv2);
            return view;
        }

        class Holder {
            TextView textview;
            TextView textViewa;
        }
    }

    //适配器
    public class MyBaseAdapter extends BaseAdapter {
        /**
         * Read by index in getView; setDate swaps in a new list and redraws the rows.
         */
        public List<StealGoodsBean.MyBean> mdate;

        public MyBaseAdapter(List<StealGoodsBean.MyBean> date) {
            this.mdate = date;
        }

        public void setDate(List<StealGoodsBean.MyBean> date) {
            this.mdate = date;
            notifyDataSetChanged();//通知datasetchanged该数据更新
        }

        @Override
        public int getCount() {
            return mdate.size();
        }

        @Override
        public Object getItem(int i) {
            return mdate.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The button depends on flag: "2" and "0" disable it with a fixed label; "1" enables it
         * only while goods_left is above zero. Each case sets the state again on a recycled row,
         * so no old state is left over.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            MyViewHolder holder = null;
            if (view == null) {
                holder = new MyViewHolder();
                view = LayoutInflater.from(StealGoodsActivity1.this).inflate(R.layout.steal_goods_item, null);
                holder.use = view.findViewById(R.id.steal_goods_item_tv_use);
                holder.icon = view.findViewById(R.id.steal_goods_item_iv);
                holder.btn = view.findViewById(R.id.steal_goods_item_btn);
                holder.name = view.findViewById(R.id.steal_goods_item_tv_title);
                holder.descript = view.findViewById(R.id.steal_goods_item_tv_content);
                holder.price = view.findViewById(R.id.steal_goods_item_tv_price);
                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }
            if (flag.equals("2")) {
                holder.btn.setEnabled(false);
                holder.btn.setText("即将开始");
            }
            if (flag.equals("0")) {
                holder.btn.setEnabled(false);
                holder.btn.setText("已结束");
            }
            holder.use.setText("剩余" + mdate.get(position).goods_left + "件");

            holder.name.setText(mdate.get(position).goods_name.equals("") ? "" : mdate.get(position).goods_name);
            // Loads the image into the ImageView from the goods_image address.
            x.image().bind(holder.icon, mdate.get(position).goods_image);
            if (flag.equals("1")) {
                // goods_left must be integer text; anything else throws NumberFormatException.
                if (Integer.parseInt(mdate.get(position).goods_left) > 0) {
                    holder.btn.setEnabled(true);
                    holder.btn.setText("立刻抢");
                } else {
                    holder.btn.setEnabled(false);
                    holder.btn.setText("抢光啦");
                }
            }
            holder.price.setText("￥" + mdate.get(position).goods_current_price);
            holder.descript.setText(mdate.get(position).goods_descript.equals("") ? "" : mdate.get(position).goods_descript);
            // A listener is attached only to enabled buttons; a recycled disabled button may keep
            // an old listener, but a disabled view does not fire clicks.
            if (holder.btn.isEnabled()) {
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //通过跳转拿到商品id
                        Intent intent = new Intent(StealGoodsActivity1.this, NewGoodsDetailActivity.class);
                        // Passes the goods id under the key "goodsid" and writes "qianggou" =
                        // "qiang" through SPUtils before starting the detail screen.
                        intent.putExtra("goodsid", mdate.get(position).goods_id);
                        SPUtils.put(StealGoodsActivity1.this,"qianggou","qiang");
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        public class MyViewHolder {
            public TextView use;
            public TextView name;
            public ImageView icon;
            public TextView descript;
            public TextView price;
            public Button btn;

        }
    }
}
