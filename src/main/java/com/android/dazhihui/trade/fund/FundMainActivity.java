/*
 * Builds the fund home screen and fills it from two network requests. init wires the views and
 * clicks, loads the saved eye flag into FundAssetStore, and shows the stored total. It then sends
 * an asset summary request and a holding detail request, each with its own callback object. The
 * static bridges onTotalAssetLoaded and onAssetDetailsLoaded pass response arrays to
 * parseTotalAsset, which stores per-tag totals in FundAssetStore, then sums and displays them, and
 * to parseAssetDetails, which appends FundAssetItem rows for the adapter. Taps on the title, the
 * buttons and the list actions switch to other fund screens, passing a fund code where one is
 * known.
 */
package com.android.dazhihui.trade.fund;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.fund.model.FundAssetItem;
import com.android.dazhihui.trade.fund.model.FundAssetStore;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.yyznetapi.FundNetApi;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.ui.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基金主页。
 * 该页通过汇总接口获取各类基金资产合计，并通过明细接口补充单基金数据。
 */
public class FundMainActivity extends WindowsManager implements View.OnClickListener, AssetListAdapter.AssetItemListener {
    private TextView purchaseButton;
    private ImageView eyeIcon;
    private View titleBar;
    private NoScrollListView productList;
    private View marketFooter;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout backButton;
    private List<FundAssetItem> assetList;
    private View totalAssetLayout;
    private TextView totalAssetTip;
    private TextView totalAssetAmount;
    private TextView aipButton;
    private TextView atoneButton;
    private RelativeLayout moreLayout;
    private AssetListAdapter assetAdapter;

    // 供同包的点击与网络回调类访问私有成员。
    static List getAssetList(FundMainActivity activity) {
        // Returns the live list, not a copy, so changes made through it are included in what
        // parseAssetDetails later passes to the adapter.
        return activity.assetList;
    }

    /**
     * These static bridges let classes outside this one pass a response array to the private
     * parsers, which they cannot call directly.
     */
    static void onTotalAssetLoaded(FundMainActivity activity, JSONArray array) {
        activity.parseTotalAsset(array);
    }

    static void onAssetDetailsLoaded(FundMainActivity activity, JSONArray array) {
        activity.parseAssetDetails(array);
    }

    /**
     * 初始化主页数据。
     */
    public void init() {
        // The order matters. initView must run first so that bindClicks and initData find non-null
        // views, and the eye flag set in initData is read by updateEyeIcon. The requests come last
        // so that their results land in views that already exist.
        initView();
        bindClicks();
        initData();
        updateEyeIcon(FundAssetStore.isEyeOpen());
        requestAssetSummary();
        requestAssetDetails();
    }

    private void initView() {
        setContentView(R.layout.fund_main_activity);
        titleBar = findViewById(R.id.fund_main_title);
        TitleBarUtil.setupTitleBar(this, getWindow(), true, true, titleBar, false);
        backButton = titleBar.findViewById(R.id.title_back_new);
        titleText = titleBar.findViewById(R.id.title_name_str);
        rightText = titleBar.findViewById(R.id.title_right_str);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("我的基金");
        rightText.setText("交易记录");
        rightText.setTextColor(Color.parseColor("#309fea"));

        totalAssetLayout = findViewById(R.id.fund_main_total_asset_layout);
        totalAssetTip = totalAssetLayout.findViewById(R.id.financial_total_asset_tip);
        totalAssetTip.setText("基金总资产");

        // This view is looked up in the whole content view rather than inside totalAssetLayout,
        // and then hidden.
        View explainView = findViewById(R.id.financial_total_asset_explain);
        explainView.setVisibility(View.GONE);
        eyeIcon = totalAssetLayout.findViewById(R.id.financial_total_asset_eye);
        totalAssetAmount = totalAssetLayout.findViewById(R.id.financial_total_asset_amount);
        productList = findViewById(R.id.fund_main_no_scroll_list_view);
        purchaseButton = findViewById(R.id.fund_main_purchase);
        aipButton = findViewById(R.id.fund_main_aip);
        atoneButton = findViewById(R.id.fund_main_atone);
        moreLayout = findViewById(R.id.fund_main_more);
    }

    private void bindClicks() {
        eyeIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        aipButton.setOnClickListener(this);
        atoneButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    private void initData() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to visible when the key is absent. Later toggles in onClick change only
        // FundAssetStore and are not written back to these preferences.
        FundAssetStore.setEyeOpen(prefs.getBoolean("FINANCIAL_EYE_STATUS", true));

        // A fresh empty list is created on each init; parseAssetDetails appends to it.
        assetList = new ArrayList<FundAssetItem>();
        assetAdapter = new AssetListAdapter(this, this);
        productList.setAdapter(assetAdapter);
        marketFooter = this.getLayoutInflater().inflate(R.layout.financial_jump_market_item, null);
        productList.addFooterView(marketFooter);
        // The footer gets its own click listener, while taps on asset rows go to
        // AssetItemClickListener.
        marketFooter.setOnClickListener(new MarketJumpClickListener(this));
        productList.setOnItemClickListener(new AssetItemClickListener(this));
    }

    /**
     * update, clean, destroy and both HTTP callbacks are empty; the requests on this page pass
     * their own callback objects to FundNetApi instead.
     */
    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any id not listed matches no branch and does nothing.
        int id = view.getId();
        if (id == R.id.financial_total_asset_eye) {
            // Flips the flag and redraws at once; the new value is held only in FundAssetStore.
            FundAssetStore.setEyeOpen(!FundAssetStore.isEyeOpen());
            updateEyeIcon(FundAssetStore.isEyeOpen());
        } else if (id == R.id.title_back_new) {
            finish();
        } else if (id == R.id.title_right_str) {
            // Each branch opens the screen class it names with no extra data, unlike
            // onAssetAction.
            changeTo(FundInquiryEntrustEx.class);
        } else if (id == R.id.fund_main_purchase) {
            changeTo(FundEntrustEx.class);
        } else if (id == R.id.fund_main_aip) {
            changeTo(FundAIP.class);
        } else if (id == R.id.fund_main_atone) {
            changeTo(FundAtoneEx.class);
        } else if (id == R.id.fund_main_more) {
            changeTo(FundMoreMenu.class);
        }
    }

    @Override
    public void onAssetAction(View view, String code, String action) {
        // An empty action, or any action other than "1" and "2", does nothing. For example, action
        // "2" with code "000001" opens FundEntrustEx with fundCode "000001", and action "1" with
        // code "--" opens FundAtoneEx with codes "".
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("1")) {
                String codes = "";
                // null, empty and "--" all become an empty string, so the target screen always
                // receives a non-null value.
                if (!TextUtils.isEmpty(code) && !code.equals("--")) {
                    codes = code;
                }

                Bundle bundle = new Bundle();
                bundle.putString("codes", codes);
                changeTo(FundAtoneEx.class, bundle);
            } else if (action.equals("2")) {
                String fundCode = "";
                if (!TextUtils.isEmpty(code) && !code.equals("--")) {
                    fundCode = code;
                }

                Bundle bundle = new Bundle();
                bundle.putString("fundCode", fundCode);
                changeTo(FundEntrustEx.class, bundle);
            }

        }
    }

    /**
     * 按隐私开关刷新总资产显示。
     */
    private void updateEyeIcon(boolean visible) {
        // refreshEyeView below has the same body; both mask the amount with fixed text rather than
        // hiding the view.
        if (visible) {
            eyeIcon.setImageResource(R.drawable.white_eye_open);
            totalAssetAmount.setText(FormatUtils.formatAmount(FundAssetStore.getTotalAsset()));
        } else {
            eyeIcon.setImageResource(R.drawable.white_eye_close);
            totalAssetAmount.setText("＊＊＊＊");
        }
    }

    /**
     * 请求资产汇总接口。
     */
    private void requestAssetSummary() {
        // The client account and session are read from the static TradeConfig2 fields when this is
        // called. The third argument is "" here but "2" in the detail request.
        FundNetApi.queryAssetSummary(this,
                TradeHelper.formatClientAccount(TradeConfig2.clientAccount),
                TradeHelper.formatSessionInfo(TradeConfig2.sessionInfo),
                "",
                new AssetSummaryCallback(this));
    }

    /**
     * 解析资产汇总数据。
     *
     * @param response 资产汇总 JSONArray。
     */
    private void parseTotalAsset(JSONArray response) {
        // A null or empty array returns early, so the stored tag totals, the sum and the display
        // all stay as they were.
        if (response != null && response.length() != 0) {
            try {
                for (int index = 0; index < response.length(); ++index) {
                    JSONObject jsonObject = response.getJSONObject(index);
                    // optString returns "" for a missing key, so an entry without PROD_TAG is
                    // skipped. For example, {"PROD_TAG":"3","TOTAL_ASSET":"1200.50"} calls
                    // setTag3Asset(parseAmount("1200.50")).
                    String prodTag = jsonObject.optString("PROD_TAG");
                    String totalAsset = jsonObject.optString("TOTAL_ASSET");
                    if (!TextUtils.isEmpty(prodTag)) {
                        // Only tags "2" to "5" are stored and any other tag is ignored. The last
                        // case has no break, but it ends the switch, so nothing falls through.
                        switch (prodTag) {
                            case "2":
                                FundAssetStore.setTag2Asset(FormatUtils.parseAmount(totalAsset));
                                break;
                            case "3":
                                FundAssetStore.setTag3Asset(FormatUtils.parseAmount(totalAsset));
                                break;
                            case "4":
                                FundAssetStore.setTag4Asset(FormatUtils.parseAmount(totalAsset));
                                break;
                            case "5":
                                FundAssetStore.setTag5Asset(FormatUtils.parseAmount(totalAsset));
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The sum runs after the loop, so any tag missing from this response keeps its earlier
            // value in the total.
            FundAssetStore.sumTotalAsset();
            refreshEyeView(FundAssetStore.isEyeOpen());
        }
    }

    /**
     * 按隐私开关刷新总资产显示。
     */
    private void refreshEyeView(boolean visible) {
        if (visible) {
            eyeIcon.setImageResource(R.drawable.white_eye_open);
            totalAssetAmount.setText(FormatUtils.formatAmount(FundAssetStore.getTotalAsset()));
        } else {
            eyeIcon.setImageResource(R.drawable.white_eye_close);
            totalAssetAmount.setText("＊＊＊＊");
        }
    }

    /**
     * 请求持仓明细接口。
     */
    private void requestAssetDetails() {
        // Only the detail request shows a loading dialog; this method does not dismiss it.
        showNetLoadingDialog();
        FundNetApi.queryAssetDetail(this,
                TradeHelper.formatClientAccount(TradeConfig2.clientAccount),
                TradeHelper.formatSessionInfo(TradeConfig2.sessionInfo),
                "2",
                new AssetDetailCallback(this));
    }

    /**
     * 解析基金持仓明细数据并刷新列表。
     */
    private void parseAssetDetails(JSONArray response) {
        if (response != null && response.length() != 0) {
            try {
                for (int index = 0; index < response.length(); ++index) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // element is skipped, whereas parseTotalAsset uses getJSONObject, which
                    // throws.
                    JSONObject jsonObject = response.optJSONObject(index);
                    if (jsonObject != null) {
                        String assetDetail = jsonObject.optString("ASSET_DETAIL");
                        // ASSET_DETAIL holds a JSON array encoded as a string. A missing key gives
                        // "", and new JSONArray("") throws JSONException. Such an entry is skipped
                        // and parsing continues with the remaining entries.
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(assetDetail);
                        } catch (Exception e) {
                            continue;
                        }
                        // An empty inner array adds no rows.
                        if (jsonArray != null && jsonArray.length() != 0) {
                            for (int innerIndex = 0; innerIndex < jsonArray.length(); ++innerIndex) {
                                JSONObject item = jsonArray.optJSONObject(innerIndex);
                                if (item != null) {
                                    // Each field is copied with optString, so a missing key
                                    // becomes "" and a non-string value becomes its string form.
                                    FundAssetItem fundAssetItem = new FundAssetItem();
                                    fundAssetItem.setFundName(item.optString("FUND_NAME"));
                                    fundAssetItem.setFundCode(item.optString("FUND_CODE"));
                                    fundAssetItem.setMarketValue(item.optString("MARKET_VALUE"));
                                    fundAssetItem.setMoneyType(item.optString("MONEY_TYPE"));
                                    fundAssetItem.setExpectedRevenueRate(item.optString("EXPECTED_REVENUE_RATE"));
                                    fundAssetItem.setExpireRate(item.optString("EXPIRE_RATE"));
                                    fundAssetItem.setEnableShares(item.optString("ENABLE_SHARES"));
                                    fundAssetItem.setCurrentShare(item.optString("CURRENT_SHARE"));
                                    fundAssetItem.setCostPrice(item.optString("COST_PRICE"));
                                    fundAssetItem.setNav(item.optString("NAV"));
                                    fundAssetItem.setNavDate(item.optString("NAV_DATE"));
                                    fundAssetItem.setBusinessAmount(item.optString("BUSINESS_AMOUNT"));
                                    fundAssetItem.setBusinessBalance(item.optString("BUSINESS_BALANCE"));
                                    fundAssetItem.setIncomeBalance(item.optString("INCOME_BALANCE"));
                                    fundAssetItem.setProdTag(item.optString("PROD_TAG"));
                                    fundAssetItem.setBuyDate(item.optString("BUY_DATE"));
                                    fundAssetItem.setEndDate(item.optString("END_DATE"));
                                    fundAssetItem.setNextOpenDate(item.optString("NEXT_OPEN_DATE"));
                                    fundAssetItem.setAssetValue(item.optString("ASSET_VALUE"));
                                    // Rows are appended and the list is never cleared here, so
                                    // rows from successive calls accumulate.
                                    assetList.add(fundAssetItem);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The adapter gets the same list instance each time, and notifyDataSetChanged redraws
            // the rows.
            assetAdapter.setData(assetList);
            assetAdapter.notifyDataSetChanged();
        }
    }

}
