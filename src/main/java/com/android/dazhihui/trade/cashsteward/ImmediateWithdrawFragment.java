/*
 * Moves the cash available for withdrawal to the linked bank in two steps. refreshData queries the
 * available amount and keeps it in available. confirm checks the typed amount and password, then
 * sends the transfer once a dialog is confirmed. handleResponse tells the two replies apart by
 * request id. The kept amount caps the typed amount only after a query reply has set it. Until
 * then, and always when the feature is unsupported, any positive amount passes the local check.
 */
package com.android.dazhihui.trade.cashsteward;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

import java.math.BigDecimal;

/**
 * 即时提现: the cash available for withdrawal (11104 funds of currency "moneyType", 1078) is moved at
 * once to the linked bank of the arguments ("bankCode", shown as "bankDesc") by a securities-to-bank
 * transfer (11120, direction 1, amount 1192, fund password 1031). Without "support_immediate" the
 * form stays disabled. After a withdrawal the host's query page reloads (requestByType(1)).
 */
public class ImmediateWithdrawFragment extends CashStewardPage {
    /**
     * handleResponse returns at once for any other request id, so replies meant for other pages
     * are ignored here.
     */
    private static final int QUERY = 3320, WITHDRAW = 3321;

    private TextView availableText;
    private EditText amountEdit;
    private EditText passwordEdit;
    private Button submitButton;
    /**
     * Field 1078 of the first row of the last query reply. It is null before any reply, or after a
     * reply with no rows, and confirm then applies no upper bound.
     */
    private String available;

    /**
     * Bundle.getString with a default gives "" for a missing or null key, so a missing bankDesc
     * shows as "--" and a missing bankCode is sent as "".
     */
    private String arg(String key) {
        return getArguments().getString(key, "");
    }

    private boolean supported() {
        return getArguments().getBoolean("support_immediate");
    }

    /**
     * getInt yields 0 when "moneyType" is absent, and that 0 is then sent as 1028 in both the
     * query and the transfer.
     */
    private int moneyType() {
        return getArguments().getInt("moneyType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = formRoot(inflater);
        TextView bank = new TextView(inflater.getContext());
        bank.setText("提现到：" + (arg("bankDesc").length() == 0 ? "--" : arg("bankDesc")));
        root.addView(bank);
        availableText = new TextView(inflater.getContext());
        availableText.setText("可提金额：--");
        root.addView(availableText);
        amountEdit = new EditText(inflater.getContext());
        amountEdit.setHint("提现金额(元)");
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(amountEdit);
        passwordEdit = new EditText(inflater.getContext());
        passwordEdit.setHint("资金密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEdit);
        submitButton = new Button(inflater.getContext());
        submitButton.setText("提现");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(submitButton);
        // An unsupported account gets only the tip and disabled inputs. refreshData also skips the
        // query, so the available text stays "可提金额：--".
        if (!supported()) {
            TextView tip = new TextView(inflater.getContext());
            tip.setText("暂不支持即时提现，请使用预约取现");
            root.addView(tip);
            amountEdit.setEnabled(false);
            passwordEdit.setEnabled(false);
            submitButton.setEnabled(false);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPageShown both query, so a page that is resumed and shown at once may
        // send two queries; each reply just overwrites available.
        refreshData();
    }

    @Override
    public void onPageShown() {
        refreshData();
    }

    @Override
    public void refreshData() {
        // No holder for 11104 means no query is sent and the displayed amount is left unchanged.
        if (supported()) {
            DataHolder holder = TradeHelper.getDataHolder("11104");
            if (holder != null) {
                send(holder.setInt("1028", moneyType()), QUERY);
            }
        }
    }

    private void confirm() {
        final String amount = amountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        BigDecimal value;
        try {
            // Empty or non-numeric text throws here; value becomes null. So "", "abc" and "0" all
            // end at the same "请输入提现金额" prompt.
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            value = null;
        }
        if (value == null || value.signum() <= 0) {
            showMessage("请输入提现金额");
            return;
        }
        // compareTo ignores scale, so "100.00" against an available "100" passes, while "100.01"
        // is refused.
        if (available != null && value.compareTo(new BigDecimal(available)) > 0) {
            showMessage("提现金额超过可提金额");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMessage("请输入资金密码");
            return;
        }
        // amount and password are final locals taken at validation time, so the request carries
        // exactly the values shown in the dialog, even if the fields change before it is
        // confirmed.
        new AlertDialog.Builder(getActivity()).setTitle("即时提现")
                .setMessage("提现金额：" + amount + "元\n提现到：" + arg("bankDesc"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataHolder holder = TradeHelper.getDataHolder("11120");
                        if (holder != null) {
                            // The amount is sent as the trimmed text the user typed, not as the
                            // parsed BigDecimal, so "100.0" goes out as "100.0".
                            send(holder.setString("1026", "1").setString("1186", arg("bankCode"))
                                    .setInt("1028", moneyType()).setString("1192", amount).setString("1031", password),
                                    WITHDRAW);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void handleResponse(NetResponse response) {
        int id = response.getRequestId();
        if (id != QUERY && id != WITHDRAW) {
            return;
        }
        DataHolder holder = successReply(response);
        if (holder == null) {
            return;
        }
        if (id == QUERY) {
            // Only the first row is read; a reply with no rows resets the amount to unknown.
            available = holder.getRowCount() > 0 ? holder.getString(0, "1078") : null;
            availableText.setText("可提金额：" + (available == null ? "--" : available + "元"));
            return;
        }
        // After a successful withdrawal both inputs are cleared and the available amount is
        // queried again. The host's query page of type 1 is then asked to reload.
        showDone(holder, "提现成功");
        amountEdit.setText("");
        passwordEdit.setText("");
        refreshData();
        reloadQuery(1);
    }
}
