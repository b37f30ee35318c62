/*
 * Shows the home tab: three clickable tabs over a swipe-disabled pager of three child fragments,
 * wrapped in a pull-to-refresh frame. Tapping a tab resets all three labels and underlines,
 * highlights the chosen one and moves the pager to it. Pulling down is allowed only when the
 * current child's scroll view can be pulled down, and a refresh is forwarded to JXFragment's
 * handler. Views and the activity are held in static fields so that other classes can call the
 * static cxMethod and dhMethod without an instance; those fields point at the views from the
 * latest onCreateView.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.fragment.shouye.CxFragment;
import cn.torvetec.www.yiyuanapp.fragment.shouye.DhFragment;
import cn.torvetec.www.yiyuanapp.fragment.shouye.JXFragment;

import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.NoScrollViewPager;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ShouyeFragment extends BaseFragment implements View.OnClickListener {
    // 首页界面
    private static ShouyeFragment instance;
    private static MainActivity mainActivity;

    private View fview;
    private static TextView jx_txt, cx_txt, dh_txt;
    private static LinearLayout jx_layout, cx_layout, dh_layout;
    private static View jx_view, cx_view, dh_view;
    private static NoScrollViewPager my_viewpager;
    public static PtrClassicFrameLayout swipe_refresh_layout;
    private Fragment myfragmet;

    /**
     * Returns one shared fragment, creating it only on the first call.
     */
    public static ShouyeFragment newInstance() {
        if (instance == null)
            instance = new ShouyeFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_shouye, container, false);
        initAll();
        return fview;
    }

    /**
     * initView must run first, because initData and initEvent use the views it looks up.
     */
    private void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }

    public void initView() {
        my_viewpager = (NoScrollViewPager) V.f(fview, R.id.my_viewpager);
        jx_txt = (TextView) V.f(fview, R.id.jx_txt);
        cx_txt = (TextView) V.f(fview, R.id.cx_txt);
        dh_txt = (TextView) V.f(fview, R.id.dh_txt);
        jx_view = V.f(fview, R.id.jx_view);
        cx_view = V.f(fview, R.id.cx_view);
        dh_view = V.f(fview, R.id.dh_view);
        jx_layout = (LinearLayout) V.f(fview, R.id.jx_layout);
        cx_layout = (LinearLayout) V.f(fview, R.id.cx_layout);
        dh_layout = (LinearLayout) V.f(fview, R.id.dh_layout);

        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(fview, R.id.swipe_refresh_layout);
    }

    public void initData() {
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        my_viewpager.setAdapter(fragmentPagerAdapter);
        // Keeps one page on each side of the current one alive, so switching between neighbouring
        // tabs does not rebuild them.
        my_viewpager.setOffscreenPageLimit(1);
    }

    public void initViewData() {
    }

    public void initEvent() {
        jx_layout.setOnClickListener(this);
        cx_layout.setOnClickListener(this);
        dh_layout.setOnClickListener(this);
        // 首页 根据当前子页面的滚动视图判断是否到顶部，决定能否下拉刷新
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean flag = false;
                try {
                    // Each page index is matched to the static myScrollView of the child fragment
                    // shown there: 0 is JX, 1 is Cx and 2 is Dh.
                    switch (my_viewpager.getCurrentItem()) {
                        case 0:
                            flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, JXFragment.myScrollView, header);
                            break;
                        case 1:
                            flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, CxFragment.myScrollView, header);
                            break;
                        case 2:
                            flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, DhFragment.myScrollView, header);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during the check counts as not pullable, so no refresh starts.
                    flag = false;
                }
                return flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // myfragmet holds whichever fragment getItem built last; message 1001 is sent to
                // JXFragment's static handler only when that fragment is a JXFragment.
                if (myfragmet instanceof JXFragment) {
                    JXFragment.jxhandler.sendEmptyMessage(1001);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jx_layout:
                jxMethod();
                break;
            case R.id.cx_layout:
                cxMethod();
                break;
            case R.id.dh_layout:
                dhMethod();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to grey with hidden underlines, so each tab method can then highlight
     * only its own tab.
     */
    private static void initTuBiao() {
        jx_txt.setTextColor(mainActivity.getResources().getColor(R.color.textGrey3));
        cx_txt.setTextColor(mainActivity.getResources().getColor(R.color.textGrey3));
        dh_txt.setTextColor(mainActivity.getResources().getColor(R.color.textGrey3));

        jx_view.setVisibility(View.INVISIBLE);
        cx_view.setVisibility(View.INVISIBLE);
        dh_view.setVisibility(View.INVISIBLE);
    }

    public void jxMethod() {
        initTuBiao();
        jx_txt.setTextColor(getResources().getColor(R.color.sandybrown));
        jx_view.setVisibility(View.VISIBLE);
        my_viewpager.setCurrentItem(0);
    }

    /**
     * Static so other classes can switch to page 1 without a reference to this fragment; it
     * depends on the static views already being set by initView.
     */
    public static void cxMethod() {
        initTuBiao();
        cx_txt.setTextColor(mainActivity.getResources().getColor(R.color.sandybrown));
        cx_view.setVisibility(View.VISIBLE);
        my_viewpager.setCurrentItem(1);
    }

    public static void dhMethod() {
        initTuBiao();
        dh_txt.setTextColor(mainActivity.getResources().getColor(R.color.sandybrown));
        dh_view.setVisibility(View.VISIBLE);
        my_viewpager.setCurrentItem(2);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    myfragmet = JXFragment.newInstance();
                    break;
                case 1:
                    myfragmet = CxFragment.newInstance();
                    break;
                case 2:
                    myfragmet = DhFragment.newInstance();
                    break;
                default:
                    break;
            }
            return myfragmet;
        }

        @Override
        public int getCount() {
            // A fixed three pages, matching the three tabs and the indexes 0 to 2 used by the tab
            // methods.
            return 3;
        }
    }
}
