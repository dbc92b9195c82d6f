/*
 * Shows the holdings of one wealth-product category, chosen by an intent extra, with a total that
 * can be shown or masked. init builds the views, reads the source, maps it to a category and then
 * requests that category's asset detail from FundNetApi. The response's nested JSON is flattened
 * into FundAssetItem objects that are appended to listData and pushed to the adapter. The total
 * comes from FundAssetStore rather than from the list, and the show/hide flag is shared through
 * FundAssetStore and saved in SharedPreferences. Clicks on rows, actions, the footer and the title
 * bar route to other screens by product code or action value.
 */
package com.android.dazhihui.trade.fund;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.TreasureMenu;
import com.android.dazhihui.trade.cashsteward.SessionState;
import com.android.dazhihui.trade.fund.model.FundAssetItem;
import com.android.dazhihui.trade.fund.model.FundAssetStore;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.yyznetapi.FundNetApi;
import com.android.dazhihui.yyznetapi.ResponseListener;
import com.pribevik.app.R;
import com.pribevik.supportlib.ui.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinancialDetailActivity extends WindowsManager implements View.OnClickListener, AssetListAdapter.AssetItemListener {
    /**
     * Read from the "KEY_FINANCIAL_PAGE_SOURCE" extra; it stays null when there is no intent, no
     * extras or no such key.
     */
    private String fundSource;
    private View titleView;
    private LinearLayout backBtn;
    private TextView titleName;
    private TextView netWorthHistory;
    private View advListView;
    private TextView totalAssetTv;
    private ImageView eye;
    private TextView totalAsset;
    private LinearLayout financialDetailTip;
    private NoScrollListView advancedListView;
    private AssetListAdapter advancedAdapter;
    private List<FundAssetItem> listData;
    /**
     * Category code sent with the request and used to pick the total. Only sources "3", "4" and
     * "5" set it, so any other source leaves it null, no request is made and the total shows "--".
     */
    private String leichaType;

    @Override
    public void init() {
        // The order matters: initTypeData writes into views that initView creates, it maps the
        // fundSource that initParams reads, and initData returns early unless initTypeData has set
        // leichaType.
        initView();
        initParams();
        initTypeData();
        initData();
    }

    private void initTypeData() {
        if (fundSource != null && !TextUtils.isEmpty(fundSource)) {
            // An unknown value falls through the switch, leaving the layout's default title and
            // tip visibility in place.
            switch (fundSource) {
                case "3":
                    leichaType = "3";
                    totalAssetTv.setText("活期理财总资产(元)");
                    financialDetailTip.setVisibility(View.GONE);
                    titleName.setText("活期理财");
                    break;
                case "4":
                    leichaType = "4";
                    totalAssetTv.setText("定期理财总资产(元)");
                    financialDetailTip.setVisibility(View.GONE);
                    titleName.setText("定期理财");
                    break;
                case "5":
                    leichaType = "5";
                    totalAssetTv.setText("高端理财总资产(元)");
                    // The high-end category is the only one that shows financialDetailTip.
                    financialDetailTip.setVisibility(View.VISIBLE);
                    titleName.setText("高端理财");
                    break;
            }
        }
    }

    private void initData() {
        // With no category, nothing is requested and the list keeps what it held.
        if (leichaType == null || TextUtils.isEmpty(leichaType)) {
            return;
        }
        // parseJsonData only appends, so the list is created or emptied before each request to
        // keep a reload from duplicating rows.
        if (listData == null) {
            listData = new ArrayList<FundAssetItem>();
        } else if (listData.size() != 0) {
            listData.clear();
        }
        // The dialog is dismissed in both the error and the success callback.
        showNetLoadingDialog();
        FundNetApi.queryAssetDetail(this, TradeHelper.getAccountParam(TradeConfig2.accountKey), TradeHelper.getSessionParam(TradeConfig2.sessionKey),
                leichaType, new ResponseListener() {
                    // Only a non-empty message is shown as a toast. The adapter is not refreshed
                    // on error.
                    public void onError(String s) {
                        dismissNetLoadingDialog();
                        if (!TextUtils.isEmpty(s)) {
                            Toast.makeText(FinancialDetailActivity.this, s, Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void onSuccess(JSONObject jsonobject) {
                        dismissNetLoadingDialog();
                        if (jsonobject != null) {
                            // optJSONArray gives null when "list" is missing or is not an array,
                            // and parseJsonData then returns at once.
                            parseJsonData(jsonobject.optJSONArray("list"));
                        }
                    }
                });
    }




    /**
     * The response is a "list" array whose entries each carry an ASSET_DETAIL string that holds a
     * JSON array of products. Every product object becomes one FundAssetItem. For example, two
     * entries holding 2 and 3 products add 5 items, in that order.
     */
    private void parseJsonData(JSONArray jsonarray) {

        // The early return skips the adapter update, so an empty response leaves the adapter
        // showing its previous data.
        if (jsonarray == null || jsonarray.length() == 0) {
            return;
        }
        // 解析异常时保留已解析的数据
        try {
            int loopCount = jsonarray.length();
            for (int statementIndex = 0; statementIndex < loopCount; statementIndex++) {
                // optJSONObject gives null for elements that are not objects, and those elements
                // are skipped.
                JSONObject jsonobject = jsonarray.optJSONObject(statementIndex);
                if (jsonobject == null) {
                    continue;
                }
                // optString gives "" when the key is absent, and new JSONArray("") then throws.
                // That entry is skipped and the remaining entries are still parsed.
                String assetdetail = jsonobject.optString("ASSET_DETAIL");
                JSONArray jsonarrayInner;
                try {
                    jsonarrayInner = new JSONArray(assetdetail);
                } catch (Exception e) {
                    continue;
                }
                if (jsonarrayInner == null || jsonarrayInner.length() == 0) {
                    continue;
                }
                int j = jsonarrayInner.length();

                for (int k = 0; k < j; k++) {
                    JSONObject jsonobjectInner = jsonarrayInner.optJSONObject(k);
                    if (jsonobjectInner != null) {
                        FundAssetItem info = new FundAssetItem();
                        // optString returns "" for a missing key, so each setter receives a string
                        // and never null.
                        info.setFundName(jsonobjectInner.optString("FUND_NAME"));
                        info.setFundCode(jsonobjectInner.optString("FUND_CODE"));
                        info.setMarketValue(jsonobjectInner.optString("MARKET_VALUE"));
                        info.setMoneyType(jsonobjectInner.optString("MONEY_TYPE"));
                        info.setExpectedRevenueRate(jsonobjectInner.optString("EXPECTED_REVENUE_RATE"));
                        info.setExpireRate(jsonobjectInner.optString("EXPIRE_RATE"));
                        info.setEnableShares(jsonobjectInner.optString("ENABLE_SHARES"));
                        info.setCurrentShare(jsonobjectInner.optString("CURRENT_SHARE"));
                        info.setCostPrice(jsonobjectInner.optString("COST_PRICE"));
                        info.setNav(jsonobjectInner.optString("NAV"));
                        info.setNavDate(jsonobjectInner.optString("NAV_DATE"));
                        info.setBusinessAmount(jsonobjectInner.optString("BUSINESS_AMOUNT"));
                        info.setBusinessBalance(jsonobjectInner.optString("BUSINESS_BALANCE"));
                        info.setIncomeBalance(jsonobjectInner.optString("INCOME_BALANCE"));
                        info.setProdTag(jsonobjectInner.optString("PROD_TAG"));
                        info.setBuyDate(jsonobjectInner.optString("BUY_DATE"));
                        info.setEndDate(jsonobjectInner.optString("END_DATE"));
                        info.setNextOpenDate(jsonobjectInner.optString("NEXT_OPEN_DATE"));
                        info.setAssetValue(jsonobjectInner.optString("ASSET_VALUE"));
                        listData.add(info);
                    }

                }
            }

        } catch (Exception ignored) {
        }

        // This is reached after a full parse or after an exception escapes the outer loop; in the
        // second case only the items added before the failure are shown.
        advancedAdapter.setData(listData);
        advancedAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is read again on every resume, so a change to FundAssetStore made elsewhere
        // shows up when the user returns to this screen.
        updateEyeStatus(FundAssetStore.isEyeOpen());
    }

    private void updateEyeStatus(boolean show) {
        if (show) {
            eye.setImageResource(R.drawable.white_eye_open);
            // A null category is mapped to "" because switching on a null String throws a
            // NullPointerException; "" then falls to the default, which shows "--".
            switch (leichaType == null ? "" : leichaType) {
                case "3":
                    totalAsset.setText(FormatUtils.formatAmount(FundAssetStore.getDemandAsset()));
                    break;
                case "4":
                    totalAsset.setText(FormatUtils.formatAmount(FundAssetStore.getFixedAsset()));
                    break;
                case "5":
                    totalAsset.setText(FormatUtils.formatAmount(FundAssetStore.getHighEndAsset()));
                    break;
                default:
                    totalAsset.setText("--");
                    break;
            }
        } else {
            eye.setImageResource(R.drawable.white_eye_close);
            // When hidden, the amount is replaced by a fixed mask whatever the category is.
            totalAsset.setText("＊＊＊＊");
        }
    }

    private void initView() {
        // 加载理财详情页布局
        setContentView(R.layout.financial_advanced_activity);
        // initTitle
        titleView = findViewById(R.id.financial_advanced_title);
        TitleBarUtil.setupTitleBar(this, getWindow(), true, true, titleView, false);

        // 左侧返回按钮
        backBtn = (LinearLayout) titleView.findViewById(R.id.title_back_new);
        backBtn.setOnClickListener(this);
        // 标题内容
        titleName = (TextView) titleView.findViewById(R.id.title_name_str);
        // 右侧动作元素
        netWorthHistory = (TextView) titleView.findViewById(R.id.title_right_str);
        // 配置交易记录点击事件
        netWorthHistory.setOnClickListener(this);
        netWorthHistory.setText("交易记录");
        netWorthHistory.setTextColor(Color.parseColor("#309fea"));
        netWorthHistory.setVisibility(View.VISIBLE);

        // 总资产
        advListView = findViewById(R.id.financial_advanced_total_asset);
        totalAssetTv = (TextView) advListView.findViewById(R.id.financial_total_asset_tip);
        View totalAssetShowIcon = advListView.findViewById(R.id.financial_total_asset_explain);
        // The explanation icon in the total-asset block is always hidden on this screen.
        totalAssetShowIcon.setVisibility(View.GONE);
        eye = (ImageView) advListView.findViewById(R.id.financial_total_asset_eye);
        eye.setOnClickListener(this);
        // totalAsset is looked up from the activity root, not from inside advListView.
        totalAsset = (TextView) findViewById(R.id.financial_total_asset_amount);
        financialDetailTip = (LinearLayout) findViewById(R.id.financial_detail_tip);

        initAdvancedListView();

    }

    private View advancedFooterView;

    private void initAdvancedListView() {
        // listView的footer
        advancedFooterView = getLayoutInflater().inflate(R.layout.financial_jump_market_item, null);
        // 配置listView和adapter
        advancedListView = (NoScrollListView) findViewById(R.id.financial_advanced_list_view);
        // The footer is added before setAdapter, an order that ListView required before API 19.
        advancedListView.addFooterView(advancedFooterView);
        advancedAdapter = new AssetListAdapter(this);
        advancedAdapter.setAssetItemListener(this);
        advancedListView.setAdapter(advancedAdapter);

        // 配置listView点击跳转市场
        advancedFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 弹出市场页面
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 46420);
                bundle.putInt("smartFav", 1);
                changeTo(ZXBondIndex.class, bundle);
            }

        });
        // 配置listView点击事件
        advancedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added, so the item position is used directly as the index into
                // listData.
                FundAssetItem fundInfo = listData.get(position);
                if (fundInfo != null) {
                    String fundCode = fundInfo.getFundCode();
                    if (!TextUtils.isEmpty(fundCode)) {
                        jumpToPage(fundCode);
                    }
                }
            }
        });

    }

    // 按产品代码跳转到对应页面
    private void jumpToPage(String code) {
        if (TextUtils.isEmpty(code))
            return;
        // The checks run in order and the first match wins. A code such as "205001" opens
        // TreasureMenu, a code starting with "132005" opens it on the other screen id, exactly
        // "952100" starts SessionState, and any other code goes through the FormatUtils checks.
        if (code.startsWith("205"))
        {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 30571);
            changeTo(TreasureMenu.class, bundle);
        } else if (code.startsWith("132005"))
        {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 30572);
            changeTo(TreasureMenu.class, bundle);
        } else if (code.equals("952100"))
        {
            // It is started with an empty argument array.
            SessionState.start(this, new String[0]);
        } else if (FormatUtils.isUnsupportedProduct(code)) {
            Toast.makeText(this, "该产品暂不支持详情查看", Toast.LENGTH_SHORT).show();
        } else {
            // Any code that is not rejected above opens a URL that FormatUtils builds from the
            // code, an empty string and 1.
            String nexturl = FormatUtils.buildProductUrl(code, "", 1);
            Bundle bundle = new Bundle();
            bundle.putString("nexturl", nexturl);
            changeTo(BrowserScreen.class, bundle);
        }
    }

    private void initParams() {
        // 上次页面的源
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                fundSource = bundle.getString("KEY_FINANCIAL_PAGE_SOURCE");
            }
        }
    }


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
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_back_new) {
            // The back button only finishes this activity.
            finish();
        } else if (viewId == R.id.financial_total_asset_eye) {
            // 记录明密文状态
            boolean status = FundAssetStore.isEyeOpen();
            // The stored flag is flipped in SharedPreferences, where apply writes in the
            // background, then in FundAssetStore for the rest of the app, and the total is redrawn
            // at once.
            if (status) {
                // 保存秘文状态
                SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                config.edit().putBoolean("FINANCIAL_EYE_STATUS", false).apply();
                FundAssetStore.setEyeOpen(false);
                updateEyeStatus(false);
            } else {
                SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                config.edit().putBoolean("FINANCIAL_EYE_STATUS", true).apply();
                FundAssetStore.setEyeOpen(true);
                updateEyeStatus(true);
            }
        } else if (viewId == R.id.title_right_str) {
            // 根据fundSource 判断是哪一种理财跳转不同的交易记录界面
            if (!TextUtils.isEmpty(fundSource) && fundSource.equals("3")) {
                changeTo(com.android.dazhihui.trade.fund.FundInquiryEntrustEx.class);
            }else{
                String nexturl = com.android.dazhihui.trade.fund.FormatUtils.tradeRecordUrl;
                Bundle bundle = new Bundle();
                bundle.putString("nexturl", nexturl);
                changeTo(BrowserScreen.class, bundle);

            }

        }
    }

    @Override
    public void onAssetAction(View v, String code, String action) {

        // Action "1" opens FundAtoneEx under the key "codes", and action "2" opens FundEntrustEx
        // under the key "fundCode". Any other action does nothing.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("1")) {
                String codes = "";
                // An empty code or the "--" placeholder is passed on as "".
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
}
