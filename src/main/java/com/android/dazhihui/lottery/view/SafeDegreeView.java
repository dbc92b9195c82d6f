/*
 * Custom view that draws three equal squares side by side, vertically centred, for password, ID
 * card and phone. Each square is filled with the "set" colour when its flag is true and the "not
 * set" colour otherwise, and its icon is drawn inset inside it. setSafeParamenter stores the three
 * flags and asks for a redraw. Sizes are given in dp and turned into pixels once, in init, from
 * the display metrics.
 */
package com.android.dazhihui.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.obravan.dazhihui.R;

public class SafeDegreeView extends View {
	// 安全等级
	private int mSafeDegree = 40;
	private float mOuterRadiusRatX = 10.0f;
	private float mOuterRadiusRatY = 6.0f;
	// 外圈进度相关颜色
	private int[] mColors = new int[] {0xFFDF0000, 0xFFDF0000,
			0xFFFF7200, 0xFFFFDE00, 0xFFA2D30C, 0xFFD3D3D3 };
	// 矩形背景色：已设置 / 未设置
	private int[] mColorV2 = new int[] {
			0xFF007F00,
			0xFFA0A0A0 };

	// 拼矩形用渐变模版
	private GradientDrawable mDrawable;
	// image
	private Drawable mPasswordImg, mIdCardImg, mPhoneImg;
	// 填充矩形的画笔
	private Paint mPaint;
	/**
	 * Must be assigned before getPixelDimension is first called, which init does.
	 */
	private DisplayMetrics mMetrics;
	private Rect mRect;
	// 是否已设置密码
	private boolean mHasPwd = false;
	// 是否绑定身份证
	private boolean mHasIdCard = false;
	// 是否绑定手机
	private boolean mHasPhone = false;
	// 矩形的变长，图片的变长
	int mRectDistance, mImgDistance;

	/**
	 * Every constructor runs init, so the paint, drawables and pixel sizes exist before the first
	 * onDraw.
	 */
	public SafeDegreeView(Context context) {
		super(context);
		init(context);
	}

	public SafeDegreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SafeDegreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		mRect = new Rect();

		mDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {
				0xFFFF0000, // 红
				0xFF00FF00, // 绿
				0xFF0000FF // 蓝
				});
		// 设置为矩形
		mDrawable.setShape(GradientDrawable.RECTANGLE);

		mPasswordImg = getResources().getDrawable(R.drawable.security_password);
		mIdCardImg = getResources().getDrawable(R.drawable.security_idcard);
		mPhoneImg = getResources().getDrawable(R.drawable.security_phone);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		mMetrics = context.getResources().getDisplayMetrics();
		// The square side is 35dp and the icon side is 30dp. On a screen with density 2.0 these
		// become 70px and 60px.
		mRectDistance = (int) getPixelDimension(35);
		mImgDistance = (int) getPixelDimension(30);
	}

	/**
	 * @Title: getPixelDimension
	 * @Description: 实现屏幕密度的转换
	 * @param dp
	 * @return
	 */
	public float getPixelDimension(float dp) {
		// Multiplies dp by the screen density, for example 5dp × 2.0 = 10px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mMetrics);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		int width = getWidth();
		int height = getHeight();
		// Integer half of the size difference, so the icon is centred in its square. For 70px and
		// 60px this gives 5px on each side.
		int imgMargin = (int) ((mRectDistance - mImgDistance) / 2);
		// 置于View中间
		int firstY = (int) ((height - mRectDistance) / 2);

		// 绘制第一个矩形内容(密码部分)
		mRect.left = 3;
		// firstY is (height − side) / 2: a 100px-tall view with a 70px square gives 15. A view
		// shorter than the square gives a negative value, and the squares are cut off at the top.
		mRect.top = firstY;
		mRect.right = mRect.left + mRectDistance;
		mRect.bottom = mRect.top + mRectDistance;
		// 设置背景颜色
		if (mHasPwd) {
			// Index 0 is the "set" colour and index 1 is the "not set" colour.
			mPaint.setColor(mColorV2[0]);
		} else {
			mPaint.setColor(mColorV2[1]);
		}
		canvas.drawRect(mRect, mPaint);
		// 设置绘制在矩形内部图片的位置参数
		mRect.left = mRect.left + imgMargin;
		mRect.top = mRect.top + imgMargin;
		mRect.right = mRect.right - imgMargin;
		mRect.bottom = mRect.bottom - imgMargin;
		// 绘制在矩形内部的图片
		mPasswordImg.setBounds(mRect);
		mPasswordImg.draw(canvas);

		// 绘制第二个矩形内容(身份部分)
		int secondX = (int) (3 + (mRectDistance + getPixelDimension(5)));
		mRect.left = secondX;
		mRect.top = firstY;
		mRect.right = mRect.left + mRectDistance;
		mRect.bottom = mRect.top + mRectDistance;
		// 设置背景颜色
		if (mHasIdCard) {
			mPaint.setColor(mColorV2[0]);
		} else {
			mPaint.setColor(mColorV2[1]);
		}
		canvas.drawRect(mRect, mPaint);
		// 设置绘制在矩形内部图片的位置参数
		mRect.left = mRect.left + imgMargin;
		mRect.top = mRect.top + imgMargin;
		mRect.right = mRect.right - imgMargin;
		mRect.bottom = mRect.bottom - imgMargin;
		// 绘制在矩形内部的图片
		mIdCardImg.setBounds(mRect);
		mIdCardImg.draw(canvas);

		// 绘制第三个矩形内容(手机部分)
		mRect.left = (int) (secondX + (mRectDistance + getPixelDimension(5)));
		mRect.top = firstY;
		mRect.right = mRect.left + mRectDistance;
		mRect.bottom = mRect.top + mRectDistance;
		// 设置背景颜色
		if (mHasPhone) {
			mPaint.setColor(mColorV2[0]);
		} else {
			mPaint.setColor(mColorV2[1]);
		}
		canvas.drawRect(mRect, mPaint);
		// 设置绘制在矩形内部图片的位置参数
		mRect.left = mRect.left + imgMargin;
		mRect.top = mRect.top + imgMargin;
		mRect.right = mRect.right - imgMargin;
		mRect.bottom = mRect.bottom - imgMargin;
		// 绘制在矩形内部的图片
		mPhoneImg.setBounds(mRect);
		mPhoneImg.draw(canvas);

		canvas.restore();
	}

	/**
	 * 设置安全等级
	 */
	public void setSafeDegree(int degree) {
		// Only stores the value and does not request a redraw.
		this.mSafeDegree = degree;
	}

	/**
	 * @Title: setSafeParamenter
	 * @Description: 设置安全中心安全参数，密码，身份证，手机
	 * @param hasPwd
	 * @param hasIdCard
	 * @param hasPhone
	 */
	public void setSafeParamenter(boolean hasPwd, boolean hasIdCard,
			boolean hasPhone) {
		this.mHasPwd = hasPwd;
		this.mHasIdCard = hasIdCard;
		this.mHasPhone = hasPhone;
		// Schedules onDraw so the new flags change the square colours.
		this.invalidate();
	}
}
