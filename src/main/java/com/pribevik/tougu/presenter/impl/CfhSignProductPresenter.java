package com.pribevik.tougu.presenter.impl;

/**
 * Presenter of the CfhSignProduct screen. The screen creates and drives it from its hidden code, so the
 * members that code calls are unknown and none are declared here.
 */
public class CfhSignProductPresenter {
}
