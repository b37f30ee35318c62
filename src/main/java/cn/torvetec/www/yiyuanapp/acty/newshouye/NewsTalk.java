/*
 * Lists news articles seven per page from the article_lists endpoint and opens a tapped article in
 * NoticeH5Activity. onCreate sets the layout, runs initAll and asks for page 1. The next page
 * loads when the list comes to rest with its last row visible. getNew raises loading while a
 * request is out. Its success callback replaces or extends newTalKBeanList and recomputes pags,
 * and its error callback lowers page back. The scroll listener decides from loading, page and pags
 * whether to send a request.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NoticeH5Activity;
import cn.torvetec.www.yiyuanapp.adapter.NewShouYeNewsTalkAdapter;
import cn.torvetec.www.yiyuanapp.entity.yiyuannews.NewTalKBean;
import cn.torvetec.www.yiyuanapp.entity.yiyuannews.YiYuanNewsRespunce;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsTalk extends BaseActivity {
    private ImageView back_image;
    private ListView news_listview;
    /**
     * This is the last page requested. The scroll listener raises it before asking for more, and
     * the error callback sets it one below a failed page.
     */
    private int page=1;
    private boolean loading;
    private int num=7;
    private List<NewTalKBean> newTalKBeanList=new ArrayList<>();
    private NewShouYeNewsTalkAdapter adapter;
    /**
     * Holds the page count, which stays 0 until a successful response carries a count.
     */
    private int pags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shouye_talk_layout);
        initAll();
        getNew(1);
    }

    @Override
    public void initView() {
        back_image= V.f(this,R.id.back_image);
        back_image.setOnClickListener(this);
        news_listview=V.f(this,R.id.news_listview);
        adapter=new NewShouYeNewsTalkAdapter(this,this);
        news_listview.setAdapter(adapter);
    }



    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        news_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState){
                    // The bottom check runs only when scrolling stops. With an empty list, the
                    // last visible position and getCount() - 1 are both -1. So after a failed
                    // first load, a stop on the empty list also counts as the bottom and leads to
                    // the end toast.
                    case SCROLL_STATE_IDLE://当不滚动

                        //判断滚动到底部
                        if (!loading && news_listview.getLastVisiblePosition() ==
                                (news_listview.getCount() - 1)) {
                            // The page is raised before the check and stays raised unless the
                            // request fails. With pags=3, a
                            // stop at the end of page 3 makes page 4 and shows the toast.
                            page++;
                            if(page<=pags){
                                getNew(page);
                            }else{
                                Toast.makeText(NewsTalk.this,"到底了",Toast.LENGTH_LONG).show();
                            }

                        }
                        break;

                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
        }
    }


    private void getNew(int mPage) {
        // Set before the request is built and cleared in both callbacks. While a request is out,
        // the scroll listener therefore sends no other one.
        loading=true;
        new BaseActivity.QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=home&op=article_lists")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<>();
                        map.put("page",String.valueOf(mPage));
                        map.put("num",String.valueOf(num));
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isCache) {
                        loading=false;
                        Log.d("trace","guss="+s);
                        if(mPage==1){
                            newTalKBeanList.clear();
                        }
                        // Rows are added only when state is "1" and article_list is present.
                        // Otherwise the list keeps what it had, which on page 1 has already been
                        // cleared.
                        YiYuanNewsRespunce yiyuanNewsRespunce=gson.fromJson(s,YiYuanNewsRespunce.class);
                        if(yiyuanNewsRespunce!=null&&!yiyuanNewsRespunce.equals(""))
                        {
                            if(yiyuanNewsRespunce.getState().equals("1"))
                            {
                                if(yiyuanNewsRespunce.getResult()!=null&&!yiyuanNewsRespunce.equals(""))
                                {
                                    if(yiyuanNewsRespunce.getCount()!=null&&!yiyuanNewsRespunce.getCount().equals(""))
                                    {
                                        // pags is the count rounded up to whole pages of num. A
                                        // count of 15 with num 7 gives 15 / 7 + 1 = 3 pages, while
                                        // a count of 14 gives exactly 2.
                                        int count=Integer.valueOf(yiyuanNewsRespunce.getCount());
                                        if(count%num==0){
                                            pags=count/num;
                                        }else{
                                            pags=count/num+1;
                                        }
                                        Log.d("trace","cuont="+pags);
                                    }


                                    if(yiyuanNewsRespunce.getResult().getArticle_list()!=null&&!yiyuanNewsRespunce.getResult().getArticle_list().equals(""))
                                    {
                                        for(int i=0;i<yiyuanNewsRespunce.getResult().getArticle_list().size();i++)
                                        {
                                            newTalKBeanList.add(yiyuanNewsRespunce.getResult().getArticle_list().get(i));
                                        }
                                        // The adapter receives the whole accumulated list after
                                        // each page, so appended rows are drawn below the earlier
                                        // ones.
                                        adapter.setNewTalKBeanList(newTalKBeanList);
                                        adapter.notifyDataSetChanged();

                                        // The item listener is attached again after every
                                        // successful page. It reads newTalKBeanList when the row
                                        // is tapped, so the position always indexes the list the
                                        // adapter currently shows.
                                        news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                Intent intent=new Intent(NewsTalk.this,NoticeH5Activity.class);
                                                intent.putExtra("url",newTalKBeanList.get(i).getArticle_url());
                                                intent.putExtra("image",newTalKBeanList.get(i).getArticle_image());
                                                intent.putExtra("title",newTalKBeanList.get(i).getArticle_title());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        loading=false;
                        // If page 3 fails, page goes back to 2, so the next stop at the bottom
                        // asks for page 3 again. A failed page 1 leaves page unchanged.
                        if(mPage>1){
                            page=mPage-1;
                        }
                        Toast.makeText(NewsTalk.this,"加载失败",Toast.LENGTH_LONG).show();
                        Log.d("trace","error");
                    }
                })
                .toQueryWithError();
    }
}
