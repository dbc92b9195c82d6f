package com.android.dazhihui.trade.fund;

/**
 * Request helper of FundAtoneEx (httpHelper); the screen creates and drives it only in its hidden
 * native bodies, and hears results through HttpResultListener.a(int).
 */
public class FundHttpHelper {

    public interface HttpResultListener {
        void a(int result);
    }
}
