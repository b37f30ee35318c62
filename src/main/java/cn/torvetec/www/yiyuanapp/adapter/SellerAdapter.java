/*
 * Fills shop rows from a list of Shoplist entries with an image, name, score, locate text,
 * exchange count and a star rating. Views are cached per row in a Holder tag. The list comes from
 * setData, and null shows no rows. Row images go through NetWorkImageView, which picks a locally
 * stored copy or the remote URL and hands it to Picasso together with the default drawable for
 * loading and failure.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Shoplist;

import com.lib.utils.myutils.myVolleyUtils.VolleyCom;
import com.lib.utils.myutils.util.ContentData;
import com.sobot.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for Shoplist rows. The item's score fills both the score text and the rating bar.
 */
public class SellerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows in order. getItem and getView read it by position.
     */
    private ArrayList<Shoplist> data;

    public SellerAdapter(Context context) {
        this.context = context;

    }

    public ArrayList<Shoplist> getData() {
        return data;
    }

    public void setData(ArrayList<Shoplist> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Shoplist entry at position, while getItemId still returns 0 for every row.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.seller_adapter,null);
            holder = new Holder();
            holder.imageURL = (ImageView) convertView.findViewById(R.id.seller_image);
            holder.title = (TextView) convertView.findViewById(R.id.seller_title);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.exchange = (TextView) convertView.findViewById(R.id.exchanged);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.exchange_pingfen);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        Shoplist item= data.get(position);
        // A null item, a null image or an empty image string shows the default drawable without
        // any request.
        if (item!=null&&item.getShop_image()!=null&&!item.getShop_image().equals("")){
            NetWorkImageView(item.getShop_image(),holder.imageURL, R.drawable.banner_mr,R.drawable.banner_mr);
        }else{
            holder.imageURL.setImageResource(R.drawable.banner_mr);
        }

        holder.title.setText(data.get(position).getShop_name());

        // The score gets the "分" suffix, so "4.5" shows "4.5分". The exchange count below gets the
        // "已兑" prefix, so 20 shows "已兑20".
        holder.score.setText(data.get(position).getShop_score()+"分");
        holder.address.setText(data.get(position).getShop_locate());
        holder.exchange.setText("已兑"+data.get(position).getShop_ex_count());

        // The score string is used directly as the star rating, so "4.5" gives 4.5 stars. A null
        // or non-numeric score gives 0 stars.
        float score = 0;
        try {
            score = Float.parseFloat(data.get(position).getShop_score());
        } catch (Exception e) {
            score = 0;
        }
        holder.ratingBar.setRating(score);
        return convertView;
    }

    /**
     * An empty URL does nothing. When VolleyCom.isFileExist reports the URL, the file name after
     * the last "/" is looked up under ContentData.BASE_PICS, so ".../img/a.png" becomes BASE_PICS
     * + "/a.png". Otherwise the URL itself is passed on. Any exception, such as the one a null URL
     * raises at the first equals, is printed and not rethrown.
     */
    public void NetWorkImageView(String imgUrl, ImageView ad, int loadingpic, int failpic) {
        try {
            if(!imgUrl.equals("")){
                if(VolleyCom.isFileExist(imgUrl) && !imgUrl.equals("")){
                    String bitmapName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    File file = new File(ContentData.BASE_PICS + "/" + bitmapName);
                    Picasso.a(context).a(file)
                            .a(loadingpic)
                            .a(failpic)
                            .a(ad);
                }else{
                    Picasso.a(context).a(imgUrl).a(loadingpic).a(failpic).a(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Views of one row, found once when the row is inflated and reused on each later bind of that
     * view.
     */
    class Holder{
        ImageView  imageURL;
        TextView title;
        TextView score;
        TextView address;
        TextView exchange;
        TextView distance;
        RatingBar ratingBar;
    }
}
