/*
 * Single-button message dialog whose mode decides, through ConfirmClickListener, whether
 * confirming only closes it or also notifies a ConfirmCallback. Both the message and the mode are
 * fixed at construction.
 */
package com.pribevik.weirongzi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;

public class ConfirmDialog2 extends Dialog {
	
	/** 上下文 */
	private Context context;
	
	/** 信息框*/
	private TextView messageView;
	
	/** 确定按钮*/
	private Button confirmButton;
	
	/** 提示信息*/
	private String message;
	
	/** 为0时仅关闭*/
	int mode = 0;
	
	ConfirmCallback callback;
	
	View.OnClickListener clickListener = new ConfirmClickListener(this);

	/**
	 * Leaves mode at 0 and callback null, so confirming only closes the dialog.
	 */
	public ConfirmDialog2(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		this.message = message;
	}
	
	public ConfirmDialog2(Context context, int theme, String message, int mode) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.mode    = mode;
		
		// The context must implement ConfirmCallback, or this cast throws ClassCastException; the
		// cast happens even when mode is 0.
		callback = (ConfirmCallback) context;
	}

	

	
	private void initViews(){
		messageView = (TextView) findViewById(IdRes.dialog_message);
		confirmButton  = (Button) findViewById(IdRes.btn_confirm);
		messageView.setText(message);
	}
	
	private void bindListeners() {
		confirmButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set first so that initViews can find the message view and the
		// button.
		setContentView(LayoutRes.dialog_confirm);
		initViews();
		bindListeners();
		
	}

	
	
}
