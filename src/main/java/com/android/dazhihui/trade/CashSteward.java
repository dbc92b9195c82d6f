/*
 * Presents the three-item cash management menu and makes sure the agreement state allows its use.
 * The state lives in TradeLogin's 1925 data. If that data is missing, init queries it with request
 * 12448 behind a wait dialog that cannot be cancelled, and httpCompleted stores the reply and
 * repeats the same checks as init. When getState1925("23") fails, the screen closes with a
 * message, and when the check on codes 21 and 22 fails, ifGoToSign offers signing.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class CashSteward extends WindowsManager {
    private ChildMenuListAdapter mAdapter;
    private AlertDialog alertDialog;
    private String[] listName = new String[]{"账户签约", "留存金额设置", "账户解约"};

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int id) {
    }

    /**
     * Any network exception closes the screen after a toast.
     */
    public void httpException(Exception exception) {
        Log.d("CashSteward", "HttpException e=" + exception.toString());
        Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();
    }

    public void init() {
        // The list is built first so the wait dialog or prompts appear over it.
        this.goToList();
        if (TradeLogin.str_1925 == null || TradeLogin.str_1925.length == 0) {
            this.send12448();
        } else if (!TradeLogin.getState1925("23")) {
            this.showMessageQuit("您尚未签署该产品的电子合同签名约定书，请前往柜台签署约定书。");
        } else if (!(TradeLogin.getState1925("21", "22"))) {
            this.ifGoToSign();
        }
    }

    public void update() {
    }

    public void clean() {
    }

    public void destroy() {
    }

    /**
     * The number prefixes are written into listName itself, so each call adds another prefix, for
     * example "1.1.账户签约" on a second call.
     */
    public void goToList() {
        this.screenId = 3170;
        this.setContentView(R.layout.ifundmenu_layout);
        int index = 0;
        ListView menuList = (ListView) this.findViewById(R.id.IFundMenu_ListView);
        for (index = 0; index < this.listName.length; ++index) {
            this.listName[index] = (index + 1) + "." + this.listName[index];
        }
        this.mAdapter = new ChildMenuListAdapter(this.listName, this);
        menuList.setAdapter(this.mAdapter);
        menuList.setOnItemClickListener(new CashStewardItemClickListener(this));
        super.setTradeTitle("现金管家");
    }

    public void httpCompleted(Response response) {
        DataHolder dataHolder;
        Object e;
        Toast toast;
        // Closes the wait dialog from showInfo on every reply, including ignored ones.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        TradePack[] trades = response.getTradePack();
        // Replies with request id -1369 are ignored.
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        if (trades == null) {
            e = new StringBuffer();
            ((StringBuffer) e).append("　　连接失败，请重试!");
            toast = Toast.makeText(this, ((StringBuffer) e).toString(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            this.finish();
        } else {
            dataHolder = DataHolder.getFrom(trades[0].getData());
            // Dispatch uses the function code in the reply, not the request id, and replies 12448
            // and 12449 share the same handling.
            switch (Integer.parseInt(dataHolder.getFunc())) {
                case 12448:
                case 12449: {
                    if (this.alertDialog != null && this.alertDialog.isShowing()) {
                        this.alertDialog.cancel();
                    }
                    if (!dataHolder.isOK()) {
                        this.showMessageQuit(dataHolder.getMessage());
                        break;
                    }
                    // Stored agreement data is replaced only when the reply has rows, so an empty
                    // reply is checked against whatever was stored before.
                    if (dataHolder.getRowCount() > 0) {
                        TradeLogin.setData1925(dataHolder);
                    }
                    if (!TradeLogin.getState1925("23")) {
                        this.showMessageQuit("您尚未签署该产品的电子合同签名约定书，请前往柜台签署约定书。");
                        break;
                    }
                    if (TradeLogin.getState1925("21", "22")) break;
                    this.ifGoToSign();
                }
            }
        }
    }

    /**
     * Sign and cancel go to separate listeners, and a cancel listener also covers dismissal by the
     * Back key.
     */
    final void ifGoToSign() {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setMessage("您尚未签署该产品的电子合同，请先进行电子合同签署操作。").setPositiveButton("签署", new CashStewardSignListener(this)).setNegativeButton("取消", new CashStewardFinishListener(this)).setOnCancelListener(new CashStewardCancelListener(this));
        AlertDialog alert = alertbBuilder.create();
        alert.show();
    }

    public void send12448() {
        this.showInfo();
        DataHolder dataHolder = TradeHelper.getDataHolder("12448");
        TradePack[] trades = new TradePack[]{new TradePack(dataHolder.getData())};
        this.sendRequest(new Request(trades, 21000, this.screenId), 2);
    }

    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        // Key code 4 is the Back key, which closes the screen; returning false leaves the event
        // unconsumed.
        if (n == 4) {
            this.finish();
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled by Back or an outside touch, so only its own button or an
     * incoming reply closes it.
     */
    public void showInfo() {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setMessage("权限获取中，请稍后……").setPositiveButton("确定", new CashStewardDismissListener(this));
        this.alertDialog = null;
        this.alertDialog = alertbBuilder.create();
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.setCancelable(false);
        this.alertDialog.show();
    }
}
