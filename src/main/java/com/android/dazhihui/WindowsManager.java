/*
 * Base activity for the app's screens. It sets up display metrics, gestures, a popup grid menu,
 * toasts and loading dialogs, then hands screen-specific setup to the abstract init(). Each screen
 * joins Globe.ViewContainer when it is created and leaves it on finish or destroy; the static
 * instance points at the screen created most recently. Requests are built as StructRequest
 * envelopes around nested sub-requests and passed to BaseThread's network object. Replies come
 * back through httpCompleted_Base and httpCompleted_Later, which decode binary blocks by id into
 * Globe fields, RMS storage, notifications and follow-up requests. BootstrapManager login events
 * reach the overridable process hooks through mLoginListener.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CacheManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityLifecycleTracker;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.listener.AdvTypeLoadOverListener;
import com.android.dazhihui.listener.OnAdActionPerformListener;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.moneybox.FundsJson;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.WarningItem;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.IdSaveUtil;
import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.util.UIDisplayUtil;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.UserActionStruct;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.DZDZActivity;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.MarketSubPlateScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.MineStockScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.IRequestSender;
import com.android.dazhihui.view.main.SettingThirdScreen;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.AdverPice;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.widget.CustomCircleProgress;
import com.android.dazhihui.widget.FlashIndex;
import com.android.dazhihui.widget.FloatGresssBar;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.dzh;
import com.pribevik.changeskin.SkinManager;
import com.pribevik.supportlib.ui.TitleBarUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract because each concrete screen must supply init(), which onCreate runs after the shared
 * setup. Gestures reach it through mGestureDetector. Ad load results arrive from AdvLoadServer
 * through loadOver while the screen is attached to that service.
 */
public abstract class WindowsManager extends FragmentActivity implements GestureDetector.OnGestureListener, AdvTypeLoadOverListener, IRequestSender {
    /**
     * Pixel and velocity thresholds for swipe detection; onFling compares against 80 and 400
     * directly.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 80;
    private static final int SWIPE_THRESHOLD_VELOCITY = 400;
    /**
     * Overwritten in every onCreate, so it holds the most recently created screen rather than the
     * one in front.
     */
    private static WindowsManager instance;
    /**
     * Set when the user declines phone registration in showMobileUnVerifyTip; it is static, so it
     * stays set across screens until some other code resets it.
     */
    public static boolean IsCancleRegisterPhone = false;
    /**
     * Set by the changeTo/changeWindow instance methods just after they start the next activity.
     * The static changeTo helpers leave it unchanged.
     */
    protected static WindowsManager lastView;
    /**
     * Dialog ids handled by onCreateDialog: DIALOG_SSJP is 1, DIALOG_GONGGAO is 2 and
     * DIALOG_BIND_PHONE is 3. Id 0 is the quit prompt and has no constant.
     */
    protected final int DIALOG_BIND_PHONE;
    protected final int DIALOG_GONGGAO;
    protected final int DIALOG_SSJP;
    /**
     * Anchor view for the popup menu and the FloatGresssBar. It must be set through
     * setFatherLayout before openPopupwin or showRefresh can show anything.
     */
    View fatherLayout;
    /**
     * Last swipe direction recognised by onFling: 1 up, 2 down, 3 left, 4 right. It keeps its
     * previous value when a fling matches no direction.
     */
    int flingDir;
    /**
     * True only between a successful onCreate and the first onResume. It lets that first resume
     * skip re-registering the window.
     */
    private boolean isCreated;
    /**
     * init() can set this to make onCreate finish the screen at once. httpCompleted_Base also sets
     * it before exiting the app.
     */
    protected boolean isFinished;
    protected boolean isQuit;
    protected int layoutId;
    private int popupWin_Height;
    private int popupWin_Width;
    PopupWindow popupWindow;
    /**
     * Pond category and sub-index decoded from the 2952 block. stockPond_fid also picks the quote
     * id in showWarningDialog.
     */
    int stockPond_fid;
    int stockPond_sid;
    protected Bundle savedInstanceState;
    public String stockCode;
    public String stockName;
    /**
     * Text shown by dialog 1. It is filled from the first formatted string of a 2602 block just
     * before showDialog(1).
     */
    private String str_StockInfo;
    protected Dialog warning_Dialog;
    protected DisplayMetrics mDisplayMetrics;
    protected LayoutInflater mInflater;
    protected Menu mMenu;
    private Toast mToast;
    /**
     * Opened in onCreate. parse317Packege, the flag-3 branch of httpCompleted_Later and the 107
     * phone handler write to it and then close it.
     */
    protected RmsAdapter rmsBase;
    public int screenId;
    protected boolean isRegionSub;
    /** Set before super.onCreate by screens whose views follow the skin; they are registered with SkinManager. */
    protected boolean changeskinSupport;
    private int buttonId;
    private int buttonIndex;
    /**
     * Auto-refresh request that onDestroy passes to delAutoRequest, so the network layer stops
     * repeating it after the screen is gone.
     */
    protected Request autoRequest;
    /**
     * Time stamp that refresh timing is measured from. resetFlashIndex sets it to Globe.newTime,
     * and sendFlashOnce backdates it by one interval.
     */
    protected long mFreshTime_old;
    /**
     * Refresh interval in seconds; sendFlashOnce multiplies it by 1000. setAllScreenFlashTime and
     * setMainFlashTime choose it per screen.
     */
    public int needFreshTime;
    public boolean isExitApp;
    private boolean mScrollEnable;
    protected BootstrapManager.LoginedEventListener mLoginListener;
    /**
     * Message for the bind-phone dialog (id 3). showBindPhoneDialog stores it before the dialog is
     * requested.
     */
    private String dialogStr;
    /**
     * Stored by showMenuDialog so its click handler can pass the title back to onOptionMenuSelect
     * together with the position.
     */
    public String str_MenuTitle;
    public int index;
    protected int menuType;
    private GridViewAdapter popupWin_Adapter;
    public int orientation;
    public GestureDetector mGestureDetector;
    public FlashIndex mFlashIndex;
    public FloatGresssBar mFloatGress;
    public AlertDialog menuDialog;
    private OnAdActionPerformListener mAdActionCallback;
    private GridView menuGrid;
    private ViewGroup menuView;
    private ProgressDialog mProgressDialog;
    /**
     * Created lazily by getLoadingDialog. showNetLoadingDialog and dismissNetLoadingDialog both go
     * through that getter.
     */
    private Dialog mLoadingDlg;
    private LayoutInflater mLayoutInflater;

    /**
     * Sets defaults and builds the login listener. Nothing here touches the window, because the
     * activity has no context until onCreate.
     */
    public WindowsManager() {
        DIALOG_SSJP = 1;
        DIALOG_GONGGAO = 2;
        DIALOG_BIND_PHONE = 3;
        screenId = -1;
        isRegionSub = false;
        buttonId = 0;
        buttonIndex = 0;
        autoRequest = null;
        mFreshTime_old = 0;
        needFreshTime = 0;
        isExitApp = false;
        mScrollEnable = true;
        // Routes BootstrapManager login events to this screen. Most callbacks close the network
        // loading dialog and then call one of the overridable process hooks.
        mLoginListener = new BootstrapManager.LoginedEventListener() {
            public void onManualLoginCompleted(int retCode, int qsidSus) {
                // Codes below 200 are ignored, and the loading dialog stays up. At 200 or above:
                // 501 and 502 count as completion, 401 triggers the illegal-state dialog, and
                // anything else, for example 500, shows a tip with the code.
                if(retCode >= 200) {
                    WindowsManager.this.dismissNetLoadingDialog();
                    Functions.okLog("参数 " + retCode + "--" + qsidSus);
                    if(retCode == 501 || retCode == 502) {
                        WindowsManager.this.processLoginedComplete();
                    }
                    else if(retCode == 401) {
                        WindowsManager.this.notifyLoginedStatueIllegal();
                    }
                    else {
                        WindowsManager.this.showTip("im login failed:" + retCode);
                    }
                }
            }

            public void onManualLogoutCompleted(int retCode, boolean killApp) {
                Functions.okLog(WindowsManager.this.getClass().getSimpleName() + " " + "onManualLogoutCompleted  retCode = " + retCode + "---killApp-=" + (killApp ? 1 : 0));
                // The app is torn down only for a successful logout (code 0) that also asks to
                // kill it. onExitApp clears state first, then the process is killed.
                if(retCode == 0 && killApp) {
                    WindowsManager.this.onExitApp();
                    Functions.killProcess();
                }
            }

            public void onAssistLoginCompleted(int retCode) {
            }

            public void onAssistLogoutCompleted(int retCode) {
            }

            public void onAssistLoginStateChanged(boolean isSuccess) {
            }

            public void onManualLoginStateChanged(boolean isSuccess) {
                WindowsManager.this.processLoginedSuccessfully((long)(isSuccess ? 1 : 0));
            }

            public void onUserIdResolved() {
                WindowsManager.this.processUserIdResolved();
            }

            // HTTP code 406 is treated like an illegal login state and leads to the re-login
            // dialog. Other codes only show a tip.
            public void onHttpException(int errorCode) {
                WindowsManager.this.dismissNetLoadingDialog();
                if(errorCode == 406) {
                    WindowsManager.this.notifyLoginedStatueIllegal();
                }
                else {
                    WindowsManager.this.showTip("http error," + errorCode);
                }
            }

            public void onNetworkException(int step) {
                WindowsManager.this.dismissNetLoadingDialog();
                // Steps 1 and 2 get their own tip. Every step, including unknown ones, then
                // reaches processNetworkException with a fresh exception that carries no detail.
                switch(step) {
                    case 1: {
                        WindowsManager.this.showTip("网络问题获取id失败");
                        break;
                    }
                    case 2: {
                        WindowsManager.this.showTip("网络问题获取StkAuth失败");
                        break;
                    }
                }

                WindowsManager.this.processNetworkException(new Exception());
            }

            public void onNetworkException(Exception e) {
                WindowsManager.this.dismissNetLoadingDialog();
                WindowsManager.this.processNetworkException(e);
            }

            public void onLoginedCompleteCallback() {
                WindowsManager.this.processLoginedComplete();
            }

            public void onLoginedSuccessfully(long httpKey) {
                WindowsManager.this.processLoginedSuccessfully(httpKey);
            }

            public void onInitCompleteCallback() {
                WindowsManager.this.processInitComplete();
            }

            public void onInitStateChanged() {
                WindowsManager.this.processInitStateChanged();
            }
        };
        dialogStr = "";
        str_MenuTitle = "";
        index = 0;
    }

    public static void changeTo(Context context, Class<?> c) {
        Intent intent = new Intent(context, c);
        context.startActivity(intent);
    }

    public static void changeTo(Context context, Class<?> c, Bundle bundle) {
        Intent intent = new Intent(context, c);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static WindowsManager getInstance() {
        return WindowsManager.instance;
    }

    /**
     * Builds the popup grid menu once per screen; onCreate calls it after init() succeeds. Its
     * size and adapter come later from layoutPopupwin, and openPopupwin applies them each time it
     * shows the popup.
     */
    private void initPopupWin() {
        this.mLayoutInflater = (LayoutInflater) this.getSystemService("layout_inflater");
        this.menuView = (ViewGroup) this.mLayoutInflater.inflate(R.layout.popupwindow_layout, null, true);
        this.menuGrid = (GridView) this.menuView.findViewById(R.id.popup_gridview);
        this.menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the double-click check, so a rapid second tap still
                // closes it but does not select an item twice.
                WindowsManager.this.closePopupwin();
                if(Functions.DoubleClickCheck()) {
                    return;
                }

                WindowsManager.this.popWinItemSelected(position);
            }
        });
        this.menuGrid.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled;
                // Key codes 82 and 4 are the menu and back keys. Either one closes the popup and
                // consumes the event; other keys pass through.
                if(keyCode != 82 && keyCode != 4) {
                    handled = false;
                }
                else {
                    WindowsManager.this.closePopupwin();
                    handled = true;
                }

                return handled;
            }
        });
        this.popupWindow = new PopupWindow(this.menuView);
        // A transparent non-null background is what lets the platform PopupWindow react to outside
        // touches and the back key.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * Tells the user the login state is invalid. Confirming runs sendUserLogin to log in again,
     * and cancelling does nothing further.
     */
    private void notifyLoginedStatueIllegal() {
        Dialog dialog = UIDisplayUtil.createAlertDialog(this, this.getString(R.string.tishixinxi), this.getString(R.string.logined_state_illegal), this.getString(R.string.confirm), null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                WindowsManager.this.sendUserLogin();
            }
        }, null);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    /**
     * Decodes a 317 sub-record: a result byte, then on success a short count of messages. Each
     * message starts with a type byte. Type 1 carries a mine-stock alert and type 2 a public
     * alert. Each id read is kept in Globe so the next heartbeat can send it back.
     */
    private void parse317Packege(StructResponse response) {
        NotificationMessage notification = NotificationMessage.getInstance(this.getApplication());
        int result = response.readByte();
        Functions.Log("====" + result);
        if(result == 0) {
            int count = response.readShort();
            for(int i = 0; i < count; ++i) {
                int messType = response.readByte();
                String code = "";
                switch(messType) {
                    case 1: {
                        response.readByte();
                        Globe.sMineStockWarnId = response.readInt();
                        code = response.readString();
                        String name = response.readString();
                        String url = response.readString();
                        RmsAdapter adapter = RmsAdapter.get();
                        // The flag is read from RMS for each type-1 record. A stored 0 becomes 2
                        // in memory only, so with nothing saved only the code-1 branch below is
                        // skipped.
                        Globe.sMineStockInfoFlag = adapter.getInt("MINE_MSG_FLAG");
                        if(Globe.sMineStockInfoFlag == 0) {
                            Globe.sMineStockInfoFlag = 2;
                        }

                        DiskFunctions.Log("WindowsManager-317->messType:1 sMineStockWarnId:" + Globe.sMineStockWarnId + "code:" + code + "name:" + name + "url:" + url + "mineStockInfoFlag(memory):" + Globe.sMineStockInfoFlag + "mineStockInfoFlag(dish):" + adapter.getInt("MINE_MSG_FLAG"));
                        if(Globe.sMineStockInfoFlag == 1) {
                            // A record with a stock code becomes a per-stock notification titled
                            // name(code). Without a code, the url field carries an unread count,
                            // for example "3" sets sUnReadMineStockNum to 3. A value that does not
                            // parse leaves the old count.
                            if(code != null && code.trim().length() != 0) {
                                String message = name + "(" + code + ")" + response.readString();
                                Functions.Log("======warning msg" + message);
                                notification.sendNotification(name, code, message, url);
                            }
                            else {
                                try {
                                    Globe.sUnReadMineStockNum = Integer.parseInt(url.trim());
                                }
                                catch(Exception e) {
                                }

                                notification.sendMineStockNotification(response.readString());
                            }
                        }

                        if(adapter != null) {
                            adapter.close();
                        }

                        break;
                    }
                    case 2: {
                        int messSubType = response.readByte();
                        Globe.sPublicWarnId = response.readInt();
                        code = response.readString();
                        String name = response.readString();
                        String url = response.readString();
                        String message = response.readString();
                        RmsAdapter adapter = RmsAdapter.get();
                        DiskFunctions.Log("WindowsManager-317->messType:2 messSubType:" + messSubType + "sPublicWarnId:" + Globe.sPublicWarnId + "code:" + code + "name:" + name + "url:" + url + "mess:" + message + "mineStockInfoFlag(memory):" + Globe.sMineStockInfoFlag + "mineStockInfoFlag(dish):" + adapter.getInt("MINE_MSG_FLAG"));
                        // Sub-type 1 carries a link, so the notification is sent with the url.
                        // Other sub-types send only the message text.
                        if(messSubType == 1) {
                            notification.sendNotification(message, url);
                        }
                        else {
                            notification.sendNotification(message);
                        }

                        break;
                    }
                    default:
                        break;
                }

                // Runs for each record, including unknown types, whose code stays an empty string.
                Functions.statisticsUserAction(code, 1080);
            }

            // The latest ids are persisted once after the loop. On restart, the ids of the
            // messages already seen are then still available.
            this.rmsBase.put("LastPublicWarnId", Globe.sPublicWarnId);
            this.rmsBase.put("LastMineStockWarnId", Globe.sMineStockWarnId);
            this.rmsBase.close();
            return;
        }

        // A failure result carries an int and a string. Both are read so the stream position moves
        // past them, and both are discarded.
        if(result == 1) {
            response.readInt();
            response.readString();
        }
    }

    /**
     * Decodes a 512 sub-record. On success it is a JSON string; only MsgType 3 produces a lottery
     * push notification with the Param object. A JSON error is printed and ignored, and result 1
     * shows the server's error code and message as a toast.
     */
    private void parse512Packege(StructResponse response) {
        NotificationMessage notification = NotificationMessage.getInstance(this.getApplication());
        int result = response.readByte();
        if(result == 0) {
            String json = response.readString();
            try {
                JSONObject object = new JSONObject(json);
                String msg = object.optString("msg");
                int msgType = object.optInt("MsgType");
                object.optString("MsgSubType");
                JSONObject param = object.optJSONObject("Param");
                if(msgType == 3) {
                    notification.sendLotteryPushNotification(msg, param);
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
        else if(result == 1) {
            this.showToast("error code:" + response.readInt() + "  error message:" + response.readString());
        }
    }

    /**
     * Handles only responses with comm id 906. The UTF-8 text is cut at its first '[' before JSON
     * parsing, so any prefix before the array is dropped. Items whose plat field contains "1"
     * become AdverVo entries keyed by itemid in Globe.Advmap; a later item with the same id
     * replaces the earlier one.
     */
    private void processAdvertisementInfo(Response response) throws UnsupportedEncodingException {
        if(response.getCommId() == 906) {
            byte[] data = response.getData();
            String text = new String(data, "utf-8");
            // A parse error stops at the failing item, but entries already put into Advmap stay.
            // The check below then still reports them.
            try {
                String jsonText = text.substring(text.indexOf("["));
                JSONArray array = new JSONArray(jsonText.trim());
                JSONArray items = array.getJSONObject(0).getJSONObject("data").getJSONArray("");
                Functions.Log(">>> TxMock updated flag=" + array.getJSONObject(0).getJSONObject("header").optString("temptype"));
                for(int i = 0; i < items.length(); ++i) {
                    JSONObject item = items.getJSONObject(i);
                    if(item.getString("plat").contains("1")) {
                        int version = item.getInt("");
                        AdverVo vo = new AdverVo();
                        vo.setVersion(version);
                        int itemId = item.getInt("itemid");
                        JSONArray images = item.getJSONArray("Images");
                        for(int j = 0; j < images.length(); ++j) {
                            JSONObject image = images.getJSONObject(j);
                            AdverPice pice = new AdverPice();
                            pice.setAdvHrefUrl(image.getString("adlink"));
                            pice.setAdvInfoUrl(image.getString("adinfo"));
                            pice.setCountId(image.getInt("countid"));
                            vo.add(pice);
                        }

                        vo.setType(itemId);
                        Globe.Advmap.put(vo.getType(), vo);
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // Action 14 goes both to this screen's doActionWidth hook and to a registered ad
            // callback, but only when at least one ad is known.
            if(Globe.Advmap != null && Globe.Advmap.size() > 0) {
                this.doActionWidth(14);
                if(this.mAdActionCallback != null) {
                    this.mAdActionCallback.doActionWith(14);
                }
            }
        }
    }

    /**
     * Derives Globe layout scales from the usable size, with a 320x480 portrait grid as the base.
     * Example with beginY and systemBottomH both 0: 720x1280 gives orientation 0, arg0 225, arg1
     * 266, scale_w 2.25 and MK_Height 127. 1280x720 gives orientation 1, arg2 225, arg3 266 and
     * MK_Height 108.
     */
    private void windowInit(int width, int height) {
        Globe.scale_w = 1f;
        Globe.scale_h = 1f;
        Globe.ScreenWidth = width;
        Globe.ScreenHeight = height;
        Globe.fullScreenWidth = width;
        // The height excludes the top offset and the system bottom bar. The scale factors below
        // add beginY back, so it only affects the orientation test and full-screen sizing.
        Globe.fullScreenHeight = height - Globe.beginY - Globe.systemBottomH;
        if(Globe.fullScreenHeight >= Globe.fullScreenWidth) {
            this.orientation = 0;
        }
        else {
            this.orientation = 1;
        }

        if(this.orientation == 0) {
            Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
            Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
            Globe.arg2 = Globe.arg1;
            Globe.scale_w = ((float)Globe.fullScreenWidth) / 320f;
            Globe.scale_h = ((float)(Globe.fullScreenHeight + Globe.beginY)) / 480f;
            Globe.scale_h2 = Globe.scale_h;
            Globe.scale_deny = ((float)Globe.fullScreenWidth) / 480f;
            Globe.scale_icon = 1f;
        }
        else {
            Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
            Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
            Globe.arg2 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 320;
            Globe.arg3 = Globe.fullScreenWidth * 100 / 480;
            Globe.scale_w = ((float)Globe.fullScreenWidth) / 320f;
            Globe.scale_h = ((float)(Globe.fullScreenHeight + Globe.beginY)) / 480f;
            Globe.scale_h2 = ((float)(Globe.fullScreenHeight + Globe.beginY)) / 320f;
            Globe.scale_deny = ((float)(Globe.fullScreenHeight + Globe.beginY)) / 480f;
            Globe.scale_icon = 1f;
        }

        // Integer math, so the result is 48% of arg2 rounded down; arg2 equals arg1 in portrait.
        Globe.MK_Height = Globe.arg2 * 48 / 100;
    }

    protected void BindConfirm(int type) {
    }

    public void BitmapInit() {
    }

    public void LongPressControl(MotionEvent event) {
    }

    /**
     * Each key and touch event first passes through Protector's check for this screen, then normal
     * dispatch continues unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Protector.getInstance().check(this);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Protector.getInstance().check(this);
        return super.dispatchTouchEvent(event);
    }

    public void doActionWidth(int action) {
    }

    /**
     * Leaves the screen list at finish time rather than waiting for onDestroy. removeScreenById
     * and similar scans then no longer see the closing screen.
     */
    @Override
    public void finish() {
        super.finish();
        Globe.ViewContainer.remove(this);
    }

    public int getAction() {
        return 0;
    }

    public View getFatherLayout() {
        return this.fatherLayout;
    }

    public boolean getIsRegionSub() {
        return this.isRegionSub;
    }

    /**
     * Inflates without a parent, so layout params from the root element are not applied until the
     * caller attaches the view.
     */
    public View getLayoutView(int layoutRes) {
        return this.getLayoutInflater().inflate(layoutRes, null);
    }

    /**
     * Created on first use, so dismissNetLoadingDialog can be called safely before any loading
     * dialog was shown.
     */
    protected Dialog getLoadingDialog() {
        if(this.mLoadingDlg == null) {
            this.mLoadingDlg = CustomCircleProgress.createDialog(this, CustomCircleProgress.ProgressStyle.LOTTERY_COMMON);
        }

        return this.mLoadingDlg;
    }

    public int getScreenId() {
        return this.screenId;
    }

    public boolean getScrollable() {
        return this.mScrollEnable;
    }

    /**
     * Resolves a resource by name within the app's own package. Resources.getIdentifier returns 0
     * when nothing matches.
     */
    public int getSourceIdByName(String type, String name) {
        return this.getResources().getIdentifier(name, type, this.getApplicationInfo().packageName);
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void goToMinute() {
    }

    public void goToRegion() {
    }

    public void refreshWarningIcon() {
    }

    /**
     * Handles shared blocks in a fixed order. Ads come first, then the 2907 account state, which
     * when present replaces all other handling. Otherwise it handles redirects, 2207 flash index
     * data, a 2946 warning, or a 2952 stock-pond message when the permission bit allows it. Any
     * exception is printed and swallowed, leaving later blocks unprocessed.
     */
    public void httpCompleted_Base(Response response) {
        try {
            this.processAdvertisementInfo(response);
            byte[] accountData = response.getData(2907);
            if(accountData != null) {
                int state = new StructResponse(accountData).readByte();
                DiskFunctions.logTxt("Recv push msg:2907 | current httpKey: " + Globe.httpKey + " | account exception : " + (state == 1 ? "\u7528\u6237\u5df2\u7ecf\u5728\u522b\u7684\u5730\u65b9\u91cd\u65b0\u767b\u5f55" : ""));
                // State 1 or 2 below the risk limit only raises the risk count and asks for a new
                // login. At the limit, state 1 opens WarnActivity type 10 and state 2 type 11
                // before the app exits. Any other state value exits without a WarnActivity.
                if(state != 1 && state != 2 || BootstrapManager.getInstance().isMaxLoginedRiskCnt()) {
                    if(state == 1) {
                        Intent intent = new Intent();
                        intent.setClass(this, WarnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 10);
                        intent.putExtras(bundle);
                        this.startActivity(intent);
                    }
                    else if(state == 2) {
                        Intent intent = new Intent();
                        intent.setClass(this, WarnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 11);
                        intent.putExtras(bundle);
                        this.startActivity(intent);
                    }

                    // Order matters: the flag is set and the app state cleared before the network
                    // is cleaned up, and only then is the process killed.
                    this.isFinished = true;
                    this.onExitApp();
                    BaseThread.getInstance().getNetWork().allCleanUp();
                    Functions.killProcess();
                }
                else {
                    BootstrapManager.getInstance().addLoginedRiskCount();
                    this.notifyLoginedStatueIllegal();
                }
            }
            else {
                // A redirect is re-sent to nextUrl with the same comm id and screen id, and the
                // loading indicator is shown.
                if(response.responseCode == 302 || response.responseCode == 301) {
                    this.sendRequest(new Request(response.nextUrl, response.getCommId(), this.screenId), true);
                }

                byte[] flashData = response.getData(2207);
                if(flashData != null) {
                    // A screen without a flash index returns here, so 2946 and 2952 blocks in the
                    // same response are not handled on that screen.
                    if(this.mFlashIndex == null) {
                        return;
                    }

                    StructResponse flashResponse = new StructResponse(flashData);
                    // Each entry is a name, a flag byte and three ints, written to the flash index
                    // at its position. setLength runs first so the index can hold the count read.
                    int count = flashResponse.readShort();
                    this.mFlashIndex.setLength(count);
                    Functions.Log("flashcount = " + count);
                    for(int i = 0; i < count; ++i) {
                        String name = flashResponse.readString();
                        int flag = flashResponse.readByte();
                        int value1 = flashResponse.readInt();
                        int value2 = flashResponse.readInt();
                        int value3 = flashResponse.readInt();
                        Functions.Log(name + " " + flag + " " + value1 + " " + value2 + " " + value3);
                        this.mFlashIndex.setData(name, flag, value1, value2, value3, i);
                    }
                }

                byte[] warningData = response.getData(2946);
                // An empty 2946 block counts as absent. A present one saves its id as WARNING_ID
                // and shows the body, or an empty string if it is null, in WarnActivity type 100.
                if(warningData != null && warningData.length > 0) {
                    StructResponse warningResponse = new StructResponse(warningData);
                    Globe.warningId = warningResponse.readInt();
                    RmsAdapter adapter = RmsAdapter.get();
                    adapter.put("WARNING_ID", Globe.warningId);
                    adapter.close();
                    String body = warningResponse.readString();
                    String text = body == null ? "" : body;
                    Intent intent = new Intent();
                    intent.setClass(this, WarnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 100);
                    bundle.putString("body", text);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                }
                else if((int)(Globe.limits >>> 11 & 1L) != 0) {
                    byte[] pondData = response.getData(2952);
                    if(pondData != null && pondData.length > 0) {
                        StructResponse pondResponse = new StructResponse(pondData);
                        int pondId = pondResponse.readInt();
                        // Only a new pond id is handled, so a repeated message does not re-show
                        // the dialog. The new id is persisted before the rest of the record is
                        // read.
                        if(Globe.stockpond_wId != pondId) {
                            Globe.stockpond_wId = pondId;
                            RmsAdapter adapter = RmsAdapter.get();
                            adapter.put("STOCKPOND_ID", Globe.stockpond_wId);
                            adapter.close();
                            pondResponse.readString();
                            int pondType = pondResponse.readShort();
                            // The hundreds digit minus one gives the category and the last digit
                            // the sub-index. For example, 104 gives fid 0 and sid 4, which maps to
                            // 0. 105 gives fid 0 and sid 4. 206 gives fid 1 and sid 5.
                            this.stockPond_fid = pondType / 100;
                            this.stockPond_sid = pondType % 10;
                            this.stockPond_fid--;
                            if(this.stockPond_fid == 0) {
                                if(this.stockPond_sid == 4) {
                                    this.stockPond_sid = 0;
                                }
                                else if(this.stockPond_sid > 4) {
                                    this.stockPond_sid--;
                                }
                            }
                            else {
                                this.stockPond_sid--;
                            }

                            Globe.str_stockpond_warning = pondResponse.readString();
                            // MessageBoxChoice[i] equal to 0 means the dialog is shown for
                            // category i. Only categories 0 to 2 can show it.
                            if(Globe.MessageBoxChoice[0] == 0 && this.stockPond_fid == 0) {
                                this.showWarningDialog(Globe.str_stockpond_warning);
                            }

                            if(Globe.MessageBoxChoice[1] == 0 && this.stockPond_fid == 1) {
                                this.showWarningDialog(Globe.str_stockpond_warning);
                            }

                            if(Globe.MessageBoxChoice[2] == 0 && this.stockPond_fid == 2) {
                                this.showWarningDialog(Globe.str_stockpond_warning);
                            }

                            Globe.isSwitcherShown = true;
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles push and user blocks. A 3001 warning block is walked as a chain of sub-records, then
     * come the 3003 user results, a 2602 info block, a 2963 server time block, 3003 again for the
     * phone number, and finally FundsJson. Some early returns skip all the steps after them.
     */
    public void httpCompleted_Later(Response response) {
        byte[] warningData = response.getData(3001);
        if(warningData != null) {
            // The receive time is recorded whenever a 3001 block exists, even an empty one.
            // sendWarningRequest compares it with the send time.
            Globe.sWarnGetTime = System.currentTimeMillis();
            if(warningData.length != 0) {
                NotificationMessage notification = NotificationMessage.getInstance(this.getApplication());
                StructResponse warningResponse = new StructResponse(warningData);
                int flag = warningResponse.readByte();
                Functions.Log("=======COMM_WARNING  flag=window" + flag);
                // Flags 0 and 1 carry nothing to handle. Flag 2 is a chain of replies to this
                // client's requests, and flag 3 a chain of pushed alerts.
                if(flag != 0 && flag != 1) {
                    if(flag == 2) {
                        boolean finished = false;
                        // Each sub-record starts with a short type, two shorts that are skipped
                        // and an int stored as sWarnSubExtend. The chain ends at the first type
                        // not listed below.
                        do {
                            int type = warningResponse.readShort();
                            warningResponse.readShort();
                            warningResponse.readShort();
                            Globe.sWarnSubExtend = warningResponse.readInt();
                            switch(type) {
                                case 101: {
                                    if(warningResponse.readByte() == 0) {
                                        Globe.sSettingPublish = true;
                                    }
                                    else {
                                        Globe.sSettingPublish = false;
                                    }

                                    break;
                                }
                                case 102: {
                                    if(warningResponse.readByte() == 0) {
                                        Globe.sMessPublicId = warningResponse.readInt();
                                    }
                                    else {
                                        Globe.sMessPublicId = 0;
                                    }

                                    break;
                                }
                                case 300: {
                                    int result = warningResponse.readByte();
                                    if(result == 0) {
                                        int addedId = warningResponse.readInt();
                                        this.showToast(this.getString(R.string.addwarnsuccess));
                                        Functions.Log("====added id=" + addedId);
                                        // After a successful add, the add-warning screen closes
                                        // and the warning list is fetched again so other screens
                                        // see the new entry.
                                        if(this instanceof AddWarningScreen) {
                                            this.finish();
                                            this.sendWarningSet();
                                        }

                                        break;
                                    }

                                    if(result == 1) {
                                        String error = warningResponse.readString();
                                        this.showToast(this.getString(R.string.addwarnfail) + error);
                                        Functions.Log("====" + error);
                                    }

                                    break;
                                }
                                case 301: {
                                    int result = warningResponse.readByte();
                                    if(result == 0) {
                                        this.sendWarningSet();
                                        break;
                                    }

                                    if(result == 1) {
                                        this.showToast(warningResponse.readString());
                                    }

                                    break;
                                }
                                case 302: {
                                    if(this instanceof MessageCenterScreen) {
                                        ((MessageCenterScreen)this).httpComplete_HistoryWarning(warningResponse);
                                    }

                                    break;
                                }
                                case 307: {
                                    int result = warningResponse.readByte();
                                    if(result == 0) {
                                        // Rebuilds Globe.sWarningSets from the reply. A negative
                                        // count returns from the whole method, so the 3003, 2602,
                                        // 2963 and funds handling below are skipped for this
                                        // response.
                                        int count = warningResponse.readShort();
                                        if(count >= 0) {
                                            if(Globe.sWarningSets == null) {
                                                Globe.sWarningSets = new ArrayList<>();
                                            }
                                            else {
                                                Globe.sWarningSets.clear();
                                            }

                                            List<Integer> invalidIds = new ArrayList<>();
                                            for(int i = 0; i < count; ++i) {
                                                WarningItem item = new WarningItem();
                                                item.setmWarningId(warningResponse.readInt());
                                                item.setmWarningCode(warningResponse.readString());
                                                item.setmWarningName(warningResponse.readString());
                                                item.setmOverPrice(warningResponse.readFloat());
                                                item.setmBelowPrice(warningResponse.readFloat());
                                                item.setmDayIncrease(warningResponse.readFloat());
                                                item.setmDayIncreaseNum(warningResponse.readByte());
                                                item.setmDayFall(warningResponse.readFloat());
                                                item.setmDayFallNum(warningResponse.readByte());
                                                item.setmDayHandOver(warningResponse.readFloat());
                                                item.setmDayHandOverNum(warningResponse.readByte());
                                                item.setmDayLandMine(warningResponse.readByte());
                                                item.setmDecimalNum(warningResponse.readByte());
                                                // Valid items are kept in order. Invalid ones only
                                                // have their ids collected so they can be sent in
                                                // one delete request.
                                                if(item.isWarningValid()) {
                                                    Globe.sWarningSets.add(item);
                                                }
                                                else {
                                                    invalidIds.add(Integer.valueOf(item.getmWarningId()));
                                                }
                                            }

                                            // invalid warning settings are deleted on the server
                                            if(invalidIds.size() > 0) {
                                                int[] ids = new int[invalidIds.size()];
                                                for(int i = 0; i < invalidIds.size(); ++i) {
                                                    ids[i] = invalidIds.get(i);
                                                }

                                                this.sendToDelWarning(ids);
                                            }

                                            // Runs after the list is rebuilt, and also when it
                                            // came back empty with count 0.
                                            this.changeAdapter();
                                            break;
                                        }

                                        return;
                                    }

                                    if(result == 1) {
                                        this.showToast(warningResponse.readString());
                                    }

                                    break;
                                }
                                case 308: {
                                    int result = warningResponse.readByte();
                                    if(result == 0) {
                                        this.showToast(this.getString(R.string.editwarnsuccess));
                                        if(this instanceof AddWarningScreen) {
                                            this.finish();
                                            this.sendWarningSet();
                                        }

                                        break;
                                    }

                                    if(result == 1) {
                                        this.showToast(warningResponse.readString());
                                    }

                                    break;
                                }
                                case 309: {
                                    // Type 309 clears the extend value that the header just set,
                                    // so later requests in this chain carry 0.
                                    Globe.sWarnSubExtend = 0;
                                    warningResponse.readByte();
                                    break;
                                }
                                case 315: {
                                    int result = warningResponse.readByte();
                                    // The error text is shown only in debug builds and only for
                                    // result 1. The int before it is skipped.
                                    if(Globe.debug && result != 0 && result == 1) {
                                        warningResponse.readInt();
                                        this.showToast(warningResponse.readString());
                                    }

                                    break;
                                }
                                case 317: {
                                    this.parse317Packege(warningResponse);
                                    break;
                                }
                                case 318: {
                                    if(warningResponse.readByte() == 0) {
                                        warningResponse.readByte();
                                        Globe.sWarnMessNum = warningResponse.readByte();
                                        // The count is a single byte, so it is limited to what a
                                        // byte holds. Only the main screen refreshes its list to
                                        // show it.
                                        System.out.println("" + Globe.sWarnMessNum);
                                        if(this instanceof MainScreen) {
                                            ((MainScreen)this).refreshAdapter();
                                        }
                                    }

                                    break;
                                }
                                case 500: {
                                    int result = warningResponse.readByte();
                                    if(result != 0 && result == 1) {
                                        int errorCode = warningResponse.readInt();
                                        String message = warningResponse.readString();
                                        System.out.println("error code:   " + errorCode + "     message:    " + message);
                                    }

                                    break;
                                }
                                case 512: {
                                    this.parse512Packege(warningResponse);
                                    break;
                                }
                                default: {
                                    finished = true;
                                    break;
                                }
                            }
                        }
                        while(!finished);
                    }
                    else if(flag == 3) {
                        // Pushed alerts: 304 per-stock, 310 public, 311 mine-stock and 512 JSON
                        // push. The loop stops at the first other type. Each alert also sets
                        // isHasWarning so other code can show an indicator.
                        while(true) {
                            int type = warningResponse.readShort();
                            warningResponse.readShort();
                            warningResponse.readShort();
                            Globe.sWarnSubExtend = warningResponse.readInt();
                            if(type == 304) {
                                Globe.sMessWarnId = warningResponse.readInt();
                                String code = warningResponse.readString();
                                String name = warningResponse.readString();
                                // The text is built as name(code) followed by the body. For
                                // example, name A, code 600000 and body rose gives A(600000)rose.
                                String message = name + "(" + code + ")" + warningResponse.readString();
                                Functions.Log("======warning msg" + message);
                                notification.sendNotification(name, code, message);
                                Functions.statisticsUserAction(code, 1080);
                                Globe.isHasWarning = true;
                                continue;
                            }

                            if(type == 310) {
                                Globe.sPublicWarnId = warningResponse.readInt();
                                int subType = warningResponse.readByte();
                                String url = warningResponse.readString();
                                String message = warningResponse.readString();
                                if(subType == 1) {
                                    notification.sendNotification(message, url);
                                }
                                else {
                                    notification.sendNotification(message);
                                }

                                Globe.isHasWarning = true;
                                Functions.statisticsUserAction("", 1080);
                                continue;
                            }

                            if(type == 311) {
                                Globe.sMineStockWarnId = warningResponse.readInt();
                                String code = warningResponse.readString();
                                String name = warningResponse.readString();
                                String url = warningResponse.readString();
                                RmsAdapter adapter = RmsAdapter.get();
                                DiskFunctions.Log("WindowsManager-type:" + type + "mineStockWarnId:" + Globe.sMineStockWarnId + "code:" + code + "name:" + name + "url:" + url + "mineStockInfoFlag(memory):" + Globe.sMineStockInfoFlag + "mineStockInfoFlag(dish):" + adapter.getInt("MINE_MSG_FLAG"));
                                if(code != null && code.trim().length() != 0) {
                                    String message = name + "(" + code + ")" + warningResponse.readString();
                                    Functions.Log("======warning msg" + message);
                                    notification.sendNotification(name, code, message, url);
                                }
                                else {
                                    // A mine-stock record without a code carries an unread count
                                    // in its url field. It is acted on only when the in-memory
                                    // flag, or the stored flag when memory still holds 0, equals
                                    // 1.
                                    if(Globe.sMineStockInfoFlag == 0) {
                                        Globe.sMineStockInfoFlag = adapter.getInt("MINE_MSG_FLAG");
                                    }

                                    if(Globe.sMineStockInfoFlag == 1) {
                                        try {
                                            Globe.sUnReadMineStockNum = Integer.parseInt(url.trim());
                                        }
                                        catch(Exception e) {
                                        }

                                        notification.sendMineStockNotification(warningResponse.readString());
                                    }
                                }

                                Functions.statisticsUserAction(code, 1080);
                                continue;
                            }

                            if(type != 512) {
                                break;
                            }

                            this.parse512Packege(warningResponse);
                        }

                        // After the chain, the three last-seen ids are persisted, the current
                        // screen is refreshed, and the warning settings are fetched again.
                        this.rmsBase.put("LastWarnId", Globe.sMessWarnId);
                        this.rmsBase.put("LastPublicWarnId", Globe.sPublicWarnId);
                        this.rmsBase.put("LastMineStockWarnId", Globe.sMineStockWarnId);
                        this.rmsBase.close();
                        if(this instanceof MainScreen) {
                            ((MainScreen)this).refreshAdapter();
                        }
                        else if(this instanceof MessageCenterScreen) {
                            ((MessageCenterScreen)this).refreshData();
                        }

                        this.sendWarningSet();
                        this.changeAdapter();
                    }
                }
            }
        }

        // User-data results, for sub-types with outer byte 2. 105 and 106 update the stock list
        // version, and 106 also replaces the free stock list. 109 reports an unbind result to the
        // settings screen.
        byte[] userData = response.getData(3003);
        if(userData != null && userData.length != 0) {
            StructResponse userResponse = new StructResponse(userData);
            switch(userResponse.readByte()) {
                case 2: {
                    int type = userResponse.readShort();
                    userResponse.readShort();
                    userResponse.readShort();
                    switch(type) {
                        case 105: {
                            if(userResponse.readByte() == 0) {
                                userResponse.readByte();
                                userResponse.readByte();
                                userResponse.readByte();
                                Globe.stockVersion = userResponse.readLong();
                                RmsAdapter adapter = RmsAdapter.get();
                                adapter.put("STOCK_VERSION", Globe.stockVersion);
                                adapter.close();
                            }

                            Functions.Log("====resp=" + response.getMarketRequestId());
                            // A version reply for market request id 4 resets the version to 0 and
                            // starts a download. The download request then asks for the full list.
                            if(response.getMarketRequestId() == 4) {
                                Globe.stockVersion = 0L;
                                this.sendDownloadStock();
                            }

                            break;
                        }
                        case 106: {
                            int result = userResponse.readByte();
                            Functions.Log("======success=" + result);
                            if(result == 0) {
                                userResponse.readByte();
                                userResponse.readByte();
                                userResponse.readByte();
                                Globe.stockVersion = userResponse.readLong();
                                RmsAdapter adapter = RmsAdapter.get();
                                adapter.put("STOCK_VERSION", Globe.stockVersion);
                                adapter.close();
                                userResponse.readString();
                                Globe.vecFreeStock = userResponse.readVector();
                                // Keeps only the first 100 entries. For example, 130 entries lose
                                // index 100 thirty times and end at 100 before being saved.
                                if(Globe.vecFreeStock.size() > 100) {
                                    while(100 < Globe.vecFreeStock.size()) {
                                        Globe.vecFreeStock.removeElementAt(100);
                                    }
                                }

                                Functions.saveFreeStock();
                                if(this instanceof NewMainScreen) {
                                    ((NewMainScreen)this).refreshFreeStock();
                                }

                                Functions.Log("======down size=" + Globe.vecFreeStock.size());
                            }

                            break;
                        }
                        case 109: {
                            int result = userResponse.readByte();
                            if(this instanceof SettingThirdScreen) {
                                ((SettingThirdScreen)this).unbindResult(result);
                            }

                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
                default:
                    break;
            }
        }

        // The info dialog is skipped on the message center screen and when auto-show is turned
        // off. A total of 0 returns from the method, which also skips the time, phone and funds
        // handling.
        if(Globe.infoAutoShow == 0 && !(this instanceof MessageCenterScreen)) {
            byte[] infoData = response.getData(2602);
            if(infoData != null && infoData.length > 0) {
                StructResponse infoResponse = new StructResponse(infoData);
                int totalNum = infoResponse.readShort();
                int infoIndex = infoResponse.readShort();
                Functions.Log("totalNum = " + totalNum + "" + infoIndex + "; Globe.StockInfo_Index = " + Globe.StockInfo_Index);
                if(totalNum == 0) {
                    return;
                }

                // Index -1 means the newest info. The same index as last time is ignored, so one
                // item is not shown twice in a row.
                if(Globe.StockInfo_Index == -1) {
                    if(Globe.StockInfo_OldIndex == infoIndex) {
                        return;
                    }

                    Globe.StockInfo_OldIndex = infoIndex;
                }

                // Strings are formatted last to first, but only the first one reaches the dialog.
                String[] infos = infoResponse.readStrings();
                for(int i = infos.length - 1; i >= 0; --i) {
                    Functions.Log("sTmp[j] = " + infos[i]);
                    infos[i] = Functions.formatSpecString(infos[i]);
                }

                this.str_StockInfo = infos[0];
                this.showDialog(1);
            }
        }

        byte[] timeData = response.getData(2963);
        if(timeData != null) {
            StructResponse timeResponse = new StructResponse(timeData);
            Globe.year = timeResponse.readShort();
            Globe.month = timeResponse.readByte();
            Globe.day = timeResponse.readByte();
            Globe.hour = timeResponse.readByte();
            Globe.minute = timeResponse.readByte();
            Globe.second = timeResponse.readByte();
            Calendar calendar = Calendar.getInstance();
            // The server month is 1-based and Calendar months are 0-based, hence the minus one.
            // serverTime and getServerTime are stored together so the server clock is paired with
            // the local receive time.
            calendar.set(Globe.year, Globe.month - 1, Globe.day, Globe.hour, Globe.minute, Globe.second);
            Globe.serverTime = calendar.getTimeInMillis();
            Globe.getServerTime = System.currentTimeMillis();
            // No zero padding, so month 3 and day 7 give year-3-7.
            Globe.date = Globe.year + "-" + Globe.month + "-" + Globe.day;
        }

        // The same 3003 block is parsed again from its start. This pass handles only sub-type 107
        // and saves the phone number, while the first pass handled 105, 106 and 109.
        byte[] phoneData = response.getData(3003);
        if(phoneData != null && phoneData.length != 0) {
            StructResponse phoneResponse = new StructResponse(phoneData);
            switch(phoneResponse.readByte()) {
                case 2: {
                    int type = phoneResponse.readShort();
                    phoneResponse.readShort();
                    phoneResponse.readShort();
                    switch(type) {
                        case 107: {
                            Functions.Log("==error: " + phoneResponse.readByte());
                            Globe.phoneNumber = phoneResponse.readString();
                            this.rmsBase.put("PHONE_NUMBER", Globe.phoneNumber);
                            this.rmsBase.close();
                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
                default:
                    break;
            }
        }

        // Runs last for every response that did not return early.
        FundsJson.HandleResponse(response, this);
    }

    public abstract void init();

    public boolean isNetLoadingDialogShowing() {
        return this.mProgressDialog != null && this.mProgressDialog.isShowing();
    }

    /**
     * Stores size and adapter only. They take effect the next time openPopupwin or openPopupwin2
     * shows the menu.
     */
    public void layoutPopupwin(int popupWin_Width, int popupWin_Height, GridViewAdapter popupWin_Adapter) {
        this.popupWin_Width = popupWin_Width;
        this.popupWin_Height = popupWin_Height;
        this.popupWin_Adapter = popupWin_Adapter;
    }

    @Override
    public void loadOver(int type) {
        if(this.mAdActionCallback != null) {
            this.mAdActionCallback.loadAdComplete(type);
        }
    }

    /**
     * Order matters here. The instance and current window are set before super.onCreate, the
     * window feature is requested before init() can add content, and the toast exists before
     * init() so init can use showToast. Registration in ViewContainer and the skin manager happens
     * only when init() did not mark the screen finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("========>onCreate" + this.getClass().toString());
        if(this instanceof NewMainScreen) {
            System.out.println("!!! NewMainScreen create");
        }

        // Network may still be null this early, so the blocking list is cleaned only when it
        // exists.
        if(BaseThread.getInstance().getNetWork() != null) {
            BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
        }

        this.mDisplayMetrics = new DisplayMetrics();
        this.mInflater = LayoutInflater.from(this);
        this.getWindowManager().getDefaultDisplay().getMetrics(this.mDisplayMetrics);
        this.rmsBase = RmsAdapter.get();
        this.mGestureDetector = new GestureDetector(this);
        try {
            Functions.Log(this.toString(), "create windowsmannager");
            WindowsManager.instance = this;
            BaseThread.getInstance().setCurrentWindow(this);
            BaseThread.getInstance().makePostingMsgServiceReady();
            super.onCreate(savedInstanceState);
            this.savedInstanceState = savedInstanceState;
            // Starts the ad service when none is running. If getInstance is still null right after
            // startService, attaching is left to onResume.
            if(AdvLoadServer.getInstance() == null) {
                this.startService(new Intent(this, AdvLoadServer.class));
            }

            if(AdvLoadServer.getInstance() != null) {
                AdvLoadServer.getInstance().setApplication(this);
                AdvLoadServer.getInstance().setListener(this);
            }

            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.isFinished = false;
            // Start-up and bulletin screens skip layout scaling. Every other screen recomputes the
            // Globe scales before init() so its views can use them.
            if(!(this instanceof NewInitScreen) && !(this instanceof BulletScreen) && !(this instanceof com.android.dazhihui.view.InitScreen) && !(this instanceof com.android.dazhihui.silver.home.InitScreen)) {
                this.windowInit();
                this.BitmapInit();
                this.RectangleInit();
            }

            this.mToast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
            this.init();
            // init() may decide the screen should not stay; finishing here also skips popup setup
            // and list registration.
            if(this.isFinished) {
                this.finish();
            }
            else {
                this.initPopupWin();
                this.isCreated = true;
                Globe.ViewContainer.addElement(this);
                this.setScreenOn();
                if(this.changeskinSupport) {
                    SkinManager.getInstance().register(this);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialogs for ids 0 to 3; any other id returns null. Id 2 removes itself on
     * confirm, so the next showDialog(2) rebuilds it with the current bulletin text.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        if(id == 0) {
            dialog = UIDisplayUtil.createAlertDialog(this, this.getString(R.string.ifwantquit), "", R.drawable.alert_dialog_icon, this.getString(R.string.confirm), this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    WindowsManager.this.clean();
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
        }
        else if(id == 1) {
            dialog = UIDisplayUtil.createAlertDialog(this, this.getString(R.string.ssjp), this.str_StockInfo, this.getString(R.string.more), this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    WindowsManager.this.changeTo(MessageCenterScreen.class);
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    if(Functions.DoubleClickCheck()) {
                        return;
                    }

                    // Cancelling the info dialog sets the current quote id to -1 and sends a
                    // market heartbeat. A double tap is ignored.
                    Brokers.curRequestQuoteID = -1;
                    WindowsManager.this.sendMarketHeart();
                }
            }, new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
        }
        else if(id == 2) {
            dialog = UIDisplayUtil.createAlertDialog(this, this.getString(R.string.gonggao), Globe.bulletinWords, this.getString(R.string.confirm), null, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    WindowsManager.this.removeDialog(2);
                }
            }, null);
        }
        else if(id == 3) {
            // Both buttons call BindConfirm: 3 means continue and 4 means cancel. Subclasses
            // decide what each one does.
            dialog = UIDisplayUtil.createAlertDialog(this, this.getString(R.string.warn), this.dialogStr, this.getString(R.string.goon), this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    WindowsManager.this.BindConfirm(3);
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    WindowsManager.this.BindConfirm(4);
                }
            });
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.onCreateOptionMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    /**
     * Cleanup order: skin unregister, auto request removal, the destroy hook, the popup background
     * callback, keep-screen-on, and list removal. The loading and warning dialogs are closed so a
     * destroyed window holds none.
     */
    @Override
    public void onDestroy() {
        Functions.Log(this.toString(), "destroy windowsmannager");
        super.onDestroy();
        if(this.changeskinSupport) {
            SkinManager.getInstance().unregister(this);
        }
        if(this.autoRequest != null) {
            this.delAutoRequest(this.autoRequest);
            this.autoRequest = null;
        }

        this.destroy();
        // Clearing the drawable callback stops the background from keeping a reference to this
        // screen's view.
        if(this.popupWindow != null && (this.popupWindow.getBackground() != null)) {
            this.popupWindow.getBackground().setCallback(null);
        }

        this.getWindow().getDecorView().setKeepScreenOn(false);
        Globe.ViewContainer.removeElement(this);
        this.dismissNetLoadingDialog();
        if(this.warning_Dialog != null) {
            // isSwitcherShown is cleared before dismissing, so the pond dialog can appear again on
            // another screen.
            Globe.isSwitcherShown = false;
            this.warning_Dialog.dismiss();
            this.warning_Dialog = null;
        }

        this.mMenu = null;
        this.fatherLayout = null;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Resets login, trade and push state in Globe, closes all screens, stops the network and the
     * ad service, and saves news ids. Last of all it deletes the files directly inside the WebView
     * cache directory. Screens other than the init screen also run their destroy hook here.
     */
    public void onExitApp() {
        Functions.Log(">>> app exiting now");
        Functions.removeAllScreen();
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        Globe.setLoginState(false);
        Globe.sLotteryUser = "";
        Globe.sLotteryUserId = 0;
        Globe.sDzhScore = 0;
        Globe.sDzhGrade = 0;
        Globe.userMD5Pwd = "";
        Globe.userRsaPwd = Globe.nullString.getBytes();
        Globe.needChangePwd = 0;
        Globe.cloudId = "";
        Globe.CloudAddr = "";
        Globe.sCanPush = false;
        Globe.vact = "";
        Globe.sSettingPublish = false;
        Globe.beginY = 0;
        Globe.isExit = true;
        Globe.sUploadLog = false;
        Globe.limitsTime = null;
        Globe.sUpdateNotified = false;
        Globe.phoneNum_cloud = "";
        Globe.againAdv = true;
        Globe.isConneted = false;
        Globe.resetAdState();
        DzhApplication.getAppInstance().setInPaySession(false);
        BootstrapManager.getInstance().cleanup();
        HomePageDataManager.get().destroy();
        // Only the main screen clears the application exit flag. onStart on other screens still
        // sees the flag and exits too.
        if(this instanceof NewMainScreen) {
            ((DzhApplication)this.getApplication()).setExitApp(false);
        }

        BaseThread.isFrist = true;
        this.finish();
        BaseThread.getInstance().getNetWork().allCleanUp();
        IdSaveUtil.getInstance().SaveIds(Globe.newsIdMap, this);
        if(!(this instanceof NewInitScreen)) {
            this.destroy();
        }

        BaseThread.getInstance().unregisterCurrentActivity();
        DzhApplication.getAppInstance().getLotteryEncryptor().clearRegisteredKey();
        try {
            this.stopService(new Intent(this, AdvLoadServer.class));
        }
        catch(Exception e) {
        }

        File cacheDir = CacheManager.getCacheFileBaseDir();
        if(cacheDir == null) {
            return;
        }

        if(!cacheDir.exists()) {
            return;
        }

        if(!cacheDir.isDirectory()) {
            return;
        }

        // Only the top-level files are deleted. File.delete fails on a directory that is not
        // empty, so the cache directory stays if it had subfolders.
        File[] files = cacheDir.listFiles();
        for(File file : files) {
            file.delete();
        }

        cacheDir.delete();
    }

    /**
     * Directions are tested in a fixed order: up, down, left, right. A swipe needs more than 80 px
     * of travel and more than 400 velocity on the same axis. For example, y from 500 to 380 with
     * velocityY -900 counts as up even if it also moved left.
     */
    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        try {
            if(start.getY() - end.getY() > 80 && Math.abs(velocityY) > 400) {
                this.flingDir = 1;
                this.onFlingUp(start.getX(), start.getY());
                return true;
            }

            if(end.getY() - start.getY() > 80 && Math.abs(velocityY) > 400) {
                this.flingDir = 2;
                this.onFlingDown(start.getX(), start.getY());
                return true;
            }

            if(start.getX() - end.getX() > 80 && Math.abs(velocityX) > 400) {
                this.flingDir = 3;
                this.onFlingLeft(start.getX(), start.getY());
                return true;
            }

            if(end.getX() - start.getX() > 80 && Math.abs(velocityX) > 400) {
                this.flingDir = 4;
                this.onFlingRight(start.getX(), start.getY());
                return true;
            }
        }
        catch(Exception e) {
            Functions.Log(this.toString(), "fling dir=" + this.flingDir + ";fling exception=" + e.toString());
            return false;
        }

        Functions.Log(this.toString(), "fling dir=" + this.flingDir);
        return false;
    }

    public void onFlingDown(float x, float y) {
    }

    public void onFlingLeft(float x, float y) {
    }

    public void onFlingRight(float x, float y) {
    }

    public void onFlingUp(float x, float y) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
        this.LongPressControl(event);
    }

    public void onOptionMenuSelect(int itemId) {
    }

    public void onOptionMenuSelect(String title, int position) {
    }

    /**
     * Always returns true, so every item counts as handled after the itemId hook runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        this.onOptionMenuSelect(item.getItemId());
        return true;
    }

    /**
     * Detaches the ad service while paused so its callbacks do not reach a screen that is not in
     * front. onResume attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.dismissNetLoadingDialog();
        Functions.Log(this.toString(), "pause windowsmannager");
        if(AdvLoadServer.getInstance() != null) {
            AdvLoadServer.getInstance().setApplication(null);
            AdvLoadServer.getInstance().setListener(null);
        }

        if(this.mToast != null) {
            this.mToast.cancel();
        }

        ActivityLifecycleTracker.trackPause(this);
    }

    protected void processInitComplete() {
    }

    protected void processInitStateChanged() {
    }

    protected void processLoginedComplete() {
    }

    protected void processLoginedSuccessfully(long state) {
    }

    protected void processNetworkException(Exception e) {
    }

    protected void processUserIdResolved() {
    }

    /**
     * On each resume the screen checks that global tables still exist, except on start-up screens.
     * After the first resume it also becomes the current window again and recomputes the layout
     * scales. On an exception it restarts the app at the dzh activity.
     */
    @Override
    public void onResume() {
        BaseThread.getInstance().makePostingMsgServiceReady();
        if(this instanceof NewMainScreen) {
            System.out.println("!!! NewMainScreen resume");
        }

        if(AdvLoadServer.getInstance() != null) {
            AdvLoadServer.getInstance().setApplication(this);
            AdvLoadServer.getInstance().setListener(this);
        }

        try {
            if(!(this instanceof NewInitScreen) && !(this instanceof com.android.dazhihui.view.InitScreen) && !(this instanceof com.android.dazhihui.silver.home.InitScreen)) {
                this.checkValidGlobalInfo();
            }

            super.onResume();
            Functions.Log(this.toString(), "resume windowsmannager");
            // isCreated is true only on the resume right after onCreate, which already set the
            // current window.
            if(!this.isCreated) {
                BaseThread.getInstance().setCurrentWindow(this);
                this.showNotify();
            }

            this.isCreated = false;
            WebView.enablePlatformNotifications();
        }
        catch(Exception e) {
            e.printStackTrace();
            this.finish();
            Functions.removeAllScreen();
            this.changeTo(dzh.class);
        }

        ActivityLifecycleTracker.trackResume(this);
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * A single tap also calls LongPressControl, so overrides of that hook see both taps and long
     * presses.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Functions.Log(this.toString(), "");
        this.LongPressControl(event);
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // An exit flag set elsewhere makes each screen exit as soon as it starts.
        if(((DzhApplication)this.getApplication()).getExitApp()) {
            this.onExitApp();
        }

        Functions.Log(this.toString(), "start windowsmannager");
    }

    @Override
    public void onStop() {
        super.onStop();
        Functions.Log(this.toString(), "stop windowsmannager");
        WebView.disablePlatformNotifications();
    }

    /**
     * Requires layoutPopupwin and setFatherLayout to have been called. The popup sits at the
     * bottom centre, raised by Globe.BottomButton_H. Any error, such as a null anchor, is
     * swallowed and nothing is shown.
     */
    public void openPopupwin() {
        try {
            this.menuGrid.setAdapter(this.popupWin_Adapter);
            this.menuGrid.requestFocus();
            this.popupWindow.setWidth(this.popupWin_Width);
            this.popupWindow.setHeight(this.popupWin_Height);
            this.popupWindow.setFocusable(true);
            this.popupWindow.showAtLocation(this.fatherLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Globe.BottomButton_H);
            this.popupWindow.update();
        }
        catch(Exception e) {
        }
    }

    /**
     * Same as openPopupwin but flush with the bottom edge (offset 0).
     */
    public void openPopupwin2() {
        try {
            this.menuGrid.setAdapter(this.popupWin_Adapter);
            this.menuGrid.requestFocus();
            this.popupWindow.setWidth(this.popupWin_Width);
            this.popupWindow.setHeight(this.popupWin_Height);
            this.popupWindow.setFocusable(true);
            this.popupWindow.showAtLocation(this.fatherLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            this.popupWindow.update();
        }
        catch(Exception e) {
        }
    }

    public void openPopupwinWithType(int type) {
    }

    public void popWinItemSelected(int position) {
    }

    public void promptTrade(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(message)
                .setPositiveButton(R.string.confirm, null).show();
    }

    /**
     * Finishes only the first matching screen that is not already finishing. Breaking right after
     * finish(), which removes the screen from the list, avoids walking a list that has shrunk.
     */
    public void removeScreenById(int id) {
        int size = Globe.ViewContainer.size();
        int i = 0;
        while(i < size) {
            WindowsManager manager = Globe.ViewContainer.elementAt(i);
            if(!manager.isFinishing() && manager.screenId == id) {
                manager.finish();
                break;
            }

            ++i;
        }
    }

    public void removeScreenWithoutId(int id) {
        if(Globe.ViewContainer.size() == 1) {
        }
    }

    /**
     * 3003 envelope, outer byte 2, sub-request 107 carrying the device id. The reply's phone
     * number is stored by the second 3003 pass in httpCompleted_Later.
     */
    public void requestPhoneNum() {
        StructRequest request = new StructRequest(3003);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(107);
        subRequest.writeString(Globe.deviceId);
        request.writeByteArray(new UserActionDataFormat(subRequest).getContent());
        Request netRequest = new Request(request);
        request.close();
        subRequest.close();
        netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3003), String.valueOf(107)));
        this.sendRequest(netRequest, false);
    }

    public void resetFlashIndex() {
        this.mFreshTime_old = Globe.newTime;
    }

    /**
     * 512 push registration, using the shared user header: two null strings, the phone number if
     * it has at least 11 digits, user id, device id, byte 3 and version. It goes through the HTTP
     * warning channel.
     */
    public void send512PushRequest() {
        StructRequest request = new StructRequest(3001);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(512);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if(Globe.phoneNumber.length() < 11) {
            subRequest.writeString("");
        }
        else {
            subRequest.writeString(Globe.phoneNumber);
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        subRequest.writeShort(-1);
        subRequest.writeShort(0);
        subRequest.writeByte(0);
        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3001), String.valueOf(512)));
        this.sendHttpWarningRequest(netRequest);
    }

    /**
     * Sent only when Globe.needSynchro is 1. It carries the current stockVersion, so a version of
     * 0 asks for the full list; the 106 reply replaces the free stock list.
     */
    public void sendDownloadStock() {
        if(Globe.needSynchro == 1) {
            StructRequest request = new StructRequest(3003);
            request.writeByte(2);
            StructRequest subRequest = new StructRequest(106);
            subRequest.writeString(Globe.getNullUser());
            subRequest.writeString(Globe.nullString);
            subRequest.writeString(Globe.deviceId);
            subRequest.writeString(Globe.deviceId);
            subRequest.writeByte(3);
            subRequest.writeByte(1);
            subRequest.writeByte(1);
            subRequest.writeLong(Globe.stockVersion);
            request.writeByteArray(new UserActionDataFormat(subRequest).getContent());
            Request netRequest = new Request(request);
            request.close();
            subRequest.close();
            netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3003), String.valueOf(106)));
            this.sendRequest(netRequest, false);
        }
    }

    public void sendFlashOnce() {
        // Backdates the refresh base by one full interval. For example, needFreshTime 5 moves it
        // 5000 ms earlier, so a full interval has already passed.
        this.mFreshTime_old = Globe.newTime - this.needFreshTime * 1000;
    }

    @Override
    public void sendFragmentRequest(Request request, int i, boolean b) {
        this.sendRequest(request, i, b);
    }

    @Override
    public void sendFragmentRequest(Request request, boolean b) {
        this.sendRequest(request, b);
    }

    /**
     * Push heartbeat with the last-seen ids. Flag 1 sends two entries: type 1 with the mine-stock
     * id and type 2 with the public id. Flag 2 sends only the public entry. Other values add no
     * entry list. Errors are swallowed.
     */
    public void sendHttpHeart() {
        try {
            StructRequest request = new StructRequest(3001);
            request.writeByte(2);
            StructRequest subRequest = new StructRequest(317);
            subRequest.writeString(Globe.nullString);
            subRequest.writeString(Globe.nullString);
            if(Globe.phoneNumber.length() < 11) {
                subRequest.writeString("");
            }
            else {
                subRequest.writeString(Globe.phoneNumber);
            }

            subRequest.writeString(Globe.userId);
            subRequest.writeString(Globe.deviceId);
            subRequest.writeByte(3);
            subRequest.writeString(Globe.version);
            if(Globe.sMineStockInfoFlag == 1) {
                subRequest.writeShort(2);
                subRequest.writeByte(1);
                subRequest.writeInt(Globe.sMineStockWarnId);
                subRequest.writeByte(0);
                subRequest.writeByte(2);
                subRequest.writeInt(Globe.sPublicWarnId);
                subRequest.writeByte(0);
            }
            else if(Globe.sMineStockInfoFlag == 2) {
                subRequest.writeShort(1);
                subRequest.writeByte(2);
                subRequest.writeInt(Globe.sPublicWarnId);
                subRequest.writeByte(0);
            }

            request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
            Request netRequest = new Request(request);
            this.sendWarningRequest(netRequest, false);
        }
        catch(Exception e) {
        }
    }

    public void sendHttpWarningRequest(Request request) {
        BaseThread.getInstance().getNetWork().sendHttpWarnRequest(request);
    }

    /**
     * Asks for info items starting at StockInfo_Index, StockInfo_Number at a time. The reply is
     * the 2602 block shown in dialog 1.
     */
    public void sendInfo() {
        Functions.Log("Globe.StockInfo_Index = " + Globe.StockInfo_Index);
        StructRequest request = new StructRequest(2602);
        request.writeString("");
        request.writeShort(0);
        request.writeShort(Globe.StockInfo_Index);
        request.writeShort(Globe.StockInfo_Number);
        Request netRequest = new Request(request, this.screenId);
        netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2602), "0"));
        this.sendRequest(netRequest, false);
        request.close();
    }

    /**
     * An empty 2207 request. Its reply fills the flash index in httpCompleted_Base.
     */
    public void sendMarketHeart() {
        Functions.Log("send Heart");
        StructRequest request = new StructRequest(2207);
        Request netRequest = new Request(request, this.screenId);
        this.sendRequest(netRequest, false);
        request.close();
    }

    /**
     * Uploads packet statistics only when there is at least one item and log upload is on. One
     * line per item: time, telid, protocol, sub-protocol, type. Two items give a,b,c,d,e then
     * f,g,h,i,j with a newline between and none at the end. The list is cleared after queueing.
     */
    public void sendPacketStatistic() {
        if(Globe.sUserPacketStatistic.size() <= 0) {
            return;
        }

        if(!Globe.sUploadLog) {
            return;
        }

        StructRequest request = new StructRequest(3000);
        request.writeByte(1);
        StructRequest subRequest = new StructRequest(105);
        subRequest.writeString(Globe.systemId);
        String[] adsPort = Functions.getAdsPort(Network.sSerHangIP);
        if(adsPort != null && adsPort[0] != null) {
            subRequest.writeString(adsPort[0]);
        }
        else {
            subRequest.writeString("");
        }

        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < Globe.sUserPacketStatistic.size(); ++i) {
            UserPacketStatistic statistic = Globe.sUserPacketStatistic.get(i);
            buffer.append(statistic.time).append(",").append(statistic.telid).append(",").append(statistic.protocol).append(",").append(statistic.subProtocol).append(",").append(statistic.type);
            if(i < Globe.sUserPacketStatistic.size() - 1) {
                buffer.append("\n");
            }
        }

        subRequest.writeString(buffer.toString());
        request.writeByteArray(new UserActionDataFormat(subRequest).getContent());
        // Screen id 100 and no ack, the same as sendUserAction.
        Request netRequest = new Request(request, 100);
        netRequest.setAckNeeded(false);
        this.sendRequest(netRequest, false);
        Globe.sUserPacketStatistic.clear();
    }

    public void sendPublicHeart() {
        StructRequest request = new StructRequest(3001);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(102);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if(Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
            subRequest.writeString(Globe.phoneNumber);
        }
        else {
            subRequest.writeString("");
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        subRequest.writeInt(Globe.sMessPublicId);
        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        this.sendWarningRequest(netRequest, false);
    }

    public void sendRequest(Request request) {
        this.sendRequest(request, true);
    }

    /**
     * The typed overloads go to sendRequest on the network object, and the one-argument versions
     * show loading. The boolean-only overload goes to sendMarketRequest.
     */
    public void sendRequest(Request request, int type) {
        BaseThread.getInstance().getNetWork().sendRequest(request, type, true);
    }

    public void sendRequest(Request request, int type, boolean showLoading) {
        BaseThread.getInstance().getNetWork().sendRequest(request, type, showLoading);
    }

    public void sendRequest(Request request, boolean showLoading) {
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, showLoading);
    }

    /**
     * Enabling sends value 3 through the warning channel. Disabling sends 1 through the HTTP
     * warning channel.
     */
    public void sendSetPublicHeart(boolean enable) {
        StructRequest request = new StructRequest(3001);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(101);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if(Globe.phoneNumber != null && (Globe.phoneNumber.length() >= 11)) {
            subRequest.writeString(Globe.phoneNumber);
        }
        else {
            subRequest.writeString("");
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        if(enable) {
            subRequest.writeShort(3);
        }
        else {
            subRequest.writeShort(1);
        }

        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        if(enable) {
            this.sendWarningRequest(netRequest, false);
        }
        else {
            this.sendHttpWarningRequest(netRequest);
        }
    }

    /**
     * Replaces Globe.sWarningSets with a new empty list before asking for the settings.
     * sendWarningSet sends the same 307 request but leaves the list alone, and the reply rebuilds
     * it.
     */
    public void sendSetWarningHeart() {
        StructRequest request = new StructRequest(3001);
        Globe.sWarningSets = new ArrayList<>();
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(307);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if(Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
            subRequest.writeString(Globe.phoneNumber);
        }
        else {
            subRequest.writeString("");
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        this.sendWarningRequest(netRequest, false);
    }

    /**
     * A null or empty id array sends nothing. Otherwise all ids go in one 301 request, whose
     * success reply fetches the warning set again.
     */
    public void sendToDelWarning(int[] ids) {
        if(ids != null && ids.length != 0) {
            StructRequest request = new StructRequest(3001);
            request.writeByte(2);
            StructRequest subRequest = new StructRequest(301);
            subRequest.writeString(Globe.nullString);
            subRequest.writeString(Globe.nullString);
            if(Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
                subRequest.writeString(Globe.phoneNumber);
            }
            else {
                subRequest.writeString("");
            }

            subRequest.writeString(Globe.userId);
            subRequest.writeString(Globe.deviceId);
            subRequest.writeByte(3);
            subRequest.writeString(Globe.version);
            subRequest.writeInts(ids);
            request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
            Request netRequest = new Request(request, this.screenId);
            netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3001), String.valueOf(301)));
            this.sendWarningRequest(netRequest, false);
        }
    }

    public void sendTable(int type) {
    }

    /**
     * Trade heartbeat: a single pack holding an encoded empty string, sent with id 21000 and type
     * 111111 without a loading dialog.
     */
    public void sendTradeHeart() {
        TradePack[] packs = new TradePack[1];
        packs[0] = new TradePack(DataBuffer.encodeString(""));
        Request request = new Request(packs, 21000, 111111);
        this.sendRequest(request, 111111, false);
        Log.d("TradeHear", "Send Trade Heart()");
    }

    public void sendUnbind() {
        StructRequest request = new StructRequest(3003);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(109);
        subRequest.writeString(Globe.deviceId);
        request.writeByteArray(new UserActionDataFormat(subRequest).getContent());
        Request netRequest = new Request(request);
        request.close();
        subRequest.close();
        netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3003), String.valueOf(109)));
        this.sendRequest(netRequest, true);
    }

    protected void sendUrl(String url, int commId, int screenId, byte[] data, boolean showLoading) {
        this.sendRequest(new Request(url, commId, screenId, data), showLoading);
    }

    /**
     * Sends the collected user actions, the user name and phone if present, the system id, a time
     * stamp and traffic totals. The date comes from the last server time (Globe year, month, day)
     * and the time of day from the local clock. The action table and traffic counters are cleared
     * after sending.
     */
    public void sendUserAction() {
        if(Globe.sUserActionStructs.size() <= 0) {
            return;
        }

        StructRequest request = new StructRequest(3000);
        request.writeByte(1);
        StructRequest subRequest = new StructRequest(103);
        if(Globe.userName.length() == 0) {
            subRequest.writeString("");
        }
        else {
            subRequest.writeString(Globe.userName);
        }

        if((Globe.phoneNumber != null) && (Globe.phoneNumber.length() >= 11)) {
            subRequest.writeString(Globe.phoneNumber);
        }
        else {
            subRequest.writeString("");
        }

        subRequest.writeString(Globe.systemId);
        Date date = new Date();
        int hours = date.getHours();
        int minutes = date.getMinutes();
        int seconds = date.getSeconds();
        String time = Drawer.formatTime(Globe.year, Globe.month, Globe.day, hours, minutes, seconds);
        Functions.Log("USERACTION", "date = " + time);
        subRequest.writeString(time);
        int traffic = Network.sRequestLength + Network.sResponseLength;
        subRequest.writeInt(traffic);
        Functions.Log(this.toString(), "" + traffic);
        // Each action writes an int time, a string code, a short id and a short frequency.
        // Hashtable enumeration order is not defined, so the entries are sent in no fixed order.
        Enumeration<String> keys = Globe.sUserActionStructs.keys();
        while(keys.hasMoreElements()) {
            String key = keys.nextElement();
            UserActionStruct struct = Globe.sUserActionStructs.get(key);
            int actionTime = struct.time;
            String code = struct.stockCode;
            int id = struct.id;
            int frequency = struct.frequency;
            subRequest.writeInt(actionTime);
            subRequest.writeString(code);
            subRequest.writeShort(id);
            subRequest.writeShort(frequency);
        }

        request.writeByteArray(new UserActionDataFormat(subRequest).getContent());
        Request netRequest = new Request(request, 100);
        netRequest.setAckNeeded(false);
        this.sendRequest(netRequest, false);
        Globe.sUserActionStructs.clear();
        Network.sRequestLength = 0;
        Network.sResponseLength = 0;
    }

    protected void sendUserLogin() {
        BootstrapManager.getInstance().sendUserLogin();
    }

    public void sendWarnMessageNum() {
        StructRequest request = new StructRequest(3001);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(318);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if(Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
            subRequest.writeString(Globe.phoneNumber);
        }
        else {
            subRequest.writeString("");
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        subRequest.writeByte(0);
        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3001), String.valueOf(318)));
        this.sendWarningRequest(netRequest, false);
    }

    /**
     * Unlike the other 3001 requests, the outer byte here is 0 and no ack is needed. It reports
     * the last per-stock alert id seen.
     */
    public void sendWarningHeart() {
        Functions.Log("==========sendWarningHeart");
        StructRequest request = new StructRequest(3001);
        request.writeByte(0);
        StructRequest subRequest = new StructRequest(305);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if(Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
            subRequest.writeString(Globe.phoneNumber);
        }
        else {
            subRequest.writeString("");
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        subRequest.writeInt(Globe.sMessWarnId);
        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        netRequest.setAckNeeded(false);
        this.sendWarningRequest(netRequest, false);
    }

    /**
     * Records the send time and logs when no warning reply has come within twice the heartbeat
     * time plus 15 seconds. For example, sWarnHeartTime 30 gives a 75000 ms limit. The request is
     * sent either way.
     */
    public void sendWarningRequest(Request request, boolean showLoading) {
        Globe.sWarnSendTime = System.currentTimeMillis();
        if(Globe.sWarnSendTime - Globe.sWarnGetTime > ((Globe.sWarnHeartTime * 2 + 15)) * 1000) {
            Functions.Log("=====clear warn Handler");
        }

        BaseThread.getInstance().getNetWork().sendWarningRequest(request, showLoading);
    }

    public void sendWarningSet() {
        StructRequest request = new StructRequest(3001);
        request.writeByte(2);
        StructRequest subRequest = new StructRequest(307);
        subRequest.writeString(Globe.nullString);
        subRequest.writeString(Globe.nullString);
        if((Globe.phoneNumber) == null || (Globe.phoneNumber.length() < 11)) {
            subRequest.writeString("");
        }
        else {
            subRequest.writeString(Globe.phoneNumber);
        }

        subRequest.writeString(Globe.userId);
        subRequest.writeString(Globe.deviceId);
        subRequest.writeByte(3);
        subRequest.writeString(Globe.version);
        request.writeByteArray(new UserActionDataFormat(subRequest, Globe.sWarnSubExtend).getContent());
        Request netRequest = new Request(request);
        netRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3001), String.valueOf(307)));
        this.sendWarningRequest(netRequest, false);
    }

    public void send_phonenumber() {
        int state = 0;
        // State 2 needs a user id shorter than 2 characters and a random id of exactly 33
        // characters. Only then is the flag set that asks for the phone number to be sent.
        if(Globe.userId.length() < 2 && Globe.userRanId.length() == 33) {
            String userRanId = Globe.userRanId;
            state = 2;
        }

        if(state == 2) {
            Globe.sSendPhoneNumberNow = true;
        }
    }

    public void seqTable(int type) {
    }

    public void setAdActionListener(OnAdActionPerformListener mAdActionCallback) {
        this.mAdActionCallback = mAdActionCallback;
    }

    /**
     * Picks the refresh interval from the screen id range. 1000 uses setMainFlashTime, 21007 is
     * fixed at 5, and 6000-6999 and unmatched ids use TIME_BROWSER. 1100 uses TIME_STOCK_MINE,
     * 2000-2099 TIME_MINUTE, 2100-2199 TIME_KLINE, and 1110, 20101, 2601-2699, 20000-21000,
     * 4000-5199 and 5200 or above use TIME_RANK. For example, 2050 gets TIME_MINUTE and 3000
     * TIME_BROWSER.
     */
    public void setAllScreenFlashTime() {
        if(this.screenId == 1000) {
            // Each branch returns when the interval is unchanged, so resetFlashIndex restarts the
            // timer only on a real change.
            if(this.needFreshTime == Globe.TIME_MAIN_MENU) {
                return;
            }

            this.setMainFlashTime();
        }
        else if(this.screenId == 21007) {
            this.needFreshTime = 5;
        }
        else if(6000 <= this.screenId && this.screenId <= 6999) {
            if(this.needFreshTime == Globe.TIME_BROWSER) {
                return;
            }

            this.needFreshTime = Globe.TIME_BROWSER;
            this.resetFlashIndex();
        }
        else if(this.screenId == 1100) {
            if(this.needFreshTime == Globe.TIME_STOCK_MINE) {
                return;
            }

            this.needFreshTime = Globe.TIME_STOCK_MINE;
            this.resetFlashIndex();
        }
        else if(2000 <= this.screenId && this.screenId <= 2099) {
            if(this.needFreshTime == Globe.TIME_MINUTE) {
                return;
            }

            this.needFreshTime = Globe.TIME_MINUTE;
            this.resetFlashIndex();
        }
        else if(2100 <= this.screenId && this.screenId <= 2199) {
            if(this.needFreshTime == Globe.TIME_KLINE) {
                return;
            }

            this.needFreshTime = Globe.TIME_KLINE;
            this.resetFlashIndex();
        }
        else if(this.screenId != 1110 && this.screenId != 20101) {
            if(2601 <= this.screenId && this.screenId <= 2699) {
                if(this.needFreshTime == Globe.TIME_RANK) {
                    return;
                }

                this.needFreshTime = Globe.TIME_RANK;
                this.resetFlashIndex();
            }
            else if(20000 <= this.screenId && this.screenId <= 21000) {
                if(this.needFreshTime == Globe.TIME_RANK) {
                    return;
                }

                this.needFreshTime = Globe.TIME_RANK;
                this.resetFlashIndex();
            }
            else if(4000 <= this.screenId && this.screenId <= 5199) {
                if(this.needFreshTime == Globe.TIME_RANK) {
                    return;
                }

                this.needFreshTime = Globe.TIME_RANK;
                this.resetFlashIndex();
            }
            else if(7100 <= this.screenId && this.screenId >= 7500) {
                if(this.needFreshTime == Globe.TIME_RANK) {
                    return;
                }

                this.needFreshTime = Globe.TIME_RANK;
                this.resetFlashIndex();
            }
            else if(this.screenId >= 5200) {
                if(this.needFreshTime == Globe.TIME_RANK) {
                    return;
                }

                this.needFreshTime = Globe.TIME_RANK;
                this.resetFlashIndex();
            }
            else {
                if(this.needFreshTime == Globe.TIME_BROWSER) {
                    return;
                }

                this.needFreshTime = Globe.TIME_BROWSER;
                this.resetFlashIndex();
            }
        }
        else {
            if(this.needFreshTime == Globe.TIME_RANK) {
                return;
            }

            this.needFreshTime = Globe.TIME_RANK;
            this.resetFlashIndex();
        }
    }

    public void setAutoRequest(Request request) {
        BaseThread.getInstance().getNetWork().setAutoRequest(request);
    }

    public void setFatherLayout(View fatherLayout) {
        this.fatherLayout = fatherLayout;
    }

    @Override
    public void setFragmentAutoRequest(Request request) {
        this.setAutoRequest(request);
    }

    public void setHeadListener(View.OnClickListener listener) {
        View view = this.findViewById(R.id.title_back);
        if(view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsRegion(boolean isRegionSub) {
        this.isRegionSub = isRegionSub;
    }

    /**
     * Chooses the interval by screen class: the new main screen and the mine-stock screen use
     * TIME_STOCK_MINE, minute screens TIME_MINUTE, and all others TIME_RANK. The timer is reset
     * only when the value changes.
     */
    public void setMainFlashTime() {
        if(!(this instanceof NewMainScreen)) {
            if((this instanceof MineStockScreen)) {
                if(this.needFreshTime != Globe.TIME_STOCK_MINE) {
                    this.needFreshTime = Globe.TIME_STOCK_MINE;
                    this.resetFlashIndex();
                }
            }
            else if((this instanceof MarketSubPlateScreen) || (this instanceof FuturesActivity) || (this instanceof DZDZActivity) || (this instanceof TableLayout2955Activity)) {
                if(this.needFreshTime != Globe.TIME_RANK) {
                    this.needFreshTime = Globe.TIME_RANK;
                    this.resetFlashIndex();
                }
            }
            else if((this instanceof MinuteScreen)) {
                if(this.needFreshTime != Globe.TIME_MINUTE) {
                    this.needFreshTime = Globe.TIME_MINUTE;
                    this.resetFlashIndex();
                }
            }
            else if(this.needFreshTime != Globe.TIME_RANK) {
                this.needFreshTime = Globe.TIME_RANK;
                this.resetFlashIndex();
            }
        }
        else if(this.needFreshTime != Globe.TIME_STOCK_MINE) {
            this.needFreshTime = Globe.TIME_STOCK_MINE;
            this.resetFlashIndex();
        }
    }

    public void setMenuGrid_Colum(int columns) {
        this.menuGrid.setNumColumns(columns);
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setSystemUITransparent(boolean immersive, View titleBar, boolean darkIcons) {
        this.setSystemUITransparent(immersive, true, titleBar, darkIcons);
    }

    public void setSystemUITransparent(boolean immersive, boolean padTitleBar, View titleBar, boolean darkIcons) {
        TitleBarUtil.setupTitleBar(this, this.getWindow(), immersive, padTitleBar, titleBar, darkIcons);
    }

    public void setScreenOn() {
        // A value of 1 lets the screen sleep. Any other value keeps it on while this window is
        // visible.
        if(Globe.screenOnorOff == 1) {
            this.getWindow().getDecorView().setKeepScreenOn(false);
        }
        else {
            this.getWindow().getDecorView().setKeepScreenOn(true);
        }
    }

    public void setScrollable(boolean mScrollEnable) {
        this.mScrollEnable = mScrollEnable;
    }

    /**
     * Sets the title text if the layout has one, and makes the back view finish the screen.
     */
    public void setTradeTitle(String title) {
        TextView titleView = (TextView)this.findViewById(R.id.title_str);
        if(titleView != null) {
            titleView.setText(title);
        }

        View backView = this.findViewById(R.id.title_back);
        if(backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WindowsManager.this.finish();
                }
            });
        }
    }

    /**
     * The text must be stored before showDialog, because onCreateDialog reads dialogStr when
     * building dialog 3.
     */
    public void showBindPhoneDialog(int id, String dialogStr) {
        this.dialogStr = dialogStr;
        this.showDialog(id);
    }

    /**
     * Does nothing when items or title is null. A tapped item reports the title and position, then
     * the dialog closes.
     */
    public void showMenuDialog(String str_MenuTitle, String[] items) {
        if(items != null && str_MenuTitle != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_menu_layout, null);
            this.str_MenuTitle = str_MenuTitle;
            ListView listView = (ListView)view.findViewById(R.id.alert_menu_list);
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    WindowsManager.this.onOptionMenuSelect(WindowsManager.this.str_MenuTitle, position);
                    WindowsManager.this.menuDialog.dismiss();
                }
            });
            this.menuDialog = new AlertDialog.Builder(this).setTitle(str_MenuTitle).setView(view).show();
        }
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("", null).show();
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap. Only its button closes it, and
     * that also finishes the screen.
     */
    public void showMessageQuit(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                WindowsManager.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The positive button opens phone binding with uid and closes the lottery centre or info list
     * screen behind it. The negative button marks the registration as declined and finishes the
     * screen, ignoring double taps.
     */
    public AlertDialog showMobileUnVerifyTip(final String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u6b64\u529f\u80fd\u9700\u8981\u6ce8\u518c\u624b\u673a\u53f7\uff0c\u73b0\u5728\u53bb\u6ce8\u518c\u5417\uff1f");
        builder.setTitle("\u8fd8\u672a\u6ce8\u518c\u624b\u673a\u53f7");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(WindowsManager.this, BoundCellphoneScreen.class);
                intent.putExtra("uid", uid);
                WindowsManager.this.startActivity(intent);
                if(WindowsManager.this instanceof LotteryCentreScreen) {
                    WindowsManager.this.finish();
                }
                else if(WindowsManager.this instanceof InfoListActivity) {
                    WindowsManager.this.finish();
                }
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if(Functions.DoubleClickCheck()) {
                    return;
                }

                WindowsManager.IsCancleRegisterPhone = true;
                WindowsManager.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public void showNetLoadingDialog() {
        this.getLoadingDialog().show();
    }

    public void showNotify() {
        this.windowInit();
    }

    /**
     * Does nothing without a father layout. The bar is created once and shown only when it is not
     * already showing.
     */
    public void showRefresh() {
        if(this.fatherLayout != null) {
            if(this.mFloatGress == null) {
                this.mFloatGress = new FloatGresssBar(this, this.fatherLayout);
            }

            if(!this.mFloatGress.isShowing()) {
                this.mFloatGress.setmContent("", 16, -1).show();
            }
        }
    }

    /**
     * Creates a new centred toast each time, unlike showToast, which reuses mToast.
     */
    public void showTip(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Reuses the toast made in onCreate, so a new text replaces the one on screen instead of
     * queueing. It needs onCreate to have run.
     */
    public void showToast(int resId) {
        this.mToast.setText(resId);
        this.mToast.show();
    }

    public void showToast(String text) {
        this.mToast.setText(text);
        this.mToast.show();
    }

    /**
     * The enter button shows a toast for 1 to 6 remaining pond slots, then asks for quote 1200
     * plus stockPond_fid and sends a market heartbeat. For example, fid 1 requests 1201. Close and
     * cancel clear isSwitcherShown.
     */
    public void showWarningDialog(String message) {
        if(message != null) {
            this.warning_Dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.sys_tips)).setMessage(message).setPositiveButton(this.getString(R.string.enter), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch(Globe.stockPondLimit - Globe.stockPond_Count) {
                        case 1: {
                            WindowsManager.this.showToast("还可以选9也个股");
                            break;
                        }
                        case 2: {
                            WindowsManager.this.showToast("还可以选8也个股");
                            break;
                        }
                        case 3: {
                            WindowsManager.this.showToast("还可以选7也个股");
                            break;
                        }
                        case 4: {
                            WindowsManager.this.showToast("还可以选6也个股");
                            break;
                        }
                        case 5: {
                            WindowsManager.this.showToast("还可以选5也个股");
                            break;
                        }
                        case 6: {
                            WindowsManager.this.showToast("还可以选4也个股");
                            break;
                        }
                    }

                    Globe.viewAfterAddStockPond = true;
                    Brokers.requestQuoteID = 1200 + WindowsManager.this.stockPond_fid;
                    Brokers.curRequestQuoteID = Brokers.requestQuoteID;
                    WindowsManager.this.sendMarketHeart();
                }
            }).setNegativeButton(this.getString(R.string.close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    Globe.isSwitcherShown = false;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    Globe.isSwitcherShown = false;
                }
            }).create();
            this.warning_Dialog.show();
        }
    }

    public void switchMarket(int market) {
    }

    /**
     * Moves the highlighted index every 40 calls. For example, with 3 items, calls 1-39 show 0,
     * 40-79 show 1, 80-119 show 2, and 120 wraps back to 0. An empty or missing index is skipped.
     */
    public void updateFlashIndex() {
        if(this.mFlashIndex != null && this.mFlashIndex.getLength() != 0) {
            ++this.buttonIndex;
            this.buttonId = this.buttonIndex / 40 % this.mFlashIndex.getLength();
            this.mFlashIndex.setId(this.buttonId);
            this.mFlashIndex.update();
        }
    }

    /**
     * Reads the current display size and recomputes the Globe scales, except on the new start-up
     * screen. The density is stored after the scales.
     */
    public void windowInit() {
        if(!(this instanceof NewInitScreen)) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.windowInit(metrics.widthPixels, metrics.heightPixels);
            Globe.density = metrics.density;
        }
    }

    public boolean addToMineList() {
        return false;
    }

    public void WigetFlingRight() {
    }

    public void WigetFlingLeft() {
    }

    public boolean clickSpecItem() {
        return false;
    }

    public void RectangleInit() {
    }

    public void changeAdapter() {
    }

    public void delFromMineList() {
    }

    public void changeTo(Intent intent) {
        this.startActivity(intent);
        WindowsManager.lastView = this;
    }

    public void changeTo(Class<?> c) {
        this.changeWindow(this, c, null);
    }

    public void changeTo(Class<?> c, Bundle bundle) {
        this.changeWindow(this, c, bundle);
    }

    public void clean() {
    }

    public void closePopupwin() {
        if(this.popupWindow != null && (this.popupWindow.isShowing())) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Starts the target activity, with extras when a bundle is given, and records this screen as
     * lastView.
     */
    public void changeWindow(Activity activity, Class<?> c, Bundle bundle) {
        if(Globe.getDebugStatue()) {
            System.out.println("ChangeTo=====================>" + c.toString());
        }

        Intent intent = new Intent();
        if(bundle == null) {
            intent.setClass(activity, c);
            activity.startActivity(intent);
        }
        else {
            intent.putExtras(bundle);
            intent.setClass(activity, c);
            activity.startActivity(intent);
        }

        WindowsManager.lastView = this;
    }

    /**
     * Without the global record table the app state is treated as lost. All screens close, the app
     * restarts at the dzh activity, and the method returns false.
     */
    protected boolean checkValidGlobalInfo() {
        boolean valid;
        if(Globe.recTable == null) {
            this.finish();
            Functions.removeAllScreen();
            this.changeTo(dzh.class);
            valid = false;
        }
        else {
            valid = true;
        }

        return valid;
    }

    public void createMenu(int menuRes, Menu menu) {
        this.mMenu = menu;
        this.getMenuInflater().inflate(menuRes, menu);
    }

    public void delAutoRequest(Request request) {
        BaseThread.getInstance().getNetWork().delAutoRequest(request);
    }

    @Override
    public void delFragmentAutoRequest(Request request) {
        this.delAutoRequest(request);
    }

    @Override
    public void destroy() {
    }

    public void dismissFloatGressBar() {
        if(this.mFloatGress != null) {
            this.mFloatGress.dismiss();
        }
    }

    /**
     * Goes through getLoadingDialog, which creates the dialog if needed. The trade send flag is
     * reset only when a dialog was actually showing.
     */
    public void dismissNetLoadingDialog() {
        if(this.getLoadingDialog().isShowing()) {
            this.getLoadingDialog().dismiss();
            TableLayoutTrade.isSend = false;
        }
    }

    public void execute() {
    }

    /**
     * Passes only NetResponse replies to the typed overload; other responses are ignored here.
     */
    public void httpCompleted(Response response) {
        if (response instanceof NetResponse) {
            httpCompleted((NetResponse) response);
        }
    }

    public void httpCompleted(NetResponse response) {
    }

    public void httpException(Exception e) {
    }

    public void update() {
    }
}
