/*
 * Builds a three-field form whose date range defaults to a single day, from
 * TradeHelper.getDate(1). apply checks the fields locally and sends one application.
 * handleResponse acts only on that request's reply: it reports success, clears the amount and asks
 * the host to reload its query page. A missing request template or a failed reply ends the flow
 * silently in this class.
 */
package com.android.dazhihui.trade.cashsteward;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * 预约取现: applies for a withdrawal of the amount (2384) on each day from the start date (1022) to
 * the end date (1023), yyyyMMdd, by default the next day only (12644, 1026 "1"; "0" cancels, as
 * WithDrawMenu and the query page send it). After an application the host's query page reloads
 * (requestByType(2)).
 */
public class ReservationFragment extends CashStewardPage {
    /**
     * The only reply id this page handles; every other reply is dropped at the top of
     * handleResponse.
     */
    private static final int APPLY = 3322;

    private EditText amountEdit;
    private EditText startEdit;
    private EditText endEdit;

    /**
     * Adds each new field to root as it is created, so the call order in onCreateView is the
     * on-screen order.
     */
    private EditText field(LinearLayout root, String hint, int inputType) {
        EditText edit = new EditText(root.getContext());
        edit.setHint(hint);
        edit.setInputType(inputType);
        root.addView(edit);
        return edit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = formRoot(inflater);
        amountEdit = field(root, "预约金额(元)", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        startEdit = field(root, "开始日期(yyyyMMdd)", InputType.TYPE_CLASS_NUMBER);
        endEdit = field(root, "结束日期(yyyyMMdd)", InputType.TYPE_CLASS_NUMBER);
        // Start and end get the same value, so an untouched form applies for that one day only.
        startEdit.setText(TradeHelper.getDate(1));
        endEdit.setText(TradeHelper.getDate(1));
        Button submit = new Button(inflater.getContext());
        submit.setText("预约");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        root.addView(submit);
        return root;
    }

    private void apply() {
        String amount = amountEdit.getText().toString().trim();
        String start = startEdit.getText().toString().trim();
        String end = endEdit.getText().toString().trim();
        // Only emptiness is checked here; the number format is left to the decimal input type and
        // to the server.
        if (amount.length() == 0) {
            showMessage("请输入预约金额");
            return;
        }
        // With both strings exactly eight digits, comparing them character by character matches
        // calendar order for yyyyMMdd. Only the digit count is checked, so an impossible month or
        // day still passes to the server.
        if (!start.matches("\\d{8}") || !end.matches("\\d{8}") || end.compareTo(start) < 0) {
            showMessage("请输入正确的预约日期");
            return;
        }
        DataHolder holder = TradeHelper.getDataHolder("12644");
        if (holder == null) {
            return;
        }
        // 1026 "1" marks an application; ReservationQueryFragment sends "0" with the same template
        // to cancel one.
        send(holder.setString("1026", "1").setString("2384", amount).setString("1022", start).setString("1023", end), APPLY);
    }

    @Override
    public void handleResponse(NetResponse response) {
        if (response.getRequestId() != APPLY) {
            return;
        }
        DataHolder holder = successReply(response);
        if (holder == null) {
            return;
        }
        showDone(holder, "预约成功");
        // Only the amount is cleared; the dates stay for a further application over the same
        // range.
        amountEdit.setText("");
        reloadQuery(2);
    }
}
