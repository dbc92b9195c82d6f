/*
 * Drives a stock's candlestick chart page inside a ViewPager. It reads the stock from the fragment
 * parameters, sizes a KlineCtrl into a frame layout, and fills it from binary quote packets plus
 * two text profile feeds fetched by URL. Requests are built as arrays of StructRequest packets
 * tagged with numeric ids and sent through sendRequest, and httpCompleted routes replies by those
 * same ids into the chart, the title bar and the tab layouts. Shared fields such as kind,
 * exRightsType, position and decLen tie each request to how its reply is decoded. Global Globe
 * sizes, scale factors, bitmaps and the chart rectangle are written here, so windowInit,
 * BitmapInit and the rectangle setup run in onActivityCreated before init lays out the control. A
 * background update thread and the visibility callbacks coordinate through this fragment's
 * monitor.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.KlineBasicLay;
import com.android.dazhihui.ctrl.KlineCtrl;
import com.android.dazhihui.ctrl.KlineDataLay;
import com.android.dazhihui.ctrl.KlineTechnicalLay;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.KLineBasicLayVo;
import com.android.dazhihui.vo.KLineDataLayVo;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.PartScrollView;
import com.android.dazhihui.widget.TlineTitle;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class KlineChartFragment extends BaseFragment {

    /**
     * The chart view. resetKlineCtrl rebuilds it only when it is null or empty, and it is re-added
     * to m_FrameLayout whenever its rectangle changes, so other fields may keep a reference across
     * resets.
     */
    KlineCtrl klineCtrl;
    PartScrollView mScrollView;
    KlineTechnicalLay klineTechLay;
    KlineBasicLay klineBasicLay;
    KlineDataLay klineDataLay;

    MenuItemView klineTabView;

    PopupWindow mPopupWindow;

    /**
     * Period code written into every K-line packet. setKlineTimer maps menu positions 0 to 4 onto
     * codes 1 to 5 with minute mode on, and positions 5 to 7 onto codes 7 to 9. Code 7 is also the
     * value clearDataBeforeShow and sendExrights restore.
     */
    private int kind = 7;// 周期
    String stockCode;
    private String stockName;
    private int stockType = 0;
    private int type = 0;
    private boolean isWebtobs;

    /**
     * Start offset written into the K-line and BS packets. setKlineTimer resets it to 0, and
     * goToNextKline passes the first entry of the control's position list.
     */
    private int position;
    /**
     * Adjustment mode chosen in onOptionMenuSelect: 0 is off, 1 is the exrightprevious entry and 2
     * is exrightnext. Requests encode it as one byte that is 1 only for mode 2, so modes 0 and 1
     * both send 0.
     */
    private int exRightsType = 0;
    /**
     * Decimal length read from the title packet and passed to every series setter that parses
     * prices. Until a title arrives it stays 0.
     */
    private int decLen;
    /**
     * When true, an arriving adjustment table is applied at once to the candles already held,
     * because no fresh candle data was asked for.
     */
    private boolean mNeedDoExrights;

    /**
     * Reference price chosen in httpCompleted from the title packet. It is handed to the title bar
     * with every quote.
     */
    private int mYesterdayEndPrice;
    private FrameLayout m_FrameLayout;
    /**
     * Set when the help hint was due but no activity was attached yet. onActivityCreated shows the
     * hint and then clears the flag.
     */
    private boolean mFirstEntryKline = false;
    WindowsManager mWManager;

    private int tabId;
    /**
     * The two visibility flags gate the waking of threads waiting on this fragment. Both must be
     * true and the pager must show page 1. mIsInitialize decides whether a visibility hint is
     * handled at once or through a delayed runnable.
     */
    boolean mIsVisibleToUser = false;
    boolean mIsFragmentVisible = true;
    private boolean mIsInitialize = false;

    public int getTabId() {
        return tabId;
    }

    // 拼接F10地址的中间段：代码前两位/代码后两位/代码其余部分
    private String compoundMidSegmentURL() {
        // Needs a trimmed code of at least two characters, otherwise substring throws. For
        // SH600000 the result is SH/00/600000: the first two characters, the last two, then
        // everything after the first two.
        String code = stockCode.trim();
        String prefix = code.substring(0, 2);
        String midSegment = prefix + "/" + code.substring(code.length() - 2) + "/";
        return midSegment + code.substring(2);
    }

    // 显示K线操作帮助
    private void displayHelpHint() {
        // Inflates the help layout into a full-screen, focusable popup centred on the chart. It
        // needs an attached activity, which is why doUserVisible defers it when none exists.
        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        View pupupWindow_view = inflater.inflate(R.layout.minute_help_layout, null);
        final PopupWindow popmenu = new PopupWindow(pupupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popmenu.setFocusable(true);
        popmenu.setTouchable(true);
        popmenu.showAtLocation(klineCtrl, Gravity.CENTER, 0, 0);

        // A touch-down anywhere on the hint closes it. Returning true for every event keeps all
        // touches from reaching the chart below.
        pupupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popmenu.dismiss();
                }
                return true;
            }
        });
        // Clearing the global flag keeps the hint from appearing again for this chart and for any
        // other instance reading the same flag.
        Globe.isFirstEntryKline = false;
    }

    /**
     * Receives the pager's visibility hint once the fragment is initialised. The flag is written
     * under the monitor so that a waiter woken by notifyAll sees the new value. A visible page
     * then reloads all data and may show the first-entry hint.
     */
    final void doUserVisible(boolean isVisibleToUser) {
        synchronized (this) {
            mIsVisibleToUser = isVisibleToUser;
            if (mIsVisibleToUser && mIsFragmentVisible && mContainer != null && mContainer.getCurrentItem() == 1) {
                this.notifyAll();
            }
        }
        if (isVisibleToUser) {
            requestData(true);

            if (Globe.isFirstEntryKline) {
                if (getActivity() != null) {
                    displayHelpHint();
                } else {
                    // No activity is attached yet, so the hint is remembered for
                    // onActivityCreated.
                    mFirstEntryKline = true;
                }
            }
        }
    }

    /**
     * 进入交易菜单
     */
    private void enterTradeMenu() {
        Class<?> cls;
        // An absent, empty or blank first mobile account means the phone is not verified. In that
        // case the activity's tip is shown instead of any trade screen.
        if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals("")) {
            ((WindowsManager) getActivity()).showMobileUnVerifyTip("SynchCodes");
        } else {
            if (!TradeHelper.getTradeLoginState()) {
                TradeHelper.enterTrade((WindowsManager) getActivity());
            } else {
                // Login type 2 opens the margin menu. Every other logged-in type opens the general
                // trade menu. Either choice goes through the activity's changeTo.
                if (TradeLogin.sCurrLoginType == 2) {
                    // 交易主菜单入口
                    cls = MarginMenuGeneral.class;
                } else {
                    // 交易主菜单入口
                    cls = TradeMenuGeneral.class;
                }
                ((WindowsManager) getActivity()).changeTo(cls);
            }
        }

    }

    private ListView mPupList;
    private GridView kindPupGrid;
    private GridView mExRightPupGrid;
    private ImageView mAddImg;
    private TextView mAddText;
    private Button mBackButton;
    private Button mMinuteLineButton;
    private LinearLayout mSelfStockLayout;
    private RelativeLayout mLayLayout;
    private CustomBottomLayout mBottomView;
    ViewPager mContainer;
    private ImageView mSepImg;
    private TlineTitle mTitleLayout;

    private int titleHeight;
    private GridView volPopGrid;

    /**
     * 初始化指标菜单
     */
    private void initIndexLayout() {
        ArrayAdapter<String> arrayAdapter1;
        // Portrait always uses the base menu with the DDE listener. Landscape uses the longer
        // landscape menu only when showDDE holds, and it switches to the mode listener.
        // onConfigurationChanged calls this again so the grid follows the new orientation.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            arrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.pup_item_ui, R.id.pupLsttv, getResources()
                    .getStringArray(R.array.minutekline_menu_array_4));
            volPopGrid.setAdapter(arrayAdapter1);
            volPopGrid.setOnItemClickListener(new KlineDdeClickListener(this));
        } else {
            if (showDDE()) {
                arrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.pup_item_ui, R.id.pupLsttv, getResources()
                        .getStringArray(R.array.minutekline_menu_array_4_landscape));
            } else {
                arrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.pup_item_ui, R.id.pupLsttv, getResources()
                        .getStringArray(R.array.minutekline_menu_array_4));
            }
            volPopGrid.setAdapter(arrayAdapter1);
            volPopGrid.setOnItemClickListener(new KlineModeClickListener(this));
        }
    }

    /**
     * 发送基本资料
     */
    final void requestBasicLayData(boolean isForce) {
        // The basic-profile text is fetched with comm id 918, which httpCompleted decodes into
        // klineBasicLay. A usage statistic for the stock is recorded afterwards.
        String url = "http://mnews.example//wap/data/ipad/stock/" + compoundMidSegmentURL() + "/f10/F10_Jbm.json";
        requestByUrl(url, 918, isForce);

        Functions.statisticsUserAction(stockCode, 1139);
    }

    private void requestData(boolean isForce) {
        // Full reload: the K-line bundle from offset 0, then each level-2 series in mode 0, then
        // the single-stock query.
        send(kind, 0, false);
        sendLevel2DDX(0);
        sendLevel2DDY(0);
        sendLevel2DDZ(0);
        sendLevel2SUPL(0);
        sendLevel2BS(0);
        // Each sendLevel2 call sets the control's kind to 7, so the current kind is put back here
        // after them.
        klineCtrl.setKind(kind);
        sendSingleStockQuery();
    }

    /**
     * 发送数据资料
     */
    final void requestDataLayData(boolean isForce) {
        // The data-profile text is fetched with comm id 919, which httpCompleted decodes into
        // klineDataLay with this fragment passed along.
        String url = "http://mnews.example//wap/data/ipad/stock/" + compoundMidSegmentURL() + "/f10/F10_Sjm.json";
        requestByUrl(url, 919, isForce);

        Functions.statisticsUserAction(stockCode, 1140);
    }

    /**
     * An empty or absent control is rebuilt and bound to this fragment and the stock. Otherwise
     * the existing control keeps its data and only takes the new Globe.recKline. In both cases the
     * frame is emptied first so it holds just this one view, sized to the rectangle.
     */
    private void resetKlineCtrl() {
        if (klineCtrl == null || klineCtrl.isEmpty()) {
            klineCtrl = new KlineCtrl(getActivity());
            klineCtrl.setParentFragment(this);
            klineCtrl.setRect(Globe.recKline);
            klineCtrl.setName(stockCode, stockName);
        } else {
            klineCtrl.setRect(Globe.recKline);
        }
        klineCtrl.isFocus = true;
        m_FrameLayout.removeAllViews();
        FrameLayout.LayoutParams lpssn = new FrameLayout.LayoutParams(Globe.recKline.width, Globe.recKline.height);
        m_FrameLayout.addView(klineCtrl, lpssn);
    }

    // 将要请求的数据包写进去
    private void send(int kind, int position, boolean isAuto) {
        // Stores the offset so that BS requests sent in mode 0 reuse it.
        this.position = position;
        Functions.Log("position = " + this.position);
        // 封装请求协议
        klineCtrl.setKind(kind);
        int num = 3;// 头标请求
        StructRequest[] pk = null;
        // The array must be sized exactly. There are 3 fixed packets (K-line, title, quote), one
        // more for the adjustment table when kind is 7, and one more for the BS series when
        // isWebtobs is set and bit 9 of Globe.limits is on. Example: limits 0x200 with isWebtobs
        // true gives (0x200>>>9)&1 = 1, and kind 7 then yields five packets.
        if (isWebtobs && (((Globe.limits >>> 9) & 0x01) != 0)) {
            if (kind == 7) {
                pk = new StructRequest[num + 2];
            } else {
                pk = new StructRequest[num + 1];
            }
        } else {
            if (kind == 7) {
                pk = new StructRequest[num + 1];
            } else {
                pk = new StructRequest[num];
            }
        }
        int number = 0;
        // K线数据
        pk[number] = new StructRequest(2944);
        pk[number].writeString(stockCode);
        pk[number].writeByte(kind);
        pk[number].writeInt(position);
        // The count requested is the control's capacity, so one reply can fill the chart.
        pk[number].writeShort(klineCtrl.getMaxSize());
        number++;
        // 标题
        pk[number] = new StructRequest(2939);
        pk[number].writeString(stockCode);
        number++;
        // 实时行情
        pk[number] = new StructRequest(2940);
        pk[number].writeString(stockCode);
        number++;
        // 复权
        if (kind == 7) {
            // Only mode 2 is sent as 1; modes 0 and 1 both go out as 0.
            int klineType = exRightsType == 2 ? 1 : 0;
            pk[number] = new StructRequest(2958);
            pk[number].writeString(stockCode);
            pk[number].writeByte(klineType);
            number++;
        }
        // Same condition as the sizing above, so this slot exists exactly when it is filled.
        if (isWebtobs && (((Globe.limits >>> 9) & 0x01) != 0)) {
            pk[number] = new StructRequest(2933);
            pk[number].writeString(stockCode);
            pk[number].writeInt(position);
            pk[number].writeShort(klineCtrl.getMaxSize());
            number++;
        }
        // Tagged with screenId so the reply is routed to this screen. isAuto is passed to
        // sendRequest unchanged.
        Request request = new Request(pk, screenId);
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2940), "0"));
        if (kind == 7) {
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2958), "0"));
        }
        sendRequest(request, isAuto);
    }

    /**
     * Removes the auto request stored by setSend and forces kind 7 on a cleared control. It then
     * asks for candles from offset 0, the title and the adjustment table, with no quote packet.
     * onOptionMenuSelect uses it when the period was not 7, leaving mNeedDoExrights false because
     * setData receives the new mode while decoding the fresh candles.
     */
    private void sendExrights(int type) {
        ((WindowsManager) getActivity()).delAutoRequest(reqAuto);
        // 封装请求协议
        exRightsType = type;
        kind = 7;
        klineCtrl.setKind(kind);
        klineCtrl.cleanData();
        klineCtrl.reset();
        klineCtrl.setIsMin(false);

        int num = 3;// 头标请求
        StructRequest[] pk = new StructRequest[num];
        int ct = 0;
        // K线数据
        pk[ct] = new StructRequest(2944);
        pk[ct].writeString(stockCode);
        pk[ct].writeByte(kind);
        pk[ct].writeInt(0);
        pk[ct].writeShort(klineCtrl.getMaxSize());
        ct++;
        // 标题
        pk[ct] = new StructRequest(2939);
        pk[ct].writeString(stockCode);
        ct++;
        // 复权
        int t = (type == 2) ? 1 : 0;
        pk[ct] = new StructRequest(2958);
        pk[ct].writeString(stockCode);
        pk[ct].writeByte(t);
        ct++;

        Request requestSpeciality = new Request(pk, screenId);
        requestSpeciality.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
        requestSpeciality.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
        requestSpeciality.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2958), "0"));

        sendRequest(requestSpeciality, false);
    }

    /**
     * Asks only for the adjustment table. The candles already held are re-adjusted on arrival
     * because the caller sets mNeedDoExrights first. The auto request stored by setSend is removed
     * here as well.
     */
    private void sendExrightsWithoutKlineData(int type) {
        ((WindowsManager) getActivity()).delAutoRequest(reqAuto);
        // 封装请求协议
        exRightsType = type;
        int t = (type == 2) ? 1 : 0;
        // 复权
        StructRequest requestExright = new StructRequest(2958);
        requestExright.writeString(stockCode);
        requestExright.writeByte(t);

        Request exrightRequest = new Request(requestExright, screenId);
        exrightRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2958), "0"));

        sendRequest(exrightRequest, false);
    }

    /**
     * Mode 0 requests the title and the BS series at the stored offset and leaves the current
     * candles alone. Any other mode first clears the control, then asks for candles of the current
     * kind from 0 together with the title and the series from 0. The control's kind is set to 7 on
     * entry in both modes.
     */
    private void sendLevel2BS(int mode) {
        klineCtrl.setKind(7);
        int ct = 0;
        StructRequest kindRQ = null;
        StructRequest klineUpdate = null;
        StructRequest levelRQ = null;

        if (mode == 0) {

            StructRequest[] pkMin = null;
            pkMin = new StructRequest[2];
            // 标题
            pkMin[ct] = new StructRequest(2939);
            pkMin[ct].writeString(stockCode);
            ct++;
            // 请求level2数据
            pkMin[ct] = new StructRequest(2933);
            pkMin[ct].writeString(stockCode);
            // Unlike the other level-2 series, which always start at 0, this one uses the offset
            // of the last send call.
            pkMin[ct].writeInt(position);
            pkMin[ct].writeShort(klineCtrl.getMaxSize());
            ct++;
            Request requestLevel2 = new Request(pkMin, screenId);
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2933), "0"));
            sendRequest(requestLevel2, false);
        } else {

            StructRequest[] pkKLine = null;

            // Clearing before the request means the reply fills an empty control rather than one
            // still holding another period's candles.
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);

            int pos = 0;
            pkKLine = new StructRequest[3];
            kindRQ = new StructRequest(2944);
            kindRQ.writeString(stockCode);
            kindRQ.writeByte(kind);
            kindRQ.writeInt(pos);
            kindRQ.writeShort(klineCtrl.getMaxSize());

            klineUpdate = new StructRequest(2939);
            klineUpdate.writeString(stockCode);

            levelRQ = new StructRequest(2933);
            levelRQ.writeString(stockCode);
            levelRQ.writeInt(0);
            levelRQ.writeShort(klineCtrl.getMaxSize());

            pkKLine[ct] = kindRQ;
            ct++;
            pkKLine[ct] = klineUpdate;
            ct++;
            pkKLine[ct] = levelRQ;
            ct++;

            Request request = new Request(pkKLine, screenId);
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2933), "0"));

            sendRequest(request, false);

        }

    }

    /**
     * Same two modes as sendLevel2BS, for the series with packet id 2918, whose reply goes to
     * setDataDDX. Both modes start the series at offset 0.
     */
    private void sendLevel2DDX(int mode) {
        klineCtrl.setKind(7);
        int ct = 0;
        StructRequest kindRQ = null;
        StructRequest klineUpdate = null;
        StructRequest levelRQ = null;

        if (mode == 0) {

            StructRequest[] pkMin = null;
            pkMin = new StructRequest[2];

            // 标题
            pkMin[ct] = new StructRequest(2939);
            pkMin[ct].writeString(stockCode);
            ct++;
            // 请求level2数据
            pkMin[ct] = new StructRequest(2918);
            pkMin[ct].writeString(stockCode);
            pkMin[ct].writeInt(0);
            pkMin[ct].writeShort(klineCtrl.getMaxSize());
            ct++;

            Request requestLevel2 = new Request(pkMin, screenId);
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2918), "0"));
            sendRequest(requestLevel2, false);
        } else {

            StructRequest[] pkKLine = null;

            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);

            int pos = 0;
            pkKLine = new StructRequest[3];
            kindRQ = new StructRequest(2944);
            kindRQ.writeString(stockCode);
            kindRQ.writeByte(kind);
            kindRQ.writeInt(pos);
            kindRQ.writeShort(klineCtrl.getMaxSize());

            klineUpdate = new StructRequest(2939);
            klineUpdate.writeString(stockCode);

            levelRQ = new StructRequest(2918);
            levelRQ.writeString(stockCode);
            levelRQ.writeInt(0);
            levelRQ.writeShort(klineCtrl.getMaxSize());

            pkKLine[ct] = kindRQ;
            ct++;
            pkKLine[ct] = klineUpdate;
            ct++;
            pkKLine[ct] = levelRQ;
            ct++;

            Request request = new Request(pkKLine, screenId);
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2918), "0"));

            sendRequest(request, false);

        }

    }

    /**
     * Same pattern with packet id 2919, whose reply goes to setDataDDY.
     */
    private void sendLevel2DDY(int mode) {
        klineCtrl.setKind(7);
        int ct = 0;
        StructRequest kindRQ = null;
        StructRequest klineUpdate = null;
        StructRequest levelRQ = null;

        if (mode == 0) {

            StructRequest[] pkMin = null;
            pkMin = new StructRequest[2];

            // 标题
            pkMin[ct] = new StructRequest(2939);
            pkMin[ct].writeString(stockCode);
            ct++;
            // 请求level2数据
            pkMin[ct] = new StructRequest(2919);
            pkMin[ct].writeString(stockCode);
            pkMin[ct].writeInt(0);
            pkMin[ct].writeShort(klineCtrl.getMaxSize());
            ct++;

            Request requestLevel2 = new Request(pkMin, screenId);
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2919), "0"));
            sendRequest(requestLevel2, false);
        } else {

            StructRequest[] pkKLine = null;

            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);

            int pos = 0;
            pkKLine = new StructRequest[3];
            kindRQ = new StructRequest(2944);
            kindRQ.writeString(stockCode);
            kindRQ.writeByte(kind);
            kindRQ.writeInt(pos);
            kindRQ.writeShort(klineCtrl.getMaxSize());

            klineUpdate = new StructRequest(2939);
            klineUpdate.writeString(stockCode);

            levelRQ = new StructRequest(2919);
            levelRQ.writeString(stockCode);
            levelRQ.writeInt(0);
            levelRQ.writeShort(klineCtrl.getMaxSize());

            pkKLine[ct] = kindRQ;
            ct++;
            pkKLine[ct] = klineUpdate;
            ct++;
            pkKLine[ct] = levelRQ;
            ct++;

            Request request = new Request(pkKLine, screenId);
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2919), "0"));

            sendRequest(request, false);

        }

    }

    /**
     * Same pattern with packet id 2920, whose reply goes to setDataDDZ.
     */
    private void sendLevel2DDZ(int mode) {
        klineCtrl.setKind(7);
        int ct = 0;
        StructRequest kindRQ = null;
        StructRequest klineUpdate = null;
        StructRequest levelRQ = null;

        if (mode == 0) {

            StructRequest[] pkMin = null;
            pkMin = new StructRequest[2];

            // 标题
            pkMin[ct] = new StructRequest(2939);
            pkMin[ct].writeString(stockCode);
            ct++;
            // 请求level2数据
            pkMin[ct] = new StructRequest(2920);
            pkMin[ct].writeString(stockCode);
            pkMin[ct].writeInt(0);
            pkMin[ct].writeShort(klineCtrl.getMaxSize());
            ct++;

            Request requestLevel2 = new Request(pkMin, screenId);
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2920), "0"));
            sendRequest(requestLevel2, false);
        } else {

            StructRequest[] pkKLine = null;

            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);

            int pos = 0;
            pkKLine = new StructRequest[3];
            kindRQ = new StructRequest(2944);
            kindRQ.writeString(stockCode);
            kindRQ.writeByte(kind);
            kindRQ.writeInt(pos);
            kindRQ.writeShort(klineCtrl.getMaxSize());

            klineUpdate = new StructRequest(2939);
            klineUpdate.writeString(stockCode);

            levelRQ = new StructRequest(2920);
            levelRQ.writeString(stockCode);
            levelRQ.writeInt(0);
            levelRQ.writeShort(klineCtrl.getMaxSize());

            pkKLine[ct] = kindRQ;
            ct++;
            pkKLine[ct] = klineUpdate;
            ct++;
            pkKLine[ct] = levelRQ;
            ct++;

            Request request = new Request(pkKLine, screenId);
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2920), "0"));

            sendRequest(request, false);

        }

    }

    /**
     * Same pattern with packet id 2928, whose reply goes to setDataSUPL.
     */
    private void sendLevel2SUPL(int mode) {
        klineCtrl.setKind(7);
        int ct = 0;
        StructRequest kindRQ = null;
        StructRequest klineUpdate = null;
        StructRequest levelRQ = null;

        if (mode == 0) {

            StructRequest[] pkMin = null;
            pkMin = new StructRequest[2];

            // 标题
            pkMin[ct] = new StructRequest(2939);
            pkMin[ct].writeString(stockCode);
            ct++;
            // 请求level2数据
            pkMin[ct] = new StructRequest(2928);
            pkMin[ct].writeString(stockCode);
            pkMin[ct].writeInt(0);
            pkMin[ct].writeShort(klineCtrl.getMaxSize());
            ct++;

            Request requestLevel2 = new Request(pkMin, screenId);
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            requestLevel2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2928), "0"));
            sendRequest(requestLevel2, false);
        } else {

            StructRequest[] pkKLine = null;

            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);

            int pos = 0;
            pkKLine = new StructRequest[3];
            kindRQ = new StructRequest(2944);
            kindRQ.writeString(stockCode);
            kindRQ.writeByte(kind);
            kindRQ.writeInt(pos);
            kindRQ.writeShort(klineCtrl.getMaxSize());

            klineUpdate = new StructRequest(2939);
            klineUpdate.writeString(stockCode);

            levelRQ = new StructRequest(2928);
            levelRQ.writeString(stockCode);
            levelRQ.writeInt(0);
            levelRQ.writeShort(klineCtrl.getMaxSize());

            pkKLine[ct] = kindRQ;
            ct++;
            pkKLine[ct] = klineUpdate;
            ct++;
            pkKLine[ct] = levelRQ;
            ct++;

            Request request = new Request(pkKLine, screenId);
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2944), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
            request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2928), "0"));

            sendRequest(request, false);
        }

    }

    private void sendSingleStockQuery() {
        // Packet 2973 carries a short of 15 before the code. Its reply is passed to
        // klineTechLay.setData.
        StructRequest requestSingleStock = new StructRequest(2973);
        requestSingleStock.writeShort(15);
        requestSingleStock.writeString(stockCode);
        Request request = new Request(new StructRequest[] { requestSingleStock }, screenId);
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2973), "0"));
        sendRequest(request, false);
    }

    private Thread mUpdateThd;

    // 实时刷新
    final void sendUpdate(boolean isAuto) {
        StructRequest[] pk = null;

        // Light refresh: title, quote and a K-line packet with a count of 1 instead of the
        // control's capacity, so the reply carries just one bar from offset 0.
        pk = new StructRequest[3];
        int ct = 0;
        // 标题
        pk[ct] = new StructRequest(2939);
        pk[ct].writeString(stockCode);
        ct++;
        // 实时行情
        pk[ct] = new StructRequest(2940);
        pk[ct].writeString(stockCode);
        ct++;
        // K线数据
        pk[ct] = new StructRequest(2944);
        pk[ct].writeString(stockCode);
        pk[ct].writeByte(kind);
        pk[ct].writeInt(0);
        pk[ct].writeShort(1);
        ct++;

        sendRequest(new Request(pk, screenId), isAuto);
    }

    private boolean showDDE() {
        // True only for types outside the excluded set (0, 3, 5, 6, 7, 8, 10, 11, 12, 15, 17, 18),
        // minus type 1 in markets 11 or 12 and type 2 in markets 0 or 1, and never in market 2.
        // Example: type 1 in market 0 passes every term and returns true, while type 1 in market
        // 11 fails. The result drives the chart layout, the tab row, popup sizes and the index
        // menu.
        boolean hasDDE = false;
        int market = Functions.getMarket(stockCode);
        hasDDE =
                stockType != 0 && stockType != 7 && stockType != 8
                        && stockType != 17 && stockType != 5

                        && (stockType != 1 || (market != 11 && market != 12))
                        && (stockType != 2 || (market != 0 && market != 1))
                        && stockType != 10 && stockType != 11

                        && stockType != 6 && stockType != 3

                        && stockType != 15 && stockType != 12
                        && stockType != 18 && market != 2;

        return hasDDE;
    }

    /**
     * Confirm goes to TradeLoginClickListener and cancel to EmptyDialogClickListener. The dialog
     * is built on mWManager, which onAttach sets.
     */
    final void showIfChangeLoginDialog(String msg) {
        // 提供选择框，跳到交易登录界面
        Util.createAlertDialog(mWManager, "提示", msg.toString(), "确定", "取消",
                new TradeLoginClickListener(this), new EmptyDialogClickListener(this)).show();
    }

    final void tradeLogin() {
        // Same verification check as enterTradeMenu, but when trade login is already active it
        // does nothing.
        if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals("")) {
            ((WindowsManager) getActivity()).showMobileUnVerifyTip("SynchCodes");
        } else {
            if (!TradeHelper.getTradeLoginState()) {
                TradeHelper.enterTrade((WindowsManager) getActivity());
            }
        }
    }

    public void flipToKLine() {
        if (klineCtrl != null) {
            klineCtrl.moveCloseLine();
        }
    }

    @Override
    public void beforeHidden() {
        // Cleared here and set again in requestDataAfterShow. While it is false, doUserVisible
        // wakes no waiting thread.
        mIsFragmentVisible = false;
    }

    @Override
    public void clearDataBeforeShow() {
        // Reloads the stock from the parameters so the fragment can be reused for another stock.
        // The type defaults to 1 when only plain extras are given without a type.
        Bundle bundle = getParams();
        if (bundle != null) {
            isWebtobs = bundle.getBoolean("webtobs");
            StockVo stock = bundle.getParcelable("stock_vo");
            if (stock != null) {
                stockCode = stock.getCode();
                stockName = stock.getName();
                stockType = stock.getType();
            } else {
                stockCode = bundle.getString("code");
                stockName = bundle.getString("name");
                stockType = bundle.getInt("type", 1);
            }
        }

        mTitleLayout.initData();
        mScrollView.requestLayout();

        // Back to the defaults: kind 7 with period name 5, which is the menu entry setKlineTimer
        // maps to kind 7, adjustment off, and extra mode, mode and index name 0.
        kind = 7;
        klineCtrl.setPeriodName(5);
        exRightsType = 0;
        klineCtrl.setExtraMode(0);
        klineCtrl.setMode(0);
        klineCtrl.setIndexName(0);
        klineCtrl.cleanData();
        klineCtrl.reset();

        // The layout depends on the new stock, so showDDE is evaluated again here.
        if (showDDE()) {
            klineCtrl.resetLayout(true);
            klineTabView.setVisibility(View.VISIBLE);
            mLayLayout.setVisibility(View.VISIBLE);
        } else {
            klineCtrl.resetLayout(false);
            klineTabView.setVisibility(View.GONE);
            mLayLayout.setVisibility(View.GONE);
        }
        klineTechLay.clear();
        klineBasicLay.clear();
        klineDataLay.clear();

        // Tab 0 is the technical layout, so only it is made visible. The two profile tabs stay
        // hidden until chosen.
        klineTabView.setSelectIndex(0);
        klineTechLay.setVisibility(View.VISIBLE);
        klineBasicLay.setVisibility(View.GONE);
        klineDataLay.setVisibility(View.GONE);
        updateAddImg();
        klineCtrl.invalidate();
    }

    /**
     * Dispatches chart button codes: 19 opens the adjustment popup after recording a statistic, 20
     * opens the period popup and 21 opens the index popup. Any other code is ignored.
     */
    public void doActionWidth(int action) {

        switch (action) {
        // 复权
        case 19:
            Functions.statisticsUserAction(stockName, 1226);
            openExRightPup();
            break;
        // 周期
        case 20:
            openPeriodKindPop();
            break;
        // 指标
        case 21:
            openVOLIndexPop();
            break;
        default:
            break;
        }
    }

    public void showNotify() {
        ((WindowsManager) getActivity()).windowInit();
    }

    final void updateAddImg() {
        // Icon and label reflect membership in the favourites list. A listed stock shows the
        // delete pair and an unlisted one shows the add pair.
        if (Functions.existFreeStock(stockCode)) {
            mAddImg.setImageResource(R.drawable.icon_del);
            mAddText.setText(R.string.delstock);
        } else {
            mAddImg.setImageResource(R.drawable.icon_addstock);
            mAddText.setText(R.string.addstock);
        }
    }

    private void updateTitle(String name, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("code", code);
    }

    /**
     * Loads chart bitmaps into Globe, scaled by Globe.scale_h, scale_h2, scale_icon and scal.
     * These factors come from windowInit, which runs first when Menu_Up is null.
     */
    public void BitmapInit() {

        // A null Menu_Up means windowInit has not run yet. That method also allocates the 21-slot
        // array whose slots 11 to 20 are filled below.
        if (Globe.Menu_Up == null)
            this.windowInit();

        Globe.img_upArrow =
                BaseFuction.createBitmap(this.getResources(), R.drawable.minute_arrow, Globe.scale_h2 / Globe.scal, Globe.scale_h2
                        / Globe.scal); // 上箭头
        Globe.img_downArrow =
                BaseFuction.createBitmap(this.getResources(), R.drawable.minute_arrow_down, Globe.scale_h2 / Globe.scal,
                        Globe.scale_h2 / Globe.scal); // 下箭头
        Globe.img_leftArrow = BaseFuction.createBitmap(this.getResources(), R.drawable.larrow, 1f, 1f); // 左箭头
        // The right arrow is the left bitmap turned 180 degrees, so both arrows have the same
        // size.
        Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(Globe.img_leftArrow, 180); // 右箭头
        Globe.img_bPoint =
                BaseFuction.createBitmap(this.getResources(), R.drawable.b, Globe.scale_h / Globe.scal, Globe.scale_h
                        / Globe.scal); // K线买点
        Globe.img_sPoint =
                BaseFuction.createBitmap(this.getResources(), R.drawable.s, Globe.scale_h / Globe.scal, Globe.scale_h
                        / Globe.scal); // K线卖点
        Globe.img_jia =
                BaseFuction.createBitmap(this.getResources(), R.drawable.leftarrow, Globe.scale_h2 / Globe.scal, Globe.scale_h2
                        / Globe.scal); // 加号
        Globe.img_jian =
                BaseFuction.createBitmap(this.getResources(), R.drawable.rightarrow, Globe.scale_h2 / Globe.scal,
                        Globe.scale_h2 / Globe.scal); // 减号

        // 顶部菜单
        Globe.Menu_Up[11] = BaseFuction.createBitmap(this.getResources(), R.drawable.fs, // 分时
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[12] = BaseFuction.createBitmap(this.getResources(), R.drawable.zjlx, // 资金流向
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[13] = BaseFuction.createBitmap(this.getResources(), R.drawable.kline, // K线
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[14] = BaseFuction.createBitmap(this.getResources(), R.drawable.zx, // 资讯
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[15] = BaseFuction.createBitmap(this.getResources(), R.drawable.cx,
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[16] = BaseFuction.createBitmap(this.getResources(), R.drawable.jl,
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[17] = BaseFuction.createBitmap(this.getResources(), R.drawable.fx, // 分析
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[18] = BaseFuction.createBitmap(this.getResources(), R.drawable.yj, // 预警
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);

        Globe.Menu_Up[19] = BaseFuction.createBitmap(this.getResources(), R.drawable.icon_new_fs, // 分时
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);
        Globe.Menu_Up[20] = BaseFuction.createBitmap(this.getResources(), R.drawable.icon_new_kx, // K线
                Globe.scale_icon / 1.5f, Globe.scale_icon / 1.5f);

        // 顶部白色背景
        Globe.MainMenu_Bg2 =
                BaseFuction.createBitmap(this.getResources(), R.drawable.upermenubar, Globe.scale_w / Globe.scal,
                        Globe.scale_h2 / Globe.scal);
        Globe.MainMenuBg_Down2 =
                BaseFuction.createBitmap(this.getResources(), R.drawable.upmenu_down, Globe.scale_w / Globe.scal,
                        Globe.scale_h2 / Globe.scal);

        // K线操作提示图片
        Globe.img_kline_operate =
                BaseFuction.createBitmap(getResources(), R.drawable.kline_operate_hint, 1f, 1f); // K线操作提示
        // Room for the hint is the chart width minus four number columns and a margin. Example: a
        // width of 720 with NUMBER_WIDTH 40 leaves 556. A 600-pixel image is then reloaded at
        // (720-160-8)/600 = 0.92 of its size.
        if (Globe.recKline.width - Drawer.NUMBER_WIDTH * 4 - 4 < Globe.img_kline_operate.getWidth()) {
            // 图片过宽时按可用宽度缩放
            Globe.img_kline_operate =
                    BaseFuction.createBitmap(getResources(), R.drawable.kline_operate_hint, (Globe.recKline.width
                            - Drawer.NUMBER_WIDTH * 4 - 8)
                            * 1.0f / Globe.img_kline_operate.getWidth(), (Globe.recKline.width - Drawer.NUMBER_WIDTH * 4 - 8)
                            * 1.0f / Globe.img_kline_operate.getWidth()); // K线操作提示

        }

        // 标题背景
        if (Globe.drawable_Titlebg_Kline == null) {
            Globe.drawable_Titlebg_Kline = BaseFuction.createDrawable(this.getResources(), R.drawable.tlineprice_bg);
        }

        // The drawables are created once and then kept, while the bitmaps above are rebuilt on
        // every call.
        if (Globe.drawable_red == null) {
            Globe.drawable_red = BaseFuction.createDrawable(this.getResources(), R.drawable.shape04);
        }
        if (Globe.drawable_green == null) {
            Globe.drawable_green = BaseFuction.createDrawable(this.getResources(), R.drawable.shape05);
        }
        if (Globe.drawable_gray == null) {
            Globe.drawable_gray = BaseFuction.createDrawable(this.getResources(), R.drawable.shape06);
        }

        // K线底部Button背景色
        if (Globe.drawable_Buttonbg_Kline == null) {
            Globe.drawable_Buttonbg_Kline = BaseFuction.createDrawable(this.getResources(), R.drawable.kline_button);
        }

        if (Globe.drawable_bg_Kline == null) {
            Globe.drawable_bg_Kline = BaseFuction.createDrawable(this.getResources(), R.drawable.tline_bg);
        }

    }

    /**
     * Last long-press point in chart coordinates, read by update() to test the recJia and recJian
     * areas. Zero or negative values mean no point is held.
     */
    public int touchX;
    public int touchY;

    public void LongPressControl(MotionEvent me) {
        int X = (int) me.getX();
        // Y is shifted by Globe.beginY into the coordinate space used by the control's rectangles.
        int Y = (int) me.getY() - Globe.beginY;
        touchX = X;
        touchY = Y;
    }

    /**
     * 矩形的初始化
     */
    public void RectangleInit(int orientation) {

        // 矩形的初始化
        int topStatusHeight = (int) this.getResources().getDimension(R.dimen.title_height);

        getActivity().getWindow().findViewById(android.R.id.content);
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The status-bar height starts as the visible frame's top and is replaced by the content
        // view's top when that is non-zero.
        int statusBarHeight = frame.top;
        int contentTop = getActivity().getWindow().findViewById(android.R.id.content).getTop();
        // statusBarHeight是上面所求的状态栏的高度 contentTop是title栏的高度，两者的和正好是activity的top值
        if (contentTop != 0) {
            statusBarHeight = contentTop;
        }

        // 屏幕高宽度
        int systemBottom = 0;
        // On builds whose incremental version string contains this marker, the gap between the
        // display height and the visible frame's bottom is also subtracted.
        if (Build.VERSION.INCREMENTAL.contains("Flyme")) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = wm.getDefaultDisplay().getHeight();
            systemBottom = screenHeight - frame.bottom;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels - statusBarHeight - systemBottom;

        // Portrait sizes from the global full-screen size. With the DDE layout or market 14, it
        // also leaves room for two fixed strips (dip35 and dip57). Landscape uses the raw display
        // size less the status bar and bottom gap. onActivityCreated subtracts only dip57 in the
        // same case.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!showDDE() && stockMarket != 14) {
                Globe.recKline = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - topStatusHeight);
            } else {
                Globe.recKline =
                        new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - topStatusHeight
                                - (int) this.getResources().getDimension(R.dimen.dip35)
                                - this.getResources().getDimensionPixelSize(R.dimen.dip57));
            }
        } else {
            Globe.recKline = new Rectangle(0, 0, screenWidth, screenHeight);
        }
    }

    /**
     * 初始化界面
     */
    public void init(View rootView) {
        // Screen id 2106 tags every request built from here on.
        screenId = 2106;

        // 读取变量
        Bundle bundle = getParams();
        exRightsType = 0;
        if (bundle != null) {

            StockVo stock = bundle.getParcelable("stock_vo");
            if (stock != null) {
                stockCode = stock.getCode();
                stockName = stock.getName();
                stockType = stock.getType();
            } else {
                stockCode = bundle.getString("code");
                stockName = bundle.getString("name");
                stockType = bundle.getInt("type", 1);
            }

            isWebtobs = bundle.getBoolean("webtobs");
        }

        m_FrameLayout = (FrameLayout) rootView.findViewById(R.id.kline_framelayout01);

        mScrollView = (PartScrollView) rootView.findViewById(R.id.kling_scrollview);
        mScrollView.setHorCal(true);
        mScrollView.setListener(new KlineScrollListener(this));

        klineTabView = (MenuItemView) rootView.findViewById(R.id.klineTabMenu);
        klineTechLay = (KlineTechnicalLay) rootView.findViewById(R.id.klineTechTab);
        klineBasicLay = (KlineBasicLay) rootView.findViewById(R.id.klineBasicTab);
        klineDataLay = (KlineDataLay) rootView.findViewById(R.id.klineDataTab);
        mLayLayout = (RelativeLayout) rootView.findViewById(R.id.klinelay_layout);
        mBottomView = (CustomBottomLayout) rootView.findViewById(R.id.minute_menu_bar);
        mBottomView.setOnBottomClickListener(new KlineChartBottomMenuListener(this));
        klineTabView.setOnChangeListener(new KlineChartMenuChangeListener(this));
        // initPopWindow reads mOrientation and showDDE, so the stock fields above must already be
        // set.
        initPopWindow();

        // The control is created after onActivityCreated has restored Globe.recKline, so it takes
        // the final rectangle.
        resetKlineCtrl();
        mTitleLayout = (TlineTitle) rootView.findViewById(R.id.tlinetitle);
        mTitleLayout.setCallback(new KlineChartTitleClickListener(this));

        mSepImg = (ImageView) rootView.findViewById(R.id.addstocksep);
        mSelfStockLayout = (LinearLayout) rootView.findViewById(R.id.addstock);
        mBackButton = (Button) rootView.findViewById(R.id.btn_back);
        mBackButton.setVisibility(View.GONE);
        mMinuteLineButton = (Button) rootView.findViewById(R.id.btn_kline_mm);
        mMinuteLineButton.setText(R.string.minutetrend);
        mAddImg = (ImageView) rootView.findViewById(R.id.addstockimg);
        mAddText = (TextView) rootView.findViewById(R.id.addstocktext);
        mSelfStockLayout.setOnClickListener(new SelfStockClickListener(this));
        mSelfStockLayout.setOnTouchListener(new KlineTouchListener(this));

        mBackButton.setOnClickListener(new KlineCloseClickListener(this));
        mMinuteLineButton.setOnClickListener(new KlineMinuteClickListener(this));

        updateAddImg();

        // Tabs, the layout strip and the bottom bar follow showDDE. Market 14 then overrides that
        // choice: it shows the bottom bar while keeping the plain chart layout and hidden tabs.
        if (showDDE()) {
            mBottomView.setVisibility(View.VISIBLE);
            klineCtrl.resetLayout(true);
            klineTabView.setVisibility(View.VISIBLE);
            mLayLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
            klineCtrl.resetLayout(false);
            klineTabView.setVisibility(View.GONE);
            mLayLayout.setVisibility(View.GONE);
        }

        if (stockMarket == 14) {
            mBottomView.setVisibility(View.VISIBLE);
            klineCtrl.resetLayout(false);
            klineTabView.setVisibility(View.GONE);
            mLayLayout.setVisibility(View.GONE);
        }

        Functions.statisticsUserAction(stockCode, 1053);

        // Set before the thread starts. onDestroy clears it together with an interrupt and a
        // notifyAll.
        mUpdateing = true;
        mUpdateThd = new KlineUpdateThread(this);
        mUpdateThd.start();

    }

    private View rootView;
    private View showPupView;

    /** 初始化 PopupWindow */
    public void initPopWindow() {
        // 初始化PopupWindow
        showPupView = LayoutInflater.from(getActivity()).inflate(R.layout.sub_poplayout, null);
        // One PopupWindow serves all three menus. Each open method swaps in its content view, size
        // and position before showing it.
        mPopupWindow = new PopupWindow(showPupView);
        // A background drawable is set so the window can be dismissed by touching outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        mPupList = (ListView) showPupView.findViewById(R.id.pupList);
        mPupList.setOnItemClickListener(new KlinePopupItemClickListener(this));

        // 初始化复权pop
        exRightPupView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_popup_exright, null);
        mExRightPupGrid = (GridView) exRightPupView.findViewById(R.id.ex_right_popup);
        // Grid positions 0, 1 and 2 are the previous, next and off entries that onOptionMenuSelect
        // switches on.
        ArrayAdapter<String> exRightArrayAdapter =
                new ArrayAdapter<String>(this.getActivity(), R.layout.pup_item_ui, R.id.pupLsttv, new String[] {
                        getString(R.string.exrightprevious), getString(R.string.exrightnext), getString(R.string.exright) });
        mExRightPupGrid.setAdapter(exRightArrayAdapter);
        mExRightPupGrid.setOnItemClickListener(new KlineOptionMenuClickListener(this));

        // 初始化周期pop
        kindPupView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_popup_kline, null);
        kindPupGrid = (GridView) kindPupView.findViewById(R.id.kline_popup);
        // Four columns, matching the four dip65 cells that openPeriodKindPop uses for the popup
        // width.
        kindPupGrid.setNumColumns(4);

        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(getActivity(), R.layout.pup_item_ui, R.id.pupLsttv, getResources().getStringArray(
                        R.array.minutekline_menu_array_5));
        kindPupGrid.setAdapter(arrayAdapter);
        kindPupGrid.setOnItemClickListener(new KlineTimerClickListener(this));

        // 初始化指标pop
        volPopView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ui_popup_kline, null);
        volPopView.setGravity(Gravity.LEFT);
        volPopGrid = (GridView) volPopView.findViewById(R.id.kline_popup);
        // The index grid's adapter depends on orientation and showDDE, so initIndexLayout builds
        // it and can rebuild it later.
        initIndexLayout();

        mPopupWindow.setOnDismissListener(new KlinePopupDismissListener(this));
    }

    private View exRightPupView;
    private View kindPupView;
    private LinearLayout volPopView;

    public void hidePopupWindow() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void openExRightPup() {
        // Adjustment applies only to kind 7, and not to type 0 or to type 1 in market 11. In those
        // cases the popup is silently skipped.
        if (kind != 7) {
            return;
        }
        if (stockType == 0 || (stockType == 1 && stockMarket == 11)) {
            return;
        }
        // Two rows by three dip65 cells plus 2% of Globe.arg0. With arg0 at 225 that extra width
        // is 4 pixels.
        int exRightHeight = (int) getResources().getDimension(R.dimen.dip30) * 2;
        int exRightWidth = (int) getResources().getDimension(R.dimen.dip65) * 3 + Globe.arg0 * 2 / 100;
        mPopupWindow.setWidth(exRightWidth);
        mPopupWindow.setHeight(exRightHeight);
        mPopupWindow.setFocusable(true);
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int titleHeight = (int) getResources().getDimension(R.dimen.title_height);
            // Portrait: the screen y is the title height plus the button's position in the control
            // minus the scroll offset, plus twice the button height so the popup sits below it. It
            // is right-aligned to the screen, with the up arrow shifted by half the button width.
            int yLoc = titleHeight + klineCtrl.rectExtRight.y + klineCtrl.rectExtRight.height * 2 - mScrollView.getScrollY();
            ImageView upView = (ImageView) exRightPupView.findViewById(R.id.gv_arrow);
            ImageView downView = (ImageView) exRightPupView.findViewById(R.id.down_arrow);
            downView.setVisibility(View.INVISIBLE);
            upView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) upView.getLayoutParams();
            gvParams.rightMargin = klineCtrl.rectExtRight.width / 2;
            exRightPupView.requestLayout();
            mPopupWindow.setContentView(exRightPupView);
            mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, Globe.fullScreenWidth - exRightWidth, yLoc);
            mPopupWindow.update();
        } else {
            int yLoc = klineCtrl.rectExtRight.y;
            int xLoc = klineCtrl.rectExtRight.x;
            ImageView upView = (ImageView) exRightPupView.findViewById(R.id.gv_arrow);
            ImageView downView = (ImageView) exRightPupView.findViewById(R.id.down_arrow);
            downView.setVisibility(View.VISIBLE);
            upView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) downView.getLayoutParams();
            gvParams.rightMargin = klineCtrl.rectExtRight.width / 2;
            // Landscape: the popup opens at the button's corner and is lifted by one and a half
            // rows so it sits above the button, pointing down.
            yLoc -= getResources().getDimension(R.dimen.dip30) * 1.5;
            exRightPupView.requestLayout();
            mPopupWindow.setContentView(exRightPupView);
            mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, xLoc, yLoc);
            mPopupWindow.update();
        }

    }

    public void openPeriodKindPop() {
        // Height is three and a half rows; width is four cells plus 3% of arg0.
        int kindHeight = (int) (getResources().getDimension(R.dimen.dip30) * 3.5);
        int kindWidth = (int) getResources().getDimension(R.dimen.dip65) * 4 + Globe.arg0 * 3 / 100;
        mPopupWindow.setWidth(kindWidth);
        mPopupWindow.setHeight(kindHeight);
        mPopupWindow.setFocusable(true);
        int titleHeight = (int) getResources().getDimension(R.dimen.title_height);
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int yLoc = klineCtrl.rectPeriod.y + titleHeight + klineCtrl.rectPeriod.height / 2 - mScrollView.getScrollY();
            ImageView upView = (ImageView) kindPupView.findViewById(R.id.up_arrow);
            ImageView downView = (ImageView) kindPupView.findViewById(R.id.down_arrow);
            // An anchor in the upper half points the arrow up and drops the popup below. Otherwise
            // the arrow points down and the popup is lifted above by the arrow and button height.
            // Example: with a full-screen height of 1200, an anchor at 400 points up.
            if (yLoc < Globe.fullScreenHeight / 2) {
                downView.setVisibility(View.INVISIBLE);
                upView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) upView.getLayoutParams();
                gvParams.rightMargin = klineCtrl.rectPeriod.width / 2;
                yLoc += kindHeight - gvParams.height;
            } else {
                downView.setVisibility(View.VISIBLE);
                upView.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) downView.getLayoutParams();
                gvParams.rightMargin = klineCtrl.rectPeriod.width / 2;
                yLoc -= gvParams.height + klineCtrl.rectPeriod.height;
            }
            kindPupView.requestLayout();
            mPopupWindow.setContentView(kindPupView);
            // yLoc included titleHeight for the half-screen test, so it is taken off here for the
            // popup's own offset.
            mPopupWindow
                    .showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, Globe.fullScreenWidth - kindWidth, yLoc - titleHeight);
            mPopupWindow.update();
        } else {
            int yLoc = klineCtrl.rectPeriod.y;
            ImageView upView = (ImageView) kindPupView.findViewById(R.id.up_arrow);
            ImageView downView = (ImageView) kindPupView.findViewById(R.id.down_arrow);
            downView.setVisibility(View.VISIBLE);
            upView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) downView.getLayoutParams();
            // Landscape pins the popup to the left edge and sets the arrow three cells in from the
            // right.
            gvParams.rightMargin = (int) this.getResources().getDimension(R.dimen.dip65) * 3;
            yLoc -= getResources().getDimension(R.dimen.dip30) * 2.5;
            kindPupView.requestLayout();
            mPopupWindow.setContentView(kindPupView);
            mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, 0, yLoc);
            mPopupWindow.update();
        }
    }

    public void openVOLIndexPop() {
        int xLoc = 0;
        int yLoc = 0;
        int indexHeight = (int) (getResources().getDimension(R.dimen.dip30) * 4.5);
        int indexWidth = (int) getResources().getDimension(R.dimen.dip65) * 3 + Globe.arg0 * 2 / 100;
        // Landscape with DDE gets seven rows for the longer menu that initIndexLayout builds
        // there; otherwise the popup is four and a half rows high.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && showDDE()) {
            indexHeight = getResources().getDimensionPixelSize(R.dimen.dip30) * 7;
        }

        mPopupWindow.setWidth(indexWidth);
        mPopupWindow.setHeight(indexHeight);
        mPopupWindow.setFocusable(true);

        ImageView upView = (ImageView) volPopView.findViewById(R.id.up_arrow);
        ImageView downView = (ImageView) volPopView.findViewById(R.id.down_arrow);
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int titleHeight = (int) this.getResources().getDimension(R.dimen.title_height);
            // Same upper-or-lower-half choice as the period popup. Here the arrow is offset from
            // the left, and x stays 0 in portrait.
            yLoc = titleHeight + klineCtrl.recVolBtn.y + klineCtrl.recVolBtn.height / 2 - mScrollView.getScrollY();
            if (yLoc < Globe.fullScreenHeight / 2) {
                downView.setVisibility(View.INVISIBLE);
                upView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) upView.getLayoutParams();
                gvParams.leftMargin = klineCtrl.recVolBtn.width / 2;
                yLoc += klineCtrl.recVolBtn.height * 3 / 2;
            } else {
                downView.setVisibility(View.VISIBLE);
                upView.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) downView.getLayoutParams();
                gvParams.leftMargin = klineCtrl.recVolBtn.width / 2;
                yLoc -= (int) getResources().getDimension(R.dimen.dip30) * 4.5;
            }
        } else {
            yLoc = klineCtrl.recVolBtn.y;
            xLoc = klineCtrl.recVolBtn.x;
            downView.setVisibility(View.VISIBLE);
            upView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams gvParams = (LinearLayout.LayoutParams) downView.getLayoutParams();
            gvParams.leftMargin = klineCtrl.recVolBtn.width / 2;
            // Landscape lifts the popup above the button by more rows when the longer DDE menu is
            // shown, then by the button height as well.
            if (showDDE()) {
                yLoc -= (int) getResources().getDimensionPixelSize(R.dimen.dip30) * 4.7;
            } else {
                yLoc -= (int) getResources().getDimensionPixelSize(R.dimen.dip30) * 2.2;
            }
            yLoc -= klineCtrl.recVolBtn.height;
        }

        volPopView.requestLayout();
        mPopupWindow.setContentView(volPopView);
        mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, xLoc, yLoc);
        mPopupWindow.update();
    }

    public void requestByUrl(String url, int commId, boolean isForce) {
        // URLs that are null or shorter than five characters are dropped without sending any
        // request.
        if (url != null && url.length() >= 5) {
            sendRequest(new Request(url, commId, screenId), isForce);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kline_fragment_layout, null);
        return rootView;
    }

    @Override
    public void requestDataAfterShow() {
        // Reloads first, then marks the fragment visible and wakes waiters if the user can see it
        // and the pager is on page 1.
        requestData(false);
        mIsFragmentVisible = true;
        synchronized (this) {
            if (mIsVisibleToUser && mContainer != null && mContainer.getCurrentItem() == 1) {
                this.notifyAll();
            }
        }
    }

    public void selfStockAreaClick() {
        WindowsManager activity = (WindowsManager) getActivity();
        // Toggles membership in the favourites list. Only a successful add is saved through
        // saveFreeStock, and the icon is refreshed in both branches.
        if (Functions.existFreeStock(stockCode)) {
            Functions.delFreeStock(stockCode, stockName);
            new Vector<String>().add(stockCode);
            updateAddImg();
        } else if (Functions.addFreeStock(stockCode, stockName)) {
            Functions.saveFreeStock();
            new Vector<String>().add(stockCode);
            updateAddImg();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 读取变量
        Bundle bundle = getParams();
        exRightsType = 0;
        if (bundle != null) {

            StockVo stock = bundle.getParcelable("stock_vo");
            if (stock != null) {
                stockCode = stock.getCode();
                stockName = stock.getName();
                stockType = stock.getType();
            } else {
                stockCode = bundle.getString("code");
                stockName = bundle.getString("name");
                stockType = bundle.getInt("type", 1);
            }
            isWebtobs = bundle.getBoolean("webtobs");
        }
        // The market is derived from the code here because showDDE and the rectangle below both
        // use it.
        stockMarket = Functions.getMarket(stockCode);

        titleHeight = (int) this.getResources().getDimension(R.dimen.title_height);
        // The chart height leaves room for the title bar, plus one dip57 strip when the DDE layout
        // or market 14 applies.
        if (!showDDE() && stockMarket != 14) {
            Globe.recKline = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - titleHeight);
        } else {
            Globe.recKline =
                    new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - titleHeight
                            - this.getResources().getDimensionPixelSize(R.dimen.dip57));
        }

        // BitmapInit reads Globe.recKline and calls windowInit only while Globe.Menu_Up is null.
        // windowInit also rewrites Globe.recKline from the full screen height minus titleHeight,
        // so the rectangle set above is put back after it.
        Rectangle recKline = Globe.recKline;
        BitmapInit();
        Globe.recKline = recKline;

        // init reaches Globe.recKline through resetKlineCtrl, so it runs only after the rectangle
        // is restored.
        init(rootView);
        // 注册自选股变更广播接收器
        getActivity().registerReceiver(myReceiver, mFilter);

        // A hint deferred by doUserVisible before the activity existed is shown now.
        if (mFirstEntryKline) {
            displayHelpHint();
            mFirstEntryKline = false;
        }
        // From here on, visibility hints are handled at once instead of through the delayed
        // runnable.
        mIsInitialize = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the dialog built in showIfChangeLoginDialog.
        mWManager = (WindowsManager) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Stored first because initIndexLayout and the popup openers branch on it.
        mOrientation = config.orientation;

        // The shared popup is placed at coordinates from the old layout, so it is closed before
        // the layout changes.
        mPopupWindow.dismiss();
        initIndexLayout();
        mTitleLayout.initData();
        mTitleLayout.setCode(stockName, stockCode);
        // Portrait shows the host title, the tab strip and the favourites area. Landscape hides
        // them and shows the minute-line button instead. Both branches cast the activity to
        // MinuteScreen.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            ((MinuteScreen) getActivity()).setTitleVisible(true);
            mLayLayout.setVisibility(View.VISIBLE);
            if (showDDE() || stockMarket == 14) {
                mBottomView.setVisibility(View.VISIBLE);
            } else {
                mBottomView.setVisibility(View.GONE);
            }
            klineTabView.setVisibility(View.VISIBLE);
            mTitleLayout.setOrentation(0);
            mSelfStockLayout.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.GONE);
            mMinuteLineButton.setVisibility(View.GONE);
            mSepImg.setVisibility(View.VISIBLE);
        } else {
            ((MinuteScreen) getActivity()).setTitleVisible(false);
            mLayLayout.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            klineTabView.setVisibility(View.GONE);
            mTitleLayout.setOrentation(1);
            mSelfStockLayout.setVisibility(View.INVISIBLE);
            mMinuteLineButton.setVisibility(View.VISIBLE);
            mSepImg.setVisibility(View.GONE);
        }

        // Must run before setRect below, which reads the new Globe.recKline.
        RectangleInit(config.orientation);

        // 重新设置 kline控件布局
        klineCtrl.cleanData();
        klineCtrl.reset();
        klineCtrl.setOrientation(config.orientation);
        klineCtrl.setRect(Globe.recKline);
        // The control is re-added with the new size so the frame matches the rectangle.
        m_FrameLayout.removeAllViews();
        FrameLayout.LayoutParams lpssn = new FrameLayout.LayoutParams(Globe.recKline.width, Globe.recKline.height);
        m_FrameLayout.addView(klineCtrl, lpssn);
        if (showDDE()) {
            klineCtrl.resetLayout(true);
            // In landscape the DDE chart layout is kept, but the tabs stay hidden as set above.
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                klineTabView.setVisibility(View.VISIBLE);
                mLayLayout.setVisibility(View.VISIBLE);
            }
        } else {
            klineCtrl.resetLayout(false);
            klineTabView.setVisibility(View.GONE);
            mLayLayout.setVisibility(View.GONE);
        }

        // 发送数据
        send(kind, 0, false);

        sendLevel2DDX(0);
        sendLevel2DDY(0);
        sendLevel2DDZ(0);
        sendLevel2SUPL(0);
        sendLevel2BS(0);
        // Restores the kind that the level-2 senders overwrote with 7.
        klineCtrl.setKind(kind);

        // Kinds below 7 are the minute periods, matching how setKlineTimer sets minute mode.
        if (kind < 7) {
            klineCtrl.setIsMin(true);
        } else {
            klineCtrl.setIsMin(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running flag, then interrupts and notifies under the monitor, so a thread
        // blocked in wait or sleep wakes and can see the flag.
        if (mUpdateThd != null && mUpdateThd.isAlive()) {
            mUpdateing = false;
            mUpdateThd.interrupt();
            synchronized (this) {
                this.notifyAll();
            }
        }

        if (klineCtrl != null) {
            // 界面销毁
            klineCtrl.cleanUp();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registerReceiver call made in onActivityCreated.
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void httpCompleted(Response response) {
        // Replies with comm id 918 or 919 are UTF-8 text decoded into the profile tabs. All others
        // are binary bundles read packet by packet, each only when present.
        if (response != null) {
            if (response.getCommId() == 918) {
                byte[] rawData = response.getData();
                if (rawData != null) {
                    KLineBasicLayVo klineBasicLayVo = new KLineBasicLayVo();
                    try {
                        klineBasicLayVo.decode(new String(rawData, "UTF-8"));
                        klineBasicLay.setDataVo(klineBasicLayVo);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            } else if (response.getCommId() == 919) {
                byte[] rawData = response.getData();
                if (rawData != null) {
                    KLineDataLayVo klineDataLayVo = new KLineDataLayVo();
                    try {
                        klineDataLayVo.decode(new String(rawData, "UTF-8"));
                        klineDataLay.setDataVo(klineDataLayVo, this);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            } else {
                try {
                    // 标题数据
                    byte[] buf = response.getData(2939);
                    if (buf != null) {
                        StructResponse pkKlineData = new StructResponse(buf);
                        String stock_code = pkKlineData.readString();
                        String stock_name = pkKlineData.readString();
                        // A title for a different stock marks the reply as belonging to an earlier
                        // stock. Returning here skips every packet in the reply.
                        if (!stock_code.equals(stockCode)) {
                            return;
                        }
                        stockCode = stock_code;
                        stockName = stock_name;

                        updateTitle(stock_name, stock_code);
                        klineCtrl.setName(stockCode, stockName);

                        // Fields are read in wire order: type byte, decimal-length byte, a skipped
                        // short, todayOpen, two skipped ints, the holding amount, then yestClose.
                        stockType = pkKlineData.readByte();
                        decLen = pkKlineData.readByte();
                        pkKlineData.readShort();
                        int todayOpen = pkKlineData.readInt();
                        pkKlineData.readInt();
                        pkKlineData.readInt();
                        long holdAmount = Drawer.parseLong(pkKlineData.readInt());
                        int yestClose = pkKlineData.readInt();
                        type = stockType;
                        // For types 7, 8 and 17 the reference price is yestClose, falling back to
                        // todayOpen when it is 0. Every other type uses todayOpen.
                        if (type == 7 || type == 8 || type == 17) {
                            if (yestClose == 0) {
                                klineCtrl.setClose(todayOpen);
                                mYesterdayEndPrice = todayOpen;
                            } else {
                                klineCtrl.setClose(yestClose);
                                mYesterdayEndPrice = yestClose;
                            }
                        } else {
                            klineCtrl.setClose(todayOpen);
                            mYesterdayEndPrice = todayOpen;
                        }

                        stockMarket = Functions.getMarket(stockCode);

                        Functions.addToLaterStock(stockCode, stockName, stockType);
                        Functions.addTooLaterStock(stockCode, stockName, stockType);

                        klineCtrl.setTotalVol(holdAmount);
                        klineCtrl.setStockType(type);
                    }

                    // 实时行情
                    buf = response.getData(2940);
                    if (buf != null) {
                        StructResponse pkKlineData = new StructResponse(buf);
                        // Quote fields in order: one skipped byte, now, one skipped int, high,
                        // low, open, two skipped ints, total volume.
                        pkKlineData.readByte();
                        int now = pkKlineData.readInt(); // 现价
                        pkKlineData.readInt();
                        int high = pkKlineData.readInt();
                        int low = pkKlineData.readInt();
                        int open = pkKlineData.readInt();
                        pkKlineData.readInt();
                        pkKlineData.readInt();
                        int totalVol = pkKlineData.readInt();

                        Log.e("KlineCtrl", "最新价:" + now + "最高价:" + high + "最低价:" + low);

                        klineCtrl.setPrice(now);
                        klineCtrl.setZgZd(high, low);
                        klineCtrl.setZsXs(Drawer.formatVolumn(open), Drawer.formatVolumn(totalVol));
                        mTitleLayout.setPrice(stockCode, type, mYesterdayEndPrice, decLen);
                        mTitleLayout.setCurPrice(now);
                        if (stockType != 0 && stockType != 7 && stockType != 8 && stockType != 17) {
                            Drawer.formatVolumn(totalVol);
                            Drawer.formatVolumn(open);
                        } else {
                            Drawer.formatPrice(high, decLen);
                            Drawer.formatPrice(low, decLen);
                        }

                        // A non-zero type in markets 0, 1, 11 or 12 shows total volume and open in
                        // the title. Other stocks show high and low.
                        if (stockType != 0
                                && (stockMarket == 0 || stockMarket == 1 || stockMarket == 11 || stockMarket == 12)) {
                            mTitleLayout.setData(totalVol, open);
                        } else {
                            mTitleLayout.setData(high, low);
                        }

                    }

                    // The adjustment table is handled before the candles, so setData below already
                    // has the current table and mode.
                    buf = response.getData(2958);
                    if (buf != null) {
                        StructResponse pkKlineData = new StructResponse(buf);
                        // A count short, then a date and two signed ints for each entry. Example:
                        // a count of 2 reads six ints into three arrays of length 2.
                        int len = pkKlineData.readShort();
                        int dates[] = new int[len];
                        int xs[] = new int[len];
                        int gs[] = new int[len];
                        for (int i = 0; i < len; i++) {
                            dates[i] = pkKlineData.readInt();
                            xs[i] = pkKlineData.readIntWithSign();
                            gs[i] = pkKlineData.readIntWithSign();
                        }
                        klineCtrl.setExrights(exRightsType, dates, xs, gs);
                        // Only when no candles were re-requested are the loaded candles adjusted
                        // in place.
                        if (mNeedDoExrights) {
                            klineCtrl.doExrightData(exRightsType);
                        }
                    }

                    buf = response.getData(2944);
                    if (buf != null) {
                        klineCtrl.setData(buf, decLen, exRightsType);
                        // The tech tab's five- and thirty-day data comes from the freshly parsed
                        // candles, so it must follow setData.
                        klineTechLay.setFiveAndThirtyDayData(klineCtrl.getFiveAndThirtyKlineData());
                    }

                    buf = response.getData(2918);
                    if (buf != null) {
                        klineCtrl.setDataDDX(buf, decLen);
                    }

                    buf = response.getData(2919);
                    if (buf != null) {
                        klineCtrl.setDataDDY(buf, decLen);
                    }

                    buf = response.getData(2920);
                    if (buf != null) {
                        klineCtrl.setDataDDZ(buf, decLen);
                    }

                    buf = response.getData(2928);
                    if (buf != null) {
                        klineCtrl.setDataSUPL(buf, decLen);
                    }

                    buf = response.getData(2933);
                    if (buf != null) {
                        klineCtrl.setDataBS(buf, decLen);

                    }
                    buf = response.getData(2973);
                    if (buf != null) {
                        klineTechLay.setData(buf);
                    }
                    if (klineCtrl.isReset) {
                        klineCtrl.isReset = false;
                    }

                } catch (Exception e) {
                    // Any parse error marks the control as not having read data. Packets read
                    // before the failure stay applied.
                    setReadData(false);
                }
            }

        }
    }

    @Override
    public void httpException(Exception e) {

    }

    /**
     * 菜单点击事件
     */
    public void onOptionMenuSelect(String menuName, int position) {
        // Positions 0, 1 and 2 select previous, next and no adjustment, and choosing the current
        // mode sends nothing. When kind is not 7, sendExrights switches to kind 7 and reloads
        // candles so the mode is applied during decoding. When kind is 7, only the table is
        // fetched, and mNeedDoExrights makes httpCompleted adjust the loaded candles.
        switch (position) {
        case 0:
            // 打开：前复权
            if (exRightsType != 1) {
                exRightsType = 1;
                klineCtrl.setExRightBtn(this.getString(R.string.exrightprevious));
                if (kind != 7) {
                    // 需要重新请求日线数据
                    mNeedDoExrights = false;
                    sendExrights(exRightsType);
                } else {
                    // 只用切换复权类型，不用重新请求日线数据
                    mNeedDoExrights = true;
                    sendExrightsWithoutKlineData(exRightsType);
                }
            }
            break;
        case 1:
            // 打开：后复权
            if (exRightsType != 2) {
                exRightsType = 2;
                klineCtrl.setExRightBtn(this.getString(R.string.exrightnext));
                if (kind != 7) {
                    // 需要重新请求日线数据
                    mNeedDoExrights = false;
                    sendExrights(exRightsType);
                } else {
                    // 只用切换复权类型，不用重新请求日线数据
                    mNeedDoExrights = true;
                    sendExrightsWithoutKlineData(exRightsType);
                }
            }

            break;
        case 2:
            // 关闭：复权按钮
            klineCtrl.setExRightBtn(getString(R.string.exright));
            // The label resets even when adjustment is already off; only a real change sends a
            // request.
            if (exRightsType != 0) {
                exRightsType = 0;
                if (kind != 7) {
                    // 需要重新请求日线数据
                    mNeedDoExrights = false;
                    sendExrights(exRightsType);
                } else {
                    // 只用切换复权类型，不用重新请求日线数据
                    mNeedDoExrights = true;
                    sendExrightsWithoutKlineData(exRightsType);
                }
            }
            break;
        default:
            break;
        }

    }

    // 实时刷新线程运行标记
    volatile boolean mUpdateing = false;

    /**
     * Auto request last registered by setSend. The two adjustment senders remove it from the
     * activity before sending.
     */
    private Request reqAuto;

    public String getStockCode() {
        return stockCode;
    }

    // 发送Auto请求
    public void setSend(int kind, boolean isAuto) {
        // Builds a one-candle K-line packet for the given kind plus a quote packet. With isAuto
        // the request is handed to the activity as its repeating request and remembered in
        // autoRequest and reqAuto. Otherwise it is sent once.
        StructRequest[] pk = new StructRequest[2];
        int p = 0;
        // K线数据
        pk[p] = new StructRequest(2944);
        pk[p].writeString(stockCode);
        pk[p].writeByte(kind);
        pk[p].writeInt(0);
        pk[p].writeShort(1);
        p++;
        // 实时行情
        pk[p] = new StructRequest(2940);
        pk[p].writeString(stockCode);
        p++;

        Request request = new Request(pk, screenId);
        if (isAuto) {
            ((WindowsManager) getActivity()).setAutoRequest(request);
            autoRequest = request;
            reqAuto = request;
        } else {
            sendRequest(request, false);
        }

    }

    public void setReadData(boolean value) {
        if (klineCtrl != null) {
            klineCtrl.isReadData = value;
        }
    }

    public void setDDE(int index) {

        // 前五项需要权限校验，非指数的A股直接忽略
        if (index < 5) {
            // Indexes 0 to 4 are refused for type 0 unless isHSIndex accepts the code. After that,
            // indexes 0 to 3 need limit 12 and index 4 needs limit 9, each checked through the
            // activity.
            if (type == 0 && !Functions.isHSIndex(stockCode)) {
                return;
            }
            if (index < 4) {
                if (!Functions.LimitCheck(12, (WindowsManager) getActivity())) {
                    return;
                }
            } else {
                if (!Functions.LimitCheck(9, (WindowsManager) getActivity())) {
                    return;
                }
            }
        }

        // Indexes 0 to 4 switch the extra mode to 9 through 13, only for kind 7 and only when it
        // changes. The matching series is requested when the control has none or an empty first
        // row. Example: index 2 sets mode 11 and, with no DDZ data loaded, calls sendLevel2DDZ(0).
        if (index == 0) {
            if (klineCtrl.getExtraMode() == 9) {

            } else if (kind == 7) {
                // 选择
                klineCtrl.setExtraMode(9);

                if (kind == 7
                        && (klineCtrl.getDDX() == null || klineCtrl.getDDX()[0].length == 0)) {
                    sendLevel2DDX(0);
                }
                if (stockType == 0) {
                    Functions.statisticsUserAction(stockCode, 1081);
                }
            }
        } else if (index == 1) {
            if (klineCtrl.getExtraMode() == 10) {
            } else if (kind == 7) {
                // 选择
                klineCtrl.setExtraMode(10);

                if (kind == 7
                        && (klineCtrl.getDDY() == null || klineCtrl.getDDY()[0].length == 0)) {
                    sendLevel2DDY(0);
                }
                if (stockType == 0) {
                    Functions.statisticsUserAction(stockCode, 1082);
                }
            }
        } else if (index == 2) {
            if (klineCtrl.getExtraMode() == 11) {

            } else if (kind == 7) {
                // 选择
                klineCtrl.setExtraMode(11);

                if (kind == 7
                        && (klineCtrl.getDDZ() == null || klineCtrl.getDDZ()[0].length == 0)) {
                    sendLevel2DDZ(0);
                }
                if (stockType == 0) {
                    Functions.statisticsUserAction(stockCode, 1083);
                }
            }
        } else if (index == 3) {
            if (klineCtrl.getExtraMode() == 12) {

            } else if (kind == 7) {
                // 选择
                klineCtrl.setExtraMode(12);

                // SUPL and BS are checked by their outer length rather than by a first row.
                if (kind == 7
                        && (klineCtrl.getSUPL() == null || klineCtrl.getSUPL().length == 0)) {
                    sendLevel2SUPL(0);
                }
            }
        } else if (index == 4) {
            if (klineCtrl.getExtraMode() == 13) {
            } else if (kind == 7) {
                // 选择
                klineCtrl.setExtraMode(13);

                if (kind == 7
                        && (klineCtrl.getBS() == null || klineCtrl.getBS().length == 0)) {
                    sendLevel2BS(0);
                }
                Functions.statisticsUserAction(stockCode, 1059);
            }
        } else if (index == 5) {
            // Indexes 5 to 13 set the main mode to the index minus 5; for example, index 9 gives
            // mode 4.
            klineCtrl.setMode(0);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 6) {
            klineCtrl.setMode(1);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 7) {
            klineCtrl.setMode(2);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 8) {
            klineCtrl.setMode(3);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 9) {
            klineCtrl.setMode(4);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 10) {
            klineCtrl.setMode(5);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 11) {
            klineCtrl.setMode(6);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 12) {
            klineCtrl.setMode(7);
            Functions.statisticsUserAction(stockCode, 1061);
        } else if (index == 13) {
            klineCtrl.setMode(8);
            Functions.statisticsUserAction(stockCode, 1061);
        }
    }

    public void setKlineZoom(boolean bz) {
        mKlineZoom = bz;
    }

    public int getKind() {
        return kind;
    }

    private boolean flipPage = true;
    private int stockMarket;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean mKlineZoom = false;

    public boolean isFlipPage() {
        return flipPage;
    }

    public void setFlipPage(boolean b) {
        this.flipPage = b;
    }

    public boolean isKlineZoom() {
        return mKlineZoom;
    }

    public void onFlingUp(float x, float y) {
        // Any fling marks the chart as zoomed. The control receives it only when the point, moved
        // into control coordinates by the scroll offset, lies in the cursor area.
        mKlineZoom = true;
        if (klineCtrl != null) {
            if (klineCtrl.rectCursor.contains((int) x, (int) y - mScrollView.getScrollY())) {
                klineCtrl.CtrlFlingUp();
            }
        }
    }

    public void onFlingDown(float x, float y) {
        mKlineZoom = true;
        if (klineCtrl != null) {
            if (klineCtrl.rectCursor.contains((int) x, (int) y - mScrollView.getScrollY())) {
                klineCtrl.CtrlFlingDown();
            }
        }

    }

    public Rectangle getKlineControlArea() {
        return klineCtrl.rectCursor;
    }

    // 刷新左右箭头的显示
    @Override
    public void update() {
        // Redraws the title and chart through postInvalidate. While a long-press point is held, it
        // then calls moveScreen(6) over recJia or moveScreen(5) over recJian.
        if (mTitleLayout != null) {
            mTitleLayout.postInvalidate();
        }

        if (klineCtrl != null) {
            klineCtrl.postInvalidate();
        }

        if (touchX > 0 && touchY > 0) {
            if (klineCtrl.recJia.contains(touchX, touchY)) {
                klineCtrl.moveScreen(6);
            } else if (klineCtrl.recJian.contains(touchX, touchY)) {
                klineCtrl.moveScreen(5);
            }
        }
    }

    public void windowInit() {

        Activity activity = getActivity();
        // Without an activity nothing is measured, and Globe keeps its previous values.
        if (activity == null) {
            return;
        }
        activity.getWindow().findViewById(android.R.id.content);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The bottom gap is stored only on builds matching the marker. Elsewhere
        // Globe.systemBottomH keeps whatever value it already held.
        if (Build.VERSION.INCREMENTAL.contains("Flyme")) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = wm.getDefaultDisplay().getHeight();
            Globe.systemBottomH = screenHeight - frame.bottom;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Globe.fullScreenWidth = dm.widthPixels;
        // Usable height removes Globe.beginY and the bottom gap. Orientation is then inferred by
        // comparing this height with the width, not read from the configuration.
        Globe.fullScreenHeight = dm.heightPixels - Globe.beginY - Globe.systemBottomH;

        int orientation;
        if (Globe.fullScreenHeight >= Globe.fullScreenWidth) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;// 横屏
        }

        Globe.scale_w = 1.0f;
        Globe.scale_h = 1.0f;

        Globe.scal = this.getResources().getDisplayMetrics().density;
        // 竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 通用
            Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
            // Factors are relative to a 320 by 480 base. Example: width 720, pixel height 1280,
            // beginY 50 and gap 0 give fullScreenHeight 1230 and arg0 225. They also give arg1 =
            // 1280*100/480 = 266 by integer division, scale_w 2.25 and scale_h about 2.67.
            Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
            Globe.arg2 = Globe.arg1; // 长宽等比
            Globe.scale_w = Globe.fullScreenWidth / 320.0f;
            Globe.scale_h = (Globe.fullScreenHeight + Globe.beginY) / 480.0f;
            Globe.scale_h2 = Globe.scale_h;
            Globe.scale_icon = 1f;
        } else {
            // 通用
            Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
            Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
            // Landscape scales arg2 and scale_h2 against 320 rather than 480, so height-based
            // sizes use the shorter base side.
            Globe.arg2 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 320;
            Globe.scale_w = Globe.fullScreenWidth / 320.0f;
            Globe.scale_h = (Globe.fullScreenHeight + Globe.beginY) / 480.0f;
            Globe.scale_h2 = (Globe.fullScreenHeight + Globe.beginY) / 320.0f;
            Globe.scale_icon = 1f;
        }
        // titleHeight is 0 until onActivityCreated reads it, so an earlier call gives the
        // rectangle the full height.
        Globe.recKline = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - titleHeight);
        // A new menu bitmap array replaces the old one on every call, leaving BitmapInit to refill
        // slots 11 to 20.
        Globe.Menu_Up = new Bitmap[21];
    }

    /**
     * Favourite-list change broadcasts reach MyStockChangeReceiver between the registration in
     * onActivityCreated and onDetach.
     */
    private IntentFilter mFilter = new IntentFilter("com.android.dazhihui.action.MY_STOCK_CHANGED");
    private BroadcastReceiver myReceiver = new MyStockChangeReceiver(this);

    /**
     * Bound to the looper of the thread that constructs the fragment. It carries the delayed
     * visibility runnable.
     */
    Handler mAutoUpdateHandler = new KlineUpdateHandler(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can deliver the hint before onActivityCreated has run. In that case it is
        // retried through a runnable posted 500 ms later, carrying the same flag.
        if (!mIsInitialize) {
            // 尚未初始化时延迟处理
            mAutoUpdateHandler.postDelayed(new KlineUserVisibleRunnable(this, isVisibleToUser), 500L);
        } else {
            doUserVisible(isVisibleToUser);
        }
    }

    public void goToNextKline(int kPos) {
        // Only code 5 acts. With at least one stored position, it requests candles from the first
        // one as an auto request and resets the mode to 0. An empty list does nothing.
        if (klineCtrl != null) {
            Vector<Integer> positionVector = klineCtrl.getPosition();
            int len = positionVector.size();
            switch (kPos) {
            case 5:
                if (len > 0) {
                    int pos = positionVector.elementAt(0);
                    send(kind, pos, true);
                    klineCtrl.setMode(0);
                    klineCtrl.isReset = false;
                }
                break;
            default:
                break;
            }
        }
    }

    public void goToTrade() {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 5500);
        enterTradeMenu();
    }

    public void sendFlashOnce() {
        // Codes starting with HK refresh through a one-time setSend. Other codes ask the activity
        // for its own one-time refresh.
        if (stockCode.startsWith("HK")) {
            setSend(kind, false);
        } else {
            ((WindowsManager) getActivity()).sendFlashOnce();
        }
    }

    public void gotoBS() {
        // Does nothing while mode 13 is active. Otherwise it removes auto request 2100 from the
        // network thread and sets isWebtobs so later send calls add the BS packet. It then fetches
        // BS alone for kind 7, or with fresh candles for other kinds.
        if (klineCtrl.getMode() != 13) {
            BaseThread.getInstance().getNetWork().delAutoRequest(2100);
            isWebtobs = true;
            if (kind == 7) {
                sendLevel2BS(0);
            } else {
                sendLevel2BS(1);
            }

        }
    }

    public int getDDE() {
        return klineCtrl.getMode();
    }

    public void setContainer(ViewPager viewPager) {
        mContainer = viewPager;
    }

    boolean scrollable = false;

    public void setDelayTime(int delayDays) {
        klineCtrl.setDelayTime(delayDays);
    }

    public void changeWarnMenuType() {

    }

    public void setKlineTimer(int position) {
        // Every choice restarts from offset 0 with adjustment off. Menu positions 0 to 4 pick
        // kinds 1 to 5 in minute mode, and positions 5 to 7 pick kinds 7 to 9. Example: position 6
        // clears the control and sends kind 8.
        this.position = 0;
        exRightsType = 0;
        switch (position) {
        case 0:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(true);
            kind = 1;
            send(kind, this.position, false);
            break;
        case 1:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(true);
            kind = 2;
            send(kind, this.position, false);
            break;
        case 2:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(true);
            kind = 3;
            send(kind, this.position, false);
            break;
        case 3:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(true);
            kind = 4;
            send(kind, this.position, false);
            break;
        case 4:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(true);
            kind = 5;
            send(kind, this.position, false);
            break;
        case 5:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);
            kind = 7;
            send(kind, this.position, false);
            break;
        case 6:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);
            kind = 8;
            send(kind, this.position, false);
            break;
        case 7:
            klineCtrl.cleanData();
            klineCtrl.reset();
            klineCtrl.setIsMin(false);
            kind = 9;
            send(kind, this.position, false);
            break;
        default:
            break;
        }
        // The period label is set from the raw menu position, even for positions outside 0 to 7
        // that send nothing.
        klineCtrl.setPeriodName(position);
        Functions.statisticsUserAction(stockCode, 1060);
    }

}
