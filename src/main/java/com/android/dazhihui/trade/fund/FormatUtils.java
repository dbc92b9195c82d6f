package com.android.dazhihui.trade.fund;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.dazhihui.view.BrowserScreen;

import java.text.DecimalFormat;

/**
 * Amount formatting and the broker web pages of the fund and wealth-management screens: the fund
 * market, the trade records, and a product's detail page.
 */
public class FormatUtils {
    private static final String WEB_TRADE = "https://www.broker.example/webtrade/";
    /** 基金超市 */
    public static String fundMarketUrl = WEB_TRADE + "fundMarket.jsp?comeFrom=yyz";
    /** 理财交易记录 */
    public static String tradeRecordUrl = WEB_TRADE + "tradeRecord.jsp?comeFrom=yyz";

    /** Two decimals with thousands separators, e.g. 1234567.8 gives "1,234,567.80". */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.00").format(amount);
    }

    /** The reply's amount text as a number; empty or non-numeric text counts as 0. */
    public static double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            return Double.parseDouble(amount.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Only six-digit product codes have a detail page. */
    public static boolean isUnsupportedProduct(String code) {
        return code == null || !code.matches("\\d{6}");
    }

    /** The detail page of a product; type 1 is a fund or wealth product. */
    public static String buildProductUrl(String code, String name, int type) {
        return WEB_TRADE + "productDetail.jsp?comeFrom=yyz&code=" + code + "&name=" + (name == null ? "" : name)
                + "&type=" + type;
    }

    /** Opens the detail page of the fund in the in-app browser; nothing for an empty code. */
    public static void openFundDetail(String code, Activity activity, int type) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Intent intent = new Intent(activity, BrowserScreen.class);
        intent.putExtra("nexturl", buildProductUrl(code, "", type));
        activity.startActivity(intent);
    }
}
