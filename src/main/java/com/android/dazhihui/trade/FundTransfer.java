/*
 * Two CodeWatcher instances share one class and differ only in the out flag, which picks the query
 * code, the request id and the labels to clear. httpCompleted tells their replies apart by request
 * id 2 or 3 and fills the matching labels, while execute sends the order as request 4. Every reply
 * first passes through orderReply. So a missing reply to the order shows the network warning, and
 * missing replies to the lookups are silent.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 基金转换（确认框 3085）：把持有基金的份额换成同一基金公司的另一只基金。转出代码满 6 位时从
 * 份额明细（11906 按 1090 过滤，请求 2）取名称和可用份额，转入代码满 6 位时查基金信息（11916，
 * 请求 3）；确认后用 11904 提交（1026 业务 3 转换，1090 转出代码，1106 转入代码，1111 份额），请求 4。
 */
public class FundTransfer extends FundOrderScreen {

    /**
     * Indexed by showToast; index 5 is the one httpCompleted shows when a lookup returns no rows.
     */
    private static final String[] TIPS = {"　　转出基金代码必须填写。", "　　转出基金代码须为完整 6 位。",
            "　　转入基金代码必须填写。", "　　转入基金代码须为完整 6 位。", "　　转换份额必须填写。",
            "　　没有该基金的信息。"};

    EditText outcode;
    EditText incode;
    EditText changeshare;
    TextView outfund;
    TextView infund;
    private TextView usable;

    @Override
    public void init() {
        screenId = 3085;
        setContentView(R.layout.fundtransfer_layout);
        super.setTradeTitle("基金转换");
        outcode = (EditText) findViewById(R.id.fundtransfer_outcode);
        incode = (EditText) findViewById(R.id.fundtransfer_incode);
        changeshare = (EditText) findViewById(R.id.fundtransfer_share);
        outfund = (TextView) findViewById(R.id.fundtransfer_outname);
        infund = (TextView) findViewById(R.id.fundtransfer_inname);
        usable = (TextView) findViewById(R.id.fundtransfer_usable);
        // true marks the outgoing-fund watcher, false the incoming one.
        outcode.addTextChangedListener(new CodeWatcher(true));
        incode.addTextChangedListener(new CodeWatcher(false));
        ((Button) findViewById(R.id.fundtransfer_btn)).setOnClickListener(new FundTransferConfirmListener(this));
    }

    /** 转出 / 转入代码满 6 位即查询，否则清掉对应的名称。 */
    private final class CodeWatcher implements TextWatcher {
        private final boolean out;

        CodeWatcher(boolean out) {
            this.out = out;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 6) {
                // Both lookups send the same 1090/1206/1277 fields; only the function code and the
                // request id differ, and the request id is what lets httpCompleted route the
                // reply.
                DataHolder holder = TradeHelper.getDataHolder(out ? "11906" : "11916").setString("1090", s.toString())
                        .setString("1206", "0").setString("1277", "1");
                sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), out ? 2 : 3);
            } else if (out) {
                outfund.setText("");
                usable.setText("");
            } else {
                infund.setText("");
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void showToast(int tip) {
        if (tip >= 0 && tip < TIPS.length) {
            showTip(TIPS[tip]);
        }
    }

    @Override
    public void execute() {
        // Fields are sent as typed, with no trimming or number parsing here, so the share amount
        // reaches the server as text.
        DataHolder holder = TradeHelper.getDataHolder("11904").setString("1026", "3")
                .setString("1090", outcode.getText().toString()).setString("1106", incode.getText().toString())
                .setString("1111", changeshare.getText().toString());
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 4);
    }

    @Override
    public void httpCompleted(Response response) {
        DataHolder holder = orderReply(response);
        if (holder == null) {
            return;
        }
        int id = response.getTradeRequestId();
        // A failed reply shows the server message the same way for all three request ids.
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        if (id == 2) {
            // With no rows, toast 5 is shown and outfund and usable are not updated.
            if (holder.getRowCount() == 0) {
                showToast(5);
                return;
            }
            outfund.setText(holder.getString(0, "1091"));
            usable.setText(holder.getString(0, "1098"));
        } else if (id == 3) {
            if (holder.getRowCount() == 0) {
                showToast(5);
                return;
            }
            infund.setText(holder.getString(0, "1091"));
        } else if (id == 4) {
            // The contract number from row 0 is shown and the screen exits.
            showMessageQuit("　　基金转换请求提交成功。合同号为：" + holder.getString(0, "1042"));
        }
    }
}
