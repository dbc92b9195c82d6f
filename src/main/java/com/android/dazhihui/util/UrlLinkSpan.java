/*
 * A clickable text span that passes its url to FacesParser's static executor when the span is
 * tapped.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

class UrlLinkSpan extends ClickableSpan {
    private String url;
    private Context context;
    
    UrlLinkSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }
    
    @Override
    public void onClick(View view) {
    	// FacesParser.mExcutor must already be set when the span is tapped.
    	FacesParser.mExcutor.exUrlLink(url);
    }
}
