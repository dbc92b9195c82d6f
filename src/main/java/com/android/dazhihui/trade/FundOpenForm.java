/*
 * Builds the account-opening form and keeps the chosen opening mode in spinnerId, which the
 * spinner listener sets. When asked, it sends one 11918 request tagged 2. httpCompleted acts only
 * on reply 2: it either shows the server's message or shows the account number and leaves the
 * screen. If the cid or cname extras are missing, empty strings are used instead of failing.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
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
 * 基金开户申请：在启动参数 cid / cname 给出的基金公司开基金账户。开户方式 spinnerId 0 为新开账户
 * （基金账号无需填写），1 为登记已有的基金账号。FundOpenFormSubmitListener 检查后调
 * sendFundOpenForm，用 11918 提交（1115 公司代码，1293 开户方式 1 新开 / 0 登记，1114 基金账号，
 * 1735 联系地址，1736 邮政编码，1737 联系电话）。
 */
public class FundOpenForm extends WindowsManager {

    /**
     * Indexed by showToast: indexes 0 to 5 are the checks for the account, address, postcode and
     * phone fields, and index 6 is the "submitting" notice.
     */
    private static final String[] TIPS = {"　　基金账号必须填写。", "　　联系地址必须填写。", "　　邮政编码必须填写。",
            "　　邮政编码须为 6 位。", "　　联系电话必须填写。", "　　联系电话有误。", "　　正在提交，请稍候……"};
    /**
     * Spinner entries; positions 0 and 1 are the spinnerId values that sendFundOpenForm maps to
     * 1293 values 1 and 0.
     */
    private static final String[] MODES = {"新开基金账户", "登记已有账户"};

    EditText bf_account;
    EditText bf_address;
    EditText bf_code;
    EditText bf_telphone;
    int spinnerId;
    private String companyId;

    @Override
    public void init() {
        screenId = 3025;
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle leaves companyId null, and sendFundOpenForm then sends an empty
        // company code.
        companyId = bundle == null ? null : bundle.getString("cid");
        String companyName = bundle == null ? null : bundle.getString("cname");
        setContentView(R.layout.fundopenform_layout);
        super.setTradeTitle("基金开户");
        ((TextView) findViewById(R.id.fundopenform_company)).setText(companyName == null ? "" : companyName);
        bf_account = (EditText) findViewById(R.id.fundopenform_account);
        bf_address = (EditText) findViewById(R.id.fundopenform_address);
        bf_code = (EditText) findViewById(R.id.fundopenform_postcode);
        bf_telphone = (EditText) findViewById(R.id.fundopenform_phone);
        Spinner spinner = (Spinner) findViewById(R.id.fundopenform_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MODES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new FundOpenFormSpinnerListener(this));
        ((Button) findViewById(R.id.fundopenform_btn)).setOnClickListener(new FundOpenFormSubmitListener(this));
    }

    @Override
    public void showToast(int tip) {
        // Out-of-range indexes, negatives included, are ignored rather than throwing.
        if (tip >= 0 && tip < TIPS.length) {
            showTip(TIPS[tip]);
        }
    }

    public void sendFundOpenForm() {
        // With spinnerId 0 the account field is sent empty whatever was typed. For example, typing
        // an account and then switching back to mode 0 still submits an empty 1114.
        DataHolder holder = TradeHelper.getDataHolder("11918").setString("1115", companyId == null ? "" : companyId)
                .setString("1293", spinnerId == 0 ? "1" : "0")
                .setString("1114", spinnerId == 0 ? "" : bf_account.getText().toString())
                .setString("1735", bf_address.getText().toString()).setString("1736", bf_code.getText().toString())
                .setString("1737", bf_telphone.getText().toString());
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Replies tagged with any other request id, or with no packs, are dropped without a
        // message.
        if (response.getTradeRequestId() != 2 || packs == null) {
            return;
        }
        // Only the first pack is read.
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        showMessageQuit("　　开户申请提交成功。基金账号为：" + holder.getString(0, "1114"));
    }
}
