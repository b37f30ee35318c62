/*
 * Lists the goods of an order in the second_order_list_item layout: image, name, price, a
 * struck-through second price taken from goods_pay_price, and quantity. Only a Context is kept.
 * Either constructor sets it, and setListData can replace it together with the data. getView
 * reuses rows via Holder and sends non-empty image URLs to imageView, which picks a stored local
 * file when VolleyCom reports one and the network URL otherwise.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.myorder.OrderInfoActivity;
import cn.torvetec.www.yiyuanapp.entity.order.DetitleGoodsLsit;

import com.lib.utils.myutils.myVolleyUtils.VolleyCom;
import com.lib.utils.myutils.util.ContentData;
import com.sobot.picasso.Picasso;

import java.io.File;
import java.util.List;

public class OrderDetitleAdapter extends BaseAdapter {
    /**
     * Null until setListData is called. getCount reports 0 in the meantime, while getView indexes
     * it by position directly.
     */
    private List<DetitleGoodsLsit> listData;
    private OrderInfoActivity orderActivity;
    private Context context;

    public List<DetitleGoodsLsit> getListData() {
        return listData;
    }

    /**
     * Replaces both the data and the Context but does not notify. Call notifyDataSetChanged
     * afterwards for the rows to redraw.
     */
    public void setListData(List<DetitleGoodsLsit> listData,
                            Context context) {
        this.listData = listData;
        this.context = context;
    }

    public OrderDetitleAdapter(Context context, OrderInfoActivity orderActivity) {
        this.context = context;
    }

    public OrderDetitleAdapter(Context myOrderActivity) {
        this.context = myOrderActivity;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.second_order_list_item, null);
            holder = new Holder();
            holder.orderIamge = (ImageView) convertView.findViewById(R.id.order_image);
            holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            holder.goodsColor = (TextView) convertView.findViewById(R.id.goods_color);
            holder.goodsModel = (TextView) convertView.findViewById(R.id.goods_model);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.goods_old_price);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getImage_240_url must not be null. An empty URL skips loading and shows the
        // placeholder.
        if (!listData.get(position).getImage_240_url().equals("")) {
            imageView(listData.get(position).getImage_240_url(), holder.orderIamge, R.drawable.banner_mr, R.drawable.banner_mr);
        } else {
            holder.orderIamge.setImageResource(R.drawable.banner_mr);
        }
        holder.goodsTitle.setText(listData.get(position).getGoods_name());
        holder.goodsPrice.setText("¥ " + listData.get(position).getGoods_price());
        // The struck-through line shows goods_pay_price with a ¥ prefix. A value of 20 shows as "¥
        // 20".
        holder.goodsOldPrice.setText("¥ " + listData.get(position).getGoods_pay_price());
        // Strike-through is added to the existing paint flags.
        holder.goodsOldPrice.getPaint().setFlags(holder.goodsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The quantity gets a × prefix, so 4 shows as ×4.
        holder.number.setText("×" + listData.get(position).getGoods_num());

        return convertView;
    }


    class Holder {
        ImageView orderIamge;
        TextView goodsTitle;
        TextView goodsColor;
        TextView goodsModel;
        TextView goodsPrice;
        TextView goodsOldPrice;
        TextView number;
    }

    /**
     * Passes imgUrl, or a matching local file, to Picasso together with loadingpic, failpic and
     * the target view ad. An empty URL leaves the view untouched here.
     */
    private void imageView(String imgUrl, ImageView ad, int loadingpic, int failpic) {
        try {
            if (!imgUrl.equals("")) {
                if (VolleyCom.isFileExist(imgUrl) && !imgUrl.equals("")) {
                    /**
                     * 从本地读取图片
                     */
                    String bitmapName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    // A local copy is looked up by the URL's last path segment under
                    // ContentData.BASE_PICS, for example a/b/c.jpg becomes BASE_PICS/c.jpg.
                    File file = new File(ContentData.BASE_PICS
                            + "/" + bitmapName);
                    Picasso.a(context).a(file).a(loadingpic).a(failpic).a(ad);
                } else {
                    /**
                     * 从网络上抓取图片
                     */
                    Picasso.a(context).a(imgUrl).a(loadingpic).a(failpic).a(ad);
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed so that getView still returns the row.
            e.printStackTrace();
        }
    }
}
