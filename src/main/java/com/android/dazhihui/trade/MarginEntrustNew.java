/*
 * A margin-trading order screen that shows its pages in a ViewPager and its position, contract and
 * watched-stock rows in list views. Each row list is a field of the outer class, read directly by
 * its BaseAdapter and by the row-click listener. Tapping a row clears the paging and sort state,
 * returns the pager to its first page and copies the row's stock code into the code input. The
 * list that code comes from depends on entrustType. Two background threads keep timing flags: one
 * counts 500 ms ticks until the screen is flagged destroyed, the other sets a flag every 10 s.
 * Lifecycle, network, menu, click, pager and scroll handling are declared native and have no Java
 * bodies here.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.freestock.StockGroup;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.widget.LoadingDialog;
import com.obravan.dazhihui.R;
import com.pribevik.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen registers itself as pager, click, list-scroll and quote listener. Every one of those
 * callbacks below is a native method.
 */
public class MarginEntrustNew extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AbsListView.OnScrollListener, QuoteUpdater.QuoteListener {
    private TextView stockValueLabel;
    private TextView shareLabel;
    private TextView priceLabel;
    private TextView feeLabel;
    private TextView rateLabel;
    private TextView positionLabel;
    private TextView pnlLabel;
    private TextView costLabel;
    private TextView ratioLabel;
    private TextView countLabel;
    private TextView dateLabel;
    private TextView timeLabel;
    private TextView statusLabel;
    private TextView amountLabel;
    private TextView profitLabel;
    private View contentView;
    private ImageView arrowIcon;
    private TextView headerLabel;
    private TextView codeLabel;
    private String[] stockNames;
    private String currentName;
    private String currentCode;
    private String tradeDate;
    private int selectedTab;
    private String orderPrice;
    private String orderCount;
    public String stockCode;
    private TextView limitLabel;
    private TextView balanceLabel;
    private ViewPager viewPager;
    private View tabBuy;
    private View tabSell;
    private View tabCancel;
    private View tabQuery;
    private View tabPosition;
    private View tabContract;
    private View tabFootprint;
    private View tabHistory;
    private int pageIndex;
    private ListView footprintListView;
    private ListView positionListView;
    private ListView contractListView;
    private int marketType;
    private boolean isSelectingRow;
    /**
     * Rows for PositionAdapter and for the click listener when the entrust type is 102 or 302. The
     * adapter calls size() without a null check, so the list must be assigned before the adapter
     * is attached.
     */
    private ArrayList<PositionInfo> positionList;
    private PositionAdapter positionAdapter;
    private int refreshCount;
    private int retryCount;
    private FootprintAdapter footprintAdapter;
    private ContractAdapter contractAdapter;
    private int selectedRow;
    private LinearLayout headerLayout;
    private TimerThread timerThread;
    private String stockName;
    private String accountName;
    private boolean isQuerying;
    private boolean isSyncing;
    private boolean isNeedRefresh;
    private String headerTitle;
    private String subTitle;
    private PollThread pollThread;
    private int pollCounter;
    private int pollLimit;
    private String priceText;
    private String codeText;
    /**
     * PollThread compares this value with lastQuery on tick 6 using pendingQuery.equals. It must
     * therefore be non-null whenever polling reaches that tick.
     */
    private String pendingQuery;
    private String lastQuery;
    private String filterText;
    private String searchText;
    private TradeRequest tradeRequest;
    private ArrayAdapter<String> spinnerAdapter;
    private String[] sortItems;
    private String accountNo;
    private List<Map<String, Object>> rowData;
    private String[] columnTitles;
    private boolean isContractMode;
    /**
     * Rows for ContractAdapter and for the click listener when the entrust type is 305 or 306. The
     * list must be assigned before its adapter is counted.
     */
    private ArrayList<ContractInfo2> contractList;
    private String[] tabNames;
    private int stockIndex;
    protected int refreshInterval;
    private String pendingCode;
    private int pageSize;
    private int totalPages;
    private SkinManager skinHelper;
    private int dialogType;
    private View popupContent;
    private PopupWindow popupWindow;
    private View popupAnchor;
    private ListView popupList;
    private BaseAdapter popupAdapter;
    private List<StockGroup> stockGroups;
    private StockGroup selectedGroup;
    private TextView titleLabel;
    private ImageView statusIcon;
    /**
     * Quotes are keyed by the full code, prefix included, exactly as stored in footprintCodes. A
     * code with no entry is drawn from a placeholder instead.
     */
    private HashMap<String, MyStockInfo> stockInfoMap;
    /**
     * Watched-stock codes, each carrying two leading characters that the list and the click
     * listener strip off. A null list counts as empty in FootprintAdapter.getCount.
     */
    private List<String> footprintCodes;
    private QuoteUpdater quoteUpdater;
    private LinearLayout emptyLayout;
    private int pageNo;
    private TextView bidLabel;
    private TextView askLabel;
    private TextView highLabel;
    private TextView lowLabel;
    private String[] buttonLabels;
    private String[] menuItems;
    private TextView lastPriceLabel;
    private ImageView warningIcon;
    private String lastSelectedCode;
    private int sortOrder;
    /**
     * This is the only loop condition of PollThread. The thread keeps ticking for as long as this
     * stays false.
     */
    private boolean isDestroyed;
    private int queryPage;
    private int maxPage;
    private int requestId;
    private Button queryButton;
    private Button submitButton;
    private LoadingDialog loadingDialog;
    /**
     * Selects which list a tapped row is read from. 101, 301 and 304 use footprintCodes, 102 and
     * 302 use positionList, and 305 and 306 use contractList. Any other value leaves the code
     * input untouched.
     */
    private int entrustType;
    private ImageView refreshIcon;
    private TextView infoLabel;
    private TextView noteLabel;
    private double totalAssets;
    protected int pageCount;
    private int currentPage;
    private int selectedIndex;
    private Spinner accountSpinner;
    private boolean isPageLoaded;
    private TextView hintLabel;
    private EditText codeInput;
    private EditText priceInput;
    private EditText amountInput;
    private EditText quantityInput;
    private TextView assetsLabel;
    private TextView marketValueLabel;
    private TextView totalProfitLabel;
    private TextView availableFundsLabel;
    private TextView marginLabel;
    private TextView debtLabel;
    private TextView creditLabel;
    private TextView buyingPowerLabel;
    private TextView cashLabel;
    private TextView frozenLabel;
    private TextView equityLabel;
    private TextView riskLabel;
    private TextView maxBuyLabel;
    private TextView maxSellLabel;

    /**
     * Caches the five text views of one entrust_contract_item row. A recycled row then skips the
     * findViewById lookups.
     */
    public static class ContractViewHolder {
        public TextView name;
        public TextView code;
        public TextView newest;
        public TextView returnCount;
        public TextView dueDate;
    }

    public static class FootprintViewHolder {
        public TextView name;
        public TextView code;
        public TextView newest;
        public TextView rose;
        public TextView upAndDown;
        public TextView highest;
        public TextView lowest;
        public TextView loan;
    }

    /**
     * One position row whose values are already formatted strings. color tints the six numeric
     * columns, but not name or marketValue.
     */
    public class PositionInfo {
        public String code;
        public String name;
        public String marketValue;
        public String shareNumbers;
        public String shareAvailable;
        public String totalFloatProfit;
        public String profitPercentage;
        public String cost;
        public String curPrice;
        public int color;

        public PositionInfo() {
        }
    }

    /**
     * Holds the eight text views of an entrust_position_item row. They are found once, when the
     * row is first inflated.
     */
    public static class PositionViewHolder {
        public TextView name;
        public TextView marketValue;
        public TextView shareNumbers;
        public TextView shareAvailable;
        public TextView curPrice;
        public TextView totalFloatProfit;
        public TextView profitPercentage;
        public TextView cost;
    }

    /**
     * Wakes every 10 s and sets timedOut after each sleep. running is only checked after a sleep
     * ends, so stopLoop can take up to 10 s to end the thread.
     */
    class TimerThread extends Thread {
        private boolean running = true;
        private boolean timedOut = false;

        TimerThread() {
        }

        public void stopLoop() {
            this.running = false;
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            while (this.running) {
                try {
                    // An interrupt lands in the catch, which only prints it. The loop then carries
                    // on, so an interrupt just shortens the current wait.
                    Thread.sleep(10000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is set after every sleep, the first included, and is never cleared in
                // this class. It therefore stays true from about 10 s after start onward.
                this.timedOut = true;
            }
        }
    }

    /**
     * One contract row, with all fields shown verbatim by ContractAdapter.
     */
    public class ContractInfo2 {
        public String name;
        public String code;
        public String newest;
        public String returnCount;
        public String dueDate;

        public ContractInfo2() {
        }
    }

    /**
     * Serves a fixed list of page views that are created elsewhere and never rebuilt.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            return this.pages.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough to match a view to its key.
            return view == object;
        }

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(this.pages.get(position));
        }

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(this.pages.get(position), 0);
            // Adding at index 0 puts the page first among the container's children. The same view
            // object is returned, which is why destroyItem can remove it by position.
            return this.pages.get(position);
        }
    }

    class ContractAdapter extends BaseAdapter {
        ContractAdapter() {
        }

        @Override // android.widget.Adapter
        public int getCount() {
            return MarginEntrustNew.this.contractList.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return MarginEntrustNew.this.contractList.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart. The click listener indexes
            // the list by position instead.
            return 0L;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ContractViewHolder holder;
            View view;
            if (convertView == null) {
                // The layout is inflated without a parent. The row root therefore gets no layout
                // params from the list at this point.
                view = MarginEntrustNew.this.getLayoutInflater().inflate(R.layout.entrust_contract_item, null);
                holder = new ContractViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.code = (TextView) view.findViewById(R.id.code);
                holder.newest = (TextView) view.findViewById(R.id.newest);
                holder.returnCount = (TextView) view.findViewById(R.id.returncount);
                holder.dueDate = (TextView) view.findViewById(R.id.duedate);
                view.setTag(holder);
                // The skin background is applied only to newly inflated rows. Recycled rows keep
                // the one they already have.
                SkinManager.getInstance().applySkin(view, "skin:trade_item_selector:background");
            } else {
                holder = (ContractViewHolder) convertView.getTag();
                view = convertView;
            }
            ContractInfo2 info = MarginEntrustNew.this.contractList.get(position);
            // A null entry is skipped, so the row keeps whatever text its view already shows.
            if (info != null) {
                holder.name.setText(info.name);
                holder.code.setText(info.code);
                holder.newest.setText(info.newest);
                holder.returnCount.setText(info.returnCount);
                holder.dueDate.setText(info.dueDate);
            }
            return view;
        }
    }

    /**
     * Counts 500 ms iterations in tick and elapsedTicks until the screen is flagged destroyed.
     * Each flag is set when its counter equals an exact value.
     */
    class PollThread extends Thread {
        public int tick = 0;
        public boolean isPolling = false;
        public boolean needsRefresh = false;
        public int elapsedTicks = 0;
        public boolean isTimeout = false;

        PollThread() {
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            while (!MarginEntrustNew.this.isDestroyed) {
                // Example: with isPolling true and tick starting at 0, the seventh pass sees tick
                // 6, about 3 s in. The refresh flag is raised only if the query has changed since
                // the last copy. The test uses equality on a counter that only grows, so it fires
                // at most once per count from 0.
                if (this.isPolling && this.tick == 6 && !MarginEntrustNew.this.pendingQuery.equals(MarginEntrustNew.this.lastQuery)) {
                    this.needsRefresh = true;
                    MarginEntrustNew.this.lastQuery = MarginEntrustNew.this.pendingQuery;
                }
                // Starting from 0, elapsedTicks reaches 10 on the eleventh pass, about 5 s later.
                // isTimeout then stays true, since nothing here clears it.
                if (this.elapsedTicks == 10) {
                    this.isTimeout = true;
                }
                try {
                    // An interrupt is swallowed and only ends this sleep early. Both counters
                    // still advance on that pass.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                }
                this.tick++;
                this.elapsedTicks++;
            }
        }
    }

    class PositionAdapter extends BaseAdapter {
        PositionAdapter() {
        }

        @Override // android.widget.Adapter
        public int getCount() {
            return MarginEntrustNew.this.positionList.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return MarginEntrustNew.this.positionList.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return 0L;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            PositionViewHolder holder;
            View view;
            if (convertView == null) {
                view = MarginEntrustNew.this.getLayoutInflater().inflate(R.layout.entrust_position_item, null);
                holder = new PositionViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.marketValue = (TextView) view.findViewById(R.id.market_value);
                holder.totalFloatProfit = (TextView) view.findViewById(R.id.total_float_profit);
                holder.profitPercentage = (TextView) view.findViewById(R.id.profit_percentage);
                holder.shareNumbers = (TextView) view.findViewById(R.id.share_numbers);
                holder.shareAvailable = (TextView) view.findViewById(R.id.share_avaliable);
                holder.cost = (TextView) view.findViewById(R.id.cost);
                holder.curPrice = (TextView) view.findViewById(R.id.cur_price);
                view.setTag(holder);
                SkinManager.getInstance().applySkin(view, "skin:trade_item_selector:background");
            } else {
                holder = (PositionViewHolder) convertView.getTag();
                view = convertView;
            }
            PositionInfo info = MarginEntrustNew.this.positionList.get(position);
            holder.name.setText(info.name);
            holder.marketValue.setText(info.marketValue);
            holder.shareNumbers.setText(info.shareNumbers);
            // The same row colour is applied to the share counts, price, float profit, percentage
            // and cost. The name and market value keep their layout colours.
            holder.shareNumbers.setTextColor(info.color);
            holder.shareAvailable.setText(info.shareAvailable);
            holder.shareAvailable.setTextColor(info.color);
            holder.curPrice.setText(info.curPrice);
            holder.curPrice.setTextColor(info.color);
            holder.totalFloatProfit.setText(info.totalFloatProfit);
            holder.totalFloatProfit.setTextColor(info.color);
            holder.profitPercentage.setText(info.profitPercentage);
            holder.profitPercentage.setTextColor(info.color);
            holder.cost.setText(info.cost);
            holder.cost.setTextColor(info.color);
            return view;
        }
    }

    class FootprintAdapter extends BaseAdapter {
        FootprintAdapter() {
        }

        @Override // android.widget.Adapter
        public int getCount() {
            // A null code list is reported as zero rows, so the list shows nothing instead of
            // failing in getCount.
            if (MarginEntrustNew.this.footprintCodes != null) {
                return MarginEntrustNew.this.footprintCodes.size();
            }
            return 0;
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return MarginEntrustNew.this.footprintCodes.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return 0L;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            FootprintViewHolder holder;
            View view;
            if (convertView == null) {
                view = MarginEntrustNew.this.getLayoutInflater().inflate(R.layout.entrust_footprint_item, null);
                holder = new FootprintViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.code = (TextView) view.findViewById(R.id.code);
                holder.newest = (TextView) view.findViewById(R.id.newest);
                holder.rose = (TextView) view.findViewById(R.id.rose);
                holder.upAndDown = (TextView) view.findViewById(R.id.upanddown);
                holder.highest = (TextView) view.findViewById(R.id.highest);
                holder.lowest = (TextView) view.findViewById(R.id.lowest);
                holder.loan = (TextView) view.findViewById(R.id.loan);
                view.setTag(holder);
                SkinManager.getInstance().applySkin(view, "skin:trade_item_selector:background");
            } else {
                holder = (FootprintViewHolder) convertView.getTag();
                view = convertView;
            }
            String code = MarginEntrustNew.this.footprintCodes.get(position);
            MyStockInfo info = MarginEntrustNew.this.stockInfoMap.get(code);
            if (info == null) {
                // A code with no quote yet still gets a row, with "--" as its name and the raw
                // code.
                info = new MyStockInfo("--", code);
            }
            holder.name.setText(info.getName());
            // The first two characters are dropped for display, so a stored "XX123456" shows as
            // "123456". Every code must therefore be at least two characters long.
            holder.code.setText(info.getCode().substring(2));
            holder.newest.setText(info.getZxj());
            holder.newest.setTextColor(info.getColor());
            holder.rose.setText(info.getZf());
            holder.upAndDown.setText(info.getZd());
            holder.rose.setTextColor(info.getColor());
            holder.upAndDown.setTextColor(info.getColor());
            holder.highest.setText(info.getZgj());
            // The high and low prices carry their own colours, separate from the colour used for
            // the last price, change and change percentage.
            holder.highest.setTextColor(info.getZgjColor());
            holder.lowest.setText(info.getZdj());
            holder.lowest.setTextColor(info.getZdjColor());
            // GONE also frees the space the label would take.
            holder.loan.setVisibility(info.isLoan() ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    class ListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Paging, sort and search state are reset before the new code is loaded. The following
            // query then starts from the first page with no filter.
            MarginEntrustNew.this.queryPage = 0;
            MarginEntrustNew.this.pageNo = 0;
            MarginEntrustNew.this.sortOrder = 0;
            MarginEntrustNew.this.currentName = "";
            MarginEntrustNew.this.searchText = "";
            MarginEntrustNew.this.r();
            // The pager returns to its first page with animation, so the order form holding
            // codeInput is where the tapped code lands.
            MarginEntrustNew.this.viewPager.setCurrentItem(0, true);
            // The source list of the tapped row depends on the entrust type.
            if (MarginEntrustNew.this.entrustType != 301 && MarginEntrustNew.this.entrustType != 101 && MarginEntrustNew.this.entrustType != 304) {
                if (MarginEntrustNew.this.entrustType != 102 && MarginEntrustNew.this.entrustType != 302) {
                    if (MarginEntrustNew.this.entrustType == 306 || MarginEntrustNew.this.entrustType == 305) {
                        MarginEntrustNew.this.codeInput.setText(MarginEntrustNew.this.contractList.get(position).code);
                    }
                } else {
                    MarginEntrustNew.this.codeInput.setText(MarginEntrustNew.this.positionList.get(position).code);
                }
            } else {
                // Footprint codes are stored with their two-character prefix and trimmed here the
                // same way the list displays them. Position and contract codes are copied
                // unchanged.
                MarginEntrustNew.this.codeInput.setText(MarginEntrustNew.this.footprintCodes.get(position).substring(2));
            }
            MarginEntrustNew.this.e(true);
            // The code is read back from the input after e(true), not from the list. For an
            // unlisted entrust type it is whatever the input already held.
            MarginEntrustNew.this.currentCode = MarginEntrustNew.this.codeInput.getText().toString();
        }
    }

    // Binds the native method bodies through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{11160, 11161, 11162, 11163, 11164, 11165, 11166, 11167, 11168, 11169, 11170, 11171, 11172, 11173, 11174, 11175, 11176, 11177, 11178, 11179, 11180, 11181, 11182, 11183, 11184, 11185, 11186, 11187, 11188, 11189, 11190, 11191, 11192, 11193, 11194, 11195, 11196, 11197, 11198, 11199, 11200, 11201, 11202, 11203, 11204, 11205, 11206, 11207, 11208, 11209, 11210, 11211, 11212, 11213, 11214, 11215, 11216, 11217, 11218, 11219, 11220, 11221, 11222, 11223, 11224, 11225, 11226, 11227, 11228, 11229, 11230});
        // Never true; keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The constructor does no setup. The adapters read positionList and contractList without null
     * checks, so those lists must be assigned before any adapter is attached to a list view.
     */
    public MarginEntrustNew() {
    }

    private native void A();

    private native void B();

    private native void C();

    private native void D();

    private native void E();

    private native void F();

    private native void G();

    private native void H();

    private native boolean I();

    private native int a(double value);

    private native String a(Map<String, Object> map, String key);

    private native void a(int index);

    private native void a(StockGroup group);

    private native void a(NetResponse response);

    private native boolean c(String code);

    private native void d(String code);

    private native void e(String code);

    private native void e(boolean flag);

    private native String f(String text);

    private native String f(boolean flag);

    private native void f();

    private native void g();

    private native void g(boolean flag);

    private native void h();

    private native void h(boolean flag);

    private native void i();

    private native void j();

    private native void k();

    private native void l();

    private native void m();

    private native void n();

    private native void o();

    private native void p();

    private native void q();

    private native void r();

    private native void s();

    private native String[] t();

    private native void u();

    private native void v();

    private native void w();

    private native void x();

    private native void y();

    private native void z();

    public native void a();

    @Override
    public native void a(String text);

    public native void a(boolean flag);

    public native void b();

    public native void b(String text);

    public native void b(boolean flag);

    public native void c();

    public native void c(boolean flag);

    @Override
    public native void clean();

    @Override
    public native void d();

    public native void d(boolean flag);

    @Override
    public native void destroy();

    public native String e();

    /**
     * Receive network responses and failures for the requests this screen sends through the
     * WindowsManager callbacks.
     */
    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void init();

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View view);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);

    /**
     * These three methods satisfy ViewPager.OnPageChangeListener, which the class declares.
     */
    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    /**
     * These two methods satisfy AbsListView.OnScrollListener for the list views on the pages.
     */
    @Override
    public native void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    @Override
    public native void onScrollStateChanged(AbsListView view, int scrollState);

    @Override
    public native void showToast(int messageId);

    @Override
    public native void update();
}
