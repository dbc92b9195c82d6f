/*
 * Stores the chosen sync mode in owner.spinnerId and sets tipToConfirm to the matching prompt:
 * merge the phone list with the saved one, upload the phone list, or download the saved list to
 * replace the phone list.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class SynchCodesSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SynchCodes owner;
	
	SynchCodesSpinnerListener(SynchCodes codes)
	{
		this.owner = codes;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		owner.spinnerId = arg2;
		switch (arg2)
		{
			case 0:
				owner.tipToConfirm = "该方式将您目前的自选列表与原来在行情通保存的自选列表进行合并,确认合并?";
				break;
				
			case 1:
				owner.tipToConfirm = "该方式将您目前手机上设置的自选列表进行上传保存,方便您以后下载,确认上传?";
				break;
				
			case 2:
				owner.tipToConfirm = "该方式将您以前在行情通设置的自选列表下载并替换到您当前手机上,确认下载?";
				break;
				
			// Positions above 2 still update spinnerId but keep the previous prompt.
			default:
				break;
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
	
}
