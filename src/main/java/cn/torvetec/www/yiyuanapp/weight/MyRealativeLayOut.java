/*
 * Layout that takes a whole touch gesture but declines move events that have gone more than 5 px
 * below where the finger first touched. The Y position saved on the down event is the reference
 * point for every later move.
 */
package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRealativeLayOut extends RelativeLayout{

	/**
	 * Y position of the last down event. It is only reset on a new down event, so every move is
	 * measured from that point.
	 */
	private float fristY;
	private float moveY;
	/**
	 * Set again on every move event, so it only reflects the latest move.
	 */
	private boolean isClickable;

	public MyRealativeLayOut(Context context) {
		super(context);
	}

	public MyRealativeLayOut(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRealativeLayOut(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// a downward move of more than 5px is not consumed here
		if (ev.getAction()==MotionEvent.ACTION_DOWN)
		{
			Log.d("MyRealativeLayOut","11111111111111111111111111");
			fristY=ev.getY();
		}else if (ev.getAction()==MotionEvent.ACTION_MOVE)
		{
			Log.d("MyRealativeLayOut","2222222222222222222222");
			moveY=ev.getY();
			Log.e("MyRealativeLayOut",fristY+"==="+moveY);
			// Example: a down event at 100 and a move to 106 gives 6, so the move returns false. A
			// move to 104 gives 4, so it returns true. Moving upward gives a negative difference,
			// which also returns true.
			if ((moveY-fristY)>5)
			{
				Log.d("MyRealativeLayOut","aaaaaa");
				isClickable=false;
			}else {
				Log.d("MyRealativeLayOut","bbbbbbbbb");
				isClickable=true;
			}

			if (isClickable)
			{
				Log.d("MyRealativeLayOut","cccccc");
				return true;
			}else{
				Log.d("MyRealativeLayOut","dddddddddddd");
				return false;
			}
		}

		// Returning true on the down event claims the gesture, which is what keeps later move
		// events coming to this view.
		return true;
	}

}
