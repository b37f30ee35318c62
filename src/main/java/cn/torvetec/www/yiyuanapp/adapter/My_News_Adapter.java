/*
 * Binds notification entries to list rows and opens a detail screen when a row's tzx view is
 * tapped. getView reuses row views through a MyNewsHolder stored as the view tag. It fills the
 * icon, a text preview, the time and an unread badge from the NotifyBean at that position, and
 * attaches a new click listener on each bind. mlist is the only data source, and setData swaps it
 * and triggers a redraw. The preview is cut from notify_detail by getNewString, while the click
 * passes the full notify_detail on.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MyNewsDetailsActivity;
import cn.torvetec.www.yiyuanapp.entity.MessageBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class My_News_Adapter extends BaseAdapter {
    /**
     * getCount and getView read this directly, so it must be non-null before the adapter is
     * attached to a list.
     */
    List<MessageBean.NotifyBean> mlist;
    private Context context;

    public My_News_Adapter(Context context, List<MessageBean.NotifyBean> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyNewsHolder myNewsHolder;
        // A null view means there is no recycled row. The holder is built once per inflated row,
        // so later binds skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_news_item_layout, null);
            myNewsHolder = new MyNewsHolder();
            myNewsHolder.icon = (ImageView) view.findViewById(R.id.shop_image);
            myNewsHolder.title = (TextView) view.findViewById(R.id.is_send);
            myNewsHolder.desc = (TextView) view.findViewById(R.id.desc);
            myNewsHolder.time = (TextView) view.findViewById(R.id.time);
            myNewsHolder.tzx = (TextView) view.findViewById(R.id.tzx);
            myNewsHolder.not_read_layout= (RelativeLayout) view.findViewById(R.id.not_read_layout);
            view.setTag(myNewsHolder);

        } else {
            myNewsHolder = (MyNewsHolder) view.getTag();
        }
        x.image().bind(myNewsHolder.icon,mlist.get(i).message_image);

        String ste = getNewString(mlist.get(i).notify_detail);

        myNewsHolder.desc.setText(ste);
        // The title is the same fixed label, 通知消息 (notification message), for every entry.
        myNewsHolder.title.setText("通知消息");
        myNewsHolder.time.setText(mlist.get(i).notify_time);
        // Integer.valueOf throws NumberFormatException on a non-numeric message_open. If the value
        // is null or neither 0 nor 1, the unread badge is hidden.
        if (mlist.get(i).message_open != null && Integer.valueOf(mlist.get(i).message_open) == 1) {
            myNewsHolder.not_read_layout.setVisibility(View.GONE);
        } else if (mlist.get(i).message_open != null && Integer.valueOf(mlist.get(i).message_open) == 0) {
            myNewsHolder.not_read_layout.setVisibility(View.VISIBLE);
        } else {
            myNewsHolder.not_read_layout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that a recycled row points at its current entry.
        // notify_id goes out as the nityid extra and the unshortened notify_detail as the details
        // extra.
        myNewsHolder.tzx.setOnClickListener(new OnMyBuyClickListener(mlist.get(i).notify_id,mlist.get(i).notify_detail));

        return view;
    }

    /**
     * Returns str up to but not including the first '<', or all of str if it has none. For
     * example, "Parcel sent<p>more" gives "Parcel sent", and "" gives "". A null str throws
     * NullPointerException at str.length().
     */
    private String getNewString(String str){

        List<String > list =new ArrayList<>();
        for(int i = 0;i<str.length();i++){
            String letter = str.substring(i,i+1);

            list.add(letter);

        }
        StringBuffer strb = new StringBuffer();
        for (int i=0;i<list.size();i++){

            String item = list.get(i).toString();
            if(item.equals("<")){
                return strb.toString();
            }else{
                strb.append(item);
            }

        }

        // This runs only when no '<' was found, because the early return skips it.
        System.out.println(strb);

        return strb.toString();
    }

    class MyNewsHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView time;
        TextView tzx;
        RelativeLayout not_read_layout;
    }

    /**
     * Replaces the list by reference and asks the attached list view to redraw with it.
     */
    public void setData(List<MessageBean.NotifyBean> list){
        this.mlist = list;
        notifyDataSetChanged();
    }


    class OnMyBuyClickListener implements View.OnClickListener {
        private String id;
        /**
         * Holds notify_detail, which onClick sends as the details extra.
         */
        private String count;

        public OnMyBuyClickListener(String id,String count){

            this.id = id;
            this.count = count;

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context,MyNewsDetailsActivity.class);
            intent.putExtra("details",count);
            intent.putExtra("nityid",id);
            context.startActivity(intent);
        }
    }
}
