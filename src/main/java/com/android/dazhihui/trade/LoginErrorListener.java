package com.android.dazhihui.trade;

class LoginErrorListener
    implements com.android.a.w
{

    final TradeLogin owner;

    LoginErrorListener(TradeLogin login)
    {
        owner = login;
    }

    /**
     * Every error, whatever its content, shows the same error toast.
     */
    public void a(com.android.a.ac verror)
    {
        owner.showErrorToast();
    }

}
