/*
 * Fills grid cells with goods entries: an image, the name, the price with a yuan sign, and, in one
 * mode, a rounded reward amount. The data list is set through setGridData and may be null, which
 * gives zero cells. The mode is a string set through setFlag, and it must be set before any cell
 * is bound, since getView calls equals on it. Images load through the BaseActivity's
 * NetWorkImageView, with a default banner as both placeholder and error image.
 */
package cn.torvetec.www.yiyuanapp.adapter.newsahngxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import com.lib.utils.myutils.app.BaseActivity;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private BaseActivity activity;
    private List<NewGoodsBean> gridData;
    /**
     * Display mode read in getView: "0" and "2" hide the reward line and "1" shows it. Any other
     * value leaves the reward line as it was last set on that cell.
     */
    private String flag;

    public GridViewAdapter(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<NewGoodsBean> getGridData() {
        return gridData;
    }

    public void setGridData(List<NewGoodsBean> gridData) {
        this.gridData = gridData;
    }

    @Override
    public int getCount() {
        return gridData != null ? gridData.size() : 0;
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
        GridHolder gridHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangxin_gridview_item_layout, null);
            gridHolder = new GridHolder();
            gridHolder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
            gridHolder.goods_info = (TextView) convertView.findViewById(R.id.goods_info);
            gridHolder.goods_pirce = (TextView) convertView.findViewById(R.id.goods_pirce);
            gridHolder.chang_yibi = (TextView) convertView.findViewById(R.id.chang_yibi);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (GridHolder) convertView.getTag();
        }
        // Only a non-null, non-empty image URL is loaded. Otherwise the default banner is set, so
        // a recycled cell drops the previous goods image.
        if (gridData.get(position).getGoods_image() != null && !gridData.get(position).getGoods_image().equals("")) {
            activity.NetWorkImageView(gridData.get(position).getGoods_image(), gridHolder.goods_pic, R.drawable.banner_mr, R.drawable.banner_mr);
        } else {
            gridHolder.goods_pic.setImageResource(R.drawable.banner_mr);
        }
        if (flag.equals("0") || flag.equals("2")) {
            gridHolder.chang_yibi.setVisibility(View.GONE);
        } else if (flag.equals("1")) {
            gridHolder.chang_yibi.setVisibility(View.VISIBLE);
            // The reward value is converted by Double.valueOf and rounded half up to a long by
            // Math.round: 12.5 gives 13 and 12.4 gives 12. The result is then placed in the label.
            long goods_obtain = Math.round(Double.valueOf(gridData.get(position).getGoods_obtain()));
            gridHolder.chang_yibi.setText("可获" + goods_obtain + "易币");
        }

        gridHolder.goods_info.setText(gridData.get(position).getGoods_name());
        // The price is shown as the entity returns it, prefixed with the yuan sign; no formatting
        // or rounding is applied here.
        gridHolder.goods_pirce.setText("¥" + gridData.get(position).getGoods_current_price());
        return convertView;
    }

    class GridHolder {
        ImageView goods_pic;
        TextView goods_info;
        TextView goods_pirce;
        TextView chang_yibi;
    }
}
