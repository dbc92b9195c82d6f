package com.android.dazhihui.trade.homepage;

/**
 * Presenter of FunctionEditActivity (loads and saves the edited function list); the screen
 * creates and drives it only in its hidden native bodies.
 */
public class FuncEditPresenter {
}
