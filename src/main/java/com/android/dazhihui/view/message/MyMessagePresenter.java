package com.android.dazhihui.view.message;

/**
 * Loads and saves the message types of MyMessageActivity; the screen uses it only in its hidden
 * native bodies, so no member of it is visible here.
 */
public class MyMessagePresenter {
}
