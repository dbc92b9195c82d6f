package com.pribevik.tougu.mvp.presenter;

/**
 * Presenter of the TouguChat screen. The screen creates and drives it from its hidden code, so the
 * members that code calls are unknown and none are declared here.
 */
public class TouguChatPresenter {
}
