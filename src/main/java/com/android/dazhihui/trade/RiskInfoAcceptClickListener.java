/*
 * Handles the accept button on the RiskInfo screen. Nothing proceeds until acceptance is ticked.
 * After that, the owner's showType picks the next step: pass data on to AccountSign, confirm a
 * fund retention setting, or confirm an account termination. For type 3 it shows a web survey or
 * calls send12386. A showType other than "0" to "3" makes the click do nothing.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.obravan.dazhihui.R;

class RiskInfoAcceptClickListener implements View.OnClickListener
{
	final RiskInfo owner;
	
	RiskInfoAcceptClickListener(RiskInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(View v)
	{
		if (!owner.isAccept())
        {
			 // Without acceptance the user only gets a prompt to read and accept the terms.
			 owner.showMessage("\t\t请仔细阅读并接受相关条款");
        } else if (owner.showType.equals("0"))
        {
            // Type 0 hands the whole data array to AccountSign, then finishes this screen.
            Bundle bluData = new Bundle();
            bluData.putStringArray("data", owner.data);
            owner.changeTo(AccountSign.class, bluData);
            owner.finish();
        } else if (owner.showType.equals("1"))
        {
            String msg = "";
            // Reads fixed indexes 2, 7, 4, 5 and 8 of data, so the array needs at least 9 entries
            // or the click throws ArrayIndexOutOfBoundsException.
            msg += "基金代码：" + owner.data[2] + "\n";
            msg += "基金名称：" + owner.data[7] + "\n";
            msg += "手机号码：" + owner.data[4] + "\n";
            msg += "电子邮箱：" + owner.data[5] + "\n";
            msg += "最低留存金额：" + owner.data[8];
            // Confirm goes to send12308 through RiskInfoFundConfirmListener; cancel finishes the
            // screen.
            new AlertDialog.Builder(owner).setTitle("留存金额设置确认").setMessage(msg)
                    .setPositiveButton(R.string.confirm, new RiskInfoFundConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new RiskInfoFundCancelListener(this)).show();
        } else if (owner.showType.equals("2"))
        {
            String msg = "";
            // Also reads index 9, so type 2 needs at least 10 entries in data.
            msg += "基金公司名称：" + owner.data[6] + "\n";
            msg += "基金代码：" + owner.data[2] + "\n";
            msg += "基金名称：" + owner.data[7] + "\n";
            msg += "最低留存金额：" + owner.data[8] + "\n";
            msg += "签署日期：" + owner.data[9];
            // Confirm calls send12306; cancel finishes the screen.
            new AlertDialog.Builder(owner).setTitle("账户解约确认").setMessage(msg)
                    .setPositiveButton(R.string.confirm, new RiskInfoContractConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new RiskInfoContractCancelListener(this)).show();
        } else if (owner.showType.equals("3"))
        {
            // On screen 3183 the prompt, document list, checkbox and both buttons are hidden and
            // only the web view with the survey page is shown; other screens send the request at
            // once.
            if (owner.screenID == 3183)
            {
                owner.mPromptTextView.setVisibility(View.GONE);
                owner.mBookLinear.setVisibility(View.GONE);
                owner.mAcceptBox.setVisibility(View.GONE);
                owner.yes.setVisibility(View.GONE);
                owner.no.setVisibility(View.GONE);
                owner.myWebView.setVisibility(View.VISIBLE);
                owner.myWebView.loadUrl("http://www.broker.example/preview/survey.html");
            } else
            {
                owner.send12386();
            }

        }
	}
	
}
