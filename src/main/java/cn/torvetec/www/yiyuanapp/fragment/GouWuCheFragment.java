/*
 * Declares an empty fragment; all behavior comes from BaseFragment.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import com.lib.utils.myutils.app.BaseFragment;

public class GouWuCheFragment extends BaseFragment {
}
