package com.android.dazhihui.trade;

class LoginResponseListener
    implements com.android.a.x<String>
{

    final TradeLogin owner;

    LoginResponseListener(TradeLogin login)
    {
        owner = login;
    }

    /**
     * Passes the response string unchanged to processResponseResult.
     */
    public void a(String s)
    {
        owner.processResponseResult(s);
    }

}
