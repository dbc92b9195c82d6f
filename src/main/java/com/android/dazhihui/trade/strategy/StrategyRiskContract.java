package com.android.dazhihui.trade.strategy;

/**
 * The strategy risk warning between its screen and StrategyRiskPresenter.
 */
public interface StrategyRiskContract {

    /** What the presenter asks of the screen. */
    interface ScreenCallback {
        /** Shows the agreement at url; cancelable, with the accept check box, in the larger layout. */
        void showDialog(String url, boolean cancelable, boolean showCheckTip, boolean txBfbScale);

        /** Result of a step: code "1" lets the user confirm. */
        void onResult(String code, String msg);

        /** The presenter's data changed. */
        void refreshData();
    }
}
