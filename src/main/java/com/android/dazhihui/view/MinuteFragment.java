/*
 * Builds the minute-chart page of one stock and routes the replies of its lower tabs.
 * onActivityCreated finds every view, attaches listener objects that each take this fragment,
 * hands the chart controls and an observer to MinDataManager, and then resets the page and asks
 * for minute data. clearDataBeforeShow drops every per-stock list, paging counter and scroll
 * state, so it has to run before requestDataAfterShow whenever the stock changes. Replies reach
 * httpCompleted. A QuotePack reply is only checked for a failed 1902 sync. Otherwise each 2955,
 * 920, 3005 or 2976 payload found is decoded into the rankings, news, interaction or big-trade
 * view.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.LargeTradeElem;
import com.android.dazhihui.pojo.LargeTradeInfo;
import com.android.dazhihui.pojo.UpDownItem;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.QuotePack;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.MinDataManager;
import com.android.dazhihui.vo.StockTopic;
import com.android.dazhihui.vo.StockTopicVo;
import com.android.dazhihui.vo.news.BodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.vo.news.JsonHeader;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.ListTable;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.MinuteControl;
import com.android.dazhihui.widget.MinuteCtrl;
import com.android.dazhihui.widget.MinuteDetailCtrl;
import com.android.dazhihui.widget.MinuteWordsCtrl;
import com.android.dazhihui.widget.PartScrollView;
import com.android.dazhihui.widget.TlineTitle;
import com.android.dazhihui.widget.UpDownView;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 0 of MinuteScreen: the minute chart of one stock (drawn from MinDataManager, which
 * MinuteScreen feeds with every reply) and below it, for an SH/SZ stock, the news / big trade /
 * interaction tabs (menu type 20) or, for an SH/SZ index, the rise/fall rankings (menu type 13).
 * The tab requests are built by MinuteMenuChangeListener; their replies come back here.
 */
public class MinuteFragment extends BaseFragment implements TitleCreator {

    /** Code whose trade page is opened again after the trade login that a bottom button started. */
    public static String hangQing_selectedCode = "";

    /**
     * Host activity, set in onAttach; it supplies the screen id of every request and is the owner
     * of the dialogs shown here.
     */
    WindowsManager mWManager;
    /**
     * Must be set through setDataManager before onActivityCreated, which uses it at once; code,
     * name, type and market are all read from it.
     */
    MinDataManager mDataManager;
    /**
     * May stay null, in which case the K-line button does nothing.
     */
    ViewPager mContainer;
    DisplayMetrics mDisplayMetrics;
    CustomHeader mCustomHeader;

    PartScrollView mScrollView;
    TlineTitle mTlineTitle;
    MinuteControl mMinuteContrl;
    MinuteCtrl mMinuteCtrl;
    MinuteWordsCtrl minWCtrl;
    MinuteDetailCtrl minutedetail;
    PopupWindow mPopupWindow;

    MenuItemView mStockMenu;
    /** Copy of mStockMenu pinned at the top once the page scrolls past mLayoutY. */
    MenuItemView mTitleMenu2;
    View mTopVisView;
    /**
     * Top of mStockMenu, refreshed on each layout pass; scroolView scrolls to it to bring the tabs
     * into view.
     */
    int mLayoutY;
    /**
     * Set back to true for every new stock in clearDataBeforeShow.
     */
    boolean isFirstScroll = true;
    boolean scrollable = true;

    UpDownView mUpDownView;
    ListTable mListTable;
    ListView mListView;
    View mInteractContain;
    View mInteractContain2;
    View mInteractText2;
    View mMoreBtn;
    ImageView mFialImg;
    TextView mFailText;

    StockTopicVo mStockNewsVo;
    /**
     * The full news list held by mStockNewsVo after the latest page; its size decides whether the
     * more button and the failure view show.
     */
    ArrayList<StockTopic> mStockNews;
    StockNewsAdapter mStockNewsAdapter;

    /**
     * Interaction posts gathered over all pages; null until the first 3005 reply, and set back to
     * null by sendInteract and clearDataBeforeShow.
     */
    ArrayList<JsonHDItem> mineStockHDList;
    JsonHeader mTopicHeader;
    private TopicAdapter mTopicAdapter;
    /**
     * Count of non-empty pages received; a request asks for page mTopicPage + 1.
     */
    private int mTopicPage;

    /**
     * Big trades over all pages received; a new list is started when a reply arrives while
     * mBigTradeIndex is 0.
     */
    ArrayList<LargeTradeElem> mTradeElems;
    /** Start index of the big-trade page asked for, and of the page after the last one received. */
    int mBigTradeIndex;
    /**
     * Index after the last trade received, for example start 20 plus 20 rows gives 40;
     * clickSpecItem copies it into mBigTradeIndex.
     */
    int mBigTradePosition;

    /**
     * Rise list kept from the first reply of a pair until the fall list arrives.
     */
    private ArrayList<UpDownItem> mUpList;
    /** The rankings come as pairs (order 0 then 1); even replies are the rise list, odd the fall list. */
    private int mUpDownReplies;

    private ImageView mAddImg;
    private TextView mAddText;
    private CustomBottomLayout mBottomView;
    private View mRootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host has to be a WindowsManager; any other activity makes this cast throw
        // ClassCastException.
        mWManager = (WindowsManager) activity;
    }

    public void setDataManager(MinDataManager manager) {
        mDataManager = manager;
    }

    public void setContainer(ViewPager viewPager) {
        mContainer = viewPager;
    }

    /**
     * Goes through MinDataManager, so it follows whatever stock the manager holds now.
     */
    public String getStockCode() {
        return mDataManager.getStockCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root element are not applied; the view
        // is kept for onActivityCreated.
        mRootView = inflater.inflate(R.layout.minute_fragment_layout, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = mRootView;
        mDisplayMetrics = getResources().getDisplayMetrics();
        mScrollView = (PartScrollView) root.findViewById(R.id.minute_scrollview);
        mScrollView.setListener(new MinuteScrollListener(this));
        mTlineTitle = (TlineTitle) root.findViewById(R.id.tlinetitle);
        mTlineTitle.setCallback(new MinuteTlineClickListener(this));
        mMinuteContrl = (MinuteControl) root.findViewById(R.id.minute_control);
        mMinuteContrl.setAttach(this);
        // The chart and the words control belong to MinuteControl; direct references let the rest
        // of the fragment reach them.
        mMinuteCtrl = mMinuteContrl.mMinuteCtrl;
        minWCtrl = mMinuteContrl.minWCtrl;
        mMinuteCtrl.setOnChangeListener(new MinuteChangeListener(this));
        minutedetail = (MinuteDetailCtrl) root.findViewById(R.id.minute_detail);
        minutedetail.setVisibility(View.GONE);

        // Indicator popup of the chart: the position is the MinuteCtrl kind (DDE, big trades,
        // buy/sell volume, volume).
        View pupView = LayoutInflater.from(getActivity()).inflate(R.layout.sub_poplayout, null);
        ListView pupList = (ListView) pupView.findViewById(R.id.pupList);
        pupList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.pup_item_ui, R.id.pupLsttv,
                new String[] { "DDX", "大单", "内外盘", "成交量" }));
        pupList.setOnItemClickListener(new MinutePopupItemClickListener(this));
        // Focusable, so it takes touches while open; a background drawable has to be set for a
        // touch outside to dismiss it.
        mPopupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        pupView.setOnTouchListener(new MinutePopupTouchListener(this, mPopupWindow));
        // The chart opens the popup itself, so it needs the window here.
        mMinuteCtrl.setPopupWindow(mPopupWindow);

        View addStock = root.findViewById(R.id.addstock);
        addStock.setOnTouchListener(new MinuteAddStockTouchListener(this));
        mAddImg = (ImageView) root.findViewById(R.id.addstockimg);
        mAddText = (TextView) root.findViewById(R.id.addstocktext);
        root.findViewById(R.id.btn_kline_mm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mContainer != null) {
                    mContainer.setCurrentItem(1);
                }
            }
        });

        // One listener serves both menus, so a tab picked in the pinned copy acts the same as one
        // picked in mStockMenu.
        MinuteMenuChangeListener menuListener = new MinuteMenuChangeListener(this);
        mStockMenu = (MenuItemView) root.findViewById(R.id.minute_stock_menu);
        mStockMenu.setOnChangeListener(menuListener);
        mTopVisView = root.findViewById(R.id.minute_top_vis);
        mTopVisView.setVisibility(View.GONE);
        mTitleMenu2 = (MenuItemView) root.findViewById(R.id.minute_title_menu2);
        mTitleMenu2.setOnChangeListener(menuListener);
        // Runs on every layout pass of the tree, so mLayoutY follows height changes of the views
        // above the menu.
        mStockMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mLayoutY = mStockMenu.getTop();
            }
        });

        mUpDownView = (UpDownView) root.findViewById(R.id.minute_updown);
        mUpDownView.setOnClickListener(new MinuteUpDownClickListener(this));
        mListTable = (ListTable) root.findViewById(R.id.minute_listtable);
        mListTable.setOnMoreClickListener(new MinuteListMoreListener(this));
        mListView = (ListView) root.findViewById(R.id.minute_listview);
        mInteractContain = root.findViewById(R.id.minute_interact);
        mInteractContain2 = root.findViewById(R.id.minute_interact2);
        mInteractText2 = root.findViewById(R.id.minute_interact_text2);
        mMoreBtn = root.findViewById(R.id.moreBtn);
        mFialImg = (ImageView) root.findViewById(R.id.minute_fail_img);
        mFailText = (TextView) root.findViewById(R.id.failText);
        mBottomView = (CustomBottomLayout) root.findViewById(R.id.minute_menu_bar);
        mBottomView.setOnBottomClickListener(new MinuteBottomMenuClickListener(this));

        // The manager draws into these controls and reports through the observer, so both must be
        // in place before the first request below.
        mDataManager.setCtrl(mMinuteContrl, mTlineTitle);
        mDataManager.setObserver(new MinuteDataObserver(this));
        // The page is reset for the current stock before minute data is asked for, so lists of the
        // old stock never mix with new replies.
        clearDataBeforeShow();
        requestDataAfterShow();
    }

    /** Resets the page for the stock now held by MinDataManager. */
    @Override
    public void clearDataBeforeShow() {
        String code = mDataManager.getStockCode();
        mTlineTitle.initData();
        mTlineTitle.setCode(mDataManager.getStockName(), code);
        mMinuteContrl.setCode(code);
        // Order matters: old chart data is cleared and the chart set up again before the new code
        // is given to it.
        mMinuteCtrl.cleanUp();
        mMinuteCtrl.initData();
        mMinuteCtrl.setCode(code);
        mMinuteContrl.setStockType(mDataManager.getStockType(), mDataManager.getMarket());
        minutedetail.setVisibility(View.GONE);
        mStockNewsVo = null;
        mStockNews = null;
        mineStockHDList = null;
        mTopicHeader = null;
        mTradeElems = null;
        // Zeroing the index makes the next big-trade reply start a new list instead of appending.
        mBigTradeIndex = 0;
        mBigTradePosition = 0;
        mUpList = null;
        // The pairing starts over at zero, so the next ranking reply is taken as the rise list.
        mUpDownReplies = 0;
        isFirstScroll = true;
        // Both the menu and its pinned copy go back to tab 0 so they agree.
        mStockMenu.setSelectIndex(0);
        mTitleMenu2.setSelectIndex(0);
        mTopVisView.setVisibility(View.GONE);
        mScrollView.scrollTo(0, 0);
        // Chooses the lower part for the new stock type, then redraws the add or delete button.
        updateView(mDataManager.getStockType());
        updateAddImg();
    }

    @Override
    public void requestDataAfterShow() {
        mDataManager.adjustOptionType();
        mDataManager.sendMinRequest(0);
    }

    /**
     * Shows the lower part that fits the type: rankings for an SH/SZ index, the news / big trade /
     * interaction tabs for an SH/SZ stock or fund, nothing otherwise.
     */
    final void updateView(int type) {
        String code = mDataManager.getStockCode();
        int market = mDataManager.getMarket();
        // Markets 0 and 1 are taken as SH and SZ; every other market ends in the last branch.
        boolean hs = market == 0 || market == 1;
        // Each optional child is hidden first so nothing from the previous layout stays visible;
        // replies show them again.
        mListTable.setVisibility(View.GONE);
        mInteractContain.setVisibility(View.GONE);
        mInteractContain2.setVisibility(View.GONE);
        mInteractText2.setVisibility(View.GONE);
        mMoreBtn.setVisibility(View.GONE);
        mFialImg.setVisibility(View.GONE);
        mFailText.setVisibility(View.GONE);
        // The index check comes first, so an SH/SZ index code gets the rankings whatever its type
        // is.
        if (code != null && hs && Functions.isHSIndex(code)) {
            mStockMenu.setType(13);
            mTitleMenu2.setType(13);
            mStockMenu.setVisibility(View.VISIBLE);
            mUpDownView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else if (hs && (type == 1 || type == 16)) {
            mStockMenu.setType(20);
            mTitleMenu2.setType(20);
            mStockMenu.setVisibility(View.VISIBLE);
            mUpDownView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mStockMenu.setVisibility(View.GONE);
            mUpDownView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
    }

    final void updateAddImg() {
        // Delete is offered when the code is already in the own-stock list, add otherwise.
        if (Functions.existFreeStock(mDataManager.getStockCode())) {
            mAddImg.setImageResource(R.drawable.icon_del);
            mAddText.setText(R.string.delstock);
        } else {
            mAddImg.setImageResource(R.drawable.icon_addstock);
            mAddText.setText(R.string.addstock);
        }
    }

    /**
     * A chart indicator was chosen (MinuteCtrl kinds): DDE and buy/sell volume need the level-2
     * DDX packets, big trades the trade volume packet; the news star opens the news tab.
     */
    final void MoneySelect(int level) {
        switch (level) {
            case MinuteCtrl.KIND_DDE:
            case MinuteCtrl.KIND_BUYSELLVOL:
                mDataManager.sendDDX();
                break;
            case MinuteCtrl.KIND_TRADEVOL:
                mDataManager.sendTrade();
                break;
            case MinuteCtrl.LEVEL_NEWS:
                // Only when the shown menu is the stock menu (20); on an index page, or with the
                // menu hidden, the news star does nothing.
                if (mStockMenu.getVisibility() == View.VISIBLE && mStockMenu.getType() == 20) {
                    // Acts as if tab 0 of menu 20 had been picked.
                    new MinuteMenuChangeListener(this).changed(20, 0);
                }
                break;
            default:
                break;
        }
    }

    /** Bottom button 5: to the tabs, or back to the chart when already below it. */
    @Override
    public void scroolView() {
        // Toggles between the two ends: any offset above zero goes back to the top, otherwise to
        // the menu, for example scrollY 0 and mLayoutY 600 give 600.
        int target = mScrollView.getScrollY() > 0 ? 0 : mLayoutY;
        new MinuteScrollHandler(this, target).sendEmptyMessageDelayed(0, 100L);
    }

    /** Rankings of an index page, tab 0 of menu 13. */
    final void sendUpDown() {
        // Uses whichever tab of menu 13 is selected now; the menu listener builds the request.
        new MinuteMenuChangeListener(this).changed(13, mStockMenu.getCurrentIndex());
    }

    /** One page of 20 big trades of the stock from mBigTradeIndex (2976). */
    final void sendStockBigTrade() {
        StructRequest request = new StructRequest(2976);
        // Body is the code, the start index and a page size of 20; decodeBigTrade keeps more only
        // when a full 20 came back.
        request.writeString(mDataManager.getStockCode());
        request.writeInt(mBigTradeIndex);
        request.writeShort(20);
        sendRequest(new Request(request, mWManager.getScreenId()), true);
        request.close();
    }

    /** "More" of the big-trade table: the next page. */
    final void clickSpecItem() {
        // After a first page of 20 the position is 20, so the next request starts at 20 and, as
        // the index is no longer 0, its rows are appended.
        mBigTradeIndex = mBigTradePosition;
        sendStockBigTrade();
    }

    /** First page of the stock's interaction posts (3005, service 101). */
    final void sendInteract() {
        // Clearing list, header and page count makes the next request ask for page 1 and lets
        // decodeTopics start a new list.
        mineStockHDList = null;
        mTopicHeader = null;
        mTopicPage = 0;
        if (mTopicAdapter == null) {
            mTopicAdapter = new TopicAdapter(this);
        }
        // Adapter and listeners are swapped here, so the list and the more button act on posts
        // until a news reply swaps them back.
        mListView.setAdapter(mTopicAdapter);
        mListView.setOnItemClickListener(new HDItemClickListener(this));
        mMoreBtn.setOnClickListener(new TopicNextPageClickListener(this));
        // The first and later pages both go through sendTopics; only the gson type passed differs.
        sendTopics(new StockMapListType(this).getType());
    }

    /** Next page of the interaction posts. */
    final void sendJsonRequest() {
        sendTopics(new StockNewsMapType(this).getType());
    }

    private void sendTopics(java.lang.reflect.Type type) {
        // A LinkedHashMap keeps data ahead of header in the JSON.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The page asked for is mTopicPage + 1, for example 2 once one non-empty page has been
        // decoded.
        map.put("data", new BodyField(0, Globe.deviceId, "", mTopicPage + 1, mDataManager.getStockCode()));
        map.put("header", new HeaderField(101));
        List<Object> list = new ArrayList<Object>(1);
        list.add(map);
        // HTML escaping is off, so characters such as < or = are written as they are.
        String json = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(list, type);
        StructRequest request = new StructRequest(3005);
        // A leading byte 2 comes before the JSON; decodeTopics likewise skips the first byte of
        // the reply.
        request.writeByte(2);
        // Uses the platform default charset, which is UTF-8 on Android.
        request.writeByteArray(json.getBytes());
        sendRequest(new Request(request, mWManager.getScreenId()), true);
    }

    /** Uploads (1) or merges (0) the own SH/SZ stocks for the verified mobile account (1902). */
    final void send(int operType) {
        ArrayList<String> up = new ArrayList<String>();
        // Only codes starting with SH or SZ are sent; codes with any other prefix are left out.
        for (String code : Globe.vecFreeStock) {
            if (code.startsWith("SH") || code.startsWith("SZ")) {
                up.add(code);
            }
        }
        // An empty selection becomes null, which is then sent as a single empty string.
        Storage.MINE_CODES = up.size() == 0 ? null : up.toArray(new String[up.size()]);
        DataBuffer data = new DataBuffer();
        data.putString(Storage.MOBILE_ACCOUNT[0]);
        data.putString(Storage.MOBILE_ACCOUNT[1]);
        data.putByte(operType);
        if (Storage.MINE_CODES == null) {
            data.putString("");
        } else {
            data.putStrings(Storage.MINE_CODES);
        }
        // Sent as a QuotePack, so its reply arrives through getQuotePack and httpCompleted handles
        // it before any other packet.
        Request request = new Request(new QuotePack[] { new QuotePack(1902, data.getData()) }, 1902, mWManager.getScreenId());
        sendRequest(request, operType, false);
    }

    final void showIfChangeLoginDialog(String msg) {
        // 提供选择框，跳到交易登录界面
        Util.createAlertDialog(mWManager, "提示", msg, "确定", "取消",
                new MinuteTradeLoginListener(this), new MinuteEmptyDialogListener(this)).show();
    }

    final void tradeLogin() {
        // No mobile account (null, empty, or a blank first entry) shows the verify tip; otherwise
        // the trade login opens only when not logged in already.
        if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals("")) {
            mWManager.showMobileUnVerifyTip("SynchCodes");
        } else if (!TradeHelper.getTradeLoginState()) {
            TradeHelper.enterTrade(mWManager);
        }
    }

    private void showFail(boolean fail) {
        mFialImg.setVisibility(fail ? View.VISIBLE : View.GONE);
        mFailText.setVisibility(fail ? View.VISIBLE : View.GONE);
    }

    @Override
    public void httpCompleted(Response response) {
        QuotePack[] packs = response.getQuotePack();
        // Any QuotePack reply ends handling here, even one other than 1902; only a failed 1902
        // shows the toast.
        if (packs != null) {
            // The first boolean of the 1902 data is read as the success flag.
            if (packs.length > 0 && packs[0].getType() == 1902 && !new DataBuffer(packs[0].getData()).getBoolean()) {
                Toast.makeText(getActivity(), "　　同步失败，请重试。", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        try {
            // Each packet type is looked up in turn, so one response carrying several has all of
            // them decoded.
            byte[] data = response.getData(2955);
            if (data != null) {
                decodeUpDown(new StructResponse(data));
            }
            data = response.getData(920);
            if (data != null) {
                decodeNews(new String(data, "UTF-8"), response.getWmlUrl());
            }
            data = response.getData(3005);
            // The first byte of a 3005 payload is skipped; a payload of one byte or less is
            // ignored.
            if (data != null && data.length > 1) {
                decodeTopics(new String(data, 1, data.length - 1, "UTF-8"));
            }
            data = response.getData(2976);
            if (data != null) {
                decodeBigTrade(new StructResponse(data));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpException(Exception e) {
        // The failure view sits in the lower part, so it is shown only while the tabs are visible.
        if (mStockMenu != null && mStockMenu.getVisibility() == View.VISIBLE) {
            showFail(true);
        }
    }

    /**
     * A ranking reply: type, field mask, a short and the count, then per row code, name, decimals,
     * type, close, an int, price, two ints and amount, a short for plates (105), and the optional
     * blocks of the mask; only the 5-minute change (bit 5) is used.
     */
    private void decodeUpDown(StructResponse sr) {
        // Header fields are read in order, and the third short is skipped.
        int type = sr.readShort();
        int mask = sr.readShort();
        sr.readShort();
        int count = sr.readShort();
        ArrayList<UpDownItem> list = new ArrayList<UpDownItem>();
        for (int i = 0; i < count; i++) {
            String code = sr.readString();
            String name = sr.readString();
            int decl = sr.readByte();
            sr.readByte();
            int close = sr.readInt();
            sr.readInt();
            int price = sr.readInt();
            sr.readInt();
            sr.readInt();
            sr.readInt();
            // Rows of type 105 carry one more short that has to be read to stay aligned.
            if (type == 105) {
                sr.readShort();
            }
            int fiveZf = 0;
            // Optional blocks follow in bit order, low bit first, and each set bit must be read in
            // full to keep the reader aligned for the next row; bits 1 to 4 have no case and read
            // one short.
            for (int bit = 0; bit < 16; bit++) {
                if (((mask >>> bit) & 0x01) == 0) {
                    continue;
                }
                switch (bit) {
                    case 0: sr.readShort(); sr.readInt(); break;
                    case 5: fiveZf = sr.readShortWithSign(); break;
                    case 6: sr.readShortWithSign(); break;
                    case 7: case 15: sr.readByte(); break;
                    case 8: sr.readIntWithSign(); sr.readIntWithSign(); break;
                    case 9: sr.readInt(); sr.readInt(); break;
                    case 10: sr.readIntWithSign(); sr.readInt(); sr.readIntWithSign(); sr.readInt(); break;
                    case 11: sr.readShortWithSign(); sr.readShortWithSign(); sr.readIntWithSign(); sr.readIntWithSign(); sr.readIntWithSign(); sr.readByte(); sr.readByte(); break;
                    case 12: for (int k = 0; k < 8; k++) sr.readInt(); break;
                    case 13: for (int k = 0; k < 4; k++) sr.readInt(); break;
                    case 14: for (int k = 0; k < 6; k++) sr.readShort(); break;
                    default: sr.readShort(); break;
                }
            }
            String rate;
            // With bit 5 the 5-minute change gets a sign and a percent, for example a positive
            // value gets a leading +; "--" stays bare. Without it the change is worked out from
            // price against close.
            if (((mask >>> 5) & 0x01) != 0) {
                rate = Drawer.formatIncreasedRate(fiveZf, Drawer.formatPrice(price, decl));
                if (!rate.trim().equals("--")) {
                    rate = (rate.contains("-") ? "" : "+") + rate + "%";
                }
            } else {
                rate = Drawer.formatRate(price, close);
            }
            list.add(new UpDownItem(code, name, rate));
        }
        // Post-increment: reply 0 is stored as the rise list, reply 1 pairs with it and is shown,
        // and reply 2 starts a new pair.
        if (mUpDownReplies++ % 2 == 0) {
            mUpList = list;
        } else {
            mUpDownView.setData(mUpList, list);
            // The failure view depends only on the rise list being empty.
            showFail(mUpList == null || mUpList.size() == 0);
        }
    }

    /** One page of the stock's news list (920, JSON); pages add to the list shown. */
    private void decodeNews(String json, String url) {
        // The same StockTopicVo decodes every page until clearDataBeforeShow drops it.
        if (mStockNewsVo == null) {
            mStockNewsVo = new StockTopicVo();
        }
        mStockNewsVo.decode(json);
        // The URL of the reply is passed on as the current page.
        mStockNewsVo.setCurPage(url);
        mStockNews = mStockNewsVo.getTopics();
        if (mStockNewsAdapter == null) {
            mStockNewsAdapter = new StockNewsAdapter(this);
        }
        // Adapter and listeners are set only when another adapter is in place, for example after
        // the interaction tab.
        if (mListView.getAdapter() != mStockNewsAdapter) {
            mListView.setAdapter(mStockNewsAdapter);
            mListView.setOnItemClickListener(new StockNewsItemClickListener(this));
            mMoreBtn.setOnClickListener(new StockNewsNextPageClickListener(this));
        }
        mStockNewsAdapter.reloadTypes();
        mMoreBtn.setVisibility(mStockNews.size() > 0 ? View.VISIBLE : View.GONE);
        showFail(mStockNews.size() == 0);
    }

    /** A page of interaction posts: header (service 101) and data, JsonHDItem rows. */
    private void decodeTopics(String json) {
        try {
            // Only the first element of the array is read.
            JSONObject top = new JSONArray(json).getJSONObject(0);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            JsonHeader header = gson.fromJson(top.getJSONObject("header").toString(), JsonHeader.class);
            // A header from another service leaves list and page count untouched.
            if (!"101".equals(header.getService())) {
                return;
            }
            mTopicHeader = header;
            ArrayList<JsonHDItem> list = gson.fromJson(top.getJSONArray("data").toString(), new StockHDListType(this).getType());
            if (mineStockHDList == null) {
                mineStockHDList = new ArrayList<JsonHDItem>();
            }
            // An empty page leaves mTopicPage as it is, so the next more asks for the same page
            // again.
            if (list != null && list.size() > 0) {
                mineStockHDList.addAll(list);
                mTopicPage++;
            }
            if (mTopicAdapter != null) {
                mTopicAdapter.notifyDataSetChanged();
            }
            mMoreBtn.setVisibility(mineStockHDList.size() > 0 ? View.VISIBLE : View.GONE);
            showFail(mineStockHDList.size() == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A page of big trades (2976): the big-order summary (net inflow, counts of extra-large and
     * large buy and sell orders, order totals and average hands per order), then the count and
     * the trades as type (bigtrade_type index), time hhmm and volume.
     */
    private void decodeBigTrade(StructResponse sr) {
        // The summary fields must be read in this fixed order before the count.
        int inflow = sr.readIntWithSign();
        int[] bigBuy = { sr.readInt(), sr.readInt() };
        int[] bigSell = { sr.readInt(), sr.readInt() };
        int buyNum = sr.readInt();
        int aveBuyHand = sr.readInt();
        int sellNum = sr.readInt();
        int aveSellHand = sr.readInt();
        int count = sr.readShort();
        // Index 0 means a first page and a new list; any other index appends to the rows already
        // held.
        if (mTradeElems == null || mBigTradeIndex == 0) {
            mTradeElems = new ArrayList<LargeTradeElem>();
        }
        for (int i = 0; i < count; i++) {
            int type = sr.readByte();
            int time = sr.readShort();
            int num = sr.readInt();
            // The time is hhmm as a number, for example 935 gives 09:35 and 1405 gives 14:05.
            String hhmm = (time / 100 < 10 ? "0" : "") + time / 100 + ":" + (time % 100 < 10 ? "0" : "") + time % 100;
            mTradeElems.add(new LargeTradeElem(hhmm, String.valueOf(num), type));
        }
        // For example start 20 and 15 rows gives 35.
        mBigTradePosition = mBigTradeIndex + count;
        String[] buyRatio = new String[2];
        String[] sellRatio = new String[2];
        for (int i = 0; i < 2; i++) {
            // Share of each big-order count in the order total, for example 30 of 120 gives
            // 25.00%; a total of zero gives 0.00% instead of dividing by zero.
            buyRatio[i] = String.format("%.2f%%", buyNum == 0 ? 0f : bigBuy[i] * 100f / buyNum);
            sellRatio[i] = String.format("%.2f%%", sellNum == 0 ? 0f : bigSell[i] * 100f / sellNum);
        }
        LargeTradeInfo info = new LargeTradeInfo(Functions.formatNumString2(inflow), bigBuy, bigSell, buyRatio, sellRatio,
                buyNum, aveBuyHand, sellNum, aveSellHand, mTradeElems);
        // "More" stays while a full page came back.
        mListTable.setTradeInfo(info, count >= 20);
        // A decoded reply always clears the failure view, even with no rows.
        showFail(false);
    }

    @Override
    public void getTitle(CustomHeader title) {
        mCustomHeader = title;
    }

    /** The header is the screen's: its popup menu follows the stock type the screen holds. */
    @Override
    public void createTitleObj(Context context, TitleObjects obj) {
        // Does nothing when the host is not a TitleCreator.
        if (mWManager instanceof TitleCreator) {
            ((TitleCreator) mWManager).createTitleObj(context, obj);
        }
    }
}
