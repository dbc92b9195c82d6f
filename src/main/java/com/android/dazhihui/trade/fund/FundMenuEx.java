/*
 * Shows the user's open-end fund holdings as a paged list under an account summary header, with
 * buttons that lead to other fund screens. Each resume resets paging and sends a list request
 * whose reply arrives under id 701. Every successful list reply then sends a summary request whose
 * reply arrives under id 702. httpCompleted handles both replies, filling the holdings list or the
 * header texts. Later pages are requested from onScrollStateChanged once the footer row is the
 * last visible item, so startPosition, totalCount and loading are shared between the scroll and
 * reply paths, and the inner adapter renders each holding with a profit from calcProfitRate.
 */
package com.android.dazhihui.trade.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.TreasureMenu;
import com.android.dazhihui.trade.fund.model.FundHolding;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.BrowserScreen;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.pribevik.changeskin.SkinManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FundMenuEx extends WindowsManager implements View.OnClickListener, AbsListView.OnScrollListener
{
    private TextView totalValueText;
    private TextView treasure1Text;
    private TextView treasure2Text;
    private TextView gotoMarketText;
    private Button purchaseButton;
    private Button automaticButton;
    private Button inquiryButton;
    private Button moreButton;
    private ListView listView;
    private LinearLayout noRecordLayout;
    private View footerView;
    private FundMenuAdapter adapter;
    /**
     * Backing list read directly by the adapter; rows are appended page by page and only cleared
     * when a reply for the first page arrives.
     */
    private List<FundHolding> holdings;
    /**
     * Number of rows in the most recent list reply, which startPosition advances by.
     */
    protected int rowCount = 0;
    protected int spareCount = 0;
    /**
     * Total holdings reported by the server in field "1289"; paging continues only while it
     * exceeds the rows already held.
     */
    protected int totalCount = 0;
    /**
     * Sent as field "1277" on every list request; taken from the configured trade page size.
     */
    private int accountFlag = AppConfig.tradePageSize;
    /**
     * Row offset sent as field "1206" on the next list request; reset to 0 on each resume.
     */
    private int startPosition = 0;
    /**
     * Index of the last visible list position, including the footer row, updated by onScroll and
     * read by onScrollStateChanged.
     */
    private int lastVisibleIndex;
    /**
     * This stops a second page request while one is in flight. It is cleared after an 11907
     * list reply is processed, or when a request fails.
     */
    private boolean loading = false;
    /**
     * Order matters: index 0 fills fundName, 1 balance, 2 available, 3 cost, 4 marketValue, 5
     * state, 6 fundCode, 7 netValue and 8 date when rows are parsed in httpCompleted.
     */
    private String[] columnCodes = {
            "1091",
            "1092",
            "1098",
            "1062",
            "1065",
            "1123",
            "1090",
            "1094",
            "2462",
    };

    @Override
    public void init()
    {
        initViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resetting before the request makes the reply count as a first page, so rows already held
        // are replaced rather than duplicated on every return to this screen.
        resetPaging();
        requestFundList();
    }

    private void initViews()
    {
        // Must be set before any request, since requestFundList and requestSummary pass screenId
        // into each TradeRequest.
        screenId = 3320;
        setContentView(R.layout.openfund_menu_activity);
        setSystemUITransparent(true, findViewById(R.id.openfun_menu_title),false);

        setTradeTitle("开放式基金");

        totalValueText = (TextView) findViewById(R.id.openfund_menu_tatal_value);
        treasure1Text = (TextView) findViewById(R.id.thb1);
        treasure2Text = (TextView) findViewById(R.id.thb2);
        treasure1Text.setOnClickListener(this);
        treasure2Text.setOnClickListener(this);
        gotoMarketText = (TextView) findViewById(R.id.tv_goto_market);
        gotoMarketText.setOnClickListener(this);
        purchaseButton = (Button) findViewById(R.id.openfund_purchase);
        purchaseButton.setOnClickListener(this);
        automaticButton = (Button) findViewById(R.id.openfund_automatic);
        automaticButton.setOnClickListener(this);
        inquiryButton = (Button) findViewById(R.id.openfund_inquiry);
        inquiryButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.openfund_more);
        moreButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.openfun_menu_listview);
        listView.setOnScrollListener(this);
        noRecordLayout = (LinearLayout) findViewById(R.id.openfund_menu_no_record);
        noRecordLayout.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require. It is then
        // hidden and pushed up by a large negative top padding so it takes no visible space.
        footerView = getLayoutInflater().inflate(R.layout.trade_entrust_bottom_more, null);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        footerView.setPadding(0, -1000, 0, 0);

        holdings = new ArrayList<FundHolding>();
        adapter = new FundMenuAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The market link and the empty-state panel both open the same fund market page in the
        // browser screen.
        if(id == R.id.tv_goto_market || id == R.id.openfund_menu_no_record)
        {
            StatisticsTracker.onEvent(getApplicationContext(), "141322");
            Bundle bundle = new Bundle();
            String url = FormatUtils.fundMarketUrl;
            bundle.putInt("api_type", 11);
            bundle.putString("nexturl", url);
            changeTo(BrowserScreen.class, bundle);
        }

        else if (id == R.id.openfund_purchase) {
            StatisticsTracker.onEvent(getApplicationContext(), "141318");//我的开放式基金界面申购
            changeTo(FundEntrustEx.class);
        } else if (id == R.id.openfund_automatic) {
            StatisticsTracker.onEvent(getApplicationContext(), "141319");//我的开放式基金界面定投
            changeTo(FundAIP.class);
        } else if (id == R.id.openfund_inquiry) {
            StatisticsTracker.onEvent(getApplicationContext(), "141320");//我的开放式基金界面查询
            changeTo(FundInquiryEntrustEx.class);
        } else if (id == R.id.openfund_more) {
            StatisticsTracker.onEvent(getApplicationContext(),"141321");
            changeTo(FundMoreMenu.class);
        }
        else if(id == R.id.thb1)
        {
            Bundle bundle = new Bundle();
            // Both treasure labels open TreasureMenu, told apart only by the screenId passed in
            // the bundle (30571 here, 30572 below).
            bundle.putInt("screenId", 30571);
            changeTo(TreasureMenu.class,bundle);
        }
        else if(id == R.id.thb2)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 30572);
            changeTo(TreasureMenu.class,bundle);
        }
    }

    @Override
    public void update()
    {
    }

    @Override
    public void onCreateOptionMenu(Menu menu)
    {
    }

    @Override
    public void onOptionMenuSelect(int menuId)
    {
    }

    @Override
    public void clean()
    {
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void httpCompleted(NetResponse response)
    {
        TradePack[] packs = response.getTradePacks();
        // Replies with this id are dropped before anything else, and the loading flag is left as
        // it was.
        if (response.getRequestId() == -1369)
        {
            return;
        }
        // A reply with no packs counts as a connection failure whatever its id. Clearing loading
        // here lets a later scroll send the page request again.
        if (packs == null)
        {
            loading = false;
            Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT).show();
            toggleEmptyView(false, true);
            return;
        }
        if (response.getRequestId() == 701)
        {
            if (packs == null)
            {
                Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT).show();
                toggleEmptyView(false, true);
                return;
            }
            DataHolder dataHolder = DataHolder.parse(packs[0].getData());
            if (dataHolder.isOk())
            {
                String funcId = dataHolder.getFunctionId();
                if (!TextUtils.isEmpty(funcId) && funcId.equals("11907"))
                {
                    // The summary is refreshed on every list reply for function 11907, including
                    // each later page, before the rows are read.
                    requestSummary();
                    rowCount = dataHolder.getRowCount();
                    totalCount = dataHolder.getInt("1289");
                    // startPosition is still 0 only for the first page after resetPaging, so only
                    // then are old rows discarded; later pages append.
                    if (startPosition == 0 && holdings != null && holdings.size() > 0)
                    {
                        holdings.clear();
                    }
                    // A total of 0 or -1 shows the empty panel. Any positive total shows the list
                    // instead.
                    if(totalCount == 0 || totalCount == -1)
                    {
                        toggleEmptyView(false, true);
                    }
                    if (totalCount > 0)
                    {
                        toggleEmptyView(true, false);
                        // Each reply row becomes one FundHolding, read column by column through
                        // columnCodes.
                        for (int i = 0; i < rowCount; i++)
                        {
                            FundHolding holding = new FundHolding();
                            holding.fundName = dataHolder.getString(i, columnCodes[0]);
                            holding.balance = dataHolder.getString(i, columnCodes[1]);
                            holding.available = dataHolder.getString(i, columnCodes[2]);
                            holding.cost = dataHolder.getString(i, columnCodes[3]);
                            holding.marketValue = dataHolder.getString(i, columnCodes[4]);
                            holding.state = dataHolder.getString(i, columnCodes[5]);
                            holding.fundCode = dataHolder.getString(i, columnCodes[6]);
                            holding.netValue = dataHolder.getString(i, columnCodes[7]);
                            holding.date = dataHolder.getString(i, columnCodes[8]);
                            holdings.add(holding);
                        }
                        // Example: a first reply of 20 rows with a total of 45 moves startPosition
                        // from 0 to 20, so the next scroll request asks from row 20.
                        startPosition += rowCount;
                        footerView.setVisibility(View.GONE);
                        footerView.setPadding(0, -1000, 0, 0);
                        adapter.notifyDataSetChanged();
                    }
                    // Cleared only after a reply for function 11907; other function ids in a 701
                    // reply leave the flag set.
                    loading = false;
                }
            }
            else
            {
                // A failed reply clears loading, shows the server's message and switches to the
                // empty panel.
                loading = false;
                Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT).show();
                toggleEmptyView(false, true);
                return;
            }
        }
        else if (response.getRequestId() == 702)
        {
            if (packs == null)
            {
                Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT).show();
                return;
            }
            DataHolder dataHolder = DataHolder.parse(packs[0].getData());
            if (dataHolder.isOk())
            {
                String funcId = dataHolder.getFunctionId();
                if (!TextUtils.isEmpty(funcId) && funcId.equals("12355"))
                {
                    int count = dataHolder.getRowCount();
                    // With no summary rows, the header keeps whatever it showed before.
                    if (count == 0)
                    {
                        return;
                    }
                    // With a single summary row, it is used directly without checking which
                    // account it belongs to.
                    if (count == 1)
                    {
                        String assets = dataHolder.getString(0, "1848");
                        if (assets == null)
                        {
                            assets = "--";
                        }
                        totalValueText.setText(assets);
                        String str1851 = dataHolder.getString(0, "1851");
                        // A missing or non-numeric value leaves 0.0, which hides the label, the
                        // same as a real zero.
                        double dobule1851 = 0.0;
                        try
                        {
                            dobule1851 = Double.parseDouble(str1851);
                        } catch (Exception e)
                        {
                        }
                        if (dobule1851 != 0.0)
                        {
                            treasure1Text.setText("天汇宝1号：" + str1851);
                            treasure1Text.setVisibility(View.VISIBLE);
                        } else
                        {
                            treasure1Text.setVisibility(View.GONE);
                        }
                        String str2536 = dataHolder.getString(0, "2536");
                        double dobule2536 = 0.0;
                        try
                        {
                            dobule2536 = Double.parseDouble(str2536);
                        } catch (Exception e)
                        {
                        }
                        if (dobule2536 != 0.0)
                        {
                            treasure2Text.setText("天汇宝2号：" + str2536);
                            treasure2Text.setVisibility(View.VISIBLE);
                        } else
                        {
                            treasure2Text.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // With several rows, only the row whose field "1017" equals the current trade
                    // account updates the header. If none match, the header is unchanged; if
                    // several match, the last one wins.
                    for (int i = 0; i < count; i++)
                    {
                        if (dataHolder.getString(i, "1017").equals(TradeConfig2.currentAccount))
                        {
                            String assets = dataHolder.getString(i, "1848");
                            if (assets == null)
                            {
                                assets = "--";
                            }
                            totalValueText.setText(assets);
                            String str1851 = dataHolder.getString(i, "1851");
                            double dobule1851 = 0.0;
                            try
                            {
                                dobule1851 = Double.parseDouble(str1851);
                            } catch (Exception e)
                            {
                            }
                            if (dobule1851 != 0.0)
                            {
                                treasure1Text.setText("天汇宝1号：" + str1851);
                                treasure1Text.setVisibility(View.VISIBLE);
                            } else
                            {
                                treasure1Text.setVisibility(View.GONE);
                            }
                            String str2536 = dataHolder.getString(i, "2536");
                            double dobule2536 = 0.0;
                            try
                            {
                                dobule2536 = Double.parseDouble(str2536);
                            } catch (Exception e)
                            {
                            }
                            if (dobule2536 != 0.0)
                            {
                                treasure2Text.setText("天汇宝2号：" + str2536);
                                treasure2Text.setVisibility(View.VISIBLE);
                            } else
                            {
                                treasure2Text.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            else
            {
                // A failed summary reply only shows the message; the list and loading flag are
                // left as they are.
                Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void httpException(Exception e)
    {
        // Clearing the flag on any network exception lets the next scroll retry the page.
        loading = false;
    }

    private void requestFundList()
    {
        // Requests one page of holdings from offset startPosition; the reply comes back under id
        // 701.
        DataHolder holder = TradeHelper.createRequest("11906").put("1206", startPosition).put("1277", accountFlag);
        TradePack[] pack = new TradePack[]{
                new TradePack(holder.toPackData())
        };
        sendRequest(new TradeRequest(pack, 21000, screenId), 701);
    }

    public void requestSummary()
    {
        // The summary request carries no parameters beyond its function id; its reply comes back
        // under id 702.
        DataHolder holder = TradeHelper.createRequest("12354");
        TradePack[] pack = new TradePack[]{
                new TradePack(holder.toPackData())
        };
        sendRequest(new TradeRequest(pack, 21000, screenId), 702);
    }

    /**
     * Only the pairs (true, false) and (false, true) change anything. Other combinations leave the
     * list, empty panel and market link as they are.
     */
    private void toggleEmptyView(boolean hasData, boolean showEmpty)
    {
        if(hasData && !showEmpty)
        {
            listView.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            gotoMarketText.setVisibility(View.VISIBLE);
        }
        else if(!hasData && showEmpty)
        {
            listView.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            gotoMarketText.setVisibility(View.GONE);
        }
    }

    private void resetPaging()
    {
        startPosition = 0;
        rowCount = 0;
        totalCount = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // The footer sits at index holdings.size(), so the check passes when the footer is the
        // last visible row. Example: with 20 holdings, first visible 12 and 9 visible rows,
        // lastVisibleIndex is 20. A request is then sent only if the scroll has settled, more rows
        // remain and none is in flight.
        if (lastVisibleIndex == holdings.size() && scrollState == SCROLL_STATE_IDLE && totalCount > holdings.size() && !loading)
        {
            loading = true;
            requestFundList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Renders one row per entry of the outer holdings list, so notifyDataSetChanged must follow
     * any change to that list.
     */
    class FundMenuAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;

        public FundMenuAdapter(Context context)
        {
            this.inflater = LayoutInflater.from(context);
        }

        FundMenuEx getOwner()
        {
            return FundMenuEx.this;
        }

        @Override
        public int getCount()
        {
            return holdings.size();
        }

        @Override
        public Object getItem(int paramInt)
        {
            return holdings.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt)
        {
            return paramInt;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            FundItemHolder holder;
            // Rows are inflated once and then recycled. The holder caches the child views so
            // rebinding needs no repeated lookups.
            if (view == null)
            {
                view = inflater.inflate(R.layout.openfund_menu_listview_item, parent, false);
                holder = new FundItemHolder();
                holder.nameText = (TextView) view.findViewById(R.id.openfund_item_name);
                holder.codeText = (TextView) view.findViewById(R.id.openfund_item_code);
                holder.stateText = (TextView) view.findViewById(R.id.openfund_item_state);
                holder.netValueText = (TextView) view.findViewById(R.id.openfund_item_net_value);
                holder.costText = (TextView) view.findViewById(R.id.openfund_item_cost);
                holder.profitText = (TextView) view.findViewById(R.id.openfund_item_profit);
                holder.profitContainer = view.findViewById(R.id.profit_container);
                holder.dateText = (TextView) view.findViewById(R.id.openfund_item_date);
                holder.availableText = (TextView) view.findViewById(R.id.openfund_item_available);
                holder.marketValueText = (TextView) view.findViewById(R.id.openfund_item_market_value);
                holder.purchaseButton = (Button) view.findViewById(R.id.openfund_item_purchase);
                holder.redeemButton = (Button) view.findViewById(R.id.openfund_item_redeem);
                holder.detailButton = (Button) view.findViewById(R.id.cashsteward_detail);
                holder.basicInfoLayout = (LinearLayout) view.findViewById(R.id.openfund_item_basic_info);
                // The skin is applied only when a row is first inflated; recycled rows keep it.
                SkinManager.getInstance().applySkin(view, "skin:openfund_menu_bg:background" + "|" + "skin:color_first_font:textColor" + "|" + "skin:color_second_font:textColor");
                view.setTag(holder);
            }
            else
            {
                holder = (FundItemHolder) view.getTag();
            }
            FundHolding holding = holdings.get(position);
            if(holding != null)
            {
                // Profit is recomputed on every bind from cost, net value and balance rather than
                // stored on the holding.
                String profit = calcProfitRate(holding.cost, holding.netValue, holding.balance);
                holder.nameText.setText(holding.fundName);
                holder.codeText.setText(holding.fundCode);
                holder.stateText.setText(holding.state);
                holder.netValueText.setText(holding.netValue);
                holder.costText.setText(holding.cost);
                holder.profitText.setText(profit);
                holder.availableText.setText(holding.available);
                holder.dateText.setText(holding.date);
                holder.marketValueText.setText(holding.marketValue);
                // "--" means the profit could not be calculated
                if(!"--".equals(profit) && Double.valueOf(profit) < 0.0d)
                {
                    // Below zero uses the fall colour and above zero the rise colour. Zero and
                    // "--" both fall through to the no-change colour.
                    holder.profitText.setTextColor(getResources().getColor(R.color.color_price_fall_font));
                }
                else if(!"--".equals(profit) && Double.valueOf(profit) > 0.0d)
                {
                    holder.profitText.setTextColor(getResources().getColor(R.color.color_price_rise_font));
                }
                else
                {
                    holder.profitText.setTextColor(getResources().getColor(R.color.color_price_no_change_font));
                }

                // Holdings with fund code 952100 show only the detail button and hide the profit
                // area (kept INVISIBLE so the row layout does not shift). All other funds show
                // purchase and redeem.
                if("952100".equals(holding.fundCode))
                {
                    holder.purchaseButton.setVisibility(View.GONE);
                    holder.redeemButton.setVisibility(View.GONE);
                    holder.detailButton.setVisibility(View.VISIBLE);
                    holder.profitContainer.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.purchaseButton.setVisibility(View.VISIBLE);
                    holder.redeemButton.setVisibility(View.VISIBLE);
                    holder.detailButton.setVisibility(View.GONE);
                    holder.profitContainer.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are rebuilt on each bind because a recycled row must point at the holding
            // now in that position.
            holder.basicInfoLayout.setOnClickListener(new FundInfoClickListener(this, holding));
            holder.purchaseButton.setOnClickListener(new FundPurchaseClickListener(this, holding));
            holder.detailButton.setOnClickListener(new CashStewardDetailClickListener(this));
            holder.redeemButton.setOnClickListener(new FundRedeemClickListener(this, holding));
            return view;
        }

        class FundItemHolder
        {
            TextView nameText;
            TextView codeText;
            TextView stateText;
            TextView netValueText;
            TextView costText;
            TextView profitText;
            View profitContainer;
            TextView dateText;
            TextView availableText;
            TextView marketValueText;
            Button purchaseButton;
            Button redeemButton;
            Button detailButton;
            LinearLayout basicInfoLayout;
        }
    }

    /**
     * 计算浮动盈亏
     *
     * @param cost     成本
     * @param nav      净值
     * @param quantity 份额
     * @return 浮动盈亏
     */
    private String calcProfitRate(String cost, String nav, String quantity)
    {
        String profitRate = "--";
        // If any of the three inputs is null or empty, the result stays "--".
        if (!TextUtils.isEmpty(cost) && !TextUtils.isEmpty(nav) && !TextUtils.isEmpty(quantity))
        {
            float costF = Float.valueOf(cost);
            float navF = Float.valueOf(nav);
            float quantityF = Float.valueOf(quantity);
            // This is a profit amount, not a rate. Example: cost "1.000", net value "1.250" and
            // balance "1000" give (1.25 - 1.0) × 1000 = 250, formatted as "250.000".
            float result = (navF - costF) * quantityF;
            // US symbols keep '.' as the decimal separator whatever the device locale, so
            // Double.valueOf in getView can parse the result. The pattern keeps three decimals and
            // at least one integer digit.
            DecimalFormat decimalFormat = new DecimalFormat("##0.000", new DecimalFormatSymbols(Locale.US));
            profitRate = decimalFormat.format(result);
        }
        return profitRate;
    }
}
