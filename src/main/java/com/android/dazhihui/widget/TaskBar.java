/*
 * Hosts an inflated button bar with a left and a right image button, each driven by a function id
 * that picks its icon and visibility. The constructor reads both ids from XML attributes, then
 * putButtons inflates the bar through the WindowsManager context, publishes the bar's FlashIndex
 * to it, applies initButton to both buttons and adds the bar as the only child. onMeasure and
 * onLayout hand that child the bar's full specs and bounds. The setters change an id later: a
 * negative id hides the button, and any other id re-initialises it and attaches clickListener.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

public class TaskBar extends LinearLayout {
	// 左侧按钮
	private ImageView leftImageView;
	// 右侧按钮
	private ImageView rightImageView;
	// 按钮功能ID
	private int leftId, rightId;
	// 按钮事件监听
	private TaskBarClickListener clickListener;

	WindowsManager application;

	public TaskBar(Context context) {
		this(context, null);
	}

	public TaskBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a WindowsManager, because putButtons inflates through it and writes
		// its mFlashIndex.
		application = (WindowsManager) context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.styleableAttrs06);
		// With no attributes the right id defaults to 5, which initButton hides, and the left id
		// defaults to 0.
		rightId = a.getInt(8, 5);
		leftId = a.getInt(9, 0);

		// The attributes are released before putButtons, which needs only the two ids already
		// copied out.
		a.recycle();
		putButtons();
	}

	/**
	 * 取得左边按钮ID
	 */
	public int getLeftId() {
		return leftId;
	}

	/**
	 * 取得右边按钮ID
	 */
	public int getRIghtId() {
		return rightId;
	}

	/**
	 * 初始化按钮，分配图片和ID
	 * 
	 * @param button
	 *            按钮对象
	 * @param index
	 *            要初始化的按钮ID
	 */
	public void initButton(ImageView button, int index) {
		// A negative id leaves the button untouched; ids above 14 get a view id but no image.
		if (index >= 0) {
			button.setId(index);
			// Below 1.0 the plain drawables are used and otherwise the "_b" variants; both
			// branches hide the same ids (1, 5, 13 and 14), and ids 2 and 3 share one image.
			if (Globe.scale_icon < 1.0f) {
				switch (index) {
				case 0:
					button.setImageResource(R.drawable.img_btn_zx);
					break;
				case 1:
					button.setImageResource(R.drawable.img_btn_bj);
					// initButton only ever hides a button and never shows one, which is why the
					// setters set VISIBLE before calling it.
					button.setVisibility(View.GONE);
					break;
				case 2:
				case 3:
					button.setImageResource(R.drawable.img_btn_tjzx);
					break;
				case 4:
					button.setImageResource(R.drawable.img_btn_sczx);
					break;
				case 5:
					button.setVisibility(View.GONE);
					break;
				case 6:
					button.setImageResource(R.drawable.img_btn_bdg);
					break;
				case 7:
					button.setImageResource(R.drawable.img_btn_qqzs);
					break;
				case 8:
					button.setImageResource(R.drawable.img_btn_gnzs);
					break;
				case 9:
					button.setImageResource(R.drawable.img_btn_kfjj);
					break;
				case 10:
					button.setImageResource(R.drawable.img_btn_fbjj);
					break;
				case 11:
					button.setImageResource(R.drawable.img_btn_shgz);
					break;
				case 12:
					button.setImageResource(R.drawable.img_btn_szgz);
					break;
				case 13:
					button.setImageResource(R.drawable.img_btn_zdsz);
					button.setVisibility(View.GONE);
					break;
				case 14:
					button.setImageResource(R.drawable.img_btn_dzh);
					button.setVisibility(View.GONE);
					break;
				}
			} else {
				switch (index) {
				case 0:
					button.setImageResource(R.drawable.img_btn_zx_b);
					break;
				case 1:
					button.setImageResource(R.drawable.img_btn_bj_b);
					button.setVisibility(View.GONE);
					break;
				case 2:
				case 3:
					button.setImageResource(R.drawable.img_btn_tjzx_b);
					break;
				case 4:
					button.setImageResource(R.drawable.img_btn_sczx_b);
					break;
				case 5:
					button.setVisibility(View.GONE);
					break;
				case 6:
					button.setImageResource(R.drawable.img_btn_bdg_b);
					break;
				case 7:
					button.setImageResource(R.drawable.img_btn_qqzs_b);
					break;
				case 8:
					button.setImageResource(R.drawable.img_btn_gnzs_b);
					break;
				case 9:
					button.setImageResource(R.drawable.img_btn_kfjj_b);
					break;
				case 10:
					button.setImageResource(R.drawable.img_btn_fbjj_b);
					break;
				case 11:
					button.setImageResource(R.drawable.img_btn_shgz_b);
					break;
				case 12:
					button.setImageResource(R.drawable.img_btn_szgz_b);
					break;
				case 13:
					button.setImageResource(R.drawable.img_btn_zdsz_b);
					button.setVisibility(View.GONE);
					break;
				case 14:
					button.setImageResource(R.drawable.img_btn_dzh_b);
					button.setVisibility(View.GONE);
					break;
				}
			}
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Child 0 is the bar added by putButtons; it is laid out over the whole TaskBar after
		// LinearLayout's own pass, which replaces the position that pass gave it.
		View view = getChildAt(0);
		if (view.getVisibility() != View.GONE) {
			view.layout(0, 0, getWidth(), getHeight());
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View view = getChildAt(0);
		// The child gets this view's own measure specs, so it is held to the same constraints as
		// the TaskBar.
		view.measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 为左右按钮添加图片
	 */
	public void putButtons() {
		// Every call inflates a fresh bar; setLeftIdWithInit removes the old views first, so only
		// one bar stays as child 0.
		LinearLayout mainLayout = (LinearLayout) application
				.getLayoutView(R.layout.button_bar_layout);
		leftImageView = (ImageView) mainLayout.findViewById(R.id.left_image_view);
		rightImageView = (ImageView) mainLayout
				.findViewById(R.id.right_image_view);
		// Overwrites the application's FlashIndex reference, so the TaskBar that built its bar
		// last is the one the application points to.
		application.mFlashIndex = (FlashIndex) (mainLayout
				.findViewById(R.id.flashindex));
		clickListener = new TaskBarClickListener(this);
		// 为ImageView添加图片及ID
		initButton(leftImageView, leftId);
		initButton(rightImageView, rightId);
		// 将按钮布局加入TaskBar
		addView(mainLayout);
	}

	/**
	 * 为左侧按钮设置新的ID
	 */
	public void setLeftId(int id) {
		leftId = id;
		// A negative id hides the button without calling initButton; other ids show it first, and
		// initButton may hide it again for ids 1, 5, 13 and 14.
		if (id < 0) {
			leftImageView.setVisibility(View.GONE);
		} else {
			leftImageView.setVisibility(View.VISIBLE);
			initButton(leftImageView, id);
			leftImageView.setClickable(true);
			leftImageView.setOnClickListener(clickListener);
		}
	}

	/**
	 * 为左侧按钮设置新的ID,其他按钮也重新设置
	 */
	public void setLeftIdWithInit(int id) {
		leftId = id;
		if (id < 0) {
			// On a negative id the old bar is kept and only the left button is hidden.
			leftImageView.setVisibility(View.GONE);
		} else {
			// The rebuild drops the old ImageViews and reruns initButton for both buttons with the
			// current ids; listeners are then attached to the new views, the right one only when
			// rightId is not negative.
			removeAllViews();
			putButtons();
			leftImageView.setClickable(true);
			leftImageView.setOnClickListener(clickListener);
			if (rightId >= 0) {
				rightImageView.setClickable(true);
				rightImageView.setOnClickListener(clickListener);
			}
		}
	}

	/**
	 * 为右侧按钮设置新的ID
	 */
	public void setRightId(int id) {
		// Same rules as setLeftId, applied to the right button.
		rightId = id;
		if (id < 0) {
			rightImageView.setVisibility(View.GONE);
		} else {
			rightImageView.setVisibility(View.VISIBLE);
			initButton(rightImageView, id);
			rightImageView.setClickable(true);
			rightImageView.setOnClickListener(clickListener);
		}
	}
}
