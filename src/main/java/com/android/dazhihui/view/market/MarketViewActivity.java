/*
 * Shows one stock's market screen and feeds it from quote requests: a pager of chart pages, a
 * header with name, code, price and gain, bottom trade or simulated-trade buttons, and a floating
 * index bar. init binds the views and restores state kept across a rotation. onResume builds the
 * pager adapter and calls resetChart, which takes the current page's MarketChartController and
 * calls requestData to send either a minute-chart or a K-line request set. httpCompleted routes
 * URL replies by packet id and pushes every other reply into many singleton stores, re-requesting
 * once when the returned code or data is not ready, then redraws the chart and calls
 * refreshStockInfo for the header. The current chart mode and level tab are read from
 * MarketChartController statics, and one repeating request lives in the inherited autoRequest
 * slot, which each new full request clears before sending.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppStrings;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.NetworkManager;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.event.nrng.NrngEvent;
import com.android.dazhihui.freestock.FreeStockManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.RequestItem;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.request.RequestCacheManager;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.ggt.GGTEntrust;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.strategy.StrategyInfo;
import com.android.dazhihui.trade.strategy.StrategyPanel;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.market.data.CapitalFlowStore;
import com.android.dazhihui.view.market.data.ChipStore;
import com.android.dazhihui.view.market.data.DealHistoryStore;
import com.android.dazhihui.view.market.data.DealListStore;
import com.android.dazhihui.view.market.data.DealStore;
import com.android.dazhihui.view.market.data.DetailStore;
import com.android.dazhihui.view.market.data.ExtraDataStore;
import com.android.dazhihui.view.market.data.F10Store;
import com.android.dazhihui.view.market.data.HotStockStore;
import com.android.dazhihui.view.market.data.IndicatorStore;
import com.android.dazhihui.view.market.data.KlineBollStore;
import com.android.dazhihui.view.market.data.KlineDataStore;
import com.android.dazhihui.view.market.data.KlineExtraStore;
import com.android.dazhihui.view.market.data.KlineMaStore;
import com.android.dazhihui.view.market.data.KlineSignalStore;
import com.android.dazhihui.view.market.data.KlineStore;
import com.android.dazhihui.view.market.data.KlineVolumeStore;
import com.android.dazhihui.view.market.data.Level2BuyStore;
import com.android.dazhihui.view.market.data.Level2DetailStore;
import com.android.dazhihui.view.market.data.Level2Store;
import com.android.dazhihui.view.market.data.Level2TradeStore;
import com.android.dazhihui.view.market.data.MinuteDataStore;
import com.android.dazhihui.view.market.data.NewsStore;
import com.android.dazhihui.view.market.data.OrderBookStore;
import com.android.dazhihui.view.market.data.OrderStore;
import com.android.dazhihui.view.market.data.PriceStore;
import com.android.dazhihui.view.market.data.RefreshController;
import com.android.dazhihui.view.market.data.StatisticsStore;
import com.android.dazhihui.view.market.data.StockInfoStore;
import com.android.dazhihui.view.market.data.TickStore;
import com.android.dazhihui.widget.HorizontalListView;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.widget.SingleLineTextView;
import com.android.dazhihui.yyznetapi.YYZInteractiveApi;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.obravan.dazhihui.analytics.SharePopup;
import com.pribevik.supportlib.prefs.store.PreferenceStore;
import com.pribevik.supportlib.util.BitmapFileUtil;
import com.pribevik.supportlib.util.ErrorReporter;
import com.pribevik.supportlib.util.Logger;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Request helpers used throughout (sendRequest, setAutoRequest, delAutoRequest, getScreenId,
 * changeTo) and the autoRequest field come from WindowsManager; httpCompleted, httpException and
 * init override its hooks.
 */
public class MarketViewActivity extends WindowsManager
{

    // 判断是否是竖屏
    public static boolean isPortrait;
    /**
     * Indexed by chart mode: modes 0 and 1, the minute views, map to 0 and -1, modes 2 to 4 map to
     * 7, 8 and 9, and modes 5 to 9 map to 1 through 5. The mapped value is sent as the flag of the
     * K-line items, so a mode outside 0..9 throws ArrayIndexOutOfBoundsException in every helper
     * that reads this table.
     */
    public static final int[] klineTypeMap = { 0, -1, 7, 8, 9, 1, 2, 3, 4, 5 };
    /**
     * Five period labels, shortest first.
     */
    public static String[] MINUTE_PERIOD = {"1分钟", "5分钟", "15分钟", "30分钟", "60分钟"};
    static long lastRequestTime = 0L;
    /**
     * Set to true by toggleOrientation and never set back to false in this class; once true,
     * resetChart only re-arms the repeating request through resumeAutoRequest instead of calling
     * requestData, so the stores are not reset after a rotation.
     */
    public static boolean orientation = false;

    private View rootView;
    // Stock info
    StockVo stock;

    SingleLineTextView stockNameView;
    private TextView stockCodeView;
    private TextView rongTagView;
    private TextView new3BoardView; // 三板创新及基础层标记
    private View stockCodeContainer; // 显示代码布局
    private View gainContainer;  // 显示涨跌布局
    private TextView currentPriceView;
    private TextView absoluteGainView;
    private TextView relativeGainView;
    private ImageView portToLandButton;
    private ImageView searchButton;

    // Layout
    ViewPager marketViewPager;
    /**
     * Null until rebuildPagerAdapter runs from onResume or onNewIntent; resetChart reads the
     * current page from it, so resetChart must not run before the adapter exists.
     */
    private MarketPagerAdapter pagerAdapter;
    private ViewGroup bottomContainer;
    private ViewGroup bottomButtonContainer;
    private TextView buyButton;
    private TextView sellButton;
    private TextView cancelButton;
    private View moreButton;
    private ImageView bottomIndexArrow;  // 箭头状态（上箭头/下箭头）
    private View fluidMarketView;
    TextView bottomIndexNameView;
    TextView bottomIndexPriceView;
    /**
     * Created lazily by requestBottomIndexData the first time the bottom index is requested;
     * onPause and handleTradeAction dismiss it when it is showing.
     */
    BottomIndexBar bottomIndexBar;
    MarketGuide marketGuide;
    PopupWindow popupWindow;
    TextView hintView;

    // Strategy
    private boolean fromStrategy = false;
    private StrategyPanel strategyPanel;
    private StrategyInfo strategyInfo;
    MarketDetailPanel marketDetailPanel;

    /**
     * Code last written to the header by a full refreshStockInfo; a cache update compares against
     * it so the header is blanked to placeholders only when the stock actually changed.
     */
    private String lastStockCode;

    /**
     * Controller of the pager's current page, replaced in resetChart. Most callbacks dereference
     * it without a check, so they rely on resetChart having run at least once.
     */
    MarketChartController chartController;

    // Stock
    private boolean showsStockDetail = true;
    // Message
    private Handler handler = new MarketHandler(this);
    /**
     * Horizontal K-line scale passed to KlineStore before every K-line request; it stays 1.0 in
     * portrait and becomes screenWidth / screenHeight in landscape, e.g. 1920 and 1080 give about
     * 1.78.
     */
    private float cScale = 1.0F;

    private long startNanos;

    /**
     * Set in onPause; onResume reads it to skip the chart reset when the controller still has a
     * pending action, then clears it.
     */
    private boolean resumed = false;
    /**
     * onStop sets this flag and saves the current level tab; in browse mode onResume then restores
     * that tab or resets the chart, and clears the flag.
     */
    private boolean stoppedFlag = false;
    private int savedLevelTab = 0;

    /**
     * Reused for each stock-opened tracking event; the three keys are overwritten on every
     * handleIntent that carries a stock.
     */
    final Map<String, Object> eventParams = new HashMap<>();
    private int various = AppConfig.browseStockList.size() <= 3 ? AppConfig.browseStockList.size() : 3;

    // Market
    private int stockMarket;

    /**
     * -1 means no pending trade, 0 buy, 1 sell. handleFastTradeLogin consumes it after a fast
     * login by clicking the matching bottom button, and resets it to -1 whenever the fast-login
     * flag was set.
     */
    int pendingTradeAction = -1;

    // 返回数据与当前股票不符或未初始化时，各重新请求一次的计数
    private int multiDayCounter = 0;
    /**
     * Each counter allows one immediate retry per cause: while it is 0 the handler calls
     * requestData, bumps it to 1 and returns; the next reply with the same condition finds 1,
     * resets it to 0 and goes on with whatever data arrived. A lasting mismatch therefore costs
     * one extra request, not a loop.
     */
    private int minCounter1 = 0;
    private int minCounter2 = 0;
    private int klineCounter1 = 0;
    private int klineCounter2 = 0;

    private boolean isNewsRequest = false;

    /**
     * Shared callback for every bottom index request, created once with this activity.
     */
    private Callback bottomIndexCallback = new BottomIndexCallback(this);

    /**
     * Set from outside this class's own flow; when true and HqRequestManager is enabled, the next
     * onResume clears it and starts requestLevel2OnVerified.
     */
    public boolean needsLevel2Refresh = false;

    /**
     * The nrng values are read from the intent extras only in nrng mode. The module name decides
     * the bottom bar layout in inflateNrngBar, and together with the token and the param fields it
     * is handed to BrowserScreen.open by openNrngBrowser.
     */
    String nrngModuleName;
    String nrngJsToken;
    private String nrngIsLogin;
    String nrngParam1;
    String nrngParam2;
    String nrngParam3;

    /**
     * Only ever set to true, by the nrng intent action. It decides whether the nrng bar replaces
     * the trade buttons and whether this activity is registered with EventBus; init registers and
     * onDestroy unregisters under this flag.
     */
    private boolean isNrngMode = false;

    /**
     * Header root, measured by getHeaderHeight and hidden in landscape.
     */
    private ViewGroup headerContainer;
    private ImageView goBackButton;
    private View previousStockButton;
    private View nextStockButton;

    /**
     * Example: mode 3 returns klineTypeMap[3], which is 8.
     */
    public static int getKlineType(int mode) {
        return klineTypeMap[mode];
    }

    /**
     * Modes 0 and 1 are the minute-chart pages; every other mode is treated as a K-line page by
     * requestData, resumeAutoRequest and httpCompleted.
     */
    public static boolean isMinuteTypeGroup(int mode) {
        return mode == 0 || mode == 1;
    }

    /**
     * Mode 1 selects the trend request (requestMinuteTrend) in requestData and the
     * Level2TradeStore check in httpCompleted.
     */
    public static boolean isTypeOne(int mode){
        return mode == 1;
    }

    /**
     * True exactly for modes 5 through 9, whose mapped types are 1 to 5; mode 0 maps to 0 and mode
     * 1 to -1, so both minute modes return false.
     */
    public static boolean isIndexMarket(int klineMode) {
        return klineTypeMap[klineMode] == 1 || klineTypeMap[klineMode] == 2 || klineTypeMap[klineMode] == 3 || klineTypeMap[klineMode] == 4 || klineTypeMap[klineMode] == 5;
    }

    /**
     * Requires a non-null stock, since its code is read at once. Going through here keeps
     * stockMarket in step with the stock; assigning the field directly would leave the minute
     * request builders branching on the previous market.
     */
    private void setStock(StockVo stock) {
        this.stock = stock;
        stockMarket = Functions.getMarket(this.stock.getCode());
        stockCode = this.stock.getCode();
    }

    /**
     * Must run after setContentView in init, as every lookup targets the inflated market_view
     * layout; each listener receives this activity.
     */
    private void bindHeaderViews() {
        headerContainer = (ViewGroup) findViewById(R.id.layout_market_view_header);
        goBackButton = (ImageView) findViewById(R.id.go_back);
        previousStockButton = findViewById(R.id.previous_stock);
        nextStockButton = findViewById(R.id.next_stock);
        stockNameView = (SingleLineTextView) findViewById(R.id.stock_name);
        stockCodeContainer = findViewById(R.id.stock_code_container);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        rongTagView = (TextView) findViewById(R.id.tv_rong);
        new3BoardView = (TextView) findViewById(R.id.tv_new3_board);
        gainContainer = findViewById(R.id.gain_container);
        currentPriceView = (TextView) findViewById(R.id.tv_current_price);
        absoluteGainView = (TextView) findViewById(R.id.tv_absolute_gain);
        relativeGainView = (TextView) findViewById(R.id.tv_relative_gain);
        portToLandButton = (ImageView) findViewById(R.id.port_to_land);
        searchButton = (ImageView) findViewById(R.id.search);

        goBackButton.setOnClickListener(new GoBackListener(this));
        previousStockButton.setOnClickListener(new PreviousStockListener(this));
        nextStockButton.setOnClickListener(new NextStockListener(this));
        portToLandButton.setOnClickListener(new PortToLandListener(this));
        searchButton.setOnClickListener(new SearchListener(this));
    }

    /**
     * Depth-first search that returns every TextureView under rootView, rootView itself included.
     * TextureView content does not show up in a drawing-cache bitmap, so captureShareImage paints
     * these views over it separately. A view that is neither type, or null, yields an empty list.
     */
    public List<TextureView> findTextureViews(View rootView) {
        List<TextureView> textureViews = new ArrayList<TextureView>();
        if (rootView instanceof TextureView) {
            textureViews.add((TextureView) rootView);
        } else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                textureViews.addAll(findTextureViews(viewGroup.getChildAt(i)));
            }
        }
        return textureViews;
    }

    /**
     * Builds and shares a screenshot with a download banner appended. The decor view's drawing
     * cache is taken, TextureViews are painted onto it at their screen positions, and the result
     * is scaled down to at most 600 px wide before the banner is fitted under it.
     */
    final void captureShareImage() {
        View view = getWindow().getDecorView();
        view.buildDrawingCache();
        Bitmap temp = view.getDrawingCache();
        List<TextureView> textureViews = findTextureViews(view);
        // 处理TextureView内容
        if (textureViews.size() > 0) {
            Canvas temCanvas = new Canvas(temp);
            if (null != temCanvas) {
                for (TextureView tView : textureViews) {
                    Bitmap tempbBitmap = tView.getBitmap(tView.getWidth(), tView.getHeight());
                    if (tempbBitmap != null) {
                        int[] tViewXY = new int[2];
                        tView.getLocationOnScreen(tViewXY);
                        temCanvas.drawBitmap(tempbBitmap, tViewXY[0], tViewXY[1], null);
                    }
                }
            }
        }
        Bitmap saveBitmap;
        int width = temp.getWidth();
        // Example: a 1080 x 1920 capture becomes 600 x 1066, since 600 / 1080 * 1920 = 1066.7,
        // truncated.
        if (width > 600) {
            saveBitmap = Bitmap.createScaledBitmap(temp, 600, (int) (600f / width * temp.getHeight()), false);
        } else {
            saveBitmap = temp;
        }

        Bitmap yyz = BitmapFactory.decodeResource(this.getResources(), R.drawable.yyz_download);
        int mainWidth = saveBitmap.getWidth();
        int mainHeight = saveBitmap.getHeight();
        int yyzWidth = yyz.getWidth();
        int yyzHeight = yyz.getHeight();
        int heightGap = DensityUtil.dp2px(57f);

        // big scales the banner to the screenshot's width and small is the banner's height after
        // that scaling. The screenshot's bottom heightGap pixels are replaced by the banner, and
        // scale shrinks both so the total still equals mainHeight. Example: mainHeight 1066,
        // heightGap 150 and small 200 give scale = 1066 / (200 + 916), about 0.955.
        float big = (float) mainWidth / yyzWidth;
        int small = (int) (yyzHeight * big);

        float scale = (float) mainHeight / (small + (mainHeight - heightGap));
        Matrix matrix = new Matrix();

        // Width shrinks by the same factor as the height, so the screenshot keeps its aspect
        // ratio; the banner is drawn from (mainHeight - heightGap) * scale, the point where the
        // kept part of the screenshot ends.
        Bitmap shareBitmap = Bitmap.createBitmap((int) (mainWidth * scale), mainHeight, Bitmap.Config.ARGB_8888);
        Canvas cans = new Canvas(shareBitmap);

        matrix.setScale(scale, scale);
        cans.drawBitmap(saveBitmap, matrix, null);

        matrix.setScale(big * scale, big * scale);
        float z = (mainHeight - heightGap) * scale;
        matrix.postTranslate(0, z);
        cans.drawBitmap(yyz, matrix, null);
        // 释放资源
        yyz.recycle();

        if (null != shareBitmap && !shareBitmap.isRecycled()) {
            // The image is written to a fixed file name under the external storage root, and the
            // same bitmap and path are passed to the share popup.
            String path = Environment.getExternalStorageDirectory().getPath() + "/YYZ/temp.jpg";
            BitmapFileUtil.saveBitmap(shareBitmap, path);
            SharePopup.getInstance(this).shareWithBitmap(null, null, shareBitmap, path, view);
        }
    }

    /**
     * true records a buy (0), false a sell (1); handleFastTradeLogin acts on it after login.
     */
    public void setPendingTradeAction(boolean isBuy) {
        pendingTradeAction = isBuy ? 0 : 1;
    }

    /**
     * Null-safe because the arrow is only bound in bindBottomViews.
     */
    public void setArrowSelected(boolean isUp) {
        if (null != bottomIndexArrow) {
            bottomIndexArrow.setSelected(isUp);
        }
    }

    /**
     * In nrng mode the regular trade buttons are hidden and the stub bar is inflated instead; the
     * regular buttons are still bound and given listeners in both modes. inflateNrngBar reads
     * stock, so in nrng mode the stock must already be set when init reaches this.
     */
    private void bindBottomViews() {
        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);
        bottomButtonContainer = (ViewGroup) findViewById(R.id.bottom_button_container);
        if (isNrngMode) {
            bottomButtonContainer.setVisibility(View.GONE);
            inflateNrngBar();
        } else {
            bottomButtonContainer.setVisibility(View.VISIBLE);
        }
        fluidMarketView = findViewById(R.id.fluid_market);
        buyButton = (TextView) findViewById(R.id.buy);
        sellButton = (TextView) findViewById(R.id.sell);
        cancelButton = (TextView) findViewById(R.id.cancel);
        moreButton = findViewById(R.id.more);

        fluidMarketView = findViewById(R.id.fluid_market);
        fluidMarketView.setVisibility(View.VISIBLE);
        bottomIndexNameView = (TextView) findViewById(R.id.bottom_index_name);
        bottomIndexPriceView = (TextView) findViewById(R.id.bottom_index_price);
        bottomIndexArrow = (ImageView) findViewById(R.id.bottom_index_arrow);

        fluidMarketView.setOnClickListener(new FluidMarketListener(this));
        buyButton.setOnClickListener(new BuyListener(this));
        sellButton.setOnClickListener(new SellListener(this));
        cancelButton.setOnClickListener(new CancelListener(this));
        moreButton.setOnClickListener(new MoreListener(this));
    }

    /**
     * Acts only when opened from a strategy. Logged in, a regular code shows the strategy panel,
     * creating it once and later only swapping its strategy, and hides the bottom index bar; a
     * code starting with "HH" opens GGTEntrust with the two-letter prefix dropped. Not logged in,
     * trade settings are prepared and checkTradeLogin runs; only the regular path also sets
     * fastTradeLogin and a pending buy, which handleFastTradeLogin turns into a buy click on the
     * next resume.
     */
    private void handleTradeAction() {
        if (fromStrategy) {
            if (TradeHelper.isLoggedIn()) {
                if (!stock.getCode().startsWith("HH")) {
                    if (TradeConfig2.tradeFlag == 2) {
                    }
                    if (strategyPanel == null) {
                        strategyPanel = new StrategyPanel(this, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), strategyInfo);
                    } else {
                        strategyPanel.setStrategy(strategyInfo);
                    }
                    strategyPanel.setVisible(true);
                    if (null != bottomIndexBar && bottomIndexBar.isShowing()) {
                        bottomIndexBar.dismiss();
                    }
                } else {
                    // 港股通
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("codes", stock.getCode().substring(2));
                    MarketViewActivity.this.changeTo(GGTEntrust.class, bundle);
                }
            } else {
                // 未登录情况下的处理
                if (!stock.getCode().startsWith("HH")) {
                    TradeConfig2.tradeMode = 0;
                    TradeConfig2.stockCode = stock.getCode();
                    TradeConfig2.fastTradeLogin = true;
                    pendingTradeAction = 0;
                    checkTradeLogin();
                } else {
                    // 港股通情况下的处理
                    TradeConfig2.tradeMode = 1;
                    TradeConfig2.stockCode = stock.getCode();
                    checkTradeLogin();
                }
            }
        }
    }

    /**
     * Confirm and cancel are handled by ConfirmListener and TradeCancelListener.
     */
    void showTradeConfirm(String msg) {
        DialogUtil.createDialog(MarketViewActivity.this, "提示", msg.toString(), "确定", "取消", new ConfirmListener(this), new TradeCancelListener(this)).show();
    }

    /**
     * A null or empty account list, or an empty first account, shows the verification tip with
     * "SynchCodes" instead of logging in; otherwise login starts only when no trade session
     * exists, so repeated calls while logged in do nothing.
     */
    public void checkTradeLogin() {
        if (TradeConfig.accounts == null || TradeConfig.accounts.length == 0 || TradeConfig.accounts[0].equals("")) {
            //若交易账号列表为空，请重新同步
            showMobileUnVerifyTip("SynchCodes");
        } else {
            if (!TradeHelper.isLoggedIn()) {
                TradeHelper.login(this);
            }
        }
    }


    /**
     * Landscape switches to portrait and any other requested orientation to landscape, each with
     * its own tracking id. The static orientation flag is raised so the next resetChart only
     * resumes the repeating request.
     */
    public void toggleOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            StatisticsTracker.track(getApplicationContext(), "230002");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            StatisticsTracker.track(getApplicationContext(), "230001");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        orientation = true;
    }

    public int getHeaderHeight() {
        return headerContainer.getHeight();
    }

    /**
     * Fixed 50 dp in pixels, not a measured height.
     */
    public int getFooterHeight() {
        return DensityUtil.dp2px(50f);
    }

    // 设置股票信息
    public void refreshStockInfo(boolean isCacheUpdate) {
        // isCacheUpdate标记确认是否是cached更新
        if (isCacheUpdate) {
            // Cache update: placeholders and the default color -1 are shown only when the stock
            // code differs from lastStockCode; with the same stock the header keeps its values,
            // and a null stock changes nothing.
            if (stock != null && !stock.getCode().equals(lastStockCode)) {
                // 变成初始化效果
                stockNameView.setText("--");
                stockCodeView.setText("--");
                currentPriceView.setTextColor(-1);
                absoluteGainView.setTextColor(-1);
                relativeGainView.setTextColor(-1);
                currentPriceView.setText("--");
                absoluteGainView.setText("--");
                relativeGainView.setText("--");
            }
        } else {
            // The stock is rebuilt from StockInfoStore only when the stock has no usable name or
            // type and the store's code equals the current code, or when there is no stock yet.
            // Price falls back from the cost price to FreeStockManager.
            if (stock == null || TextUtils.isEmpty(stock.getName()) || stock.getName().startsWith("-") || stock.getType() < 0) {
                String code = StockInfoStore.getInstance().code;
                String name = StockInfoStore.getInstance().name;
                int stype = StockInfoStore.getInstance().type;
                if (code != null && name != null) {
                    code = code.trim();
                    name = name.trim();
                    String price = null;
                    if (stock != null) {
                        price = stock.getCostPrice();
                    }
                    if (TextUtils.isEmpty(price)) {
                        price = FreeStockManager.getInstance().getPrice(code);
                    }
                    // A rebuilt stock is pushed into the chart controller, which drops its data
                    // and level state; data is re-requested right away only when Level2 is
                    // enabled.
                    if (stock == null || code.equals(stock.getCode())) {
                        setStock(new StockVo(name, code, price, stype, false));
                        chartController.setStock(stock);
                        chartController.resetStockData();
                        chartController.resetLevels();
                        if (HqRequestManager.isLevel2Enabled()) {
                            requestData();
                        }
                    }
                }
            }

            // 股票信息更新
            chartController.hideLoading();
            // From here stock is dereferenced, so it must be non-null. The bottom bar shows only
            // in portrait for a tradable code; landscape always hides it, and the chart controller
            // is told only in portrait.
            if (isPortrait) {
                if (AccountUtil.isTradable(stock.getCode(), stock.getType())) {
                    bottomContainer.setVisibility(View.VISIBLE);
                    chartController.setBottomVisible(true);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                    chartController.setBottomVisible(false);
                }
            } else {
                bottomContainer.setVisibility(View.GONE);
            }
            stockNameView.setText(stock.getName());
            stockCodeView.setText(stock.getCode());
            lastStockCode = stock.getCode();
            // Gains are measured against the previous close. Example: last 10.50 and close 10.00
            // give "+0.50" and "+5.00%" in the rise color; a fall keeps the minus sign produced by
            // formatting, so only rises get a "+" prefix, and an unchanged price uses the flat
            // color with no sign.
            float currentPrice = PriceStore.getInstance().getLastPrice();
            float closePrice = StockInfoStore.getInstance().getPrevClose();
            float absoluteGainValue = currentPrice - closePrice;
            String pattern = StockInfoStore.getInstance().getPriceFormat();
            String currentPriceString;
            String absoluteGainString;
            String relativeGainString;
            int textColor;
            // A last price of zero or below means no quote yet, so placeholders and color -1 are
            // shown.
            if (currentPrice > 0) {
                currentPriceString = String.format(pattern, currentPrice);
                absoluteGainString = String.format("%.2f", absoluteGainValue);
                relativeGainString = String.format("%.2f", absoluteGainValue / closePrice * 100) + "%";
                if (absoluteGainValue > 0) {
                    textColor = MarketView.colorTable.riseColor;
                    absoluteGainString = "+" + absoluteGainString;
                    relativeGainString = "+" + relativeGainString;
                } else if (absoluteGainValue < 0) {
                    textColor = MarketView.colorTable.fallColor;
                } else {
                    textColor = MarketView.colorTable.flatColor;
                }
            } else {
                currentPriceString = "--";
                absoluteGainString = "--";
                relativeGainString = "--%";
                textColor = -1;
            }
            currentPriceView.setTextColor(textColor);
            absoluteGainView.setTextColor(textColor);
            relativeGainView.setTextColor(textColor);
            currentPriceView.setText(currentPriceString);
            absoluteGainView.setText(absoluteGainString);
            relativeGainView.setText(relativeGainString);

            // 融资融券 标记
            boolean supportBuyBack = StockInfoStore.getInstance().showRongTag;
            if (supportBuyBack) {
                rongTagView.setVisibility(View.VISIBLE);
            } else {
                rongTagView.setVisibility(View.GONE);
            }

            int new3BoardLevel = StockInfoStore.getInstance().new3BoardLevel;
            // Levels 1 and 2 show the two board labels; any other value hides the tag.
            if (new3BoardLevel == 1) {
                new3BoardView.setText("三.基础");
                new3BoardView.setVisibility(View.VISIBLE);
            } else if (new3BoardLevel == 2) {
                new3BoardView.setText("三.创新");
                new3BoardView.setVisibility(View.VISIBLE);
            } else {
                new3BoardView.setVisibility(View.GONE);
            }
            refreshWarningIcon();
        }
    }

    @Override
    public void refreshWarningIcon() {
        chartController.updateWarningIcon();
    }

    /**
     * Exactly one of the code row and the gain row is visible: the gain row when true, the code
     * row otherwise.
     */
    public void toggleGainContainer(boolean isMinutomView) {
        if (isMinutomView) {
            stockCodeContainer.setVisibility(View.GONE);
            gainContainer.setVisibility(View.VISIBLE);
        } else {
            stockCodeContainer.setVisibility(View.VISIBLE);
            gainContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call restores the defaults showsStockDetail = true and fromStrategy = false before
     * reading the action, while isNrngMode is only ever raised here. With extras in detail mode,
     * chart state is reset, the stock is read from the "stock_vo" parcelable, a tracking event is
     * sent and an open detail panel is dismissed. The group action leaves the stock alone, since
     * loadBrowseStock supplies it later.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            showsStockDetail = true;
            fromStrategy = false;
            if ("com.obravan.jh.goto_market_group".equals(action)) {
                showsStockDetail = false;
            } else if ("com.obravan.jh.goto_market_nrng".equals(action)) {
                isNrngMode = true;
            } else if ("com.obravan.jh.goto_market_strategy".equals(action)) {
                fromStrategy = true;
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (showsStockDetail) {
                    MarketChartController.resetState();
                    setStock((StockVo) extras.getParcelable("stock_vo"));
                    eventParams.put("stockCode", stock.getCode());
                    eventParams.put("stockName", stock.getName());
                    eventParams.put("type", stock.getType());
                    StatisticsTracker.trackEvent(getApplicationContext(), "134000", eventParams);
                    if (marketDetailPanel != null && marketDetailPanel.isShowing()) {
                        marketDetailPanel.dismiss();
                    }
                }
                if (isNrngMode) {
                    nrngModuleName = extras.getString("key_nrng_module_name", null);
                    nrngJsToken = extras.getString("key_nrng_jstoken_name", null);
                    nrngIsLogin = extras.getString("key_nrng_islogin", null);
                }
                if (fromStrategy) {
                    strategyInfo = (StrategyInfo) intent.getParcelableExtra("key_strategy_info");
                }
            }
        }
    }

    /**
     * Only in group mode; browseStockIndex must be a valid index into browseStockList.
     */
    private void loadBrowseStock() {
        if (!showsStockDetail) {
            setStock(AppConfig.browseStockList.get(AppConfig.browseStockIndex));
        }
    }

    /**
     * Order matters: the browse stock is loaded first so requests use it, the previous controller
     * is deactivated before the current page's controller becomes current and active, requests are
     * sent, and only then is the controller reloaded. After a rotation only the repeating request
     * is re-armed.
     */
    public void resetChart() {
        loadBrowseStock();
        if (chartController != null) {
            chartController.setActive(false);
        }
        chartController = pagerAdapter.getCurrentPage();
        chartController.setCurrent(true);
        chartController.setActive(true);
        if (orientation) {
            resumeAutoRequest();
        } else {
            requestData();
        }
        chartController.reload();
    }

    /**
     * Mode 1 sends the trend request and mode 0 the full minute request, both followed by
     * prepareMinuteView; other modes send the K-line request. onDataRequested is told in every
     * case.
     */
    public void requestData() {
        if (isMinuteTypeGroup(MarketChartController.getCurrentMode())) {
            if (isTypeOne(MarketChartController.getCurrentMode())) {
                requestMinuteTrend();
            } else {
                requestMinuteDataFull();
            }
            chartController.prepareMinuteView();
        } else {
            requestKlineData();
        }
        chartController.onDataRequested();
    }

    /**
     * Re-arms repeating requests without clearing any store. Minute modes register the minute
     * request as the auto request and, for a Level2 stock with Level2 enabled, start the Level2
     * refresh tagged "Update_5_Level" every refreshSeconds * 1000 ms, e.g. 5 s gives 5000 ms.
     * K-line modes register the latest-bar request.
     */
    private void resumeAutoRequest() {
        if (isMinuteTypeGroup(MarketChartController.getCurrentMode())) {
            sendMinuteRequest(stock.getCode(), true);
            TradeRequest request = buildLevel2Request();
            if (HqRequestManager.isLevel2Enabled() && HqRequestManager.isLevel2Stock(stock)) {
                HqRequestManager.getInstance().startAutoRequest(this, request, new Level2RefreshCallback(this, this), "Update_5_Level", AppConfig.refreshSeconds * 1000);
            }
        } else {
            updateKlineRequest(stock.getCode(), getKlineType(MarketChartController.getCurrentMode()), true);
        }
    }

    /**
     * changeskinSupport is assigned before super.onCreate so it is already set for anything the
     * base class does during creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        changeskinSupport = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * The popup is dismissed so its window does not outlive the activity; the EventBus
     * unregistration mirrors the registration init makes in nrng mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (isNrngMode) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A null response only dismisses the loading dialog. Packet ids 918, 919 and 920 carry UTF-8
     * JSON for the info data, news and F10 stores; UTF-8 is always supported, so the encoding
     * exception cannot occur. Any other response is a quote reply and goes through the minute or
     * K-line branch chosen by the current chart mode.
     */
    @Override
    public void httpCompleted(NetResponse resp) {
        if (resp == null) {
            dismissNetLoadingDialog();
            Logger.info("MarketViewActivity", "mktHistMin [httpCompleted] resp == null");
            return;
        }
        if (resp.getId() == 918) {
            byte[] data = resp.getBody();
            if (data != null) {
                try {
                    String json = new String(data, "UTF-8");
                    ExtraDataStore.getInstance().parse(json);
                    // The info tab stops its refresh indicator only when a 918 reply lands while
                    // that tab is showing; setCodeMatched receives the negation of
                    // isStockCodeMatch.
                    if (chartController.isInfoTab()) {
                        RefreshController.getInstance().cancelRefresh();
                        chartController.setCodeMatched(!isStockCodeMatch());
                        chartController.setLoading(false);
                    }
                } catch (UnsupportedEncodingException e) {
                }
            }
        } else if (resp.getId() == 919) {
            byte[] data = resp.getBody();
            if (data != null) {
                try {
                    String json = new String(data, "UTF-8");
                    NewsStore.getInstance().parse(json);
                } catch (UnsupportedEncodingException e) {
                }
            }
        } else if (resp.getId() == 920) {
            // The source id comes from the response extra and is set even when the body is null.
            // An empty parse clears the store, and the F10 view is refreshed either way.
            F10Store f10Store = F10Store.getInstance();
            f10Store.setSourceId(resp.getExtra());
            byte[] data = resp.getBody();
            if (data != null) {
                try {
                    f10Store.parse(new String(data, "UTF-8"));
                    if (f10Store.getCount() == 0) {
                        f10Store.clear();
                    }
                    chartController.refreshF10();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (isNewsRequest){
            isNewsRequest = false;
            Level2Store.getInstance().update(resp);
            Level2DetailStore.getInstance().update(resp);
        } else {
            // StockInfoStore is updated first so that codeCallback below is the code this reply
            // belongs to. codeForMinute falls back to an empty string when the chart has no stock,
            // so any non-empty returned code then counts as a mismatch.
            StockInfoStore.getInstance().update(resp);
            StockVo currentShownStock = chartController.getCurrentStock();
            String codeForMinute;
            if (currentShownStock == null) {
                codeForMinute = "";
            } else {
                codeForMinute = currentShownStock.getCode();
            }
            String codeCallback = StockInfoStore.getInstance().code;
            if (isMinuteTypeGroup(MarketChartController.getCurrentMode())) {
                // A reply for a different code than the chart shows triggers one re-request and is
                // otherwise dropped; a second mismatching reply resets the counter and is
                // processed anyway.
                if (minCounter1 < 1 && !TextUtils.isEmpty(codeCallback) && !codeForMinute.equals(codeCallback)) {
                    Logger.info("MarketViewActivity", "mktCode [httpCompleted] ***REQUEST_DATA_AGAIN!*** mMinCounter1=" + minCounter1);
                    requestData();
                    minCounter1++;
                    return;
                }
                minCounter1 = 0;
                // 正常流程
                handleHistoryResponse(resp);
                boolean hasNewData = PriceStore.getInstance().update(resp);
                DealListStore.getInstance().update(resp);
                MinuteDataStore.getInstance().update(resp);
                Level2TradeStore.getInstance().update(resp);
                // For types 7 and 8 the buy levels are built from the first two price levels and
                // need at least two; for other types they come from item 2204 only when the Level2
                // path is off, since with Level2 handleLevelResponse fills them from 22204.
                if (stock.getType() != 7 && stock.getType() != 8) {
                    if (!HqRequestManager.isLevel2Enabled() || !HqRequestManager.isLevel2Stock(stock)) {
                        Logger.info("MarketViewActivity", "mktLevel2 [PROCESS NOT LEVEL2--FIVE]");
                        Level2BuyStore.getInstance().update(resp, 2204);
                    }
                } else {
                    List<PriceStore.PriceLevel> list = PriceStore.getInstance().getLevels();
                    if (null != list && list.size() >= 2) {
                        Level2BuyStore.getInstance().updateLevels(list.get(0).price, list.get(0).volume, list.get(1).price, list.get(1).volume);
                    }
                }
                // Likewise, trade ticks come from item 2941 here only without Level2; with Level2,
                // handleLevelResponse fills DealStore from 22941.
                if (!HqRequestManager.isLevel2Enabled() || !HqRequestManager.isLevel2Stock(stock)) {
                    Logger.info("MarketViewActivity", "mktLevel2 [PROCESS NOT LEVEL2--PER DEAL]");
                    DealStore.getInstance().update(resp, 2941);
                }
                CapitalFlowStore.getInstance().update(resp);
                HotStockStore.getInstance().update(resp);
                ChipStore.getInstance().update(resp);
                StatisticsStore.getInstance().update(resp);
                OrderBookStore.getInstance().update(resp);
                TickStore.getInstance().update(resp);
                IndicatorStore.getInstance().update(resp, getApplicationContext());
                // Only a price update counts as new data. Then the open level tab is refreshed and
                // the header redrawn; mode 1 waits for new Level2TradeStore data and mode 0 for an
                // initialized MinuteDataStore, each allowing one re-request. The repeating minute
                // request is registered only when none exists.
                if (hasNewData) {
                    Logger.info("MarketViewActivity", "mktRefresh [httpComplete] MIN hasNewData");
                    requestLevelRefreshOnSwitch();
                    refreshStockInfo(false); // 静态更新
                    if (isTypeOne(MarketChartController.getCurrentMode())) {
                        if (Level2TradeStore.getInstance().hasNewData()) {
                            RefreshController.getInstance().cancelRefresh();
                            chartController.refreshMinute();
                        } else {
                            if (multiDayCounter < 1) {
                                requestData();
                                multiDayCounter++;
                                return;
                            }
                            multiDayCounter = 0;
                        }
                    } else if (MinuteDataStore.getInstance().hasInit()) {
                        Logger.info("MarketViewActivity", "mktRefresh [httpComplete] MinutesData.getInstance().hasInit()");
                        RefreshController.getInstance().cancelRefresh();
                        chartController.refreshMinuteFull();
                        if (autoRequest == null) { // 刷新控制
                            sendMinuteRequest(stock.getCode(), true);
                        }
                    } else {
                        if (minCounter2 < 1) {
                            Logger.info("MarketViewActivity", "mktCode [httpCompleted] ***REQUEST_DATA_AGAIN!*** mMinCounter2=" + minCounter2);
                            requestData();
                            minCounter2++;
                            return;
                        }
                        minCounter2 = 0;
                    }
                }
            } else {
                // 取日k线
                Logger.info("MarketViewActivity", "mktRefresh [httpComplete] ******KLINE*******");
                // In K-line mode the retry also needs hasNewData to be false, so a reply that
                // carried K-line data is kept even if its code differs from the chart's stock.
                boolean hasNewData = KlineDataStore.getInstance().update(resp);
                if (klineCounter1 < 1 && !hasNewData && !TextUtils.isEmpty(codeCallback) && !codeForMinute.equals(codeCallback)) {
                    Logger.info("MarketViewActivity", "mktCode [httpCompleted] ***REQUEST_DATA_AGAIN!*** mKlineCounter1=" + klineCounter1);
                    requestData();
                    klineCounter1++;
                    return;
                }
                klineCounter1 = 0;
                // 正常流程
                handleHistoryResponse(resp);
                boolean hasNewData2 = PriceStore.getInstance().update(resp);
                KlineStore.getInstance().update(resp);
                KlineVolumeStore.getInstance().update(resp);
                KlineMaStore.getInstance().update(resp);
                KlineBollStore.getInstance().update(resp);
                KlineSignalStore.getInstance().update(resp);
                KlineExtraStore.getInstance().update(resp);
                IndicatorStore.getInstance().update(resp, getApplicationContext());
                // A price update refreshes the level tab and header, redraws the K-line once
                // KlineStore is initialized (one re-request otherwise) and registers the
                // latest-bar repeating request when none is running.
                if (hasNewData2) {
                    Logger.info("MarketViewActivity", "mktRefresh [httpComplete] KLINE hasNewData");
                    requestLevelRefreshOnSwitch();
                    refreshStockInfo(false); // 静态更新
                    if (KlineStore.getInstance().hasInit()) {
                        Logger.info("MarketViewActivity", "mktRefresh [httpComplete] KlineData.getInstance().hasInit()");
                        RefreshController.getInstance().cancelRefresh();
                        chartController.refreshKline();
                        if (autoRequest == null) { // 刷新控制
                            updateKlineRequest(stock.getCode(), getKlineType(MarketChartController.getCurrentMode()), true);
                        }
                    } else {
                        if (klineCounter2 < 1) {
                            Logger.info("MarketViewActivity", "mktCode [httpCompleted] ***REQUEST_DATA_AGAIN!*** mKlineCounter2=" + klineCounter2);
                            requestData();
                            klineCounter2++;
                            return;
                        }
                        klineCounter2 = 0;
                    }
                    // Portrait only: the guide sits below the header, a 35 dp strip, the custom
                    // chart height and a 15 dp gap; showKlineGuide shows it at most once.
                    if (isPortrait) {
                        float headerHeight = this.getHeaderHeight();
                        float bottomGap = DensityUtil.dp2px(15f);
                        showKlineGuide(headerHeight + DensityUtil.dp2px(35f) + MarketView.getCustomHeight() + bottomGap);
                    }
                } else if (hasNewData) {
                    Logger.info("MarketViewActivity", "mktRefresh [httpComplete] isExright");
                    if (KlineStore.getInstance().hasInit()) {
                        chartController.refreshKline();
                    }
                    // currentShownStock may be null here, as in the codeForMinute lookup above.
                    if (currentShownStock != null) {
                        Logger.info("MarketViewActivity", "mktabc STOCK(" + currentShownStock.getName() + "," + currentShownStock.getCode() + ") price = [" + FreeStockManager.getInstance().getPrice(stock.getCode()) + "]");
                    }
                }
            }
        }
        // Every non-null reply that did not return early for a re-request reaches here: OrderStore
        // is updated, the reply goes to the strategy panel or the detail panel, and the loading
        // dialog is dismissed. Early returns leave the dialog up until a later reply arrives.
        OrderStore.getInstance().update(resp);
        if (fromStrategy) {
            if (strategyPanel != null) {
                strategyPanel.update(resp);
            }
        } else if (marketDetailPanel != null) {
            marketDetailPanel.update(resp);
        }
        dismissNetLoadingDialog();
    }

    /**
     * DetailStore is always updated; the detail view is shown only on a minute page when the
     * update brought new, non-empty data, and hidden in every other case, including every K-line
     * page.
     */
    private void handleHistoryResponse(NetResponse resp) {
        boolean hasNewData = DetailStore.getInstance().update(resp);
        if (isMinuteTypeGroup(MarketChartController.getCurrentMode()) && hasNewData && !DetailStore.getInstance().isEmpty()) {
            chartController.showDetailView();
        } else {
            chartController.hideDetailView();
        }
    }

    /**
     * Only logs; no store is touched and no retry is made.
     */
    @Override
    public void httpException(Exception e) {
        e.printStackTrace();
        Logger.error("MarketViewActivity", "mkt [httpException] e = " + e.getMessage());
    }

    /**
     * Clears everything tied to the previous stock before asking for the new one: the Level2
     * repeat is cancelled, the current auto request removed, the minute-side stores reset and the
     * minute view cleared. The full request (length 0) is sent once; httpCompleted registers the
     * repeating update later, once MinuteDataStore is initialized. Level2 stocks also get one
     * Level2 snapshot.
     */
    public void requestMinuteDataFull() {
        Logger.info("MarketViewActivity", "mktCode [requestMinuteData] stock=" + stock.getName() + ", code=" + stock.getCode());
        if (HqRequestManager.enabled) {
            HqRequestManager.getInstance().cancel("Update_5_Level");
            DealHistoryStore.getInstance().reset();
        }
        delAutoRequest(autoRequest);
        autoRequest = null;

        MinuteDataStore.getInstance().reset();
        StatisticsStore.getInstance().reset();
        OrderBookStore.getInstance().reset();
        TickStore.getInstance().reset();
        HotStockStore.getInstance().reset();
        IndicatorStore.getInstance().reset();

        Level2BuyStore.getInstance().clear();
        DealStore.getInstance().clear();
        chartController.clearMinuteView();

        buildMinuteRequest(stock.getCode(), 0);
        // 判断是否是level2用户
        if (HqRequestManager.isLevel2Enabled() && HqRequestManager.isLevel2Stock(stock)) {
            Logger.info("MarketViewActivity", "mktLevel2 [***REQUEST LEVEL2***]");
            TradeRequest request = buildLevel2Request();
            requestLevel2Data(this, request, new Level2RequestCallback(this, request));
        }
    }

    /**
     * Cancels any running Level2 repeat and clears the deal history before starting, so records
     * from an earlier request are not mixed in; Level2Callback wraps the given listener.
     */
    private void requestLevel2Data(Context context, TradeRequest request, DataListener listener) {
        HqRequestManager.getInstance().cancel("Update_5_Level");
        DealHistoryStore.getInstance().reset();
        HqRequestManager.getInstance().startRequest(context, request, new Level2Callback(this, this, listener));
    }

    /**
     * Three items for the current stock; 22204 and 22941 are the ids handleLevelResponse reads,
     * the second limited to 40 records from offset 0.
     */
    private TradeRequest buildLevel2Request() {
        RequestItem[] requestItems = new RequestItem[3];
        requestItems[0] = new RequestItem(22204);
        requestItems[0].setCode(stock.getCode());

        requestItems[1] = new RequestItem(22941);
        requestItems[1].setCode(stock.getCode());
        requestItems[1].setOffset(0);
        requestItems[1].setLength(40);

        requestItems[2] = new RequestItem(22917);
        requestItems[2].setCode(stock.getCode());
        requestItems[2].setOffset(0);

        return new TradeRequest(requestItems, getScreenId());
    }

    /**
     * Types 7 and 8 skip buy levels and deal history. Otherwise records 0 and 1 are passed on as
     * last and previous: with one record the previous one is null, with none both are null.
     * DealStore is updated for every type and the level panel is hidden afterwards.
     */
    void handleLevelResponse(NetResponse resp) {
        DealHistoryStore.DealRecord preRecord = null;
        if (stock.getType() != 7 && stock.getType() != 8) {
            Level2BuyStore.getInstance().update(resp, 22204);
            DealHistoryStore.getInstance().update(resp);
            DealHistoryStore.DealRecord lastRecord;
            if (DealHistoryStore.getInstance().getRecords().size() == 1) {
                lastRecord = DealHistoryStore.getInstance().getRecords().get(0);
            } else if (DealHistoryStore.getInstance().getRecords().size() >= 2) {
                lastRecord = DealHistoryStore.getInstance().getRecords().get(0);
                preRecord = DealHistoryStore.getInstance().getRecords().get(1);
            } else {
                lastRecord = null;
            }
            chartController.setDealRecords(lastRecord, preRecord);
        }
        DealStore.getInstance().update(resp, 22941);
        chartController.setLevelVisible(false);
    }

    /**
     * Cancels Level2 and the repeating request, sets the scale, resets the derived K-line stores,
     * then asks for exrights before the first 150 bars from offset 0. KlineStore and
     * KlineDataStore themselves are not reset here.
     */
    public void requestKlineData() {
        if (HqRequestManager.enabled) {
            HqRequestManager.getInstance().cancel("Update_5_Level");
        }
        delAutoRequest(autoRequest);
        autoRequest = null;
        KlineStore.getInstance().setScale(cScale);
        KlineVolumeStore.getInstance().reset();
        KlineMaStore.getInstance().reset();
        KlineBollStore.getInstance().reset();
        KlineSignalStore.getInstance().reset();
        KlineExtraStore.getInstance().reset();
        IndicatorStore.getInstance().reset();
        requestCurrentExrights();
        sendKlineRequest(stock.getCode(), getKlineType(MarketChartController.getCurrentMode()), 0, 150);
    }

    /**
     * 设置分时数据请求
     *
     * @param code
     */
    private void buildMinuteRequest(String code, int length) {
        // Item layout by market: 0 and 1 get 14 items and 13 gets 15 (the extra 2987 item); 7, 8
        // and 9 get 5; any other market gets 7. The array size must match the items filled in, so
        // adding or removing an item means changing the size too. This builder sends straight
        // through NetworkManager's connection and never becomes the auto request.
        RequestItem[] minuteRequestItems = null;
        if (stockMarket == 1 || stockMarket == 0 || stockMarket == 13) {
            int minuteSize = 14;
            if (stockMarket == 13) {
                minuteSize = 15;
            }
            int i = 0;
            minuteRequestItems = new RequestItem[minuteSize];
            minuteRequestItems[i] = new RequestItem(2939);
            minuteRequestItems[i++].setCode(code);

            minuteRequestItems[i] = new RequestItem(2997);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2940);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2942);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setLength(length);
            minuteRequestItems[i] = new RequestItem(2204);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2206);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2941);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i].setOffset(0);
            minuteRequestItems[i++].setLength(40);

            minuteRequestItems[i] = new RequestItem(2923);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(0);
            minuteRequestItems[i] = new RequestItem(2922);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(0);
            minuteRequestItems[i] = new RequestItem(2924);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(0);

            minuteRequestItems[i] = new RequestItem(2930);
            minuteRequestItems[i++].setCode(code);

            minuteRequestItems[i] = new RequestItem(2957);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(0);

            // B shares ask for item 2965 with the caller's length; other codes ask for item 2960
            // with length 1, so the slot count is the same either way.
            if (AccountUtil.isBShare(code)) {
                minuteRequestItems[i] = new RequestItem(2965);
                minuteRequestItems[i].setCode(code);
                minuteRequestItems[i++].setLength(length);
            } else {
                minuteRequestItems[i] = new RequestItem(2960);
                minuteRequestItems[i].setCode(code);
                minuteRequestItems[i++].setLength(1);
            }

            minuteRequestItems[i] = new RequestItem(2973);
            minuteRequestItems[i].setLength(2);
            minuteRequestItems[i++].setCode(code);
            if (stockMarket == 13) {
                minuteRequestItems[i] = new RequestItem(2987);
                minuteRequestItems[i].setFlag(0);
                minuteRequestItems[i].setOffset(67108864);
                minuteRequestItems[i++].setCodes(new String[] {code});
            }
        } else if (stockMarket == 7 || stockMarket == 8 || stockMarket == 9) {
            int j = 0;
            minuteRequestItems = new RequestItem[5];

            minuteRequestItems[j] = new RequestItem(2942);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j++].setLength(length);

            minuteRequestItems[j] = new RequestItem(2939);
            minuteRequestItems[j++].setCode(code);

            minuteRequestItems[j] = new RequestItem(2997);
            minuteRequestItems[j++].setCode(code);

            minuteRequestItems[j] = new RequestItem(2940);
            minuteRequestItems[j++].setCode(code);

            minuteRequestItems[j] = new RequestItem(2941);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j].setOffset(0);
            minuteRequestItems[j++].setLength(40);
        } else {
            int j = 0;
            minuteRequestItems = new RequestItem[7];

            minuteRequestItems[j] = new RequestItem(2939);
            minuteRequestItems[j++].setCode(code);

            minuteRequestItems[j] = new RequestItem(2997);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2940);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2942);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j++].setLength(length);
            minuteRequestItems[j] = new RequestItem(2204);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2206);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2941);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j].setOffset(0);
            minuteRequestItems[j++].setLength(40);
        }
        TradeRequest minuteRequest = new TradeRequest(minuteRequestItems, getScreenId());
        NetworkManager.getInstance().getConnection().send(minuteRequest, true);
    }

    /**
     * 分时自动刷新
     *
     * @param code
     */
    private void sendMinuteRequest(String code, boolean repeat) {
        // Same markets and ids as buildMinuteRequest, but lengths and offsets come from
        // MinuteDataStore.getPeriod and DealListStore.requestOffset, so each repeat is positioned
        // by what the stores already hold. Markets 7, 8 and 9 use 6 items, or 5 in simple mode
        // where 2939 is dropped. Other markets start at 7 items, add one for a B share (2965) and
        // one outside simple mode (2939): a B share outside simple mode sends 9.
        RequestItem[] minuteRequestItems = null;
        if (stockMarket == 1 || stockMarket == 0 || stockMarket == 13) {
            int minuteSize = 14;
            if (stockMarket == 13) {
                minuteSize = 15;
            }
            int i = 0;
            minuteRequestItems = new RequestItem[minuteSize];
            minuteRequestItems[i] = new RequestItem(2939);
            minuteRequestItems[i++].setCode(code);
            Logger.info("MarketViewActivity", "trdTest stockCode=" + code);
            minuteRequestItems[i] = new RequestItem(2997);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2940);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2942);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setLength(MinuteDataStore.getInstance().getPeriod());
            minuteRequestItems[i] = new RequestItem(2204);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2206);
            minuteRequestItems[i++].setCode(code);
            minuteRequestItems[i] = new RequestItem(2941);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i].setOffset(0);
            minuteRequestItems[i++].setLength(40);

            minuteRequestItems[i] = new RequestItem(2923);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(MinuteDataStore.getInstance().getPeriod());
            minuteRequestItems[i] = new RequestItem(2922);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(MinuteDataStore.getInstance().getPeriod());
            minuteRequestItems[i] = new RequestItem(2924);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(MinuteDataStore.getInstance().getPeriod());

            minuteRequestItems[i] = new RequestItem(2930);
            minuteRequestItems[i++].setCode(code);

            minuteRequestItems[i] = new RequestItem(2957);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i++].setOffset(DealListStore.getInstance().requestOffset);

            if (AccountUtil.isBShare(code)) {
                minuteRequestItems[i] = new RequestItem(2965);
                minuteRequestItems[i].setCode(code);
                minuteRequestItems[i++].setLength(MinuteDataStore.getInstance().getPeriod());
            } else {
                minuteRequestItems[i] = new RequestItem(2960);
                minuteRequestItems[i].setCode(code);
                minuteRequestItems[i++].setLength(1);
            }

            minuteRequestItems[i] = new RequestItem(2973);
            minuteRequestItems[i].setLength(2);
            minuteRequestItems[i++].setCode(code);
            if (stockMarket == 13) {
                minuteRequestItems[i] = new RequestItem(2987);
                minuteRequestItems[i].setFlag(0);
                minuteRequestItems[i].setOffset(67108864);
                minuteRequestItems[i++].setCodes(new String[] {code});
            }
        } else if (stockMarket == 7 || stockMarket == 8 || stockMarket == 9) {
            int j = 0;
            int minuteSize = 6;
            if (StockInfoStore.getInstance().isSimpleMode()) {
                minuteSize = 5;
            }
            minuteRequestItems = new RequestItem[minuteSize];

            minuteRequestItems[j] = new RequestItem(2942);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j++].setLength(MinuteDataStore.getInstance().getPeriod());

            minuteRequestItems[j] = new RequestItem(2997);
            minuteRequestItems[j++].setCode(code);

            minuteRequestItems[j] = new RequestItem(2940);
            minuteRequestItems[j++].setCode(code);

            minuteRequestItems[j] = new RequestItem(2957);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j++].setOffset(DealListStore.getInstance().requestOffset);

            minuteRequestItems[j] = new RequestItem(2941);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j].setOffset(0);
            minuteRequestItems[j++].setLength(40);

            if (!StockInfoStore.getInstance().isSimpleMode()) {
                minuteRequestItems[j] = new RequestItem(2939);
                minuteRequestItems[j++].setCode(code);
            }
        } else {
            int j = 0;
            int minuteSize = 7;
            if (AccountUtil.isBShare(code)) {
                minuteSize = 8;
            }

            if (!StockInfoStore.getInstance().isSimpleMode()) {
                minuteSize++;
            }

            minuteRequestItems = new RequestItem[minuteSize];

            if (!StockInfoStore.getInstance().isSimpleMode()) {
                minuteRequestItems[j] = new RequestItem(2939);
                minuteRequestItems[j++].setCode(code);
            }

            minuteRequestItems[j] = new RequestItem(2997);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2940);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2942);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j++].setLength(MinuteDataStore.getInstance().getPeriod());
            minuteRequestItems[j] = new RequestItem(2204);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2206);
            minuteRequestItems[j++].setCode(code);
            minuteRequestItems[j] = new RequestItem(2941);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j].setOffset(0);
            // The tick item here asks for 30 records, while every other layout asks for 40.
            minuteRequestItems[j++].setLength(30);
            minuteRequestItems[j] = new RequestItem(2957);
            minuteRequestItems[j].setCode(code);
            minuteRequestItems[j++].setOffset(DealListStore.getInstance().requestOffset);
            if (AccountUtil.isBShare(code)) {
                minuteRequestItems[j] = new RequestItem(2965);
                minuteRequestItems[j].setCode(code);
                minuteRequestItems[j++].setLength(MinuteDataStore.getInstance().getPeriod());
            }
        }
        TradeRequest minuteRequest = new TradeRequest(minuteRequestItems, getScreenId());
        Logger.info("MarketViewActivity", "mktStatic [updateMinute] mStockCode = " + code + ", repeat = " + repeat + ", mStockMarket=" + stockMarket);
        // With repeat the request is registered through setAutoRequest and kept as autoRequest;
        // otherwise it is sent once.
        if (repeat) {
            setAutoRequest(minuteRequest);
            autoRequest = minuteRequest;
        } else {
            sendRequest(minuteRequest, false);
        }
    }

    /**
     * Builds size copies of item 2985 for one code; item i gets setFlag calls with size - i, size
     * and offset in that order, then two zero lengths. Example: size 5 and offset 15 give flags 5,
     * 5, 15 on item 0 and 1, 5, 15 on item 4.
     */
    private TradeRequest buildDetailRequest(String code, int size, int offset) {
        RequestItem[] minuteRequestItems = new RequestItem[size];
        for (int i = 0; i < size; i++) {
            minuteRequestItems[i] = new RequestItem(2985);
            minuteRequestItems[i].setCode(code);
            minuteRequestItems[i].setFlag(size - i);
            minuteRequestItems[i].setFlag(size);
            minuteRequestItems[i].setFlag(offset);
            minuteRequestItems[i].setLength(0);
            minuteRequestItems[i].setLength(0);
        }
        return new TradeRequest(minuteRequestItems, getScreenId());
    }

    /**
     * Trend request for mode 1: cancels Level2 and the auto request, clears Level2TradeStore so
     * httpCompleted can see fresh data, and sends five 2985 items with offset 15 once. No
     * repeating request is registered here.
     */
    public void requestMinuteTrend() {
        if (HqRequestManager.enabled) {
            HqRequestManager.getInstance().cancel("Update_5_Level");
            DealHistoryStore.getInstance().reset();
        }
        delAutoRequest(autoRequest);
        autoRequest = null;
        Level2TradeStore.getInstance().reset();
        sendRequest(buildDetailRequest(stock.getCode(), 5, 15), false);
    }

    /**
     * Ten items: 2944 carries the K-line type as flag plus offset and length, five further items
     * share that offset and length, and 2973 asks for length 15. requestKlineData calls it with
     * offset 0 and length 150.
     */
    final void sendKlineRequest(String code, int type, int offset, int length) {
        Logger.info("MarketViewActivity", "mktTestNetReq [REQUEST:requestKline] B stockCode = " + code + ", klineType = " + type + ", startPosition = " + offset + ",requestLen=" + length);
        RequestItem[] requestItems = new RequestItem[10];
        int i = 0;
        requestItems[i] = new RequestItem(2944);
        requestItems[i].setCode(code);
        requestItems[i].setFlag(type);
        requestItems[i].setOffset(offset);
        requestItems[i++].setLength(length);
        requestItems[i] = new RequestItem(2939);
        requestItems[i++].setCode(code);
        requestItems[i] = new RequestItem(2997);
        requestItems[i++].setCode(code);
        requestItems[i] = new RequestItem(2940);
        requestItems[i++].setCode(code);

        requestItems[i] = new RequestItem(2918);
        requestItems[i].setCode(code);
        requestItems[i].setOffset(offset);
        requestItems[i++].setLength(length);
        requestItems[i] = new RequestItem(2919);
        requestItems[i].setCode(code);
        requestItems[i].setOffset(offset);
        requestItems[i++].setLength(length);
        requestItems[i] = new RequestItem(2920);
        requestItems[i].setCode(code);
        requestItems[i].setOffset(offset);
        requestItems[i++].setLength(length);
        requestItems[i] = new RequestItem(2928);
        requestItems[i].setCode(code);
        requestItems[i].setOffset(offset);
        requestItems[i++].setLength(length);

        requestItems[i] = new RequestItem(2933);
        requestItems[i].setCode(code);
        requestItems[i].setOffset(offset);
        requestItems[i++].setLength(length);
        requestItems[i] = new RequestItem(2973);
        requestItems[i].setLength(15);
        requestItems[i++].setCode(code);
        TradeRequest request = new TradeRequest(requestItems, getScreenId());
        sendRequest(request, true);
        Logger.info("MarketViewActivity", "mktTestNetReq [requestKline] E");
    }

    /**
     * Light refresh for K-line pages: the 2944 item asks for length 1 from offset 0, alongside the
     * quote items. With repeat it is registered as the auto request; otherwise it is sent once.
     */
    private void updateKlineRequest(String code, int type, boolean repeat) {
        Logger.info("MarketViewActivity", "mktCode [updateKline] B stockCode = " + code + ", klineType = " + type);
        RequestItem[] minuteRequestItems = new RequestItem[5];
        int i = 0;
        minuteRequestItems[i] = new RequestItem(2939);
        minuteRequestItems[i++].setCode(code);

        minuteRequestItems[i] = new RequestItem(2997);
        minuteRequestItems[i++].setCode(code);
        minuteRequestItems[i] = new RequestItem(2940);
        minuteRequestItems[i++].setCode(code);
        minuteRequestItems[i] = new RequestItem(2944);
        minuteRequestItems[i].setCode(code);
        minuteRequestItems[i].setFlag(type);
        minuteRequestItems[i].setOffset(0);
        minuteRequestItems[i++].setLength(1);

        minuteRequestItems[i] = new RequestItem(2973);
        minuteRequestItems[i].setLength(2);
        minuteRequestItems[i++].setCode(code);

        TradeRequest minuteRequest = new TradeRequest(minuteRequestItems, getScreenId());
        Logger.info("MarketViewActivity", "mkt [updateKline] stockCode = " + code + ", repeat = " + repeat);
        if (repeat) {
            setAutoRequest(minuteRequest);
            autoRequest = minuteRequest;

        } else {
            sendRequest(minuteRequest, false);
        }
        Logger.info("MarketViewActivity", "mktTestNetReq [updateKline] E");
    }

    /**
     * The exright type stored in KlineStore is sent as the flag, except that 2 is sent as 0: 1
     * stays 1, 2 becomes 0. The type argument is only logged.
     */
    public void requestExrights(String code, int type) {
        int dzhType = KlineStore.getInstance().getExrightType();
        Logger.info("MarketViewActivity", "mktRefresh [requestExrights] B stockCode = " + code + ", klineType = " + type + ", exrightType = " + dzhType);
        int xType = dzhType;
        if (dzhType == 2) {
            xType = 0;
        }
        RequestItem minuteRequestItems = new RequestItem(2958);
        minuteRequestItems.setCode(code);
        minuteRequestItems.setFlag(xType);
        TradeRequest minuteRequest = new TradeRequest(minuteRequestItems, getScreenId());
        sendRequest(minuteRequest, false);

        Logger.info("MarketViewActivity", "mktTestNetReq [requestExrights] E");
    }

    public void requestCurrentExrights() {
        requestExrights(stock.getCode(), getKlineType(MarketChartController.getCurrentMode()));
    }

    /**
     * Detail mode gives the adapter the stock; group mode builds it without one. The pager is
     * updated only once it is bound, so a call before init just prepares the adapter.
     */
    private void rebuildPagerAdapter() {
        if (showsStockDetail) {
            pagerAdapter = new MarketPagerAdapter(getSupportFragmentManager(), stock);
        } else {
            pagerAdapter = new MarketPagerAdapter(getSupportFragmentManager());
        }
        if (marketViewPager != null) {
            marketViewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * A new intent reuses this instance: intent state is re-read, a fresh adapter replaces the
     * pages and the existing controller reloads. resetChart is not called here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        rebuildPagerAdapter();
        if (chartController != null) {
            chartController.reload();
        }
    }

    /**
     * Null-safe, unlike setStrategyCode and isDetailShowing, which need marketDetailPanel to be
     * set.
     */
    public boolean isStrategyShowing() {
        return marketDetailPanel != null && marketDetailPanel.isShowing();
    }

    public void setStrategyCode(String code) {
        marketDetailPanel.setStockCode(code);
    }

    public boolean isDetailShowing() {
        return marketDetailPanel.isVisible();
    }


    /**
     * Runs in this order: screen id, handler, intent, orientation, status bar color, retained
     * state, layout, header, bottom, window mode and pager. A retained state from a rotation
     * overrides both showsStockDetail and the stock read from the intent. The controller is still
     * null on the first run, so initViews is skipped there.
     */
    @Override
    public void init() {
        startNanos = System.nanoTime();
        setScreenId(2000);
        KlineStore.getInstance().setHandler(handler);
        handleIntent(getIntent());
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (isPortrait) {
            ColorHelper.setStatusColor(MarketView.getColorTable().statusBarColor);
        } else {
            ColorHelper.setStatusColor(-1);
        }
        // fromNrng holds the showsStockDetail value saved by
        // onRetainCustomNonConfigurationInstance, so the two round-trip.
        RetainedState state = (RetainedState) this.getLastCustomNonConfigurationInstance();
        if (state != null) {
            MarketChartController.init(handler, state.chartState);
            showsStockDetail = state.fromNrng;
            setStock(state.stock);
        } else {
            MarketChartController.init(handler, null);
        }
        rootView = LayoutInflater.from(this).inflate(R.layout.market_view, null);
        setContentView(rootView);
        bindHeaderViews();

        bindBottomViews();

        // Landscape is fullscreen without header or bottom bar, and the K-line scale follows the
        // screen's width-to-height ratio.
        if (isPortrait) {
            setSystemUITransparent(true, this.findViewById(R.id.layout_market_view_header), false);
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            headerContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            cScale = (float) AppConfig.screenWidth / AppConfig.screenHeight;
        }
        marketViewPager = (ViewPager) findViewById(R.id.market_view_pager);
        marketViewPager.setOnPageChangeListener(new PageChangeListener(this));
        if (chartController != null) {
            chartController.initViews();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (isNrngMode) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The adapter is built on the first resume. In browse mode with a non-zero index the pager
     * jumps to that stock; after a stop, a pending controller action keeps the chart and only
     * restores the saved level tab and re-requests, otherwise the chart is reset. Elsewhere, a
     * resume after a pause with a pending action only handles the fast login and returns early,
     * skipping the bottom index, trade action and guide; any other resume resets the chart before
     * those run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter == null) {
            rebuildPagerAdapter();
        }
        // Registers with HqRequestManager only when it is enabled, connected and not pending.
        if (HqRequestManager.enabled && HqRequestManager.connected && !HqRequestManager.pending) {
            HqRequestManager.getInstance().register(this);
        }
        if (HqRequestManager.enabled && needsLevel2Refresh) {
            needsLevel2Refresh = false;
            requestLevel2OnVerified();
        }
        // ThemeManager is re-initialized on each resume with the orientation fixed in init.
        ThemeManager.getInstance().init(getApplicationContext());
        ThemeManager.getInstance().setPortrait(isPortrait);
        if (!showsStockDetail && AppConfig.browseStockIndex != 0) {
            marketViewPager.setCurrentItem(AppConfig.browseStockIndex, true);
            if (stoppedFlag) {
                if (chartController.hasPendingAction()) {
                    chartController.resetStockData();
                    MarketChartController.setLevelTab(savedLevelTab);
                    chartController.resetLevels();
                    requestData();
                } else {
                    resetChart();
                }
                stoppedFlag = false;
            }
        } else {
            if (resumed && chartController.hasPendingAction()) {
                handleFastTradeLogin();
                resumed = false;
                return;
            }
            resetChart();
        }
        handleFastTradeLogin();
        updateBottomIndex();
        handleTradeAction();
        showPortToLandGuide();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Closes an open detail panel first. The fast-login flag is consumed once; if login succeeded,
     * the pending action clicks the buy or sell button so its listener runs as if tapped. The
     * pending action is cleared whether or not login succeeded.
     */
    private void handleFastTradeLogin() {
        if (null != marketDetailPanel && marketDetailPanel.isOpen()) {
            marketDetailPanel.close();
        }
        if (TradeConfig2.fastTradeLogin) {
            Logger.info("MarketViewActivity", "trdTest IS_FASTTRADE_LOGIN");
            TradeConfig2.fastTradeLogin = false;
            if (TradeHelper.isLoggedIn()) {
                Logger.info("MarketViewActivity", "trdTest getTradeLoginState true");
                if (pendingTradeAction == 0) {
                    buyButton.performClick();
                } else if (pendingTradeAction == 1) {
                    sellButton.performClick();
                }
            }
            pendingTradeAction = -1;
        }
    }

    /**
     * Marks the pause for onResume and pauses the detail panel. A showing bottom index bar is
     * dismissed; otherwise its request is cancelled directly. Plate linkage requests are cancelled
     * before super.onPause.
     */
    @Override
    public void onPause() {
        resumed = true;
        if (null != marketDetailPanel) {
            marketDetailPanel.onPause();
        }
        if (null != bottomIndexBar && bottomIndexBar.isShowing()) {
            bottomIndexBar.dismiss();
        } else {
            cancelBottomIndexRequest();
        }
        cancelPendingRequests();
        Logger.info("MarketViewActivity", "trdTest onPause");
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves the level tab and sets stoppedFlag for the browse-mode branch of onResume; the Level2
     * repeat is cancelled so it does not keep running while stopped.
     */
    @Override
    public void onStop() {
        stoppedFlag = true;
        savedLevelTab = MarketChartController.getLevelTab();
        Logger.info("MarketViewActivity", "trdTest onStop");
        if (HqRequestManager.enabled) {
            HqRequestManager.getInstance().cancel("Update_5_Level");
        }
        super.onStop();
    }

    /**
     * Left empty without calling super, so nothing is written to the Bundle; state across a
     * rotation travels through onRetainCustomNonConfigurationInstance instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Empty and without super, matching onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Needs chartController to be set. The holder is read back in init through
     * getLastCustomNonConfigurationInstance.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        MarketChartController.SavedState state = chartController.saveState();
        return new RetainedState(state, showsStockDetail, stock);
    }

    /**
     * Base-class hooks left empty on this screen.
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
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int index) {
    }

    // =================================================================================
    // F10
    // =================================================================================

    public void requestF10Data(boolean repeat) {
        // The store is cleared first so stale data is not shown, then a URL request with packet id
        // 918 goes out, which httpCompleted parses into ExtraDataStore. A user-action statistic
        // with id 1139 is recorded too.
        ExtraDataStore.getInstance().reset();
        sendUrlRequest("http://news.example//wap/data/ipad/stock/" + buildStockPath() + "/f10/F10_Jbm.json", 918, repeat);
        Functions.statisticsUserAction(stock.getCode(), 1139);
    }

    /**
     * Packet id 920 lands in the F10 branch of httpCompleted. The store is reset and the F10 view
     * refreshed empty before the request, and the URL is kept in the store; the path is built the
     * same way as buildStockPath.
     */
    public void requestNewsList(boolean repeat) {
        String code = stock.getCode();
        F10Store.getInstance().reset();
        chartController.refreshF10();
        String url = "http://news.example/wap/data/ipad/stock/" + code.substring(0, 2) + "/" + code.substring(code.length() - 2) + "/" + code.substring(2) + "/list/1.json";
        F10Store.getInstance().setUrl(url);
        sendUrlRequest(url, 920, repeat);
    }

    /**
     * Example: "SH600000" gives "SH/00/600000", that is prefix, last two characters, then the code
     * without its prefix. Codes need at least two characters.
     */
    private String buildStockPath() {
        String code = stock.getCode();
        String url1 = code.substring(0, 2) + "/" + code.substring(code.length() - 2) + "/";
        return url1 + code.substring(2);
    }

    /**
     * A null URL or one shorter than five characters is dropped without notice.
     */
    public void sendUrlRequest(String url, int packetId, boolean repeat) {
        if (url != null && url.length() >= 5) {
            sendRequest(new TradeRequest(url, packetId, getScreenId()), repeat);
        }
    }

    /**
     * The chart controller gets the first chance to consume back. Otherwise portrait leaves the
     * screen, while landscape turns back to portrait instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (isPortrait) {
            if (!chartController.consumeBack()) {
                super.onBackPressed();
            }
        } else {
            if (!chartController.consumeBack()) {
                toggleOrientation();
            }
        }
    }

    /**
     * Opens the Level2 deal history for a Level2 stock when Level2 is enabled, and the regular
     * history otherwise; both receive code and name.
     */
    public void openMoreDeal() {
        Bundle bundle = new Bundle();
        bundle.putString("code", stock.getCode());
        bundle.putString("name", stock.getName());
        if (HqRequestManager.isLevel2Enabled() && HqRequestManager.isLevel2Stock(stock)) {
            Intent intent = new Intent(getApplicationContext(), Level2MoreDealHistoryActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), MoreDealHistoryViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Compares the code shown in the header with the current stock; it is false while the header
     * shows "--" after a stock switch, until a full refreshStockInfo writes the new code.
     */
    public boolean isStockCodeMatch() {
        return stockCodeView.getText().toString().equals(stock.getCode());
    }


    /**
     * Two 2955 requests that differ only in the second setFlag call, 0 versus 1; the first is sent
     * with false, the second with true. The statistic params are added to both after they are
     * handed to sendRequest.
     */
    public void requestDealList() {
        RequestItem requestItem = new RequestItem(2955);
        requestItem.setLength(0);
        requestItem.setLength(0);
        requestItem.setFlag(1);
        requestItem.setFlag(0);
        requestItem.setLength(0);
        requestItem.setLength(20);
        TradeRequest request = new TradeRequest(requestItem, getScreenId());
        sendRequest(request, false);
        requestItem.clear();

        RequestItem requestItem2 = new RequestItem(2955);
        requestItem2.setLength(0);
        requestItem2.setLength(0);
        requestItem2.setFlag(1);
        requestItem2.setFlag(1);
        requestItem2.setLength(0);
        requestItem2.setLength(20);
        TradeRequest request2 = new TradeRequest(requestItem2, getScreenId());
        sendRequest(request2, true);
        requestItem2.clear();

        request.addParam(new UserPacketStatistic(String.valueOf(2955), "0"));
        request2.addParam(new UserPacketStatistic(String.valueOf(2955), "0"));
    }

    /**
     * Same pair as requestDealList, with 32 as the second length and 25 as the first flag.
     */
    public void requestBigDealList() {
        RequestItem requestItem = new RequestItem(2955);
        requestItem.setLength(0);
        requestItem.setLength(32);
        requestItem.setFlag(25);
        requestItem.setFlag(0);
        requestItem.setLength(0);
        requestItem.setLength(20);
        TradeRequest request = new TradeRequest(requestItem, getScreenId());
        sendRequest(request, false);
        requestItem.clear();

        RequestItem requestItem2 = new RequestItem(2955);
        requestItem2.setLength(0);
        requestItem2.setLength(32);
        requestItem2.setFlag(25);
        requestItem2.setFlag(1);
        requestItem2.setLength(0);
        requestItem2.setLength(20);
        TradeRequest request2 = new TradeRequest(requestItem2, getScreenId());
        sendRequest(request2, true);
        requestItem2.clear();

        request.addParam(new UserPacketStatistic(String.valueOf(2955), "0"));
        request2.addParam(new UserPacketStatistic(String.valueOf(2955), "0"));
    }

    /**
     * Same pair with 105 as the first length; a user action 1190 is recorded for the stock first.
     */
    public void requestTopDealList() {
        Functions.statisticsUserAction(getStockCode(), 1190);
        RequestItem requestItem = new RequestItem(2955);
        requestItem.setLength(105);
        requestItem.setLength(0);
        requestItem.setFlag(1);
        requestItem.setFlag(0);
        requestItem.setLength(0);
        requestItem.setLength(20);
        TradeRequest request = new TradeRequest(requestItem, getScreenId());
        sendRequest(request, false);
        requestItem.clear();

        RequestItem requestItem2 = new RequestItem(2955);
        requestItem2.setLength(105);
        requestItem2.setLength(0);
        requestItem2.setFlag(1);
        requestItem2.setFlag(1);
        requestItem2.setLength(0);
        requestItem2.setLength(20);
        TradeRequest request2 = new TradeRequest(requestItem2, getScreenId());
        sendRequest(request2, true);
        requestItem2.clear();

        request.addParam(new UserPacketStatistic(String.valueOf(2955), "0"));
        request2.addParam(new UserPacketStatistic(String.valueOf(2955), "0"));
    }

    // 板块联动
    public void requestPlateQuote() {
        // The two prefix characters of the code are sent as byte flags, e.g. "SZ000001" sends 83
        // and 90, followed by 0 in the first request and 1 in the second.
        String code = stock.getCode();
        RequestItem requestItem = new RequestItem(2929);
        byte[] market = code.substring(0, 2).getBytes();
        requestItem.setFlag(market[0]);
        requestItem.setFlag(market[1]);
        requestItem.setFlag(0);
        requestItem.setLength(0);
        requestItem.setLength(20);
        sendRequest(new TradeRequest(requestItem, getScreenId()), false);
        requestItem.clear();

        RequestItem requestItem2 = new RequestItem(2929);
        byte[] market2 = code.substring(0, 2).getBytes();
        requestItem2.setFlag(market2[0]);
        requestItem2.setFlag(market2[1]);
        requestItem2.setFlag(1);
        requestItem2.setLength(0);
        requestItem2.setLength(20);
        sendRequest(new TradeRequest(requestItem2, getScreenId()), true);
        requestItem2.clear();
    }

    /**
     * Called after each new price update so the open level tab reloads its list: tab 5 deal list,
     * 6 big deal list, 7 top deal list, 8 plate quote; other tabs send nothing.
     */
    private void requestLevelRefreshOnSwitch() {
        switch (MarketChartController.getLevelTab()) {
        case 5:
            requestDealList();
            break;
        case 6:
            requestBigDealList();
            break;
        case 7:
            requestTopDealList();
            break;
        case 8:
            requestPlateQuote();
            break;
        default:
            break;
        }
    }

    /**
     * The listener gets flag and the dialog so a choice can close it; it is attached after show.
     */
    void showTradeMethodDialog(int flag) {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        NoScrollListView listView = new NoScrollListView(this, null);
        listView.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item, AppStrings.tradeMethods));
        AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParams);
        linearLayout.addView(listView);
        CommonDialog dialog = new CommonDialog.Builder(this).setTitle("请选择交易方式").setContentView(linearLayout).create();
        dialog.show();
        listView.setOnItemClickListener(new TradeMethodItemListener(this, flag, dialog));
    }

    /**
     * The code is passed without its two-letter prefix, e.g. "HH12345" becomes "12345".
     */
    void openEntrust(int flag, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("kind", flag);
        bundle.putInt("type", type);
        bundle.putString("scode", stock.getCode().substring(2));
        changeTo(GGTEntrust.class, bundle);
    }

    public String getStockCode2() {
        return stock.getCode();
    }

    public String getStockName() {
        return stock.getName();
    }

    /**
     * Each call sends a new bottom index request.
     */
    public void updateBottomIndex() {
        requestBottomIndexData();
    }

    public void cancelBottomIndexRequest() {
        RequestCacheManager.getInstance().cancel("bottomIndex");
    }

    /**
     * The bar is created once, and its stock code is set only then. Any earlier "bottomIndex"
     * request is cancelled first, so at most one is in flight. Nothing is sent while
     * Network.sSerHangIP is empty.
     */
    private void requestBottomIndexData() {
        if (null == bottomIndexBar) {
            bottomIndexBar = new BottomIndexBar(this, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
            bottomIndexBar.setStockCode(stock.getCode());
        }
        // The request code is BottomIndexBar's own static code, not necessarily this stock's code;
        // both items ask for it.
        String code = BottomIndexBar.getRequestCode();
        RequestItem[] requestItems = new RequestItem[2];
        requestItems[0] = new RequestItem(2939);
        requestItems[0].setCode(code);
        requestItems[1] = new RequestItem(2940);
        requestItems[1].setCode(code);
        TradeRequest request = new TradeRequest(requestItems, getScreenId());
        if (Network.sSerHangIP != null && Network.sSerHangIP.length() != 0) {
            String url = "http://" + Network.sSerHangIP;
            if (bottomIndexCallback != null) {
                RequestCacheManager.getInstance().cancel("bottomIndex");
            }
            RequestCacheManager.getInstance().request("bottomIndex", url, request, bottomIndexCallback, 0);
        }
    }

    /**
     * Single 2955 item for the plate id, asking for 3 entries. An earlier linkage request is
     * cancelled before the new one is sent, and the callback keeps vo. Nothing is sent while
     * Network.sSerHangIP is empty.
     */
    public void requestPlateLinkage(MarketVo vo) {
        RequestItem[] requestItems = {new RequestItem(2955)};
        requestItems[0].setLength(vo.getId());// 板块id
        requestItems[0].setLength(33273);
        requestItems[0].setFlag(1);
        requestItems[0].setFlag(0);
        requestItems[0].setLength(0);
        requestItems[0].setLength(3);// 请求数量
        TradeRequest request = new TradeRequest(requestItems, getScreenId());
        if (Network.sSerHangIP != null && Network.sSerHangIP.length() != 0) {
            String url = "http://" + Network.sSerHangIP;
            PlateLinkCallback callback = new PlateLinkCallback(this, vo);
            RequestCacheManager.getInstance().cancel("plateLinkageStock");
            RequestCacheManager.getInstance().request("plateLinkageStock", url, request, callback, 3000);
        }
    }

    public void cancelPlateLinkageRequest() {
        RequestCacheManager.getInstance().cancel("plateLinkageStock");
    }

    /**
     * onPause calls this; only the plate linkage request is covered.
     */
    final void cancelPendingRequests() {
        cancelPlateLinkageRequest();
    }

    /**
     * A ViewStub can be inflated only once, after which it is gone from the layout, so this must
     * run once per layout. "combination" shows the add-combination button; any other module shows
     * the simulated buy, sell and cancel buttons. The holder request uses "1" for SH codes, "0"
     * for SZ codes and empty otherwise, with the prefix stripped from codes longer than two
     * characters, e.g. "SZ000001" gives "0" and "000001".
     */
    private void inflateNrngBar() {
        View view = ((ViewStub) findViewById(R.id.nrng_bottom_button_container)).inflate();
        View addHolderView = view.findViewById(R.id.layout_stock_holder);
        View addNoHolderView = view.findViewById(R.id.layout_stock_no_holder);
        HorizontalListView nrAvatarListView = (HorizontalListView) view.findViewById(R.id.listview_nr_avatar);
        View simuGroupView = view.findViewById(R.id.layout_simu_button_container);
        View addCombinationView = view.findViewById(R.id.simu_add_combination);
        if ("combination".equals(nrngModuleName)) {
            simuGroupView.setVisibility(View.GONE);
            addCombinationView.setVisibility(View.VISIBLE);
            addCombinationView.setOnClickListener(new AddCombinationListener(this));
        } else {
            addCombinationView.setVisibility(View.GONE);
            simuGroupView.setVisibility(View.VISIBLE);
            View simuBuyButton = view.findViewById(R.id.simu_buy);
            View simuSellButton = view.findViewById(R.id.simu_sell);
            View simuCancelButton = view.findViewById(R.id.simu_cancel);
            simuBuyButton.setOnClickListener(new SimuBuyListener(this));
            simuSellButton.setOnClickListener(new SimuSellListener(this));
            simuCancelButton.setOnClickListener(new SimuCancelListener(this));
        }
        String code = stock.getCode();

        String marketCode = "";
        if (code.startsWith("SH")) {
            marketCode = "1";
        } else if (code.startsWith("SZ")) {
            marketCode = "0";
        }
        String cCode = code.length() > 2 ? code.substring(2) : code;

        showNetLoadingDialog();
        YYZInteractiveApi.requestNrngHolders(getApplicationContext(), marketCode, cCode, new NrngAvatarCallback(this, addHolderView, addNoHolderView, nrAvatarListView));
    }

    /**
     * Only when nrngIsLogin is "1" does the browser open and this screen finish; otherwise login
     * is required with 2 and the screen stays.
     */
    final void openNrngBrowser() {
        if ("1".equals(nrngIsLogin)) {
            BrowserScreen.getInstance().open(nrngParam1, nrngParam2, stock.getCode(), stock.getName(), nrngModuleName, nrngParam3, "", "", nrngJsToken);
            finish();
        } else {
            AccountUtil.requireLogin(this, 2);
        }
    }

    /**
     * Delivered on the main thread while registered, which happens only in nrng mode. Only type 2
     * events start a login check carrying the nickname and id; any exception is reported rather
     * than thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNrngNickName(NrngEvent rNickName) {
        if (rNickName.getType() == 2) {
            Logger.info("nrng", "MarketViewActivity EventBus receiveNrngNickName");
            try {
                String nickName = rNickName.getNickName();
                String nrngId = rNickName.getNrngId();
                AccountUtil.checkLogin(this, new NrngNickNameCallback(this, nickName, nrngId));
            } catch (Exception e) {
                ErrorReporter.getInstance().report("牛人牛股模拟买卖、组合接收eventbus exception" + e.getMessage());
            }
        }
    }

    /**
     * Posted 500 ms later through a Handler on the calling thread's looper; the preference is
     * checked on every resume.
     */
    private void showPortToLandGuide() {
        if (!PreferenceStore.isShown(this, "guide_port_to_land")) {
            new Handler().postDelayed(new PortToLandGuideTask(this), 500L);
        }
    }

    /**
     * The preference is marked in finally, so a failed inflation, such as a stub already inflated
     * and no longer found, still stops further attempts. offset is the guide's y position in
     * pixels.
     */
    public void showKlineGuide(float offset) {
        if (!PreferenceStore.isShown(this, "guide_kline_fig2_setting")) {
            try {
                View view = ((ViewStub) findViewById(R.id.kline_fig2_setting_guide)).inflate();
                view.findViewById(R.id.fig2_setting_guide_content).setY(offset);
                view.setOnClickListener(new KlineGuideClickListener(this, view));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                PreferenceStore.markShown(this, "guide_kline_fig2_setting");
            }
        }
    }

    /**
     * Shows the loading dialog, then checks login only when at least two accounts exist and the
     * first is not empty; Level2VerifyCallback receives the result.
     */
    private void requestLevel2OnVerified() {
        Logger.info("MarketViewActivity", "trdTest requestLevel2RightOnMobileVerified showNetLoadingDialog");
        this.showNetLoadingDialog();
        if (TradeConfig.accounts != null && TradeConfig.accounts.length >= 2 && !TextUtils.isEmpty(TradeConfig.accounts[0])) {
            AccountUtil.checkLogin(DzhApplication.getInstance(), new Level2VerifyCallback(this));
        }
    }

    /**
     * Without HqRequestManager enabled the verification still runs, but with a null callback its
     * result is not handled here.
     */
    public void requestMobileVerify(String code) {
        if (HqRequestManager.enabled) {
            Level2PurchaseApi.requestVerify(DzhApplication.getInstance(), code, new MobileVerifyCallback(this));
        } else {
            Level2PurchaseApi.requestVerify(DzhApplication.getInstance(), code, (Level2PurchaseApi.VerifyCallback) null);
        }
    }

    /**
     * Holds the chart state, the showsStockDetail value (in fromNrng) and the stock across a
     * configuration change; built in onRetainCustomNonConfigurationInstance and read in init.
     */
    public static class RetainedState {
        MarketChartController.SavedState chartState;
        boolean fromNrng;
        StockVo stock;

        static {
            fixHelper.fixfunc(new int[]{5354, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public RetainedState(MarketChartController.SavedState chartState, boolean fromNrng, StockVo stock) {
            super();
            this.chartState = chartState;
            this.fromNrng = fromNrng;
            this.stock = stock;
        }
    }

    /**
     * Listener handed to requestLevel2Data, where Level2Callback wraps it; onResponse takes a
     * reply and onMessage a text message.
     */
    interface DataListener {
        void onResponse(NetResponse resp);

        void onMessage(String message);
    }
}
