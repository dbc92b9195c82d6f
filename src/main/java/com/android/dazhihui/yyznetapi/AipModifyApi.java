package com.android.dazhihui.yyznetapi;

import android.content.Context;

import com.android.dazhihui.trade.fund.model.AIPInfo;

/** Changes the amount of an investment plan through the JSON API (YyzNetApi). */
public class AipModifyApi {

    public static void modifyAip(Context context, String amount, AIPInfo plan, ResponseListener listener) {
        YyzNetApi.call("modifyAip", listener, "fund_code", plan.getFundCode(), "company_code", plan.getCompany(),
                "plan_no", plan.getPlanNo(), "protocol_no", plan.getProtocolNo(), "amount", amount);
    }
}
