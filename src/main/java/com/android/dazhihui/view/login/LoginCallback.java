package com.android.dazhihui.view.login;

/**
 * Result of a saved-account login, for whoever waits on it.
 */
public interface LoginCallback {
}
