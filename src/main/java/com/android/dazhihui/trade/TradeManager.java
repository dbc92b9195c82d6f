package com.android.dazhihui.trade;

import android.app.Activity;

/**
 * 理财首页的交易状态：收到切换登录类型的广播（com.pribevik.switchLoginType，type 1 普通、2 信用）
 * 时记下当前登录类型。
 */
public class TradeManager {

    /**
     * Stores the given type in the static TradeLogin.sCurrLoginType and changes nothing else.
     */
    public void switchLoginType(int type, Activity activity) {
        TradeLogin.sCurrLoginType = type;
    }
}
