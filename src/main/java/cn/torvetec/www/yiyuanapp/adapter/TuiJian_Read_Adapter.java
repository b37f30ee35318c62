/*
 * Binds a list of comment entries into list rows, each showing the commenter's avatar, name, time,
 * text and a one-based floor number. The list is passed to the constructor and can be replaced
 * with setCommentlists. getCount reads the list's size directly, so the list must not be null.
 * Avatar loading goes through the NetWorkImageView method of the TuiJianYueDuDetitle passed in,
 * using the same default image as both placeholder and error image. Rows are recycled through a
 * holder stored in each view's tag.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.shequ.TuiJianYueDuDetitle;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Commentlist;
import cn.torvetec.www.yiyuanapp.weight.CircleImageView;

import java.util.List;

public class TuiJian_Read_Adapter extends BaseAdapter {

    private Context context;
    /**
     * Screen object whose NetWorkImageView method loads each remote avatar into its row.
     */
    private TuiJianYueDuDetitle duDetitle;
    private List<Commentlist> commentlists;

    public List<Commentlist> getCommentlists() {
        return commentlists;
    }

    public void setCommentlists(List<Commentlist> commentlists) {
        this.commentlists = commentlists;
    }

    public TuiJian_Read_Adapter(Context context, TuiJianYueDuDetitle duDetitle, List<Commentlist> commentlists) {
        this.context = context;
        this.duDetitle = duDetitle;
        this.commentlists = commentlists;
    }

    @Override
    public int getCount() {
        return commentlists.size();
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
        TuiJianReadHolder tuiJianReadHolder;
        // A new row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder kept in their tag, so the lookups are not repeated on every bind.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.tuijain_read_item_layout,null);
            tuiJianReadHolder = new TuiJianReadHolder();
            tuiJianReadHolder.punlun_ico = (CircleImageView) convertView.findViewById(R.id.punlun_ico);
            tuiJianReadHolder.pinlun_content = (TextView) convertView.findViewById(R.id.pinlun_content);
            tuiJianReadHolder.pinlun_floor_num = (TextView) convertView.findViewById(R.id.pinlun_floor_num);
            tuiJianReadHolder.pinlun_name = (TextView) convertView.findViewById(R.id.pinlun_name);
            tuiJianReadHolder.pinlun_time = (TextView) convertView.findViewById(R.id.pinlun_time);
            convertView.setTag(tuiJianReadHolder);
        }else {
            tuiJianReadHolder = (TuiJianReadHolder) convertView.getTag();
        }
        // Only a non-null, non-empty icon URL is passed to the network loader. Otherwise the
        // default avatar is set explicitly, so a recycled row never keeps the previous user's
        // picture.
        if (commentlists.get(position).getUser_icon() != null && !commentlists.get(position).getUser_icon().equals("")){
            duDetitle.NetWorkImageView(commentlists.get(position).getUser_icon(),tuiJianReadHolder.punlun_ico,R.mipmap.tx_mr,R.mipmap.tx_mr);
        }else {
            tuiJianReadHolder.punlun_ico.setImageResource(R.mipmap.tx_mr);
        }
        tuiJianReadHolder.pinlun_time.setText(commentlists.get(position).getComment_time().toString());
        Log.d("duke","时间"+commentlists.get(position).getComment_time().toString());
        // Floor numbers start at one: position 0 shows 1 followed by the suffix, and position 4
        // shows 5. Because + is evaluated left to right, position+1 is added as an integer before
        // the suffix is concatenated.
        tuiJianReadHolder.pinlun_floor_num.setText(position+1+"楼");
        tuiJianReadHolder.pinlun_content.setText(commentlists.get(position).getComment());
        tuiJianReadHolder.pinlun_name.setText(commentlists.get(position).getUser_nickname());
        return convertView;
    }

    class TuiJianReadHolder{
        CircleImageView punlun_ico;
        TextView pinlun_name;
        TextView pinlun_time;
        TextView pinlun_floor_num;
        TextView pinlun_content;
    }
}
