/*
 * Supplies notice rows: a caller inflates a row view with getView, then fills it with setItem.
 * Each filled row shows one entity's title and opens NewsTalk when tapped. The list is kept by
 * reference and indexed by position through getItem.
 */
package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.newshouye.NewsTalk;

import java.util.List;

public class NoticeAdapter {
    private List<NoticeEntity> mDatas;
    private Context mContext;

    public NoticeAdapter(Context mainActivity, List<NoticeEntity> datas) {
        mDatas = datas;
        mContext = mainActivity;
        // A null or empty list fails construction, so getCount on an adapter that was built never
        // sees a null list.
        if (datas == null || datas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public NoticeEntity getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(NoticeView parent) {
        // Passing a null root means the row is inflated with no parent, so the layout's own root
        // layout parameters are not applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.new_shouye_list_item, null);
    }

    /**
     * The view must contain note_text, or the cast line fails. Each call replaces the view's
     * earlier click listener.
     */
    public void setItem(View view, final NoticeEntity data) {
        TextView tv = (TextView) view.findViewById(R.id.note_text);
        tv.setText(data.title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no data from the entity, so every row opens the same screen.
                Intent intent=new Intent(mContext, NewsTalk.class);
                mContext.startActivity(intent);

            }
        });
    }
}
