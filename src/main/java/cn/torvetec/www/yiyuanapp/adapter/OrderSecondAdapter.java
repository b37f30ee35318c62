/*
 * Binds a list of ExtendOrderGoods to order goods rows, one row per entry. Each row view is
 * inflated once, and its child views are cached in a Holder stored as the view's tag, so recycled
 * rows reuse that Holder. Product images load through the BaseActivity passed to the two-argument
 * constructor, and the rows come from whatever list setListData last set.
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
import cn.torvetec.www.yiyuanapp.entity.order.ExtendOrderGoods;

import com.lib.utils.myutils.app.BaseActivity;

import java.util.List;

public class OrderSecondAdapter extends BaseAdapter {

    private Context context;
    /**
     * Goods shown by the list, one per row. getView reads it by index, and a null list counts as
     * zero rows.
     */
    private List<ExtendOrderGoods> listData;

    public List<ExtendOrderGoods> getListData() {
        return listData;
    }

    public void setListData(List<ExtendOrderGoods> listData) {
        this.listData = listData;
    }

    /**
     * The activity given here supplies NetWorkImageView, which getView calls for each row whose
     * image URL is not empty.
     */
    public OrderSecondAdapter(Context context,BaseActivity orderActivity) {
        this.context = context;
        this.orderActivity = orderActivity;
    }


    public OrderSecondAdapter(Context context) {
        this.context = context;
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

    /**
     * Set only by the two-argument constructor. getView uses it to load row images.
     */
    private BaseActivity orderActivity;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the cached Holder comes back from the tag.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.second_order_list_item,null);
            holder = new Holder();
            holder.orderIamge = (ImageView)convertView.findViewById(R.id.order_image);
            holder.goodsTitle = (TextView)convertView.findViewById(R.id.goods_title);
            holder.goodsColor = (TextView)convertView.findViewById(R.id.goods_color);
            holder.goodsModel = (TextView)convertView.findViewById(R.id.goods_model);
            holder.goodsPrice = (TextView)convertView.findViewById(R.id.goods_price);
            holder.goodsOldPrice = (TextView)convertView.findViewById(R.id.goods_old_price);
            holder.number = (TextView)convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // An image is requested only for a non-empty URL. Otherwise the image view shows the
        // default image.
        if (!listData.get(position).getGoods_image_url().equals("")){
            orderActivity.NetWorkImageView(listData.get(position).getGoods_image_url(),holder.orderIamge, R.drawable.banner_mr,R.drawable.banner_mr);
        } else {
            holder.orderIamge.setImageResource(R.drawable.banner_mr);
        }
        holder.goodsTitle.setText(listData.get(position).getGoods_name());
        // Current and old prices get a "¥ " prefix, so a price of 120 shows "¥ 120".
        holder.goodsPrice.setText("¥ "+listData.get(position).getGoods_price());
        holder.goodsOldPrice.setText("¥ "+listData.get(position).getYuanjia());
        // The strike-through flag is added to the paint's existing flags. For example, a price of
        // 99 shows as "¥ 99" crossed out.
        holder.goodsOldPrice.getPaint().setFlags (holder.goodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG ); //中划线
        // The quantity follows a multiplication sign, so a count of 3 shows "×3".
        holder.number.setText("×"+listData.get(position).getGoods_num());
        return convertView;
    }

    /**
     * Child views of one row, found once at inflation and reused on each later bind of that view.
     */
    class Holder{
        ImageView orderIamge;//商品图片
        TextView goodsTitle;//标题
        TextView goodsColor;//颜色
        TextView goodsModel;//型号
        TextView goodsPrice;//价格
        TextView goodsOldPrice;//原价
        TextView number;//数量
    }
}
