/*
 * Volley success callback that passes the raw response string unchanged to
 * owner.processResponseResult.
 */
package com.android.dazhihui.trade;

class LoginResponseListener
    implements com.android.volley.Response.Listener<String>
{

    final TradeLogin owner;

    LoginResponseListener(TradeLogin login)
    {
        owner = login;
    }

    public void onResponse(String s)
    {
        owner.processResponseResult(s);
    }

}
