/*
 * Shows a list of brands, each row with its name and a choose mark. setPinpaiData hands over the
 * BrandBean list, which the adapter keeps rather than copies; it does not redraw the list by
 * itself. getView reuses rows through a Holder kept as the row's tag, and styles each row from its
 * bean's checked flag.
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
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.BrandBean;

import java.util.List;

/**
 * Adapter for the brand list. A checked BrandBean shows yellow text and a visible choose
 * mark.
 */
public class PinPaiListAdapter extends BaseAdapter {

    private Context context;
    private List<BrandBean> pinpaiData;

    public PinPaiListAdapter(Context context) {
        this.context = context;
    }

    public void setPinpaiData(List<BrandBean> pinpaiData) {
        this.pinpaiData = pinpaiData;
    }

    @Override
    public int getCount() {
        // Before any list is set the count is 0, so getView is never asked for a row and
        // pinpaiData is not read while null.
        return pinpaiData !=null?pinpaiData.size():0;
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
        Holder holder;
        // Only new rows are inflated and looked up; recycled rows take their views from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.shangxin_pinpai_list_item_layout,null);
            holder = new Holder();
            holder.pinpai_text = (TextView) convertView.findViewById(R.id.shangxin_pinpai_list_text);
            holder.choose = (ImageView) convertView.findViewById(R.id.choose);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        holder.pinpai_text.setText(pinpaiData.get(position).getBrand_name());
        // Both branches set the colour and the mark, because a recycled row still shows the state
        // of the row it last held.
        if (pinpaiData.get(position).isChecked()){
            holder.pinpai_text.setTextColor(context.getResources().getColor(R.color.new_yellow));
            holder.choose.setVisibility(View.VISIBLE);
        }else {
            holder.pinpai_text.setTextColor(context.getResources().getColor(R.color.textGrey3));
            // INVISIBLE rather than GONE keeps the mark's space, so the text stays in place.
            holder.choose.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class Holder{
        TextView pinpai_text;
        ImageView choose;
    }
}
