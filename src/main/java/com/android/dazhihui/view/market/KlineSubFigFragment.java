package com.android.dazhihui.view.market;

/** A tab of the K-line sub-figure settings: as SubFigFragment, with the K-line indicators. */
public class KlineSubFigFragment extends SubFigFragment {
    static final String[] KLINE_INDICATORS = {"成交量", "MACD", "KDJ", "RSI", "BOLL", "DDX", "DDY", "DDZ"};

    @Override
    String[] indicators() {
        return KLINE_INDICATORS;
    }
}
