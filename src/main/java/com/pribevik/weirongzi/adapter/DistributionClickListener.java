/*
 * Opens an AmountInputDialog when a row's quantity text is tapped, passing the current count and
 * enable_share. Its DistributionCallback applies the result through this listener's adapter,
 * holder and info fields.
 */
package com.pribevik.weirongzi.adapter;

import android.view.View;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.AmountInputDialog;
import com.pribevik.weirongzi.model.CollateralInfo;

class DistributionClickListener implements View.OnClickListener{
	CollateralViewHolder holder;
	CollateralInfo info;
	final CollateralAdapter adapter;
	
	DistributionClickListener(CollateralAdapter adapter, CollateralViewHolder holder, CollateralInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}
	
    @Override
    public void onClick(View v) {
        AmountInputDialog  dialog = new AmountInputDialog(adapter.context, StyleRes.dialog, info.getDistribution_num(), 
        		Double.parseDouble(info.getEnable_share()), new DistributionCallback(this));
        dialog.show();
    }
}
