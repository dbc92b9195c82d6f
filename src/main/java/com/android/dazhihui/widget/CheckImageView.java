package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obravan.dazhihui.R;

/**
 * 图片选择按钮
 *
 */
public class CheckImageView extends RelativeLayout {
	/** 显示选中/未选中图标 **/
	private ImageView mCheckBox;
	/** 图片按钮 **/
	private ImageView mImage;
	/** 显示new **/
	private ImageView mNew;
	/** 显示当前数字 **/
	private ImageView mNum;
	/** 自身的View **/
	private View mView;
	/** 当前是否被选中 **/
	private boolean hasAdded;
	/** 是否可以被选中 **/
	private boolean canCheck;

	/**
	 * 图片选择按钮
	 *
	 * @param context
	 *            上下文环境
	 */
	public CheckImageView(Context context) {
		this(context, null);
	}

	/**
	 * 图片选择按钮
	 *
	 * @param context
	 *            上下文环境
	 * @param attrs
	 *            属性
	 */
	public CheckImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		canCheck = true;
		hasAdded = false;
		initView();
	}

	/**
	 * 获取控件是否可以被选中
	 *
	 * @return 控件是否可以被选中 <br>
	 */
	public boolean getCanCheck() {
		return canCheck;
	}

	/**
	 * 获取选中的选择框
	 *
	 * @return 选中的选择框
	 */
	public ImageView getCheckBtn() {
		return mCheckBox;
	}

	/**
	 * 获取是否被添加过
	 *
	 * @return 是否被添加过 <br>
	 */
	public boolean getIsAdded() {
		return hasAdded;
	}

	/**
	 * 设置是否可以被选中, 默认可以被选中
	 *
	 * @param canCheck
	 *            是否可以被选中 <br>
	 *            {@code true} 可以被选中<br>
	 *            {@code false} 不可以被选中
	 */
	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
		// Only disabling repaints the icon. Re-enabling leaves the disabled icon shown until
		// setIsAdded is called.
		if (!this.canCheck) {
			mCheckBox.setImageResource(R.drawable.fun_select_disable);
		}
	}

	/**
	 * 设置图片选择框的显示和隐藏
	 *
	 * @param visibility
	 *            设置选择框的显示和隐藏 <br>
	 *            {@code View.VISIBLE}<br>
	 *            {@code View.INVISIBLE}<br>
	 *            {@code View.GONE}<br>
	 */
	public void setCheckImageVisibility(int visibility) {
		mCheckBox.setVisibility(visibility);
	}

	/**
	 * 设置图片按钮的图片
	 *
	 * @param bitmap
	 *            图片按钮的图片位图
	 */
	public void setImage(Bitmap bitmap) {
		mImage.setImageBitmap(bitmap);
	}

	/**
	 * 设置图片按钮的图片的资源
	 *
	 * @param drawable
	 *            图片资源
	 */
	public void setImage(Drawable drawable) {
		mImage.setImageDrawable(drawable);
	}

	/**
	 * 设置是否添加过
	 *
	 * @param isAdded
	 *            是否添加过 <br>
	 *            {@code true} 添加过<br>
	 *            {@code false} 未添加过<br>
	 */
	public void setIsAdded(boolean isAdded) {
		// The flag and icon change only while canCheck is true. Otherwise hasAdded keeps its old
		// value and the disabled icon is set again.
		if (canCheck) {
			this.hasAdded = isAdded;
			if (hasAdded) {
				mCheckBox.setImageResource(R.drawable.fun_not_select);
			} else {
				mCheckBox.setImageResource(R.drawable.fun_selected);
			}
		} else {
			setCanCheck(false);
		}
	}

	/**
	 * 显示new
	 *
	 * @param isNew
	 *            是否显示new <br>
	 *            {@code true} 显示<br>
	 *            {@code false} 不显示<br>
	 */
	public void showNewImage(boolean isNew) {
		if (isNew) {
			mNew.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, not GONE, so the badge keeps its space and the layout does not shift when
			// it toggles.
			mNew.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// With a null parent the layout params declared on the XML root are dropped, and addView
		// gives it default RelativeLayout params.
		mView = LayoutInflater.from(getContext().getApplicationContext())
				.inflate(R.layout.ui_check_image, null);
		addView(mView);
		mImage = (ImageView) mView.findViewById(R.id.ui_image);
		mCheckBox = (ImageView) mView.findViewById(R.id.ui_checkbox);
		// Starting icon; it is the same one setIsAdded(true) shows.
		mCheckBox.setImageResource(R.drawable.fun_not_select);
		mNew = (ImageView) mView.findViewById(R.id.ui_new);
		mNum = (ImageView) mView.findViewById(R.id.ui_num);
	}
}
