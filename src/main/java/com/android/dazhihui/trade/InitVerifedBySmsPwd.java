/*
 * Collects a mobile number for SMS-verified registration, submits it as a trade request, and on
 * success saves the trader name and number to Storage before moving to NewMainScreen. init can
 * prefill the field from TradeHelper.INJECTED_MOBILE and, when the "hidden" extra is true, submits
 * at once through handleCommand. handleCommand checks the length, send wraps one TradePack in a
 * Request, and httpCompleted reads the first pack of the reply. The mobile field is set in
 * handleCommand and read by send and httpCompleted, so the saved number is always the one last
 * validated.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

/**
 * 输入手机号码，进行短信验证注册的界面
 */
public class InitVerifedBySmsPwd extends WindowsManager {
    private boolean hidden = false;
    private EditText et_mobileVerifed;
    private String mobile;// 输入的手机号
    private Object injectedMobile;
    String password;

    @Override
    public void init() {
        // When the "hidden" extra is true, init ends by submitting straight away instead of
        // waiting for a button click.
        hidden = this.getIntent().getExtras().getBoolean("hidden");
        this.screenId = 3000;
        this.setContentView(R.layout.initverifed_layout);

        et_mobileVerifed = (EditText) findViewById(R.id.et_mobileverifed);
        // Caps the field at 11 characters, so handleCommand only has to reject empty or shorter
        // input.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        et_mobileVerifed.setFilters(filters);

        Button btn_mobileVerifed = (Button) findViewById(R.id.btn_mobileverifed);
        btn_mobileVerifed.setOnClickListener(new MobileVerifyClickListener(this));
        // The length checks keep an empty or one-element array from throwing; element 0 prefills
        // the number and element 1 goes into password.
        if (TradeHelper.INJECTED_MOBILE.length > 0) {
            injectedMobile = TradeHelper.INJECTED_MOBILE[0];
        }
        if (TradeHelper.INJECTED_MOBILE.length > 1) {
            password = TradeHelper.INJECTED_MOBILE[1];
        }

        // The cast assumes the injected element is a String.
        if (injectedMobile != null) {
            et_mobileVerifed.setText((String) injectedMobile);
        }
        // Runs after the prefill, so an auto-submit checks the injected number; with nothing
        // injected the field is empty and the "must be filled" toast shows.
        if (hidden) {
            this.handleCommand();
        }

    }

    /**
     * Clears the field only when origin is longer than 11 characters; id is not used.
     */
    public void checkField(int id, String origin) {
        if (origin.length() > 11) {
            System.out.println(origin.length());
            et_mobileVerifed.setText("");
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void onOptionMenuSelect(int menuId) {
    }

    /**
     * 处理该界面的用户指令。
     */
    public void handleCommand() {
        // Example: "1380013800" has 10 digits and gets the 11-digit toast, while an 11-digit entry
        // goes on to send.
        mobile = et_mobileVerifed.getText().toString();
        if (mobile.length() == 0) {
            Toast.makeText(this, "　　手机号码必须填写。", Toast.LENGTH_LONG).show();
        } else if (mobile.length() != 11) {
            Toast.makeText(this, "　　手机号码须为 11 位。", Toast.LENGTH_LONG).show();
        } else {
            // 收集整理提交的数据。
            this.send();
        }
    }

    private void send() {
        // 13028
        DataHolder data = new DataHolder("13028").setString("2002", mobile).setString("1205", "13");
        TradePack pack = new TradePack(15, data.getData());
        TradePack[] packs = new TradePack[]{pack};
        // The request carries this screen's screenId, which init set to 3000.
        Request request = new Request(packs, 20000, screenId);
        sendRequest(request, 0);
    }
    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void httpCompleted(Response resp) {
        TradePack[] packs = resp.getTradePack();
        // Replies with trade request id -1369 or with no packs are ignored without any message,
        // and only the first pack is read.
        if (resp.getTradeRequestId() != -1369 && packs != null) {
            DataHolder holder = DataHolder.getFrom(packs[0].getData());

            System.out.println(holder);
            // 手机短信验证失败，清空数据，并提示。
            if (!holder.isOK()) {
                // On failure the shared TradeHelper data holder is cleared and the server's
                // message is shown, leaving the user on this screen to retry.
                TradeHelper.setDataHolder(null);
                Toast.makeText(this, holder.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Storage store = new Storage(this);

                // 注册成功，保存交易员名称和手机帐号
                if (Storage.MOBILE_ACCOUNT == null) {
                    Storage.MOBILE_ACCOUNT = new String[2];
                }

                // Stores the trader name and the submitted number, with an empty second slot;
                // save(19) persists them and close is called before leaving.
                Storage.ENTRUST_NAME = TradeHelper.TRADER_NAME;
                Storage.MOBILE_ACCOUNT = new String[]{mobile, ""};
                store.save(19);
                store.close();
                Toast.makeText(this, "注册成功,请查收短信验证码 。", Toast.LENGTH_LONG).show();
                // finish removes this screen, so Back from the main screen does not return to it.
                this.changeTo(NewMainScreen.class);
                this.finish();
            }
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a quit confirmation whose buttons get this screen; every key, Back included,
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.ifwantquit).
                    setPositiveButton(R.string.confirm, new ExitConfirmListener(this)).
                    setNegativeButton(R.string.cancel, new ExitCancelListener(this)).show();
        }
        return false;
    }
}
