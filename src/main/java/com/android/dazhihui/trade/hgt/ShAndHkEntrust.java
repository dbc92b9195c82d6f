/*
 * init reads the intent extras, builds the account spinner, starts the heartbeat thread and
 * attaches the watchers and buttons. A preset code then enters through the code watcher. Replies
 * are dispatched in httpCompleted by function code: the quote fills name, lot size, rates and
 * price; the count query fills the available quantity; the order reply drives the two-stage
 * confirmation. That confirmation shares str1396 and the entrustData snapshot with sendEntrust.
 * update reads and resets the heartbeat thread's flags to re-query the count, and destroy stops
 * that polling.
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 港股通委托买入（extra "type" 0）/卖出（1），"codes" 带入证券代码，"saccount" 带入股东账号。
 * 5 位代码输入后用 12670 查行情（回包 12671：1037 名称、1181 最新价、1021 股东类别、
 * 1398 每手股数、1174/1175 买入/卖出参考汇率），价格变动后用 12672 查可买卖数量（回包 12673：1061），
 * 委托用 12650（1026 买卖方向、1021、1019、1036、1041 价格、1040 数量、1396 首次提交标志），
 * 回包 12651 带 1208 提示时要用户再确认（1396 置 0 重新提交），成功时显示合同号 1042。
 * PriceHeartbeatThread 每半秒计数，update() 据它的标志刷新可买卖数量。
 */
public class ShAndHkEntrust extends WindowsManager {
    /**
     * 0 means buy and anything else means sell. It picks the title, the exchange rate and the
     * count label, and goes out as 1026.
     */
    int type;
    /**
     * sendHq and sendDealCount send nothing while this is null.
     */
    String mCode;
    private String saccount;
    Spinner mAccountSpinner;
    EditText mCodeEt;
    EditText mPriceEt;
    EditText mCountEt;
    TextView mNameTv;
    TextView mZxjcTv;
    TextView mMbgsTv;
    private TextView mKmslTv;
    private TextView mRmbTv;
    /** 每手股数（数量按钮的步长）。 */
    BigDecimal mMbgs = BigDecimal.ZERO;
    /** 最小价差，"0" 表示未知。 */
    String minPrice = "0";
    /** price1 当前输入价，price2 心跳线程接受的价格，price3 行情带出的价格。 */
    String price1 = "";
    String price2 = "";
    String price3 = "";
    /**
     * While true, quote replies still update price3 but leave the price box alone.
     */
    boolean isPriceEdited = false;
    boolean isFirstRequestCount = true;
    /**
     * Volatile, so the value destroy writes is visible to threads other than the one that set it.
     */
    volatile boolean isStopPriceTask = false;
    /** 1 首次提交，0 确认提示后再次提交。 */
    int str1396 = 1;
    PriceHeartbeatThread priceheartThread;
    private String buyRate;
    private String sellRate;
    /** 首次提交的委托（股东类别、账号、代码、价格、数量），确认提示后按它重新提交。 */
    private String[] entrustData;

    @Override
    public void init() {
        screenId = GameConst.SCREEN_TRADE_WTJY;
        Bundle extras = getIntent().getExtras();
        String codes = null;
        // With no extras the screen buys, with no preset code or account.
        if (extras != null) {
            type = extras.getInt("type", 0);
            codes = extras.getString("codes");
            saccount = extras.getString("saccount");
        }
        setContentView(R.layout.hgt_entrust_layout);
        super.setTradeTitle(type == 0 ? "港股通买入" : "港股通卖出");
        mAccountSpinner = (Spinner) findViewById(R.id.hgt_sp_account);
        mCodeEt = (EditText) findViewById(R.id.hgt_code);
        mNameTv = (TextView) findViewById(R.id.hgt_name);
        mPriceEt = (EditText) findViewById(R.id.hgt_price);
        mZxjcTv = (TextView) findViewById(R.id.hgt_zxjc);
        mCountEt = (EditText) findViewById(R.id.hgt_count);
        mMbgsTv = (TextView) findViewById(R.id.hgt_mbgs);
        mKmslTv = (TextView) findViewById(R.id.hgt_kmsl);
        mRmbTv = (TextView) findViewById(R.id.hgt_rmb);
        initAccounts();

        // The thread is started before any code can be entered.
        priceheartThread = new PriceHeartbeatThread(this);
        priceheartThread.start();
        mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        mCodeEt.addTextChangedListener(new ShAndHkEntrustCodeWatcher(this));
        mPriceEt.addTextChangedListener(new ShAndHkEntrustPriceWatcher(this));
        mCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the RMB amount on every quantity edit.
                calculateHkToRmb();
            }
        });
        ShAndHkEntrustButtonClickListener listener = new ShAndHkEntrustButtonClickListener(this);
        findViewById(R.id.img_price_down).setOnClickListener(listener);
        findViewById(R.id.img_price_up).setOnClickListener(listener);
        findViewById(R.id.img_count_down).setOnClickListener(listener);
        findViewById(R.id.img_count_up).setOnClickListener(listener);
        findViewById(R.id.btn_entrust).setOnClickListener(listener);
        findViewById(R.id.btn_clear).setOnClickListener(listener);
        // The watchers are already attached, so a preset code is handled as if it had been typed.
        if (codes != null) {
            mCodeEt.setText(codes);
        }
    }

    private void initAccounts() {
        // Loads the shared account table once if needed. If it is still null, the spinner is
        // disabled and left empty.
        if (TradeOrders.SH_AND_HK_ACCOUNT == null) {
            TradeOrders.dealShAandHkAccount();
        }
        if (TradeOrders.SH_AND_HK_ACCOUNT == null) {
            mAccountSpinner.setEnabled(false);
            return;
        }
        String[] labels = new String[TradeOrders.SH_AND_HK_ACCOUNT.length];
        int selected = 0;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = TradeHelper.getAccountType(TradeOrders.SH_AND_HK_ACCOUNT[i][0]) + " "
                    + TradeOrders.SH_AND_HK_ACCOUNT[i][1];
            // Preselects the row whose account number equals saccount. With no match, row 0 stays
            // selected; with duplicate matches, the last one wins.
            if (saccount != null && saccount.equals(TradeOrders.SH_AND_HK_ACCOUNT[i][1])) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAccountSpinner.setAdapter(adapter);
        mAccountSpinner.setSelection(selected);
    }

    private String[] getAccount() {
        // Returns a row of the shared table: [0] is the account type and [1] is the account
        // number. A spinner with no selection (-1) falls back to row 0.
        if (TradeOrders.SH_AND_HK_ACCOUNT == null || TradeOrders.SH_AND_HK_ACCOUNT.length == 0) {
            return null;
        }
        int pos = mAccountSpinner.getSelectedItemPosition();
        return TradeOrders.SH_AND_HK_ACCOUNT[pos < 0 ? 0 : pos];
    }

    /**
     * Uses BigDecimal so steps stay exact, for example "0.1" plus "0.01" gives 0.11. A non-numeric
     * value throws NumberFormatException.
     */
    BigDecimal add(String value, String step) {
        return new BigDecimal(value).add(new BigDecimal(step));
    }

    BigDecimal sub(String value, String step) {
        return new BigDecimal(value).subtract(new BigDecimal(step));
    }

    /** 港股价位表：按当前价格 price1 定最小价差。 */
    void calculateMinPrice() {
        minPrice = hkTick(price1);
    }

    /** 港股价位表：价格对应的最小价差，价格无效时为 "0"。 */
    public static String hkTick(String price) {
        double p;
        try {
            p = Double.parseDouble(price);
        } catch (Exception e) {
            return "0";
        }
        // bounds ascend and pair with ticks by index. Scanning from the top returns the tick of
        // the highest bound not above the price: 15 gives "0.02", 0.3 gives "0.005" and 0.1 gives
        // "0.001".
        double[] bounds = { 0, 0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000 };
        String[] ticks = { "0.001", "0.005", "0.01", "0.02", "0.05", "0.1", "0.2", "0.5", "1", "2", "5" };
        // Zero and negative prices give "0". "NaN" parses, fails every bound and also ends with
        // "0".
        if (p <= 0) {
            return "0";
        }
        for (int i = bounds.length - 1; i >= 0; i--) {
            if (p >= bounds[i]) {
                return ticks[i];
            }
        }
        return "0";
    }

    /** 价格 × 数量 × 参考汇率（买入用买入汇率，卖出用卖出汇率），折合人民币。 */
    void calculateHkToRmb() {
        // The rate is null until a quote arrives. A null rate or a non-numeric box throws, and the
        // amount is then blanked.
        String rate = type == 0 ? buyRate : sellRate;
        try {
            BigDecimal amount = new BigDecimal(mPriceEt.getText().toString())
                    .multiply(new BigDecimal(mCountEt.getText().toString()));
            // For example, price 10.5 × quantity 200 × rate 0.9 shows 1890.00, rounded half-up to
            // two places.
            mRmbTv.setText("约合人民币：" + amount.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        } catch (Exception e) {
            mRmbTv.setText("");
        }
    }

    /**
     * A full reset: besides the fields, it returns to first-submission state and resets
     * isFirstRequestCount.
     */
    final void clearData() {
        mCodeEt.setText("");
        clearDataWithoutCode();
        str1396 = 1;
        isFirstRequestCount = true;
    }

    final void clearDataWithoutCode() {
        mNameTv.setText("");
        isPriceEdited = false;
        price3 = "";
        mPriceEt.setText("");
        price1 = "";
        price2 = "";
        mCountEt.setText("");
        mZxjcTv.setText("");
        mMbgsTv.setText("");
        mKmslTv.setText("");
        mRmbTv.setText("");
        mMbgs = BigDecimal.ZERO;
        minPrice = "0";
        // Dropping the rates keeps calculateHkToRmb blank until the next quote.
        buyRate = null;
        sellRate = null;
    }

    final void confirmEntrust() {
        // The checks run in order: code length, then price and quantity present, then an account.
        // The first one that fails toasts and stops before the dialog.
        if (mCodeEt.getText().length() < 5) {
            showToast("请输入5位证券代码。");
            return;
        }
        if (mPriceEt.getText().toString().length() == 0 || mCountEt.getText().toString().length() == 0) {
            showToast("请输入委托价格和委托数量。");
            return;
        }
        String[] account = getAccount();
        if (account == null) {
            showToast("没有股东账号，无法完成委托。");
            return;
        }
        String content = "股东账号:" + account[1] + "\n" + "证券代码:" + mCodeEt.getText().toString() + "\n"
                + "证券名称:" + mNameTv.getText().toString() + "\n" + "委托价格:" + mPriceEt.getText().toString() + "\n"
                + "委托数量:" + mCountEt.getText().toString() + "\n" + "是否" + (type == 0 ? "买入" : "卖出") + "？";
        new AlertDialog.Builder(this).setTitle("委托确认").setMessage(content)
                .setPositiveButton("确认", new ShAndHkEntrustSendDialogListener(this))
                .setNegativeButton("取消", null).show();
    }

    /** 请求证券行情；refresh 为真时是定时刷新，不改动用户已改过的价格。 */
    final void sendHq(boolean refresh) {
        if (mCode == null) {
            return;
        }
        // Goes out as request id 2. The account type sent is always "17", whichever account is
        // selected.
        DataHolder holder = TradeHelper.getDataHolder("12670").setString("1036", mCode).setString("1021", "17")
                .setString("2315", "3");
        sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 2, false);
    }

    /** 查询可买/可卖数量。 */
    final void sendDealCount() {
        String[] account = getAccount();
        if (mCode == null || account == null) {
            return;
        }
        // Goes out as request id 3, with the price box text as typed, which may be empty.
        DataHolder holder = TradeHelper.getDataHolder("12672").setString("1026", String.valueOf(type))
                .setString("1021", account[0]).setString("1019", account[1]).setString("1036", mCode)
                .setString("1041", mPriceEt.getText().toString()).setString("2315", "3");
        sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 3, false);
    }

    final void sendEntrust() {
        // A first submission, or one with no snapshot, copies the account and fields into
        // entrustData. A resubmission after the prompt reuses that snapshot, so edits made in
        // between are not sent.
        if (str1396 == 1 || entrustData == null) {
            String[] account = getAccount();
            if (account == null) {
                showToast("没有股东账号，无法完成委托。");
                return;
            }
            entrustData = new String[] { account[0], account[1], mCodeEt.getText().toString(),
                    mPriceEt.getText().toString(), mCountEt.getText().toString() };
        }
        DataHolder holder = TradeHelper.getDataHolder("12650").setString("1026", String.valueOf(type))
                .setString("1021", entrustData[0]).setString("1019", entrustData[1])
                .setString("1036", entrustData[2]).setString("1041", entrustData[3])
                .setString("1040", entrustData[4]).setString("1396", String.valueOf(str1396))
                .setString("2315", "3");
        // Request id 4 is how httpCompleted recognises order replies.
        sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 4);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // With no packs, only the order request reports a problem, because its outcome is unknown.
        if (packs == null) {
            if (response.getTradeRequestId() == 4) {
                showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
            }
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (holder.getFunc() == null) {
            return;
        }
        // A failed order returns to first-submission state and shows the message. A failed quote
        // shows a toast, and a failed count query is dropped.
        if (!holder.isOK()) {
            if (response.getTradeRequestId() == 4) {
                str1396 = 1;
                showMessage(holder.getMessage());
            } else if (response.getTradeRequestId() == 2) {
                showToast(holder.getMessage());
            }
            return;
        }
        switch (Integer.parseInt(holder.getFunc())) {
            case 12671:
                // A quote that arrives with no rows, or after mCode was cleared, is ignored.
                if (holder.getRowCount() == 0 || mCode == null) {
                    break;
                }
                mNameTv.setText(TradeHelper.trimnull(holder.getString(0, "1037")));
                String lot = holder.getString(0, "1398");
                // A missing or non-numeric lot size leaves the lot at zero and its label blank.
                try {
                    mMbgs = new BigDecimal(lot);
                    mMbgsTv.setText(lot);
                } catch (Exception e) {
                    mMbgs = BigDecimal.ZERO;
                    mMbgsTv.setText("");
                }
                buyRate = holder.getString(0, "1174");
                sellRate = holder.getString(0, "1175");
                String latest = TradeHelper.trimnull(holder.getString(0, "1181"));
                price3 = latest;
                if (!isPriceEdited) {
                    mPriceEt.setText(latest);
                    mPriceEt.setSelection(mPriceEt.getText().length());
                }
                break;
            case 12673:
                String count = holder.getRowCount() == 0 ? null : holder.getString(0, "1061");
                mKmslTv.setText((type == 0 ? "可买数量：" : "可卖数量：") + (count == null ? "0" : count));
                break;
            case 12651:
                String prompt = holder.getRowCount() == 0 ? null : holder.getString(0, "1208");
                // Only the first submission can raise the prompt. str1396 becomes 0 before the
                // dialog, so confirming it resends with 1396 set to 0. A reply to a resubmission,
                // or one with no prompt, counts as success.
                if (str1396 == 1 && prompt != null) {
                    str1396 = 0;
                    new AlertDialog.Builder(this).setTitle("提示信息").setMessage(prompt)
                            .setPositiveButton("确定", new ShAndHkEntrustSubmitDialogListener(this))
                            .setNegativeButton("取消", null).show();
                    return;
                }
                // Success resets the submission state and drops the snapshot, so the next order
                // reads the fields again.
                str1396 = 1;
                entrustData = null;
                new AlertDialog.Builder(this).setTitle("提示信息")
                        .setMessage("　　委托请求提交成功。合同号为：" + TradeHelper.trimnull(holder.getString(0, "1042")))
                        .setPositiveButton("确定", new ShAndHkEntrustClearDialogListener(this)).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpException(Exception e) {
        // A network failure during a resubmission returns to first-submission state.
        if (str1396 == 0) {
            str1396 = 1;
        }
    }

    @Override
    public void update() {
        if (priceheartThread == null) {
            return;
        }
        // Each flag is cleared together with its counters before the query is sent, so one raised
        // flag causes exactly one count request.
        if (priceheartThread.priceUpdated) {
            priceheartThread.priceUpdated = false;
            priceheartThread.priceChanged = false;
            priceheartThread.priceTicks = 0;
            sendDealCount();
        }
        if (priceheartThread.countRefresh) {
            priceheartThread.countRefresh = false;
            priceheartThread.countTicks = 0;
            sendDealCount();
        }
    }

    @Override
    public void destroy() {
        // Raises the stop flag and drops the thread reference, so any later update returns at
        // once.
        isStopPriceTask = true;
        priceheartThread = null;
    }
}
