/*
 * Steps the entrust price by the tick size minPrice and the quantity by the lot size mMbgs, and
 * routes the confirm and clear buttons to ShAndHkEntrust, choosing the action by view id. Empty
 * fields count as zero, and neither value is allowed below zero.
 */
package com.android.dazhihui.trade.hgt;

import android.util.Log;
import android.view.View;

import com.obravan.dazhihui.R;

import java.math.BigDecimal;

/**
 * 按钮监听器
 */
class ShAndHkEntrustButtonClickListener implements View.OnClickListener{
    final ShAndHkEntrust shAndHkEntrust;
    
    ShAndHkEntrustButtonClickListener(ShAndHkEntrust shAndHkEntrust){
    	this.shAndHkEntrust=shAndHkEntrust;
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
        case R.id.img_price_down:// 委托编辑框左侧的向下按钮
            // A minPrice of "0" means no tick size is known, so both price buttons do nothing.
            if (shAndHkEntrust.minPrice.equals("0")) {
                break;
            }
            // An empty field is taken as "0", so pressing down on a blank price with tick 0.01
            // gives -0.01, which the check below turns into "0".
            String price = shAndHkEntrust.mPriceEt.getText().toString().equals("") ? "0" : shAndHkEntrust.mPriceEt.getText().toString();
            String lowerPrice = shAndHkEntrust.sub(price , shAndHkEntrust.minPrice).toString();
            if (Float.parseFloat(lowerPrice) < 0) {
            	lowerPrice = "0";
            }
            shAndHkEntrust.mPriceEt.setText(lowerPrice);
            break;
        case R.id.img_price_up:// 委托编辑框右侧的向上按钮

            Log.d("ShAndHkEntrust", "minPrice="+shAndHkEntrust.minPrice);
            if (shAndHkEntrust.minPrice.equals("0")) {
                break;
            }
            Log.d("ShAndHkEntrust", "mPriceEt.getText()="+shAndHkEntrust.mPriceEt.getText().toString());
            String price1 = shAndHkEntrust.mPriceEt.getText().toString().equals("") ? "0" : shAndHkEntrust.mPriceEt.getText().toString();
            String higherPrice = shAndHkEntrust.add(price1, shAndHkEntrust.minPrice).toString();
            shAndHkEntrust.mPriceEt.setText(higherPrice+"");
            break;
        case R.id.img_count_down:// 数量编辑框左侧的向下按钮,每次减少一个买卖单位
            // Quantity buttons need the lot size text in mMbgsTv; mMbgs is the step, e.g. 1500
            // minus lot 500 gives 1000.
            if (shAndHkEntrust.mMbgsTv.getText().toString().equals("")) {
                break;
            }
            BigDecimal bigDecimal;
            if (shAndHkEntrust.mCountEt.getText().toString().equals("")) {
                bigDecimal = new BigDecimal(0);
            }
            else {
                bigDecimal = new BigDecimal(shAndHkEntrust.mCountEt.getText().toString());
            }
            // When less than one lot remains, the field is set to "0" rather than going negative,
            // e.g. 300 with lot 500.
            if (bigDecimal.compareTo(shAndHkEntrust.mMbgs) >= 0) {
                bigDecimal = bigDecimal.subtract(shAndHkEntrust.mMbgs);
                shAndHkEntrust.mCountEt.setText(bigDecimal.toString());
            }
            else {
            	shAndHkEntrust.mCountEt.setText("0");
            }
            break;
        case R.id.img_count_up:// 数量编辑框右侧的向上按钮
            if (shAndHkEntrust.mMbgsTv.getText().toString().equals("")) {
                break;
            }
            BigDecimal bigDecimal2;
            if (shAndHkEntrust.mCountEt.getText().toString().equals("")) {
                bigDecimal2 = new BigDecimal(0);
            }
            else {
                bigDecimal2 = new BigDecimal(shAndHkEntrust.mCountEt.getText().toString());
            }
            // Up has no upper limit; each press adds one lot, e.g. blank plus lot 500 gives 500.
            bigDecimal2 = bigDecimal2.add(shAndHkEntrust.mMbgs);
            shAndHkEntrust.mCountEt.setText(bigDecimal2.toString());
            break;
        case R.id.btn_entrust:// 委托确定按钮
        	shAndHkEntrust.confirmEntrust();
            break;
        case R.id.btn_clear:// 清除委托窗口的按钮
        	shAndHkEntrust.clearData();
            break;
    }
	}
	
}
