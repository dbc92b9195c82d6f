/*
 * Handles taps on the add, delete and open-account buttons of the account list screen, each
 * listener holding the AccountList it acts on. Adding marks the account list for refresh, then
 * opens trade login with the branch code or a warning screen, depending on Globe.businessType from
 * the last account-list reply. Deleting switches to the remove screen, and opening launches the
 * account-opening app or its download link. Each branch logs its own analytics event.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;
import com.obravan.dazhihui.analytics.AppInstallChecker;

/**
 * 列表界面点击事件
 */

public class AccountListClickEvent implements android.view.View.OnClickListener {

    private AccountList outer;

    public AccountListClickEvent(AccountList out) {
        this.outer = out;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addAccount:
                Storage.NeedRefreshTradeAccount = 1;
                // The flag is saved with store.save(47); the next AccountList.init sees it set to
                // 1, drops the cached trade accounts and resets it to 0.
                outer.store.save(47);
                outer.store.close();
                Bundle addBundle = new Bundle();
                // Only a business type of exactly "1" allows adding; null or any other value goes
                // to the warning screen with type 4.
                if (Globe.businessType != null && Globe.businessType.equals("1")) {// 可
                    addBundle = new Bundle();
                    addBundle.putString("type", null);
                    addBundle.putString("account", null);
                    addBundle.putString("depart",
                            Globe.depart);
                    outer.changeTo(TradeLogin.class, addBundle);
                    TradeLogin.setInstance(outer);
                } else {// 不可
                    addBundle.putInt("type", 4);
                    Intent infoIntent = new Intent();
                    infoIntent.putExtras(addBundle);
                    infoIntent.setClass(outer, WarnActivity.class);
                    outer.startActivity(infoIntent);
                }
                ExceptionReporter.logEvent(v.getContext(), "160201");
                break;
            case R.id.deleteAccount:
                outer.changeTo(RemoveAccount.class);
                ExceptionReporter.logEvent(v.getContext(), "160207");
                break;
            case R.id.openAccount:
                // When the package is installed its launch intent is started; otherwise the
                // download address from the string resources opens through a VIEW intent.
                if (AppInstallChecker.isInstalled(v.getContext(), "com.zalravel.gtsckh")) {
                    PackageManager packageManager = v.getContext().getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.zalravel.gtsckh");
                    outer.startActivity(intent);
                } else {

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(outer.getString(R.string.yhtkh_download_uri));
                    intent.setData(content_url);
                    outer.startActivity(intent);
                }
                ExceptionReporter.logEvent(v.getContext(), "160210");
                break;
        }
    }
}
