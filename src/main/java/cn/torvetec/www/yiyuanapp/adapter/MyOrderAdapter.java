/*
 * Supplies the six tabs of the order screen to a pager: all orders, awaiting payment, awaiting
 * shipment, awaiting receipt, awaiting review, and refunds. getItem builds a fresh fragment for a
 * position, getPageTitle gives that position's tab label, and getCount fixes the count at six. The
 * three must be changed together when a tab is added or removed, or positions and labels fall out
 * of step.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.torvetec.www.yiyuanapp.entity.order.OrderInfo;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AllOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AppraiseOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.RefundFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnGetOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnpayOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnsendOrderFragment;

import java.util.ArrayList;

/**
 * Project Name:YiYuanApp
 * Package Name:cn.torvetec.www.yiyuanapp.adapter
 */
public class MyOrderAdapter extends FragmentPagerAdapter {
    private ArrayList<OrderInfo> list;

    /**
     * The fragment manager passed here is the one FragmentPagerAdapter uses to hold the pages'
     * fragments.
     */
    public MyOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each field keeps the last fragment that getItem created for its tab.
     */
    private Fragment allOrderFragment = null;
    private Fragment unPayFrament = null;
    private Fragment unSendFrament = null;
    private Fragment unGetFrament = null;
    private Fragment appraiseOrderFragment = null;
    private Fragment refund = null;

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment for
        // the position yet, so making a new instance on each call does not replace a page already
        // added. Positions outside 0 to 5 fall through the switch and return null.
        Fragment fragment = null;
        switch (position){
            case 0:
                allOrderFragment = AllOrderFragment.newInstance();
                fragment = allOrderFragment;
                break;
            case 1:
                unPayFrament = UnpayOrderFragment.newInstance();
                fragment = unPayFrament;
                break;
            case 2:
                unSendFrament = UnsendOrderFragment.newInstance();
                fragment = unSendFrament;
                break;
            case 3:
                unGetFrament = UnGetOrderFragment.newInstance();
                fragment = unGetFrament;
                break;
            case 4:
                appraiseOrderFragment = AppraiseOrderFragment.newInstance();
                fragment = appraiseOrderFragment;
                break;
            case 5:
                refund = RefundFragment.newInstance();
                fragment = refund;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, which cover positions 0 to 5.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Labels in tab order, matching getItem's cases; a position outside 0 to 5 gives a null
        // title.
        String str = null;
        switch (position){
            case 0:
                str = "全部";
                break;
            case 1:
                str = "待付款";
                break;
            case 2:
                str = "待发货";
                break;
            case 3:
                str = "待收货";
                break;
            case 4:
                str = "待评价";
                break;
            case 5:
                str = "退款";
                break;
        }
        return str;
    }
}
