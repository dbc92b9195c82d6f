/*
 * Callback the host activity provides so RepayCollateralFragment can report a tap on its confirm
 * control.
 */
package com.pribevik.weirongzi.fragment;

public interface RepayActionCallback {

    void onRepay();
}
