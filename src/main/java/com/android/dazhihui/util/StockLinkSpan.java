package com.android.dazhihui.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text span that passes its stock code to the static executor held by FacesParser when
 * the span is tapped.
 */
class StockLinkSpan extends ClickableSpan {
    final FacesParser parser;
    private String stockCode;
    private Context context;

    StockLinkSpan(FacesParser parser, String stockCode, Context context) {
        this.parser = parser;
        this.stockCode = stockCode;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
    	// The click goes through the static FacesParser.mExcutor, so that field must already be
    	// set when the user taps the span.
    	FacesParser.mExcutor.exStockLink(stockCode);
    }
}
