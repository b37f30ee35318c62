/*
 * Shows one community's page: its cover image, its name from the launching intent, and a paged
 * list of its topics, three per request, inside a scroll view that loads the next page when
 * scrolled to the bottom. The activity and the inner adapter share one list, topiclistList. The
 * list request clears it on page 1 and appends to it on later pages, while the adapter's like and
 * collect requests update items in that list in place. The counters page and pages are kept by the
 * list response and the bottom listener, and onResume restarts them at page 1. Taps open the topic
 * detail screen or HuaTiActivity, or close the activity.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.shequ.TuiJianYueDuDetitle;
import cn.torvetec.www.yiyuanapp.entity.Shequ.ShequReadBook;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Topiclist;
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
import org.xutils.x;

/**
 * 社区首页页面
 */
public class CommunityActivity extends BaseActivity {

    private TextView shequ_name;
    private MyListView my_listview;
    private TextView text_tishi;
    private ImageView huati_image;
    private ScrollBottomScrollView scrollview;
    private ImageView back_image;
    private ImageView imageico;
    private UserBean userBean;
    /**
     * Community id from the intent extra "comm_id"; when it is empty, the parameter maps of the
     * info and list requests return null instead of parameters.
     */
    private String comm_id;
    private String name;
    /**
     * Page of the topic list last requested, starting at 1; advanced by the bottom listener and
     * reset by onResume and initData.
     */
    private int page = 1;
    /**
     * Rows shown by the list; this same instance is handed to the adapter, so adding here and
     * notifying the adapter is enough to refresh it.
     */
    private List<Topiclist> topiclistList = new ArrayList<>();
    private SheQuAdaptershe sheQuAdaptershe;
    /**
     * Topics per request, sent as "num" and used to turn count into pages.
     */
    private int num = 3;
    /**
     * Total topic count from the last list response that carried one.
     */
    private int count;
    /**
     * Number of pages, count divided by num rounded up; 0 until a count arrives.
     */
    private int pages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_layout);
        userBean = new UserBean(userSPF);
        // comm_id feeds every request and onClick's HuaTiActivity extra; name becomes the title
        // set in initView.
        comm_id = getIntent().getStringExtra("comm_id");
        name = getIntent().getStringExtra("name");
        Log.e("xxxxxxcomm_id", comm_id);
        // Called only after userBean, comm_id and name are set, because the init methods read
        // them.
        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts at page 1 each time the screen comes to the front. A page-1 response clears the
        // list before adding, so reloading after initData or on return from a detail screen
        // replaces rows instead of duplicating them.
        page = 1;
        // Hides the end-of-list hint that the bottom listener may have shown.
        text_tishi.setVisibility(View.GONE);
        SheQuHuatiLieBiao(page);
    }

    @Override
    public void initView() {
        shequ_name = (TextView) V.f(this, R.id.shequ_name);
        my_listview = (MyListView) V.f(this, R.id.my_listview);
        text_tishi = (TextView) V.f(this, R.id.text_tishi);
        imageico = (ImageView) V.f(this, R.id.imageico);
        imageico.setFocusable(true);//顶部图片先获取焦点，避免列表抢占焦点导致页面自动滚动
        imageico.setFocusableInTouchMode(true);
        imageico.requestFocus();
        // The adapter wraps topiclistList itself, not a copy, so later appends show once
        // notifyDataSetChanged is called.
        sheQuAdaptershe = new SheQuAdaptershe(this, topiclistList);
        my_listview.setAdapter(sheQuAdaptershe);
        huati_image = (ImageView) V.f(this, R.id.huati_image);
        // Both images route their taps through onClick below.
        huati_image.setOnClickListener(this);
        scrollview = (ScrollBottomScrollView) V.f(this, R.id.scrollview);
        back_image = (ImageView) V.f(this, R.id.back_image);
        back_image.setOnClickListener(this);
        shequ_name.setText(name);
    }

    @Override
    public void initData() {
        /**获取小区简介**/
        new QueryMethod()
                .setUrl("https://api.app.example/mobile2/index.php?act=shequ&op=shequxinxi")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        // An empty comm_id yields a null map instead of parameters.
                        if (!comm_id.equals("")) {
                            map.put("key", userBean.getPhoneKey());
                            map.put("comm_id", comm_id);
                        } else {
                            return null;
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String time, boolean isCache) {

                        Log.d("debug_tag", "image" + time);
                        try {
                            // The body is expected to hold result.comm_image. That URL is bound
                            // into the top image through the xUtils image loader. A missing key or
                            // bad JSON is only printed, and the image stays as laid out.
                            JSONObject object = new JSONObject(time);
                            x.image().bind(imageico, object.getJSONObject("result").getString("comm_image"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("xxxxxwwwxxxx", time);
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQueryWithError();
        // The topic list is requested separately and does not wait for the info request to finish.
        page = 1;
        SheQuHuatiLieBiao(page);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        scrollview.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {

            @Override
            public void scrollBottom() {
                // page is advanced only while a further page exists; only onResume and initData
                // set it back to 1. With pages 3, a hit at page 3 shows the end hint instead of
                // sending a request.
                // pages stays 0 until a list response carries a count, so reaching the bottom
                // before that shows the hint.
                if (page < pages) {
                    page++;
                    SheQuHuatiLieBiao(page);
                } else {
                    text_tishi.setVisibility(View.VISIBLE);
                }
            }
        });

        // Row taps open the topic detail with its topic_id and the poster's icon; position indexes
        // topiclistList, which is the adapter's data.
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(CommunityActivity.this, TuiJianYueDuDetitle.class);
                in.putExtra("topicid", topiclistList.get(position).getTopic_id());
                in.putExtra("user_icon", topiclistList.get(position).getUser_icon());
                startActivity(in);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.huati_image:
                // HuaTiActivity gets the community id under the key "commid", not "comm_id".
                Intent intent = new Intent(CommunityActivity.this, HuaTiActivity.class);
                intent.putExtra("commid", comm_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 获取话题列表
     */

    private void SheQuHuatiLieBiao(final int page) {
        // The page argument is captured by the parameter map and the success callback. Each
        // response is therefore handled for the page it asked for, even if the field page has
        // moved on since.
        new QueryMethod()
                .setUrl("https://api.app.example/mobile2/index.php?act=shequ&op=huatilist")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        // The user key, the page number and the page size num are sent with
                        // comm_id; an empty comm_id sends a null map.
                        if (!comm_id.equals("")) {
                            map.put("comm_id", comm_id);
                            map.put("key", userBean.getPhoneKey());
                            map.put("page", String.valueOf(page));
                            map.put("num", String.valueOf(num));
                            map.put("key", userBean.getPhoneKey());
                        } else {
                            return null;
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String time, boolean isCache) {
                        // Clearing happens before the body is checked, so a page-1 response with a
                        // bad state or no topics leaves the list empty.
                        if (page == 1) {
                            topiclistList.clear();
                            sheQuAdaptershe.notifyDataSetChanged();
                        }
                        Log.d("debug_tag", "shshushusihsiushsus" + time);
                        ShequReadBook date = gson.fromJson(time, ShequReadBook.class);
                        if (date != null && !date.equals("")) {
                            // state is parsed as an integer, so a non-numeric value throws
                            // NumberFormatException here, which this callback does not catch; only
                            // state 1 is used.
                            if (Integer.valueOf(date.getState()) == 1) {
                                if (date.getResult() != null && !date.getResult().equals("")) {
                                    if (date.getResult().getCount() != null && !date.getResult().getCount().equals("")) {
                                        // Ceiling division of count by num: count 7 with num 3
                                        // gives 7 % 3 = 1, so pages = 2 + 1 = 3. Count 6 gives
                                        // exactly 2. Count 0 gives 0, so the first bottom hit
                                        // shows the end hint.
                                        count = Integer.parseInt(date.getResult().getCount());
                                        if (count % num == 0) {
                                            pages = count / num;
                                        } else {
                                            pages = count / num + 1;
                                        }
                                    }
                                    // An empty or missing topic_list adds no rows, so on later
                                    // pages the rows already shown remain.
                                    if (date.getResult().getTopic_list() != null && date.getResult().getTopic_list().size() > 0) {
                                        if (date.getResult().getTopic_list().size() > 0) {
                                            for (int i = 0; i < date.getResult().getTopic_list().size(); i++) {
                                                topiclistList.add(date.getResult().getTopic_list().get(i));
                                            }
                                        }
                                        // setData passes the same list the adapter already holds,
                                        // so only the notify call changes what is drawn.
                                        sheQuAdaptershe.setData(topiclistList);
                                        sheQuAdaptershe.notifyDataSetChanged();//adapter适配器刷新
                                    }
                                }
                            }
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
     * 话题列表
     */

    class SheQuAdaptershe extends BaseAdapter {
        /**
         * Same list object as the activity's topiclistList; the like and collect callbacks edit
         * its items in place.
         */
        private List<Topiclist> data;
        /**
         * Used only to inflate row layouts.
         */
        private Context context;

        public List<Topiclist> getData() {
            return data;
        }

        public void setData(List<Topiclist> data) {
            this.data = data;
        }

        public SheQuAdaptershe(Context context, List<Topiclist> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count follows the shared list, which is why the activity notifies the
            // adapter after each change to that list.
            return data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SheQuHolder holder;
            final int index = position;
            // Rows are inflated once and then reused; the holder stored as the tag saves the
            // findViewById lookups when a row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.she_qu_item_layout, null);
                holder = new SheQuHolder();
                holder.dianzan_layout = (RelativeLayout) convertView.findViewById(R.id.dianzan_layout);
                holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
                holder.dianzan_image = (ImageView) convertView.findViewById(R.id.dianzan_image);
                holder.shoucan_image = (ImageView) convertView.findViewById(R.id.shoucan_image);
                holder.pinlun_image = (ImageView) convertView.findViewById(R.id.pinlun_image);
                holder.user_ico = (CircleImageView) convertView.findViewById(R.id.user_ico);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time_age = (TextView) convertView.findViewById(R.id.time_age);
                holder.dianzan_text = (TextView) convertView.findViewById(R.id.dianzan_text);
                holder.pinlun_text = (TextView) convertView.findViewById(R.id.pinlun_text);
                holder.shoucan_text = (TextView) convertView.findViewById(R.id.shoucan_text);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.read_number = (TextView) convertView.findViewById(R.id.read_number);
                holder.shequ_text = (TextView) convertView.findViewById(R.id.shequ_text);
                holder.pinglun_layout = (RelativeLayout) convertView.findViewById(R.id.pinglun_layout);
                holder.shouchang_layout = (RelativeLayout) convertView.findViewById(R.id.shouchang_layout);
                convertView.setTag(holder);
            } else {
                holder = (SheQuHolder) convertView.getTag();
            }
            if (data.get(index).getUser_icon() != null && !data.get(index).getUser_icon().equals("")) {
                NetWorkImageView(data.get(index).getUser_icon(), holder.user_ico, R.mipmap.tx_mr, R.mipmap.tx_mr);
            }
            // has_praise and has_collection are numeric strings: 1 picks the selected icon and any
            // other number the normal one. The icon is set on both paths because the view may be
            // reused from another row.
            if (Integer.valueOf(data.get(index).getHas_praise()) == 1) {
                holder.dianzan_image.setImageResource(R.mipmap.btn_z_sel);
            }else {
                holder.dianzan_image.setImageResource(R.mipmap.btn_z_nor);
            }
            if (Integer.valueOf(data.get(index).getHas_collection()) == 1) {
                holder.shoucan_image.setImageResource(R.mipmap.btn_sc_sel);
            }else {
                holder.shoucan_image.setImageResource(R.mipmap.btn_sc_nor);
            }
            holder.name.setText(data.get(index).getUser_nickname());
            holder.shequ_text.setText(data.get(index).getComm_name());
            Log.d("debug_tag", "tester0000000");
            holder.read_number.setText(data.get(index).getRead_count());
            holder.time_age.setText(data.get(index).getTopic_time());
            holder.title.setText(data.get(index).getTopic_title());
            holder.img_title.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The topic image is sized to the full screen width and a third of the screen height;
            // on a 1080 by 1920 screen that is 1080 by 640 pixels.
            WindowManager manager = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width2 = outMetrics.widthPixels;
            int height2 = outMetrics.heightPixels;
            // The current params are copied as MarginLayoutParams so the margins from the layout
            // carry over; the cast throws if the view's params are of another kind.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) holder.img_title.getLayoutParams());//取控件img_title当前的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
            layoutParams.height = height2 / 3;
            layoutParams.width = width2;
            holder.img_title.setLayoutParams(layoutParams); //使设置好的布局参数应用到控件img_title
            // Without a topic image the default picture is set directly, so a reused row does not
            // keep the previous row's image.
            if (data.get(index).getTopic_image() != null && !data.get(index).getTopic_image().equals("")) {
                NetWorkImageView(data.get(index).getTopic_image(), holder.img_title, R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
            } else {
                holder.img_title.setImageResource(R.mipmap.cp_lb_mr);
            }
            holder.dianzan_text.setText(data.get(index).getPraise_count());
            holder.pinlun_text.setText(data.get(index).getComment_count());
            holder.shoucan_text.setText(data.get(index).getCollection_count());
            // Listeners are set anew on every bind and capture index, so a reused row acts on the
            // item it now shows.
            final SheQuHolder holder1 = holder;
            holder.dianzan_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unliked item sends a like; tapping a liked one just keeps the
                    // selected icon, and there is no unlike request.
                    if (Integer.parseInt(data.get(index).getHas_praise()) == 0) {
                        getDianzhan(holder1.dianzan_text, index, holder1.dianzan_image);
                    } else {
                        holder1.dianzan_image.setImageResource(R.mipmap.btn_z_sel);
                    }
                }
            });

            holder.shouchang_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // has_collection 0 sends a collect and 1 sends an uncollect; any other value
                    // does nothing.
                    if (Integer.parseInt(data.get(index).getHas_collection()) == 0) {
                        getShouchang(holder1.shoucan_text, index, holder1.shoucan_image);
                    } else if (Integer.parseInt(data.get(index).getHas_collection()) == 1) {
                        getQuxiaoShouchang(holder1.shoucan_text, index, holder1.shoucan_image);
                    }
                }
            });
            holder.pinglun_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail with topicid only, whereas the row tap in initEvent also
                    // sends user_icon.
                    holder1.pinlun_text.setText(data.get(index).getComment_count());
                    Intent intent = new Intent(CommunityActivity.this, TuiJianYueDuDetitle.class);
                    intent.putExtra("topicid", data.get(index).getTopic_id());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * 收藏
         */
        private void getShouchang(final TextView view, final int index, final ImageView img) {
            // Sends the user key and the row's topic_id; view and img are the count text and the
            // icon of the row that was tapped, updated when the response comes back.
            new QueryMethod()
                    .setUrl("https://api.app.example/mobile2/index.php?act=shequ&op=shoucang")
                    .setParamsMap(new ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String, String> map = new HashMap<>();
                            map.put("key", userBean.getPhoneKey());
                            map.put("topic_id", data.get(index).getTopic_id().toString());

                            return map;
                        }
                    })
                    .setSuccessCallBack(new SuccessCallBack() {
                        @Override
                        public void success(String time, boolean isCache) {
                            Log.d("debug_tag", "dianzhanshuliang======" + time);
                            try {
                                JSONObject object = new JSONObject(time);
                                // state is read as any JSON value and parsed as an integer; a
                                // missing key throws JSONException, which is printed and changes
                                // nothing.
                                if (Integer.valueOf(object.get("state").toString()) == 1) {
                                    // The stored item is updated too (a collection_count of 5
                                    // becomes 6, has_collection 1), so the next tap uncollects.
                                    data.get(index).setCollection_count("" + (Integer.valueOf(data.get(index).getCollection_count()) + 1));
                                    data.get(index).setHas_collection("1");
                                    view.setText(data.get(index).getCollection_count());
                                    img.setImageResource(R.mipmap.btn_sc_sel);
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
         * 取消收藏
         */
        private void getQuxiaoShouchang(final TextView view, final int index, final ImageView img) {
            // Same request shape as the collect call, sent to the uncollect operation.
            new QueryMethod()
                    .setUrl("https://api.app.example/mobile2/index.php?act=shequ&op=quxiaoshoucang")
                    .setParamsMap(new ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String, String> map = new HashMap<>();
                            map.put("key", userBean.getPhoneKey());
                            map.put("topic_id", data.get(index).getTopic_id().toString());

                            return map;
                        }
                    })
                    .setSuccessCallBack(new SuccessCallBack() {
                        @Override
                        public void success(String time, boolean isCache) {
                            Log.d("debug_tag", "qUXIAOshoudshangdianzhanshuliang======" + time);
                            try {
                                JSONObject object = new JSONObject(time);
                                if (Integer.valueOf(object.get("state").toString()) == 1) {
                                    // Mirrors the collect case: a stored collection_count of 5
                                    // becomes 4, has_collection 0.
                                    data.get(index).setCollection_count("" + (Integer.valueOf(data.get(index).getCollection_count()) - 1));
                                    data.get(index).setHas_collection("0");
                                    view.setText(data.get(index).getCollection_count());
                                    img.setImageResource(R.mipmap.btn_sc_nor);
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
         * 点赞
         */
        private void getDianzhan(final TextView view, final int index, final ImageView img) {
            // Like request with the user key and topic_id; a missing state key is printed and
            // leaves the row as it was.
            new QueryMethod()
                    .setUrl("https://api.app.example/mobile2/index.php?act=shequ&op=dianzan")
                    .setParamsMap(new ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String, String> map = new HashMap<>();
                            map.put("key", userBean.getPhoneKey());
                            map.put("topic_id", data.get(index).getTopic_id().toString());

                            return map;
                        }
                    })
                    .setSuccessCallBack(new SuccessCallBack() {
                        @Override
                        public void success(String time, boolean isCache) {
                            Log.d("debug_tag", "dianzhanshuliang======" + time);
                            try {
                                JSONObject object = new JSONObject(time);
                                if (Integer.valueOf(object.get("state").toString()) == 1) {
                                    // A stored praise_count of 12 becomes 13 and has_praise 1, so
                                    // the like is not sent again.
                                    data.get(index).setPraise_count("" + (Integer.valueOf(data.get(index).getPraise_count()) + 1));
                                    data.get(index).setHas_praise("1");
                                    view.setText(data.get(index).getPraise_count());
                                    img.setImageResource(R.mipmap.btn_z_sel);
                                    Log.d("debug_tag", "asdfghjk");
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
         * Child views of one row, found once when the row is inflated and kept in the row's tag.
         */
        class SheQuHolder {
            TextView name;
            TextView time_age;
            TextView read_number;
            TextView shequ_text;
            TextView title;
            ImageView img_title;
            ImageView dianzan_image;
            TextView dianzan_text;
            ImageView shoucan_image;
            TextView shoucan_text;
            ImageView pinlun_image;
            TextView pinlun_text;
            CircleImageView user_ico;
            RelativeLayout dianzan_layout;
            RelativeLayout pinglun_layout;
            RelativeLayout shouchang_layout;
        }
    }


}
