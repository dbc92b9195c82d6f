/*
 * Redeems shares of a held money fund. init sends 11906 as request id 2; its reply fills codes,
 * code_name and fund_money with the money-fund rows only, index-aligned so that chooseID names the
 * same fund in all three. Dialog 0 lists code_name, and update fills the whole available share of
 * the chosen fund into the amount field when sendMarketBL is set. confirmSell checks the input and
 * asks for confirmation; sendSell sends 11904 as request id 4, whose reply shows the contract
 * number.
 */
package com.android.dazhihui.moneybox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Redemption from the money box: the held money funds (fund share query 11906: 1090 code, 1091
 * name, 1098 available shares) are picked from a list, the amount is typed or filled (all / half)
 * and redeemed with 11904 (1026 = 2, 1111 shares).
 */
public class FundRedemption extends WindowsManager {
    EditText editText;
    EditText editText1;
    Button radioButton1;
    Button radioButton2;
    /**
     * Starts empty so the picker can be built even before the holdings reply arrives.
     */
    String[] code_name = new String[0];
    /**
     * Available shares as text, one per entry of codes; blank values are stored as "0".
     */
    List<String> fund_money = new ArrayList<String>();
    /**
     * Index into codes, code_name and fund_money; 0 until a fund is picked.
     */
    int chooseID;
    /**
     * When true, the next update fills the chosen fund's full share into editText1 and clears the
     * flag.
     */
    boolean sendMarketBL;
    private final List<String> codes = new ArrayList<String>();
    private TextView moneyView;

    @Override
    public void init() {
        screenId = 3401;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new FundRedemptionCloseClick(this));
        root.addView(close);
        editText = new EditText(this);
        editText.setHint("请选择赎回的基金");
        // Not focusable, so no keyboard opens; touches go to the listener, which handles the
        // choice of fund.
        editText.setFocusable(false);
        editText.setOnTouchListener(new FundRedemptionTouchListener(this));
        root.addView(editText);
        moneyView = new TextView(this);
        root.addView(moneyView);
        LinearLayout quick = new LinearLayout(this);
        radioButton1 = new Button(this);
        radioButton1.setText("全部");
        radioButton2 = new Button(this);
        radioButton2.setText("一半");
        FundRedemptionRadioClick radio = new FundRedemptionRadioClick(this);
        radioButton1.setOnClickListener(radio);
        radioButton2.setOnClickListener(radio);
        quick.addView(radioButton1);
        quick.addView(radioButton2);
        root.addView(quick);
        editText1 = new EditText(this);
        editText1.setHint("请输入赎回份额");
        // Numeric keyboard that also allows a decimal point.
        editText1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(editText1);
        Button confirm = new Button(this);
        confirm.setText("赎回");
        confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                confirmSell();
            }
        });
        root.addView(confirm);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        DataHolder holder = TradeHelper.getDataHolder("11906");
        if (holder != null) {
            holder.setString("1090", "").setString("1206", "0").setString("1277", "100");
            // Request id 2 marks the holdings reply in httpCompleted.
            sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 2);
        }
    }

    /** Picks a held money fund (dialog 0). */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != 0) {
            return super.onCreateDialog(id);
        }
        // The items are taken from code_name at the moment the dialog is created.
        return new AlertDialog.Builder(this).setTitle("请选择基金").setItems(code_name, new FundRedemptionChoiceListener(this))
                .create();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == 0) {
            // Dropping the managed dialog means a later request for dialog 0 goes through
            // onCreateDialog again and picks up the current code_name.
            removeDialog(0);
        }
    }

    void setMoney(double money) {
        moneyView.setText("可赎回份额：" + format(money));
    }

    void setETmoney(double money) {
        editText1.setText(format(money));
        editText1.setSelection(editText1.getText().length());
    }

    private static String format(double value) {
        // ROUND_DOWN truncates, so 123.459 becomes "123.45" and a filled amount never exceeds the
        // available share.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private void confirmSell() {
        // Rejects the case where no fund is loaded, chooseID is out of range, or the share field
        // is empty; type 0 keeps the screen open.
        if (codes.isEmpty() || chooseID >= codes.size() || editText1.length() == 0) {
            showDialog1(this, "提示", "请选择基金并输入赎回份额。", "确定", 0);
            return;
        }
        MoneyBoxDialog dialog = new MoneyBoxDialog(this, "赎回确认",
                code_name[chooseID] + "\n赎回份额：" + editText1.getText().toString());
        dialog.setOKButton("确定", new FundRedemptionSellDialogClick(this, 1, dialog));
        dialog.setCancelButton("取消", new FundRedemptionDismissClick(this, dialog));
        dialog.show();
    }

    void sendSell() {
        // 1026 "2" marks a redemption (subscription uses "1"); 1111 carries the typed shares as
        // text.
        DataHolder holder = TradeHelper.getDataHolder("11904").setString("1026", "2")
                .setString("1090", codes.get(chooseID)).setString("1111", editText1.getText().toString());
        // Request id 4 marks the redemption reply.
        sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 4);
    }

    /** A message whose button closes the screen when type is 1. */
    void showDialog1(FundRedemption redemption, String title, String message, String button, int type) {
        MoneyBoxDialog dialog = new MoneyBoxDialog(redemption, title, message);
        dialog.setOKButton(button, new FundRedemptionFinishDialogClick(redemption, type, dialog));
        dialog.show();
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        int id = response.getTradeRequestId();
        if (packs == null) {
            // Only a failed redemption warns, since it may have gone through anyway; type 1 closes
            // the screen.
            if (id == 4) {
                showDialog1(this, "提示", "网络连接异常，请查询当日委托，检查本次赎回是否提交成功。", "确定", 1);
            }
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        // Type 0 leaves the screen open after a server message.
        if (!holder.isOK()) {
            showDialog1(this, "提示", holder.getMessage(), "确定", 0);
            return;
        }
        if (id == 2) {
            codes.clear();
            fund_money.clear();
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < holder.getRowCount(); i++) {
                String code = holder.getString(i, "1090");
                if (FundHome.isMoneyFund(code)) {
                    codes.add(code);
                    names.add(TradeHelper.trimnull(holder.getString(i, "1091")) + "(" + code + ")");
                    String shares = holder.getString(i, "1098");
                    // A blank share is stored as "0" so update always has a number to parse.
                    fund_money.add(shares == null || shares.trim().length() == 0 ? "0" : shares.trim());
                }
            }
            // code_name keeps the same order as codes and fund_money.
            code_name = names.toArray(new String[names.size()]);
            if (code_name.length == 0) {
                // With no money fund held there is nothing to redeem, so type 1 closes the screen.
                showDialog1(this, "提示", "您没有可赎回的钱柜基金。", "确定", 1);
            }
        } else if (id == 4) {
            MoneyBoxDialog dialog = new MoneyBoxDialog(this, "赎回成功",
                    "　　委托请求提交成功。合同号为：" + TradeHelper.trimnull(holder.getString(0, "1042")));
            dialog.setOKButton("确定", new FundRedemptionFinishDialogClick(this, 1, dialog));
            dialog.setCancelButton("查看明细", new FundRedemptionDetailClick(this, dialog));
            dialog.show();
        }
    }

    /** After a fund was picked the whole available share is filled in. */
    @Override
    public void update() {
        // The size check ignores a choice left over from an earlier, longer list; fund_money
        // "1000.456" fills "1000.45".
        if (sendMarketBL && chooseID < fund_money.size()) {
            sendMarketBL = false;
            try {
                setETmoney(Double.parseDouble(fund_money.get(chooseID)));
            } catch (NumberFormatException e) {
                // An unparseable share clears the field instead of filling it.
                editText1.setText("");
            }
        }
    }
}
