/*
 * Builds the detail view in code rather than from a layout: a padded vertical column with a title
 * and one label-value line per record field. The column sits inside a ScrollView, so long lines
 * such as the bank's message or the tip can scroll. No request is made, so httpCompleted does
 * nothing.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.banktransfer.model.TransferHistoryModel;

/**
 * Details of one bank transfer record, passed as the TRANSFER_RECORD_OBJECT_KEY extra.
 */
public class TransferDetailActivity extends WindowsManager {
    public static final String TRANSFER_RECORD_OBJECT_KEY = "transfer_record";

    @Override
    public void init() {
        // A missing extra gives null, and the screen then shows only the title.
        TransferHistoryModel record = (TransferHistoryModel) getIntent().getSerializableExtra(TRANSFER_RECORD_OBJECT_KEY);
        // This is 16dp in pixels; at density 2.0 it is 32 px, and each field line gets half of
        // that, 16 px, above it.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("转账详情");
        title.setTextSize(18);
        content.addView(title);
        if (record != null) {
            // Each pair holds a label and the model's value, and the lines appear in this order.
            String[][] lines = { { "流水号", record.getSerialno() }, { "转账类型", record.getTranstype_name() },
                    { "发生金额", record.getOccurbalance() }, { "币种", record.getMoneytype_name() },
                    { "日期", record.getInitdate() }, { "银行", record.getBankname() },
                    { "银行账号", record.getBank_account() }, { "资金账号", record.getFundaccount() },
                    { "收款人", record.getPayee_name() }, { "状态", record.getStatus_name() },
                    { "银行返回信息", record.getBank_error_info() }, { "提示", record.getTip() } };
            for (String[] line : lines) {
                TextView view = new TextView(this);
                view.setPadding(0, pad / 2, 0, 0);
                // A null value prints as an empty string instead of "null"; for example, a record
                // without a payee shows just "收款人：".
                view.setText(line[0] + "：" + (line[1] == null ? "" : line[1]));
                content.addView(view);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    @Override
    public void httpCompleted(NetResponse response) {
    }
}
