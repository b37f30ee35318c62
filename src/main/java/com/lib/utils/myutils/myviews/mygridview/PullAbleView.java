/*
 * Hosts a PullAble content view in a center container that can be dragged in four directions, with
 * header and footer strips parked just outside the top and bottom edges by negative margins equal
 * to their measured heights. dispatchTouchEvent turns each move step into margin and padding
 * shifts, locking the gesture to one axis on its first move and starting a vertical pull only when
 * the content agrees. dealWithDistanceY tracks the total vertical distance to switch a strip into
 * its release state. On ACTION_UP, clear() snaps everything back and, in that state with a
 * listener set, shows a waiting panel, notifies the listener and swallows touches until release().
 */
package com.lib.utils.myutils.myviews.mygridview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * All children are built in code by init(); a content view must be set through setContentView
 * before any vertical drag, because the touch code casts it to PullAble and queries it.
 */
public class PullAbleView extends RelativeLayout {

	/**
	 * Implemented by the content view to say whether a pull in each direction may start now;
	 * dispatchTouchEvent consults only pullToBottom and pullToTop.
	 */
	public interface PullAble {
		// 下拉
		public boolean pullToBottom();

		// 上拉
		public boolean pullToTop();

		// 左
		public boolean pullToLeft();

		// 右
		public boolean pullToRight();
	}

	/**
	 * Receives which edge was pulled past the threshold; this view only ever sends RELEASE_TOP or
	 * RELEASE_BOTTOM, and does so after showing the waiting panel.
	 */
	public interface OnReleasedToListener {
		public static final int RELEASE_TOP = 92;
		public static final int RELEASE_BOTTOM = 94;
		public static final int RELEASE_LEFT = 91;
		public static final int RELEASE_RIGHT = 93;

		public void onReleased(int where);
	}

	private static final String TAG = "--->";

	private Animation mAnimation1;
	private Animation mAnimation2;

	// 主要的三个容器，四面的容器，以及当内容显示的时候显示的动画等待容器
	private LinearLayout mCenterContainer;
	private LinearLayout mLeftContainer;
	private LinearLayout mTopContainer;
	private LinearLayout mRightContainer;
	private LinearLayout mBottomContainer;

	// 张贴进中间容器的内容控件
	private View mContentView;

	private static final int LP_MATCH = LayoutParams.MATCH_PARENT;
	private static final int LP_WRAPP = LayoutParams.WRAP_CONTENT;

	/**
	 * Resting margins; only tInitMargin and bInitMargin are changed, set in initContainers to the
	 * negative measured heights of the strips, and clear() restores them.
	 */
	private int lInitMargin = 0;
	private int tInitMargin = 0;
	private int rInitMargin = 0;
	private int bInitMargin = 0;

	/**
	 * Last touch position, so each ACTION_MOVE yields a step from the previous event, not from
	 * where the touch began.
	 */
	private int tempX = 0;
	private int tempY = 0;
	/**
	 * Axis lock for the current gesture: 0 undecided, 1 horizontal, -1 vertical; set on the first
	 * move and reset by clear().
	 */
	private int temp = 0;

	// 用 0 1 2 3 4 表示 未得到事件，左上右下
	private static final int DRAG_STATE_LEFT = 1;
	private static final int DRAG_STATE_TOP = 2;
	private static final int DRAG_STATE_RIGHT = 3;
	private static final int DRAG_STATE_BOTTOM = 4;

	/**
	 * Which drag owns the gesture, from the DRAG_STATE constants, 0 meaning none yet; a vertical
	 * pull keeps this value when the finger reverses.
	 */
	private int drag_state = 0;

	// 竖向的DIS
	private int disY = 0;

	/**
	 * sTo holds STATE_PULLTO below the threshold, or the RELEASETO state of the strip being
	 * revealed once a lift would trigger the listener.
	 */
	private static final int STATE_PULLTO = 0X51;
	private static final int STATE_RELEASETO_TOP = 0X52;
	private static final int STATE_RELEASETO_BOTTOM = 0X53;

	// 记录下拉状态
	private int sTo = STATE_PULLTO;

	// 上下的箭头和文字
	private ImageView tArrow;
	private TextView tText;

	/**
	 * Strip texts: str1 while pulling, str2 once past the threshold, str3 on the waiting panel
	 * after release.
	 */
	private String tStr1 = "pull todo";
	private String tStr2 = "release todo";
	private String tStr3 = "waitting for";

	private ImageView bArrow;
	private TextView bText;

	private String bStr1 = "pull todo";
	private String bStr2 = "release todo";
	private String bStr3 = "waitting for";

	// 等待的界面
	private LinearLayout waittingView;
	private TextView waittingText;

	// 记录是否管理了onTouch事件的标记
	private boolean INC = false;

	// 松手后的监听器
	private OnReleasedToListener mOnReleasedToListener;

	private static final int CENTER_CONTAINER_ID = -190598463;

	public PullAbleView(Context context) {
		super(context);
		init();
	}

	public PullAbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullAbleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Builds the arrow flips: mAnimation1 turns the arrow to -180 degrees over 100 ms when the
	 * threshold is crossed, mAnimation2 turns it back; fillAfter holds the end angle until clear()
	 * removes it.
	 */
	private void initAnimations() {
		// 初始化动画
		mAnimation1 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation1.setInterpolator(new LinearInterpolator());
		mAnimation1.setDuration(100);
		mAnimation1.setFillAfter(true);

		mAnimation2 = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation2.setInterpolator(new LinearInterpolator());
		mAnimation2.setDuration(100);
		mAnimation2.setFillAfter(true);
	}

	/**
	 * Only the top and bottom containers get an arrow and text; left and right stay empty and are
	 * widened by padding during horizontal drags.
	 */
	private void initContainers() {
		// 初始化布局
		mCenterContainer = new LinearLayout(getContext());
		mLeftContainer = new LinearLayout(getContext());
		mTopContainer = new LinearLayout(getContext());
		mRightContainer = new LinearLayout(getContext());
		mBottomContainer = new LinearLayout(getContext());

		mCenterContainer.setId(CENTER_CONTAINER_ID);

		LayoutParams cParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		LayoutParams tParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams rParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		LayoutParams bParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		lParams.addRule(ALIGN_PARENT_LEFT);
		tParams.addRule(ALIGN_PARENT_TOP);
		rParams.addRule(ALIGN_PARENT_RIGHT);
		bParams.addRule(ALIGN_PARENT_BOTTOM);

		// 初始化上下的容器
		mTopContainer.setGravity(Gravity.CENTER);
		mTopContainer.setOrientation(LinearLayout.HORIZONTAL);

		tArrow = new ImageView(getContext());
		tArrow.setBackgroundResource(R.drawable.arrow_down);
		LayoutParams tArrowParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTopContainer.addView(tArrow, tArrowParams);

		tText = new TextView(getContext());
		tText.setText(tStr1);
		tText.setTextColor(Color.BLACK);

		LayoutParams tTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tTextParams.leftMargin = getDimensionPixelSize(R.dimen.pullable_view_arrow_text_margin);
		mTopContainer.addView(tText, tTextParams);

		// 初始化底部容器
		mBottomContainer.setGravity(Gravity.CENTER);
		mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);

		bArrow = new ImageView(getContext());
		bArrow.setBackgroundResource(R.drawable.arrow_up);
		LayoutParams bArrowParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mBottomContainer.addView(bArrow, bArrowParams);

		bText = new TextView(getContext());
		bText.setText(bStr1);
		bText.setTextColor(Color.BLACK);

		LayoutParams bTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bTextParams.leftMargin = getDimensionPixelSize(R.dimen.pullable_view_arrow_text_margin);
		mBottomContainer.addView(bText, bTextParams);

		// The strips are not attached yet, so they are measured by hand to learn their heights
		// before any layout pass.
		measureView(mTopContainer);
		measureView(mBottomContainer);

		// A negative height parks each strip just outside its edge, e.g. a 60 px strip gets
		// topMargin -60 and sits fully above the view.
		tInitMargin = mTopContainer.getMeasuredHeight() * -1;
		bInitMargin = mBottomContainer.getMeasuredHeight() * -1;

		tParams.topMargin = tInitMargin;
		bParams.bottomMargin = bInitMargin;

		addView(mLeftContainer, lParams);
		addView(mTopContainer, tParams);
		addView(mRightContainer, rParams);
		addView(mBottomContainer, bParams);
		// Added last so the full-size center container draws over the side containers, which show
		// only once it is shifted away.
		addView(mCenterContainer, cParams);
	}

	/**
	 * Builds the hidden waiting panel, a spinner and single-line text inset by the wait padding;
	 * lockWaitting later repositions and shows it.
	 */
	private void initWaittingView() {
		// 初始化等待界面
		waittingView = new LinearLayout(getContext());
		waittingView.setGravity(Gravity.CENTER);

		int padding = getDimensionPixelSize(R.dimen.pullable_view_wait_padding);

		waittingView.setPadding(padding, padding, padding, padding);
		waittingView.setBackgroundResource(R.drawable.coner_layout);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = padding;
		params.rightMargin = padding;
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(CENTER_HORIZONTAL);

		// Added after the center container, so it draws on top of the content when shown.
		addView(waittingView, params);

		waittingView.setVisibility(View.GONE);

		ProgressBar progress = new ProgressBar(getContext());

		int progressWidth = getDimensionPixelSize(R.dimen.pullable_view_wait_progress_width);
		int progressHeight = getDimensionPixelSize(R.dimen.pullable_view_wait_progress_height);

		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				progressWidth, progressHeight);
		waittingView.addView(progress, progressParams);

		waittingText = new TextView(getContext());

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		waittingText.setTextColor(Color.WHITE);
		waittingText.setSingleLine(true);

		int lm = getDimensionPixelSize(R.dimen.pullable_view_wait_text_leftmargin);
		textParams.leftMargin = lm;

		waittingView.addView(waittingText, textParams);
	}

	/**
	 * Runs from every constructor; the touch code and text setters use the views and animations
	 * created here.
	 */
	private void init() {
		setBackgroundColor(Color.WHITE);

		initAnimations();
		initContainers();
		initWaittingView();

	}

	private int getDimensionPixelSize(int dimen) {
		return getContext().getResources().getDimensionPixelSize(dimen);
	}

	/**
	 * Measures a detached view: with no layout params it falls back to MATCH_PARENT by
	 * WRAP_CONTENT, and a non-positive height gives an UNSPECIFIED spec so the view reports its
	 * natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams childParams = child.getLayoutParams();
		if (childParams == null) {
			childParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Width derives from an empty parent spec; callers read only the measured height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				childParams.width);

		int lpHeight = childParams.height;

		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * While INC is true, dispatchTouchEvent consumes every event without dragging or passing it to
	 * children; lockWaitting sets it and release() clears it.
	 */
	public void setINC(boolean INC) {
		this.INC = INC;
	}

	/**
	 * Drags are handled here rather than in onTouchEvent so every event is seen before the
	 * children get it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (INC) {
			return INC;
		}

		int pX = (int) ev.getX();
		int pY = (int) ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Start of a gesture: the baseline for the first move step.
			tempX = pX;
			tempY = pY;
			break;

		case MotionEvent.ACTION_UP:
			clear();
			break;
		case MotionEvent.ACTION_MOVE:
			// -->拖动事件
			int rX = pX - tempX;
			// 有向坐标系可以不用修改负号！
			int rY = pY - tempY;
			// The baseline moves on every event, so rX and rY are per-event steps.
			tempX = pX;
			tempY = pY;

			// The first move only decides the axis by the larger step, e.g. rX 5 and rY -12 gives
			// vertical; ties go horizontal, and this step itself does not drag.
			if (temp == 0) {
				if (Math.abs(rX) >= Math.abs(rY)) {
					temp = 1;
				} else {
					temp = -1;
				}
			} else if (temp > 0) {
				// Horizontal drags need no consent from the content and have no threshold; a step
				// against the direction that started the drag matches neither branch and goes to
				// the children.
				if (rX >= 0) {
					if (drag_state == 0 || drag_state == DRAG_STATE_RIGHT) {
						drag_state = DRAG_STATE_RIGHT;
						dragToRight(Math.abs(rX));
						return true;
					}
				} else {
					if (drag_state == 0 || drag_state == DRAG_STATE_LEFT) {
						drag_state = DRAG_STATE_LEFT;
						dragToLeft(Math.abs(rX));
						return true;
					}
				}

			} else {
				if (rY >= 0) {
					PullAble pa = (PullAble) getContentView();
					// Starts or continues a downward pull that reveals the top strip. drag_state
					// is assigned after dealWithDistanceY, so on the first step that call only
					// adds to disY.
					if ((drag_state == 0 || drag_state == DRAG_STATE_BOTTOM)
							&& pa.pullToBottom()) {
						dealWithDistanceY(rY);

						dragToBottom(rY);
						drag_state = DRAG_STATE_BOTTOM;
						return true;
					} else if (drag_state == DRAG_STATE_TOP) {
						if (dealWithDistanceY(rY)) {
							return super.dispatchTouchEvent(ev);
						}

						dragToBottom(rY);
						return true;
					}
				} else {
					PullAble pa = (PullAble) getContentView();
					// Starts or continues an upward pull revealing the bottom strip; rY is
					// negative here, so it is negated into a positive distance.
					if ((drag_state == 0 || drag_state == DRAG_STATE_TOP)
							&& pa.pullToTop()) {
						dealWithDistanceY(rY);

						dragToTop(rY * -1);
						drag_state = DRAG_STATE_TOP;
						return true;
					} else if (drag_state == DRAG_STATE_BOTTOM) {
						if (dealWithDistanceY(rY)) {
							return super.dispatchTouchEvent(ev);
						}
						dragToTop(rY * -1);
						return true;
					}
				}
			}
		}
		// Anything not taken as a drag reaches the children, but the event is reported handled
		// either way.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Adds dY to disY, the signed total of vertical steps this gesture, and updates the strip
	 * being revealed. Returns true when the total sits on the wrong side of zero for the current
	 * drag, e.g. down +30 then up -40 gives disY -10, true in DRAG_STATE_BOTTOM; exactly zero
	 * returns false.
	 */
	private boolean dealWithDistanceY(int dY) {
		boolean flag = false;
		disY += dY;
		if (Math.abs(disY) > 0) {
			switch (drag_state) {
			case DRAG_STATE_TOP:
				if (disY < 0) {
					flag = false;
				} else {
					flag = true;
				}
				// bottom jud
				if (Math.abs(disY) > Math.abs(bInitMargin * 2)) {
					if (sTo == STATE_PULLTO) {
						bText.setText(bStr2);
						bArrow.startAnimation(mAnimation1);
						sTo = STATE_RELEASETO_BOTTOM;
					}
				} else {
					if (sTo == STATE_RELEASETO_BOTTOM) {
						bText.setText(bStr1);
						bArrow.startAnimation(mAnimation2);
						sTo = STATE_PULLTO;
					}
				}
				break;
			case DRAG_STATE_BOTTOM:
				// top jud
				if (disY > 0) {
					flag = false;
				} else {
					flag = true;
				}

				// Same rule for the top strip against twice its height.
				if (Math.abs(disY) > Math.abs(tInitMargin * 2)) {
					if (sTo == STATE_PULLTO) {
						tText.setText(tStr2);
						tArrow.startAnimation(mAnimation1);
						sTo = STATE_RELEASETO_TOP;
					}
				} else {
					if (sTo == STATE_RELEASETO_TOP) {
						tText.setText(tStr1);
						tArrow.startAnimation(mAnimation2);
						sTo = STATE_PULLTO;
					}
				}
				break;
			default:
				break;
			}
		}
		return flag;
	}

	/**
	 * Runs on every ACTION_UP, dragged or not. Resets the gesture fields and gives all five
	 * containers fresh params matching initContainers, dropping every drag offset at once.
	 */
	private void clear() {
		bArrow.clearAnimation();
		tArrow.clearAnimation();

		disY = 0;

		tempX = 0;
		tempY = 0;
		temp = 0;
		drag_state = 0;

		LayoutParams cParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams lParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LayoutParams tParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams rParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LayoutParams bParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lParams.addRule(ALIGN_PARENT_LEFT);
		tParams.addRule(ALIGN_PARENT_TOP);
		rParams.addRule(ALIGN_PARENT_RIGHT);
		bParams.addRule(ALIGN_PARENT_BOTTOM);

		tParams.topMargin = tInitMargin;
		bParams.bottomMargin = bInitMargin;

		// Undoes the padding that horizontal drags added to the side containers.
		mLeftContainer.setPadding(0, 0, 0, 0);
		mTopContainer.setPadding(0, 0, 0, 0);
		mRightContainer.setPadding(0, 0, 0, 0);
		mBottomContainer.setPadding(0, 0, 0, 0);

		mLeftContainer.setLayoutParams(lParams);
		mTopContainer.setLayoutParams(tParams);
		mRightContainer.setLayoutParams(rParams);
		mBottomContainer.setLayoutParams(bParams);
		mCenterContainer.setLayoutParams(cParams);

		// 当到达等待的高度的时候，设置并通知监听器
		switch (sTo) {
		case STATE_RELEASETO_TOP:
			if (mOnReleasedToListener != null) {
				lockWaitting(OnReleasedToListener.RELEASE_TOP);
				mOnReleasedToListener
						.onReleased(OnReleasedToListener.RELEASE_TOP);
			}
			break;
		case STATE_RELEASETO_BOTTOM:
			if (mOnReleasedToListener != null) {
				lockWaitting(OnReleasedToListener.RELEASE_BOTTOM);
				mOnReleasedToListener
						.onReleased(OnReleasedToListener.RELEASE_BOTTOM);
			}
			break;
		default:
			break;
		}

		// 状态回到初始状态
		sTo = STATE_PULLTO;
	}

	/**
	 * Shifts the center left by dis, keeping leftMargin the negation of rightMargin so its width
	 * is unchanged, e.g. rightMargin 10 plus 5 gives 15 and -15. The right container's left
	 * padding widens it by the same amount.
	 */
	private void dragToLeft(int dis) {
		LayoutParams cParams = (LayoutParams) mCenterContainer.getLayoutParams();
		int newCMargin = cParams.rightMargin + dis;
		cParams.rightMargin = newCMargin;
		cParams.leftMargin = newCMargin * -1;
		mCenterContainer.setLayoutParams(cParams);
		mRightContainer.setPadding(
				mRightContainer.getPaddingLeft() + dis,
				mRightContainer.getPaddingTop(),
				mRightContainer.getPaddingRight(),
				mRightContainer.getPaddingBottom());
	}

	/**
	 * Moves the center and top strip up by dis, each keeping topMargin equal to minus
	 * bottomMargin, and raises the bottom strip by growing its negative bottomMargin toward zero.
	 */
	private void dragToTop(int dis) {
		LayoutParams cParams = (LayoutParams) mCenterContainer.getLayoutParams();
		int newCMargin = cParams.bottomMargin + dis;
		cParams.bottomMargin = newCMargin;
		cParams.topMargin = newCMargin * -1;
		mCenterContainer.setLayoutParams(cParams);

		LayoutParams tParams = (LayoutParams) mTopContainer.getLayoutParams();
		int newTMargin = tParams.bottomMargin + dis;
		tParams.bottomMargin = newTMargin;
		tParams.topMargin = newTMargin * -1;
		mTopContainer.setLayoutParams(tParams);

		LayoutParams bParams = (LayoutParams) mBottomContainer.getLayoutParams();
		int newBMargin = bParams.bottomMargin + dis;
		bParams.bottomMargin = newBMargin;
		mBottomContainer.setLayoutParams(bParams);
	}

	/**
	 * Mirror of dragToLeft: the center moves right and the left container's left padding grows by
	 * dis.
	 */
	private void dragToRight(int dis) {
		LayoutParams cParams = (LayoutParams) mCenterContainer.getLayoutParams();
		int newCMargin = cParams.leftMargin + dis;
		cParams.leftMargin = newCMargin;
		cParams.rightMargin = newCMargin * -1;
		mCenterContainer.setLayoutParams(cParams);
		mLeftContainer.setPadding(
				mLeftContainer.getPaddingLeft() + dis,
				mLeftContainer.getPaddingTop(),
				mLeftContainer.getPaddingRight(),
				mLeftContainer.getPaddingBottom());
	}

	/**
	 * Moves the center down by dis and brings the top strip out of its hidden margin, e.g. a 60 px
	 * strip at -60 pulled 20 px sits at -40; the bottom strip is pushed further out by lowering
	 * its bottomMargin.
	 */
	private void dragToBottom(int dis) {

		LayoutParams cParams = (LayoutParams) mCenterContainer.getLayoutParams();
		int newCMargin = cParams.topMargin + dis;
		cParams.topMargin = newCMargin;
		cParams.bottomMargin = newCMargin * -1;
		mCenterContainer.setLayoutParams(cParams);

		LayoutParams bParams = (LayoutParams) mBottomContainer.getLayoutParams();
		int newBMargin = bParams.bottomMargin - dis;
		bParams.bottomMargin = newBMargin;
		mBottomContainer.setLayoutParams(bParams);

		LayoutParams tParams = (LayoutParams) mTopContainer.getLayoutParams();
		int newTMargin = tParams.topMargin + dis;
		tParams.topMargin = newTMargin;
		tParams.bottomMargin = newTMargin * -1;
		mTopContainer.setLayoutParams(tParams);
	}

	/**
	 * 张贴控件的接口，不能添加两次，因为两次添加会抛异常。 方便UI的实现回调，要求内容的控件必须实用接口PullAble
	 */
	public void setContentView(View view) {
		// A null view does nothing, and a view not implementing PullAble is logged and ignored.
		if (view != null) {

			if (view instanceof PullAble) {
				// 记住内容的布局View
				mContentView = view;
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mCenterContainer.addView(view, params);
				invalidate();
			} else {
				Log.e("PullAbleView", "The view must instanceof PullAble");
			}

		}
	}

	private View getContentView() {
		return mContentView;
	}

	/**
	 * After RelativeLayout's own pass, measures the content and center container again with the
	 * specs this view received.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (mContentView != null) {
			mContentView.measure(widthMeasureSpec, heightMeasureSpec);
		}
		mCenterContainer.measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置上的文字描述 参数分别 默认文字，当拉动到某个距离后的文字显示，以及松开后等待时显示的文字
	 */
	public void setTopText(String str1, String str2, String str3) {
		// Null arguments fall back to the defaults; only the first string is shown immediately.
		tStr1 = (str1 == null) ? "pull todo" : str1;
		tStr2 = (str2 == null) ? "release todo" : str2;
		tStr3 = (str3 == null) ? "waitting for" : str3;

		tText.setText(tStr1);
	}

	/**
	 * 设置底下的文字描述 参数分别 默认文字，当拉动到某个距离后的文字显示，以及松开后等待时显示的文字
	 */
	public void setBottomText(String str1, String str2, String str3) {
		// Same null fallback as setTopText, for the bottom strip.
		bStr1 = (str1 == null) ? "pull todo" : str1;
		bStr2 = (str2 == null) ? "release todo" : str2;
		bStr3 = (str3 == null) ? "waitting for" : str3;

		bText.setText(bStr1);
	}

	/**
	 * 设置松手后的监听，但是此时并未执行onReleased回调
	 * 
	 * @param l
	 */
	public void setOnReleasedToListener(OnReleasedToListener l) {
		// With no listener set, clear() never shows the waiting panel or locks touches.
		mOnReleasedToListener = l;
	}

	public OnReleasedToListener getOnReleasedToListener() {
		return mOnReleasedToListener;
	}

	/**
	 * 锁住waittingview在一个方向
	 * 
	 * @param where
	 *            RELEASE_TOP | RELEASE_BOTTOM | RELEASE_LEFT | RELEASE_RIGHT
	 */
	private void lockWaitting(int where) {
		// Stops all touch handling until release(), so no new drag starts while the listener
		// works.
		INC = true;

		int margin = getDimensionPixelSize(R.dimen.pullable_view_wait_padding);

		// Fresh params replace the initial ones, dropping their CENTER_HORIZONTAL rule.
		// RELEASE_LEFT and RELEASE_RIGHT add no alignment and leave the text unchanged.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = margin;
		params.rightMargin = margin;

		waittingView.setVisibility(View.VISIBLE);

		switch (where) {
		case OnReleasedToListener.RELEASE_TOP:
			params.addRule(ALIGN_PARENT_TOP);
			waittingText.setText(tStr3);
			break;
		case OnReleasedToListener.RELEASE_BOTTOM:
			params.addRule(ALIGN_PARENT_BOTTOM);
			waittingText.setText(bStr3);
			break;
		default:
			break;
		}

		waittingView.setLayoutParams(params);
	}

	/**
	 * 释放，当再次回到初始界面
	 */
	public void release() {
		// Call once the work started by onReleased finishes; it hides the panel and lets
		// dispatchTouchEvent handle gestures again.
		waittingView.setVisibility(View.GONE);
		INC = false;
	}

}
