package com.pribevik.tougu.mvp.presenter;

/**
 * Presenter of the SignOrderPay screen. The screen creates and drives it from its hidden code, so the
 * members that code calls are unknown and none are declared here.
 */
public class SignOrderPayPresenter {
}
