package com.android.dazhihui.trade.homepage;

/**
 * The screen side of the trade home page editors (FuncEditPresenter talks to the screen through
 * it); FunctionEditActivity implements it in its hidden native bodies.
 */
public interface ActivityCallback {
}
