/*
 * Reacts to three broadcast actions from the business-handling module. The login action records
 * the caller's module and source in YwblSession, then shows the mobile-verification tip, restores
 * or starts a trade login, or enters the trade screen. The back action clears the session and
 * reopens BrowserScreen at the passed "nexturl". The logout action clears the session, stops
 * SyncManager and logs out of trading. Other actions are ignored.
 */
package com.android.dazhihui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.YwblSession;
import com.android.dazhihui.view.BrowserScreen;
import com.pribevik.supportlib.SyncManager;
import com.zalravel.tzt.android.app.SessionManager;

/**
 * 处理业务办理模块发来的广播
 *
 */
public class YwblReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context,Intent intent) {
        if("com.pribevik.ywbl.yyzlogin".equals(intent.getAction())){
            YwblSession.module = intent.getStringExtra("module");
            YwblSession.from = intent.getStringExtra("from");
            WindowsManager windowsManager = AppConfig.windowStack.get(0);
            // No trade accounts, or an empty first account, leads to the mobile-verification tip
            // with operation type 36, and any cached session accounts are cleared.
            if (TradeConfig.accounts == null || TradeConfig.accounts.length == 0 || TradeConfig.accounts[0].equals("") ) {
                TradeConfig2.operationType = 36;
                windowsManager.showMobileUnVerifyTip("SynchCodes");
                YwblSession.accounts = null;
            }
            else if(!TradeHelper.isLoggedIn()){
            	// Cached session accounts are restored instead of starting a fresh login.
            	if(YwblSession.accounts!=null&&YwblSession.accounts.size()>0){
            		YwblSession.restoreSession(windowsManager);
            	}else{
	                TradeConfig2.operationType = 36;
	                TradeHelper.startLogin(windowsManager);
            	}
            }
            else YwblSession.enterTradeScreen(windowsManager);
        }
        else if("com.pribevik.ywbl.back2gzlc".equals(intent.getAction())){
            SessionManager.getInstance().clear();
            WindowsManager windowsManager = AppConfig.windowStack.get(0);
            Intent newIntent = new Intent(windowsManager, BrowserScreen.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing BrowserScreen in the task and
            // closes the screens above it, instead of stacking a new one.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            newIntent.putExtra("nexturl",intent.getStringExtra("nexturl"));
            windowsManager.changeTo(newIntent);
        }
        else if("com.pribevik.ywbl.logout".equals(intent.getAction())){
            SessionManager.getInstance().clear();
            SyncManager.getInstance(DzhApplication.getContext()).stop();
            TradeHelper.logout();
        }
    }
}
