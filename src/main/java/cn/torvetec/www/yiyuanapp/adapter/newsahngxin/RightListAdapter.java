/*
 * Binds a list of city entries into rows showing the city name, a checked marker and a shop count.
 * Data comes from setcityData and may be null, which gives zero rows. Text colour is resolved on
 * each bind in a fixed order: first the layout's original colours, then a grey override for
 * position 0, then a highlight override for a checked entry. As a result, a checked first row
 * still shows the highlight.
 */
package cn.torvetec.www.yiyuanapp.adapter.newsahngxin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.MeiYeCity;

import java.util.List;

public class RightListAdapter extends BaseAdapter {

    private Context context;

    private List<MeiYeCity> cityData;

    public RightListAdapter(Context context) {
        this.context = context;
    }

    public List<MeiYeCity> getcityData() {
        return cityData;
    }

    public void setcityData(List<MeiYeCity> cityData) {
        this.cityData = cityData;
    }

    @Override
    public int getCount() {
        return cityData != null ? cityData.size() : 0;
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
        RightHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.meiye_city_right_item_layout, null);
            holder = new RightHolder();
            holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
            // The inflated layout's own text colours are captured once per row, so later binds can
            // restore them after an override.
            holder.city_nameColors = holder.city_name.getTextColors();
            holder.city_isChose = (ImageView) convertView.findViewById(R.id.city_isChose);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (RightHolder) convertView.getTag();
        }
        holder.city_name.setText(cityData.get(position).getCity_name());
        // Restoring the saved colours first keeps a recycled row from carrying the grey or
        // highlight colour of the entry it showed before.
        holder.city_name.setTextColor(holder.city_nameColors);
        if (position ==0){
            holder.city_name.setTextColor(context.getResources().getColor(R.color.textGrey3));
        }
        // The marker is set in both branches, so a recycled row shows it only for a checked entry.
        if (cityData.get(position).isChecked()){
            holder.city_name.setTextColor(context.getResources().getColor(R.color.new_yellow));
           holder.city_isChose.setVisibility(View.VISIBLE);
        }
        else {
            holder.city_isChose.setVisibility(View.INVISIBLE);
        }
        holder.num.setText(cityData.get(position).getShop_count());
        return convertView;
    }

    class RightHolder {
        TextView city_name;
        ColorStateList city_nameColors;
        ImageView city_isChose;
        TextView num;
    }
}
