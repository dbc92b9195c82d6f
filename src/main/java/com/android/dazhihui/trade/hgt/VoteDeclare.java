/*
 * Builds the vote declaration form: pick a shareholder account, enter a 5-digit security code and
 * the announcement, proposal and for/against/abstain counts, then send them. init inflates the
 * layout, finds the views, fills the account spinner from the shared TradeOrders.SH_AND_HK_ACCOUNT
 * table (loaded on demand) and registers listeners. Quote requests (function 12670, request id 2)
 * fill the name and pick a matching account; vote requests (12674, id 5) are sent after a
 * confirmation dialog. httpCompleted dispatches both replies by their function code 12671 or
 * 12675, and onActivityResult fills the code, announcement and proposal from a picker screen.
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/*
 * 功能：投票申报界面
 */
public class VoteDeclare extends WindowsManager {
    Spinner mAccountSpinner;
    EditText mCodeEt;
    private EditText mNameEt;
    private Button searchBt;
    private EditText announceCodeEt;
    private EditText proposalCodeEt;
    private EditText prosNumEt;
    private EditText conNumEt;
    private EditText abstentNumEt;
    private Button okBt;
    private Button clearBt;
    /**
     * Code used by sendHq; set from the picker result in onActivityResult, and starts as an empty
     * string, not null.
     */
    String mCode = "";

    /**
     * Clears only the code field; the other inputs keep their text.
     */
    final void clearData() {
        mCodeEt.setText("");
    }
    
    //清空除证券代码外的信息
    final void clearDataWithoutCode() {
        mNameEt.setText("");
        announceCodeEt.setText("");
        proposalCodeEt.setText("");
        prosNumEt.setText("");
        conNumEt.setText("");
        abstentNumEt.setText("");
    }

    final void confirmEntrust() {
        // The length filter caps input at 5, so this check passes only for exactly 5 characters,
        // e.g. "700" is rejected with toast 1.
        if (mCodeEt.getText().length() < 5) {
            showToast(1);
            return;
        }
        // The security name is not required here; only the code and the five vote fields must be
        // non-empty.
        if (mCodeEt.getText().toString().equals("")
                || announceCodeEt.getText().toString().equals("")
                || proposalCodeEt.getText().toString().equals("")
                || prosNumEt.getText().toString().equals("")
                || conNumEt.getText().toString().equals("")
                || abstentNumEt.getText().toString().equals(""))
        {
            showToast(0);
            return;
        }
        // Each row of the account table is indexed as [0] account type, [1] account number and,
        // where used below, [2] a main-account flag.
        if (TradeOrders.SH_AND_HK_ACCOUNT == null || TradeOrders.SH_AND_HK_ACCOUNT.length == 0) {
            showToast(2);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String content = "";
        if (TradeOrders.SH_AND_HK_ACCOUNT != null) {
            // The spinner position indexes the account table directly, which holds because
            // initData builds the spinner entries from the same rows in the same order.
            content += "股东账号:" + TradeOrders.SH_AND_HK_ACCOUNT[mAccountSpinner.getSelectedItemPosition()][1] + "\n";
        }
        content += "证券代码:" + mCodeEt.getText().toString() + "\n";
        content += "证券名称:" + mNameEt.getText().toString() + "\n";
        content += "公告编号:" + announceCodeEt.getText().toString() + "\n";
        content += "议案编号:" + proposalCodeEt.getText().toString() + "\n";
        content += "赞成数量:" + prosNumEt.getText().toString() + "\n";
        content += "反对数量:" + conNumEt.getText().toString() + "\n";
        content += "弃权数量:" + abstentNumEt.getText().toString() + "\n";
        content += "是否确认投票？";

        // Only the positive button carries on to sending; cancel just closes the dialog.
        builder.setTitle("委托确认").setMessage(content)
                .setPositiveButton("确认", new VoteDeclareSendDialogListener(this))
                .setNegativeButton("取消", null).show();
    }

    private void findViews() {
        mAccountSpinner = (Spinner) findViewById(R.id.vote_sp_account);
        mCodeEt = (EditText) findViewById(R.id.vote_code);
        mNameEt = (EditText) findViewById(R.id.vote_codeName);
        searchBt = (Button) findViewById(R.id.vote_search);
        announceCodeEt = (EditText) findViewById(R.id.vote_announceCode);
        proposalCodeEt = (EditText) findViewById(R.id.vote_proposalCode);
        prosNumEt = (EditText) findViewById(R.id.vote_prosNum);
        conNumEt = (EditText) findViewById(R.id.vote_conNum);
        abstentNumEt = (EditText) findViewById(R.id.vote_abstentNum);
        okBt = (Button) findViewById(R.id.vote_ok);
        clearBt = (Button) findViewById(R.id.vote_clear);
    }

    private void initData() {
        clearData();
        clearDataWithoutCode();
        
        // Loads the shared account table the first time this screen needs it; it can still be null
        // afterwards, which disables the spinner.
        if (TradeOrders.SH_AND_HK_ACCOUNT == null) {
            TradeOrders.dealShAandHkAccount();
        }
        if (TradeOrders.SH_AND_HK_ACCOUNT != null) {
            String[] stockAccount = new String[TradeOrders.SH_AND_HK_ACCOUNT.length];
            // 股东账号
            for (int i = 0; i < stockAccount.length; ++i) {
                // Each entry reads as the account type label from TradeHelper, a space, then the
                // account number.
                stockAccount[i] = TradeHelper.getAccountType(TradeOrders.SH_AND_HK_ACCOUNT[i][0]) + " "
                        + TradeOrders.SH_AND_HK_ACCOUNT[i][1];

            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, stockAccount);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mAccountSpinner.setAdapter(adapter);
            mAccountSpinner.setSelection(0);
        } else {
            mAccountSpinner.setEnabled(false);
        }
    }

    
    private void registerListeners() {
        // Limits the code to 5 characters before the watcher is attached, so the watcher never
        // sees longer text.
        mCodeEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
        mCodeEt.addTextChangedListener(new CodeTextWatcher(this));
        //获取公告编号、议案编号
        searchBt.setOnClickListener(new VoteDeclareOpenInfoListener(this));
        //确认委托
        okBt.setOnClickListener(new VoteDeclareConfirmListener(this));
        clearBt.setOnClickListener(new VoteDeclareClearListener(this));
        
    }

    /**
     * 请求证券行情
     */
    final void sendHq(Boolean screen) {
        if (mCode == null)
            return;
        // Asks for the quote of mCode; the reply comes back with function 12671 and is handled in
        // httpCompleted.
        DataHolder data = TradeHelper.getDataHolder("12670")
                .setString("1036", mCode)
                .setString("1021", "17")
                .setString("2315", "3");
        TradePack[] pack = new TradePack[1];
        pack[0] = new TradePack(data.getData());
        Request request = new Request(pack, 21000, screenId);
        sendRequest(request, 2, false);
    }

    /**
     * 发送委托信息
     */
    final void sendVote() {
        if (TradeOrders.SH_AND_HK_ACCOUNT == null || TradeOrders.SH_AND_HK_ACCOUNT.length == 0) {
            showToast(2);
            return;
        }

        // 组织委托数据格式，准备发送委托.
        String stockCode = mCodeEt.getText().toString();
        String announceCode = announceCodeEt.getText().toString();
        String proposalCode = proposalCodeEt.getText().toString();
        String prosNum = prosNumEt.getText().toString();
        String conNum = conNumEt.getText().toString();
        String abstentNum = abstentNumEt.getText().toString();

        // Packs the selected account's type and number with the code and the vote fields; the
        // reply comes back as function 12675.
        DataHolder data = TradeHelper.getDataHolder("12674")
                .setString("1021", TradeOrders.SH_AND_HK_ACCOUNT[mAccountSpinner.getSelectedItemPosition()][0])
                .setString("1019", TradeOrders.SH_AND_HK_ACCOUNT[mAccountSpinner.getSelectedItemPosition()][1])
                .setString("1036", stockCode)
                .setString("6021", announceCode)
                .setString("6020", proposalCode)
                .setString("6017", prosNum)
                .setString("6018", conNum)
                .setString("6019", abstentNum)
                .setString("2315", "3");
        TradePack[] pack = new TradePack[1];
        pack[0] = new TradePack(data.getData());
        Request request = new Request(pack, 21000, screenId);
        // Request id 5 lets httpCompleted tell a lost vote reply apart from a lost quote reply.
        sendRequest(request, 5);
    }

    @Override
    public void init() {
        setContentView(R.layout.hgt_votedeclare_layout);
        screenId = 3185;
        super.setTradeTitle("投票申报");
        findViews();
        initData();
        registerListeners();
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] pack = response.getTradePack();
        if (pack == null) {
            // Only a lost vote reply warns the user, since the vote may have reached the server; a
            // lost quote reply is ignored.
            if (response.getTradeRequestId() == 5) {
                showMessageQuit("  网络连接异常，请查询今日委托，检查本次委托是否成功提交。");
            }
            return;
        }
        DataBuffer.decodeString(pack[0].getData());
        DataHolder data = DataHolder.getFrom(pack[0].getData());
        if (data.getFunc() == null) return;
        // Any server-side failure shows its message and clears the code field, whichever request
        // it answers.
        if (!data.isOK()) {
            showMessage(data.getMessage());
            clearData();
            return;
        }

        switch (Integer.parseInt(data.getFunc())) {
            case 12671:// 行情
                if (data.isOK()) {
                    String accountType = data.getString(0, "1021");
                    if (accountType != null && TradeOrders.SH_AND_HK_ACCOUNT != null) {
                        int len = TradeOrders.SH_AND_HK_ACCOUNT.length;
                        boolean found = false;
                        // Among rows whose type matches the quote, a row flagged "1" wins at once;
                        // otherwise each match is selected in turn, so the last match stays
                        // selected.
                        for (int i = 0; i < len; ++i) {
                            if (TradeOrders.SH_AND_HK_ACCOUNT[i][0].equals(accountType)) {
                                String mainFlag = TradeOrders.SH_AND_HK_ACCOUNT[i][2];
                                if (mainFlag != null && mainFlag.equals("1")) {
                                    mAccountSpinner.setSelection(i);
                                    found = true;
                                    break;
                                } else {
                                    mAccountSpinner.setSelection(i);
                                }
                            }
                        }
                        // With no flagged match, the selection is reset to the first matching row;
                        // e.g. types [A, B, A] with no flags and reply A end on position 0, not 2.
                        if (!found) {
                            for (int i = 0; i < len; ++i) {
                                if (TradeOrders.SH_AND_HK_ACCOUNT[i][0].equals(accountType)) {
                                    mAccountSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                    mNameEt.setText(data.getString(0, "1037"));// 设置证券名称
                }
                break;
            case 12675:// 确认委托
                // The text of field 1208 is shown to the user and the code cleared; a reply
                // without it changes nothing.
                String lastRiskLevel = data.getString(0, "1208");
                if (lastRiskLevel != null) {// 委托提交
                    showMessageQuit("" + lastRiskLevel);
                    clearData();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void httpException(Exception exception) {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 carries the extras "code", "announceCode" and "proposalCode"; other
        // results leave the form untouched.
        if (resultCode == 100) {
            mCode = data.getExtras().getString("code");
            sendHq(false);
            mCodeEt.setText(mCode);
            announceCodeEt.setText(data.getExtras().getString("announceCode"));
            proposalCodeEt.setText(data.getExtras().getString("proposalCode"));
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int id) {

    }

    @Override
    public void update() {

    }

    /**
     * Ids 0, 1 and 2 are the missing-field, short-code and no-account messages used above; any
     * other id shows nothing.
     */
    @Override
    public void showToast(int id) {
        switch (id) {
            case 0:
                Toast.makeText(this, "请输入证券代码、公告编号、议案编号、赞成数量、反对数量、弃权数量。"
                        , Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "没有股东账号，无法完成委托。", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
