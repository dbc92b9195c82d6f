package com.android.dazhihui.view.login;

/**
 * Login entry of the pages that show the trade login state.
 */
public class LoginPresenter {
}
