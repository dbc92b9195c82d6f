/*
 * Manages a floating text label inside a RelativeLayout given as parent. The constructor inflates
 * the label, adds it to the parent as INVISIBLE and builds 300 ms fade-in and fade-out animations.
 * setmContent and setViewPostion configure it in chained calls, show() applies text and position
 * and then fades in, and dismiss() fades out. show() acts only while isShow is false and dismiss()
 * only while it is true; the animation listeners receive this object.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

public class FloatGresssBar {
	private RelativeLayout mFatherView;
	
	private String mContent = "";  //显示的内容
	
	private int mLeft ;
	private int mTop ;
	
	private int mWidth;
	private int mHeight;
	private Context mContext;
	boolean isShow;
	private int mFontSize;
	private int mFontColor;
	// 自定义view
	View mChildView;
	private TextView mTV_content;
	
	private AlphaAnimation closeAlphaAnimation ;
	private AlphaAnimation showAlphaAnimation ;
	
	public FloatGresssBar(Context context, View fatherView) {
		this.mContext = context;
		//转换
		mFatherView =(RelativeLayout) fatherView;
		initData();
	}

	private void initAnimation(){
		showAlphaAnimation   = new AlphaAnimation (0,1);
		showAlphaAnimation.setDuration(300);
		// Fill-after keeps the final alpha once the fade ends, so the label stays opaque after
		// showing and transparent after closing.
		showAlphaAnimation.setFillAfter(true);
		showAlphaAnimation.setAnimationListener(new ShowAnimationListener(this));
		
		closeAlphaAnimation   = new AlphaAnimation (1,0);
		closeAlphaAnimation.setDuration(300);
		closeAlphaAnimation.setFillAfter(true);
		closeAlphaAnimation.setAnimationListener(new FloatBarAnimationListener(this));
	}
	
	private void initData(){
		mLeft = 0;
		mTop = 0;
		isShow = false;
		mFontSize = 16;
		mFontColor = Color.WHITE ;
		//把自定义的布局文件 转换为 view object
		mChildView = LayoutInflater.from(mContext).inflate(R.layout.ui_float_gressbar,null);
		mTV_content = (TextView) mChildView.findViewById(R.id.tv_gress_content);
		mFatherView.addView(mChildView);
		mChildView.setVisibility(View.INVISIBLE);
		//初始化动画
		initAnimation();
	}
	
	//展示菜单
	public void show(){
		//还没打开
		if(!isShow ){
			try {
				mTV_content.setText(mContent);
				//第一次显示
				if(mWidth <= 0 || mHeight <= 0){
					mWidth = mFatherView.getMeasuredWidth();
					mHeight = mFatherView.getMeasuredHeight();
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Coordinates (0, 0) mean centred rather than the parent's top-left corner, and -1
				// is the value of RelativeLayout.TRUE; any other pair, such as (0, 50), becomes
				// left and top margins.
				if(mLeft == 0 && mTop == 0){
					//居中
					params.addRule(RelativeLayout.CENTER_IN_PARENT,
							-1);
				}else{
					//有坐标的则
					params.setMargins(mLeft, mTop, 0, 0);
				}
				mChildView.setLayoutParams(params);
				//显示动画
				if(mChildView!=null){
					mChildView.startAnimation(showAlphaAnimation);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//关闭 show
	public void dismiss(){
		if(mChildView!=null && isShow){
			mChildView.startAnimation(closeAlphaAnimation);
		}
	}
	
	public boolean isShowing (){
		return isShow ;
	}
	
	public FloatGresssBar setViewPostion(int x, int y){
		this.mLeft = x;
		this.mTop =y;
		return this;
	}
	/**
	 * Size and colour apply at once; the text itself is only applied on the next show().
	 */
	public FloatGresssBar setmContent(String content,int fontSize, int color) {
		this.mContent = content;
		this.mFontSize = fontSize;
		this.mFontColor = color;
		if(mTV_content !=null){
			mTV_content.setTextSize(mFontSize);
			mTV_content.setTextColor(mFontColor);
		}
		return this;
	}
	
}
