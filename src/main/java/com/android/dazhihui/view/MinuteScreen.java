/*
 * Shows one stock's chart screen. A two-page ViewPager holds the minute fragment, refreshed when
 * the page index is 0, and the Kline fragment, refreshed at index 1. switchFrame can lay another
 * fragment over the pager in a FrameLayout. The stock comes from intent extras in init and again
 * in onNewIntent; onNewIntent sets a flag so onResume re-applies params and refreshes the visible
 * page. Responses pass through httpCompleted to the MinDataManager and then to registered
 * fragments whose fragment id matches. createTitleObj picks the header text, style and popup grid
 * from the type and the code prefix.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.base.IRequestSender;
import com.android.dazhihui.view.base.IResponseDispatcher;
import com.android.dazhihui.view.screen.NewMainScreen.NetProcessor;
import com.android.dazhihui.vo.MinDataManager;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;
import com.obravan.dazhihui.analytics.SharePopup;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MinuteScreen extends WindowsManager implements IRequestSender, IResponseDispatcher, CustomHeader.TitleCreator {
    CustomHeader mTitle;
    private FragmentManager mFragmentManager;
    ViewPager mViewPager;
    private FragmentPagerAdapter mFAdapter;
    BaseFragment mMinuteFragment;
    BaseFragment mKlineFragment;
    private CustomBottomLayout mBottomView;
    private Bundle mBundle;
    BaseFragment mCurrentFragment;
    private FrameLayout mFrameLayout;
    int type = 0;
    boolean hasRong = false;
    /**
     * True while the pager is showing; switchFrame sets it false, and backOperation reads it to
     * decide between finishing and hiding the overlay.
     */
    boolean mIsMinute = true;
    /**
     * Tags of the two pager fragments: index 0 is the minute page and index 1 the Kline page.
     * setFragmentTag fills them, and onSaveInstanceState stores them so init can find the restored
     * fragments.
     */
    private String[] tagName = new String[2];
    private boolean isfromMess = false;
    private MinDataManager minDataManager;
    /**
     * Delay in milliseconds, 10000 = 10 s, after which progressHandler receives message 0 once
     * showNetLoadingDialog has run.
     */
    private int TIME_SPAN = 10000;
    private Handler progressHandler = new MinuteScreenProgressHandler(this);
    /**
     * Set by onNewIntent and consumed, then cleared, by the next onResume.
     */
    private boolean changed = false;
    private OnPageChangeListener onPageChangeListener = new MinuteScreenPageChangeListener(this);
    private CustomHeader.OnChildClickedListener headerPopBtnListener = new MinuteScreenHeaderClickListener(this);
    private AdapterView.OnItemClickListener headerPopGridListListener = new MinuteScreenItemClickListener(this);

    public MinuteScreen(){
    }

    @Override
    public void init() {
        // back() uses this id to delete this screen's auto requests.
        screenId = 2000;
        mBundle = getIntent().getExtras();
        boolean isKline = false;
        // Two extra layouts are accepted: a parcelled StockVo under "stock_vo", or separate
        // "code", "name" and "isStock" keys. hasRong is only set by the first and isfromMess only
        // by the second; "go_kline" is read in either case.
        if (mBundle != null) {
            StockVo stockVo = mBundle.getParcelable("stock_vo");
            if (stockVo != null) {
                stockCode = stockVo.getCode();
                stockName = stockVo.getName();
                type = stockVo.getType();
                hasRong = stockVo.getLoanable();
            } else {
                stockCode = mBundle.getString("code");
                stockName = mBundle.getString("name");
                isfromMess = mBundle.getBoolean("isFromNotification", false);
                type = mBundle.getInt("isStock");
            }

            isKline = mBundle.getBoolean("go_kline");
        }

        // The manager is created before the minute fragment receives it and before any response
        // can reach httpCompleted.
        minDataManager = new MinDataManager(this);
        minDataManager.setCode(stockCode, stockName, type);

        // 记录分时的访问
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("stockCode", stockCode);
        map.put("stockName", stockName);
        map.put("type", type + "");
        ExceptionReporter.logEventWithParams(this, "134000", map);

        setContentView(R.layout.stock_chart_main);
        mTitle = (CustomHeader) findViewById(R.id.stock_chart_title);
        // Needs stockCode already set, because createTitleObj returns without filling anything
        // when the code is null.
        mTitle.create(this, this);
        mTitle.setOnHeaderButtonClickListener(headerPopBtnListener);
        mTitle.setIsMinute(true);
        mTitle.setStockCode(stockCode);
        mViewPager = (ViewPager) findViewById(R.id.stock_chart_view_pager);
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        mFrameLayout = (FrameLayout) findViewById(R.id.stock_chart_page);
        mFragmentManager = getSupportFragmentManager();
        // After recreation, the saved tags locate the fragments the FragmentManager restored. New
        // instances are built only when a lookup fails; on a fresh start tagName still holds two
        // nulls.
        if (savedInstanceState != null) {
            tagName = savedInstanceState.getStringArray("name");
            mMinuteFragment = (MinuteFragment) mFragmentManager.findFragmentByTag(tagName[0]);
            mKlineFragment = (KlineChartFragment) mFragmentManager.findFragmentByTag(tagName[1]);
        }
        if (mMinuteFragment == null) {
            mMinuteFragment = new MinuteFragment();
        }
        if (mKlineFragment == null) {
            mKlineFragment = new KlineChartFragment();
        }

        mBottomView = (CustomBottomLayout) findViewById(R.id.minute_menu_bar);

        // 设置数据
        mMinuteFragment.setParams(mBundle);
        mKlineFragment.setParams(mBundle);
        ((MinuteFragment) mMinuteFragment).setDataManager(minDataManager);

        // 适配
        mFAdapter = new MinutePagerAdapter(this, mFragmentManager);
        mViewPager.setAdapter(mFAdapter);

        mBottomView.setOnBottomClickListener(new MinuteScreenBottomMenuClickListener(this));

        ((MinuteFragment) mMinuteFragment).setContainer(mViewPager);
        ((KlineChartFragment) mKlineFragment).setContainer(mViewPager);

        // Runs after the adapter is set, so page 1 exists when it is selected.
        if (isKline) {
            setCurIndex(1);
        }
        if (mMinuteFragment instanceof TitleCreator) {
            ((TitleCreator) mMinuteFragment).getTitle(mTitle);
        }

        Functions.statisticsUserAction(stockCode, 1052);
    }

    public void setTitleVisible(boolean b) {
        mTitle.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取当前页的索引
     * @return 当前页索引，没有ViewPager时为-1
     */
    public int getCurIndex() {
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }

    public void changeTitle() {
        mTitle.create(this, this);
    }

    /** 跳转到委托页面 */
    public void jumpToTradeActivity() {
        Bundle bundle = new Bundle();

        // When logged in, Entrust gets the code without its first two characters, e.g. "SH600000"
        // gives "600000". stockCode must have at least two characters here, or substring throws.
        if (TradeHelper.hasLogined()) {
            bundle.putInt("screenId", 0);
            bundle.putString("scode", stockCode.substring(2));
            changeTo(Entrust.class, bundle);
        } else {
            changeTo(TradeLogin.class);
        }
    }

    @Override
    public void httpCompleted(Response response) {
        // The manager sees every response first. Only processors whose fragment id equals the
        // response's id get it afterwards. Each registered processor must be a BaseFragment, or
        // the cast throws.
        minDataManager.httpCompleted(response);
        for (int i = 0; i < mNetProcessor.size(); i++) {
            BaseFragment fragment = (BaseFragment) mNetProcessor.get(i);
            if (fragment.getFragmentId() == response.getFragmentId()) {
                fragment.httpCompleted(response);
            }
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int menuId) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key goes to the superclass.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = true;
                backOperation();
                break;
        }
        return ret ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * With an overlay fragment showing, back returns to the pager instead of closing the screen.
     */
    final void backOperation() {
        if (mIsMinute) {
            finish();
        } else {
            hideFragme();
        }
    }

    final void shareScreen() {
        View view = getWindow().getDecorView();
        // Captures the whole window through the view drawing cache; the bitmap can be null, and
        // then nothing is saved or shared.
        view.buildDrawingCache();

        Bitmap bmp = view.getDrawingCache();
        Log.d("MinuteScreen", "devDebug [MinuteScreen:onItemClick] bmp = " + bmp);

        if (bmp != null && !bmp.isRecycled()) {
            File f = Environment.getExternalStorageDirectory();
            // The same file under the external storage root is overwritten on each share; path2 is
            // only logged.
            String path = f.getPath() + "/YYZ/temp.jpg";
            File path2 = getExternalFilesDir(null);
            Log.d("MinuteScreen", "devDebug [MinuteScreen:onItemClick] path = " + path + ", path2 = " + path2);

            saveBitmap(bmp, path);

            SharePopup popupWindow = SharePopup.getInstance(this);
            // The popup receives both the in-memory bitmap and the path it was just written to.
            popupWindow.shareWithBitmap(null, null, bmp, path, view);
        }
    }

    /**
     * Swallows any Throwable from close, so callers can use it in finally without masking an
     * earlier error.
     */
    public static void closeSilently(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90. The results of mkdirs and createNewFile are not
     * checked; if either fails, the FileOutputStream constructor throws and the outer catch logs
     * it. Exceptions and OutOfMemoryError are logged, not thrown, and the stream is closed in
     * every case. A null bitmap leaves an empty file.
     */
    public static void saveBitmap(Bitmap bmp, String path) {
        FileOutputStream fos = null;
        try {
            Log.d("MinuteScreen", "devDebug [MinuteScreen:saveBitmap] 1");
            File file = new File(path);
            File dir = file.getParentFile();
            if (!dir.exists())
                dir.mkdirs();
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(path);
            try {
                Log.d("MinuteScreen", "devDebug [MinuteScreen:saveBitmap] 2");
                if (bmp != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    Log.d("MinuteScreen", "devDebug [MinuteScreen:saveBitmap] 3");
                    fos.flush();
                }
            } catch (Exception e) {
                Log.d("MinuteScreen", "devDebug [MinuteScreen:saveBitmap] 4 e = " + e);
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        } catch (Exception e) {
            Log.d("MinuteScreen", "devDebug [MinuteScreen:saveBitmap] 4 e = " + e);
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            closeSilently(fos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so the tag array travels with the saved state that init reads back
        // under "name".
        outState.putStringArray("name", tagName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parses the extras the same way init does but keeps the existing fragments. It refreshes
        // the header and clears the manager before giving it the new code. Fragment work waits for
        // onResume through the changed flag.
        mBundle = intent.getExtras();
        boolean isKline = false;
        if (mBundle != null) {
            StockVo stockVo = mBundle.getParcelable("stock_vo");
            if (stockVo != null) {
                stockCode = stockVo.getCode();
                stockName = stockVo.getName();
                type = stockVo.getType();
                hasRong = stockVo.getLoanable();
            } else {
                stockCode = mBundle.getString("code");
                stockName = mBundle.getString("name");
                type = mBundle.getInt("isStock");
                isfromMess = mBundle.getBoolean("isFromNotification", false);
            }

            isKline = mBundle.getBoolean("go_kline");
        }
        mTitle.refresh(this, this, true);
        minDataManager.clear();
        minDataManager.setCode(stockCode, stockName, type);
        if (isKline) {
            setCurIndex(1);
        }
        changed = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // For a new stock, any overlay is hidden and both fragments are re-registered and given
        // the new bundle. The visible page refreshes now, and the other page clears its data
        // before it is next shown.
        if (changed) {
            hideFragme();
            mMinuteFragment.registerActivity();
            mKlineFragment.registerActivity();
            // 设置数据
            mMinuteFragment.setParams(mBundle);
            mKlineFragment.setParams(mBundle);

            if (getCurIndex() == 0) {
                mMinuteFragment.refresh();
            } else {
                mMinuteFragment.clearDataBeforeShow();
            }

            if (getCurIndex() == 1) {
                mKlineFragment.refresh();
            } else {
                mKlineFragment.clearDataBeforeShow();
            }
        }
        // Cleared on every resume, so the reload runs at most once per onNewIntent.
        changed = false;
    }

    // 切换到下一只/上一只股票
    public void goToNextStock(int type) {
        // type == 0:下一只 1:上一只
        if (Globe.stockVos != null && Globe.stockVos.size() > 0) {
            // The index wraps around the shared list. With 5 stocks, next from 4 gives (4+1)%5 =
            // 0, and previous from 0 gives (0+5-1)%5 = 4; adding the size keeps the remainder from
            // going negative.
            if (type == 0) {
                Globe.stockCodeArrayIndex = (Globe.stockCodeArrayIndex + 1) % (Globe.stockVos.size());
            } else {
                Globe.stockCodeArrayIndex = (Globe.stockCodeArrayIndex + Globe.stockVos.size() - 1) % (Globe.stockVos.size());
            }
            Functions.statisticsUserAction(stockCode, 1217);
            StockVo stockVo = Globe.stockVos.get(Globe.stockCodeArrayIndex);
            Bundle b = new Bundle();
            b.putParcelable("stock_vo", stockVo);
            // The chosen StockVo is sent back to this screen class, and the slide direction
            // follows the step: left for next, right for previous.
            changeTo(MinuteScreen.class, b);
            if (type == 0) {
                overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_left_exit);
            } else {
                overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
            }
        }
    }

    /**
     * Brings the pager back. mCurrentFragment is only hidden, not removed or cleared, so
     * switchFrame can find it by tag again, and mIsMinute is reset only when an overlay exists.
     */
    public void hideFragme() {
        mViewPager.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.GONE);
        if (mCurrentFragment != null) {
            mFragmentManager.beginTransaction().hide(mCurrentFragment).commit();
            mIsMinute = true;
        }
    }

    /**
     * Each popup icon array below is paired with a string array in createTitleObj, which
     * presumably needs the same length and order.
     */
    public static final int[] drawable_Ids = { R.drawable.popmenu_addstock, R.drawable.popmenu_warning, R.drawable.popmenu_refresh,
            R.drawable.popmenu_message, R.drawable.popmenu_minute };

    // 个股分时的popwindow
    public static final int[] LINE_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_warning, R.drawable.popmenu_link,
            R.drawable.popmenu_pankou, R.drawable.popmenu_f10, R.drawable.popmenu_share };
    // 大盘分时的popwindow
    public static final int[] DAPAN_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_warning, R.drawable.popmenu_dpbj,
            R.drawable.popmenu_dpbj, R.drawable.popmenu_share };
    // 期货分时的popwindow
    public static final int[] QIHUO_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_f10, R.drawable.popmenu_share };
    // 期权
    public static final int[] OPTION_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_warning, R.drawable.popmenu_share };
    // 外汇分时的popwindow
    public static final int[] WAIHUI_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_pankou, R.drawable.popmenu_share };
    public static final int[] ZHAIQUAN_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_pankou, R.drawable.popmenu_share };
    public static final int[] ELSE_DRAWABLE_IDS = { R.drawable.popmenu_refresh };
    public static final int[] HONGKONG_DRAWABLE_IDS = { R.drawable.popmenu_refresh, R.drawable.popmenu_warning, R.drawable.popmenu_share };

    /**
     * Fragments registered for network callbacks; registserProcessor ignores a processor that is
     * already in the list.
     */
    private ArrayList<NetProcessor> mNetProcessor = new ArrayList<NetProcessor>();

    @Override
    public void registserProcessor(NetProcessor processor) {
        if (mNetProcessor == null) {
            mNetProcessor = new ArrayList<NetProcessor>();
        }
        if (!mNetProcessor.contains(processor)) {
            mNetProcessor.add(processor);
        }
    }

    @Override
    public void unRegisterProcessor(NetProcessor processor) {
        if (mNetProcessor != null) {
            mNetProcessor.remove(processor);
        }
    }

    @Override
    public void update() {
        // Forwards update to every registered processor, each cast to BaseFragment.
        for (int i = 0; i < mNetProcessor.size(); i++) {
            ((BaseFragment) mNetProcessor.get(i)).update();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void clean() {

    }

    /**
     * Overlay fragments are tagged by simple class name, so each class has at most one instance. A
     * new one is instantiated with args and added; one already added gets the new params and is
     * refreshed. The previous overlay is hidden in the same transaction, and mIsMinute becomes
     * false so back hides the overlay.
     */
    public void switchFrame(Class<? extends BaseFragment> clazz, Bundle args) {
        mViewPager.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(clazz.getSimpleName());
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment == null) {
            fragment = (BaseFragment) Fragment.instantiate(this, clazz.getName(), args);
        }
        fragment.setParams(args);
        if (!fragment.isAdded()) {
            transaction.add(R.id.stock_chart_page, fragment, clazz.getSimpleName());
        } else {
            fragment.refresh();
        }

        transaction.show(fragment);
        transaction.commit();
        mCurrentFragment = fragment;
        mIsMinute = false;
    }

    @Override
    public void sendFragmentRequest(Request request, boolean isShowDialog) {
        // Delegates to the inherited sendRequest with the same dialog flag.
        sendRequest(request, isShowDialog);
    }

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void showNetLoadingDialog() {
        // Paired with dismissNetLoadingDialog: a pending message 0 is removed if loading ends
        // within TIME_SPAN. Both do nothing before mTitle is set in init.
        if (mTitle != null) {
            mTitle.showProgress();
            progressHandler.sendEmptyMessageDelayed(0, TIME_SPAN);
        }
    }

    @Override
    public void dismissNetLoadingDialog() {
        if (mTitle != null) {
            mTitle.hideProgress();
            progressHandler.removeMessages(0);
        }
    }

    @Override
    public void getTitle(CustomHeader titleHeader) {

    }

    public void setCurIndex(int index) {
        if (mViewPager != null) {
            // Ignored until init has created the pager.
            mViewPager.setCurrentItem(index);
        }
    }

    public void back() {
        // Removes auto requests registered under this screen's id before finishing.
        BaseThread.getInstance().getNetWork().delAutoRequest(screenId);
        finish();
    }

    @Override
    public void createTitleObj(Context context, TitleObjects titleObjects) {
        // With no code the title objects are left unchanged, including mGridListener.
        if (stockCode == null) {
            return;
        }

        // 给控制界面的按钮赋值
        int market = Functions.getMarket(stockCode);
        titleObjects.mHasRong = hasRong;

        // A blank name shows the code alone. "SH" and "SZ" codes, and "OP" codes with type 5, drop
        // their two-letter prefix: name X with "SZ000001" gives "X\n000001". Any other code is
        // shown whole.
        if (stockName == null || stockName.trim().equals("")) { // 避免没有名字导致title空
            titleObjects.mTitle = stockCode;
        } else {
            if (stockCode.startsWith("SH") || stockCode.startsWith("SZ")) {
                titleObjects.mTitle = stockName + "\n" + stockCode.substring(2);
            } else if (stockCode.startsWith("OP") && type == 5) {
                titleObjects.mTitle = stockName + "\n" + stockCode.substring(2);
            } else {
                titleObjects.mTitle = stockName + "\n" + stockCode;
            }
        }

        // Type 0 uses the Hong Kong grid for "HK" codes, and the DAPAN grid when the market is 0
        // or 1. For any other market the style becomes 270888 and there is no grid.
        switch (type) {
            case 0: // 指数
                titleObjects.style = 8744;
                if (stockCode.startsWith("HK")) {
                    titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, HONGKONG_DRAWABLE_IDS, context.getResources().getStringArray(
                            R.array.stock_popwin_array5));
                } else {
                    if (market != 1 && market != 0) { // 普通分时
                        titleObjects.style = 270888;
                        titleObjects.mPopGridAdpater = null;
                    } else {
                        titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, DAPAN_DRAWABLE_IDS, context.getResources().getStringArray(
                                R.array.stock_popwin_array2));
                    }
                }
                break;
            // Types 1 and 16 always get style 270888, with the Hong Kong grid for "HK" codes and
            // the LINE grid otherwise.
            case 1: // 股票
            case 16: // 场内基金
                if (stockCode.startsWith("HK")) {
                    titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, HONGKONG_DRAWABLE_IDS, context.getResources().getStringArray(
                            R.array.stock_popwin_array5));
                } else {
                    titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, LINE_DRAWABLE_IDS, context.getResources().getStringArray(
                            R.array.stock_popwin_array));
                }
                titleObjects.style = 270888;
                break;
            case 2: // 国债
            case 3: // 企业债
            case 10: // 可转债
            case 11: // 可质押回购
            case 12: // 延期
            case 15: // 深圳基金
            case 18: // 上证基金
                titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, ZHAIQUAN_DRAWABLE_IDS, context.getResources().getStringArray(
                        R.array.stock_popwin_array6));
                titleObjects.style = 8744;
                break;
            case 5: // 期权
                titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, OPTION_DRAWABLE_IDS, context.getResources().getStringArray(
                        R.array.stock_popwin_array7));
                titleObjects.style = 8744;
                break;
            case 6: // 外汇
                titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, WAIHUI_DRAWABLE_IDS, context.getResources().getStringArray(
                        R.array.stock_popwin_array4));
                titleObjects.style = 8744;
                break;
            case 7: // 期货
            case 8: // 国际
            case 17: // 现货
                titleObjects.mPopGridAdpater = new PopupGridAdpater(context, null, QIHUO_DRAWABLE_IDS, context.getResources().getStringArray(
                        R.array.stock_popwin_array3));
                titleObjects.style = 8744;
                break;
            // Unlisted types get style 8744 and no popup grid.
            default:
                titleObjects.style = 8744;
                titleObjects.mPopGridAdpater = null;
                break;
        }
        // The grid listener is set for every type, even when no adapter was built.
        titleObjects.mGridListener = headerPopGridListListener;
    }

    public void setType(int type) {
        this.type = type;
        // Rebuilds the header so createTitleObj picks the style and grid for the new type.
        mTitle.setClickable(false);
        mTitle.create(this, this);
    }

    public void setFragmentTag(int id, long childid, int index) {
        // Builds tags in the "android:switcher:<id>:<childid>" form FragmentPagerAdapter uses,
        // e.g. id 5 and childid 1 give "android:switcher:5:1". index must be 0 or 1.
        tagName[index] = "android:switcher:" + id + ":" + childid;
    }

    public void setStockInfo(String scode, int type) {
        // Only the fields change; neither the header nor the MinDataManager is updated here.
        stockCode = scode;
        this.type = type;
    }
}
