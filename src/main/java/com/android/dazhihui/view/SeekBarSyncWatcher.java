/*
 * Copies a number typed into one of AddWarningScreen's edit texts onto the matching seek bar.
 * beforeTextChanged keeps the old text so only a real change is handled, and blank or unparsable
 * text is ignored. The shared isSeekChange flag marks a change that came from the seek bar; it is
 * consumed once here instead of being synced back.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * to synchronize editText and seekBar
 */
class SeekBarSyncWatcher implements TextWatcher {
	final AddWarningScreen screen;
	private String lastText;
	private int seekType= 0; // 0:日涨幅,1:日跌幅,2:日换手率.

	public SeekBarSyncWatcher(AddWarningScreen screen,int seekType) {
		this.screen = screen;
		lastText = "";
		this.seekType = seekType;
	}

	/**
	 * 输入完成后的事件处理
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		String currtext = arg0.toString();
		if (!currtext.equals(lastText)) {
			String newval = arg0.toString();
			if ("".equals(newval)) {
				// 不转换为浮点型了。
				return;
			}

			float fnewval;
			try {
				fnewval = Float.parseFloat(newval);
			} catch (NumberFormatException e) {
				// 尚未输入完整的数字（如只有小数点）
				return;
			}
			screen.isTextChange = true;
			if (screen.isSeekChange){
				// 由SeekBar引起的文本变化，不再反向同步
				screen.isSeekChange = false;
				return;
			}

			// SeekBar的进度为数值的100倍
			if(seekType == 0){
				if (fnewval >= 0 && fnewval <= 10) {
					screen.mRizhangfuSeek.setProgress((int)(fnewval*100));
				}
			}else if(seekType == 1){
				if (fnewval >= 0 && fnewval <= 10) {
					screen.mRidiefuSeek.setProgress((int)(fnewval*100));
				}
			}else if(seekType == 2){
				if (fnewval >= 0 && fnewval <= 20) {
					screen.mRihuanshoulvSeek.setProgress((int)(fnewval*100));
				}
			}
			
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		lastText = arg0.toString();
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
