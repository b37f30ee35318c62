/*
 * Binds each circle entry to an inflated row and loads its picture with Picasso. Taps are reported
 * through an optional listener set by the host.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Shequ.SheQuInfo;

/**
 * The community page's row of circles (picture and name); a tap hands the circle's comm_id and
 * position to the listener.
 */
public class NewShouYeRecylerViewAdapter extends RecyclerView.Adapter<NewShouYeRecylerViewAdapter.CircleHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int p);
    }

    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<SheQuInfo.SheQuCList> data;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public NewShouYeRecylerViewAdapter(List<SheQuInfo.SheQuCList> data) {
        this.data = data;
    }

    /**
     * Swaps the list reference and redraws every row; the list itself is not copied.
     */
    public void setData(List<SheQuInfo.SheQuCList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appcls_shequ_circle_item, parent, false);
        return new CircleHolder(view);
    }

    @Override
    public void onBindViewHolder(final CircleHolder holder, int position) {
        final SheQuInfo.SheQuCList item = data.get(position);
        holder.name.setText(item.comm_name);
        // Picasso refuses an empty path; null shows nothing.
        String image = item.comm_image == null || item.comm_image.isEmpty() ? null : item.comm_image;
        Picasso.with(holder.itemView.getContext()).load(image).into(holder.image);
        // A new listener is attached on every bind, replacing the one a recycled row held for its
        // earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it stays right after rows move.
                    // It is -1 (NO_POSITION) if the row was removed before the tap was handled.
                    mOnItemClickListener.onItemClick(v, item.comm_id, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checks for null so the adapter can be set on the list before data arrives.
        return data != null ? data.size() : 0;
    }

    static class CircleHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        CircleHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            image = (ImageView) itemView.findViewById(R.id.appcls_circle_image);
            name = (TextView) itemView.findViewById(R.id.appcls_circle_name);
        }
    }
}
