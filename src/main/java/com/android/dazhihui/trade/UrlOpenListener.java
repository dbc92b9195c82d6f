/*
 * Click handler that opens a fixed URL, given at construction, in whatever app handles an
 * ACTION_VIEW intent, started from the TradeLogin owner.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UrlOpenListener
    implements View.OnClickListener
{

    private final String url;
    final TradeLogin owner;

    UrlOpenListener(TradeLogin login, String s)
    {
        owner = login;
        url = s;
    }

    public void onClick(View view)
    {
        // A null or empty URL makes the click do nothing.
        if(url != null && url.length() > 0)
        {
            Uri uri = Uri.parse(url);
            if(uri != null)
            {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                owner.startActivity(intent);
            }
        }
    }
}
