/*
 * A click opens an AlertDialog saying customer service will be phoned. Confirm is handled by
 * ServiceInfoCallConfirmListener and cancel by ServiceInfoCancelListener.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.View;

import com.obravan.dazhihui.R;

class ServiceInfoCallClickListener implements View.OnClickListener
{
	final ServiceInfo owner;
	
	ServiceInfoCallClickListener(ServiceInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(owner).setTitle("将为您联系我们的客服人员\n\t拨打95000")
        .setPositiveButton(R.string.confirm, new ServiceInfoCallConfirmListener(this))
        .setNegativeButton(R.string.cancel, new ServiceInfoCancelListener(this)).show();
	}
	
}
