/*
 * Single-button notice dialog that shows a message, plays a window animation and closes through
 * NoticeClickListener.
 */
package com.pribevik.weirongzi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;

public class NoticeDialog extends Dialog {
	
	/** 上下文 */
	private Context context;
	
	/** 信息框*/
	private TextView messageView;
	
	/** 确定按钮*/
	private Button closeButton;
	
	/** 提示信息*/
	private String message;
	
	/**
	 * Set in onCreate, so it stays null until the dialog is created.
	 */
	private Window window = null;
	
	View.OnClickListener closeListener = new NoticeClickListener(this);

	public NoticeDialog(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		this.message = message;
	}

	private void initViews(){
		messageView = (TextView) findViewById(IdRes.dialog_message);
		closeButton  = (Button) findViewById(IdRes.btn_confirm);
		messageView.setText(message);
	}
	
	private void bindListeners() {
		closeButton.setOnClickListener(closeListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes before the window animation and the view lookups; initViews depends on
		// it being set.
		setContentView(LayoutRes.dialog_notice);
		/**
		 * 获得当前窗体对象
		 */
         window = this.getWindow();
		/**
		 * 设置窗体的动画样式
		 */
         window.setWindowAnimations(StyleRes.dialog_animation);
		initViews();
		bindListeners();
		
	}

	
	
}
