/*
 * Each call overwrites the static TradeLogin.sCurrLoginType with type, so the value is shared
 * process-wide.
 */
package com.android.dazhihui.trade;

/**
 * 消息详情页的交易登录状态：收到切换登录类型的广播（com.pribevik.switchLoginType，type 1 普通、
 * 2 信用）时记下当前登录类型。
 */
public class LoginHelper {

    public void switchLoginType(int type, int flag) {
        TradeLogin.sCurrLoginType = type;
    }
}
