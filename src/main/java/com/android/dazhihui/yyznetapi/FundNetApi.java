package com.android.dazhihui.yyznetapi;

import android.content.Context;

/**
 * Fund business through the JSON API (YyzNetApi). Replies: the asset summary {"list": [{PROD_TAG,
 * TOTAL_ASSET}]}, the holdings {"list": [{ASSET_DETAIL: JSON array text of products}]}, the fund
 * info {"accountStatus"}, a new investment plan {"serialNo"}.
 */
public class FundNetApi {

    /** Total assets per product tag (prodTag "" = all) of the trade account and session. */
    public static void queryAssetSummary(Context context, String clientAccount, String session, String prodTag,
            ResponseListener listener) {
        YyzNetApi.call("queryAssetSummary", listener, "client_account", clientAccount, "session", session,
                "prod_tag", prodTag);
    }

    /** The holdings of a product tag ("2" funds ... "5" high-end products). */
    public static void queryAssetDetail(Context context, String clientAccount, String session, String prodTag,
            ResponseListener listener) {
        YyzNetApi.call("queryAssetDetail", listener, "client_account", clientAccount, "session", session,
                "prod_tag", prodTag);
    }

    /** The user's account state at the fund company of fundCode. */
    public static void queryFundInfo(Context context, String fundCode, String companyCode, ResponseListener listener) {
        YyzNetApi.call("queryFundInfo", listener, "fund_code", fundCode, "company_code", companyCode);
    }

    /**
     * A new investment plan: monthly on day, amount each time, until endDate (yyyyMMdd). The last
     * three values are passed on as the screen gives them (it sends "", "0", "0").
     */
    public static void submitAip(Context context, String companyCode, String fundCode, String day, String tradeToken,
            String endDate, String amount, String p8, String p9, String p10, ResponseListener listener) {
        YyzNetApi.call("submitAip", listener, "company_code", companyCode, "fund_code", fundCode, "day", day,
                "trade_token", tradeToken, "end_date", endDate, "amount", amount, "p8", p8, "p9", p9, "p10", p10);
    }
}
