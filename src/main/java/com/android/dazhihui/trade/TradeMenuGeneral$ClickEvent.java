package com.android.dazhihui.trade;

import android.view.View;

import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;

/*
 * 监听按钮点击操作
 */
public class TradeMenuGeneral$ClickEvent implements View.OnClickListener {
	final TradeMenuGeneral tradeMenuGeneral;

	public TradeMenuGeneral$ClickEvent(TradeMenuGeneral tradeMenuGeneral){
		this.tradeMenuGeneral = tradeMenuGeneral;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openFund:
			ExceptionReporter.logEvent(v.getContext(), "141300");
			this.tradeMenuGeneral.changeTo(FundMenu.class);
			break;
		case R.id.other:
			ExceptionReporter.logEvent(v.getContext(), "141400");
			this.tradeMenuGeneral.changeTo(TradeOtherBussLists.class);
			break;
		case R.id.setting:
			ExceptionReporter.logEvent(v.getContext(), "141500");
			this.tradeMenuGeneral.changeTo(TradeSettingMenu.class);
			break;
		case R.id.change_account:
			ExceptionReporter.logEvent(v.getContext(), "141600");
			this.tradeMenuGeneral.changeAccount();
			break;

		default:
			break;
		}
	}
}
