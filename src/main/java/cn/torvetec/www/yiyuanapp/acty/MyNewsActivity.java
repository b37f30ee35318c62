/*
 * Shows the signed-in user's notification messages in a paged list where each row can be swiped to
 * reveal a delete button. getCiao fetches one page, clears the shared list when the page is 1,
 * appends otherwise, and then hands the list to the adapter. The scroll listener asks for the next
 * page when the list stops scrolling with its last row on screen. A confirmed delete posts the
 * notify id and, on success, reloads from page 1. The fields page, pages, count and flage hold the
 * paging state that these callbacks share.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.adapter.My_News_Adapter;
import cn.torvetec.www.yiyuanapp.entity.MessageBean;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.myviews.MySwipeMenuListView;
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

import org.json.JSONObject;

public class MyNewsActivity extends BaseActivity {
    /**
     * Rebuilt from userSPF in onCreate and again in onResume; its phone key is sent as "key" with
     * every request.
     */
    private UserBean bean;
    // 为ListView添加SwipMenu
    private MySwipeMenuListView my_news_listview;
    private My_News_Adapter adapter;
    private ImageView back;
    private int page = 1;//初始化第几页
    private int num = 10;//每一页展示多少条数据
    /**
     * Derived from count in getCiao and 0 until a response with a count arrives, so before then
     * the scroll check page < pages fails and the end toast appears.
     */
    private int pages;//总页数
    private int count;//总条数
    /**
     * True while a next-page request is in flight. It is set in the scroll listener and cleared in
     * both callbacks of getCiao, so a second idle-at-bottom event cannot fetch the same page
     * twice.
     */
    private boolean flage = false;
    private RelativeLayout view1;
    /**
     * The same instance is given to the adapter and passed again through setData, so clearing and
     * appending here changes what the list shows after notifyDataSetChanged.
     */
    List<MessageBean.NotifyBean> list ;
    MessageBean messageBean ;
    String n;
    // 创建SwipeMenuCreator对象，并对其设置
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // 创建一个菜单选项，也就是一个滑动item
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            // 设置背景颜色、字体等Item属性
            deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.appColor)));
            // Converted from dp so the button keeps the same physical width on screens of any
            // density.
            deleteItem.setWidth(dp2px(60));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(14);
            deleteItem.setTitleColor(Color.WHITE);
            // 将创建的Item添加到menu中
            menu.addMenuItem(deleteItem);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_news_layout);
        bean = new UserBean(userSPF);
        initAll();
    }


    @Override
    public void initView() {
        list = new ArrayList();
        back = (ImageView) V.f(this, R.id.back);
        back.setOnClickListener(this);
        // 设置SwipeCreator
        my_news_listview = (MySwipeMenuListView) V.f(this, R.id.my_news_listview);
        my_news_listview.setMenuCreator(creator);
        adapter = new My_News_Adapter(this, list);
        my_news_listview.setAdapter(adapter);
        CommonMethod.setListViewHeightBasedOnChildren(my_news_listview);
        view1 = (RelativeLayout) V.f(this, R.id.rl_nodata);
    }
    @Override
    public void onResume() {
        super.onResume();
        bean = new UserBean(userSPF);
       // Each return to the foreground resets paging and reloads page 1, so the list is replaced
       // rather than appended to.
       page=1;
        getCiao(page);
    }

    public void initData() {
     page=1;
        getCiao(page);
    }

    @Override
    public void initViewData() {
    }

    /**
     * applyDimension multiplies by the screen density: 60dp at density 2.0 gives 120.0, and the
     * int cast drops any fraction, so 60dp at 1.33 gives 79.8 and then 79.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void initEvent() {
        my_news_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                switch (scrollState) {
                    //当停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //判断滚动到底部
                        if (my_news_listview.getLastVisiblePosition() == (my_news_listview.getCount() - 1)) {
                            if (flage) {
                                break;
                            }
                            // With pages = 3, successive bottom hits fetch pages 2 and 3; once
                            // page equals pages, only the toast is shown.
                            if (page < pages) {
                                flage = true;
                                page++;
                                getCiao(page);
                            } else {
                                Toast.makeText(MyNewsActivity.this, "到底了", Toast.LENGTH_LONG).show();

                            }


                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // 菜单选项的点击事件，根据pos与index可以区分响应了哪一个菜单选项
        my_news_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index为菜单项从左到右的排列顺序
                if (index == 0) {
                    // The id is taken when the menu is tapped and captured by the OK handler, so
                    // the dialog deletes the row that was swiped.
                    final String notifyId = list.get(position).notify_id;
                    final ErrorDialog errorDialog = showDialog("确定要删除商品");
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("duke", "852147895455ddddddd" +notifyId );
                            shanchu(notifyId);
                            errorDialog.dismiss();
                        }
                    });
                }
                return false;
            }
        });
    }

    public void shanchu(final String id) {
        new QueryMethod().setUrl("https://www.app-host.example/mobile2/index.php?act=member_index&op=delmymessage").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", bean.getPhoneKey());
                map.put("notify_id", id);
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String str, boolean isCache) {
                Log.d("duke", "852147895455" + str);
                try {
                    JSONObject jsob = new JSONObject(str);
                    // Reads datas.state and parses it as an int; a missing field or a non-numeric
                    // value throws, and the catch below only prints it, so nothing changes on
                    // screen.
                    int state = Integer.parseInt((jsob.getJSONObject("datas").get("state")).toString());
                    if (state == 1) {
                        // Reloading from page 1 drops the deleted row and restarts paging from the
                        // top.
                        page=1;
                        getCiao(page);
                    } else {
                        Toast.makeText(MyNewsActivity.this, jsob.getJSONObject("datas").get("error").toString(), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }
    /**
     * The parameter page shadows the field, so both the request and the page == 1 check use the
     * value passed in; every caller passes the field itself.
     */
    public void getCiao(final int page) {
        new QueryMethod().setUrl("https://www.app-host.example/mobile2/index.php?act=member_index&op=usermessage").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", bean.getPhoneKey());
                map.put("page", String.valueOf(page));
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String str, boolean isCache) {
                flage = false;
                // Page 1 replaces the list, which is how refreshes and post-delete reloads avoid
                // duplicate rows; later pages append.
                if (page == 1) {
                    list.clear();
                }
                Log.d("duke", "8521478954" + str);
                messageBean = gson.fromJson(str, MessageBean.class);

                if (messageBean.state == 1) {
                    //总页数

                    if (messageBean.count!=null&&!messageBean.count.equals("")) {
                        count = Integer.valueOf(messageBean.count);
                        if (count % num == 0) {
                            pages = count / num;
                        } else {
                            pages = count / num + 1;
                        }
                    }
                    if (messageBean.result!=null&&!messageBean.result.equals("")) {
                        if (messageBean.result.notify_list.size() > 0) {
                            my_news_listview.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.GONE);
                            for (int i = 0; i < messageBean.result.notify_list.size(); i++) {

                                list.add(messageBean.result.notify_list.get(i));

                            }

                        } else if (list.isEmpty()) {

                            my_news_listview.setVisibility(View.GONE);
                            view1.setVisibility(View.VISIBLE);
                        }
                    }else{
                        my_news_listview.setVisibility(View.GONE);
                        view1.setVisibility(View.VISIBLE);
                    }

                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    CommonMethod.setListViewHeightBasedOnChildren(my_news_listview);
                }else{
                    my_news_listview.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                }
                Log.e("zzzzzzzzzz",str);
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Clearing the flag lets a later scroll retry. The no-data view is shown, but the
                // list's visibility is left unchanged.
                flage = false;
                view1.setVisibility(View.VISIBLE);
            }
        }).toQueryWithError();
    }






    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
