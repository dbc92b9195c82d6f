package com.android.dazhihui.view.mywallet.model;

/**
 * An entry of the activity list on the wallet home screen.
 */
public class ActivityCenterModel {
}
