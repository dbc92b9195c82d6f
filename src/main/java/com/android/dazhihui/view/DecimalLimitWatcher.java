/*
 * Caps the digits after the decimal point in one of AddWarningScreen's edit texts. onTextChanged
 * works out the cap and sets two flags from the new text. afterTextChanged then acts on those
 * flags: at the cap it moves focus from field 0 to field 1, and past the cap it deletes the last
 * character.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * editText控件的监听器
 */
class DecimalLimitWatcher implements TextWatcher {
	final AddWarningScreen screen;

	/**
	 * 表示在一个监听事件过程中表明如果当前控件是超出了价格的可操作限制，即两位小輸數，三位小數等
	 */
	private boolean overflow = false;
	private int index; // 代表第几个输入框,index从0开始。
	private int maxDecimals = 2;
	private boolean atDecimalLimit = false; // 表示到达了小数位数上限
	private int type; // 预警项类型

	/**
	 * @param screen screen类的实例
	 * @param type	预警项类型
	 * @param index 第几个输入框的索引（从0开始）
	 */
	public DecimalLimitWatcher(AddWarningScreen screen,int type,int index) {
		this.screen = screen;
		this.type = type;
		this.index = index;
	}

	// 计算小数位数的算法。
	private int countDecimals(String string) {
		int decimals = 0;
		try {
			// Index 1 is the text after the first dot. With no dot, or nothing after it as in
			// "12.", this throws and the count stays 0.
			decimals = string.split("\\.")[1].length();
		} catch (Exception ex) {
		}

		return decimals;
	}

	/**
	 * 输入完成后进行处理
	 */
	@Override
	public void afterTextChanged(Editable arg0) {

		// 小数达到数值且在第1个编辑框的时候，第2个获得焦点和光标。
		if (atDecimalLimit && index < 1) {
			screen.mEditTexts[index + 1].requestFocus();
			screen.mEditTexts[index + 1].setSelection(screen.mEditTexts[index + 1].getText().toString().length());
		}

		// 如果有一个需要删除的字符，就删除最后一个
		if (overflow) {
			arg0.delete(arg0.length() - 1, arg0.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	/**
	 * 输入字符时的事件处理
	 */
	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// 根据类型和代码确定允许的小数位数
		if(type==1){
			// Type 1 allows 3 decimals, except code type 1 with an SH or SZ code, which allows 2.
			if(screen.mCodeType==1&&(screen.realCode.startsWith("SH")||screen.realCode.startsWith("SZ"))){
				maxDecimals = 2;
			}else{
				maxDecimals = 3;
			}
		}else{
			maxDecimals = 2;
		}
		// With a cap of 2, "1.23" sets atDecimalLimit and "1.234" sets overflow.
		if (countDecimals(String.valueOf(cs)) == maxDecimals) {
			atDecimalLimit = true;
		} else {
			atDecimalLimit = false;
		}

		if (countDecimals(String.valueOf(cs)) > maxDecimals) {
			overflow = true;
		} else {
			overflow = false;
		}
	}

}
