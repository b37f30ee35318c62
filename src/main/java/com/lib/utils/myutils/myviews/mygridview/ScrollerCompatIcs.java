/*
 * Reads a Scroller's current velocity, an API level 14 method, behind TargetApi.
 */
package com.lib.utils.myutils.myviews.mygridview;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerCompatIcs {
	@TargetApi(14)
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
