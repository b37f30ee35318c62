/*
 * Shows each Servicekefu entry of a store's info as a one-line row holding its name. The row view
 * is inflated once and its text view kept in a QQHolder tag. The entries come from setData, and
 * null counts as an empty list.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;

import java.util.List;

public class QQListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Entries are read by position in getView, and only each entry's name field is shown.
     */
    private List<NewGoodsDetailActivity.StoreInfo.Servicekefu> data;

    public List<NewGoodsDetailActivity.StoreInfo.Servicekefu> getData() {
        return data;
    }

    public void setData(List<NewGoodsDetailActivity.StoreInfo.Servicekefu> data) {
        this.data = data;
    }

    public QQListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size():0;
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
        QQHolder qqHolder;
        // The layout is inflated and the text view looked up only for a new row. A recycled row
        // gets its QQHolder back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.qq_list_ltem_layout,null);
            qqHolder = new QQHolder();
            qqHolder.qq_name = (TextView) convertView.findViewById(R.id.qq_name);
            convertView.setTag(qqHolder);
        }else {
            qqHolder = (QQHolder) convertView.getTag();
        }
        qqHolder.qq_name.setText(data.get(position).name);
        return convertView;
    }

    class QQHolder{
        TextView qq_name;
    }
}
