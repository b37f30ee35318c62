/*
 * Shows a paged list of recommended articles from the tuijianlist endpoint, eight per request.
 * Each reply's total count sets how many pages exist. Stopping a scroll on the last row loads the
 * next page, whose articles are appended to the same list. When no pages remain, a hint is shown
 * instead. Tapping an article opens MoreReadDetitle with that article's URL and the share fields
 * stored at the same position. A failed page load rolls the page counter back.
 */
package cn.torvetec.www.yiyuanapp.acty.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.adapter.Articlelist;
import cn.torvetec.www.yiyuanapp.adapter.More_Read_Adapter;
import cn.torvetec.www.yiyuanapp.adapter.Shareinfo;
import cn.torvetec.www.yiyuanapp.adapter.TuiJianRead;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreReadActivty extends BaseActivity{
    private ImageView back ;
    private UserBean userBean;
    private ListView news_lsitview;
    /**
     * page is the 1-based page last requested. pages stays 0 until a reply carries a count.
     */
    private int page = 1;
    private More_Read_Adapter adapter;
    /**
     * articlelists grows across pages, while shareinfos is replaced by each reply's share list.
     */
    private List<Articlelist> articlelists = new ArrayList<>();
    private List<Shareinfo> shareinfos = new ArrayList<>();
    private TextView text_tishi ;
    /**
     * num is both the page size sent to the server and the divisor for pages.
     */
    private int num = 8;
    private int pages ;
    private int count;
    private RelativeLayout rl_nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_read_activity_layout);
        userBean = new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {
        back = (ImageView) V.f(this, R.id.back);
        text_tishi = (TextView) V.f(this,R.id.text_tishi);
        back.setOnClickListener(this);
        news_lsitview = (ListView) V.f(this,R.id.news_lsitview);
        rl_nodata = (RelativeLayout) V.f(this, R.id.rl_nodata);
    }

    @Override
    public void initData() {
        getTuiJRead(page);
    }

    @Override
    public void initViewData() {
        adapter = new More_Read_Adapter(this,articlelists);
        news_lsitview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        news_lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped position's article title and URL plus share fields taken from
                // shareinfos at that same index.
                Intent intet = new Intent(MoreReadActivty.this,MoreReadDetitle.class);
                intet.putExtra("article_title",articlelists.get(position).getArticle_title());
                intet.putExtra("article_url",articlelists.get(position).getArticle_url());
                intet.putExtra("share_title",shareinfos.get(position).getShare_content());
                intet.putExtra("share_content",shareinfos.get(position).getShare_content());
                intet.putExtra("share_image",shareinfos.get(position).getShare_image());
                intet.putExtra("share_url",shareinfos.get(position).getShare_url());
                startActivity(intet);
            }
        });
        news_lsitview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible. For example, count 20
                // gives pages 3: from page 1 or 2 it requests the next page, and on page 3 it
                // shows text_tishi. With pages still 0, nothing happens.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1){
                    //--------------------请求网络代码----------------------
                    if (page < pages){
                        page += 1;
                        getTuiJRead(page);
                    }else if (pages > 0){
                        text_tishi.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络
     * @param page
     */
    private void getTuiJRead(final int page) {
        new BaseActivity.QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=shequ&op=tuijianlist").
                setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String ,String > map = new HashMap<String, String>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("page",String.valueOf(page));
                        map.put("num",String.valueOf(num));
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.e("xxxxxxxxx",s);
                TuiJianRead tuiJianRead = BaseActivity.gson.fromJson(s, TuiJianRead.class);
                if(Integer.valueOf(tuiJianRead.getState()) == 1){
                    if ( tuiJianRead.getResult() != null && !tuiJianRead.getResult().equals("")){
                        if (tuiJianRead.getResult().getCount() != null && !tuiJianRead.getResult().getCount().equals("")){
                            // Rounds up to whole pages: count 20 with num 8 gives 20 % 8 = 4, so
                            // pages = 2 + 1 = 3; count 16 gives exactly 2.
                            count = Integer.parseInt(tuiJianRead.getResult().getCount());
                            if(count % num == 0) {
                                pages = count / num;
                            } else {
                                pages = (count/num) + 1;
                            }
                        }
                        // New articles are added to the end of articlelists, so earlier pages stay
                        // on screen. A reply with no articles hides the list and shows the no-data
                        // layout.
                        if(tuiJianRead.getResult().getArticle_list() != null && tuiJianRead.getResult().getArticle_list().size()>0){
                            if(tuiJianRead.getResult().getArticle_list().size()>0){
                                for(int i = 0 ; i < tuiJianRead.getResult().getArticle_list().size() ; i++ ){
                                    articlelists.add(tuiJianRead.getResult().getArticle_list().get(i));
                                }
                            }else {
                                news_lsitview.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                            adapter.setData(articlelists);
                            adapter.notifyDataSetChanged();
                        }else {
                            news_lsitview.setVisibility(View.GONE);
                            rl_nodata.setVisibility(View.VISIBLE);
                        }
                        // Share info is stored only when present, so a reply without it keeps the
                        // previous list.
                        if (tuiJianRead.getResult().getShare_info() != null && !tuiJianRead.getResult().getShare_info().equals("")){
                            shareinfos = tuiJianRead.getResult().getShare_info();
                        }
                    }
                }else {
                    // Any state other than 1 swaps the list for the no-data layout.
                    news_lsitview.setVisibility(View.GONE);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // The counter steps back only when this request was for a page beyond 1 and no
                // later request has changed the field. For example, a failed page 3 sets page back
                // to 2, so the next scroll to the bottom asks for 3 again.
                if (page > 1 && MoreReadActivty.this.page == page){
                    MoreReadActivty.this.page = page - 1;
                }
                Toast.makeText(MoreReadActivty.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }).toQueryWithError();
    }
}
