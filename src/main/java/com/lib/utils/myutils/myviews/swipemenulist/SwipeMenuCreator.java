package com.lib.utils.myutils.myviews.swipemenulist;

/**
 * Implementations add the menu items to the SwipeMenu passed in.
 */
public interface SwipeMenuCreator {

	/**
	 * 创建菜单
	 * @param menu
	 */
    void create(SwipeMenu menu);
}
