/*
 * Shows an OTC product order screen: a list of entrust rows fetched page by page, four action
 * buttons, and a chain of dialogs that gate trading on risk and account checks. Setup sends a
 * risk-status query, and its successful reply sets the shared static flags riskQueried and
 * riskPassed and then clears and reloads the list, so the initial list load follows the risk
 * query. Row clicks and page buttons pass through ensureRiskQueried and, for rows whose 1026 value
 * is 96, through fund-account and risk-level checks, before OTCEntrust, OTCQuery or OTCQueryMenu
 * opens. Every network reply arrives in onResponse and is routed by the request code given to
 * sendRequest. Static name/id arrays serve as replaceable column tables, filled by cacheFieldLists
 * or lazily with built-in defaults.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.model.EntrustRecord;
import com.android.dazhihui.trade.model.EntrustRecordList;
import com.android.dazhihui.trade.fund.FundMoreMenu;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.FieldUtil;
import com.pribevik.app.R;
import com.pribevik.changeskin.SkinManager;
import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;
import com.pribevik.supportlib.module.fxcp.FxcpRiskConfig;
import com.pribevik.supportlib.widget.dialog.CommonDialog;
import com.pribevik.supportlib.widget.dialog.CommonDialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Hashtable;

public final class OTCMenu extends CommonQueryTable {
    /**
     * Static, so shared by every OTCMenu instance: riskQueried is set false when a risk query is
     * sent and true on its successful reply, and riskPassed is true only when that reply's 1863
     * value is exactly "1".
     */
    private static boolean riskQueried;
    private static boolean riskPassed;
    public static String[] columnNames;
    public static String[] columnIds;
    public static String[] disclosureNames;
    public static String[] disclosureIds;
    public static String[] entrustRecordNames;
    public static String[] entrustRecordIds;
    private static String[] extraIds;
    private static String[] extraNames;
    private static String[] fundIds;
    private static String[] fundNames;
    private static String[] entrustIds;
    private static String[] entrustNames;
    private static String[] orderIds;
    private static String[] orderNames;
    /**
     * Text fragments joined around the user and product risk values in showRiskMismatchDialog and
     * around the seat in promptOpenFundAccount.
     */
    public static String riskPrefixText;
    public static String riskLevelSuffixText;
    public static String riskContinueText;
    public static String buyNeedOpenText;
    public static String fundNotOpenText;
    private static String[] productIds;
    private static String[] productNames;
    public static String[] recordIds;
    public static String[] recordNames;
    private static String[] tradeIds;
    private static String[] tradeNames;
    private Button buyButton;
    private ListView entrustListView;
    private EntrustListAdapter entrustAdapter;
    private Button cancelButton;
    private Button sellButton;
    private Button queryButton;
    /**
     * Filled from the risk reply in the order of RiskInfo.fieldIds, with missing values stored as
     * empty strings; once non-null, ensureRiskQueried shows the open-account prompt instead of
     * sending a new query.
     */
    String[] riskAnswers;
    /**
     * Distinct request ids passed to sendRequest; onResponse compares response.getRequestId()
     * against them to pick a branch.
     */
    private final int requestEntrustCode;
    private final int requestRiskCode;
    private final int requestDisclosureCode;
    private final int requestFundCode;
    /**
     * Set by openPage after leaving for another screen, so the next onResume reloads risk state or
     * the list once.
     */
    private boolean resumeRefresh;
    /**
     * Overwritten from key 1289 by each non-empty entrust reply.
     */
    int totalCount;
    /**
     * Account and seat remembered by startFundRiskCheck and read back when the fund-status reply
     * arrives; they start as empty strings rather than null.
     */
    private String pendingAccountNo;
    private String pendingSeat;

    /**
     * Holds the accumulated entrust records: onResponse appends each page to the list returned by
     * getItems, and clearEntrustList empties it.
     */
    private class EntrustListAdapter extends BaseAdapter {
    	private ArrayList<EntrustRecord> items;

        private EntrustListAdapter() {
            // Initial capacity 100; the list grows as further pages are appended.
            this.items = new ArrayList(100);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions yield null instead of throwing.
            if (position < 0 || position >= this.items.size()) {
                return null;
            }
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            EntrustItemHolder holder;
            EntrustButtonListener buttonListener;
            // A row is inflated only when there is no view to recycle; its holder and click
            // listener are stored as tags so later reuse skips findViewById and keeps one listener
            // per row view.
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.otc_market_item, null);
                holder = new EntrustItemHolder();
                holder.tagSellTextView = (TextView) rowView.findViewById(R.id.tagSellTextView);
                holder.tagBuyTextView = (TextView) rowView.findViewById(R.id.tagBuyTextView);
                holder.productNameTextView = (TextView) rowView.findViewById(R.id.productNameTextView);
                holder.productCodeTextView = (TextView) rowView.findViewById(R.id.productCodeTextView);
                holder.entrustPriceTextView = (TextView) rowView.findViewById(R.id.entrustPriceTextView);
                holder.entrustNumberTextView = (TextView) rowView.findViewById(R.id.entrustNumberTextView);
                holder.entrustTimeTextView = (TextView) rowView.findViewById(R.id.entrustTimeTextView);
                holder.riskLevelTextView = (TextView) rowView.findViewById(R.id.riskLevelTextView);
                holder.buySellButton = (Button) rowView.findViewById(R.id.buySellButton);
                buttonListener = new EntrustButtonListener();
                holder.buySellButton.setOnClickListener(buttonListener);
                rowView.setTag(holder);
                // Keyed by the button's resource id, which Android requires for keyed tags, so the
                // same listener can be fetched again from a recycled row.
                rowView.setTag(holder.buySellButton.getId(), buttonListener);
                // Skinning runs only on inflation; recycled rows keep the skin they were given
                // then.
                SkinManager.getInstance().applySkin(rowView,"skin:color_content_background:background|skin:shape_otc_bottom_button_bg:background|skin:color_first_font:textColor|skin:color_second_font:textColor|skin:shape_otc_divider:background|skin:color_third_font:textColor");
            } else {
                rowView = convertView;
                holder = (EntrustItemHolder) convertView.getTag();
                buttonListener = (EntrustButtonListener) convertView.getTag(holder.buySellButton.getId());
            }
            if (this.items.size() > position) {
                EntrustRecord record = (EntrustRecord) getItem(position);
                if (record != null) {
                    // Rebinding the position on every call makes a recycled row's button act on
                    // the item now shown, not on the one it was first created for.
                    buttonListener.setPosition(position);
                    // 95 and 96 are the two trade directions; other types get no action button
                    switch (record.businessType) {
                        case 95:
                            // At most one direction tag shows per row.
                            holder.tagBuyTextView.setVisibility(View.VISIBLE);
                            holder.tagSellTextView.setVisibility(View.GONE);
                            holder.buySellButton.setVisibility(View.VISIBLE);
                            holder.buySellButton.setText("立即卖出");
                            break;
                        case 96:
                            holder.tagBuyTextView.setVisibility(View.GONE);
                            holder.tagSellTextView.setVisibility(View.VISIBLE);
                            holder.buySellButton.setVisibility(View.VISIBLE);
                            holder.buySellButton.setText("立即购买");
                            break;
                        // Hiding both tags and the button keeps a recycled row from showing
                        // controls left over from its previous item.
                        default:
                            holder.tagBuyTextView.setVisibility(View.GONE);
                            holder.tagSellTextView.setVisibility(View.GONE);
                            holder.buySellButton.setVisibility(View.GONE);
                            break;
                    }
                    holder.productNameTextView.setText(record.productName);
                    holder.productCodeTextView.setText(record.productCode);
                    holder.entrustPriceTextView.setText(record.entrustPrice);
                    holder.entrustNumberTextView.setText(record.entrustAmount);
                    holder.entrustTimeTextView.setText(record.entrustTime);
                    holder.riskLevelTextView.setText(record.riskLevel);
                }
            }
            return rowView;
        }

		public ArrayList<EntrustRecord> getItems() {
			return items;
		}
    }

    static class EntrustItemHolder {
        TextView tagBuyTextView;
        TextView tagSellTextView;
        TextView productNameTextView;
        TextView productCodeTextView;
        TextView entrustTimeTextView;
        TextView entrustNumberTextView;
        TextView entrustPriceTextView;
        TextView riskLevelTextView;
        Button buySellButton;
    }

    class EntrustButtonListener implements View.OnClickListener {
        int position;

        EntrustButtonListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            // The position is checked against the live count because clearEntrustList may have
            // emptied the list after this row was bound.
            if (this.position >= 0 && this.position < entrustAdapter.getCount()) {
                EntrustRecord record = (EntrustRecord) entrustAdapter.getItem(this.position);
                showRowDetail(record.id);
            }
        }
    }

    public OTCMenu() {
        this.requestEntrustCode = 100;
        this.requestRiskCode = 101;
        this.requestDisclosureCode = 102;
        this.requestFundCode = 103;
        this.totalCount = 0;
        this.pendingAccountNo = "";
        this.pendingSeat = "";
    }

    @Override
    protected void initData() {
        // Headers and fields come from the order lists, so the columns follow
        // getOrderNames/getOrderIds or whatever cacheFieldLists stored under 12905.
        this.screenId = 40000;
        this.title = "OTC产品申报行情 ";
        this.headers = getOrderNames();
        this.fields = getOrderIds();
        // Starts the risk query during setup; its successful reply triggers the first entrust
        // load.
        ensureInitialized();
    }

    @Override
    protected String getErrorText(int stage) {
        // The stage argument is ignored, so every stage gets the text for stage 0.
        return super.getErrorText(0);
    }

    @Override
    protected void onDataRequest(boolean incremental) {
    }

    void queryEntrustList() {
        // Paging comes from sendId and pageSize. Responses are appended, so a fresh load
        // must call clearEntrustList first.
        TradePack[] packs = new TradePack[]{new TradePack(TradeHelper.create("12904").put("1206", this.sendId).put("1277", this.pageSize).toBytes())};
        // Tagged with requestEntrustCode so the reply lands in the first branch of onResponse.
        sendRequest(new TradeRequest(packs, 21000, this.screenId), this.requestEntrustCode);
    }

    /**
     * Clears riskQueried before sending, so until a reply succeeds ensureRiskQueried blocks
     * navigation and sends the query again; a failed reply leaves the flag false.
     */
    public void ensureInitialized() {
        riskQueried = false;
        TradePack[] packs = new TradePack[]{new TradePack(TradeHelper.create("12376").put("1026", "6").toBytes())};
        sendRequest(new TradeRequest(packs, 21000, this.screenId), this.requestRiskCode);
    }

    @Override
    protected void onResponse(NetResponse response) {
        CommonDialog.AlertDialogBuilder builder;
        TradePack[] packs = response.getTradePacks();
        // Only the first pack is parsed, for every request type.
        DataHolder holder = DataHolder.parse(packs[0].getData());
        Toast toast;
        if (response.getRequestId() == this.requestEntrustCode) {
            if (!holder.isSuccess()) {
                toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (holder.getRowCount() == 0) {
                toast = Toast.makeText(this, "-无记录-", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                this.totalCount = holder.getInt("1289");
                EntrustRecordList tempList = new EntrustRecordList(packs[0]);
                // The first non-empty page creates the adapter and attaches it, and setAdapter
                // displays the rows, so no notify is needed and the method returns; later pages
                // are appended and the view is notified.
                if (this.entrustAdapter == null) {
                    this.entrustAdapter = new EntrustListAdapter();
                    this.entrustAdapter.getItems().addAll(tempList.getRecords());
                    this.entrustListView.setAdapter(this.entrustAdapter);
                    return;
                }
                this.entrustAdapter.getItems().addAll(tempList.getRecords());
                this.entrustAdapter.notifyDataSetChanged();
            }
        } else if (response.getRequestId() == this.requestRiskCode) {
            if (holder.isSuccess()) {
                riskQueried = true;
                String riskStatus = holder.getString(0, "1863");
                // A missing status counts as not passed; only the exact string "1" passes.
                riskPassed = (riskStatus == null ? "0" : riskStatus).equals("1");
                int count = RiskInfo.fieldIds.length;
                this.riskAnswers = new String[count];
                for (int i = 0; i < count; i++) {
                    this.riskAnswers[i] = holder.getString(0, RiskInfo.fieldIds[i]);
                    if (this.riskAnswers[i] == null) {
                        this.riskAnswers[i] = "";
                    }
                }
                // After a successful risk reply the list is rebuilt from scratch; clearEntrustList
                // does nothing while no adapter exists, which is the case before the first page.
                clearEntrustList();
                queryEntrustList();
            }
        } else if (response.getRequestId() == this.requestDisclosureCode) {
            if (!holder.isSuccess()) {
                toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // The disclosure text is the 1582 value of the first row; confirming hands this
                // activity to OTCRiskDisclosureListener, cancelling just closes the dialog.
                String content = holder.getString(0, "1582");
                builder = new AlertDialogBuilder(this);
                builder.setTitle("风险揭示书").setMessage(content)
                        .setPositiveButton("确定", new OTCRiskDisclosureListener(this))
                        .setNegativeButton("取消", null).show();
            }
        } else if (response.getRequestId() == this.requestFundCode) {
            if (!holder.isSuccess()) {
                toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // The 1208 text, when present, is shown as a toast before the confirmation dialog
            // opens.
            String fundString = holder.getString(0, "1208");
            if (fundString != null) {
                toast = Toast.makeText(this, fundString, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Sets a static mode on FundMoreMenu, then opens the confirmation using the account
            // and seat stored by the most recent startFundRiskCheck call.
            FundMoreMenu.menuMode = 1;
            showConfirmInfo(this.pendingAccountNo, this.pendingSeat);
        }
    }

    @Override
    protected void showRowDetail(Hashtable<String, String> record) {
        // A product whose 2405 value is "基金终止" (fund terminated) only gets a prompt. Otherwise the
        // risk gate must pass, and when the 1026 value, parsed by FieldUtil.toInt with 19 as its
        // second argument, equals 96, the fund account must be open and the risk levels must match
        // before navigateEntrust runs.
        if (record != null) {
            // containsKey is checked first so equals is never called on a missing value.
            if (record.containsKey("2405") && record.get("2405").equals("基金终止")) {
                promptTrade("该基金产品已终止");
            } else if (ensureRiskQueried()) {
                if (FieldUtil.toInt(record.get("1026"), 19) == 96) {
                    String fundOpen = record.get("1944");
                    // isYes treats a missing 1944 value as open, so only an explicit value other
                    // than "1" leads to the account-opening prompt.
                    if (!isYes(fundOpen)) {
                        promptOpenFundAccount(record.get("1115"), record.get("1089"));
                        return;
                    } else if (!checkRiskMatch(record)) {
                        return;
                    }
                }
                navigateEntrust(record);
            }
        }
    }

    /**
     * Opens the entrust page preset with a row: 1026 values 95 and 96 map to entrust types 98 and
     * 97, and any other value does nothing. The record goes to OTCEntrust.setPresetParams before
     * openPage(4, ...), which puts the type and data=true into the bundle.
     */
    void navigateEntrust(Hashtable<String, String> record) {
        if (record != null) {
            int businessType = FieldUtil.toInt(record.get("1026"), 19);
            if (businessType == 95 || businessType == 96) {
                // Example: a row with 1026 = "96" gives entrustType 97, and one with "95" gives
                // 98.
                int entrustType = businessType == 96 ? 97 : 98;
                OTCEntrust.setPresetParams(record);
                openPage(4, entrustType);
            }
        }
    }

    /**
     * Opens a button page with no business type; the -1 only reaches the bundle for index 4.
     */
    void openPageDefault(int index) {
        openPage(index, -1);
    }

    /**
     * Every navigation re-checks the risk gate, and when it fails nothing opens and resumeRefresh
     * is left unchanged; index 3 opens OTCQueryMenu without the bundle, and an unknown index opens
     * nothing.
     */
    private void openPage(int index, int businessType) {
        if (ensureRiskQueried()) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", this.screenId);
            switch (index) {
                case 0:
                    bundle.putInt("type", 95);
                    changeTo(OTCEntrust.class, bundle);
                    break;
                case 1:
                    bundle.putInt("type", 96);
                    changeTo(OTCEntrust.class, bundle);
                    break;
                case 2:
                    bundle.putInt("type", 7);
                    changeTo(OTCQuery.class, bundle);
                    break;
                case 3:
                    changeTo(OTCQueryMenu.class);
                    break;
                case 4:
                    bundle.putInt("type", businessType);
                    bundle.putBoolean("data", true);
                    changeTo(OTCEntrust.class, bundle);
                    break;
                default:
                    break;
            }
            // Set for any index once the gate passes, even one that opened nothing, so the next
            // onResume refreshes.
            this.resumeRefresh = true;
        }
    }

    /**
     * Shown by ensureRiskQueried when a risk reply succeeded without passing; back and outside
     * touches are disabled, so the user must choose one of the two buttons.
     */
    public void promptOpenOtcAccount() {
        CommonDialog dialog = new AlertDialogBuilder(this)
                .setMessage("您没有开通OTC产品转让协议，是否立即开通？ ")
                .setPositiveButton("确定", new OpenAccountConfirmListener(this))
                .setNegativeButton("取消", new OpenAccountCancelListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds prefix + user level + suffix + product level + continue text; for userRisk "L" and
     * productRisk "H" it reads: your tested risk level is "L", while this OTC product's risk level
     * is "H", exceeding your level, continue with the entrust? Choosing "是" passes the record on
     * to RiskMismatchYesListener.
     */
    public void showRiskMismatchDialog(String productRisk, String userRisk, final Hashtable<String, String> record) {
        StringBuilder message = new StringBuilder(riskPrefixText);
        message.append(userRisk);
        message.append(riskLevelSuffixText);
        message.append(productRisk);
        message.append(riskContinueText);
        CommonDialog dialog = new AlertDialogBuilder(this)
                .setMessage(message.toString())
                .setPositiveButton("是", new RiskMismatchYesListener(this, record))
                .setNegativeButton("否", new RiskMismatchNoListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps the product's 3009 text to a level and compares it with FxcpRiskConfig.riskLevel,
     * returning true when the user's level is at least the product's; otherwise it shows the
     * mismatch dialog and returns false. A null record returns false with no dialog.
     */
    private boolean checkRiskMatch(Hashtable<String, String> record) {
        boolean internalOnly = false;
        if (record != null) {
            String productRisk = record.get("3009");
            int riskScore = FxcpRiskConfig.riskLevel;
            String riskLevel = FxcpRiskConfig.riskType;
            // An unknown or null product risk stays at level 0. "高" is tested first, so a text
            // containing both, such as "中高", maps to 2.
            int productLevel = 0;
            if (productRisk != null) {
                if (productRisk.contains("高")) {
                    productLevel = 2;
                } else if (productRisk.contains("中")) {
                    productLevel = 1;
                }
            }
            // Example: product text "中" gives level 1, so a riskLevel of 0 shows the dialog while
            // 1 or 2 passes; a product text containing neither character passes for any riskLevel
            // of 0 or more.
            if (riskScore < productLevel) {
                showRiskMismatchDialog(productRisk, riskLevel, record);
            } else {
                internalOnly = true;
            }
        }
        return internalOnly;
    }

    /**
     * Does nothing when either value is null, so such a row stops in showRowDetail with no dialog
     * at all.
     */
    public void promptOpenFundAccount(String accountNo, String seat) {
        if (accountNo != null && seat != null) {
            StringBuilder message = new StringBuilder(buyNeedOpenText);
            // Only the seat appears in the text; both values go to FundOpenYesListener.
            message.append(seat);
            message.append(fundNotOpenText);
            CommonDialog dialog = new AlertDialogBuilder(this)
                    .setMessage(message.toString())
                    .setPositiveButton("去开通", new FundOpenYesListener(this, accountNo, seat))
                    .setNegativeButton("暂时不开通", new FundOpenLaterListener(this))
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Returns true only when the last risk reply succeeded and passed. Otherwise it starts a
     * recovery and returns false: a fresh risk query when no reply has succeeded or no answers are
     * held, or the open-OTC-account prompt when a reply said not passed.
     */
    private boolean ensureRiskQueried() {
        boolean internalOnly = false;
        if (riskQueried) {
            if (riskPassed) {
                internalOnly = true;
            } else if (this.riskAnswers != null) {
                promptOpenOtcAccount();
            } else {
                ensureInitialized();
            }
        } else {
            ensureInitialized();
        }
        return internalOnly;
    }

    /**
     * A null flag counts as "1"; any other value, including "" or "0", counts as not open.
     */
    private boolean isYes(String flag) {
        if (flag == null) {
            flag = "1";
        }
        return flag.equals("1");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.otc_menu_layout);
        setSystemUITransparent(true, findViewById(R.id.trade_title), false);
        this.entrustListView = (ListView) findViewById(R.id.otc_market_listView);
        // The scroll listener is attached here before any adapter exists, since the adapter is
        // created by the first non-empty entrust reply.
        this.entrustListView.setOnScrollListener(new EntrustListScrollListener(this));
        this.buyButton = (Button) findViewById(R.id.otcMenu_buy_button);
        this.buyButton.setOnClickListener(new BuyButtonListener(this));
        this.sellButton = (Button) findViewById(R.id.otcMenu_sell_button);
        this.sellButton.setOnClickListener(new SellButtonListener(this));
        this.cancelButton = (Button) findViewById(R.id.otcMenu_cancel_button);
        this.cancelButton.setOnClickListener(new CancelButtonListener(this));
        this.queryButton = (Button) findViewById(R.id.otcMenu_query_button);
        this.queryButton.setOnClickListener(new QueryButtonListener(this));
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. When risk is unknown or not passed only the risk query is
        // sent, and its successful reply reloads the list; otherwise the list is cleared and
        // reloaded directly.
        if (this.resumeRefresh) {
            this.resumeRefresh = false;
            if (!riskQueried || !riskPassed) {
                ensureInitialized();
            } else {
                clearEntrustList();
                queryEntrustList();
            }
        }
        super.onResume();
    }

    /**
     * Account and seat are stored first because the fund-status reply carries neither, yet
     * showConfirmInfo needs them; the callback also receives them.
     */
    void startFundRiskCheck(String accountNo, String seat) {
        this.pendingAccountNo = accountNo;
        this.pendingSeat = seat;
        FxcpRiskChecker.check(this, new FxcpCheckCallback(this, accountNo, seat));
    }

    /**
     * Only the confirm button reaches ConfirmInfoListener with the account and seat; cancel just
     * closes the dialog.
     */
    private void showConfirmInfo(String accountNo, String seat) {
        new AlertDialogBuilder(this)
                .setTitle("确认信息")
                .setMessage(WarnActivity.getRiskAgreementText())
                .setPositiveButton("确定", new ConfirmInfoListener(this, accountNo, seat))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The message says the user has no risk level or it has expired; confirming goes to
     * RiskEvaluationStartListener.
     */
    void promptRiskEvaluation() {
        new AlertDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您还没有风险等级或者风险等级已过期，不允许进行基金交易，是否开始风险等级测评？")
                .setPositiveButton("确定", new RiskEvaluationStartListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled evaluation shows nothing.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // Builds the result text from FxcpRiskConfig.riskType as it stands after the
            // evaluation returned.
            String message = "您的基金风险测评承受能力调查结果如下：\n\t\t风险类型：" + FxcpRiskConfig.riskType + "。";
            new AlertDialogBuilder(this)
                    .setTitle("测评提示")
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .create().show();
        }
    }

    /**
     * The reply goes to the disclosure branch of onResponse, which shows the text in a dialog.
     */
    void queryRiskDisclosure() {
        TradePack[] packs = new TradePack[]{new TradePack(TradeHelper.create("12162").toBytes())};
        sendRequest(new TradeRequest(packs, 21000, this.screenId), this.requestDisclosureCode);
    }

    /**
     * The reply goes to the fund branch of onResponse, where success opens the confirmation for
     * the pending account and seat.
     */
    void queryFundAccountStatus() {
        TradePack[] packs = new TradePack[]{new TradePack(TradeHelper.create("12164").toBytes())};
        sendRequest(new TradeRequest(packs, 21000, this.screenId), this.requestFundCode);
    }

    protected void clearEntrustList() {
        // With no adapter yet nothing happens at all, including no requestPage call; otherwise
        // rows are emptied and redrawn before requestPage(true).
        if (this.entrustAdapter != null) {
            this.entrustAdapter.getItems().clear();
            this.entrustAdapter.notifyDataSetChanged();
            requestPage(true);
        }
    }

    // Replaces the cached column names and field ids for the given function code
    public static void cacheFieldLists(String key, String[] names, String[] ids) {
        // Matches the key against fixed function codes and ignores any other key, while a null key
        // throws. Arrays are stored as given, so passing null makes the matching getter rebuild
        // its defaults; the column and disclosure lists have no getter here and stay null.
        if (key.equals("12693")) {
            productNames = names;
            productIds = ids;
        } else if (key.equals("12699")) {
            entrustNames = names;
            entrustIds = ids;
        } else if (key.equals("12703")) {
            entrustRecordNames = names;
            entrustRecordIds = ids;
        } else if (key.equals("12705")) {
            tradeNames = names;
            tradeIds = ids;
        } else if (key.equals("12709")) {
            extraNames = names;
            extraIds = ids;
        } else if (key.equals("12707")) {
            recordNames = names;
            recordIds = ids;
        } else if (key.equals("12697")) {
            fundNames = names;
            fundIds = ids;
        } else if (key.equals("12711")) {
            columnNames = names;
            columnIds = ids;
        } else if (key.equals("12899")) {
            disclosureNames = names;
            disclosureIds = ids;
        } else if (key.equals("12905")) {
            orderNames = names;
            orderIds = ids;
        }
    }

    public static String[] getProductNames() {
        // Each getter installs a built-in list on first use unless cacheFieldLists already stored
        // one; names and ids are parallel lists of equal length in matching order, such as 风险级别
        // (risk level) beside 3009.
        if (productNames == null) {
            productNames = new String[]{"产品代码", "产品名称", "证券类型", "币种", "每份面值", "当日净值", "风险级别", "产品状态", "基金公司代码", "基金公司", "开户状态", "开户状态说明", "签署状态", "状态说明"};
        }
        return productNames;
    }

    public static String[] getProductIds() {
        if (productIds == null) {
            productIds = new String[]{"6002", "2363", "6001", "1028", "2401", "2421", "3009", "2405", "1115", "1089", "1944", "2383", "1946", "1043"};
        }
        return productIds;
    }

    public static String[] getFundNames() {
        if (fundNames == null) {
            fundNames = new String[]{"基金帐号", "产品代码", "产品名称", "基金状态", "基金净值", "基金份额", "最新市值", "可用份额", "成本价格", "交易冻结", "长期冻结"};
        }
        return fundNames;
    }

    public static String[] getFundIds() {
        if (fundIds == null) {
            fundIds = new String[]{"1114", "6002", "2363", "1123", "1094", "1092", "1065", "1098", "1062", "1275", "1276"};
        }
        return fundIds;
    }

    public static String[] getEntrustNames() {
        if (entrustNames == null) {
            entrustNames = new String[]{"委托日期", "委托时间", "委托编号", "买卖说明", "合同编号", "产品名称", "产品代码", "委托价格", "委托数量", "冻结金额", "成交数量", "成交金额", "撤单数量", "状态说明", "可否撤单"};
        }
        return entrustNames;
    }

    public static String[] getEntrustIds() {
        if (entrustIds == null) {
            entrustIds = new String[]{"1038", "1039", "1042", "1027", "1771", "2363", "6002", "1041", "1040", "1053", "1047", "1049", "1054", "1043", "1214"};
        }
        return entrustIds;
    }

    public static String[] getEntrustRecordNames() {
        if (entrustRecordNames == null) {
            entrustRecordNames = new String[]{"委托日期", "委托时间", "委托编号", "买卖说明", "合同编号", "产品名称", "产品代码", "委托价格", "委托数量", "冻结金额", "成交数量", "成交金额", "撤单数量", "状态说明"};
        }
        return entrustRecordNames;
    }

    public static String[] getEntrustRecordIds() {
        if (entrustRecordIds == null) {
            entrustRecordIds = new String[]{"1038", "1039", "1042", "1027", "1771", "2363", "6002", "1041", "1040", "1053", "1047", "1049", "1054", "1043"};
        }
        return entrustRecordIds;
    }

    public static String[] getTradeNames() {
        if (tradeNames == null) {
            tradeNames = new String[]{"成交日期", "成交时间", "成交编号", "产品代码", "产品名称", "委托日期", "委托编号", "合同编号", "买卖说明", "成交类型", "委托价格", "委托数量", "成交价格", "成交数量", "成交金额", "约定序号"};
        }
        return tradeNames;
    }

    public static String[] getTradeIds() {
        if (tradeIds == null) {
            tradeIds = new String[]{"1045", "1046", "1050", "6002", "2363", "1038", "1042", "1771", "1027", "1294", "1041", "1040", "1048", "1047", "1049", "1347"};
        }
        return tradeIds;
    }

    public static String[] getRecordNames() {
        // Record and extra lists default to empty arrays rather than null, so callers can iterate
        // them without a null check.
        if (recordNames == null) {
            recordNames = new String[0];
        }
        return recordNames;
    }

    public static String[] getRecordIds() {
        if (recordIds == null) {
            recordIds = new String[0];
        }
        return recordIds;
    }

    public static String[] getExtraNames() {
        if (extraNames == null) {
            extraNames = new String[0];
        }
        return extraNames;
    }

    public static String[] getExtraIds() {
        if (extraIds == null) {
            extraIds = new String[0];
        }
        return extraIds;
    }

    public static String[] getOrderNames() {
        // These lists become the table's headers and fields in initData; both hold 20 entries in
        // matching order.
        if (orderNames == null) {
            orderNames = new String[]{"产品代码", "产品名称", "委托数量", "委托价格", "买卖标志", "买卖说明", "席位代码", "约定序号", "联系人", "用户电话", "申报时间", "申报日期", "基金公司代码", "基金公司", "开户状态", "开户状态说明", "签署状态", "状态说明", "风险级别", "产品状态"};
        }
        return orderNames;
    }

    public static String[] getOrderIds() {
        // Holds every key the row handlers read: 1026 beside 买卖标志 (buy/sell flag), 1944 beside
        // 开户状态 (account status), 3009 beside 风险级别 (risk level) and 2405 beside 产品状态 (product
        // status).
        if (orderIds == null) {
            orderIds = new String[]{"6002", "2363", "1040", "1041", "1026", "1027", "1059", "1347", "2325", "1024", "1248", "1442", "1115", "1089", "1944", "2383", "1946", "1043", "3009", "2405"};
        }
        return orderIds;
    }

    static {
        // Every table starts null so its getter fills defaults on first call; only the risk flags
        // and the dialog text fragments get fixed values here.
        riskQueried = false;
        riskPassed = false;
        columnIds = null;
        columnNames = null;
        disclosureIds = null;
        disclosureNames = null;
        entrustRecordIds = null;
        entrustRecordNames = null;
        extraIds = null;
        extraNames = null;
        fundIds = null;
        fundNames = null;
        entrustIds = null;
        entrustNames = null;
        orderIds = null;
        orderNames = null;
        riskPrefixText = "您经过测试的风险能力级别为\"";
        riskLevelSuffixText = "\"，而该OTC产品的风险等级为\"";
        riskContinueText = "\"，超过您的风险级别，是否继续进行委托？";
        buyNeedOpenText = "购买该产品需要开通\"";
        fundNotOpenText = "\"基金账户，您还未开通，是否现在去开？";
        productIds = null;
        productNames = null;
        recordIds = null;
        recordNames = null;
        tradeIds = null;
        tradeNames = null;
    }
}
