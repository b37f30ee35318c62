/*
 * Feeds a RecyclerView of home-page sections: each row shows a section name and image, and
 * first_show and last_show are visible only on the first and last rows. The click listener set
 * through setOnItemClickListener is handed to each view holder when the holder is created, and a
 * click reports the view and its position back through it. Images come from a local file when
 * VolleyCom reports one for the URL, and from the URL otherwise.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.SectionList;

import com.lib.utils.myutils.myVolleyUtils.VolleyCom;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.sobot.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Description: 首页精选集
 */
public class JXHAdapter extends RecyclerView.Adapter<JXHAdapter.MyViewHolder> {
    List<SectionList> mListData;
    private Context mContext;

    public JXHAdapter(List<SectionList> mListData, Context context) {
        this.mListData = mListData;
        mContext = context;
    }

    /**
     * Replaces the list but does not itself notify the RecyclerView of the change.
     */
    public void setData(List<SectionList> data) {
        mListData = data;
    }

    /**
     * 自定义接口，用于回调条目点击事件
     */
    public interface MyItemClickListener {
        void onItemClick(View view,int postion);
    }

    /**
     * Read only when a holder is created, so it must be set before rows are laid out; holders made
     * earlier keep the listener they were given.
     */
    private MyItemClickListener mLister;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jxh_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view,mLister);
        return holder;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mLister = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SectionList s = mListData.get(position);
        holder.jxh_txt.setText(s.getSection_name());
        // Both checks run on every bind, so a recycled holder drops the marker from its previous
        // position; a single-row list shows both first_show and last_show.
        if(position == 0) {
            holder.first_show.setVisibility(View.VISIBLE);
        } else {
            holder.first_show.setVisibility(View.GONE);
        }

        if(position == mListData.size() - 1) {
            holder.last_show.setVisibility(View.VISIBLE);
        } else {
            holder.last_show.setVisibility(View.GONE);
        }

        // An empty image path shows the placeholder directly instead of loading anything.
        if(!s.getSection_image().equals("")) {
            NetWorkImageView(s.getSection_image(),holder.jxh_pic,R.mipmap.sy_fl_nz,R.mipmap.sy_fl_nz);
        } else {
            holder.jxh_pic.setImageResource(R.mipmap.sy_fl_nz);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mListData ==null ? 0 : mListData.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //Item界面
        TextView jxh_txt;
        ImageView jxh_pic;
        View first_show,last_show;
        private MyItemClickListener listener;

        public MyViewHolder(View itemView, MyItemClickListener mLister) {
            super(itemView);
            jxh_txt = V.f(itemView,R.id.jxh_txt);
            jxh_pic = V.f(itemView,R.id.jxh_pic);
            first_show = V.f(itemView,R.id.first_show);
            last_show = V.f(itemView,R.id.last_show);

            this.listener = mLister;
            //为ItemView设置监听器
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at click time; the listener passed in at
            // creation must be non-null by then.
            listener.onItemClick(v,getPosition());
        }
    }
    /**
     * Prefers a local copy. When VolleyCom.isFileExist accepts the URL, it uses the file under
     * ContentData.BASE_PICS named by the URL's last path segment; for example, "a/b/c.jpg" gives
     * BASE_PICS + "/c.jpg". Otherwise the URL itself goes into the Picasso chain with the loading
     * and failure drawables and the target view. Any exception is printed and swallowed.
     */
    public void NetWorkImageView(String imgUrl, ImageView ad, int loadingpic, int failpic){
        try{
            // An empty URL loads nothing and leaves the view as it is.
            if(!imgUrl.equals("")){

                if (VolleyCom.isFileExist(imgUrl) && !imgUrl.equals("")) {
                    String bitmapName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    File file = new File(ContentData.BASE_PICS+"/"+bitmapName);
                    Picasso.a(mContext).a(file).a(loadingpic).a(failpic).a(ad);
                } else {
                    Picasso.a(mContext).a(imgUrl).a(loadingpic).a(failpic).a(ad);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
