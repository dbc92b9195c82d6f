/*
 * Sliding advertisement panel that inflates a layout holding a GIF image, starts hidden, and
 * animates in and out. open switches the closed state to open and plays the in animation unless
 * setForceClose(true) was called; close plays the out animation only while the state is open. The
 * in and out animation listeners and the image's close and click listeners are each built with
 * this view, and onDetachedFromWindow clears them and recycles the image.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obravan.dazhihui.R;

import java.io.InputStream;

public class AdverView extends LinearLayout {
	private static final int STATE_CLOSE = 200;
	private static final int STATE_OPEN = 100;
	private View advView;
	/**
	 * Set true by open and never cleared in this class, so it tells whether the ad was ever shown.
	 */
	private boolean isShowed;
	private Animation inAnimation;
	private Animation outAnimation;
	private GifView mImageView;
	private ImageButton mCloseBtn; // 关闭按钮

	AdverCloseListener listener;  // 状态监听
	/**
	 * When true, open does nothing; setForceClose is the only setter here.
	 */
	boolean absClose;
	/**
	 * Starts equal to STATE_CLOSE, so the first open call is allowed.
	 */
	int viewState = 200;

	/**
	 * 初始化广告显示界面
	 * 
	 * @param context 上下文
	 */
	public AdverView(Context context) {
		this(context, null);
	}

	public AdverView(Context context, AttributeSet attrs) {
		super(context, attrs);

		isShowed = false;
		absClose = false;

		setVisibility(View.GONE);

		initView();
	}

	/**
	 * 加载广告界面
	 */
	private void initView() {
		// Inflated with the application context and a null parent, then added to this layout as a
		// child.
		advView = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.ui_adver, null);
		addView(advView);

		inAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.adv_up_in);
		inAnimation.setAnimationListener(new AdverViewAnimationListener(this));

		outAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.adv_down_out);
		outAnimation.setAnimationListener(new AdverViewOutAnimationListener(this));

		mCloseBtn = (ImageButton) advView.findViewById(R.id.adv_btn_close);
		mImageView = (GifView) advView.findViewById(R.id.adv_Image);
		mImageView.setClickable(true);
		// Qualified: inside this class the simple name is the nested AdverCloseListener interface.
		mImageView.setOnCloseListener(new com.android.dazhihui.widget.AdverCloseListener(this));
		mImageView.setOnClickListener(new AdverClickListener(this));
	}

	/**
	 * 改变图片view
	 * @param is 图片流
	 */
	public void changeImage(InputStream is) {
		if (is != null) {
			mImageView.setGifImage(is);
		}
	}

	/**
	 * 改变图片view
	 * @param mImageStream 图片数据
	 */
	public void changeImage(byte[] mImageStream) {
		// Arrays shorter than two bytes are ignored, leaving the current image in place.
		if ((mImageStream != null) && (mImageStream.length >= 2)) {
			mImageView.setGifImage(mImageStream);
		}
	}

	/**
	 * 回收
	 */
	public void cleanupNow() {
		// Recycles the image but keeps its listeners, unlike onDetachedFromWindow, which clears
		// both.
		mImageView.recycle();
	}

	/**
	 * 关闭
	 */
	public void close() {
		if (viewState == STATE_OPEN) { // 处于开启状态
			advView.startAnimation(outAnimation);
		}
	}
	
	public void free() {
		
	}
	
	/**
	 * 是否被强制关闭
	 * @return
	 */
	public boolean isForceClosed() {
		return absClose;
	}

	/**
	 * 广告是否展示过
	 * @return
	 */
	public boolean isShowed() {
		return isShowed;
	}

	/**
	 * 广告是否开启
	 * @return
	 */
	public boolean isStatueOpen() {
		return viewState == STATE_OPEN;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Clearing the listeners means an animation ending after detach no longer calls back into
		// this view.
		inAnimation.setAnimationListener(null);
		outAnimation.setAnimationListener(null);

		if (listener != null) {
			listener = null;
		}

		if (mImageView != null) {
			mImageView.setOnCloseListener(null);
			mImageView.setOnClickListener(null);
			mImageView.recycle();
		}
	}
	
	/**
	 *  显示view
	 */
	public void open() {
		// Example: after setForceClose(true), open returns with no change even while closed, and a
		// second open while already open is also ignored.
		if (viewState == STATE_CLOSE && !absClose) { // 处于关闭状态，并且关闭操作不是强制关闭时
			viewState = STATE_OPEN;
			isShowed = true;

			// The view has been GONE since construction, so it must be made visible before the in
			// animation can be seen.
			setVisibility(View.VISIBLE);
			advView.startAnimation(inAnimation);
		}
	}

	/**
	 * 设置是否强制关闭
	 * @param absclose
	 */
	public void setForceClose(boolean absclose) {
		absClose = absclose;
	}
	
	/**
	 * 设置广告展示监听事件
	 * 
	 * @param listener
	 */
	public void setOnAdverCloseListener(AdverCloseListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置图片的关闭状态
	 * @param isClose
	 */
	public void setisClose(boolean isClose){
		// Passes the flag straight to the GIF view; nothing in this class reads it back.
		if(mImageView != null){
			mImageView.setIsClose(isClose);
		}
	}

	/**
	 * 停止动画
	 */
	public void stop() {
		mImageView.setStop();
	}

	/**
	 * 界面关闭和开启的监听
	 */
	public interface AdverCloseListener {
		void closed();

		void onClick(View view);

		void opened();
	}
}
