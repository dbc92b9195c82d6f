/*
 * Routes taps on the minute screen's bottom trade menu. Buttons 1 to 4 first check whether the
 * user is logged in to trading. If not, they store the page to open after login in LOGINING_PAGE
 * (1, 2, 3 or 0) and start the login flow. If so, the branch depends on whether the login type is
 * 2 and whether the current code starts with "HH". Login type 2 with an HH code asks whether to
 * switch accounts. Login type 2 with any other code opens margin screens. Other login types open
 * either the HH screens or the ordinary entrust and cancel screens. Button 5 scrolls the fragment.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.MarCancelTable;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.hgt.Revocation;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

class MinuteBottomMenuClickListener implements View.OnClickListener {

    final MinuteFragment fragment;

    MinuteBottomMenuClickListener(MinuteFragment minutefragment) {

        fragment = minutefragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Codes carry a two-character prefix, which substring(2) removes below before the code is
        // passed to the trade screens.
        String s = fragment.getStockCode();
        switch (view.getId()) {
            case R.id.bottom_menu_button1:
                // Button 1 checks getTradeLoginState, while buttons 2 to 4 check hasLogined.
                if(TradeHelper.getTradeLoginState()){
                    if(TradeLogin.sCurrLoginType==2){
                        if(s.startsWith("HH")){
                            TradeLogin.LOGINING_PAGE = 1;
                            // The selected code is kept in a static field, together with
                            // LOGINING_PAGE, before the switch dialog opens.
                            MinuteFragment.hangQing_selectedCode=s;
                            fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                        }else{
                            Bundle bundle1 = new Bundle();
                            // MarEntrust gets margin_trading_mark 101 from button 1 and 102 from
                            // button 2; this value is the only extra that tells the two buttons
                            // apart.
                            bundle1.putInt("margin_trading_mark", 101);
                            bundle1.putString("scode", s.substring(2));
                            fragment.mWManager.changeTo(com.android.dazhihui.trade.MarEntrust.class, bundle1);
                        }
                    }else{
                        if(s.startsWith("HH")){
                            // Button 1 passes 0 and button 2 passes 1. HH screens receive the
                            // value as "type" with the code under "codes"; ordinary screens
                            // receive it as "screenId" with the code under "scode".
                            bundle.putInt("type", 0);
                            bundle.putString("codes", s.substring(2));
                            fragment.mWManager.changeTo(ShAndHkEntrust.class, bundle);
                        }else{
                            bundle.putInt("screenId", 0);
                            bundle.putString("scode", s.substring(2));
                            fragment.mWManager.changeTo(com.android.dazhihui.trade.Entrust.class, bundle);
                        }
                    }
                }else{
                    // Without a login, page 1 and the code are saved before tradeLogin starts.
                    TradeLogin.LOGINING_PAGE = 1;
                    MinuteFragment.hangQing_selectedCode=s;
                    fragment.tradeLogin();
                }
                break;

            case R.id.bottom_menu_button2:
                if(TradeHelper.hasLogined()){
                    if(TradeLogin.sCurrLoginType==2){
                        if(s.startsWith("HH")){
                            TradeLogin.LOGINING_PAGE = 2;
                            MinuteFragment.hangQing_selectedCode=s;
                            fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                        }else{
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("margin_trading_mark", 102);
                            bundle1.putString("scode", s.substring(2));
                            fragment.mWManager.changeTo(com.android.dazhihui.trade.MarEntrust.class, bundle1);
                        }
                    }else{
                        if(s.startsWith("HH")){
                            bundle.putInt("type", 1);
                            bundle.putString("codes", s.substring(2));
                            fragment.mWManager.changeTo(ShAndHkEntrust.class, bundle);
                        }else{
                            bundle.putInt("screenId", 1);
                            bundle.putString("scode", s.substring(2));
                            fragment.mWManager.changeTo(com.android.dazhihui.trade.Entrust.class, bundle);
                        }
                    }
                }else{
                    TradeLogin.LOGINING_PAGE = 2;
                    MinuteFragment.hangQing_selectedCode=s;
                    fragment.tradeLogin();
                }
                break;

            // Button 3 picks a cancel screen from the login type and the HH prefix, and passes no
            // extras.
            case R.id.bottom_menu_button3:
                if(TradeHelper.hasLogined()){
                        if(TradeLogin.sCurrLoginType==2){
                            if(s.startsWith("HH")){
                                TradeLogin.LOGINING_PAGE = 3;
                                MinuteFragment.hangQing_selectedCode=s;
                                fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                            }else{
                                fragment.mWManager.changeTo(MarCancelTable.class);
                            }
                        }else{
                            if(s.startsWith("HH")){
                                fragment.mWManager.changeTo(Revocation.class);
                            }else{
                                fragment.mWManager.changeTo(CancelTable.class);
                            }
                        }
                }else{
                    TradeLogin.LOGINING_PAGE = 3;
                    MinuteFragment.hangQing_selectedCode=s;
                    fragment.tradeLogin();
                }
                break;

            // Button 4 opens a general menu. Unlike buttons 1 to 3, it does not save the selected
            // code, and when the login type is not 2 it ignores the HH prefix.
            case R.id.bottom_menu_button4:
                if(TradeHelper.hasLogined()){
                        if(TradeLogin.sCurrLoginType==2){
                            if(s.startsWith("HH")){
                                TradeLogin.LOGINING_PAGE = 0;
                                fragment.showIfChangeLoginDialog("您已登录信用交易账户，是否切换退出");
                            }else{
                                fragment.mWManager.changeTo(MarginMenuGeneral.class);
                            }
                        }else{
                            fragment.mWManager.changeTo(TradeMenuGeneral.class);
                        }
                }else{
                    TradeLogin.LOGINING_PAGE = 0;
                    fragment.tradeLogin();
                }
                break;

            // Button 5 scrolls only when the stock menu is visible and the market is not 14.
            case R.id.bottom_menu_button5:
                if (fragment.mStockMenu.getVisibility() == View.VISIBLE )
                    if (fragment.mDataManager.getMarket()!= 14)
                        fragment.scroolView();
                break;
        }
    }
}
