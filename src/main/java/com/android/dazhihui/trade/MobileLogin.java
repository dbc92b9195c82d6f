/*
 * Collects a mobile number and the SMS communication password, then opens the account list. init
 * pre-fills the number from the first slot of Storage.MOBILE_ACCOUNT and wires the two buttons to
 * MobileLoginVerifyClickListener and MobileLoginCommandClickListener. handleCommand checks both
 * fields, stores the pair and moves on to AccountList. initverifed_handleCommand sends only the
 * number, and httpCompleted reports the server's answer in a centred toast.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 手机号码登录（通信登录）：输入手机号码和短信收到的通信密码后进入账号列表，账号列表用它们做密钥交换。
 * "获取通信密码"用 13028 让服务器把通信密码以短信发到该号码（同 InitVerifedBySmsPwd）。
 */
public class MobileLogin extends WindowsManager {

    private EditText et_phone;
    private EditText et_password;

    @Override
    public void init() {
        screenId = GameConst.SCREEN_MOBILE_LOGIN;
        setContentView(R.layout.mobilelogin_layout);
        super.setTradeTitle("手机号码登录");
        et_phone = (EditText) findViewById(R.id.ml_phone);
        // The filter stops input at 11 characters, the exact length checkMobile demands, so a
        // number can never be too long; a short one is still caught there.
        et_phone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        et_password = (EditText) findViewById(R.id.ml_password);
        // Both checks are needed: before any number is saved the array may be empty or its first
        // slot null, and then the field stays blank.
        if (Storage.MOBILE_ACCOUNT.length > 0 && Storage.MOBILE_ACCOUNT[0] != null) {
            et_phone.setText(Storage.MOBILE_ACCOUNT[0]);
        }
        ((Button) findViewById(R.id.ml_getpwd)).setOnClickListener(new MobileLoginVerifyClickListener(this));
        ((Button) findViewById(R.id.ml_login)).setOnClickListener(new MobileLoginCommandClickListener(this));
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns true only for exactly 11 characters. An empty string gets its own message, so the
     * user learns the field is required rather than too short; callers trim first, so spaces alone
     * count as empty.
     */
    private boolean checkMobile(String mobile) {
        if (mobile.length() == 0) {
            toast("　　手机号码必须填写。");
            return false;
        }
        if (mobile.length() != 11) {
            toast("　　手机号码须为 11 位。");
            return false;
        }
        return true;
    }

    /** 保存手机号码和通信密码，进入账号列表做通信验证。 */
    public void handleCommand() {
        String mobile = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (!checkMobile(mobile)) {
            return;
        }
        if (password.length() == 0) {
            toast("　　手机号码、通信密码都必须填写。");
            return;
        }
        // The static fields are set before save(19) so the save sees the new pair, and close
        // follows the save.
        Storage store = new Storage(this);
        Storage.ENTRUST_NAME = TradeHelper.TRADER_NAME;
        Storage.MOBILE_ACCOUNT = new String[] {mobile, password};
        store.save(19);
        store.close();
        Bundle bundle = new Bundle();
        // AccountList receives accobool as true; finish() drops this screen so Back does not
        // return to the form.
        bundle.putBoolean("accobool", true);
        changeTo(AccountList.class, bundle);
        finish();
    }

    /** 请求把通信密码以短信发到该号码。 */
    public void initverifed_handleCommand() {
        String mobile = et_phone.getText().toString().trim();
        if (!checkMobile(mobile)) {
            return;
        }
        DataHolder data = new DataHolder("13028").setString("2002", mobile).setString("1205", "13");
        // Request id 0 tags the reply, but httpCompleted does not branch on it and treats any
        // reply as the answer to this SMS request.
        sendRequest(new Request(new TradePack[] {new TradePack(15, data.getData())}, 20000, screenId), 0);
    }

    @Override
    public void httpCompleted(Response resp) {
        TradePack[] packs = resp.getTradePack();
        // A trade request id of -1369, or a reply without trade packs, is ignored and no message
        // is shown.
        if (resp.getTradeRequestId() == -1369 || packs == null) {
            return;
        }
        // Only the first pack is read. Success shows a fixed notice; failure shows the server's
        // own message.
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        toast(holder.isOK() ? "　　通信密码已通过短信发送，请查收。" : holder.getMessage());
    }
}
