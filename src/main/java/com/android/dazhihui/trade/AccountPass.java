/*
 * Screen that changes the trade password. The submit listener checks the three fields and then
 * calls sendAccountPass, which sends request id 1. httpCompleted handles only that id: on success
 * it saves the new password locally, then leaves the screen with a message.
 */
package com.android.dazhihui.trade;

import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 修改交易密码：原密码 et2、新密码 et3、确认 et4，由 AccountPassSubmitListener 检查后用 11128
 * 提交（1030 原密码，1032 新密码）。成功后本地登录密码随之更新。
 */
public class AccountPass extends WindowsManager {

    EditText et2;
    EditText et3;
    EditText et4;

    private static final String[] TIPS = {"　　原密码必须填写。", "　　新密码必须填写。", "　　确认密码必须填写。",
            "　　原密码不正确。", "　　两次输入的新密码不一致。", "　　新密码不能与原密码相同。", "　　正在提交，请稍候……"};

    @Override
    public void init() {
        screenId = GameConst.SCREEN_TRADE_ACCOUNTPASS;
        setContentView(R.layout.accountpass_layout);
        super.setTradeTitle("修改交易密码");
        et2 = (EditText) findViewById(R.id.accountpass_old);
        et3 = (EditText) findViewById(R.id.accountpass_new);
        et4 = (EditText) findViewById(R.id.accountpass_confirm);
        ((Button) findViewById(R.id.accountpass_btn)).setOnClickListener(new AccountPassSubmitListener(this));
    }

    @Override
    public void showToast(int tip) {
        // tip is an index into TIPS, 0 to 6. Any other value shows nothing.
        if (tip >= 0 && tip < TIPS.length) {
            showTip(TIPS[tip]);
        }
    }

    public void sendAccountPass() {
        DataHolder holder = TradeHelper.getDataHolder("11128").setString("1030", et2.getText().toString())
                .setString("1032", et3.getText().toString());
        // Request id 1 is the id that httpCompleted accepts; replies under any other id are
        // ignored there.
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 1);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Replies to other requests, or replies carrying no trade pack, are ignored without any
        // message.
        if (response.getTradeRequestId() != 1 || packs == null) {
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        // The new password is read from et3 again. It is stored in TradeLogin.LoginPass and in a
        // data holder saved under the current login type, with 1030 set to it.
        TradeLogin.LoginPass = et3.getText().toString();
        TradeHelper.setDataHolder(TradeHelper.getDataHolder(null).setString("1030", TradeLogin.LoginPass),
                TradeHelper.getLoginType());
        showMessageQuit("　　交易密码修改成功。");
    }
}
