/*
 * Runs the startup screen: it restores saved settings, picks a quote server, then lets the
 * timer-driven update() walk a progress counter through three states (init, login, page) that send
 * the init and login struct requests and finally switch to the next screen. All replies arrive in
 * httpCompleted, which checks trade request ids (0, 1, 3, 1000, 1001) and struct data ids (1000,
 * 1003, 2947, 2949, 2954, 2972) one after another. A login reply with permission bit 18 starts the
 * entrust chain: address list, then a user verify or handshake, then a guest verify and a contract
 * query. The chain shares state through static Globe, Network, Storage, TradeHelper and
 * EntrustLogin fields. Replies move the index field to 62 or 92 to release the progress stalls in
 * update().
 */
package com.android.dazhihui.silver.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.InitCtrl;
import com.android.dazhihui.model.StockPondElement;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.NetConstants;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.FileManager;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.silver.AdsUtil;
import com.android.dazhihui.silver.EntrustLogin;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.AES;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.MD5;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.IdSaveUtil;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.wml.Browser;
import com.obravan.dazhihui.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class InitScreen extends WindowsManager {

    /**
     * Set to true with received false by sendList and by the 10 second timeout; both become true
     * only when a successful 1001 contract reply arrives.
     */
    public static boolean entrustSended = false;// 是否已发送白银委托请求
    public static boolean entrustReceived = false;// 是否已接收白银委托
    /**
     * In STATE_INIT update() adds 10 to index per tick until it reads 90, then moves to
     * STATE_LOGIN when sendMode is 0 or straight to STATE_PAGE when sendMode is 1.
     */
    private final int STATE_INIT = 0;
    private final int STATE_LOGIN = 1;
    private final int STATE_PAGE = 2;
    private final int SEND_INIT = 0;
    private final int SEND_LOGIN = 1;
    /**
     * Shared static store; throughout this class each get or put is followed by close() before the
     * next access.
     */
    public static RmsAdapter rms;
    private static WebView sWebView;
    boolean mIsInit;
    /**
     * One of STATE_INIT, STATE_LOGIN or STATE_PAGE; only update() changes it, always resetting
     * index to 0 at the same time.
     */
    private int state = STATE_INIT;
    private String phoneNumber_TM;
    private TelephonyManager tm;
    /**
     * Set by sendPhone: 0 when nothing was sent, 1 for an 11-character line number, 2 for a
     * 33-character random user id.
     */
    private int phoneSign;
    /**
     * Flag byte from the 1000 init reply; 1 means an update text follows and the new version
     * string is stored.
     */
    private int update = 0;
    /**
     * Loaded from "CONNCET_SUCCESS"; httpException and the update() timeout write 1 there, and 1
     * makes the next init ignore the saved SERIP address.
     */
    private int mConnectSuccess;
    /**
     * 1 when a saved server address is reused, so sendLogin puts the 1000 init request into its
     * own batch; 0 when sendInit is sent first on its own and its reply picks the server.
     */
    private int sendMode = 0;
    /**
     * Created fresh in sendLogin; it encrypts the password there and receives the public key when
     * a struct 125 reply arrives, so that reply must follow a sendLogin call.
     */
    StockEncryptor mStkEncoder;
    String password;
    /**
     * Loaded from "CONN_FLAG"; 1 lets init use the saved SER_DIP address (mConsumeIp) when SERIP
     * is not reused.
     */
    private int mConnectFlag;
    /**
     * Ten rows of five ints that menuInit copies as-is into Globe.MainMenuIndex; a 2949 reply with
     * three stock pond groups appends one more row after them.
     */
    private int[][] mmIndex_Array = { { 11, 13, 12, 14, 15 },
            { 11, 13, 12, 14, 15 }, { 3, 25, 10, 9, 4 },
            { 11, 13, 16, 14, 15 }, { 11, 13, 16, 14, 15 },
            { 19, 18, 14, 4, 9 }, { 15, 18, 14, 4, 9 }, { 6, 7, 8, 9, 10 },
            { 19, 18, 12, 14, 15 }, { 20, 18, 12, 14, 15 } };

    /**
     * Filled from a resource array in init; readRMS copies this array and the two below whenever
     * the matching stored hot key arrays are missing.
     */
    private String[] str_init_hotkey = null;
    private boolean[] bool_init_hotkey = { true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true }; // 默认
    private byte[] byte_init_hotkey = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,13, 14, 15 };
    /**
     * Set by the first httpException only; onStart then drops the handler and runs init again.
     */
    private boolean hasException = false;
    /**
     * Ensures the end-of-progress branch in update() runs once, even though index stays at
     * maxIndex on later ticks.
     */
    private boolean hasChange = false;
    private final byte NET_FAIL_SYS = 0;
    private final byte NET_FAIL_SELF = 1;
    FrameLayout mainLayout;
    private InitCtrl initCtrl;
    private boolean mIsNetworkUp = true;
    private boolean needExceptionTip = false;
    private String apn = "";
    private String netTypeName = "";

    /**
     * Taken from the launch extras; when true, the end of progress opens the minute screen for the
     * extra code and name instead of the bulletin.
     */
    private boolean isNotification = false; // 是否是股票报警通知进入
    private boolean isMineNotification = false;
    private boolean isMineStockNotification = false;
    private String Url;
    private String TAG = "InitScreen";
    private String mBrowserName = "";
    /**
     * True between onPause and showNotify; it stops both the timeout and the final screen switch
     * in update().
     */
    private boolean isPause;
    /**
     * Start time of the 10 second timeout in update(); 0 means not started yet, and httpCompleted
     * resets it after every reply, so the timeout counts from the last reply.
     */
    private long time;
    /**
     * Title taken from the 2954 page reply and passed on to BulletScreen.
     */
    private String title;
    /**
     * Upper limit of index in STATE_PAGE; reaching it triggers the switch to the next screen.
     */
    int maxIndex = 96;

    public static WebView getWebView() {
        return sWebView;
    }

    /**
     * Only allocates empty arrays of 21 and 11 slots; their entries stay null here.
     */
    @Override
    public void BitmapInit() {
        Globe.Menu_Up = new Bitmap[21];
        Globe.Menu_Down = new Bitmap[11];
    }

    @Override
    public void clean() {

    }

    /**
     * Releases the InitCtrl progress view and drops the decoded opening ad drawable.
     */
    @Override
    public void destroy() {
        initCtrl.cleanUp();

        drawable_ad = null;
    }

    /**
     * Needs Globe sizes from windowInit. For example, a 480-wide screen with fullScreenHeight 760
     * and beginY 40 gives arg1 = 166 and gameFontHeight 30. The table is then 760 - 116 = 644
     * high, and 644 / (30 + 18) = 13 rows, minus one, gives 12.
     */
    @Override
    public void RectangleInit() {
        Globe.rec_Alert = new Rectangle(Globe.fullScreenWidth / 2 + 25, 0,
                Globe.fullScreenWidth / 2 - 25, 32);
        Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
                Globe.fullScreenHeight - (Globe.arg1) * 70 / 100);
        Globe.Table_Number = (Globe.recTable.getHeight())
                / (Globe.gameFontHeight + 2 * 9); // 表格一页能显示的数据行数
        Globe.Table_Number--;

    }

    /**
     * Also run again from onStart after a network exception, so every field it relies on is reset
     * here first. Order matters: the server address must be chosen before readRMS and netInit, and
     * netInit must run before any request is sent.
     */
    @Override
    public void init() {
        this.str_init_hotkey = this.getResources().getStringArray(
                R.array.hotkey_init_array);
        mIsInit = false;
        hasException = false;
        isPause = false;
        time = 0;
        index = 0;
        Globe.httpKey = 0L;
        state = STATE_INIT;

        // When extras exist, mBrowserName is replaced by the "names" extra, which Bundle returns
        // as null if that key is absent.
        Bundle bundle = getIntent().getExtras();
        mBrowserName = this.getResources().getString(R.string.app_name);
        if (bundle != null) {
            isNotification = bundle.getBoolean("isNotification");
            stockCode = bundle.getString("code");
            stockName = bundle.getString("name");
            isMineNotification = bundle.getBoolean("isMineNotification");
            mBrowserName = bundle.getString("names");

            Url = bundle.getString("MineUrl");
        }

        try {
            // Goes through the startService override below, which marks WarningService.isActivity
            // first; a failure to start is ignored.
            this.startService(new Intent(this, WarningService.class));
        } catch (Exception e) {

        }

        Globe.newTime = 0;
        time = 0;

        BaseThread.getInstance().makePostingMsgServiceReady();
        // Screen id passed with every trade request this screen sends.
        screenId = 100;
        setContentView(R.layout.init_layout);
        setProgressBarVisibility(true);
        rms = RmsAdapter.get();
        mainLayout = (FrameLayout) findViewById(R.id.init_layout);
        initCtrl = new InitCtrl(this);
        mainLayout.addView(initCtrl);

        tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);// 取得相关系统服务
        // getLine1Number may return null; the empty string keeps the length check in sendPhone
        // from failing.
        this.phoneNumber_TM = tm.getLine1Number();// 取得手机号码
        if (this.phoneNumber_TM == null)
            this.phoneNumber_TM = "";

        Network.sSerHangIP = rms.getString("SERIP");
        rms.close();

        this.mConnectSuccess = rms.getInt("CONNCET_SUCCESS");
        rms.close();

        this.mConnectFlag = rms.getInt("CONN_FLAG");
        rms.close();
        this.mConsumeIp = rms.getString("SER_DIP");
        rms.close();
        // 有保存的IP且上次连接未标记失败时，沿用保存的IP
        if (this.mConnectSuccess != 1 && Network.sSerHangIP != null
                && !Network.sSerHangIP.equals("")) {
            // Reusing the saved address makes update() skip STATE_LOGIN and put the init request
            // into the sendLogin batch. getAdsPort's result is used as host at index 0 and port at
            // index 1.
            sendMode = 1;
            String[] strs = Functions.getAdsPort(Network.sSerHangIP);
            Network.sSerHangIP2 = strs[0];
            Network.sSerHangPort = Integer.parseInt(strs[1]);
        } else {
            // Reached when the last connection was marked failed or nothing was saved: the saved
            // SER_DIP is used if CONN_FLAG is 1, otherwise a random built-in server.
            this.sendMode = 0;
            if (this.mConnectFlag == 1 && this.mConsumeIp != null) {
                Network.sSerHangIP = this.mConsumeIp;
                Globe.isSetIp = true;
            } else
                Network.sSerHangIP = getServerIp();

            // If the chosen address does not split into host and numeric port, CONN_FLAG is
            // cleared and a random built-in server is parsed instead; that second parse is not
            // guarded.
            try {
                String[] strs = Functions.getAdsPort(Network.sSerHangIP);
                Network.sSerHangIP2 = strs[0].trim();
                Network.sSerHangPort = Integer.parseInt(strs[1].trim());
            } catch (Exception e) {
                rms.put("CONN_FLAG", 0);
                rms.close();
                Network.sSerHangIP = getServerIp();
                String[] strs = Functions.getAdsPort(Network.sSerHangIP);
                Network.sSerHangIP2 = strs[0].trim();
                Network.sSerHangPort = Integer.parseInt(strs[1].trim());
            }
        }

        // 设置界面
        Globe.limits = rms.getLong("LIMITS");
        rms.close();

        String[] names = this.getResources().getStringArray(
                R.array.app_name_array);
        // Checks bits 13, 11 and 10, then bit 8 or 7, and the first set bit picks the name. For
        // example, limits 0x2000 gives names[0], limits 0x180 (bits 8 and 7) gives names[3], and
        // no matching bit gives names[4].
        if ((int) ((Globe.limits >>> 13) & 1) == 1)
            initCtrl.setName(names[0]);
        else if ((int) ((Globe.limits >>> 11) & 1) == 1)
            initCtrl.setName(names[1]);
        else if ((int) ((Globe.limits >>> 10) & 1) == 1)
            initCtrl.setName(names[2]);
        else if ((int) ((Globe.limits >>> 8) & 1) == 1
                || (int) ((Globe.limits >>> 7) & 1) == 1)
            initCtrl.setName(names[3]);
        else
            initCtrl.setName(names[4]);
        Storage st = new Storage(this);
        st.close();
        readRMS();
        netInit();// 联网预设数据
        mainLayout.getViewTreeObserver().addOnPreDrawListener(new InitLayoutListener(this));

    }

    /**
     * Sets Network.sGprsChoice and the proxy: 4 on Wi-Fi with the stored proxy, 2 or 3 when the
     * system proxy equals one of the two constant addresses, and 1 with a direct connection
     * otherwise.
     */
    public void netInit() {
        // 联网预设数据 ,第一步获取APN,第二步,以APN参数
        getAPN();
        Functions.Log("GprsGhoice" + Network.sGprsChoice);
        Functions.Log("NetworkInfo APN", apn);
        // 获取网络选择.
        if (apn.equals("wifi")) {// 如果选择的是wifi.其余为gprs .
            Network.sGprsChoice = 4;
            // 设定了WIFI情况.
            String s = rms.getString("WIFI_PROXY");
            rms.close();
            int port = rms.getInt("WIFI_PORT");

            rms.close();
            // Only an empty stored string forces a direct connection with port 0; a null one goes
            // to the else branch, giving a null proxy but keeping the stored port.
            if (s != null && s.length() == 0) { // 直接连接
                Network.sProxy = null;
                Network.sPort = 0;
            } else {
                Network.sProxy = s;// 接连代理
                Network.sPort = port;
            }
        }

        Functions.Log("GprsGhoice+WIFI:" + Network.sGprsChoice);
        if (Network.sGprsChoice != 4) { // 非WIFI的情况包括cmwap,ctwap,cmnet.ctnet之类.
            // Proxy.getDefaultHost returns null when no proxy is set, which selects choice 1 with
            // no proxy below.
            Network.sProxy = Proxy.getDefaultHost();
            Network.sPort = Proxy.getDefaultPort();

            if (Network.sProxy == null) {
                Network.sGprsChoice = 1;
                Network.sPort = 0;
            } else {
                if (compareProxy(Network.sProxy, STR_PROXY_CMWAP)) {
                    Network.sGprsChoice = 2;
                } else if (compareProxy(Network.sProxy, STR_PROXY_CTWAP)) {
                    Network.sGprsChoice = 3;
                } else {
                    // Any other proxy host is dropped, and the connection goes out directly.
                    Network.sGprsChoice = 1;
                    Network.sProxy = null;
                    Network.sPort = 0;
                }
            }
        }
        Globe.TIME_HEART = 30;
    }

    private static final String STR_PROXY_CMWAP = "10.0.0.172";
    private static final String STR_PROXY_CTWAP = "10.0.0.200";
    private static final int IP_MAX_LENGTH = 3;

    private boolean compareProxy(String a, String b) {
        if (a == null || b == null)
            return false;
        if (a != null) {
            ArrayList<String> list1 = Util.splitTrimString(a, ".");
            ArrayList<String> list2 = Util.splitTrimString(b, ".");
            if (list1.size() != list2.size())
                return false;
            // 比较每个点上的IP.
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).length() > IP_MAX_LENGTH
                        || list2.get(i).length() > IP_MAX_LENGTH)
                    return false;
                try {
                    if (Integer.parseInt(list1.get(i)) != Integer.parseInt(list2
                            .get(i)))
                        return false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns "wifi" for a Wi-Fi network, otherwise the active network's extra info. It returns ""
     * when there is no active network, no extra info, or an exception; netTypeName is stored as a
     * side effect.
     */
    public String getAPN() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                netTypeName = ni.getTypeName().toLowerCase();
                if (netTypeName.equals("wifi")) {
                    apn = "wifi";
                } else {
                    apn = ni.getExtraInfo();
                    if (apn == null) {
                        apn = "";
                    }
                }
            } else {
                apn = "";
            }
        } catch (Exception ex) {
            apn = "";
        }
        return apn;
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int itemId) {

    }

    /**
     * After a network exception, the posting handler is removed before init runs again, so the
     * restarted sequence starts from a clean state.
     */
    @Override
    public void onStart() {
        super.onStart();
        Functions.Log(this.toString(), "start windowsmannager");

        if (hasException) {
            BaseThread.getInstance().removeHandler();
            init();
        }
    }

    /**
     * Back removes this screen from the view stack and finishes it; false is returned for every
     * key, so no key event is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 登录界面按后退键，返回桌面
            Globe.ViewContainer.removeElement(this);
            finish();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Resets the timeout base to the current global time, so a resumed screen gets a full 10
     * seconds again.
     */
    @Override
    public void showNotify() {
        this.time = Globe.newTime;
        isPause = false;
        super.showNotify();
    }

    /**
     * Fills submenu positions 0 to 4 from resources; the 2949 stock pond reply later places its
     * child lists from position 5 onward, so this must run before that reply.
     */
    public void menuInit() {
        Globe.MainMenuIndex = new Vector<int[]>();
        for (int i = 0; i < mmIndex_Array.length; i++) {
            Globe.MainMenuIndex.add(mmIndex_Array[i]);
        }

        String[] stockMenus = this.getResources().getStringArray(
                R.array.minutekline_menu_name);
        Globe.SubMenuName = new Vector<String[]>();
        Globe.SubMenuName2 = new Vector<String>();
        for (int i0 = 0; i0 < stockMenus.length; i0++) {
            Globe.SubMenuName2.add(stockMenus[i0]);
        }
        Globe.SubMenuName.add(this.getResources().getStringArray(
                R.array.minutekline_menu_array_1));
        Globe.SubMenuName.add(this.getResources().getStringArray(
                R.array.minutekline_menu_array_2));
        Globe.SubMenuName.add(this.getResources().getStringArray(
                R.array.minutekline_menu_array_3));
        Globe.SubMenuName.add(this.getResources().getStringArray(
                R.array.minutekline_menu_array_4));
        Globe.SubMenuName.add(this.getResources().getStringArray(
                R.array.minutekline_menu_array_5));
    }

    /**
     * One response can carry several parts. Each trade id and struct data id is checked in turn,
     * and an early return stops all later parts from being read. Trade id 1000 (user verify) and
     * struct data 1000 (init reply) are separate checks.
     */
    @Override
    public void httpCompleted(Response response) {
        TradePack[] tp = null;

        // Contract query reply: on failure the server message is shown; on success the holder is
        // kept for later screens, and index jumps to 92, which releases the STATE_PAGE stall at
        // 85.
        if (response.getTradeRequestId() == 1001) {
            tp = response.getTradePack();
            if (tp == null) {
                return;
            }
            DataHolder dh = DataHolder.getFrom(tp[0].getData());
            Log.d("test", " id=1 dh= " + dh);
            if (!dh.isOK()) {
                Toast toast = Toast.makeText(this, dh.getMessage(),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                EntrustLogin.dataHolder_16016 = dh;
                // 到这里才真正判定已发送已接收
                index = 92;
                entrustSended = true;
                entrustReceived = true;
            }
        }

        // Guest verify reply. A missing pack or a failed holder raises tradeLoginTryCount, so the
        // first failure resends once and the second gives up with index 92. In that case a failed
        // holder also shows its message.
        if (response.getTradeRequestId() == 1) {
            tp = response.getTradePack();
            if (tp == null) {
                tradeLoginTryCount++;
                if (tradeLoginTryCount < 2) {
                    this.sendGuestVerify();
                    return;
                }
                index = 92;
                return;
            }
            DataHolder dh = DataHolder.getFrom(tp[0].getData());
            Log.d("test", " id=1 dh= " + dh);
            if (!dh.isOK()) {
                tradeLoginTryCount++;
                if (tradeLoginTryCount < 2) {
                    this.sendGuestVerify();
                    return;
                }

                Toast toast = Toast.makeText(this, dh.getMessage(),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                index = 92;
                return;
            }
            // Builds the base trade holder from the simulated account, field 1016 of reply row 0
            // and the user password, and turns on the trade heartbeat before the contract query is
            // sent.
            TradeHelper.setDataHolder(new DataHolder(null).setString("21010",
                    "").setString("1205", "13").setString("1207", "")
                    .setString("1203", Storage.MONI_MOBILE_ACCOUNT[0])
                    .setString("1005", "")
                    .setString("1016", dh.getString(0, "1016"))
                    .setString("1030", Globe.userPassWord));
            TradeHelper.canHeart = true;

            this.sendQueryContract();
            Storage s = new Storage(this);
            String jsName = null;
            int count = 0;
            // Rows from 1 carry field 1326 as "id,count,key=label,...". For example,
            // "16019,2,a=X:,b=Y" gives keys [a,b] and headers [X,Y] with ASCII and full-width
            // colons removed. Rows whose count is negative or larger than the pairs present are
            // skipped.
            for (int i0 = 1; i0 < dh.getRowCount(); i0++) {
                jsName = dh.getString(i0, "1326");
                if (jsName == null)
                    continue;
                String[] pram = jsName.split(",");
                if (pram != null && pram.length > 1 && pram[0] != null && pram[1] != null) {
                    count = Integer.parseInt(pram[1]);
                    if (count < 0 || count > pram.length - 2)
                        continue;
                    String[] strs = new String[count];
                    String[] keys = new String[count];

                    for (int i = 0; i < count; i++) {
                        String[] sz = pram[i + 2].split("=");
                        // A pair without '=' keeps its whole text as key and gets an empty header.
                        strs[i] = sz.length > 1 ? sz[1] : "";
                        keys[i] = sz[0];
                        strs[i] = strs[i].replace(":", "");
                        strs[i] = strs[i].replace("：", "");
                    }

                    // Each known id stores its headers and keys in EntrustLogin and persists two
                    // Storage slots; unknown ids are parsed but dropped.
                    if (pram[0].equals("16061")) {
                        EntrustLogin.Headers16061 = strs;
                        EntrustLogin.fields16061 = keys;
                        s.save(45);
                        s.save(46);
                    } else if (pram[0].equals("16019")) {
                        EntrustLogin.Headers16019 = strs;
                        EntrustLogin.fields16019 = keys;
                        s.save(47);
                        s.save(48);
                    } else if (pram[0].equals("16003")) {
                        EntrustLogin.Headers16003 = strs;
                        EntrustLogin.fields16003 = keys;
                        s.save(49);
                        s.save(50);
                    } else if (pram[0].equals("16005")) {
                        EntrustLogin.Headers16005 = strs;
                        EntrustLogin.fields16005 = keys;
                        s.save(51);
                        s.save(52);
                    } else if (pram[0].equals("16007")) {
                        EntrustLogin.Headers16007 = strs;
                        EntrustLogin.fields16007 = keys;
                        s.save(53);
                        s.save(54);
                    } else if (pram[0].equals("16009")) {
                        EntrustLogin.Headers16009 = strs;
                        EntrustLogin.fields160009 = keys;
                        s.save(55);
                        s.save(56);

                    }

                }
            }
            s.close();

        }
        // Handshake reply to sendD: a flag, the server's 16 random bytes, a 16-byte check block
        // and a session int.
        if (response.getTradeRequestId() == 0) {
            tp = response.getTradePack();
            if (tp == null) {
                return;
            }
            TradePack data = tp[0];
            Log.d("test", " id=0 dh= ");

            DataBuffer buffer = new DataBuffer(tp[0].getData());
            boolean flag = buffer.getBoolean();
            byte[] encryptedRandom = buffer.get(16);
            byte[] encryptedMatchKey = buffer.get(16);

            int session = buffer.getInt();
            if (flag) {
                Log.d("test", "success");

                // The session key is MD5(server random, then account[1] bytes, then the local
                // random from sendD), so random must still hold the nonce of the last sendD call.
                byte[] sessionKeyBytes = Storage.MONI_MOBILE_ACCOUNT[1]
                        .getBytes();
                byte[] sessionKey = new byte[encryptedRandom.length
                        + sessionKeyBytes.length + random.length];
                System.arraycopy(encryptedRandom, 0, sessionKey, 0,
                        encryptedRandom.length);
                System.arraycopy(sessionKeyBytes, 0, sessionKey,
                        encryptedRandom.length, sessionKeyBytes.length);
                System.arraycopy(random, 0, sessionKey, encryptedRandom.length
                        + sessionKeyBytes.length, random.length);
                sessionKey = MD5.getMD5(sessionKey);

                byte[] temp = AES.decrypt(encryptedMatchKey, sessionKey);
                // If the decrypted check block does not match the server random, the stored
                // account is dropped and entrustConnect runs again, which then asks for a new
                // account through verifyUserId.
                if (!TradePack.match(encryptedRandom, temp)) {
                    Storage.MONI_MOBILE_ACCOUNT = null;
                    entrustConnect();
                    return;
                }
                Log.d("test", "验证通过");
                TradePack.setKey(sessionKey, session);
                Log.d("test", "验证成功");
                this.sendGuestVerify();
            } else {
                Toast toast = Toast.makeText(this, "　　验证失败。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // User verify reply: mobile must be assigned before transPassword, because that method
        // builds its XOR key from this field. The decoded account is saved as [mobile, password,
        // name] and the handshake follows.
        if (response.getTradeRequestId() == 1000) {
            tp = response.getTradePack();
            if (tp == null) {
                return;
            }
            DataHolder dh = DataHolder.getFrom(tp[0].getData());
            Log.d("test", "id=" + response.getTradeRequestId());

            if (dh.isOK()) {
                mobile = dh.getString("2002");
                password = dh.getString("2007");
                password = transPassword(password.trim());
                Storage s = new Storage(this);
                Storage.MONI_MOBILE_ACCOUNT = new String[] { mobile, password,
                        moniEntruestName };
                s.save(44);
                s.close();
                sendD();
            } else {
                TradeHelper.setDataHolder(null);
                Toast.makeText(this, dh.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (response.getTradeRequestId() == 3) {
            tp = response.getTradePack();
            if (tp == null) {
                return;
            }
            DataHolder dh = DataHolder.getFrom(tp[0].getData());
            Log.d("test", "id=" + response.getTradeRequestId() + "\n "
                    + dh.toString());
            if (dh.isOK()) {
                String jsName = null;
                int count = 0;
                int count0 = dh.getRowCount();
                Storage s = new Storage(this);
                for (int i = 0; i < count0; i++) {
                    jsName = dh.getString(i, "1326");
                    // This local index shadows the progress field, so the assignments in this loop
                    // never move the progress bar.
                    int index = jsName.indexOf(",");
                    String jsNameNo = jsName.substring(0, index);
                    jsName = jsName.substring(index + 1);
                    int index2 = jsName.indexOf(",");
                    count = Integer.parseInt(jsName.substring(0, index2));
                    if (count < 0)
                        continue;
                    jsName = jsName.substring(index2 + 1);
                    String[] strs = new String[count];
                    String[] keys = new String[count];
                    for (int i0 = 0; i0 < count; i0++) {
                        // Pairs look like "key=label:". For example, "a=X:,b=Y:" yields a/X, then
                        // b/Y. The loop stops early when '=' is missing or ':' does not follow it,
                        // and the remaining slots stay "".
                        index = jsName.indexOf("=");
                        int index1 = jsName.indexOf(":");
                        index2 = jsName.indexOf(",");
                        strs[i0] = "";
                        keys[i0] = "";
                        if (index < 0 || index1 <= index)
                            break;
                        String key = jsName.substring(0, index);
                        strs[i0] = jsName.substring(index + 1, index1);
                        keys[i0] = key;
                        jsName = jsName.substring(index2 + 1);
                    }

                    if (jsNameNo.equals("16061")) {
                        EntrustLogin.Headers16061 = strs;
                        EntrustLogin.fields16061 = keys;
                        s.save(45);
                        s.save(46);
                    } else if (jsNameNo.equals("16019")) {
                        EntrustLogin.Headers16019 = strs;
                        EntrustLogin.fields16019 = keys;
                        s.save(47);
                        s.save(48);
                    } else if (jsNameNo.equals("16003")) {
                        EntrustLogin.Headers16003 = strs;
                        EntrustLogin.fields16003 = keys;
                        s.save(49);
                        s.save(50);
                    } else if (jsNameNo.equals("16005")) {
                        EntrustLogin.Headers16005 = strs;
                        EntrustLogin.fields16005 = keys;
                        s.save(51);
                        s.save(52);
                    } else if (jsNameNo.equals("16007")) {
                        EntrustLogin.Headers16007 = strs;
                        EntrustLogin.fields16007 = keys;
                        s.save(53);
                        s.save(54);
                    } else if (jsNameNo.equals("16009")) {
                        EntrustLogin.Headers16009 = strs;
                        EntrustLogin.fields160009 = keys;
                        s.save(55);
                        s.save(56);

                    }
                }
                s.close();

                this.sendQueryContract();

            } else {
                return;
            }
        }

        // Entrust address list. A zero result or a non-positive count shows a message and ends the
        // progress at 92; otherwise the entries are read in order and entrustConnect starts the
        // trade handshake.
        byte[] data = response.getData(1003);
        if (data != null) {
            StructResponse sr = new StructResponse(data);
            short result = (short) sr.readShort();
            if (result == 0) {
                Toast toast = Toast.makeText(this, "没有取到委托地址。",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                index = 92;
                return;
            }
            int gt = sr.readShort();
            if (gt <= 0) {
                Toast toast = Toast.makeText(this, "没有取到委托地址。",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                index = 92;
                return;
            }
            String[] snames = new String[gt]; // 名称
            String[] sreadName = new String[gt];
            for (int m = 0; m < gt; m++) {
                String name = sr.readString();
                snames[m] = name;
                sreadName[m] = name;
                // Each entry overwrites the shared name, so the last entry's name is kept.
                moniEntruestName = name;
                int ztjhm = sr.readByte();
                int mark_Count = sr.readShort();
                if (mark_Count < 0)
                    mark_Count = 0;
                int[] iUpMarket = new int[mark_Count];
                int[] iDownMarket = new int[mark_Count];
                for (int cm = 0; cm < mark_Count; cm++) {
                    iUpMarket[cm] = sr.readByte();
                    iDownMarket[cm] = sr.readByte();

                }
                int ip_Count = sr.readShort();
                if (ip_Count < 0)
                    ip_Count = 0;
                String[] wtdz_IP = new String[ip_Count];
                short[] port = new short[ip_Count];
                int[] ipUsed = new int[ip_Count];
                int[] is2 = new int[ip_Count];
                String[] iipIp = new String[ip_Count];
                String[] tcpip = new String[ip_Count];
                String[] tipIp = new String[ip_Count];
                for (int i1 = 0; i1 < ip_Count; i1++) {
                    wtdz_IP[i1] = sr.readString();
                    port[i1] = (short) sr.readShort();
                    ipUsed[i1] = (byte) sr.readByte();
                    is2[i1] = (byte) sr.readByte();
                    iipIp[i1] = wtdz_IP[i1] + ":" + port[i1];
                    if (1 == is2[i1]) {
                        tcpip[i1] = wtdz_IP[i1] + ":" + port[i1];
                    }
                    if (2 == is2[i1]) {
                        tipIp[i1] = wtdz_IP[i1] + ":" + port[i1];
                    }
                }
                // A random address of this entry is chosen; an entry without addresses leaves the
                // previous choice in place, so later entries win.
                if (ip_Count > 0) {
                    Random r = new Random(System.currentTimeMillis());
                    int randIndex = r.nextInt(ip_Count);
                    Log.d("test", "randIndex " + randIndex);
                    moniEntruestIpPort = iipIp[randIndex];
                }
                for (int i = 0; i < iipIp.length; i++)
                    Log.d("test", "moniEntruestIpPort i=" + i + " "
                            + iipIp[i]);
            }
            entrustConnect();
        }

        // Login reply: mode 0 ends the progress at once; any other mode carries a struct header of
        // id, length and check value.
        byte[] b = response.getData(2972);
        if (b != null) {
            StructResponse sr = new StructResponse(b);
            int mode = sr.readByte();
            if (mode == 0) {
                index = 92;
            } else {
                int structId = sr.readShort();
                int length = sr.readShort();
                int crc = sr.readShort();
                // Struct 125, the anonymous login: a non-zero key and the following string go to
                // the encryptor as exponent and key text.
                if (structId == 125) {
                    int key = sr.readInt();
                    if (key != 0) {
                        String exponent = sr.readString();
                        mStkEncoder.setPublicKey(exponent, String.valueOf(key));
                    }
                    index = 92;
                } else if (structId == 130) {
                    // Struct 130, the named login: logon flag 0 stores the credentials, and the
                    // permission word is saved. Bit 18 (value 0x40000) set starts the entrust
                    // address request; unset closes the screen.
                    if (mode == 2) {
                        rms.put("GPRS_CHOICE", Network.sGprsChoice);
                        rms.close();

                        int logon_flag = sr.readByte();
                        if (logon_flag == 0) {
                            Globe.setLoginState(true);
                            rms.put("USER_NAME", Globe.userName);
                            rms.close();
                            rms.put("USER_PASSWORD", Globe.userPassWord);
                            rms.close();
                        }
                        Globe.limits = sr.readLong(); // 读权限
                        Log.i("test", "Globe.limits=" + Globe.limits);
                        rms.put("LIMITS", Globe.limits);
                        rms.close();
                        if ((int) ((Globe.limits >>> 18) & 1) == 1) {
                            sendList();

                        } else {
                            // 如果不让登录。登录结束。
                            finish();
                        }
                        Globe.limitsTime = sr.readInts();
                        String message = sr.readString();
                        // Writing 0 here lets the next init reuse the saved server address.
                        rms.put("CONNCET_SUCCESS", 0);
                        rms.close();

                    }
                } else if (structId == 108) {
                    if (mode == 2) {
                        Globe.sDzhScore = sr.readInt();
                        Globe.sDzhGrade = sr.readInt();
                    }
                } else {
                    index = 92;
                }
            }
        }

        // Init reply: server list, notice text, version, download address and update flag, then
        // optional extra bytes. If any of those extra bytes fail to read, only the minute screen
        // warning flag is set, to true.
        byte[] b1 = response.getData(1000);
        if (b1 != null) {
            StructResponse sr = new StructResponse(b1);
            String[] init_IP = sr.readStrings();
            Log.i("YUNCUNCU", "----------------" + init_IP[0]);
            Functions.Log("test", "init_data " + init_IP[0]);

            String[] dip = sr.readStrings();

            String ndl = sr.readString(); // 公告信息
            Globe.bulletinWords = Functions.formatSpecString(ndl);
            Functions.Log("公告信息 = " + ndl);

            String s = sr.readString();// 新版本号
            String vn = s.trim();
            Functions.Log("新版本号 = " + s);
            String sd = sr.readString();// 下载地址
            Globe.updateUrl = sd.trim();
            Functions.Log("下载地址 = " + sd);
            update = sr.readByte();
            try {
                sr.readByte();
                int isBelowAlert = sr.readByte();
                sr.readByte();
                int bhCount = sr.readShort();
                if (update == 1) {
                    Globe.sUpdateWords = Functions.formatSpecString(sr
                            .readString());
                    // A stored version is replaced and the update tip reset only when the version
                    // string differs, so repeated replies with the same version keep the user's
                    // tip choice.
                    if (Globe.sNewVersion == null) {
                        Globe.sNewVersion = vn;
                        Globe.sIsNeedTipUpdate = 0;
                        rms.put("NEWVERSION", vn);
                        rms.close();
                    } else if (!Globe.sNewVersion.equals(vn)) {
                        Globe.sNewVersion = vn;
                        Globe.sIsNeedTipUpdate = 0;
                        rms.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
                        rms.close();
                        rms.put("NEWVERSION", Globe.sNewVersion);
                        rms.close();
                    }
                } else if (Globe.sNewVersion == null) {
                    Globe.sNewVersion = vn;
                }

                if (isBelowAlert == 0)
                    Globe.isShownWarnInMin = true;
                else
                    Globe.isShownWarnInMin = false;
            } catch (Exception e) {
                Globe.isShownWarnInMin = true;
            }

            // The first server in the list becomes the quote server when sendMode is 0, and it is
            // saved as SERIP so the next start can reuse it.
            String wtdz_IP = init_IP[0];
            String[] strs = Functions.getAdsPort(wtdz_IP);
            String wtdz_IP2 = strs[0];
            int wtdz_Port = Integer.parseInt(strs[1]);

            if (sendMode == 0)
            {
                Network.sSerHangIP = wtdz_IP;
                Network.sSerHangIP2 = wtdz_IP2;
                Network.sSerHangPort = wtdz_Port;
            }

            rms.put("SERIP", wtdz_IP);
            rms.close();

            // randomString ends generated ids with "R"; the marker is removed before the id is
            // saved.
            if (Globe.systemId.endsWith("R"))
                Globe.systemId = Globe.systemId.substring(0,
                        Globe.systemId.length() - 1);
            rms.put("SYSTEM_ID", Globe.systemId);
            rms.close();

            if (Globe.deviceId != null) {
                rms.put("DEVICE_ID", Globe.deviceId);
                rms.close();
            }

            Globe.httpKey = 0L;
            Globe.httpKeyValidateTime = 0L;

            // index 62 releases the STATE_LOGIN stall at 60, so sendPhone runs three ticks later
            // at 65.
            if (sendMode == 0) {
                BaseThread.getInstance().getNetWork().allCleanUp();
                index = 62;
                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                }
            }
        }

        // Text list: each item brings a 1-based slot number, so byte 1 fills slot 0; out-of-range
        // slots are skipped and stay null.
        b1 = response.getData(2947);
        if (b1 != null) {
            StructResponse sr = new StructResponse(b1);
            int gt = sr.readShort();
            Globe.TEXTVIEW_DATA = new String[gt];
            for (int i = 0; i < gt; i++) {
                int index = sr.readByte() - 1;
                String text = sr.readString();
                if (index >= Globe.TEXTVIEW_DATA.length || index < 0) {
                    continue;
                }
                Globe.TEXTVIEW_DATA[index] = Functions.formatSpecString(text);
            }
        }
        // Stock pond groups: the array is sized by the full count, but at most three groups are
        // read, and the pond is shown only when there are at least three.
        b1 = response.getData(2949);
        if (b1 != null) {
            if (b1.length == 0) {
                Globe.canShowStockPond = false;
            }
            StructResponse sr = new StructResponse(b1);

            int menuIndex = 5;
            int gt = sr.readShort();
            if (gt < 0) {
                gt = 0;
            }

            int[] menuIndexs = new int[5];
            Globe.a_stockPond_f = new StockPondElement[gt];
            if (gt >= 3) {
                gt = 3;
                Globe.canShowStockPond = true;

            } else {
                Globe.canShowStockPond = false;
            }
            int menuIndex2 = menuIndex;
            for (int i1 = 0; i1 < gt; i1++) {
                String name0 = sr.readString();
                String name = sr.readString();
                int ppType = sr.readShort();
                Globe.a_stockPond_f[i1] = new StockPondElement(name0, name,
                        ppType, -1);

                // ppType 1 to 4 maps to main menu entries 2 to 5; for example, types 1, 3, 2 give
                // the row {2, 4, 3, 0, 1} appended below.
                if (ppType == 1) {
                    menuIndexs[i1] = 2;
                } else if (ppType == 2) {
                    menuIndexs[i1] = 3;
                } else if (ppType == 3) {
                    menuIndexs[i1] = 4;
                } else if (ppType == 4) {
                    menuIndexs[i1] = 5;
                }

                int gt1 = sr.readShort();
                String[] ssons = null;
                if (gt1 > 0) {
                    // menuIndex2 starts at 5 and only advances for groups that have children, so
                    // each child list lands in the next free submenu position after the menuInit
                    // ones.
                    Globe.a_stockPond_f[i1].setStockPondSon(gt1, menuIndex2);
                    ssons = new String[gt1];
                }
                for (int j1 = 0; j1 < gt1; j1++) {
                    String name1 = sr.readString();
                    String code1 = sr.readString();
                    int ppType1 = sr.readShort();
                    int limitType = sr.readByte();
                    int stockType = sr.readInt();
                    ssons[j1] = code1;
                    Globe.a_stockPond_f[i1].sonElement[j1] = new StockPondElement(
                            name1, code1, ppType1, limitType);
                }

                if (gt1 > 0) {
                    // Appends when the submenu vector is not long enough yet, and replaces the
                    // entry on repeated replies.
                    if (Globe.SubMenuName.size() <= menuIndex2) {
                        Globe.SubMenuName.add(ssons);
                    } else {
                        Globe.SubMenuName.set(menuIndex2, ssons);
                    }
                    menuIndex2++;
                }
            }

            if (gt == 3) {
                menuIndexs[3] = 0;

                menuIndexs[4] = 1;

                Globe.MainMenuIndex.add(menuIndexs);
            }
        }

        // Page reply: the page text is rendered by Browser, and its text and title become the
        // bulletin shown at the end of progress.
        b1 = response.getData(2954);
        if (b1 != null) {
            String ndl = null;
            StructResponse sr = new StructResponse(b1);
            int style = sr.readShort();
            byte[] pageData = sr.readString().getBytes();
            Browser wml = new Browser(this);
            wml.executeData_3(pageData);
            ndl = wml.getWapRenderSB();
            title = wml.getWapRenderUITitle();
            Globe.bulletinWords = ndl;
        }
        // Restarts the 10 second timeout after every reply.
        time = System.currentTimeMillis();

    }

    /**
     * Builds "model+release", cut to 20 characters, then sizes rectangles; RectangleInit needs the
     * metrics from windowInit, so that must run first.
     */
    public void systemInit() {
        String phoneType = Build.MODEL;
        String systemVision = Build.VERSION.RELEASE;

        Globe.phoneType = phoneType + "+" + systemVision;
        Functions.Log("DZH>>>>>>>>>" + Globe.phoneType);
        if (Globe.phoneType.length() > 20) {
            Globe.phoneType = Globe.phoneType.substring(0, 20);
        }
        RectangleInit();
        BitmapInit();

        Globe.sTenHundred = this.getString(R.string.tenthousand);
        Globe.sHundredMillion = this.getString(R.string.hundredmillion);
        Globe.sUserActionStructs.clear();

    }

    @Override
    public void windowInit() {
        getWindow().findViewById(android.R.id.content);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int top = rect.top;
        // The content view's top is used as the top offset when non-zero; otherwise the visible
        // frame top is used, and the title bar height is taken as zero.
        Globe.beginY = getWindow().findViewById(android.R.id.content).getTop();

        if (Globe.beginY == 0) {
            Globe.beginY = top;
            Globe.titlebarH = 0;
        } else
            Globe.titlebarH = Globe.beginY - top;
        // 判断是否是系统在底部有软键盘（meizu).也就是flyme系统
        if (Build.VERSION.INCREMENTAL.contains("Flyme")) {
            Globe.systemBottomH = ((WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight() - rect.bottom;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Globe.fullScreenWidth = dm.widthPixels;
        Globe.fullScreenHeight = dm.heightPixels - Globe.beginY
                - Globe.systemBottomH;

        // 0 竖屏, 1 横屏
        if (Globe.fullScreenHeight >= Globe.fullScreenWidth) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        // 标准比例1.
        Globe.scale_w = 1.0f;
        Globe.scale_h = 1.0f;
        Globe.scal = getResources().getDisplayMetrics().density;
        // Sizes scale from a 320x480 base. For example, portrait 480x800 with beginY 40 gives arg0
        // = 150, arg1 = 166, scale_w 1.5 and gameFontHeight 30, so TextOffY is 4.
        if (orientation == 0) {
            Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
            Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;

            Globe.arg2 = Globe.arg1;

            Globe.scale_w = Globe.fullScreenWidth / 320f;
            Globe.scale_h = (Globe.fullScreenHeight + Globe.beginY) / 480f;

            Globe.scale_h2 = Globe.scale_h;
            Globe.scale_icon = 1.0f;

            Globe.gameFontHeight = Globe.arg0 * 20 / 100;
            Globe.gameFontHeight16 = Globe.arg0 * 16 / 100;
            Globe.gameFontHeight14 = Globe.arg0 * 12 / 100;
            Globe.subMenuFontWidth = Globe.arg0 * 12 / 100;
            Globe.titleFontWidth = Globe.arg0 * 18 / 100;
            // 股票分组属性
            Globe.stockPondFontBig = Globe.arg0 * 24 / 100;
            Globe.stockPondFontNormal = Globe.arg0 * 15 / 100;
            Globe.stockPondFontSmall = Globe.arg0 * 15 / 100;
            Globe.stockPondFontMini = Globe.arg0 * 10 / 100;

            Globe.gameFontHuge = Globe.arg0 * 54 / 100;

            if (Globe.gameFontHeight < 16) {
                BaseFuction.TextOffY = 2;
            } else {
                BaseFuction.TextOffY = 4;
            }
        } else {
            // In landscape, fonts scale from arg2, which measures height against 320;
            // gameFontHeight14 is not set here and keeps any earlier value.
            Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
            Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
            Globe.arg2 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 320;

            Globe.scale_w = Globe.fullScreenWidth / 320f;
            Globe.scale_h = (Globe.fullScreenHeight + Globe.beginY) / 480f;

            Globe.scale_h2 = (Globe.fullScreenHeight + Globe.beginY) / 320f;
            Globe.scale_icon = 1.0f;

            Globe.gameFontHeight = Globe.arg2 * 20 / 100;
            Globe.gameFontHeight16 = Globe.arg2 * 16 / 100;
            Globe.subMenuFontWidth = Globe.arg2 * 13 / 100;
            Globe.titleFontWidth = Globe.arg2 * 18 / 100;
            // 股票分组属性
            Globe.stockPondFontBig = Globe.arg2 * 24 / 100;
            Globe.stockPondFontNormal = Globe.arg2 * 18 / 100;
            Globe.stockPondFontSmall = Globe.arg2 * 15 / 100;
            Globe.stockPondFontMini = Globe.arg2 * 10 / 100;

            Globe.gameFontHuge = Globe.arg2 * 54 / 100;
            if (Globe.gameFontHeight < 16) {
                BaseFuction.TextOffY = 2;
            } else {
                BaseFuction.TextOffY = 4;
            }
        }

        // 底部按钮高度
        Globe.BottomButton_H = (int) (42 * Globe.scal);

        Globe.Title_H = (int) (40 * Globe.scal);

        // 按钮区基线
        Globe.MK_Height = Globe.arg2 * 48 / 100;
        // 表格
        Globe.TableCell_H = Globe.stockPondFontSmall * 2 + 10;
        Globe.TableHead_H = Globe.TableCell_H * 80 / 100;

        // popUpWin用
        Globe.popUpWin_Height = 79;

        // Runs only after all metrics above are set, because the control sizes itself from them.
        initCtrl.init();

    }

    /**
     * Dialog 5001 offers network settings or quitting the app; other ids go to the base class.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Functions.Log(this.toString(), "onCreateDialog");
        Dialog dialog = null;
        switch (id) {
            case 5001:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.wlztts)
                        .setMessage(R.string.wlztsummery)
                        .setPositiveButton(R.string.szwl,
                                new OpenSettingsListener(this))
                        .setNegativeButton(R.string.quit,
                                new ExitAppListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Runs on each timer tick: either the timeout fires or index advances for the current state,
     * and the bar always shows the result.
     */
    @Override
    public void update() {
        initCtrl.postInvalidate();
        // No reply or progress for 10 seconds: the progress jumps to 92, and the connection is
        // marked failed, so the next start picks a server again without the saved SER_DIP.
        if (Globe.newTime - time >= 10000L && !isFinished && !isPause
                && time != 0) {// 如果定时器的时间达到10秒钟并且还在当前界面，初始化界面还存在。

            time = Globe.newTime;
            index = 92;
            time = System.currentTimeMillis();

            entrustSended = true;
            entrustReceived = false;

            // 记录标志位
            rms.put("CONNCET_SUCCESS", 1);
            rms.put("CONN_FLAG", 0);
            rms.close();
        } else {
            if (time == 0) {
                time = System.currentTimeMillis();
            }
            if (state == STATE_PAGE) {
                // index pauses at 85 to 90 until a reply sets it to 92, then climbs to maxIndex.
                if (index < 85 || index > 90) {
                    index++;
                }
                index = index >= maxIndex ? maxIndex : index;

                if (index == 11) {
                }
                if (index == 95) {
                    maxIndex = 96;
                }

                // Alert launches go to the minute screen and message launches to the message
                // screen; other launches show the bulletin only when the first warning flag is
                // still 0.
                if (index == maxIndex && !hasChange && !isPause) {
                    hasChange = true;
                    time = Globe.newTime;
                    if (isNotification) {// 股票报警跳转逻辑

                        Bundle bd = new Bundle();
                        bd.putString("code", stockCode);
                        bd.putString("name", stockName);
                        bd.putBoolean("isWarn", true);

                        changeTo(SilverMinuteScreen.class, bd);
                        destroyApp();
                        return;
                    }

                    if (isMineNotification) {// 我的消息

                        Bundle bd = new Bundle();
                        bd.putInt("type", 2);
                        changeTo(MessageWarnScreen.class, bd);
                        destroyApp();
                        return;
                    }

                    if (isMineStockNotification) {

                        Bundle bd = new Bundle();
                        bd.putInt("type", 2);
                        changeTo(MessageWarnScreen.class, bd);
                    } else {

                        if (Globe.hasShownFirstWarn == 0) {
                            String result = null;
                            if(silverFxts == null){
                                result = httpGet("http://news.example/wap/news/intro/silver/fxts.json");
                            }

                            if (result == null) {
                                destroyApp();
                                return;
                            }
                            // The ternary binds looser than '&', so the test means "both braces
                            // exist"; without them, the bulletin already held is shown as it is.
                            int start = result.indexOf("{");
                            int end = result.lastIndexOf("}");

                            boolean bl = start == -1 ? false : true;

                            // 没有JSON内容时直接显示已有公告
                            if (!(end == -1 ? false : true & bl)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("screenId", 10);
                                bundle.putString("title", title);
                                changeTo(BulletScreen.class, bundle);
                                destroyApp();
                                return;
                            }

                            // The text between the first '{' and last '}' is parsed, and
                            // data.content becomes the bulletin; if parsing fails, the trimmed
                            // text itself is shown.
                            result = result.substring(
                                    result.indexOf("{"),
                                    result.lastIndexOf("}") == -1 ? result
                                            .indexOf("}") + 1 : result
                                            .lastIndexOf("}") + 1);
                            try {
                                JSONObject obj = new JSONObject(result);
                                obj = obj.getJSONObject("data");
                                result = obj.getString("content");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Globe.bulletinWords = result;
                            Bundle bundle = new Bundle();
                            bundle.putInt("screenId", 10);
                            bundle.putString("title", title);
                            changeTo(BulletScreen.class, bundle);
                            destroyApp();
                            return;
                        } else {
                            // When the first warning was already shown, this screen just closes
                            // without starting another here.
                            rms.close();
                            finish();
                        }
                    }
                }
            }
            if (state == STATE_LOGIN) {
                // index pauses at 60 until the init reply sets 62, so sendPhone at 65 never runs
                // before the server is known.
                if (index < 60 || index > 60) {
                    index++;
                }
                index = index >= 95 ? 95 : index;

                // With nothing to send, index jumps to 95 and login starts on the next branch.
                if (index == 65) {
                    sendPhone();
                    if (phoneSign == 0) {
                        index = 95;
                    }
                } else if (index == 95) {
                    time = Globe.newTime;
                    state = STATE_PAGE;
                    index = 0;
                    sendLogin();

                }
                if (index == 1) {
                }
            }
            if (state == STATE_INIT) {
                // getFromAssets runs only when no company id was stored, so the id is read once
                // and then kept.
                if (index == 90) {
                    time = Globe.newTime;

                    if (Globe.sCompanyId == 0)
                        getFromAssets();

                    if (sendMode == 0) {
                        state = STATE_LOGIN;
                        index = 0;
                        sendInit();
                    } else {
                        state = STATE_PAGE;
                        index = 0;
                        sendLogin();
                    }
                }
                // This also runs right after the switch to another state, so the new state begins
                // at index 10, not 0.
                index = index + 10;
            }
            initCtrl.setProgress(index);
        }
    }

    /**
     * Math.abs of the remainder keeps the result in range: for example, nextInt -7 with three
     * servers gives -1, so index 1.
     */
    public String getServerIp(){
        Random r = new Random();
        Functions.Log("search new ip");
        int randIndex = Math.abs(r.nextInt() % NetConstants.HTTP_SERVER.length);
        return NetConstants.HTTP_SERVER[randIndex];
    }

    private Drawable drawable_ad;
    private int index;

    /**
     * Sends the init request on its own with version, machine id, platform and VIP byte, creating
     * machine and device ids first if none are stored.
     */
    public void sendInit() {
        if (Network.sGprsChoice == 0) {
            Network.sGprsChoice = 1;
        }
        Functions.Log("test", "sendInit");
        StructRequest sr = new StructRequest(1000);
        sr.writeString(Globe.version); // 程序版本号
        if (Globe.systemId == null || Globe.systemId.length() == 0) {
            Globe.systemId = this.randomString(tm);
        }
        if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
            Globe.deviceId = getDeviceId_2();

        }
        sr.writeString(Globe.systemId); //机器ID
        sr.writeString(Globe.platform); // 平台
        sr.writeByte(Globe.isVIP);
        Request request1 = new Request(sr, 100);
        sendRequest(request1, false);
    }

    /**
     * Company id plus the IMEI padded with '0' until the text is 19 long, or 16 random digits,
     * then "R". For example, company 0 and a 15-digit IMEI give 16 characters, so three zeros are
     * added before "R".
     */
    public static String randomString(TelephonyManager tm) {
        Random rd = new Random();
        StringBuffer sb = new StringBuffer();
        sb.append(Globe.sCompanyId);
        if (tm != null) {
            String imei = tm.getDeviceId();// IMEI
            if (imei != null && imei.length() > 0) {
                sb.append(imei);
                while (sb.length() < 19) {
                    sb.append("0");
                }
            } else {
                for (int i = 0; i < 16; i++) {
                    sb.append(Math.abs(rd.nextInt()) % 10);
                }
            }
        } else {
            for (int i = 0; i < 16; i++) {
                sb.append(Math.abs(rd.nextInt()) % 10);
            }
        }
        sb.append("R");
        return sb.toString();
    }

    /**
     * Falls back from IMEI to the Wi-Fi MAC address, then to the machine id.
     */
    private String getDeviceId_2() {
        String deviceId = null;
        WifiManager wifi;

        TelephonyManager tempTM = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);// 取得相关系统服务
        if (tempTM != null)
            deviceId = tempTM.getDeviceId();// IMEI
        if (deviceId == null) {
            wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            deviceId = info.getMacAddress();
        }

        if (deviceId == null) {
            deviceId = Globe.systemId;
        }
        return deviceId;
    }

    /**
     * Batch sizes: init (only when sendMode is 1), login, 2947, 2949 and 3000, plus 2954 while the
     * first warning is unshown, so 4 to 6 parts. The local index only tracks the slot being
     * written.
     */
    public void sendLogin() {
        int n = 0;
        if (sendMode == 1)
            n = 5;
        else
            n = 4;
        if (Globe.hasShownFirstWarn == 0)
            n++;
        StructRequest[] srs = new StructRequest[n];
        int index = 0;
        n = 0;
        if (sendMode == 1) {
            srs[n++] = new StructRequest(1000);
            srs[0].writeString(Globe.version); // 程序版本号
            if (Globe.systemId == null || Globe.systemId.length() == 0) {
                Globe.systemId = this.randomString(tm);
            }
            if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
                Globe.deviceId = getDeviceId_2();

            }
            srs[0].writeString(Globe.systemId); //机器ID
            srs[0].writeString(Globe.platform); // 平台
            srs[0].writeByte(Globe.isVIP == 1 ? 1 : 0);
            index++;
        }
        mStkEncoder = new StockEncryptor(InitScreen.this);// 初始化加密对象
        // 在线用户验证请求
        if (Globe.userName.length() == 0) {
            // Without a user name, struct 125 with 0 is sent; its reply may carry the public key
            // for the encryptor.
            StructRequest bs = new StructRequest(125);
            bs.writeInt(0);
            byte[] b = new UserActionDataFormat(bs).getContent();
            srs[index] = new StructRequest(2972);
            srs[index].writeByte(2);
            srs[index].writeByteArray(b);
        } else {
            srs[index] = new StructRequest(2972);
            srs[index].writeByte(2);
            StructRequest bs = new StructRequest(130);
            if (Globe.userName.length() == 0)
                bs.writeString("");
            else
                bs.writeString(Globe.userName);
            String pwd = "";
            if (Globe.userPassWord.length() == 0) {
                pwd = "";
            } else {
                pwd = Globe.userPassWord;
            }
            // The password is sent only in encrypted form, with an empty password encrypted as
            // well.
            byte[] passwordBytes = mStkEncoder.encrypt(pwd.getBytes());
            bs.writeByteArray(passwordBytes, 0);
            bs.writeByte(0);
            bs.writeString("");
            byte[] b = new UserActionDataFormat(bs).getContent();
            srs[index].writeByteArray(b);
        }
        index++;

        srs[index++] = new StructRequest(2947);
        srs[index++] = new StructRequest(2949);
        srs[index] = new StructRequest(3000);
        srs[index].writeByte(0);

        StructRequest bs = new StructRequest(104);
        bs.writeInt(0);
        if (Globe.userName.length() == 0)
            bs.writeString("");
        else
            bs.writeString(Globe.userName);

        // A phone number shorter than 11 characters is sent as an empty string.
        if (Globe.phoneNumber.length() < 11)
            bs.writeString("");
        else
            bs.writeString(Globe.phoneNumber);
        String id = Globe.systemId;
        if (Globe.systemId.endsWith("R"))
            id = Globe.systemId.substring(0, Globe.systemId.length() - 1);
        // A trailing "A" or "R" is removed from the id: "123A" and "123R" both send "123".
        bs.writeString(Globe.systemId.endsWith("A") ? Globe.systemId.substring(
                0, Globe.systemId.length() - 1) : id); // 机器ID或用户ID
        bs.writeString(Globe.platform); // 平台
        bs.writeString(Globe.phoneType); // 手机类型
        bs.writeString(Globe.version);
        // Network type: 1 for proxy choice 2, 2 for Wi-Fi, 0 for all others.
        int type = 0;
        if (Network.sGprsChoice == 2) {
            type = 1;
        } else if (Network.sGprsChoice == 4) {
            type = 2;// WIFI
        }
        bs.writeInt(type);
        bs.writeString(Globe.deviceId); // 设备ID

        byte[] b = new UserActionDataFormat(bs).getContent();
        srs[index++].writeByteArray(b);

        if (Globe.hasShownFirstWarn == 0) {
            srs[index] = new StructRequest(2954);
            srs[index].writeShort(0);
            srs[index].writeShort(0);
        }
        Request rs = new Request(srs, 100);
        sendRequest(rs, false);
    }

    /**
     * Sends a number only when no user id is stored (shorter than 2): an 11-character line number
     * first, otherwise a 33-character random id.
     */
    public void sendPhone() {
        phoneSign = 0;
        String number = "";
        if (Globe.userId.length() < 2) {
            if (this.phoneNumber_TM.length() == 11) {
                phoneSign = 1;
                number = this.phoneNumber_TM;
            } else if (Globe.userRanId.length() == 33) {
                phoneSign = 2;
                number = Globe.userRanId;
            }
        }
        if (phoneSign == 1 || phoneSign == 2) {
            StructRequest sr = new StructRequest(2948);
            sr.writeByte(phoneSign);
            sr.writeString(number);
            Request request = new Request(sr, 100);
            sendRequest(request, false);
        }
    }

    /**
     * Only the first exception is handled: offsets are reset, and the connection is marked failed
     * so the next init ignores the saved address; onStart then restarts init.
     */
    @Override
    public void httpException(Exception ex) {
        Functions.Log("test", "init_httpException " + ex.getMessage());
        ex.printStackTrace();
        if (!hasException) {
            hasException = true;
            Globe.beginY = 0;
            Globe.titlebarH = 0;
            mConnectSuccess = 1;

            if (rms == null) {
                rms = RmsAdapter.get();
            }

            rms.put("CONNCET_SUCCESS", this.mConnectSuccess);
            rms.close();
        }
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 将二进制数据转换成Bitmap
     */
    private Bitmap Bytes2Bimap(byte[] b) {
        // decodeByteArray also returns null when the bytes are not an image.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 将Bitmap转换成二进制BLOB
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    String silverFxts = null;

    /**
     * Fetches a URL with 3 second connect and read timeouts and decodes the body as UTF-8; returns
     * null after an I/O error.
     */
    public static String httpGet(String strUrl) {
        URL url = null;
        byte[] temp = null;
        String result = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setDoInput(true);
            conn.connect();
            System.out.println("conn:" + conn);
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int b;
            b = is.read();
            while (b != -1) {
                bos.write(b);
                b = is.read();
            }
            is.close();
            conn.disconnect();
            temp = bos.toByteArray();
            result = new String(bos.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            Functions.Log("test", "httpGet Exception " + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Every service started from this screen first marks WarningService as activity-started.
     */
    @Override
    public ComponentName startService(Intent service) {
        WarningService.isActivity = true;
        return super.startService(service);
    }

    /**
     * 从assets下的compId.txt读取公司Id并保存
     */
    public void getFromAssets() {
        String result = "";
        try {
            // Reads the whole asset by its available() size; a missing file leaves "" and company
            // id 0.
            InputStream in = getResources().getAssets()
                    .open("compId.txt");
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer,
                    "UTF-8");
            in.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (!"".equals(result)) {
            Globe.sCompanyId = Integer.parseInt(result);
            if (rms != null) {
                rms = RmsAdapter.get();
            }
            rms.put("COMPANY_ID", Globe.sCompanyId);
            rms.close();
        } else {
            Globe.sCompanyId = 0;
        }
    }

    /**
     * Address saved under SER_DIP; init uses it only when CONN_FLAG is 1.
     */
    private String mConsumeIp;

    /**
     * Loads stored settings into Globe; many stored zeros or nulls count as "unset" and are
     * replaced by defaults, for example firstView 318, rank and K-line times 15 and minute time 5.
     */
    private void readRMS() {
        Globe.MainAdvForceClose = false; // 主界面广告强制关闭
        Globe.NewsListForceClose = false;
        Globe.NewsDetailForceClose = false;
        Globe.Advmap = new HashMap<>();
        Globe.popVos = new ArrayList<>();
        Globe.isShownKlineTip = true;
        Globe.isShownMinTip = true;
        Globe.sIsNeedTipUpdate = rms.getInt("NEEDTIPUPDATE");
        rms.close();

        AdsUtil.localAdvImageName = rms.getString("local_adv_img_name");
        rms.close();
        if (AdsUtil.localAdvImageName == null) {
            AdsUtil.localAdvImageName = "";
        }

        Globe.sMessWarnId = rms.getInt("LastWarnId");
        rms.close();
        Globe.sMineStockWarnId = rms.getInt("LastMineStockWarnId");
        rms.close();
        Globe.sPublicWarnId = rms.getInt("LastPublicWarnId");
        rms.close();

        Globe.sNewVersion = rms.getString("NEWVERSION");
        rms.close();

        Globe.isTableStretch = rms.getInt("TABLE_STRETCH");
        rms.close();

        Globe.systemId = rms.getString("SYSTEM_ID");
        rms.close();

        Globe.deviceId = rms.getString("DEVICE_ID");
        rms.close();
        Globe.warningId = rms.getInt("WARNING_ID");
        rms.close();

        Globe.stockpond_wId = rms.getInt("STOCKPOND_ID");
        rms.close();

        Globe.isVIP = rms.getInt("IS_VIP");
        rms.close();

        Globe.isTableF10 = rms.getInt("TABLE_F10");
        rms.close();
        Globe.firstView = rms.getInt("FIRST_VIEW");
        if (Globe.firstView == 0) {
            Globe.firstView = 318;
        }
        rms.close();
        Globe.infoAutoShow = rms.getInt("INFO_AUTO_SHOW");
        rms.close();

        Globe.sCompanyId = rms.getInt("COMPANY_ID");
        rms.close();
        Globe.needSynchro = rms.getInt("SYNCHRO_AUTO");
        rms.close();
        Globe.TIME_RANK = rms.getInt("TIME_RANK");
        if (Globe.TIME_RANK == 0) {
            Globe.TIME_RANK = 15;
        }
        rms.close();
        Globe.TIME_KLINE = rms.getInt("TIME_KLINE");
        if (Globe.TIME_KLINE == 0) {
            Globe.TIME_KLINE = 15;
        }
        rms.close();
        Globe.TIME_MINUTE = rms.getInt("TIME_MINUTE");
        if (Globe.TIME_MINUTE == 0) {
            Globe.TIME_MINUTE = 5;
        }
        rms.close();
        Globe.TIME_STOCK_MINE = rms.getInt("TIME_STOCK_MINE");
        if (Globe.TIME_STOCK_MINE == 0) {
            Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
        }
        rms.close();
        // 服务器选择
        Network.sServerChoice = rms.getInt("SERVER_CHOICE");
        rms.close();
        // A stored 0 means no choice yet, so choice 2 is used.
        if (Network.sServerChoice == 0)
            Network.sServerChoice = 2;
        // 快捷菜单
        Globe.ShortCutChoice = rms.getByteArray("SHORTCUT_CHOICE");
        rms.close();
        if (Globe.ShortCutChoice == null) {
            Globe.ShortCutChoice = new byte[] { 1, 3, 6, 8 };
        }

        Globe.MessageBoxChoice = rms.getByteArray("MESSAGEBOX_CHOICE");
        if (Globe.MessageBoxChoice == null) {
            Globe.MessageBoxChoice = new byte[3];
        }
        rms.close();
        Globe.SMSMessageBoxChoice = rms.getInt("SMSMESSAGEBOX_CHOICE");
        if (Globe.SMSMessageBoxChoice == 0)
            Globe.SMSMessageBoxChoice = 1;

        rms.close();
        byte[] fb = rms.getByteArray("STOCK_FREE");
        rms.close();
        // With no saved free stock list, the built-in list is added and saved right away, so later
        // starts load it from the store.
        if (fb == null) {
            for (int i = 0; i < GameConst.STOCK_LIST_FREE.length; i++) {
                Functions.addFreeStock(GameConst.STOCK_LIST_FREE[i]);
            }
            Functions.saveFreeStock();
        } else {
            StructResponse sr = new StructResponse(fb);
            Globe.vecFreeStock = sr.readVector();
        }
        Globe.isMarkName = rms.getInt("MARK_NAME");
        rms.close();
        Globe.isLoginAuto = rms.getInt("AUTO_LOGIN"); // 是否自动登录
        rms.close();
        byte[] lb = rms.getByteArray("STOCK_LATER");
        rms.close();
        if (lb != null) {
            StructResponse sr = new StructResponse(lb);
            Globe.vecLaterStock = sr.readVector();
        } else {
            // The saved recent list defaults to the two index codes.
            Globe.vecLaterStock.removeAllElements();
            Globe.vecLaterStock.addElement("SZ399001");
            Globe.vecLaterStock.addElement("SH000001");

        }
        byte[] shortcutMenu = rms.getByteArray("SHORTCUT_MENU");
        rms.close();
        // Default shortcut menu slots 0 to 3, saved at once so later starts read them back.
        if (shortcutMenu == null) {
            Globe.menuSelectIndexs = new int[] { 0, 1, 2, 3 };
            Functions.saveMenuIndexs();
        } else {
            StructResponse sr = new StructResponse(shortcutMenu);
            Globe.menuSelectIndexs = sr.readInts();
        }

        // 登录数据从rms里面读
        Globe.phoneNumber = rms.getString("PHONE_NUMBER");
        rms.close();
        if (Globe.phoneNumber == null) {
            Globe.phoneNumber = "";
        }
        Globe.userId = rms.getString("USER_ID");
        rms.close();
        if (Globe.userId == null) {
            Globe.userId = "";
        }
        Globe.userName = rms.getString("USER_NAME");
        rms.close();
        if (Globe.userName == null) {
            Globe.userName = "";
        }
        Globe.userPassWord = rms.getString("USER_PASSWORD");
        rms.close();
        if (Globe.userPassWord == null) {
            Globe.userPassWord = "";
        }
        Globe.userRanId = rms.getString("USER_RANID");
        rms.close();
        if (Globe.userRanId == null) {
            Globe.userRanId = "";
        }
        Globe.sMineStockInfoFlag = rms.getInt("MINE_MSG_FLAG");
        if (Globe.sMineStockInfoFlag == 0) {
            Globe.sMineStockInfoFlag = 2;
        }

        // 开屏广告图片
        byte[] openAdsPicture = rms.getByteArray("OPEN_ADS_PICTURE");
        rms.close();
        // A stored opening ad image that cannot be decoded is ignored, and no drawable is set.
        if (openAdsPicture != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(
                        openAdsPicture, 0, openAdsPicture.length);
                drawable_ad = new BitmapDrawable(bitmap);
            } catch (Exception e) {
            }
        }
        Globe.hasShownFirstWarn = rms.getInt("FIRST_WARN");
        rms.close();
        Globe.hasShownStockPondWarn = rms.getInt("STOCKPOND_WARN");
        rms.close();
        Globe.MineStockSum = rms.getInt("MINESTOCK_SUM");
        rms.close();

        // 默认
        Globe.CashRanking_HotKeyTitle = rms.getStringArray("HOTKEY_TITLE");
        rms.close();
        // The hot key titles, flags and ids are filled from the defaults only when the stored
        // arrays are missing; each of the three lists below follows the same pattern.
        if (Globe.CashRanking_HotKeyTitle == null) {
            Globe.CashRanking_HotKeyTitle = new String[str_init_hotkey.length];
            System.arraycopy(str_init_hotkey, 0,
                    Globe.CashRanking_HotKeyTitle, 0, str_init_hotkey.length);

        }
        Globe.CashRanking_isHotkeyChecked = rms.getBoolArray("HOTKEY_CHECK");
        rms.close();
        if (Globe.CashRanking_isHotkeyChecked == null) {
            Globe.CashRanking_isHotkeyChecked = new boolean[bool_init_hotkey.length];
            System.arraycopy(bool_init_hotkey, 0,
                    Globe.CashRanking_isHotkeyChecked, 0,
                    bool_init_hotkey.length);

        }
        Globe.CashRanking_HotKeyId = rms.getByteArray("HOTKEY_ID");
        rms.close();
        if (Globe.CashRanking_HotKeyId == null) {
            Globe.CashRanking_HotKeyId = new byte[byte_init_hotkey.length];
            System.arraycopy(byte_init_hotkey, 0, Globe.CashRanking_HotKeyId,
                    0, byte_init_hotkey.length);
        }
        // 自选股
        Globe.StockLater_HotKeyTitle = rms.getStringArray("HOTKEY_TITLE_2");
        rms.close();
        if (Globe.StockLater_HotKeyTitle == null) {
            Globe.StockLater_HotKeyTitle = new String[str_init_hotkey.length];
            System.arraycopy(str_init_hotkey, 0,
                    Globe.StockLater_HotKeyTitle, 0, str_init_hotkey.length);
        }
        Globe.StockLater_isHotkeyChecked = rms.getBoolArray("HOTKEY_CHECK_2");
        rms.close();
        if (Globe.StockLater_isHotkeyChecked == null) {
            Globe.StockLater_isHotkeyChecked = new boolean[bool_init_hotkey.length];
            System.arraycopy(bool_init_hotkey, 0,
                    Globe.StockLater_isHotkeyChecked, 0,
                    bool_init_hotkey.length);

        }
        Globe.StockLater_HotKeyId = rms.getByteArray("HOTKEY_ID_2");
        rms.close();
        if (Globe.StockLater_HotKeyId == null) {
            Globe.StockLater_HotKeyId = new byte[byte_init_hotkey.length];
            System.arraycopy(byte_init_hotkey, 0, Globe.StockLater_HotKeyId,
                    0, byte_init_hotkey.length);

        }
        // 我的股票
        Globe.StockMine_HotKeyTitle = rms.getStringArray("HOTKEY_TITLE_3");
        rms.close();
        if (Globe.StockMine_HotKeyTitle == null) {
            Globe.StockMine_HotKeyTitle = new String[str_init_hotkey.length];
            System.arraycopy(str_init_hotkey, 0, Globe.StockMine_HotKeyTitle,
                    0, str_init_hotkey.length);
        }
        Globe.StockMine_isHotkeyChecked = rms.getBoolArray("HOTKEY_CHECK_3");
        rms.close();
        if (Globe.StockMine_isHotkeyChecked == null) {
            Globe.StockMine_isHotkeyChecked = new boolean[bool_init_hotkey.length];
            System.arraycopy(bool_init_hotkey, 0,
                    Globe.StockMine_isHotkeyChecked, 0,
                    bool_init_hotkey.length);

        }
        Globe.StockMine_HotKeyId = rms.getByteArray("HOTKEY_ID_3");
        rms.close();
        if (Globe.StockMine_HotKeyId == null) {
            Globe.StockMine_HotKeyId = new byte[byte_init_hotkey.length];
            System.arraycopy(byte_init_hotkey, 0, Globe.StockMine_HotKeyId, 0,
                    byte_init_hotkey.length);

        }

        Globe.newsIdMap = IdSaveUtil.getInstance().getIds(InitScreen.this);
        if (Globe.newsIdMap == null) {
            Globe.newsIdMap = new HashMap<>();
        }

        // The cached news text is decoded only when the file exists; otherwise mMainNewsData keeps
        // its earlier value.
        String newsStr = FileManager.getInstance().readData(InitScreen.this,
                "newsjson");
        if (newsStr != null) {
            Globe.mMainNewsData = new JpNewsVo();
            Globe.mMainNewsData.decode(newsStr, true);
        }
    }

    // 获取图片
    private Bitmap getBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        try {
            URL imageURL = new URL(url);
            InputStream is = imageURL.openConnection().getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Takes the password in two-character pairs, repeats mobile until it covers the pair count and
     * cuts it to that length, then XORs each mobile character's value with the pair value and
     * joins the results as decimal text. For example, "4142" uses the first two characters of
     * mobile.
     */
    private String transPassword(String password) {
        String str = "";
        try {
            String[] struct_mima = new String[password.length() / 2];
            for (int i = 0; i < password.length(); i = i + 2) {
                String a = password.substring(i, i + 2);
                struct_mima[i / 2] = EntrustLogin.getStrToLong(a, 16) + "";
            }
            String str_mima = mobile;
            while (str_mima.length() > 0 && str_mima.length() < struct_mima.length) {
                str_mima = str_mima + mobile;
            }
            str_mima = str_mima.substring(0, struct_mima.length);
            for (int i = 0; i < struct_mima.length; i++) {
                str = str
                        + (EntrustLogin.getStrToLong(
                        str_mima.substring(i, i + 1), 0)
                        ^ EntrustLogin.getStrToLong(struct_mima[i], 0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Removes the screen from the view stack and runs onDestroy before finish.
     */
    public void destroyApp() {
        Globe.ViewContainer.removeElement(this);
        onDestroy();
        finish();
    }

    /**
     * Counts failed guest verify replies; a value of 2 stops the retries.
     */
    int tradeLoginTryCount = 0;

    /**
     * Address chosen at random from the last entry of the 1003 reply, as used by entrustConnect.
     */
    public static String moniEntruestIpPort;
    public static String moniEntruestName = "白银云操盘";

    /**
     * Resets trade state, points the trade connection at the chosen address, then asks for an
     * account when none is stored, or starts the handshake with the stored one.
     */
    private void entrustConnect() {
        TradeHelper.clear();
        TradeHelper.setDataHolder(null);
        Network.setSerTradeIPYunCaoPan(moniEntruestIpPort);
        Log.d("test", "moniEntruestIpPort " + moniEntruestIpPort);
        if (Storage.MONI_MOBILE_ACCOUNT == null
                || Storage.MONI_MOBILE_ACCOUNT.length == 0) {
            this.verifyUserId();
        } else {
            this.sendD();
        }
    }

    private String mobile;
    /**
     * Nonce from the latest sendD; the handshake reply mixes it into the session key.
     */
    private byte[] random;

    /**
     * Handshake packet: name and account padded to 20 bytes, an int 0, a new 16-byte nonce and a
     * session int; its reply is handled by the id 0 branch.
     */
    private void sendD() {
        random = TradePack.randomBytes(16);
        DataBuffer buffer = new DataBuffer();
        buffer.put(TradePack.toBytes(Storage.MONI_MOBILE_ACCOUNT[2], 20));
        buffer.putInt(0);
        buffer.put(TradePack.toBytes(Storage.MONI_MOBILE_ACCOUNT[0], 20));
        Log.d("test", "sendD " + Storage.MONI_MOBILE_ACCOUNT[2] + " "
                + Storage.MONI_MOBILE_ACCOUNT[0]);
        buffer.put(random);
        int session = TradePack.randomInt();
        byte[] bd = null;
        try {
            bd = EntrustLogin.intToByte(session);
            // 会话值中不允许出现0字节
            for (int i0 = 0; i0 < bd.length; i0++) {
                if (bd[i0] == 0)
                    bd[i0] = 1;
            }
            session = EntrustLogin.bytesToInt(bd);
        } catch (Exception ex) {
            session = 2139062143;
        }
        buffer.putInt(session);

        TradePack tp[] = { new TradePack(13, buffer.getData()) };
        Request request = new Request(tp, 20000, screenId);
        sendRequest(request, 0, false);
    }

    /**
     * Asks for four dictionary ids (count first in field 1325) using the stored account and the
     * user's credentials; the reply is handled by the id 1 branch, which parses the 1326 rows.
     */
    private void sendGuestVerify() {
        Storage.DICT_UP_FLAG = "0";
        DataHolder dh;
        dh = new DataHolder("16000").setString("1204", "").setString("1205",
                "13").setString("1203", Storage.MONI_MOBILE_ACCOUNT[0])
                .setString("1005", "").setString("1007", "")
                .setString("1016", Globe.userName).setString("1030",
                        Globe.userPassWord)
                .setString("1325", String.valueOf(4) + "," + 16007 + "," + 16009
                        + "," + 16019 + "," + 16061);

        TradePack[] tp = { new TradePack(dh.getData()), };
        Log.d("test", "sendGuestVerify");
        sendRequest(new Request(tp, 21000, screenId), 1, false);
    }

    /**
     * Asks for six dictionary ids; the reply is handled by the id 3 branch.
     */
    public void sendDictionaryInquire() {
        DataHolder dh = TradeHelper.getDataHolder("12064").setString(
                "1325",
                String.valueOf(6) + "," + 16019 + "," + 16003 + "," + 16005
                        + "," + 16007 + "," + 16009 + "," + 16061);
        TradePack[] tp = { new TradePack(dh.getData()), };
        sendRequest(new Request(tp, 21000, screenId), 3, false);
    }

    /**
     * Uses the base holder set after guest verify; the reply is handled by the id 1001 branch.
     */
    private void sendQueryContract() {
        Log.d("test", "sendQueryContract");

        DataHolder dh = TradeHelper.getDataHolder("16016");

        TradePack[] tp = { new TradePack(dh.getData()), };
        sendRequest(new Request(tp, 21000, screenId), 1001, false);
    }

    /**
     * Marks the entrust request as sent but not received, then asks for the entrust address list
     * that the 1003 branch reads.
     */
    private void sendList() {
        entrustSended = true;
        entrustReceived = false;

        StructRequest sr = new StructRequest(1003);
        sr.writeShort(12);
        sr.writeShort(0);
        Request request = new Request(sr, screenId);
        sendRequest(request, true);
        sr.close();

        Log.d("test", "init_Network.sSerHangIP " + Network.sSerHangIP
                + " Network.sSerHangIP2" + Network.sSerHangIP2);
    }

    /**
     * Each byte becomes a space and two uppercase hex digits: {0x0A, 0xFF} gives " 0A FF".
     */
    public static String toHexString(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            String s = Integer.toHexString(data[i] & 0x00ff);
            if (s.length() == 1) {
                s = '0' + s;
            }
            sb.append(" " + s.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Requests a new simulated account; the reply is handled by the id 1000 branch, which saves it
     * and starts the handshake.
     */
    private void verifyUserId() {
        Log.d("test", "verifyUserId");

        DataHolder dh = new DataHolder("13064");
        TradePack[] tp = { new TradePack(15, dh.getData()), };
        Request request1 = new Request(tp, 21000, screenId);
        sendRequest(request1, 1000);
    }

}
