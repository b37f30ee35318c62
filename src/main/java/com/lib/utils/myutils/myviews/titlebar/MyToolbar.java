/*
 * Toolbar subclass that builds the same include_maintop header from the TitleBarLimit attributes,
 * with the same constructor chain, edit-mode early return and text-over-image choice per side.
 * Here the method attributes are read as strings: a non-empty value routes that side's tap to the
 * single ITitleBar listener along with the tapped container view, while an absent or empty value
 * finishes the hosting Activity. The text attributes are also logged under the tag "hq" as they
 * are read. Public setters update images, the right text and the background colour after init has
 * run.
 */
package com.lib.utils.myutils.myviews.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.myutils.R;

public class MyToolbar extends Toolbar {

	private Context mContext;
	private String titleName = "";
	private String leftText = "";
	private String rightText = "";
	/**
	 * Only its emptiness matters; any non-empty string turns on listener dispatch for the left
	 * side.
	 */
	private String leftMethod = "";
	private String rightMethod = "";
	private Drawable leftDrawable = null;
	private Drawable rightDrawable = null;
	/**
	 * Null when init stops early in the layout editor.
	 */
	public TextView leftTV, rightTV, titleTV;
	public ImageView leftIV, rightIV;
	public ImageView titleIV;

	public RelativeLayout top_layout;
	public RelativeLayout im_rl_left;
	public RelativeLayout im_rl_right;

	public MyToolbar(Context context) {
		this(context, null);
	}

	public MyToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context, attrs);
	}

	private void obtainStyledAttributes(AttributeSet attrs) {// 属性表
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.TitleBarLimit);
		titleName = a.getString(R.styleable.TitleBarLimit_TitleName);
		leftText = a.getString(R.styleable.TitleBarLimit_leftText);
		// Logs the raw value, which can be null when the attribute is absent.
		Log.i("hq", "leftText:"+leftText);
		rightText = a.getString(R.styleable.TitleBarLimit_RightText);
		Log.i("hq", "rightText:"+rightText);
		leftDrawable = a.getDrawable(R.styleable.TitleBarLimit_leftImg);
		rightDrawable = a.getDrawable(R.styleable.TitleBarLimit_rightImg);
		// Null when the attribute is absent, and that disables listener dispatch for the left
		// side.
		leftMethod = a.getString(R.styleable.TitleBarLimit_leftMethod);
		rightMethod = a.getString(R.styleable.TitleBarLimit_rightMethod);
		a.recycle();
	}

	private void init(Context context, AttributeSet attrs) {
		obtainStyledAttributes(attrs);
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.include_maintop, this);

		leftIV = (ImageView) findViewById(R.id.im_iv_left);
		leftTV = (TextView) findViewById(R.id.im_tv_left);
		// Cast to ImageView here, whereas MainTitleBar casts the same id to ImageButton; since
		// ImageButton extends ImageView, both casts succeed on an ImageButton.
		rightIV = (ImageView) findViewById(R.id.im_iv_right);
		rightTV = (TextView) findViewById(R.id.im_tv_right);
		titleTV = (TextView) findViewById(R.id.im_tv_title);
		titleIV = (ImageView) findViewById(R.id.im_iv_title);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		im_rl_left = (RelativeLayout) findViewById(R.id.im_rl_left);
		im_rl_right = (RelativeLayout) findViewById(R.id.im_rl_right);

		if (titleName != null && titleName.length() != 0) {
			titleTV.setText(titleName);
		}

		// Text wins over the drawable, as in MainTitleBar. With neither text nor drawable, the
		// layout's own visibility is kept.
		if (leftText == null || leftText.length() == 0) {
			if (leftDrawable != null) {
				leftIV.setBackgroundDrawable(leftDrawable);
				leftTV.setVisibility(View.GONE);
			}
		} else {
			leftTV.setText(leftText);
			leftTV.setVisibility(View.VISIBLE);
			leftIV.setVisibility(View.GONE);
		}

		if (rightText == null || rightText.length() == 0) {
			if (rightDrawable != null) {
				rightIV.setBackgroundDrawable(rightDrawable);
				rightTV.setVisibility(View.GONE);
			}
		} else {
			rightTV.setText(rightText);
			rightTV.setVisibility(View.VISIBLE);
			rightIV.setVisibility(View.GONE);
		}

		im_rl_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener is called without a null check, so setmItitleBar must run before
				// the first tap whenever leftMethod is non-empty.
				if (leftMethod != null && leftMethod.length() > 0) {
					mItitleBar.leftClick(v);
				} else {
					// Requires an Activity context; otherwise this cast throws on tap.
					Activity acty = (Activity) mContext;
					acty.finish();
				}
			}

		});

		im_rl_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as the left side: the listener must be set when rightMethod is
				// non-empty.
				if (rightMethod != null && rightMethod.length() > 0) {
					mItitleBar.rightClick(v);
				} else {
					Activity acty = (Activity) mContext;
					acty.finish();
				}
			}
		});

	}

	/**
	 * 右文本view
	 * @param text
	 */
	public void setRightTV(String text){
		// Changes only the text, not the visibility, so if init hid rightTV in favour of a
		// drawable, it stays hidden.
		rightTV.setText(text);
	}

	/**
	 * 左按键
	 * 
	 * @param resId
	 */
	public void setLeftBackground(int resId) {
		leftIV.setImageResource(resId);
		leftIV.setVisibility(View.VISIBLE);
	}

	/**
	 * 右按键
	 * 
	 * @param resId
	 */
	public void setRightBackground(int resId) {
		rightIV.setImageResource(resId);
		rightIV.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 标题IV
	 * @param resId
	 */
	public void setTitleBackground(int resId) {
		titleIV.setImageResource(resId);
		titleIV.setVisibility(View.VISIBLE);
	}

	/**
	 * 背景色
	 * 
	 */
	@Override
	public void setBackgroundColor(int resId) {
		// Colours the inner top_layout, not the Toolbar itself; the argument is a colour value.
		top_layout.setBackgroundColor(resId);
		top_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * One listener serves both sides. The view passed is the tapped container, im_rl_left or
	 * im_rl_right.
	 */
	public ITitleBar mItitleBar;

	public void setmItitleBar(ITitleBar mItitleBar) {
		this.mItitleBar = mItitleBar;
	}

	public interface ITitleBar {
		public void rightClick(View v);

		public void leftClick(View v);
	}

}
