/*
 * The boolean only reports whether the evaluation page opened: true does nothing here, and false
 * shows a message on the FundFixedMenu screen this callback was built with.
 */
package com.android.dazhihui.trade;

import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;

/**
 * 定时定额转账页打开测评页后的回调：页已打开，测评结果由 FundFixedMenu.onActivityResult
 * （请求码 16）显示，这里只在测评页没能打开时提示。
 */
class FxcpCallback implements FxcpRiskChecker.Callback {
    final FundFixedMenu menu;

    FxcpCallback(FundFixedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onResult(boolean opened) {
        if (!opened) {
            this.menu.showMessage("　　风险测评页打开失败，请稍后再试。");
        }
    }
}
