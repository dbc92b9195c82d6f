/*
 * Checks the transfer-out amount in the ChangeOutScreen field after every change and keeps the
 * yuan label in step by posting messages to the screen's mHandler rather than setting the label
 * directly. Empty text clears the label and myInput, and a missing kyzhd posts a reset. Otherwise
 * the value is capped at kyzhd and cut to two decimals, and text that cannot be parsed reverts to
 * myInput. Only afterTextChanged does any work.
 */
package com.android.dazhihui.silver.home;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

/**
 * 
 * @ClassName ChangeOutTextWatcher
 * @Description: 监听输入框
 *        
 */
class ChangeOutTextWatcher implements TextWatcher {
    final ChangeOutScreen outer;        //得到所属对象

	ChangeOutTextWatcher(ChangeOutScreen changeOutScreen) {
		outer = changeOutScreen;
	}

	public void afterTextChanged(Editable s) {
		// The field is read directly rather than through the Editable argument.
		String count = outer.changeout_zczhdsmed.getText().toString(); // 转出 个掌中豆
		if (count.trim().equals("")) {
			outer.changeout_dyyuan.setText("0.00元");
			outer.myInput = "";
		} else {
			if (outer.kyzhd != null) {
				try {
					double tempCount = Double.parseDouble(count);
					// An amount above the available one is replaced by kyzhd at two decimals, so
					// kyzhd 5 with input "8" gives "5.00"; this setText happens at once inside the
					// callback.
					if (tempCount > outer.kyzhd) {
						DecimalFormat df2 = new DecimalFormat("#0.00");
						outer.changeout_zczhdsmed.setText(df2.format(outer.kyzhd));
						outer.changeout_zczhdsmed.setSelection(outer.changeout_zczhdsmed.getText().toString().length());
					}else {
						if(count.contains(".")){
							int pointIndex = count.indexOf(".") + 1;
							String input = count.substring(pointIndex);
							// With more than two digits after the point, the text is cut after the
							// second decimal, so "3.14159" becomes "3.14". That value goes back to
							// the field by message 8 and into myInput and the label by message 7.
							if(input.length() > 2){
								int deIndex = count.indexOf(".") + 3;
								String temp = count.substring(0, deIndex);
								DecimalFormat df3 = new DecimalFormat("#0.00");
								//将截取后符合二位小数点的设置成输入框的值，然后将这个值传给myInput全局变量
								Message msg = outer.mHandler.obtainMessage(8);
								msg.obj = df3.format(Double.parseDouble(temp));
								outer.mHandler.sendMessage(msg);
								//重置金额
								Message msgInput = outer.mHandler.obtainMessage(7);
								msgInput.obj = df3.format(Double.parseDouble(temp));
								outer.mHandler.sendMessage(msgInput);
							}else if(input.length() == 2){
								String lastWord = count.substring(count.length()-1, count.length());
								//小数点右边是否为 二位小数
								if(lastWord.trim().equals("F") || lastWord.trim().equals("f")){//顶多输入2位小数
									outer.changeout_zczhdsmed.setText(outer.myInput);
									outer.changeout_zczhdsmed.setSelection(outer.myInput.length());
								}else{
									DecimalFormat df3 = new DecimalFormat("#0.00");
									//取当前输入框的值，并改变输入金额框的元的值，并将当前值（精确度为2）赋给全局变量 myInput
									Message msgInput = outer.mHandler.obtainMessage(7);
									msgInput.obj = df3.format(Double.parseDouble(count));
									outer.mHandler.sendMessage(msgInput);
								}
							}else {
								// Zero or one decimal digit, as in "3." or "3.1", sends only
								// message 7, leaving the field text as typed.
								DecimalFormat df3 = new DecimalFormat("#0.00");
								//取当前输入框的值，并改变输入金额框的元的值，并将当前值（精确度为2）赋给全局变量 myInput
								Message msgInput = outer.mHandler.obtainMessage(7);
								msgInput.obj = df3.format(Double.parseDouble(count));
								// 发送Message中保存的信息
								outer.mHandler.sendMessage(msgInput);
							}
						}else {
							// With no point, as in "7", only myInput and the label change, through
							// message 7.
							DecimalFormat df3 = new DecimalFormat("#0.00");
							//取当前输入框的值，并改变输入金额框的元的值，并将当前值（精确度为2）赋给全局变量 myInput
							Message msgInput = outer.mHandler.obtainMessage(7);
							msgInput.obj = df3.format(Double.parseDouble(count));
							// 发送Message中保存的信息
							outer.mHandler.sendMessage(msgInput);
						}
					}
				} catch (NumberFormatException e) {
					// 只能输入一个小数点
					outer.changeout_zczhdsmed.setText(outer.myInput);
					outer.changeout_zczhdsmed.setSelection(outer.myInput.length());
				}
			}else{
				// 如果 kyzhd没有获得值
				// 重置
				outer.mHandler.sendEmptyMessage(9);
			}
		}	
	}

	/**
	 * The other two TextWatcher callbacks are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
