/*
 * Routes the five bottom-menu buttons under the K-line chart to trading pages. Buy, sell, cancel
 * and trade home each branch first on whether a trade login exists, then on whether the login type
 * is 2, then on whether the stock code starts with "HH". Without a login, most branches store the
 * target page in TradeLogin.LOGINING_PAGE and the code in MinuteFragment.hangQing_selectedCode,
 * both static, before calling tradeLogin. The fifth button scrolls the fragment's scroll view
 * after a delay through ScrollDelayHandler, which reads and clears the fragment's scrollable flag.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.MarCancelTable;
import com.android.dazhihui.trade.MarEntrust;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.hgt.Revocation;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

/**
 * KlineChartFragment的底部菜单点击监听器
 */
class KlineChartBottomMenuListener implements View.OnClickListener {
    /**
     * Fragment that supplies the stock code, the page manager and the views this listener acts on.
     */
    final KlineChartFragment fragment;

    KlineChartBottomMenuListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shared bundle filled only by the non-margin Entrust and ShAndHkEntrust branches; the
        // margin branches build their own extras bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bottom_menu_button1:// 买入
                // Buy checks TradeHelper.getTradeLoginState(), while sell, cancel and trade home
                // check TradeHelper.hasLogined().
                if (TradeHelper.getTradeLoginState()) {
                    // Login type 2 matches the credit-account check marked in the sell branch: an
                    // HH code does not go to the margin entrust page; instead the page and code
                    // are stored and the user is asked whether to switch login.
                    if (TradeLogin.sCurrLoginType == 2) {
                        if (fragment.stockCode.startsWith("HH")) {// 沪港通
                            TradeLogin.LOGINING_PAGE = 1;
                            MinuteFragment.hangQing_selectedCode = fragment.stockCode;
                            fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                        } else {
                            Bundle extras = new Bundle();
                            extras.putInt("margin_trading_mark", 101);// 买入
                            // substring(2) drops the first two characters, the same ones tested
                            // for "HH"; for example "HH00700" becomes "00700". A code shorter than
                            // two characters throws StringIndexOutOfBoundsException.
                            extras.putString("scode", fragment.stockCode.substring(2));
                            fragment.mWManager.changeTo(MarEntrust.class, extras);
                        }
                    } else {
                        if (fragment.stockCode.startsWith("HH")) {// 沪港通
                            // For the HH entrust page, key "type" 0 means buy and 1 means sell,
                            // and the code goes under "codes" rather than "scode".
                            bundle.putInt("type", 0);
                            bundle.putString("codes", fragment.stockCode.substring(2));
                            fragment.mWManager.changeTo(ShAndHkEntrust.class, bundle);// 买入
                        } else {
                            // For Entrust, "screenId" 0 opens buy and 1 opens sell.
                            bundle.putInt("screenId", 0);
                            bundle.putString("scode", fragment.stockCode.substring(2));
                            fragment.mWManager.changeTo(Entrust.class, bundle);
                        }
                    }
                } else {
                    // LOGINING_PAGE follows the button: 1 buy, 2 sell, 3 cancel, and 0 trade home
                    // in the credit-account HH case.
                    TradeLogin.LOGINING_PAGE = 1;
                    MinuteFragment.hangQing_selectedCode = fragment.stockCode;
                    fragment.tradeLogin();
                }
                break;
            case R.id.bottom_menu_button2:// 卖出
                if (TradeHelper.hasLogined()) {
                    if (TradeLogin.sCurrLoginType == 2) {// 判断登录信用账户
                        if (fragment.stockCode.startsWith("HH")) {
                            TradeLogin.LOGINING_PAGE = 2;
                            MinuteFragment.hangQing_selectedCode = fragment.stockCode;
                            fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                        } else {
                            Bundle extras2 = new Bundle();
                            extras2.putInt("margin_trading_mark", 102);// 卖出
                            extras2.putString("scode", fragment.stockCode.substring(2));
                            fragment.mWManager.changeTo(MarEntrust.class, extras2);
                        }
                    } else {// 其他登录情况
                        if (fragment.stockCode.startsWith("HH")) {// 沪港通
                            bundle.putInt("type", 1);
                            bundle.putString("codes", fragment.stockCode.substring(2));
                            fragment.mWManager.changeTo(ShAndHkEntrust.class, bundle);// 卖出
                        } else {
                            bundle.putInt("screenId", 1);
                            bundle.putString("scode", fragment.stockCode.substring(2));
                            fragment.mWManager.changeTo(Entrust.class, bundle);// 跳转卖出页面
                        }
                    }
                } else {
                    TradeLogin.LOGINING_PAGE = 2;
                    MinuteFragment.hangQing_selectedCode = fragment.stockCode;
                    fragment.tradeLogin();
                }
                break;
            case R.id.bottom_menu_button3:// 撤单
                if (TradeHelper.hasLogined()) {
                    if (TradeLogin.sCurrLoginType == 2) {
                        if (fragment.stockCode.startsWith("HH")) {
                            TradeLogin.LOGINING_PAGE = 3;
                            MinuteFragment.hangQing_selectedCode = fragment.stockCode;
                            fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                        } else {
                            // Cancel goes to MarCancelTable under a type-2 login, to Revocation
                            // for HH codes under other logins, and to CancelTable otherwise.
                            fragment.mWManager.changeTo(MarCancelTable.class);
                        }
                    } else {
                        if (fragment.stockCode.startsWith("HH")) {// 沪港通撤单
                            fragment.mWManager.changeTo(Revocation.class);
                        } else {
                            fragment.mWManager.changeTo(CancelTable.class);// 跳转撤单页面
                        }
                    }
                } else {
                    TradeLogin.LOGINING_PAGE = 3;
                    MinuteFragment.hangQing_selectedCode = fragment.stockCode;
                    fragment.tradeLogin();
                }
                break;
            case R.id.bottom_menu_button4:// 交易
                if (TradeHelper.hasLogined()) {
                    if (TradeLogin.sCurrLoginType == 2) {
                        if (fragment.stockCode.startsWith("HH")) {
                            // Unlike the other three buttons, this path sets page 0 but leaves
                            // hangQing_selectedCode unchanged.
                            TradeLogin.LOGINING_PAGE = 0;
                            fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                        } else {
                            fragment.mWManager.changeTo(MarginMenuGeneral.class);// 跳转交易首页
                        }
                    } else {
                        fragment.mWManager.changeTo(TradeMenuGeneral.class);// 跳转交易首页
                    }
                } else {
                    // Here neither static is set before tradeLogin, unlike the buy, sell and
                    // cancel branches.
                    fragment.tradeLogin();
                }
                break;
            case R.id.bottom_menu_button5:
                // Acts only while the tab view is already visible and the scroll view sits at the
                // top (scrollY 0); otherwise the click does nothing.
                if (fragment.klineTabView.getVisibility() == View.VISIBLE) {
                    fragment.klineTabView.setVisibility(View.VISIBLE);
                    if (fragment.mScrollView.getScrollY() == 0) {
                        // Target is three fifths of the full screen height in integer math; for
                        // example a height of 1920 gives 1152.
                        final int scrollTarget = Globe.fullScreenHeight * 3 / 5;
                        // Posts an empty message after 100 ms; the handler scrolls only if the
                        // fragment's scrollable flag is false, then clears that flag.
                        new ScrollDelayHandler(this, scrollTarget).sendEmptyMessageDelayed(1000, 100);
                    }
                }
                break;
            default:
                break;
        }
    }
}
