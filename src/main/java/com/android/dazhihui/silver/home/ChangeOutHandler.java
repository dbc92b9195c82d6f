/*
 * Applies updates to a ChangeOutScreen, keyed by msg.what. ChangeOutTextWatcher posts codes 7, 8
 * and 9 here, and the other codes carry account data or transfer results. The state is shared
 * through the screen: kyzhd holds the available amount, myInput the last accepted input, and
 * changeout_zczhdsmed is the amount field.
 */
package com.android.dazhihui.silver.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.vo.ZhBeanVo;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;

/**
 * 
 * @ClassName ChangeOutHandler
 * @Description: 处理handler
 * 
 */
class ChangeOutHandler extends Handler {
    final ChangeOutScreen outer;        //得到所属对象

	ChangeOutHandler(ChangeOutScreen changeOutScreen) {
		outer = changeOutScreen;
	}

	// 回调方法
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ZhBeanVo bean = (ZhBeanVo) msg.obj;
			
	    	String beanQuantity = bean.getBeanQuantity();
	    	// beanQuantity is parsed and reformatted to two decimals for the yuan label, so "12.5"
	    	// shows "12.50元"; a non-numeric string throws NumberFormatException here.
	    	double aReal = Double.parseDouble(beanQuantity);
			DecimalFormat df = new DecimalFormat("#0.00");

			String Real = df.format(aReal);
			outer.kyzhd = bean.getKybeancount(); 
			// kyzhd is numeric, so it is formatted to two decimals before display.
			outer.changeout_zhdgeshu.setText(df.format(outer.kyzhd));//可用掌中豆
			outer.changeout_zczhdsmed.setText("0");
			// Index 1 puts the cursor just after the single "0" that was set.
			outer.changeout_zczhdsmed.setSelection(1); 
			outer.changeout_dyyuan.setText(Real + "元");//可用元
			// The seekbar works in hundredths: kyzhd 3.456 gives a max and progress of
			// round(345.6) = 346, so the bar starts full.
			outer.changeout_seekbar.setMax((int) Math.round( outer.kyzhd * 100));
			outer.changeout_seekbar.setProgress((int) Math.round( (outer.kyzhd)* 100));
			break;
		case 1:
			outer.showToast(outer.getString(R.string.yhmhmmcw));
			break;
		case 6:
			String jine = (String) msg.obj;
			outer.changeout_yueyuan.setText(jine);
			break;
		case 3:
			Double res = (Double) msg.obj;
			outer.changeout_zczhdsmed.setText(String.valueOf(res));
			outer.changeout_zczhdsmed.setSelection(String.valueOf(res).length());
			DecimalFormat df1 = new DecimalFormat("#0.00");
			// The yuan label shows res times 100 to two decimals, so res 1.5 shows "150.00元".
			double zcZHD = res * 100;
			String ZCZHD = df1.format(zcZHD);
			outer.changeout_dyyuan.setText(ZCZHD + "元");
			break;
		case 4:
			outer.finish();
			// 转入成功跳转界面
			Bundle bd = new Bundle();
			// The trimmed field text is passed under "OUTCOUNT", the key ChangeInHandler reads
			// back from the screen's bundle.
			bd.putString("OUTCOUNT", outer.changeout_zczhdsmed.getText().toString().trim());
			outer.changeTo(ChangeInScreen.class, bd);
			break;
		case 5:
			outer.showToast(outer.getString(R.string.zhuanrushibai));
			break;
		case 7:
			Double zcZHD2 = Double.parseDouble((String) msg.obj);
			// myInput keeps String.valueOf of the parsed value, so "2.50" is stored as "2.5" while
			// the label shows "250.00元".
			outer.myInput = String.valueOf(zcZHD2);
			DecimalFormat df3 = new DecimalFormat("#0.00");
			zcZHD2 = zcZHD2 * 100;
			String ZCZHD2 = df3.format(zcZHD2);
			outer.changeout_dyyuan.setText(ZCZHD2 + "元");//可用元
			break;
		case 8:
			String tempInput = (String) msg.obj;
			outer.changeout_zczhdsmed.setText(tempInput);
			outer.changeout_zczhdsmed.setSelection(tempInput.length());
			break;
		// Resets the field and the label together; the watcher sends this when kyzhd has no value
		// yet.
		case 9:
			// 重置
			outer.changeout_zczhdsmed.setText("0.00");
			outer.changeout_zczhdsmed.setSelection(outer.changeout_zczhdsmed.getText().toString().length());
			outer.changeout_dyyuan.setText("0.00元");
			break;
		}
	}
}
