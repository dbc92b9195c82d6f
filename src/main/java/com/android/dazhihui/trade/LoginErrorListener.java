/*
 * Volley error callback for login requests; any VolleyError, whatever its cause, leads only to
 * owner.showErrorToast.
 */
package com.android.dazhihui.trade;

class LoginErrorListener
    implements com.android.volley.Response.ErrorListener
{

    final TradeLogin owner;

    LoginErrorListener(TradeLogin login)
    {
        owner = login;
    }

    public void onErrorResponse(com.android.volley.VolleyError verror)
    {
        owner.showErrorToast();
    }

}
