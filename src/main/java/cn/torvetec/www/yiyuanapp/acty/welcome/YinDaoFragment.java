/*
 * Shows one full-screen guide image and, on the page marked last, a button that opens the target
 * activity and finishes the host. Its settings are plain fields filled through setters before the
 * page is shown, not stored in the arguments bundle. A fragment re-created by the system therefore
 * starts with pic 0 and isLast false.
 */
package cn.torvetec.www.yiyuanapp.acty.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.torvetec.www.yiyuanapp.R;

public class YinDaoFragment extends Fragment {
    private int pic;
    private Context mContext;
    private boolean isLast = false;
    private Class turnTo;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public Class getTurnTo() {
        return turnTo;
    }

    public void setTurnTo(Class turnTo) {
        this.turnTo = turnTo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.acty_yindao, container, false);
        LinearLayout btn = (LinearLayout) view.findViewById(R.id.fz_bn_click);
        RelativeLayout yl_rl_yindao = (RelativeLayout) view.findViewById(R.id.yl_rl_yindao);

        // pic must be a drawable resource id, and a value of 0 clears the background.
        yl_rl_yindao.setBackgroundResource(pic);
        // The last page needs mContext and turnTo to be set, because the click builds its intent
        // from them. Other pages hide the button with GONE.
        if (isLast) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, turnTo));
                    // Finishing the host activity takes the guide off the back stack, so pressing
                    // Back from the target does not return to it.
                    getActivity().finish();
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }
        return view;
    }
}
