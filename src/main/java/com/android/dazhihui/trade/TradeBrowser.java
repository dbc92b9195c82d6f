/*
 * Opens a web page inside the app by handing the URL to BrowserScreen under the nexturl key; the
 * class has no instances.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.BrowserScreen;

/**
 * 交易里的网页文书（电子协议、风险揭示书、产品说明）：在内置浏览器 BrowserScreen 中打开地址。
 */
public final class TradeBrowser {

    private TradeBrowser() {
    }

    public static void open(WindowsManager screen, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("nexturl", url);
        screen.changeTo(BrowserScreen.class, bundle);
    }
}
