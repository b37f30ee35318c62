/*
 * Custom title bar that inflates the include_maintop header layout and fills it from the
 * TitleBarLimit XML attributes. All constructors chain to the three-argument one, which reads the
 * attributes and then, outside the layout editor, inflates the layout, looks up the child views
 * and wires taps on the left and right areas. Each side shows its text when the text attribute is
 * non-empty, and otherwise shows its drawable as a background. A tap calls the registered listener
 * when that side's method flag is true, and otherwise finishes the hosting Activity. The public
 * setters change images, colour and listeners after construction.
 */
package com.lib.utils.myutils.myviews.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.myutils.R;

public class MainTitleBar extends RelativeLayout {

	/**
	 * Kept so the default click handlers can cast it to Activity and finish it, so this view must
	 * be created with an Activity context unless both method flags are true.
	 */
	private Context mContext;
	private String titleName = "";
	private String leftText = "";
	private String rightText = "";
	/**
	 * When true, a left tap goes to mIleftClick instead of finishing the Activity; the default of
	 * false is used when the attribute is absent.
	 */
	private boolean leftMethod = false;
	private boolean rightMethod = false;
	private Drawable leftDrawable = null;
	private Drawable rightDrawable = null;
	/**
	 * Set in init; they stay null when init returns early in the layout editor, so the setters
	 * below need a real runtime.
	 */
	public TextView leftTV, rightTV, titleTV;
	public ImageView leftIV, titleIV;
	public ImageButton rightIV;

	private RelativeLayout top_layout;
	private RelativeLayout im_rl_left;
	private RelativeLayout im_rl_right;

	public MainTitleBar(Context context) {
		this(context, null);
	}

	public MainTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context, attrs);
	}

	/**
	 * getString returns null for an absent attribute, which is why init checks for null before
	 * length. The TypedArray is recycled at the end and must not be read after that.
	 */
	private void obtainStyledAttributes(AttributeSet attrs) {// 属性表
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.TitleBarLimit);
		titleName = a.getString(R.styleable.TitleBarLimit_TitleName);
		leftText = a.getString(R.styleable.TitleBarLimit_leftText);
		rightText = a.getString(R.styleable.TitleBarLimit_RightText);
		leftDrawable = a.getDrawable(R.styleable.TitleBarLimit_leftImg);
		rightDrawable = a.getDrawable(R.styleable.TitleBarLimit_rightImg);
		leftMethod = a.getBoolean(R.styleable.TitleBarLimit_leftMethod, false);
		rightMethod = a.getBoolean(R.styleable.TitleBarLimit_rightMethod, false);
		a.recycle();
	}

	private void init(Context context, AttributeSet attrs) {
		obtainStyledAttributes(attrs);
		// In the layout editor only the attributes are read, so nothing is inflated and no click
		// handlers are set.
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated views under this RelativeLayout, which
		// the findViewById calls below depend on.
		inflater.inflate(R.layout.include_maintop, this);

		leftIV = (ImageView) findViewById(R.id.im_iv_left);
		leftTV = (TextView) findViewById(R.id.im_tv_left);
		rightIV = (ImageButton) findViewById(R.id.im_iv_right);
		rightTV = (TextView) findViewById(R.id.im_tv_right);
		titleTV = (TextView) findViewById(R.id.im_tv_title);
		titleIV = (ImageView) findViewById(R.id.im_iv_title);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		im_rl_left = (RelativeLayout) findViewById(R.id.im_rl_left);
		im_rl_right = (RelativeLayout) findViewById(R.id.im_rl_right);

		// A missing or empty title keeps whatever text the layout itself declares.
		if (titleName != null && titleName.length() != 0) {
			titleTV.setText(titleName);
		}

		// Text wins over the image. With leftText set, the text shows and the image is hidden.
		// With no text but a drawable, the drawable becomes the background and the text is hidden.
		// With neither, visibility stays as the layout defines it.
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

		// The listener sits on the whole left container, so taps on its text or its icon both land
		// here.
		im_rl_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (leftMethod) {
					// Exceptions from the callback are caught and printed, so a failing listener
					// does not escape onClick. If no listener has been set, the tap does nothing.
					try {
						if (mIleftClick != null) {
							mIleftClick.leftClick();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Default behaviour: close the screen hosting the bar.
					Activity acty = (Activity) mContext;
					acty.finish();
				}
			}

		});

		im_rl_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same dispatch as the left side, using rightMethod and mIRightClick.
				if (rightMethod) {
					try {
						if (mIRightClick != null) {
							mIRightClick.rightClick();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Activity acty = (Activity) mContext;
					acty.finish();
				}
			}
		});

	}

	/**
	 * Read at tap time, so it can be assigned at any point after construction, either directly or
	 * via setRightClick.
	 */
	public IRightClick mIRightClick;

	public interface IRightClick {
		public void rightClick();
	}

	public IleftClick mIleftClick;

	public interface IleftClick {
		public void leftClick();
	}

	/**
	 * 左按键
	 * 
	 * @param resId
	 */
	public void setLeftBackground(int resId) {
		// Sets the image content, which is separate from the background drawable that init applies
		// from XML, so both can appear together.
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
		// Overrides View's method so the colour goes to the inner top_layout rather than to this
		// view. Despite its name, the argument is a colour value, not a resource id.
		top_layout.setBackgroundColor(resId);
		top_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置左键监听
	 *
	 */
	public void setLeftClick(IleftClick mItitleBar) {
		this.mIleftClick = mItitleBar;
	}
	
	/*
	 * 设置右键监听
	 */
	public void setRightClick(IRightClick mItitleBar) {
		this.mIRightClick = mItitleBar;
	}

}
