/*
 * Feeds a list of news articles into rows that show an image, title, time and page-view count.
 * Data arrives through setNewTalKBeanList, and each row reads its bean by position. Images are
 * loaded through the NewsTalk activity passed to the constructor, so that activity must be
 * non-null whenever a row has an image URL.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.newshouye.NewsTalk;
import cn.torvetec.www.yiyuanapp.entity.yiyuannews.NewTalKBean;

import java.util.List;

public class NewShouYeNewsTalkAdapter extends BaseAdapter {


    private Context context;
    private NewsTalk myactivity;
    /**
     * Stays null until setNewTalKBeanList is called. getCount treats null as empty, so the adapter
     * can be attached before data arrives.
     */
    private List<NewTalKBean> newTalKBeanList;

    /**
     * 列表数据
     */
    public List<NewTalKBean> getNewTalKBeanList() {
        return newTalKBeanList;
    }

    /**
     * Only swaps the reference. The list redraws with the new data only after notifyDataSetChanged
     * is called on this adapter.
     */
    public void setNewTalKBeanList(List<NewTalKBean> newTalKBeanList) {
        this.newTalKBeanList = newTalKBeanList;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public NewShouYeNewsTalkAdapter(Context context, NewsTalk myactivity) {
        this.context = context;
        this.myactivity = myactivity;
    }

    @Override
    public int getCount() {

        return newTalKBeanList != null ? newTalKBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object or stable id: callers get null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder newsHolder;
        // Holder fields are looked up once per inflated row and reused when the list hands back a
        // recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_talk_item_layout, null);
            newsHolder = new NewsHolder();
            newsHolder.news_ico_image = (ImageView) convertView.findViewById(R.id.news_ico_image);
            newsHolder.title_id = (TextView) convertView.findViewById(R.id.title_id);
            newsHolder.time_id = (TextView) convertView.findViewById(R.id.time_id);
            newsHolder.pageviews_id = (TextView) convertView.findViewById(R.id.pageviews_id);

            convertView.setTag(newsHolder);
        } else {
            newsHolder = (NewsHolder) convertView.getTag();
        }

        // The image is only requested for a non-null, non-empty URL. Otherwise the placeholder
        // is shown.
        if(newTalKBeanList.get(position).getArticle_image() != null &&
                !newTalKBeanList.get(position).getArticle_image().equals("")){
            // Loading is delegated to the activity's NetWorkImageView, with banner_mr passed for
            // both drawable arguments.
            myactivity.NetWorkImageView(newTalKBeanList.get(position).getArticle_image(), newsHolder.news_ico_image, R.drawable.banner_mr, R.drawable.banner_mr);
        } else {
            newsHolder.news_ico_image.setImageResource(R.drawable.banner_mr);
        }
        newsHolder.title_id.setText(newTalKBeanList.get(position).getArticle_title());
        newsHolder.time_id.setText(newTalKBeanList.get(position).getArticle_time());
        newsHolder.pageviews_id.setText(newTalKBeanList.get(position).getArticle_pageviews());

        return convertView;
    }

    class NewsHolder {
        private ImageView news_ico_image;
        private TextView title_id;
        private TextView time_id;
        private TextView pageviews_id;


    }
}
