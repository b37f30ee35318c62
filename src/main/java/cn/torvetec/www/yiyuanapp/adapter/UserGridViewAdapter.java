/*
 * Feeds a GridView from two parallel lists set after construction. The text list decides the cell
 * count, and each cell reuses a recycled view through a Holder kept in its tag.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.torvetec.www.yiyuanapp.R;

/**
 * The user centre's grid of entries: cell i shows image i above text i.
 */
public class UserGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Drawable resource ids, matched to stringData by index. This list must be set, and be at
     * least as long as stringData, before the grid draws.
     */
    private ArrayList<Integer> imageData;
    private ArrayList<String> stringData;

    public UserGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setImageData(ArrayList<Integer> imageData) {
        this.imageData = imageData;
    }

    public void setStringData(ArrayList<String> stringData) {
        this.stringData = stringData;
    }

    @Override
    public int getCount() {
        // Only the text list sets the count; with no text list the grid shows nothing.
        return stringData != null ? stringData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stringData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new cell is inflated only when no recycled view is offered; otherwise its saved Holder
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appcls_user_grid_item, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.appcls_user_grid_image);
            holder.text = (TextView) convertView.findViewById(R.id.appcls_user_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.image.setImageResource(imageData.get(position));
        holder.text.setText(stringData.get(position));
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView text;
    }
}
