/*
 * Confirm handler for a repurchase dialog. It holds five strings captured when the dialog was
 * built. If the client account check passes, it packs them with the owner's bizType into a Bundle
 * and switches to EntrustRepurchase.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.n.TradeHelper;

class RepurchaseConfirmListener implements DialogInterface.OnClickListener
{
	final RepurchaseTable owner;
	
	private final String strs;
	private final String nameValue;
	private final String str1996Value;
	private final String str2209Value;
	private final String str6002Value;
	
	RepurchaseConfirmListener(RepurchaseTable repurchase, String strs, String nameValue, String str1996Value, String str2209Value, String str6002Value)
	{
		this.owner = repurchase;
		this.strs = strs;
		this.nameValue = nameValue;
		this.str1996Value = str1996Value;
		this.str2209Value = str2209Value;
		this.str6002Value = str6002Value;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// When the check fails nothing is forwarded; TradeHelper.notifyInvalidAccount is raised on
		// the owning screen instead.
		if (TradeHelper.checkValidClientAccounts())
		{
			Bundle bu = new Bundle();
			bu.putString("strs", strs);
			bu.putString("name", nameValue);
			bu.putString("str1996", str1996Value);
			bu.putString("str2209", str2209Value);
			bu.putString("str6002", str6002Value);
			bu.putInt("type", owner.bizType);
			owner.changeTo(EntrustRepurchase.class, bu);
		} else
		{
			TradeHelper.notifyInvalidAccount(owner);
		}
    }
	
}
