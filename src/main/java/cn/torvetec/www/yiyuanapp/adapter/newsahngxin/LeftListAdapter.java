/*
 * Lists provinces and highlights one row. The data is set through setProvinceData and may be null,
 * which gives zero rows. The highlighted row is the position stored in i, which is set through
 * setI. Changing i only affects rows bound afterwards, so the list must be refreshed for the new
 * highlight to appear.
 */
package cn.torvetec.www.yiyuanapp.adapter.newsahngxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.MeiYeProvince;

import java.util.List;

public class LeftListAdapter extends BaseAdapter {

    private Context context;
    private List<MeiYeProvince> provinceData;
    /**
     * Position of the highlighted province. It starts at 0, so the first row is highlighted until
     * setI is called. A value outside the list range highlights no row.
     */
    private int i;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public LeftListAdapter(Context context) {
        this.context = context;
    }

    public List<MeiYeProvince> getProvinceData() {
        return provinceData;
    }

    public void setProvinceData(List<MeiYeProvince> provinceData) {
        this.provinceData = provinceData;
    }

    @Override
    public int getCount() {
        return provinceData != null ? provinceData.size() : 0;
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
        LeftHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.meiye_city_left_item_layout, null);
            holder = new LeftHolder();
            holder.province_name = (TextView) convertView.findViewById(R.id.province_name);
            holder.layout =(LinearLayout)convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (LeftHolder) convertView.getTag();
        }
        holder.province_name.setText(provinceData.get(position).getProvince_name());

        // Every bind sets the background in both branches, so a recycled row loses any old
        // highlight.
        if (position == i){
            holder.layout.setBackgroundResource(R.color.nn);
        }else {
            holder.layout.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    class LeftHolder {
        TextView province_name;
        LinearLayout layout;
    }
}
