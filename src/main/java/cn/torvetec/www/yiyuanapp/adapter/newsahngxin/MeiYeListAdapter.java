package cn.torvetec.www.yiyuanapp.adapter.newsahngxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.ZongHeBean;

import java.util.List;

/**
 * Adapter for the sort-option list. A checked ZongHeBean shows yellow text and the
 * zonghe_choose mark.
 */
public class MeiYeListAdapter extends BaseAdapter {

    private Context context;
    private List<ZongHeBean> zongheList;

    public MeiYeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * This only swaps the reference. Call notifyDataSetChanged to redraw.
     */
    public void setZongheList(List<ZongHeBean> zongheList) {
        this.zongheList = zongheList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty until setZongheList is called.
        return zongheList != null ? zongheList.size() : 0;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangxin_zonghe_item_layout, null);
            holder = new Holder();
            holder.zongheText = (TextView) convertView.findViewById(R.id.zonghe_holder_text);
            holder.zonghe_choose = (ImageView) convertView.findViewById(R.id.zonghe_choose);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.zongheText.setText(zongheList.get(position).getName());
        // Each branch sets both the colour and the mark, so reused rows never mix two states.
        if (zongheList.get(position).isChecked()){
            holder.zongheText.setTextColor(context.getResources().getColor(R.color.new_yellow));
            holder.zonghe_choose.setVisibility(View.VISIBLE);

        }else {
            holder.zongheText.setTextColor(context.getResources().getColor(R.color.textGrey));
            // INVISIBLE rather than GONE keeps the row width steady when the selection moves.
            holder.zonghe_choose.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class Holder {
        TextView zongheText;
        ImageView zonghe_choose;
    }
}
