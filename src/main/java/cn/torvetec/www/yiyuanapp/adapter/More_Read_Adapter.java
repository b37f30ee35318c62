/*
 * Backs a ListView of articles, showing each article's content and time as text in a recycled row.
 * The list is given at construction and can be replaced with setData. It must not be null, since
 * getCount reads its size directly. A private helper holds the same local-file-or-URL image
 * loading that JXHAdapter uses.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.myVolleyUtils.VolleyCom;
import com.lib.utils.myutils.util.ContentData;
import com.sobot.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Project Name:YiYuanApp
 * Package Name:cn.torvetec.www.yiyuanapp.adapter
 */
public class More_Read_Adapter extends BaseAdapter{
    private Context context;
    /**
     * Source of every row; getCount and getView read it directly, with no null check.
     */
    private List<Articlelist> data;
    public List<Articlelist> getData() {
        return data;
    }
    public void setData(List<Articlelist> data) {
        this.data = data;
    }

    public More_Read_Adapter(Context context, List<Articlelist> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null, so rows can't be fetched through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreReadHolder moreReadHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.more_read_item_layout,null);
            moreReadHolder = new MoreReadHolder();
            // ding_image is looked up, but getView sets nothing on it.
            moreReadHolder.ding_image = (ImageView) convertView.findViewById(R.id.ding_image);
            moreReadHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);
            moreReadHolder.text_time = (TextView) convertView.findViewById(R.id.text_time);

            // The holder rides on the view's tag so a recycled view skips the lookups.
            convertView.setTag(moreReadHolder);

        }else {
            moreReadHolder = (MoreReadHolder) convertView.getTag();
        }
        // Calling toString on the content and time means both getters must return non-null values.
        moreReadHolder.text_count.setText(data.get(position).getArticle_content().toString());
        // Logs the text just shown under the "duke" debug tag; the next log does the same for the
        // time.
        Log.d("duke","22222255"+moreReadHolder.text_count.getText());
        moreReadHolder.text_time.setText(data.get(position).getArticle_time().toString());
        Log.d("duke","22222255"+moreReadHolder.text_time.getText());
        return convertView;
    }
    /**
     * Same rule as JXHAdapter.NetWorkImageView: a URL that VolleyCom.isFileExist accepts is read
     * from ContentData.BASE_PICS under its last path segment, any other non-empty URL is loaded
     * directly, and an empty one loads nothing. Exceptions are printed and swallowed.
     */
    private void imageView(String imgUrl, ImageView ad, int loadingpic, int failpic){
        try{
            if(!imgUrl.equals("")){
                if (VolleyCom.isFileExist(imgUrl) && !imgUrl.equals("")) {
                    String bitmapName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    File file = new File(ContentData.BASE_PICS+"/"+bitmapName);
                    Picasso.a(context).a(file).a(loadingpic).a(failpic).a(ad);
                } else {
                    Picasso.a(context).a(imgUrl).a(loadingpic).a(failpic).a(ad);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Caches the row's three views on the row's tag.
     */
    class MoreReadHolder{
        ImageView ding_image;
        TextView text_count;
        TextView text_time;
    }
}
