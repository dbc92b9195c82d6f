/*
 * Sets the dividend mode of a held fund. A 6-character code queries the holding as request 2; its
 * reply fills the name, shows the current mode and moves the spinner to it. execute() then sends
 * spinnerId as the new 1099 value in request 3. spinnerId must therefore be 0 or 1, matching the
 * order of MODENAME.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 基金分红方式设置（确认框 3084）。代码满 6 位时从份额明细（11906 按 1090 过滤，请求 2）取名称
 * 和当前分红方式（1099：0 红利再投资，1 现金分红）；确认后用 11904 提交（1026 业务 4 分红设置，
 * 1090 代码，1099 新方式 = dividtype 的位置），请求 3。
 */
public class FundDividend extends WindowsManager {

    /**
     * The position in this array is the 1099 code: 0 is 红利再投资 and 1 is 现金分红.
     */
    final String[] MODENAME = {"红利再投资", "现金分红"};
    private static final String[] TIPS = {"　　基金代码必须填写。", "　　基金代码须为完整 6 位。", "　　您没有持有该基金。"};

    EditText fundcode;
    TextView fundname;
    Spinner dividtype;
    int spinnerId;
    private TextView current;

    @Override
    public void init() {
        screenId = 3084;
        setContentView(R.layout.funddividend_layout);
        super.setTradeTitle("分红方式");
        fundcode = (EditText) findViewById(R.id.funddividend_code);
        fundname = (TextView) findViewById(R.id.funddividend_name);
        current = (TextView) findViewById(R.id.funddividend_current);
        dividtype = (Spinner) findViewById(R.id.funddividend_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MODENAME);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dividtype.setAdapter(adapter);
        dividtype.setOnItemSelectedListener(new FundDividendSpinnerListener(this));
        fundcode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Other lengths blank the name and the current-mode text; the spinner keeps its
                // last position.
                if (s.length() == 6) {
                    sendQueryFund(s.toString());
                } else {
                    fundname.setText("");
                    current.setText("");
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ((Button) findViewById(R.id.funddividend_btn)).setOnClickListener(new FundDividendConfirmListener(this));
    }

    @Override
    public void showToast(int tip) {
        // TIPS has three entries, so only 0 to 2 show a tip and other values are ignored.
        if (tip >= 0 && tip < TIPS.length) {
            showTip(TIPS[tip]);
        }
    }

    private void sendQueryFund(String code) {
        DataHolder holder = TradeHelper.getDataHolder("11906").setString("1090", code).setString("1206", "0")
                .setString("1277", "1");
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
    }

    @Override
    public void execute() {
        DataHolder holder = TradeHelper.getDataHolder("11904").setString("1026", "4")
                .setString("1090", fundcode.getText().toString()).setInt("1099", spinnerId);
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 3);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        int id = response.getTradeRequestId();
        // Both early returns come before packs[0] is read, so a null pack array never reaches the
        // indexing below.
        if (id == -1369 || packs == null) {
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        // A failed reply to either request shows the server message and stops, so no field is
        // filled from it.
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        if (id == 2) {
            if (holder.getRowCount() == 0) {
                showToast(2);
                return;
            }
            fundname.setText(holder.getString(0, "1091"));
            String mode = holder.getString(0, "1099");
            // Only "1" maps to index 1 and any other value maps to 0. For example, 1099 = "1"
            // shows 现金分红 and selects position 1.
            int index = "1".equals(mode) ? 1 : 0;
            current.setText(MODENAME[index]);
            // The spinner is moved to the mode the fund currently has, so it starts from that
            // choice.
            dividtype.setSelection(index);
        } else if (id == 3) {
            // The contract number is read from row 0, field 1042, of the request 3 reply.
            showMessageQuit("　　分红方式修改请求提交成功。合同号为：" + holder.getString(0, "1042"));
        }
    }
}
