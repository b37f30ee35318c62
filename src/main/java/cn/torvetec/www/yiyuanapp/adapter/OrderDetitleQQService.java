/*
 * Lists customer-service entries by name, one TextView per row from qq_list_ltem_layout. The data
 * list is set through setData and read by position in getView, and a null list counts as empty.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.order.Service_Kefu;

import java.util.List;

public class OrderDetitleQQService extends BaseAdapter {
    private List<Service_Kefu> data;
    private Context context;

    public OrderDetitleQQService(Context context) {
        this.context = context;
    }

    public List<Service_Kefu> getData() {
        return data;
    }

    /**
     * Replaces the reference without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(List<Service_Kefu> data) {
        this.data = data;
    }

    @Override
    public int getCount() {

        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Rows expose no item object or stable id: getItem gives null and getItemId gives 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        QQHolder qqHolder;
        // The holder is created once per inflated row and reused from the tag for recycled rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.qq_list_ltem_layout, null);
            qqHolder = new QQHolder();
            qqHolder.qq_name = (TextView) view.findViewById(R.id.qq_name);
            view.setTag(qqHolder);
        } else {
            qqHolder = (QQHolder) view.getTag();
        }

        qqHolder.qq_name.setText(data.get(i).getName());

        return view;
    }

    class QQHolder {
        TextView qq_name;
    }
}
