/*
 * Serves the given fragments to a ViewPager by index. FragmentPagerAdapter asks getItem only for a
 * page it has not yet created, then keeps that fragment in the manager.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is kept, not copied.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
