/*
 * Runs the trading login screen. It collects the account type, account and password, sends a
 * verification pack, and on success stores the session in static fields before `enterTradeScreen`
 * routes to the page chosen by `LOGINING_PAGE`. Each request goes out through `sendRequest` with a
 * request id, and `httpCompleted` dispatches replies by that id. Follow-up requests are not sent
 * from the reply handler; the handler sets a flag that `update()` turns into the next request, so
 * a login runs verify (0), then sometimes dictionary (3) and partner (1) inquiries, then confirm
 * (2) for a typed account. Optional token login keeps per-account seeds in
 * `Storage.DONGTAIKOULING` and derives six-digit one-time codes from them. Some failure paths
 * fetch a maintenance notice over HTTP, cache it in the application object for a time window, and
 * show it in a dialog.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.hgt.HGTFunctionsList;
import com.android.dazhihui.trade.hgt.Revocation;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Base64;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.MD5andKL;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.MinuteFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.volley.RequestQueue;
import com.android.net.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pribevik.weirongzi.LoginFlow;
import com.pribevik.weirongzi.util.NumberUtils;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;
import com.obravan.dazhihui.analytics.ShareData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the `init`, `update`, `destroy`, `httpCompleted` and `httpException` hooks of
 * `WindowsManager`. `init` sets `screenId` to 3002. Every request built here carries that id, and
 * `httpCompleted` compares it when a reply arrives without data, so a reply for another screen is
 * not treated as a failed login.
 */
public class TradeLogin extends WindowsManager {
    /**
     * Screen registered through `setInstance`. `enterTradeScreen` finishes it once a login is
     * routed without a pending dialog. The static reference is kept after that and is only
     * replaced by the next `setInstance` call.
     */
    static WindowsManager application;
    /**
     * Target page for the next successful login, holding one of the `PAGE_*` values.
     * `enterTradeScreen` branches on it and sets it back to `PAGE_MAIN` (4) after it finishes
     * without a dialog, so a page chosen by another screen lasts for exactly one completed login.
     */
    public static int LOGINING_PAGE = 4;
    /**
     * Read only by `hasDatePickerInTransferHistory`. There, only the exact text "1" counts as
     * enabled, and null or any other text counts as disabled.
     */
    private static String mDateSelEnabledInTransferHistory;
    /**
     * Values of field 1925 gathered by `setData1925` from reply rows. The two `getState1925`
     * overloads test membership. A successful verify reply sets it back to null, so it only holds
     * values supplied after the last login.
     */
    public static String[] str_1925;
    /**
     * Field 1398 from row 0 of the last successful verify reply; it stays empty text until one
     * arrives.
     */
    public static String string1398 = "";
    /**
     * Fixed three-entry table filled in the static block.
     */
    public static final String[] fLoginAlert;
    /**
     * Account-type table of `{type id, display name}` rows. `spinnerId` indexes it; column 0 is
     * sent as field 1021 and column 1 is what the spinner shows. A type-list reply that has rows
     * replaces the whole table, so a stored position is only valid against the table it was taken
     * from.
     */
    private String[][] TYPES;
    /**
     * Set after a verify reply that carries no dictionary state (field 1331). `update()` then
     * sends the dictionary inquiry and clears the flag.
     */
    private boolean booltradedict;
    /**
     * Set after the dictionary reply, whether it succeeded or failed. `update()` then sends the
     * partner inquiry (request 1) and clears the flag.
     */
    private boolean booltradelogin;
    /**
     * Customer id. It is taken from the text after "custid=" in a failed verify message, or from
     * field 1017 of a successful one. It is later written into new trade-account and token rows
     * and sent as field 9022 by `sendLogin`.
     */
    private String custid;
    /**
     * Department code from the launching intent. `init` replaces null with empty text, and the
     * later `depart.equals(...)` calls and request fields rely on that.
     */
    String depart;
    /**
     * Maintenance cache mirrored in the application object: `miCacheTime` gives validity in
     * minutes and `mlOldTime` the time the notice was stored. While `now - mlOldTime` is inside
     * that window, `checkMaintain` reshows the cached notice, picture and jump link instead of
     * fetching again.
     */
    private int miCacheTime;
    private long mlOldTime;
    private String mNotice;
    private String mPictureUrl;
    private String mJumpUrl;
    /**
     * Preset account type and account from the intent. When `account` is set, the screen logs into
     * that saved account: it skips adding a trade-account row and goes straight to
     * `enterTradeScreen` after verify. The visible field then shows only a masked form, so code
     * reads `account` rather than the field text whenever it is non-null.
     */
    String type;
    String account;
    /**
     * Type selector. Its adapter is rebuilt by each type-list reply, and the listener attached
     * there keeps `spinnerId` in step with the selection.
     */
    Spinner tl_spinner;
    EditText tl_account;
    /**
     * Index into `TYPES` of the chosen account type. It starts at 0, so the first row is used
     * until `init` or a spinner listener changes it.
     */
    int spinnerId;
    /**
     * Current entry screen and login type, set by `enterTradeScreen` from the "will" pair below.
     * Margin login is type 2, and on most pages type 2 triggers the change-login dialog instead of
     * navigation.
     */
    public static int sCurrEnterScreen;
    public static int sCurrLoginType;
    /**
     * Planned entry screen and login type, set from field 1249 of a successful verify reply.
     * Margin login is screen 1 with type 2; any other value gives screen 2 with type 1.
     */
    public static int sWillEnterScreen;
    public static int sWillLoginType;
    /**
     * Storage handle created in `init`. It saves new trade-account rows (slot 25), the token table
     * (slot 36) and parsed dictionaries (slots 30 to 32). Most save sites close it right after.
     */
    private Storage store;
    /**
     * Token mode is shown by which image is visible: `dongtaikouling` in token mode,
     * `dongtaikouling_down` in plain mode. The whole layout is hidden when no account came with
     * the intent.
     */
    private FrameLayout tokenImgLayout;
    private ImageView dongtaikouling;
    private ImageView dongtaikouling_down;
    /**
     * Set once a new account's verify or partner reply has been recorded. `update()` then sends
     * the confirm request (request 2) and clears it.
     */
    private boolean boolsendlogin;
    private String str1552;
    /**
     * Password verification level, tip count and tip text, filled by `filterPwdSaftyLevel`. The
     * level starts at "0" and keeps its previous value when the reply field is empty.
     */
    private String mPwdVerifiedLevel;
    private int tipsCount;
    private String safetyTips;
    /**
     * Set to "1" when field 1249 of the verify reply marks a margin login and "0" otherwise. It is
     * sent as field 1552 and stored as column 4 of new trade-account rows. `enterTradeScreen`
     * sends request 7 only for a stored row whose column 4 is "2".
     */
    private String flag1552;
    private Button btn;
    /**
     * Set by `showIfChangeLoginDialog` while `enterTradeScreen` is still running. When true,
     * `enterTradeScreen` skips its closing steps, so the screen stays open behind the dialog.
     */
    boolean ifShowChangeLoginDialog;
    private Object[] values;

    /**
     * One dictionary per reply type, named by pack number. `Headers` holds the column captions and
     * `fields` the matching field ids, index for index. Each pair is null until a dictionary row
     * of that name is parsed or reused from `Storage`, and `clearData` nulls 30 of the pairs
     * before a new dictionary inquiry.
     */
    public static String[] Headers11133 = null;
    public static String[] fields11133 = null;
    public static String[] Headers11105 = null;
    public static String[] fields11105 = null;
    public static String[] Headers11147 = null;
    public static String[] fields11147 = null;
    public static String[] Headers11135 = null;
    public static String[] fields11135 = null;
    public static String[] Headers11141 = null;
    public static String[] fields11141 = null;
    public static String[] Headers11143 = null;
    public static String[] fields11143 = null;
    public static String[] Headers11149 = null;
    public static String[] fields11149 = null;
    public static String[] Headers11151 = null;
    public static String[] fields11151 = null;
    public static String[] Headers11165 = null;
    public static String[] fields11165 = null;
    public static String[] Headers11125 = null;
    public static String[] fields11125 = null;
    public static String[] Headers11927 = null;
    public static String[] fields11927 = null;
    public static String[] Headers11917 = null;
    public static String[] fields11917 = null;
    public static String[] Headers12093 = null;
    public static String[] fields12093 = null;
    public static String[] Headers12097 = null;
    public static String[] fields12097 = null;
    public static String[] Headers12099 = null;
    public static String[] fields12099 = null;
    public static String[] Headers11909 = null;
    public static String[] fields11909 = null;
    public static String[] Headers11913 = null;
    public static String[] fields11913 = null;
    public static String[] Headers11907 = null;
    public static String[] fields11907 = null;
    public static String[] Headers11137 = null;
    public static String[] fields11137 = null;
    public static String[] Headers12075 = null;
    public static String[] fields12075 = null;
    public static String[] Headers12179 = null;
    public static String[] fields12179 = null;
    public static String[] Headers12355 = null;
    public static String[] fields12355 = null;
    public static String[] Headers11153 = null;
    public static String[] fields11153 = null;
    public static String[] Headers12413 = null;
    public static String[] fields12413 = null;
    public static String[] Headers12415 = null;
    public static String[] fields12415 = null;
    public static String[] Headers12459 = null;
    public static String[] fields12459 = null;
    public static String[] Headers12383 = null;
    public static String[] fields12383 = null;
    public static String[] Headers12295 = null;
    public static String[] fields12295 = null;
    public static String[] Headers12301 = null;
    public static String[] fields12301 = null;
    public static String[] Headers12025 = null;
    public static String[] fields12025 = null;
    public static String[] Headers12029 = null;
    public static String[] fields12029 = null;
    public static String[] Headers12149 = null;
    public static String[] fields12149 = null;
    public static String[] Headers12147 = null;
    public static String[] fields12147 = null;
    public static String[] Headers12051 = null;
    public static String[] fields12051 = null;
    public static String[] Headers12145 = null;
    public static String[] fields12145 = null;
    public static String[] Headers12153 = null;
    public static String[] fields12153 = null;
    public static String[] Headers12155 = null;
    public static String[] fields12155 = null;
    public static String[] Headers12143 = null;
    public static String[] fields12143 = null;
    public static String[] Headers12133 = null;
    public static String[] fields12133 = null;
    public static String[] Headers12141 = null;
    public static String[] fields12141 = null;
    public static String[] Headers12127 = null;
    public static String[] fields12127 = null;
    public static String[] Headers12123 = null;
    public static String[] fields12123 = null;
    public static String[] Headers12139 = null;
    public static String[] fields12139 = null;
    public static String[] Headers12131 = null;
    public static String[] fields12131 = null;
    public static String[] Headers12245 = null;
    public static String[] fields12245 = null;
    public static String[] Headers12241 = null;
    public static String[] fields12241 = null;
    public static String[] Headers12239 = null;
    public static String[] fields12239 = null;
    public static String[] Headers12243 = null;
    public static String[] fields12243 = null;
    public static String[] Headers12211 = null;
    public static String[] fields12211 = null;
    public static String[] Headers12209 = null;
    public static String[] fields12209 = null;
    public static String[] Headers12207 = null;
    public static String[] fields12207 = null;
    public static String[] Headers12205 = null;
    public static String[] fields12205 = null;
    public static String[] Headers12203 = null;
    public static String[] fields12203 = null;
    public static String[] Headers12199 = null;
    public static String[] fields12199 = null;
    public static String[] Headers12195 = null;
    public static String[] fields12195 = null;
    public static String[] Headers12191 = null;
    public static String[] fields12191 = null;
    public static String[] Headers12177 = null;
    public static String[] fields12177 = null;
    public static String[] Headers11925 = null;
    public static String[] fields11925 = null;
    public static String[] Headers12087 = null;
    public static String[] fields12087 = null;
    /**
     * Parsed from field 1322 of the verify reply when that field is present and non-empty,
     * otherwise left at -1. A non-numeric value makes `Integer.parseInt` throw inside
     * `httpCompleted`.
     */
    public static int myFundLevel = -1;
    public static String[] Headers12221 = null;
    public static String[] fields12221 = null;
    public static String[] Headers12377 = null;
    public static String[] fields12377 = null;
    public static String[] Headers12285 = null;
    public static String[] fields12285 = null;
    public static String[] Headers12511 = null;
    public static String[] fields12511 = null;
    public static String[] Headers12557 = null;
    public static String[] fields12557 = null;
    public static String[] Headers12559 = null;
    public static String[] fields12559 = null;
    public static String[] Headers12649 = null;
    public static String[] fields12649 = null;
    public static String[] Headers12655 = null;
    public static String[] fields12655 = null;
    public static String[] Headers12657 = null;
    public static String[] fields12657 = null;
    public static String[] Headers12659 = null;
    public static String[] fields12659 = null;
    public static String[] Headers12661 = null;
    public static String[] fields12661 = null;
    public static String[] Headers12663 = null;
    public static String[] fields12663 = null;
    public static String[] Headers12665 = null;
    public static String[] fields12665 = null;
    public static String[] Headers12667 = null;
    public static String[] fields12667 = null;
    public static String[] Headers12677 = null;
    public static String[] fields12677 = null;
    public static String[] Headers12691 = null;
    public static String[] fields12691 = null;
    public static String[] Headers12775 = null;
    public static String[] fields12775 = null;
    public static String[] Headers12777 = null;
    public static String[] fields12777 = null;
    public static String[] Headers12779 = null;
    public static String[] fields12779 = null;
    public static String[] Headers12815 = null;
    public static String[] fields12815 = null;
    public static String[] Headers12817 = null;
    public static String[] fields12817 = null;
    public static String[] Headers12819 = null;
    public static String[] fields12819 = null;
    public static String[] Headers12821 = null;
    public static String[] fields12821 = null;
    public static String[] Headers12823 = null;
    public static String[] fields12823 = null;
    /**
     * Field 1562 of the verify reply, with -1 replaced by 1, so after a login it is never -1. It
     * is null before the first successful login.
     */
    public static Integer sGetOrDoWithCapital;
    /**
     * True only when field 1563 of the verify reply is exactly 1; every other value, including a
     * missing field, gives false.
     */
    public static boolean sNeedPassWithFundsAllocatedAndImputation = false;
    /**
     * Session identity from row 0 of the verify reply: account (1016), name (1018, empty text
     * instead of null) and customer account (1017). A null account makes the reply count as a
     * failure.
     */
    public static String LoginedAccount = "";
    public static String LoginedName = "";
    public static String LoginedCustomAccount = "";
    /**
     * Credentials kept after a successful verify. `LoginPass` is the password text as typed;
     * `sendgengxin` and the page-17 login reuse it. `Logindepart` and `Logintype` start from the
     * intent in `init` and are overwritten by the reply or the spinner.
     */
    public static String LoginAccount;
    public static String LoginPass;
    public static String Logindepart;
    public static String Logintype;
    public static String str1402;
    /**
     * Static request to resend verification. `update()` sends it and then sets it back to false.
     */
    public static boolean senddenglu = false;
    /**
     * Login mode shared across screens: 1 sends no dynamic code and 0 sends a one-time code from
     * `findbyaccount`. A matching token row, a token update or a copied token switches it to 0;
     * `destroy` and a cancelled-token reply set it back to 1.
     */
    public static int flag_dongtai = 1;
    /**
     * Static handle on the password field, so the verify reply handler can read the typed
     * password. `init` sets it and `destroy` sets it to null, so reading it after `destroy`
     * throws.
     */
    public static EditText tl_password;
    /**
     * `enterTradeScreen` pairs these crosswise: `ENTER_SCREEN_ONLINE` (2) goes with
     * `LOGIN_TYPE_ONLINE` (1), and `ENTER_SCREEN_MARGIN` (1) goes with `LOGIN_TYPE_MARGIN` (2).
     */
    public static final int ENTER_SCREEN_MARGIN = 1;
    public static final int ENTER_SCREEN_ONLINE = 2;
    public static final int LOGIN_TYPE_ONLINE = 1;
    public static final int LOGIN_TYPE_MARGIN = 2;
    /**
     * Values for `LOGINING_PAGE`. `enterTradeScreen` compares against the same numbers written as
     * literals. A value with no branch there, such as 15, routes nowhere and only runs the closing
     * steps.
     */
    public static final int PAGE_MAIN_HANGQING = 0;
    public static final int PAGE_BUY_HANGQING = 1;
    public static final int PAGE_SELL_HANGQING = 2;
    public static final int PAGE_CANCEL_HANGQING = 3;
    public static final int PAGE_MAIN = 4;
    public static final int PAGE_BUY = 5;
    public static final int PAGE_SELL = 6;
    public static final int PAGE_HGT = 7;
    public static final int PAGE_THB1 = 8;
    public static final int PAGE_THB2 = 9;
    public static final int PAGE_XGSG = 10;
    public static final int PAGE_XJGJ = 11;
    public static final int PAGE_CNJJ = 12;
    public static final int PAGE_ZQZY = 13;
    public static final int PAGE_RZRQ = 14;
    public static final int PAGE_SJKH = 15;
    public static final int PAGE_MAIN_SIDEBAR = 16;
    public static final int PAGE_WEIRONGZI = 17;
    /**
     * Levels as compared in `notifyUserPwdSafetyLevel`: "1" opens the unsafe warning and "0" the
     * weak one.
     */
    public static final String PWD_SAFETY_LEVEL = "pwd_safety_level";
    public static final String PWD_SAFETY_LEVEL_UNSAFE = "1";
    public static final String PWD_SAFETY_LEVEL_NORMAL = "0";
    public static final String PWD_SAFETY_TIPS = "pwd_safety_tips";
    /**
     * Source of the maintenance JSON fetched by `checkMaintain`. `processResponseResult` reads a
     * body of this form: `cacheTime`, a `plans` array and a `regular` object.
     */
    private static final String REQUEST_MAINTAIN_URL = "http://maintenance.example/download/yyz/YyzplusMaintenance.json";
    /**
     * Broadcast action sent first in `enterTradeScreen`, so the account list screen can close
     * before the trade screen opens.
     */
    public static final String CLOSE_ACCOUNTLIST_ACTIVITY = "close_accountListActivity";
    public static final String REFRESH_ACCOUNTLIST_ACTIVITY = "refresh_accountListActivity";

    /**
     * Defaults put the screen in plain-password mode with no customer id and no pending follow-up
     * requests. `TYPES` starts with eight type ids in a fixed order, and `spinnerId` positions
     * refer to that order until a type-list reply replaces the table.
     */
    public TradeLogin() {
        super();
        type = null;
        account = null;
        custid = "";
        booltradelogin = false;
        boolsendlogin = false;
        booltradedict = false;
        TYPES = new String[][] {{"0", ""}, {"1", ""}, {"3", ""}, {"5", ""}, {"2", ""}, {"4", ""}, {"9", ""}, {"10", ""}};
        mPwdVerifiedLevel = "0";
        tipsCount = 0;
        safetyTips = "";
        flag1552 = "";
        ifShowChangeLoginDialog = false;
    }

    static {
        fLoginAlert = new String[] {"", "", ""};
    }

    /**
     * Reuses the cached notice if it was stored less than `miCacheTime` minutes ago, otherwise
     * starts a fresh fetch. For example, `miCacheTime` 5 gives a 300000 ms window, so a notice
     * stored 200000 ms ago is shown again without a request. The return value is false on both
     * paths.
     */
    private boolean checkMaintain() {
        if (System.currentTimeMillis() - mlOldTime < miCacheTime * 60 * 1000) {
            showMaintainDlg(mNotice, mPictureUrl, mJumpUrl);
        }
        else {
            String url = REQUEST_MAINTAIN_URL;
            // A new Volley request queue is built and started on every fetch. Caching is turned
            // off on the request so each fetch reaches the server rather than a stored response.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(0, url, new LoginResponseListener(this), new LoginErrorListener(this));
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
            requestQueue.start();
        }
        return false;
    }

    /**
     * True when any token row holds this account in column 1. A null table or a null account gives
     * false; each row must have at least two columns.
     */
    public static boolean checked(String account) {
        if (Storage.DONGTAIKOULING != null && account != null) {
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                if (Storage.DONGTAIKOULING[i][1].equals(account)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Completes a successful login. It closes the account list by broadcast, marks the trade
     * session active, and sends request 7 for a saved account flagged "2". It then sets the
     * current screen and login type and navigates according to `LOGINING_PAGE`.
     */
    private void enterTradeScreen() {
        ExceptionReporter.logEvent(this, "");
        Intent intent = new Intent();
        intent.setAction(CLOSE_ACCOUNTLIST_ACTIVITY);
        sendBroadcast(intent);
        TradeHelper.setTradeLoginState(true);
        // The preset account is used when there is one, because the visible field then holds only
        // a masked form of it.
        String accountText = (account == null) ? tl_account.getText().toString() : account;
        final String accountType = TYPES[spinnerId][0];
        // Only rows with more than four columns are compared, since column 4 holds the flag
        // written with new accounts. The first row matching both type id and account decides, and
        // the loop stops there whether or not it sent anything.
        if (Storage.TRADE_ACCOUNTS != null && Storage.TRADE_ACCOUNTS.length > 0) {
            int i = 0;
            while (i < Storage.TRADE_ACCOUNTS.length) {
                if (Storage.TRADE_ACCOUNTS[i].length > 4 && Storage.TRADE_ACCOUNTS[i][0].equals(accountType) && Storage.TRADE_ACCOUNTS[i][1].equals(accountText)) {
                    if (Storage.TRADE_ACCOUNTS[i][4].equals("2")) {
                        this.send13098();
                    }
                    break;
                }
                ++i;
            }
        }
        TradeHelper.canHeart = true;
        Context.TRADE_MENU_INDEX = 0;
        // `sWillEnterScreen` 2 maps to online type 1 and 1 maps to margin type 2. Any other value
        // leaves `sCurrEnterScreen` and `sCurrLoginType` as they were from an earlier login.
        if (2 == sWillEnterScreen) {
            sCurrEnterScreen = 2;
            sCurrLoginType = 1;
        }
        else if (1 == sWillEnterScreen) {
            sCurrEnterScreen = 1;
            sCurrLoginType = 2;
        }
        // `PAGE_MAIN` opens the margin or the ordinary menu according to login type. Most pages
        // after it serve ordinary trading only, and for a margin login they ask through
        // `showIfChangeLoginDialog` instead of navigating.
        if (LOGINING_PAGE == 4) {
            if (sCurrLoginType == 2) {
                this.changeTo(MarginMenuGeneral.class);
            }
            else {
                this.changeTo(TradeMenuGeneral.class);
            }
        }
        else if (LOGINING_PAGE == 0) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
        }
        else if (LOGINING_PAGE == 1) {
            if (sCurrLoginType == 2) {
                // Codes from the quote screen carry a two-character market prefix, which
                // `substring(2)` strips; for example "HH1234" is passed on as "1234". A margin
                // login with the "HH" prefix gets the dialog, because the margin order screen is
                // used only for other codes.
                if (MinuteFragment.hangQing_selectedCode.startsWith("HH")) {
                    this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
                }
                else {
                    // The buy-from-quote page passes `margin_trading_mark` 101, and the
                    // sell-from-quote branch below passes 102.
                    final Bundle extras = new Bundle();
                    extras.putInt("margin_trading_mark", 101);
                    extras.putString("scode", MinuteFragment.hangQing_selectedCode.substring(2));
                    this.changeTo(MarEntrust.class, extras);
                }
            }
            else if (MinuteFragment.hangQing_selectedCode.startsWith("HH")) {
                // `ShAndHkEntrust` takes type 0 from the buy page and type 1 from the sell page,
                // with the stripped code under "codes".
                final Bundle extras = new Bundle();
                extras.putInt("type", 0);
                extras.putString("codes", MinuteFragment.hangQing_selectedCode.substring(2));
                this.changeTo(ShAndHkEntrust.class, extras);
            }
            else {
                final Bundle extras = new Bundle();
                // `Entrust` takes `screenId` 0 from the buy page and 1 from the sell page. These
                // are the same ids that `PAGE_BUY` and `PAGE_SELL` pass further down, without a
                // stock code.
                extras.putInt("screenId", 0);
                extras.putString("scode", MinuteFragment.hangQing_selectedCode.substring(2));
                this.changeTo(Entrust.class, extras);
            }
        }
        else if (LOGINING_PAGE == 2) {
            if (sCurrLoginType == 2) {
                if (MinuteFragment.hangQing_selectedCode.startsWith("HH")) {
                    this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
                }
                else {
                    final Bundle extras = new Bundle();
                    extras.putInt("margin_trading_mark", 102);
                    extras.putString("scode", MinuteFragment.hangQing_selectedCode.substring(2));
                    this.changeTo(MarEntrust.class, extras);
                }
            }
            else if (MinuteFragment.hangQing_selectedCode.startsWith("HH")) {
                final Bundle extras = new Bundle();
                extras.putInt("type", 1);
                extras.putString("codes", MinuteFragment.hangQing_selectedCode.substring(2));
                this.changeTo(ShAndHkEntrust.class, extras);
            }
            else {
                final Bundle extras = new Bundle();
                extras.putInt("screenId", 1);
                extras.putString("scode", MinuteFragment.hangQing_selectedCode.substring(2));
                this.changeTo(Entrust.class, extras);
            }
        }
        else if (LOGINING_PAGE == 3) {
            // The cancel page chooses among three order tables: the margin table for a margin
            // login, `Revocation` for "HH" codes, and `CancelTable` otherwise.
            if (sCurrLoginType == 2) {
                if (MinuteFragment.hangQing_selectedCode.startsWith("HH")) {
                    this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
                }
                else {
                    this.changeTo(MarCancelTable.class);
                }
            }
            else if (MinuteFragment.hangQing_selectedCode.startsWith("HH")) {
                this.changeTo(Revocation.class);
            }
            else {
                this.changeTo(CancelTable.class);
            }
        }
        else if (LOGINING_PAGE == 7) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                this.changeTo(HGTFunctionsList.class);
            }
        }
        else if (LOGINING_PAGE == 8) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                // Pages 8 and 9 both open `TreasureMenu` and differ only in the `screenId` extra
                // they pass.
                final Bundle extras = new Bundle();
                extras.putInt("screenId", 30571);
                this.changeTo(TreasureMenu.class, extras);
            }
        }
        else if (LOGINING_PAGE == 9) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                final Bundle extras = new Bundle();
                extras.putInt("screenId", 30572);
                this.changeTo(TreasureMenu.class, extras);
            }
        }
        else if (LOGINING_PAGE == 10) {
            // Page 10 opens `NewStockMenu` for either login type.
            if (sCurrLoginType == 2) {
                final Bundle extras = new Bundle();
                extras.putInt("TYPE", 1);
                this.changeTo(NewStockMenu.class);
            }
            else {
                final Bundle extras = new Bundle();
                extras.putInt("TYPE", 0);
                this.changeTo(NewStockMenu.class);
            }
        }
        else if (LOGINING_PAGE == 11) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                this.changeTo(CashSteward.class);
            }
        }
        else if (LOGINING_PAGE == 12) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else if (!TradeHelper.checkValidClientAccounts()) {
                TradeHelper.notifyInvalidAccount(this);
            }
            else {
                this.changeTo(IFundMenu.class);
            }
        }
        else if (LOGINING_PAGE == 13) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                this.changeTo(BondMenu.class);
            }
        }
        else if (LOGINING_PAGE == 14) {
            // Page 14 reverses the usual rule: only a margin login opens the margin menu, and an
            // ordinary login gets the dialog.
            if (sCurrLoginType == 2) {
                this.changeTo(MarginMenuGeneral.class);
            }
            else {
                this.showIfChangeLoginDialog("");
            }
        }
        else if (LOGINING_PAGE == 5) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                final Bundle extras = new Bundle();
                extras.putInt("screenId", 0);
                this.changeTo(Entrust.class, extras);
            }
        }
        else if (LOGINING_PAGE == 6) {
            if (sCurrLoginType == 2) {
                this.showIfChangeLoginDialog("\u60a8\u5c06\u767b\u5f55\u4fe1\u7528\u4ea4\u6613\u8d26\u6237\uff0c\u662f\u5426\u5207\u6362\u9000\u51fa");
            }
            else {
                final Bundle extras = new Bundle();
                extras.putInt("screenId", 1);
                this.changeTo(Entrust.class, extras);
            }
        }
        else if (LOGINING_PAGE == 16) {
            // Page 16 navigates nowhere; it only sets a flag on `NewMainScreen`, and this screen
            // then closes through the closing steps.
            NewMainScreen.showLeftMenu = true;
        }
        else if (LOGINING_PAGE == 17) {
            // Page 17 hands the session to `LoginFlow`. The proxy URL is built from the resolved
            // host address on port 4003, and the preset URL is kept when resolution throws.
            String proxyUrl = "https://203.0.113.23:4003/";
            try {
                final InetAddress address = InetAddress.getByName("");
                proxyUrl = "https://" + address.getHostAddress() + ":4003/";
            }
            catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // An account of ten characters or fewer is left-padded with zeros to ten. For example
            // "12345" becomes "0000012345", and `loginNo` is "03" + `Logindepart` + that. A longer
            // account leaves `loginNo` empty.
            String loginNo = "";
            if (TradeLogin.LoginedAccount.length() <= 10) {
                String temp = "000000000" + TradeLogin.LoginedAccount;
                temp = temp.substring(temp.length() - 10, temp.length());
                loginNo = "03" + TradeLogin.Logindepart + temp;
            }
            final LoginFlow loginFlow = new LoginFlow();
            // The first view in `Globe.ViewContainer` serves as context for both the encryption
            // helper and the flow. The stored password passes through
            // `NumberUtils.rsaPublicKeyCrypt` before it is handed on.
            loginFlow.loginWithServer((android.content.Context) Globe.ViewContainer.get(0), "1", loginNo, NumberUtils.rsaPublicKeyCrypt(Globe.ViewContainer.get(0), TradeLogin.LoginPass), TradeLogin.Logindepart, proxyUrl, "");
        }
        // `showIfChangeLoginDialog` sets the flag before this point, so a pending dialog keeps the
        // screen open. Otherwise the registered screen finishes, `Protector` runs its check, the
        // target page goes back to `PAGE_MAIN`, and this screen closes.
        if (!this.ifShowChangeLoginDialog) {
            if (TradeLogin.application != null) {
                TradeLogin.application.finish();
            }
            Protector.getInstance().check(this);
            TradeLogin.LOGINING_PAGE = 4;
            this.finish();
        }
    }

    /**
     * Reads the password verification level from field 1416 and keeps the previous level when that
     * field is empty. It also builds `safetyTips` from field 1292, writing one newline-terminated
     * line for each unit of the count in field 1291. A count of 0 or less leaves the previous tips
     * in place.
     */
    private void filterPwdSaftyLevel(final DataHolder holder) {
        String tempPwdVerifiedLevel = holder.getString(0, "1416");
        if (tempPwdVerifiedLevel != null && tempPwdVerifiedLevel.length() > 0) {
            this.mPwdVerifiedLevel = tempPwdVerifiedLevel;
        }
        this.tipsCount = holder.getInt(0, "1291");
        if (this.tipsCount > 0) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < this.tipsCount; ++i) {
                builder.append(holder.getString(0, "1292"));
                builder.append('\n');
            }
            this.safetyTips = builder.toString();
        }
    }

    /**
     * True when `str` equals one of the collected 1925 values. A null array or a null argument
     * gives false.
     */
    public static boolean getState1925(final String str) {
        if (TradeLogin.str_1925 != null && str != null) {
            for (int i = 0; i < TradeLogin.str_1925.length; ++i) {
                if (TradeLogin.str_1925[i].equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when both values occur, in any positions and possibly as the same entry. A null
     * array or either argument null gives false.
     */
    public static boolean getState1925(final String first, final String second) {
        if (TradeLogin.str_1925 != null && first != null && second != null) {
            boolean hasFirst = false;
            for (int i = 0; i < TradeLogin.str_1925.length; ++i) {
                if (TradeLogin.str_1925[i].equals(first)) {
                    hasFirst = true;
                    break;
                }
            }
            boolean hasSecond = false;
            for (int j = 0; j < TradeLogin.str_1925.length; ++j) {
                if (TradeLogin.str_1925[j].equals(second)) {
                    hasSecond = true;
                    break;
                }
            }
            if (hasFirst && hasSecond) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns column 3 of the last `TRADE_ACCOUNTS` row whose account equals `accountText`; every
     * row is scanned. It returns empty text when no row matches or the table is null.
     * `accountText` must be non-null.
     */
    public static String getcusid(final String accountText) {
        if (Storage.TRADE_ACCOUNTS == null) {
            return "";
        }
        String custid = "";
        for (int i = 0; i < Storage.TRADE_ACCOUNTS.length; ++i) {
            if (accountText.equals(Storage.TRADE_ACCOUNTS[i][1])) {
                custid = Storage.TRADE_ACCOUNTS[i][3];
            }
        }
        return custid;
    }

    public static boolean hasDatePickerInTransferHistory() {
        return TradeLogin.mDateSelEnabledInTransferHistory != null && TradeLogin.mDateSelEnabledInTransferHistory.equals("1");
    }

    /**
     * Shows the level as a toast in debug builds. When tips are present, it opens `WarnActivity`
     * with the weak or unsafe warning type and the tips as body text.
     */
    private boolean notifyUserPwdSafetyLevel(final String level, final String tips) {
        boolean notified = false;
        if (Globe.getDebugStatue()) {
            Toast.makeText(this, "PWD Safety Level: " + level, Toast.LENGTH_SHORT).show();
        }
        // Any non-empty tips count as notified, even for a level other than "0" or "1", where no
        // warning opens. `tips` and `level` must be non-null.
        if (!tips.equals("")) {
            final Bundle bundle = new Bundle();
            final Intent intent = new Intent();
            if (level.equals("0")) {
                bundle.putInt("type", WarnActivity.ID_PWD_SAFETY_LEVEL_WEAK);
                bundle.putString("body", tips);
                intent.putExtras(bundle);
                intent.setClass(this, WarnActivity.class);
                this.startActivity(intent);
            }
            else if (level.equals("1")) {
                bundle.putInt("type", WarnActivity.ID_PWD_SAFETY_LEVEL_UNSAFE);
                bundle.putString("body", tips);
                intent.putExtras(bundle);
                intent.setClass(this, WarnActivity.class);
                this.startActivity(intent);
            }
            notified = true;
        }
        return notified;
    }

    /**
     * Parses the maintenance JSON: `cacheTime`, a `plans` array of dated notices, and a `regular`
     * window. The first match is cached in fields and in the application, then shown. Every other
     * outcome, including an empty body or bad JSON, ends in the timeout toast.
     */
    final void processResponseResult(final String result) {
        if (result == null || result.length() <= 0) {
            this.showErrorToast();
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(result);
            // The cache time is stored even when no notice follows, so the next `checkMaintain`
            // uses this window against the last stored notice time.
            miCacheTime = jsonObject.optInt("cacheTime");
            ((DzhApplication) this.getApplication()).setCacheTime(miCacheTime);
            final JSONArray plans = jsonObject.optJSONArray("plans");
            if (plans != null && plans.length() > 0) {
                final long currentTimeMillis = System.currentTimeMillis();
                // Plan bounds are compared with `currentTimeMillis`, so `beginDate` and `endDate`
                // are epoch milliseconds and both ends are inclusive. The first active plan wins
                // and later plans are not read; a plan missing either bound reads it as 0.
                for (int i = 0; i < plans.length(); ++i) {
                    final JSONObject plan = (JSONObject) plans.get(i);
                    if (plan != null) {
                        final long beginDate = plan.optLong("beginDate");
                        final long endDate = plan.optLong("endDate");
                        if (currentTimeMillis >= beginDate && currentTimeMillis <= endDate) {
                            mlOldTime = System.currentTimeMillis();
                            mNotice = plan.optString("notice");
                            mPictureUrl = plan.optString("pictureUrl");
                            mJumpUrl = plan.optString("jumpUrl");
                            ((DzhApplication) this.getApplication()).setOldTime(mlOldTime);
                            ((DzhApplication) this.getApplication()).setNotice(mNotice);
                            ((DzhApplication) this.getApplication()).setPictureUrl(mPictureUrl);
                            ((DzhApplication) this.getApplication()).setJumpUrl(mJumpUrl);
                            this.showMaintainDlg(mNotice, mPictureUrl, mJumpUrl);
                            return;
                        }
                    }
                }
            }
            final Date date = new Date();
            final Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Calendar field 7 is `DAY_OF_WEEK` and 6 is `FRIDAY`, so the regular window is
            // checked only on that weekday, and on any other day the method ends with the timeout
            // toast.
            if (6 != instance.get(7)) {
                this.showErrorToast();
                return;
            }
            final JSONObject regular = jsonObject.optJSONObject("regular");
            if (regular != null) {
                final String nowText = new SimpleDateFormat("").format(date);
                final String beginTime = regular.optString("beginTime");
                final String endTime = regular.optString("endTime");
                // The window test is a string comparison, so `beginTime` and `endTime` must use
                // the same format as `nowText` for string order to match time order.
                // `maintainFlag` false skips the window entirely.
                if (regular.optBoolean("maintainFlag") && nowText.compareTo(beginTime) >= 0 && nowText.compareTo(endTime) <= 0) {
                    mlOldTime = System.currentTimeMillis();
                    mNotice = regular.optString("notice");
                    mPictureUrl = regular.optString("pictureUrl");
                    mJumpUrl = regular.optString("jumpUrl");
                    ((DzhApplication) this.getApplication()).setOldTime(mlOldTime);
                    ((DzhApplication) this.getApplication()).setNotice(mNotice);
                    ((DzhApplication) this.getApplication()).setPictureUrl(mPictureUrl);
                    ((DzhApplication) this.getApplication()).setJumpUrl(mJumpUrl);
                    this.showMaintainDlg(mNotice, mPictureUrl, mJumpUrl);
                    return;
                }
            }
            this.showErrorToast();
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.showErrorToast();
        }
    }

    /**
     * Builds verification pack 11100 and sends it as request 0. It carries the mobile account,
     * account, department, password, account type and, in token mode, a one-time code.
     */
    final void sendGuestVerify() {
        String dynamicCode = "";
        String tokenFlag;
        // In token mode the code comes from `findbyaccount`. A result of "exit" means the device
        // check failed and the closing dialog is already showing, so nothing is sent.
        if (TradeLogin.flag_dongtai == 1) {
            tokenFlag = "";
        }
        else {
            tokenFlag = "";
            if (account == null) {
                dynamicCode = this.findbyaccount(tl_account.getText().toString());
            }
            else {
                dynamicCode = this.findbyaccount(account);
            }
        }
        if (dynamicCode.equals("exit")) {
            return;
        }
        final String accountText = tl_account.getText().toString();
        final String password = TradeLogin.tl_password.getText().toString();
        // Fields 1016 and 1019 both carry the account, with the preset account taking priority
        // over the typed text. A null department is sent as empty text. Field 1021 is the type id
        // at `spinnerId`.
        final TradePack[] array = {new TradePack(new DataHolder("11100").setString("1205", "13").setString("1203", Storage.MOBILE_ACCOUNT[0]).setString("1016", (account == null) ? accountText : account).setString("1019", (account == null) ? accountText : account).setString("1005", (depart == null) ? "" : depart).setString("1030", password).setString("1325", "").setString("1329", "").setString("1330", "1").setString("1332", tokenFlag).setString("1324", dynamicCode).setString("1021", TYPES[spinnerId][0]).getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 0);
    }

    /**
     * Sends token-update pack 12170 as request 6, using the stored `LoginPass`. The type is the
     * preset type if there is one, else the spinner's. In `httpCompleted` the reply's field 1586
     * becomes the account's new token seed.
     */
    final void sendgengxin() {
        final String accountText = (account == null) ? tl_account.getText().toString() : account;
        String type = this.type;
        if (this.type == null) {
            type = TYPES[spinnerId][0];
        }
        final TradePack[] array = {new TradePack(new DataHolder("12170").setString("1205", "13").setString("1203", Storage.MOBILE_ACCOUNT[0]).setString("1016", accountText).setString("1005", depart).setString("1030", TradeLogin.LoginPass).setString("1207", "").setString("1021", type).setString("1584", accountText).getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 6);
    }

    /**
     * Rebuilds `str_1925` from field 1925 of every row, skipping nulls. A null holder, or rows
     * without the field, leave it null rather than an empty array.
     */
    public static void setData1925(final DataHolder dataHolder) {
        TradeLogin.str_1925 = null;
        if (dataHolder != null) {
            for (int rowCount = dataHolder.getRowCount(), i = 0; i < rowCount; ++i) {
                final String string = dataHolder.getString(i, "1925");
                if (string != null) {
                    TradeLogin.str_1925 = Functions.addStrings(TradeLogin.str_1925, string);
                }
            }
        }
    }

    /**
     * Stores the screen that `enterTradeScreen` finishes after a routed login; passing null turns
     * that step off.
     */
    public static void setInstance(final WindowsManager implement) {
        TradeLogin.application = implement;
    }

    /**
     * Fixed toast used by `processResponseResult` whenever no maintenance notice applies or the
     * response cannot be read.
     */
    final void showErrorToast() {
        Toast.makeText(this, "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets `ifShowChangeLoginDialog` before showing the dialog; that is what stops
     * `enterTradeScreen` from finishing this screen. `ClearAndEnterTradeListener` and
     * `LoginSuccessListener` handle the two buttons.
     */
    private void showIfChangeLoginDialog(final String message) {
        this.ifShowChangeLoginDialog = true;
        Util.createAlertDialog(this, "", message.toString(), "", "", new ClearAndEnterTradeListener(this), new LoginSuccessListener(this)).show();
    }

    /**
     * Routes all maintenance notices, both fresh and cached, through `onCreateMaintain`.
     */
    private void showMaintainDlg(final String notice, final String pictureUrl, final String jumpUrl) {
        this.onCreateMaintain(notice, pictureUrl, jumpUrl);
    }

    /**
     * Removes the token of the current account, then the token of every remaining row with the
     * same customer id. The custid is read before the first removal, because that row disappears
     * with it. An account without a custid, or with no token row, only goes through the single
     * removal.
     */
    public void bulkDelete() {
        final String accountText = (account == null) ? tl_account.getText().toString() : account;
        String cusid = "";
        for (int j = 0; Storage.DONGTAIKOULING != null && j < Storage.DONGTAIKOULING.length; ++j) {
            if (accountText.equals(Storage.DONGTAIKOULING[j][1])) {
                cusid = Storage.DONGTAIKOULING[j][3];
                break;
            }
        }
        this.remove_DynamicPassword(accountText);
        if (cusid.equals("") || Storage.DONGTAIKOULING == null) {
            return;
        }
        if (Storage.DONGTAIKOULING.length == 0) {
            return;
        }
        // every other account bound to the same customer loses its token as well
        final List<String> list = new ArrayList<String>();
        for (int k = 0; k < Storage.DONGTAIKOULING.length; ++k) {
            if (cusid.equals(Storage.DONGTAIKOULING[k][3])) {
                list.add(Storage.DONGTAIKOULING[k][1]);
            }
        }
        for (int i = 0; i < list.size(); ++i) {
            this.remove_DynamicPassword(list.get(i));
        }
    }

    /**
     * Only mode 0 rewrites the account field from the type name at `position`, stripping one
     * leading character from the preset account first when it matches. Every mode returns
     * `position` unchanged.
     */
    protected int checkChoice(final int mode, final int position) {
        if (mode == 0) {
            final String typeName = this.TYPES[position][1];
            String trim;
            if ((trim = this.account) == null) {
                trim = "";
            }
            if (trim.startsWith("") || trim.startsWith("")) {
                trim = trim.substring(1);
                this.tl_account.setText(trim);
            }
            if (typeName.indexOf("") >= 0) {
                this.tl_account.setText("" + trim);
                this.tl_account.setSelection(1);
            }
            else if (typeName.indexOf("") >= 0) {
                this.tl_account.setText("" + trim);
                this.tl_account.setSelection(1);
            }
            else {
                this.tl_account.setText("");
            }
        }
        return position;
    }

    /**
     * Clamps the declared column count to the number of '=' signs actually present, so the parse
     * loop never runs past the text. For example, count "3" with "1=A:x,2=B:y" gives min(3, 2) =
     * 2. A negative count gives 0, and non-numeric text makes `parseInt` throw.
     */
    private static int columnCountOf(final String count, final String columns) {
        int entries = 0;
        for (int i = columns.indexOf('='); i != -1; i = columns.indexOf('=', i + 1)) {
            ++entries;
        }
        return Math.max(0, Math.min(Integer.parseInt(count), entries));
    }

    /**
     * Values longer than 11 characters become null and others pass through unchanged; for example,
     * a 12-character value returns null. A null value throws.
     */
    public String checkField(final int index, final String value) {
        String checked = value;
        if (value.length() > 11) {
            checked = null;
        }
        return checked;
    }

    /**
     * Accepts either a type id or a display name and returns the id of the first row matching
     * either column. It returns empty text when no row matches.
     */
    public String checkaccountype_id(final String typeText) {
        for (int n = 0; n < this.TYPES.length; ++n) {
            if (this.TYPES[n][0].equals(typeText) || this.TYPES[n][1].equals(typeText)) {
                return this.TYPES[n][0];
            }
        }
        return "";
    }

    /**
     * Same lookup as `checkaccountype_id`, but it returns the display name of the first matching
     * row.
     */
    public String checkaccountype_name(final String typeText) {
        for (int n = 0; n < this.TYPES.length; ++n) {
            if (this.TYPES[n][0].equals(typeText) || this.TYPES[n][1].equals(typeText)) {
                return this.TYPES[n][1];
            }
        }
        return "";
    }

    @Override
    public void clean() {
    }

    /**
     * Nulls 30 header/field pairs before a new dictionary inquiry. The other pairs keep their
     * values until a dictionary row of their name overwrites them.
     */
    public void clearData() {
        TradeLogin.fields11133 = (TradeLogin.Headers11133 = null);
        TradeLogin.fields11105 = (TradeLogin.Headers11105 = null);
        TradeLogin.fields11147 = (TradeLogin.Headers11147 = null);
        TradeLogin.fields11135 = (TradeLogin.Headers11135 = null);
        TradeLogin.fields11141 = (TradeLogin.Headers11141 = null);
        TradeLogin.fields11143 = (TradeLogin.Headers11143 = null);
        TradeLogin.fields11149 = (TradeLogin.Headers11149 = null);
        TradeLogin.fields11151 = (TradeLogin.Headers11151 = null);
        TradeLogin.fields11165 = (TradeLogin.Headers11165 = null);
        TradeLogin.fields11125 = (TradeLogin.Headers11125 = null);
        TradeLogin.fields11927 = (TradeLogin.Headers11927 = null);
        TradeLogin.fields11917 = (TradeLogin.Headers11917 = null);
        TradeLogin.fields12093 = (TradeLogin.Headers12093 = null);
        TradeLogin.fields12097 = (TradeLogin.Headers12097 = null);
        TradeLogin.fields12099 = (TradeLogin.Headers12099 = null);
        TradeLogin.fields11909 = (TradeLogin.Headers11909 = null);
        TradeLogin.fields11913 = (TradeLogin.Headers11913 = null);
        TradeLogin.fields11907 = (TradeLogin.Headers11907 = null);
        TradeLogin.fields11137 = (TradeLogin.Headers11137 = null);
        TradeLogin.fields12075 = (TradeLogin.Headers12075 = null);
        TradeLogin.fields12179 = (TradeLogin.Headers12179 = null);
        TradeLogin.fields12355 = (TradeLogin.Headers12355 = null);
        TradeLogin.fields11153 = (TradeLogin.Headers11153 = null);
        TradeLogin.fields12413 = (TradeLogin.Headers12413 = null);
        TradeLogin.fields12415 = (TradeLogin.Headers12415 = null);
        TradeLogin.Headers12459 = null;
        TradeLogin.fields12459 = null;
        TradeLogin.fields12383 = (TradeLogin.Headers12383 = null);
        TradeLogin.fields12295 = (TradeLogin.Headers12295 = null);
        TradeLogin.fields12301 = (TradeLogin.Headers12301 = null);
        TradeLogin.fields12025 = (TradeLogin.Headers12025 = null);
    }

    @Override
    public void destroy() {
        TradeLogin.tl_password = null;
        TradeLogin.flag_dongtai = 1;
        System.gc();
    }

    // Builds the one-time password from the token seed stored for this account.
    public String findbyaccount(final String accountText) {
        // Token rows hold seed, account, counter, custid and device id in columns 0 to 4. The
        // device id of this phone must equal the one saved with the row before any code is built.
        int padCount = 0;
        if (Storage.DONGTAIKOULING != null) {
            String seed = "";
            final String deviceId = ((TelephonyManager) this.getSystemService("phone")).getDeviceId();
            String savedDeviceId = "0";
            int counter = 0;
            // There is no break, so if an account appears twice, the last matching row supplies
            // seed, device id and counter. A counter that fails to parse silently stays 0.
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                if (Storage.DONGTAIKOULING[i][1].equals(accountText)) {
                    seed = Storage.DONGTAIKOULING[i][0];
                    savedDeviceId = Storage.DONGTAIKOULING[i][4];
                    try {
                        counter = Integer.parseInt(Storage.DONGTAIKOULING[i][2]);
                    }
                    catch (Exception ex) {
                    }
                }
            }
            // A missing row leaves `savedDeviceId` at "0", which also fails this check, so an
            // account without a token row also gets the exit dialog and "exit".
            if (!savedDeviceId.equals(deviceId)) {
                this.oncreatetishi();
                return "exit";
            }
            String key = MD5andKL.JM(seed);
            try {
                // Base64 text must be a multiple of four characters long, so '=' is appended until
                // it is. For example, a 10-character key gets "==" and becomes 12 long. The loop
                // caps padding at four characters.
                if (key.length() % 4 != 0) {
                    while (padCount < 4 && key.length() % 4 != 0) {
                        key = key + "=";
                        ++padCount;
                    }
                }
                // The decoded bytes are turned into hex and fed to `generateOTP` with the stored
                // counter, producing a 6-digit code.
                key = DynamicPassword.getHexString(Base64.decode(key));
                return DynamicPassword.generateOTP(key, counter, 6);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return key;
            }
        }
        return "";
    }

    /**
     * Gives the current account a token copied from the first row that shares `custId`, using the
     * same seed and counter. It then switches to token mode and resends verification.
     * `save_DynamicPassword` does nothing if the account already has a row.
     */
    public void findcustid(final String custId) {
        if (Storage.DONGTAIKOULING != null) {
            String account = null;
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                if (custId.equals(Storage.DONGTAIKOULING[i][3])) {
                    if (this.account != null) {
                        account = this.account;
                    }
                    else {
                        account = tl_account.getText().toString();
                    }
                    this.save_DynamicPassword(Storage.DONGTAIKOULING[i][0], account, Storage.DONGTAIKOULING[i][2]);
                    TradeLogin.flag_dongtai = 0;
                    this.sendGuestVerify();
                    break;
                }
            }
        }
    }

    /**
     * True when any token row carries this customer id in column 3; a null table gives false.
     */
    public boolean findcustid1(final String str) {
        if (Storage.DONGTAIKOULING != null) {
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                if (str.equals(Storage.DONGTAIKOULING[i][3])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches each reply by request id: 0 verify, 1 partner inquiry, 2 login confirm, 3
     * dictionary inquiry, 4 type list, 6 token update. Replies that need a further request only
     * set a flag that `update()` acts on.
     */
    @Override
    public void httpCompleted(final Response response) {
        final TradePack[] tradePack = response.getTradePack();
        // Request id -1369 is ignored outright, before any other check.
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        // A reply without data for this screen counts as a failure. For verify (0) the session
        // holder is cleared, so no half-built session remains. Data-less replies for other screens
        // are dropped silently.
        if (tradePack == null && response.getScreenId() == this.screenId) {
            if (response.getTradeRequestId() == 0) {
                final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TradeHelper.setDataHolder(null);
            }
            ExceptionReporter.logEvent(this, "");
            return;
        }
        if (tradePack == null) {
            return;
        }
        // `decodeString` is the raw text of the first pack and is used only to find the
        // stock-account count. `from` is the parsed row view used for everything else.
        final String decodeString = DataBuffer.decodeString(tradePack[0].getData());
        final DataHolder from = DataHolder.getFrom(tradePack[0].getData());
        // Login confirm (2): success enters the trade screen, and failure shows the server message
        // centered and drops the session holder.
        if (response.getTradeRequestId() == 2) {
            if (!from.isOK()) {
                final Toast toast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TradeHelper.setDataHolder(null);
                return;
            }
            this.enterTradeScreen();
        }
        // Token update (6): success stores the new seed and retries verification in token mode
        // straight away. Failure only shows the server message.
        if (response.getTradeRequestId() == 6) {
            if (from.isOK()) {
                // The stored seed is `MD5andKL.KL` of field 1586, not the raw value. An account
                // that already has a row is updated, together with rows sharing its custid. A new
                // account gets a new row with counter "1".
                final String kl = MD5andKL.KL(from.getString(0, "1586"));
                String text;
                if (account == null) {
                    text = tl_account.getText().toString();
                }
                else {
                    text = account;
                }
                if (checked(text)) {
                    this.update_DynamicPassword(kl, text);
                }
                else {
                    this.save_DynamicPassword(kl, text, "1");
                }
                TradeLogin.flag_dongtai = 0;
                this.sendGuestVerify();
                return;
            }
            final Toast toast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (response.getTradeRequestId() == 0) {
            from.toString();
            // A failed verify clears the session holder first and then reacts to the text in field
            // 21009. Every branch ends in the `return` below, so no success state is written.
            if (!from.isOK()) {
                TradeHelper.setDataHolder(null);
                final String string = from.getString("21009");
                if (string.indexOf("") != -1) {
                    // Everything after "custid=" is the customer id: in "...custid=8812" the
                    // substring starts 7 characters past the marker and yields "8812". If a token
                    // row already holds that custid, its seed is copied to this account and
                    // verification is resent instead of showing the update dialog.
                    if (string.indexOf("custid=") != -1) {
                        this.custid = string.substring(string.indexOf("custid=") + 7, string.length());
                        if (this.findcustid1(this.custid)) {
                            this.findcustid(this.custid);
                            return;
                        }
                    }
                    this.onCreateUpdate("\u60a8\u5df2\u7533\u8bf7\u4e86\u4ee4\u724c\u4fdd\u62a4\uff0c\u4e0d\u80fd\u4f7f\u7528\u975e\u4ee4\u724c\u65b9\u5f0f\u767b\u5f55\uff0c\u9700\u8981\u66f4\u65b0\u4ee4\u724c\u540e\u624d\u80fd\u64cd\u4f5c");
                }
                else if (string.indexOf("") != -1) {
                    this.onCreateUpdate("\u60a8\u7684\u4ee4\u724c\u5df2\u5931\u6b65\uff0c\u9700\u8981\u66f4\u65b0\u4ee4\u724c\u540e\u518d\u64cd\u4f5c");
                }
                else if (string.indexOf("") != -1) {
                    // Removes the token rows for this account and its customer and returns to
                    // plain-password mode before showing the notice. The notice's button is
                    // handled by `GuestVerifyConfirmListener`.
                    this.bulkDelete();
                    TradeLogin.flag_dongtai = 1;
                    this.onCreateDelete("\u60a8\u7684\u4ee4\u724c\u5df2\u6ce8\u9500\uff0c\u5c06\u4f7f\u7528\u975e\u4ee4\u724c\u65b9\u5f0f\u767b\u5f55");
                }
                else if (string.indexOf("") != -1) {
                    final Toast toast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {
                    final Toast toast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Shows the server message and then checks for a maintenance notice, which may
                    // open the maintenance dialog on top of it.
                    this.checkMaintain();
                }
                return;
            }
            // A success reply without field 1016 is treated as a failure: it only checks for
            // maintenance and leaves the previous session fields as they were.
            TradeLogin.LoginedAccount = from.getString(0, "1016");
            if (TradeLogin.LoginedAccount == null) {
                this.checkMaintain();
                return;
            }
            TradeLogin.LoginedName = from.getString(0, "1018");
            if (TextUtils.isEmpty(TradeLogin.LoginedName)) {
                TradeLogin.LoginedName = "";
            }
            TradeLogin.LoginedCustomAccount = from.getString(0, "1017");
            // Field 1249 equal to 1 marks a margin login, which `enterTradeScreen` maps from entry
            // screen 1 to type 2. Any other value, including a missing field, gives the online
            // pairing.
            final int loginType = from.getInt(0, "1249");
            if (loginType == 1) {
                TradeLogin.sWillLoginType = 2;
                TradeLogin.sWillEnterScreen = 1;
                TradeLogin.sCurrLoginType = 2;
                this.flag1552 = "1";
            }
            else {
                TradeLogin.sWillLoginType = 1;
                TradeLogin.sWillEnterScreen = 2;
                TradeLogin.sCurrLoginType = 1;
                this.flag1552 = "0";
            }
            // Both trade timestamps restart at the moment of login.
            Globe.newTime = System.currentTimeMillis();
            Globe.tradeoldTime = System.currentTimeMillis();
            TradeLogin.Logindepart = from.getString(0, "1005");
            // The session holder keeps server fields 21010, 1207, 1005 and 1016 from row 0,
            // together with the typed password and `MOBILE_ACCOUNT[0]`. The login type from field
            // 1249 is passed along with it.
            TradeHelper.setDataHolder(new DataHolder(null).setString("21010", from.getString(0, "21010")).setString("1205", "13").setString("1207", from.getString(0, "1207")).setString("1203", Storage.MOBILE_ACCOUNT[0]).setString("1005", from.getString(0, "1005")).setString("1016", from.getString(0, "1016")).setString("1030", TradeLogin.tl_password.getText().toString()).setString("1750", "5"), loginType);
            TradeHelper.setDateTime(from.getString(0, "1215"), from.getString(0, "1216"));
            // `str_1925` is dropped here and only filled again through `setData1925`.
            TradeLogin.str_1925 = null;
            TradeLogin.string1398 = from.getString(0, "1398");
            TradeLogin.LoginAccount = from.getString(0, "1016");
            TradeLogin.LoginPass = TradeLogin.tl_password.getText().toString();
            // `Logintype` falls back to the spinner's type id only when no type came with the
            // intent; otherwise the value set in `init` stays.
            if (this.type == null) {
                TradeLogin.Logintype = TYPES[spinnerId][0];
            }
            final String fundLevel = from.getString(0, "1322");
            // The custid from field 1017 replaces any custid parsed from an earlier failure
            // message and is also copied to `ShareData.pendingText`.
            this.custid = from.getString(0, "1017");
            ShareData.pendingText = this.custid;
            TradeLogin.sGetOrDoWithCapital = from.getInt(0, "1562");
            if (TradeLogin.sGetOrDoWithCapital.intValue() == -1) {
                TradeLogin.sGetOrDoWithCapital = 1;
            }
            if (from.getInt(0, "1563") == 1) {
                TradeLogin.sNeedPassWithFundsAllocatedAndImputation = true;
            }
            else {
                TradeLogin.sNeedPassWithFundsAllocatedAndImputation = false;
            }
            // A token row saved before its custid was known gets it now and is written back. Only
            // the first row for the account is checked, and a row that already has a custid is
            // left alone.
            if (checked(TradeLogin.LoginAccount) && Storage.DONGTAIKOULING != null) {
                for (int m = 0; m < Storage.DONGTAIKOULING.length; ++m) {
                    if (TradeLogin.LoginAccount.equals(Storage.DONGTAIKOULING[m][1])) {
                        if (Storage.DONGTAIKOULING[m][3].equals("")) {
                            Storage.DONGTAIKOULING[m][3] = this.custid;
                            this.store.save(36);
                            this.store.close();
                        }
                        break;
                    }
                }
            }
            if (fundLevel != null && !fundLevel.equals("")) {
                TradeLogin.myFundLevel = Integer.parseInt(fundLevel);
            }
            // a missing or empty mark reads as -1 (not evaluated, not signed), a missing score as 0
            FundMenu.sRiskEvaluationMark = from.getInt(0, "1580");
            FundMenu.sRiskSignMark = from.getInt(0, "1581");
            FundMenu.sRiskType = from.getString(0, "1336");
            FundMenu.sRiskScore = Math.max(0, from.getInt(0, "1393"));
            final String dictFlag = from.getString(0, "1329");
            // The dictionary update flag is saved (slot 29) only when it differs from the stored
            // one; an absent field leaves it untouched.
            if (dictFlag != null && !Storage.DICT_UP_FLAG.equals(dictFlag)) {
                final Storage storage = new Storage(this.getApplication());
                storage.close();
                Storage.DICT_UP_FLAG = dictFlag;
                storage.save(29);
                storage.close();
            }
            // Field 1331 decides the dictionary path. A second character other than "1" reuses the
            // tables in `Storage`, "1" parses new ones from this reply's rows, and a missing or
            // empty value schedules a separate dictionary inquiry through `booltradedict`.
            final String dictState = from.getString(0, "1331");
            if (dictState != null && dictState.length() != 0) {
                if (!dictState.substring(1, 2).equals("1")) {
                    // the dictionary is unchanged: reuse the stored one
                    for (int i = 0; i < Storage.DICT_NAMES.length; ++i) {
                        final String dictName = Storage.DICT_NAMES[i];
                        final String[] headers = Storage.DICT_HEADERS[i];
                        final String[] fields = Storage.DICT_FIELDS[i];
                        // Each stored name selects the static pair it fills. A name with no branch
                        // stays in `Storage` only, and the pair remains as `clearData` or an
                        // earlier login left it.
                        if (dictName.equals("11133")) {
                            TradeLogin.fields11133 = fields;
                            TradeLogin.Headers11133 = headers;
                        }
                        else if (dictName.equals("11105")) {
                            TradeLogin.fields11105 = fields;
                            TradeLogin.Headers11105 = headers;
                        }
                        else if (dictName.equals("12355")) {
                            TradeLogin.fields12355 = fields;
                            TradeLogin.Headers12355 = headers;
                        }
                        else if (dictName.equals("12025")) {
                            TradeLogin.fields12025 = fields;
                            TradeLogin.Headers12025 = headers;
                        }
                        else if (dictName.equals("11153")) {
                            TradeLogin.fields11153 = fields;
                            TradeLogin.Headers11153 = headers;
                        }
                        else if (dictName.equals("12413")) {
                            TradeLogin.fields12413 = fields;
                            TradeLogin.Headers12413 = headers;
                        }
                        else if (dictName.equals("12415")) {
                            TradeLogin.fields12415 = fields;
                            TradeLogin.Headers12415 = headers;
                        }
                        else if (dictName.equals("12459")) {
                            TradeLogin.fields12459 = fields;
                            TradeLogin.Headers12459 = headers;
                        }
                        else if (dictName.equals("12383")) {
                            TradeLogin.fields12383 = fields;
                            TradeLogin.Headers12383 = headers;
                        }
                        else if (dictName.equals("12295")) {
                            TradeLogin.fields12295 = fields;
                            TradeLogin.Headers12295 = headers;
                        }
                        else if (dictName.equals("12301")) {
                            TradeLogin.fields12301 = fields;
                            TradeLogin.Headers12301 = headers;
                        }
                        else if (dictName.equals("11147")) {
                            TradeLogin.fields11147 = fields;
                            TradeLogin.Headers11147 = headers;
                        }
                        else if (dictName.equals("11135")) {
                            TradeLogin.fields11135 = fields;
                            TradeLogin.Headers11135 = headers;
                        }
                        else if (dictName.equals("11141")) {
                            TradeLogin.fields11141 = fields;
                            TradeLogin.Headers11141 = headers;
                        }
                        else if (dictName.equals("11143")) {
                            TradeLogin.fields11143 = fields;
                            TradeLogin.Headers11143 = headers;
                        }
                        else if (dictName.equals("11149")) {
                            TradeLogin.fields11149 = fields;
                            TradeLogin.Headers11149 = headers;
                        }
                        else if (dictName.equals("11151")) {
                            TradeLogin.fields11151 = fields;
                            TradeLogin.Headers11151 = headers;
                        }
                        else if (dictName.equals("11165")) {
                            TradeLogin.fields11165 = fields;
                            TradeLogin.Headers11165 = headers;
                        }
                        else if (dictName.equals("11125")) {
                            TradeLogin.fields11125 = fields;
                            TradeLogin.Headers11125 = headers;
                        }
                        else if (dictName.equals("11927")) {
                            TradeLogin.fields11927 = fields;
                            TradeLogin.Headers11927 = headers;
                        }
                        else if (dictName.equals("11917")) {
                            TradeLogin.fields11917 = fields;
                            TradeLogin.Headers11917 = headers;
                        }
                        else if (dictName.equals("12093")) {
                            TradeLogin.fields12093 = fields;
                            TradeLogin.Headers12093 = headers;
                        }
                        else if (dictName.equals("12097")) {
                            TradeLogin.fields12097 = fields;
                            TradeLogin.Headers12097 = headers;
                        }
                        else if (dictName.equals("12099")) {
                            TradeLogin.fields12099 = fields;
                            TradeLogin.Headers12099 = headers;
                        }
                        else if (dictName.equals("11909")) {
                            TradeLogin.fields11909 = fields;
                            TradeLogin.Headers11909 = headers;
                        }
                        else if (dictName.equals("11913")) {
                            TradeLogin.fields11913 = fields;
                            TradeLogin.Headers11913 = headers;
                        }
                        else if (dictName.equals("11907")) {
                            TradeLogin.fields11907 = fields;
                            TradeLogin.Headers11907 = headers;
                        }
                        else if (dictName.equals("11137")) {
                            TradeLogin.fields11137 = fields;
                            TradeLogin.Headers11137 = headers;
                        }
                        else if (dictName.equals("12075")) {
                            TradeLogin.fields12075 = fields;
                            TradeLogin.Headers12075 = headers;
                        }
                        else if (dictName.equals("12131")) {
                            TradeLogin.fields12131 = fields;
                            TradeLogin.Headers12131 = headers;
                        }
                        else if (dictName.equals("12139")) {
                            TradeLogin.fields12139 = fields;
                            TradeLogin.Headers12139 = headers;
                        }
                        else if (dictName.equals("12143")) {
                            TradeLogin.fields12143 = fields;
                            TradeLogin.Headers12143 = headers;
                        }
                        else if (dictName.equals("12123")) {
                            TradeLogin.fields12123 = fields;
                            TradeLogin.Headers12123 = headers;
                        }
                        else if (dictName.equals("12127")) {
                            TradeLogin.fields12127 = fields;
                            TradeLogin.Headers12127 = headers;
                        }
                        else if (dictName.equals("12029")) {
                            TradeLogin.fields12029 = fields;
                            TradeLogin.Headers12029 = headers;
                        }
                        else if (dictName.equals("12141")) {
                            TradeLogin.fields12141 = fields;
                            TradeLogin.Headers12141 = headers;
                        }
                        else if (dictName.equals("12133")) {
                            TradeLogin.fields12133 = fields;
                            TradeLogin.Headers12133 = headers;
                        }
                        else if (dictName.equals("11125")) {
                            TradeLogin.fields11125 = fields;
                            TradeLogin.Headers11125 = headers;
                        }
                        else if (dictName.equals("12155")) {
                            TradeLogin.fields12155 = fields;
                            TradeLogin.Headers12155 = headers;
                        }
                        else if (dictName.equals("12153")) {
                            TradeLogin.fields12153 = fields;
                            TradeLogin.Headers12153 = headers;
                        }
                        else if (dictName.equals("12145")) {
                            TradeLogin.fields12145 = fields;
                            TradeLogin.Headers12145 = headers;
                        }
                        else if (dictName.equals("12051")) {
                            TradeLogin.fields12051 = fields;
                            TradeLogin.Headers12051 = headers;
                        }
                        else if (dictName.equals("12147")) {
                            TradeLogin.fields12147 = fields;
                            TradeLogin.Headers12147 = headers;
                        }
                        else if (dictName.equals("12149")) {
                            TradeLogin.fields12149 = fields;
                            TradeLogin.Headers12149 = headers;
                        }
                        else if (dictName.equals("12243")) {
                            TradeLogin.fields12243 = fields;
                            TradeLogin.Headers12243 = headers;
                        }
                        else if (dictName.equals("12239")) {
                            TradeLogin.fields12239 = fields;
                            TradeLogin.Headers12239 = headers;
                        }
                        else if (dictName.equals("12241")) {
                            TradeLogin.fields12241 = fields;
                            TradeLogin.Headers12241 = headers;
                        }
                        else if (dictName.equals("12245")) {
                            TradeLogin.fields12245 = fields;
                            TradeLogin.Headers12245 = headers;
                        }
                        else if (dictName.equals("12177")) {
                            TradeLogin.fields12177 = fields;
                            TradeLogin.Headers12177 = headers;
                        }
                        else if (dictName.equals("12179")) {
                            TradeLogin.fields12179 = fields;
                            TradeLogin.Headers12179 = headers;
                        }
                        else if (dictName.equals("12191")) {
                            TradeLogin.fields12191 = fields;
                            TradeLogin.Headers12191 = headers;
                        }
                        else if (dictName.equals("12195")) {
                            TradeLogin.fields12195 = fields;
                            TradeLogin.Headers12195 = headers;
                        }
                        else if (dictName.equals("12199")) {
                            TradeLogin.fields12199 = fields;
                            TradeLogin.Headers12199 = headers;
                        }
                        else if (dictName.equals("12203")) {
                            TradeLogin.fields12203 = fields;
                            TradeLogin.Headers12203 = headers;
                        }
                        else if (dictName.equals("12207")) {
                            TradeLogin.fields12207 = fields;
                            TradeLogin.Headers12207 = headers;
                        }
                        else if (dictName.equals("12209")) {
                            TradeLogin.fields12209 = fields;
                            TradeLogin.Headers12209 = headers;
                        }
                        else if (dictName.equals("12211")) {
                            TradeLogin.fields12211 = fields;
                            TradeLogin.Headers12211 = headers;
                        }
                        else if (dictName.equals("11925")) {
                            TradeLogin.fields11925 = fields;
                            TradeLogin.Headers11925 = headers;
                        }
                        else if (dictName.equals("12087")) {
                            TradeLogin.fields12087 = fields;
                            TradeLogin.Headers12087 = headers;
                        }
                        else if (dictName.equals("12221")) {
                            TradeLogin.fields12221 = fields;
                            TradeLogin.Headers12221 = headers;
                        }
                        else if (dictName.equals("12377")) {
                            TradeLogin.fields12377 = fields;
                            TradeLogin.Headers12377 = headers;
                        }
                        else if (dictName.equals("12557")) {
                            TradeLogin.fields12557 = fields;
                            TradeLogin.Headers12557 = headers;
                        }
                        else if (dictName.equals("12559")) {
                            TradeLogin.fields12559 = fields;
                            TradeLogin.Headers12559 = headers;
                        }
                        else if (dictName.equals("12511")) {
                            TradeLogin.fields12511 = fields;
                            TradeLogin.Headers12511 = headers;
                        }
                        else if (dictName.equals("12649")) {
                            TradeLogin.fields12649 = fields;
                            TradeLogin.Headers12649 = headers;
                        }
                        else if (dictName.equals("12667")) {
                            TradeLogin.fields12667 = fields;
                            TradeLogin.Headers12667 = headers;
                        }
                        else if (dictName.equals("12659")) {
                            TradeLogin.fields12659 = fields;
                            TradeLogin.Headers12659 = headers;
                        }
                        else if (dictName.equals("12661")) {
                            TradeLogin.fields12661 = fields;
                            TradeLogin.Headers12661 = headers;
                        }
                        else if (dictName.equals("12663")) {
                            TradeLogin.fields12663 = fields;
                            TradeLogin.Headers12663 = headers;
                        }
                        else if (dictName.equals("12665")) {
                            TradeLogin.fields12665 = fields;
                            TradeLogin.Headers12665 = headers;
                        }
                        else if (dictName.equals("12677")) {
                            TradeLogin.fields12677 = fields;
                            TradeLogin.Headers12677 = headers;
                        }
                        else if (dictName.equals("12655")) {
                            TradeLogin.fields12655 = fields;
                            TradeLogin.Headers12655 = headers;
                        }
                        else if (dictName.equals("12657")) {
                            TradeLogin.fields12657 = fields;
                            TradeLogin.Headers12657 = headers;
                        }
                        else if (dictName.equals("12775")) {
                            TradeLogin.fields12775 = fields;
                            TradeLogin.Headers12775 = headers;
                        }
                        else if (dictName.equals("12777")) {
                            TradeLogin.fields12777 = fields;
                            TradeLogin.Headers12777 = headers;
                        }
                        else if (dictName.equals("12779")) {
                            TradeLogin.fields12779 = fields;
                            TradeLogin.Headers12779 = headers;
                        }
                        else if (dictName.equals("12815")) {
                            TradeLogin.fields12815 = fields;
                            TradeLogin.Headers12815 = headers;
                        }
                        else if (dictName.equals("12817")) {
                            TradeLogin.fields12817 = fields;
                            TradeLogin.Headers12817 = headers;
                        }
                        else if (dictName.equals("12819")) {
                            TradeLogin.fields12819 = fields;
                            TradeLogin.Headers12819 = headers;
                        }
                        else if (dictName.equals("12821")) {
                            TradeLogin.fields12821 = fields;
                            TradeLogin.Headers12821 = headers;
                        }
                        else if (dictName.equals("12823")) {
                            TradeLogin.fields12823 = fields;
                            TradeLogin.Headers12823 = headers;
                        }
                        else if (dictName.equals("12691")) {
                            TradeLogin.fields12691 = fields;
                            TradeLogin.Headers12691 = headers;
                        }
                        else if (dictName.equals("12285")) {
                            TradeLogin.fields12285 = fields;
                            TradeLogin.Headers12285 = headers;
                        }
                        else if (dictName.equals("12205")) {
                            TradeLogin.fields12205 = fields;
                            TradeLogin.Headers12205 = headers;
                        }
                    }
                    // number of stock-account rows that follow the first row
                    int indexOf = decodeString.indexOf("");
                    int accountCount;
                    // Without a usable count the value is 0. `BaseFuction.getTransStrToInt`
                    // converts the trimmed digits found between the two positions.
                    if (indexOf != -1) {
                        indexOf += 7;
                        final int countStart = decodeString.indexOf("", indexOf) + 7;
                        final int countEnd = decodeString.indexOf("", countStart);
                        if (countEnd != -1 && countEnd > countStart) {
                            accountCount = BaseFuction.getTransStrToInt(decodeString.substring(countStart, countEnd).trim());
                        }
                        else {
                            accountCount = 0;
                        }
                    }
                    else {
                        accountCount = 0;
                    }
                    // The count is clamped so that rows 1 to `accountCount` always exist. For
                    // example, 5 reply rows with a parsed count of 7 give 4, and a negative count
                    // gives 0.
                    accountCount = Math.max(0, Math.min(accountCount, from.getRowCount() - 1));
                    // Each stock account keeps fields 1021, 1019 and 1394 of its row, taken from
                    // row 1 onward because row 0 holds the login data.
                    final String[][] stockAccounts = new String[accountCount][3];
                    for (int n = 0; n < accountCount; ++n) {
                        stockAccounts[n][0] = from.getString(n + 1, "1021");
                        stockAccounts[n][1] = from.getString(n + 1, "1019");
                        stockAccounts[n][2] = from.getString(n + 1, "1394");
                    }
                    TradeHelper.STOCK_ACCOUNTS = stockAccounts;
                    // For a typed account, a new `{type, account, depart, custid, flag1552}` row
                    // is added to `TRADE_ACCOUNTS` unless all of type, account and department
                    // already match a row. `TRADE_ACCOUNTS` must be non-null here.
                    if (this.account == null) {
                        final String accountType = TYPES[spinnerId][0];
                        final String accountText = tl_account.getText().toString();
                        boolean found = false;
                        for (int k = 0; k < Storage.TRADE_ACCOUNTS.length; ++k) {
                            if (accountType.equals(Storage.TRADE_ACCOUNTS[k][0]) && accountText.equals(Storage.TRADE_ACCOUNTS[k][1]) && depart.equals(Storage.TRADE_ACCOUNTS[k][2])) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // Append by copy: a table of 3 rows becomes 4, with the new row at
                            // index 3. The result is saved to slot 25 before the next request goes
                            // out.
                            final String[][] tradeAccounts = new String[Storage.TRADE_ACCOUNTS.length + 1][];
                            System.arraycopy(Storage.TRADE_ACCOUNTS, 0, tradeAccounts, 0, Storage.TRADE_ACCOUNTS.length);
                            tradeAccounts[tradeAccounts.length - 1] = new String[] { accountType, accountText, depart, this.custid, this.flag1552 };
                            Storage.TRADE_ACCOUNTS = tradeAccounts;
                            this.store.save(25);
                        }
                        // The confirm request is left to `update()`. A preset account skips it and
                        // enters the trade screen directly below.
                        this.boolsendlogin = true;
                        return;
                    }
                    this.enterTradeScreen();
                    return;
                }
                // number of stock-account rows that follow the first row; dictionary rows come after them
                int indexOf = decodeString.indexOf("");
                int accountCount;
                if (indexOf != -1) {
                    indexOf += 7;
                    final int countStart = decodeString.indexOf("", indexOf) + 7;
                    final int countEnd = decodeString.indexOf("", countStart);
                    if (countEnd != -1 && countEnd > countStart) {
                        accountCount = BaseFuction.getTransStrToInt(decodeString.substring(countStart, countEnd).trim());
                    }
                    else {
                        accountCount = 0;
                    }
                }
                else {
                    accountCount = 0;
                }
                // Same clamp as in the reuse path. The rows that remain after row 0 and the stock
                // accounts are dictionaries.
                accountCount = Math.max(0, Math.min(accountCount, from.getRowCount() - 1));
                // For example, 6 rows with 2 stock accounts leave rows 1 and 2 as accounts and
                // rows 3 to 5 as three dictionaries.
                final int dictCount = from.getRowCount() - accountCount - 1;
                // The stored dictionary tables are replaced outright by this reply's set. Names
                // from an earlier login that are absent now disappear from `Storage`.
                Storage.DICT_NAMES = new String[dictCount];
                Storage.DICT_HEADERS = new String[dictCount][];
                Storage.DICT_FIELDS = new String[dictCount][];
                for (int k = 0; k < dictCount; ++k) {
                    // A dictionary row reads "name,count,id=caption:extra,id=caption:extra". For
                    // "11133,2,1036=A:x,1037=B:y" this gives name "11133", columns 2, fields
                    // {"1036","1037"} and headers {"A","B"}.
                    final String dictRow = from.getString(k + accountCount + 1, "1326");
                    final int nameEnd = dictRow.indexOf(",");
                    final String dictName = dictRow.substring(0, nameEnd);
                    String rest = dictRow.substring(nameEnd + 1);
                    final int columnsEnd = rest.indexOf(",");
                    // `columnCountOf` gets the declared count and the column text, so the loop
                    // below runs at most once per '=' present.
                    final int columnCount = columnCountOf(rest.substring(0, columnsEnd), rest.substring(columnsEnd + 1));
                    rest = rest.substring(columnsEnd + 1);
                    final String[] headers = new String[columnCount];
                    final String[] fields = new String[columnCount];
                    for (int l = 0; l < columnCount; ++l) {
                        // Each column is sliced from the start of `rest`: the field id runs up to
                        // '=', and the caption runs from there up to the first ':'. The caption
                        // must not contain ':' or '=' and must come before any ':' in the rest of
                        // the row.
                        final int equalsIndex = rest.indexOf("=");
                        final int colonIndex = rest.indexOf(":");
                        final int commaIndex = rest.indexOf(",");
                        headers[l] = "";
                        fields[l] = "";
                        final String fieldId = rest.substring(0, equalsIndex);
                        headers[l] = rest.substring(equalsIndex + 1, colonIndex);
                        fields[l] = fieldId;
                        // Cutting past the comma moves on to the next column. On the last column
                        // there is no comma: `indexOf` gives -1, `substring(0)` keeps the text,
                        // and the loop ends anyway.
                        rest = rest.substring(commaIndex + 1);
                    }
                    // Same name-to-pair dispatch as in the reuse path. Every parsed pair is also
                    // kept in `Storage` below, whether or not a branch matched.
                    if (dictName.equals("11133")) {
                        TradeLogin.fields11133 = fields;
                        TradeLogin.Headers11133 = headers;
                    }
                    else if (dictName.equals("11105")) {
                        TradeLogin.fields11105 = fields;
                        TradeLogin.Headers11105 = headers;
                    }
                    else if (dictName.equals("12355")) {
                        TradeLogin.fields12355 = fields;
                        TradeLogin.Headers12355 = headers;
                    }
                    else if (dictName.equals("12025")) {
                        TradeLogin.fields12025 = fields;
                        TradeLogin.Headers12025 = headers;
                    }
                    else if (dictName.equals("11153")) {
                        TradeLogin.fields11153 = fields;
                        TradeLogin.Headers11153 = headers;
                    }
                    else if (dictName.equals("12413")) {
                        TradeLogin.fields12413 = fields;
                        TradeLogin.Headers12413 = headers;
                    }
                    else if (dictName.equals("12415")) {
                        TradeLogin.fields12415 = fields;
                        TradeLogin.Headers12415 = headers;
                    }
                    else if (dictName.equals("12459")) {
                        TradeLogin.fields12459 = fields;
                        TradeLogin.Headers12459 = headers;
                    }
                    else if (dictName.equals("12383")) {
                        TradeLogin.fields12383 = fields;
                        TradeLogin.Headers12383 = headers;
                    }
                    else if (dictName.equals("12295")) {
                        TradeLogin.fields12295 = fields;
                        TradeLogin.Headers12295 = headers;
                    }
                    else if (dictName.equals("12301")) {
                        TradeLogin.fields12301 = fields;
                        TradeLogin.Headers12301 = headers;
                    }
                    else if (dictName.equals("11147")) {
                        TradeLogin.fields11147 = fields;
                        TradeLogin.Headers11147 = headers;
                    }
                    else if (dictName.equals("11135")) {
                        TradeLogin.fields11135 = fields;
                        TradeLogin.Headers11135 = headers;
                    }
                    else if (dictName.equals("11141")) {
                        TradeLogin.fields11141 = fields;
                        TradeLogin.Headers11141 = headers;
                    }
                    else if (dictName.equals("11143")) {
                        TradeLogin.fields11143 = fields;
                        TradeLogin.Headers11143 = headers;
                    }
                    else if (dictName.equals("11149")) {
                        TradeLogin.fields11149 = fields;
                        TradeLogin.Headers11149 = headers;
                    }
                    else if (dictName.equals("11151")) {
                        TradeLogin.fields11151 = fields;
                        TradeLogin.Headers11151 = headers;
                    }
                    else if (dictName.equals("11165")) {
                        TradeLogin.fields11165 = fields;
                        TradeLogin.Headers11165 = headers;
                    }
                    else if (dictName.equals("11125")) {
                        TradeLogin.fields11125 = fields;
                        TradeLogin.Headers11125 = headers;
                    }
                    else if (dictName.equals("11927")) {
                        TradeLogin.fields11927 = fields;
                        TradeLogin.Headers11927 = headers;
                    }
                    else if (dictName.equals("11917")) {
                        TradeLogin.fields11917 = fields;
                        TradeLogin.Headers11917 = headers;
                    }
                    else if (dictName.equals("12093")) {
                        TradeLogin.fields12093 = fields;
                        TradeLogin.Headers12093 = headers;
                    }
                    else if (dictName.equals("12097")) {
                        TradeLogin.fields12097 = fields;
                        TradeLogin.Headers12097 = headers;
                    }
                    else if (dictName.equals("12099")) {
                        TradeLogin.fields12099 = fields;
                        TradeLogin.Headers12099 = headers;
                    }
                    else if (dictName.equals("11909")) {
                        TradeLogin.fields11909 = fields;
                        TradeLogin.Headers11909 = headers;
                    }
                    else if (dictName.equals("11913")) {
                        TradeLogin.fields11913 = fields;
                        TradeLogin.Headers11913 = headers;
                    }
                    else if (dictName.equals("11907")) {
                        TradeLogin.fields11907 = fields;
                        TradeLogin.Headers11907 = headers;
                    }
                    else if (dictName.equals("11137")) {
                        TradeLogin.fields11137 = fields;
                        TradeLogin.Headers11137 = headers;
                    }
                    else if (dictName.equals("12075")) {
                        TradeLogin.fields12075 = fields;
                        TradeLogin.Headers12075 = headers;
                    }
                    else if (dictName.equals("12131")) {
                        TradeLogin.fields12131 = fields;
                        TradeLogin.Headers12131 = headers;
                    }
                    else if (dictName.equals("12139")) {
                        TradeLogin.fields12139 = fields;
                        TradeLogin.Headers12139 = headers;
                    }
                    else if (dictName.equals("12143")) {
                        TradeLogin.fields12143 = fields;
                        TradeLogin.Headers12143 = headers;
                    }
                    else if (dictName.equals("12123")) {
                        TradeLogin.fields12123 = fields;
                        TradeLogin.Headers12123 = headers;
                    }
                    else if (dictName.equals("12127")) {
                        TradeLogin.fields12127 = fields;
                        TradeLogin.Headers12127 = headers;
                    }
                    else if (dictName.equals("12029")) {
                        TradeLogin.fields12029 = fields;
                        TradeLogin.Headers12029 = headers;
                    }
                    else if (dictName.equals("12141")) {
                        TradeLogin.fields12141 = fields;
                        TradeLogin.Headers12141 = headers;
                    }
                    else if (dictName.equals("12133")) {
                        TradeLogin.fields12133 = fields;
                        TradeLogin.Headers12133 = headers;
                    }
                    else if (dictName.equals("11125")) {
                        TradeLogin.fields11125 = fields;
                        TradeLogin.Headers11125 = headers;
                    }
                    else if (dictName.equals("12155")) {
                        TradeLogin.fields12155 = fields;
                        TradeLogin.Headers12155 = headers;
                    }
                    else if (dictName.equals("12153")) {
                        TradeLogin.fields12153 = fields;
                        TradeLogin.Headers12153 = headers;
                    }
                    else if (dictName.equals("12145")) {
                        TradeLogin.fields12145 = fields;
                        TradeLogin.Headers12145 = headers;
                    }
                    else if (dictName.equals("12051")) {
                        TradeLogin.fields12051 = fields;
                        TradeLogin.Headers12051 = headers;
                    }
                    else if (dictName.equals("12147")) {
                        TradeLogin.fields12147 = fields;
                        TradeLogin.Headers12147 = headers;
                    }
                    else if (dictName.equals("12149")) {
                        TradeLogin.fields12149 = fields;
                        TradeLogin.Headers12149 = headers;
                    }
                    else if (dictName.equals("12243")) {
                        TradeLogin.fields12243 = fields;
                        TradeLogin.Headers12243 = headers;
                    }
                    else if (dictName.equals("12239")) {
                        TradeLogin.fields12239 = fields;
                        TradeLogin.Headers12239 = headers;
                    }
                    else if (dictName.equals("12241")) {
                        TradeLogin.fields12241 = fields;
                        TradeLogin.Headers12241 = headers;
                    }
                    else if (dictName.equals("12245")) {
                        TradeLogin.fields12245 = fields;
                        TradeLogin.Headers12245 = headers;
                    }
                    else if (dictName.equals("12177")) {
                        TradeLogin.fields12177 = fields;
                        TradeLogin.Headers12177 = headers;
                    }
                    else if (dictName.equals("12179")) {
                        TradeLogin.fields12179 = fields;
                        TradeLogin.Headers12179 = headers;
                    }
                    else if (dictName.equals("12191")) {
                        TradeLogin.fields12191 = fields;
                        TradeLogin.Headers12191 = headers;
                    }
                    else if (dictName.equals("12195")) {
                        TradeLogin.fields12195 = fields;
                        TradeLogin.Headers12195 = headers;
                    }
                    else if (dictName.equals("12199")) {
                        TradeLogin.fields12199 = fields;
                        TradeLogin.Headers12199 = headers;
                    }
                    else if (dictName.equals("12203")) {
                        TradeLogin.fields12203 = fields;
                        TradeLogin.Headers12203 = headers;
                    }
                    else if (dictName.equals("12207")) {
                        TradeLogin.fields12207 = fields;
                        TradeLogin.Headers12207 = headers;
                    }
                    else if (dictName.equals("12209")) {
                        TradeLogin.fields12209 = fields;
                        TradeLogin.Headers12209 = headers;
                    }
                    else if (dictName.equals("12211")) {
                        TradeLogin.fields12211 = fields;
                        TradeLogin.Headers12211 = headers;
                    }
                    else if (dictName.equals("11925")) {
                        TradeLogin.fields11925 = fields;
                        TradeLogin.Headers11925 = headers;
                    }
                    else if (dictName.equals("12087")) {
                        TradeLogin.fields12087 = fields;
                        TradeLogin.Headers12087 = headers;
                    }
                    else if (dictName.equals("12221")) {
                        TradeLogin.fields12221 = fields;
                        TradeLogin.Headers12221 = headers;
                    }
                    else if (dictName.equals("12377")) {
                        TradeLogin.fields12377 = fields;
                        TradeLogin.Headers12377 = headers;
                    }
                    else if (dictName.equals("12557")) {
                        TradeLogin.fields12557 = fields;
                        TradeLogin.Headers12557 = headers;
                    }
                    else if (dictName.equals("12559")) {
                        TradeLogin.fields12559 = fields;
                        TradeLogin.Headers12559 = headers;
                    }
                    else if (dictName.equals("12511")) {
                        TradeLogin.fields12511 = fields;
                        TradeLogin.Headers12511 = headers;
                    }
                    else if (dictName.equals("12649")) {
                        TradeLogin.fields12649 = fields;
                        TradeLogin.Headers12649 = headers;
                    }
                    else if (dictName.equals("12667")) {
                        TradeLogin.fields12667 = fields;
                        TradeLogin.Headers12667 = headers;
                    }
                    else if (dictName.equals("12659")) {
                        TradeLogin.fields12659 = fields;
                        TradeLogin.Headers12659 = headers;
                    }
                    else if (dictName.equals("12661")) {
                        TradeLogin.fields12661 = fields;
                        TradeLogin.Headers12661 = headers;
                    }
                    else if (dictName.equals("12663")) {
                        TradeLogin.fields12663 = fields;
                        TradeLogin.Headers12663 = headers;
                    }
                    else if (dictName.equals("12665")) {
                        TradeLogin.fields12665 = fields;
                        TradeLogin.Headers12665 = headers;
                    }
                    else if (dictName.equals("12677")) {
                        TradeLogin.fields12677 = fields;
                        TradeLogin.Headers12677 = headers;
                    }
                    else if (dictName.equals("12655")) {
                        TradeLogin.fields12655 = fields;
                        TradeLogin.Headers12655 = headers;
                    }
                    else if (dictName.equals("12657")) {
                        TradeLogin.fields12657 = fields;
                        TradeLogin.Headers12657 = headers;
                    }
                    else if (dictName.equals("12775")) {
                        TradeLogin.fields12775 = fields;
                        TradeLogin.Headers12775 = headers;
                    }
                    else if (dictName.equals("12777")) {
                        TradeLogin.fields12777 = fields;
                        TradeLogin.Headers12777 = headers;
                    }
                    else if (dictName.equals("12779")) {
                        TradeLogin.fields12779 = fields;
                        TradeLogin.Headers12779 = headers;
                    }
                    else if (dictName.equals("12815")) {
                        TradeLogin.fields12815 = fields;
                        TradeLogin.Headers12815 = headers;
                    }
                    else if (dictName.equals("12817")) {
                        TradeLogin.fields12817 = fields;
                        TradeLogin.Headers12817 = headers;
                    }
                    else if (dictName.equals("12819")) {
                        TradeLogin.fields12819 = fields;
                        TradeLogin.Headers12819 = headers;
                    }
                    else if (dictName.equals("12821")) {
                        TradeLogin.fields12821 = fields;
                        TradeLogin.Headers12821 = headers;
                    }
                    else if (dictName.equals("12823")) {
                        TradeLogin.fields12823 = fields;
                        TradeLogin.Headers12823 = headers;
                    }
                    else if (dictName.equals("12691")) {
                        TradeLogin.fields12691 = fields;
                        TradeLogin.Headers12691 = headers;
                    }
                    else if (dictName.equals("12285")) {
                        TradeLogin.fields12285 = fields;
                        TradeLogin.Headers12285 = headers;
                    }
                    else if (dictName.equals("12205")) {
                        TradeLogin.fields12205 = fields;
                        TradeLogin.Headers12205 = headers;
                    }
                    // The parsed row is kept in `Storage` at index k, so a later login whose field
                    // 1331 does not flag a change can reuse it without parsing.
                    Storage.DICT_NAMES[k] = dictName;
                    Storage.DICT_HEADERS[k] = headers;
                    Storage.DICT_FIELDS[k] = fields;
                }
                // The three dictionary tables are written only after every row has parsed. An
                // exception part way through leaves the in-memory arrays replaced but the saved
                // slots unchanged.
                this.store.save(30);
                this.store.close();
                this.store.save(31);
                this.store.close();
                this.store.save(32);
                this.store.close();
                // Stock-account rows are read after the dictionaries, from the same rows 1 to
                // `accountCount` that the dictionary offset skipped.
                final String[][] stockAccounts = new String[accountCount][3];
                for (int n = 0; n < accountCount; ++n) {
                    stockAccounts[n][0] = from.getString(n + 1, "1021");
                    stockAccounts[n][1] = from.getString(n + 1, "1019");
                    stockAccounts[n][2] = from.getString(n + 1, "1394");
                }
                TradeHelper.STOCK_ACCOUNTS = stockAccounts;
                if (this.account == null) {
                    final String accountType = TYPES[spinnerId][0];
                    final String accountText = tl_account.getText().toString();
                    boolean found = false;
                    for (int k = 0; k < Storage.TRADE_ACCOUNTS.length; ++k) {
                        if (accountType.equals(Storage.TRADE_ACCOUNTS[k][0]) && accountText.equals(Storage.TRADE_ACCOUNTS[k][1]) && depart.equals(Storage.TRADE_ACCOUNTS[k][2])) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        final String[][] tradeAccounts = new String[Storage.TRADE_ACCOUNTS.length + 1][];
                        System.arraycopy(Storage.TRADE_ACCOUNTS, 0, tradeAccounts, 0, Storage.TRADE_ACCOUNTS.length);
                        tradeAccounts[tradeAccounts.length - 1] = new String[] { accountType, accountText, depart, this.custid, this.flag1552 };
                        Storage.TRADE_ACCOUNTS = tradeAccounts;
                        this.store.save(25);
                    }
                    this.boolsendlogin = true;
                    return;
                }
                this.enterTradeScreen();
                return;
            }
            // Reached only when field 1331 is missing or empty. `update()` then sends the
            // dictionary inquiry, whose reply leads to the partner inquiry and from there to the
            // confirm request or the trade screen.
            this.booltradedict = true;
        }
        else if (response.getTradeRequestId() == 3) {
            // Dictionary reply (3): every row is a dictionary in the same format as in the verify
            // reply. The pairs are only set in the static fields, not copied into `Storage`.
            if (from.isOK()) {
                for (int rowCount = from.getRowCount(), i = 0; i < rowCount; ++i) {
                    final String dictRow = from.getString(i, "1326");
                    final int nameEnd = dictRow.indexOf(",");
                    final String dictName = dictRow.substring(0, nameEnd);
                    String rest = dictRow.substring(nameEnd + 1);
                    final int columnsEnd = rest.indexOf(",");
                    final int columnCount = columnCountOf(rest.substring(0, columnsEnd), rest.substring(columnsEnd + 1));
                    rest = rest.substring(columnsEnd + 1);
                    final String[] headers = new String[columnCount];
                    final String[] fields = new String[columnCount];
                    for (int j = 0; j < columnCount; ++j) {
                        final int equalsIndex = rest.indexOf("=");
                        final int colonIndex = rest.indexOf(":");
                        final int commaIndex = rest.indexOf(",");
                        headers[j] = "";
                        fields[j] = "";
                        final String fieldId = rest.substring(0, equalsIndex);
                        headers[j] = rest.substring(equalsIndex + 1, colonIndex);
                        fields[j] = fieldId;
                        rest = rest.substring(commaIndex + 1);
                    }
                    if (dictName.equals("11133")) {
                        TradeLogin.fields11133 = fields;
                        TradeLogin.Headers11133 = headers;
                    }
                    else if (dictName.equals("11105")) {
                        TradeLogin.fields11105 = fields;
                        TradeLogin.Headers11105 = headers;
                    }
                    else if (dictName.equals("12355")) {
                        TradeLogin.fields12355 = fields;
                        TradeLogin.Headers12355 = headers;
                    }
                    else if (dictName.equals("12025")) {
                        TradeLogin.fields12025 = fields;
                        TradeLogin.Headers12025 = headers;
                    }
                    else if (dictName.equals("11153")) {
                        TradeLogin.fields11153 = fields;
                        TradeLogin.Headers11153 = headers;
                    }
                    else if (dictName.equals("12413")) {
                        TradeLogin.fields12413 = fields;
                        TradeLogin.Headers12413 = headers;
                    }
                    else if (dictName.equals("12415")) {
                        TradeLogin.fields12415 = fields;
                        TradeLogin.Headers12415 = headers;
                    }
                    else if (dictName.equals("12459")) {
                        TradeLogin.fields12459 = fields;
                        TradeLogin.Headers12459 = headers;
                    }
                    else if (dictName.equals("12383")) {
                        TradeLogin.fields12383 = fields;
                        TradeLogin.Headers12383 = headers;
                    }
                    else if (dictName.equals("12295")) {
                        TradeLogin.fields12295 = fields;
                        TradeLogin.Headers12295 = headers;
                    }
                    else if (dictName.equals("12301")) {
                        TradeLogin.fields12301 = fields;
                        TradeLogin.Headers12301 = headers;
                    }
                    else if (dictName.equals("11147")) {
                        TradeLogin.fields11147 = fields;
                        TradeLogin.Headers11147 = headers;
                    }
                    else if (dictName.equals("11135")) {
                        TradeLogin.fields11135 = fields;
                        TradeLogin.Headers11135 = headers;
                    }
                    else if (dictName.equals("11141")) {
                        TradeLogin.fields11141 = fields;
                        TradeLogin.Headers11141 = headers;
                    }
                    else if (dictName.equals("11143")) {
                        TradeLogin.fields11143 = fields;
                        TradeLogin.Headers11143 = headers;
                    }
                    else if (dictName.equals("11149")) {
                        TradeLogin.fields11149 = fields;
                        TradeLogin.Headers11149 = headers;
                    }
                    else if (dictName.equals("11151")) {
                        TradeLogin.fields11151 = fields;
                        TradeLogin.Headers11151 = headers;
                    }
                    else if (dictName.equals("11165")) {
                        TradeLogin.fields11165 = fields;
                        TradeLogin.Headers11165 = headers;
                    }
                    else if (dictName.equals("11125")) {
                        TradeLogin.fields11125 = fields;
                        TradeLogin.Headers11125 = headers;
                    }
                    else if (dictName.equals("11927")) {
                        TradeLogin.fields11927 = fields;
                        TradeLogin.Headers11927 = headers;
                    }
                    else if (dictName.equals("11917")) {
                        TradeLogin.fields11917 = fields;
                        TradeLogin.Headers11917 = headers;
                    }
                    else if (dictName.equals("12093")) {
                        TradeLogin.fields12093 = fields;
                        TradeLogin.Headers12093 = headers;
                    }
                    else if (dictName.equals("12097")) {
                        TradeLogin.fields12097 = fields;
                        TradeLogin.Headers12097 = headers;
                    }
                    else if (dictName.equals("12099")) {
                        TradeLogin.fields12099 = fields;
                        TradeLogin.Headers12099 = headers;
                    }
                    else if (dictName.equals("11909")) {
                        TradeLogin.fields11909 = fields;
                        TradeLogin.Headers11909 = headers;
                    }
                    else if (dictName.equals("11913")) {
                        TradeLogin.fields11913 = fields;
                        TradeLogin.Headers11913 = headers;
                    }
                    else if (dictName.equals("11907")) {
                        TradeLogin.fields11907 = fields;
                        TradeLogin.Headers11907 = headers;
                    }
                    else if (dictName.equals("11137")) {
                        TradeLogin.fields11137 = fields;
                        TradeLogin.Headers11137 = headers;
                    }
                    else if (dictName.equals("12075")) {
                        TradeLogin.fields12075 = fields;
                        TradeLogin.Headers12075 = headers;
                    }
                    else if (dictName.equals("12131")) {
                        TradeLogin.fields12131 = fields;
                        TradeLogin.Headers12131 = headers;
                    }
                    else if (dictName.equals("12139")) {
                        TradeLogin.fields12139 = fields;
                        TradeLogin.Headers12139 = headers;
                    }
                    else if (dictName.equals("12143")) {
                        TradeLogin.fields12143 = fields;
                        TradeLogin.Headers12143 = headers;
                    }
                    else if (dictName.equals("12123")) {
                        TradeLogin.fields12123 = fields;
                        TradeLogin.Headers12123 = headers;
                    }
                    else if (dictName.equals("12127")) {
                        TradeLogin.fields12127 = fields;
                        TradeLogin.Headers12127 = headers;
                    }
                    else if (dictName.equals("12029")) {
                        TradeLogin.fields12029 = fields;
                        TradeLogin.Headers12029 = headers;
                    }
                    else if (dictName.equals("12141")) {
                        TradeLogin.fields12141 = fields;
                        TradeLogin.Headers12141 = headers;
                    }
                    else if (dictName.equals("12133")) {
                        TradeLogin.fields12133 = fields;
                        TradeLogin.Headers12133 = headers;
                    }
                    else if (dictName.equals("11125")) {
                        TradeLogin.fields11125 = fields;
                        TradeLogin.Headers11125 = headers;
                    }
                    else if (dictName.equals("12155")) {
                        TradeLogin.fields12155 = fields;
                        TradeLogin.Headers12155 = headers;
                    }
                    else if (dictName.equals("12153")) {
                        TradeLogin.fields12153 = fields;
                        TradeLogin.Headers12153 = headers;
                    }
                    else if (dictName.equals("12145")) {
                        TradeLogin.fields12145 = fields;
                        TradeLogin.Headers12145 = headers;
                    }
                    else if (dictName.equals("12051")) {
                        TradeLogin.fields12051 = fields;
                        TradeLogin.Headers12051 = headers;
                    }
                    else if (dictName.equals("12147")) {
                        TradeLogin.fields12147 = fields;
                        TradeLogin.Headers12147 = headers;
                    }
                    else if (dictName.equals("12149")) {
                        TradeLogin.fields12149 = fields;
                        TradeLogin.Headers12149 = headers;
                    }
                    else if (dictName.equals("12243")) {
                        TradeLogin.fields12243 = fields;
                        TradeLogin.Headers12243 = headers;
                    }
                    else if (dictName.equals("12239")) {
                        TradeLogin.fields12239 = fields;
                        TradeLogin.Headers12239 = headers;
                    }
                    else if (dictName.equals("12241")) {
                        TradeLogin.fields12241 = fields;
                        TradeLogin.Headers12241 = headers;
                    }
                    else if (dictName.equals("12245")) {
                        TradeLogin.fields12245 = fields;
                        TradeLogin.Headers12245 = headers;
                    }
                    else if (dictName.equals("12177")) {
                        TradeLogin.fields12177 = fields;
                        TradeLogin.Headers12177 = headers;
                    }
                    else if (dictName.equals("12179")) {
                        TradeLogin.fields12179 = fields;
                        TradeLogin.Headers12179 = headers;
                    }
                    else if (dictName.equals("12191")) {
                        TradeLogin.fields12191 = fields;
                        TradeLogin.Headers12191 = headers;
                    }
                    else if (dictName.equals("12195")) {
                        TradeLogin.fields12195 = fields;
                        TradeLogin.Headers12195 = headers;
                    }
                    else if (dictName.equals("12199")) {
                        TradeLogin.fields12199 = fields;
                        TradeLogin.Headers12199 = headers;
                    }
                    else if (dictName.equals("12203")) {
                        TradeLogin.fields12203 = fields;
                        TradeLogin.Headers12203 = headers;
                    }
                    else if (dictName.equals("12207")) {
                        TradeLogin.fields12207 = fields;
                        TradeLogin.Headers12207 = headers;
                    }
                    else if (dictName.equals("12209")) {
                        TradeLogin.fields12209 = fields;
                        TradeLogin.Headers12209 = headers;
                    }
                    else if (dictName.equals("12211")) {
                        TradeLogin.fields12211 = fields;
                        TradeLogin.Headers12211 = headers;
                    }
                    else if (dictName.equals("11925")) {
                        TradeLogin.fields11925 = fields;
                        TradeLogin.Headers11925 = headers;
                    }
                    else if (dictName.equals("12087")) {
                        TradeLogin.fields12087 = fields;
                        TradeLogin.Headers12087 = headers;
                    }
                    else if (dictName.equals("12221")) {
                        TradeLogin.fields12221 = fields;
                        TradeLogin.Headers12221 = headers;
                    }
                    else if (dictName.equals("12377")) {
                        TradeLogin.fields12377 = fields;
                        TradeLogin.Headers12377 = headers;
                    }
                    else if (dictName.equals("12557")) {
                        TradeLogin.fields12557 = fields;
                        TradeLogin.Headers12557 = headers;
                    }
                    else if (dictName.equals("12559")) {
                        TradeLogin.fields12559 = fields;
                        TradeLogin.Headers12559 = headers;
                    }
                    else if (dictName.equals("12511")) {
                        TradeLogin.fields12511 = fields;
                        TradeLogin.Headers12511 = headers;
                    }
                    else if (dictName.equals("12649")) {
                        TradeLogin.fields12649 = fields;
                        TradeLogin.Headers12649 = headers;
                    }
                    else if (dictName.equals("12667")) {
                        TradeLogin.fields12667 = fields;
                        TradeLogin.Headers12667 = headers;
                    }
                    else if (dictName.equals("12659")) {
                        TradeLogin.fields12659 = fields;
                        TradeLogin.Headers12659 = headers;
                    }
                    else if (dictName.equals("12661")) {
                        TradeLogin.fields12661 = fields;
                        TradeLogin.Headers12661 = headers;
                    }
                    else if (dictName.equals("12663")) {
                        TradeLogin.fields12663 = fields;
                        TradeLogin.Headers12663 = headers;
                    }
                    else if (dictName.equals("12665")) {
                        TradeLogin.fields12665 = fields;
                        TradeLogin.Headers12665 = headers;
                    }
                    else if (dictName.equals("12677")) {
                        TradeLogin.fields12677 = fields;
                        TradeLogin.Headers12677 = headers;
                    }
                    else if (dictName.equals("12655")) {
                        TradeLogin.fields12655 = fields;
                        TradeLogin.Headers12655 = headers;
                    }
                    else if (dictName.equals("12657")) {
                        TradeLogin.fields12657 = fields;
                        TradeLogin.Headers12657 = headers;
                    }
                    else if (dictName.equals("12775")) {
                        TradeLogin.fields12775 = fields;
                        TradeLogin.Headers12775 = headers;
                    }
                    else if (dictName.equals("12777")) {
                        TradeLogin.fields12777 = fields;
                        TradeLogin.Headers12777 = headers;
                    }
                    else if (dictName.equals("12779")) {
                        TradeLogin.fields12779 = fields;
                        TradeLogin.Headers12779 = headers;
                    }
                    else if (dictName.equals("12815")) {
                        TradeLogin.fields12815 = fields;
                        TradeLogin.Headers12815 = headers;
                    }
                    else if (dictName.equals("12817")) {
                        TradeLogin.fields12817 = fields;
                        TradeLogin.Headers12817 = headers;
                    }
                    else if (dictName.equals("12819")) {
                        TradeLogin.fields12819 = fields;
                        TradeLogin.Headers12819 = headers;
                    }
                    else if (dictName.equals("12821")) {
                        TradeLogin.fields12821 = fields;
                        TradeLogin.Headers12821 = headers;
                    }
                    else if (dictName.equals("12823")) {
                        TradeLogin.fields12823 = fields;
                        TradeLogin.Headers12823 = headers;
                    }
                    else if (dictName.equals("12691")) {
                        TradeLogin.fields12691 = fields;
                        TradeLogin.Headers12691 = headers;
                    }
                    else if (dictName.equals("12285")) {
                        TradeLogin.fields12285 = fields;
                        TradeLogin.Headers12285 = headers;
                    }
                    else if (dictName.equals("12205")) {
                        TradeLogin.fields12205 = fields;
                        TradeLogin.Headers12205 = headers;
                    }
                }
                // The partner inquiry follows whether the dictionary reply succeeded or failed; on
                // failure the server message is shown first.
                this.booltradelogin = true;
                return;
            }
            final Toast toast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            this.booltradelogin = true;
        }
        else if (response.getTradeRequestId() == 1) {
            // Partner reply (1): unlike the verify reply, every row is a stock account here,
            // because there is no login row to skip.
            if (from.isOK()) {
                final int rowCount = from.getRowCount();
                final String[][] stockAccounts = new String[rowCount][3];
                for (int i = 0; i < rowCount; ++i) {
                    stockAccounts[i][0] = from.getString(i, "1021");
                    stockAccounts[i][1] = from.getString(i, "1019");
                    stockAccounts[i][2] = from.getString(i, "1394");
                }
                TradeHelper.STOCK_ACCOUNTS = stockAccounts;
                // Records a typed account and defers the confirm request exactly as the verify
                // path does, so both chains end at request 2 or at `enterTradeScreen`.
                if (this.account == null) {
                    final String accountType = TYPES[spinnerId][0];
                    final String accountText = tl_account.getText().toString();
                    boolean found = false;
                    for (int k = 0; k < Storage.TRADE_ACCOUNTS.length; ++k) {
                        if (accountType.equals(Storage.TRADE_ACCOUNTS[k][0]) && accountText.equals(Storage.TRADE_ACCOUNTS[k][1]) && depart.equals(Storage.TRADE_ACCOUNTS[k][2])) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        final String[][] tradeAccounts = new String[Storage.TRADE_ACCOUNTS.length + 1][];
                        System.arraycopy(Storage.TRADE_ACCOUNTS, 0, tradeAccounts, 0, Storage.TRADE_ACCOUNTS.length);
                        tradeAccounts[tradeAccounts.length - 1] = new String[] { accountType, accountText, depart, custid, flag1552 };
                        Storage.TRADE_ACCOUNTS = tradeAccounts;
                        store.save(25);
                    }
                    boolsendlogin = true;
                    return;
                }
                this.enterTradeScreen();
                return;
            }
            final Toast toast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else if (response.getTradeRequestId() == 4) {
            // Type list reply (4): on failure the spinner shows the current `TYPES` names with
            // `AccountTypeSpinnerListener`. An empty successful reply does the same with
            // `AccountSpinnerListener`.
            if (!from.isOK()) {
                final String[] typeNames = new String[TYPES.length];
                for (int l = 0; l < TYPES.length; ++l) {
                    typeNames[l] = TYPES[l][1];
                }
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                tl_spinner.setAdapter(arrayAdapter);
                tl_spinner.setVisibility(1);
                tl_spinner.setOnItemSelectedListener(new AccountTypeSpinnerListener(this));
                return;
            }
            final int rowCount = from.getRowCount();
            if (rowCount <= 0) {
                final String[] typeNames = new String[TYPES.length];
                for (int l = 0; l < TYPES.length; ++l) {
                    typeNames[l] = TYPES[l][1];
                }
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                tl_spinner.setAdapter(arrayAdapter);
                tl_spinner.setVisibility(1);
                tl_spinner.setOnItemSelectedListener(new AccountSpinnerListener(this));
                return;
            }
            final String[] typeIds = new String[rowCount];
            for (int l = 0; l < rowCount; ++l) {
                typeIds[l] = from.getString(l, "1021");
                System.out.println(typeIds[l] + "1021");
            }
            // The reply's type ids replace `TYPES` through `TradeHelper.getTypes`, so `spinnerId`
            // positions from before this point no longer line up with the new table.
            TYPES = TradeHelper.getTypes(typeIds);
            final String[] typeNames = new String[TYPES.length];
            for (int l = 0; l < TYPES.length; ++l) {
                typeNames[l] = TYPES[l][1];
            }
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeNames);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            tl_spinner.setAdapter(arrayAdapter);
            tl_spinner.setVisibility(1);
            // The spinner is rebuilt over the new names, and a third listener class handles
            // selection for this case.
            tl_spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        }
    }

    /**
     * Logs the exception and reports a login failure that includes the trade server IP; no toast
     * is shown and no flag is changed.
     */
    @Override
    public void httpException(final Exception ex) {
        Log.d("aaaException", "" + ex.toString());
        ExceptionReporter.reportLoginFailure(this, "1", "1", "1", "", "", Network.sSerTradeIP);
    }

    /**
     * Restores the maintenance cache from the application, reads the intent extras and builds the
     * view. It then either fixes the account type or requests the type list, and picks plain or
     * token mode for a preset account.
     */
    @Override
    public void init() {
        this.screenId = 3002;
        miCacheTime = ((DzhApplication) this.getApplication()).getCacheTime();
        mlOldTime = ((DzhApplication) this.getApplication()).getOldTime();
        mNotice = ((DzhApplication) this.getApplication()).getNotice();
        mPictureUrl = ((DzhApplication) this.getApplication()).getPictureUrl();
        mJumpUrl = ((DzhApplication) this.getApplication()).getJumpUrl();
        // The intent must carry extras; each missing key comes back as null.
        final Bundle extras = this.getIntent().getExtras();
        type = extras.getString("type");
        account = extras.getString("account");
        depart = extras.getString("depart");
        str1552 = extras.getString("flag");
        if (depart == null) {
            depart = "";
        }
        // The department and type from the intent become the session defaults at once. A
        // successful verify overwrites `Logindepart`, and `Logintype` only when no type came with
        // the intent.
        TradeLogin.Logindepart = depart;
        TradeLogin.Logintype = type;
        this.setContentView(R.layout.tradelogin_layout);
        this.setTradeTitle("\u793a\u4f8b\u767b\u5f55");
        tl_spinner = (Spinner) this.findViewById(R.id.tl_spinner);
        tl_account = (EditText) this.findViewById(R.id.tl_account);
        TradeLogin.tl_password = (EditText) this.findViewById(R.id.tl_et3);
        tokenImgLayout = (FrameLayout) this.findViewById(R.id.tokenImgLayout);
        dongtaikouling = (ImageView) this.findViewById(R.id.dongtaikouling);
        dongtaikouling_down = (ImageView) this.findViewById(R.id.dongtaikouling_down);
        // A preset type shows a one-entry spinner that cannot be clicked and sets `spinnerId` to
        // its row. A type missing from `TYPES` leaves the single entry null and `spinnerId` at 0.
        if (type != null) {
            final String[] array = {null};
            for (int i = 0; i < TYPES.length; ++i) {
                if (TYPES[i][0].equals(type)) {
                    spinnerId = i;
                    array[0] = TYPES[i][1];
                    break;
                }
            }
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);
            this.tl_spinner.setVisibility(1);
            this.tl_spinner.setClickable(false);
            this.tl_spinner.setAdapter(arrayAdapter);
        }
        else {
            // Without a preset type, the list is requested and the spinner is filled when reply 4
            // arrives.
            this.sendTradeType();
        }
        if (account != null) {
            // The field shows the masked account and cannot be edited. That is why later code uses
            // `account` rather than the field text while it is set.
            tl_account.setText(TradeHelper.maskAccount(account));
            tl_account.setFocusable(false);
            // Token mode is chosen when a token row exists for the preset account. If the table
            // exists but no row matches, `flag_dongtai` keeps its current value, which `destroy`
            // last set to 1.
            if (Storage.DONGTAIKOULING == null) {
                TradeLogin.flag_dongtai = 1;
            }
            else {
                for (int j = 0; j < Storage.DONGTAIKOULING.length; ++j) {
                    if (checked(account)) {
                        TradeLogin.flag_dongtai = 0;
                    }
                }
            }
        }
        // Only one of the two token images is visible at a time, following `flag_dongtai`.
        // `update()` repeats this switch for preset accounts when the mode changes.
        if (TradeLogin.flag_dongtai == 1) {
            dongtaikouling_down.setVisibility(View.VISIBLE);
            dongtaikouling.setVisibility(View.GONE);
        }
        else if (TradeLogin.flag_dongtai == 0) {
            dongtaikouling.setVisibility(View.VISIBLE);
            dongtaikouling_down.setVisibility(View.GONE);
        }
        // A typed account hides the token area entirely, so token mode cannot be toggled from this
        // screen for it.
        if (account == null) {
            tokenImgLayout.setVisibility(View.GONE);
        }
        dongtaikouling_down.setOnClickListener(new LoginNextListener(this));
        dongtaikouling.setOnClickListener(new AccountNextListener(this));
        btn = (Button) this.findViewById(R.id.login_btn);
        btn.setOnClickListener(new GuestLoginClickListener(this));
        // The storage handle is closed straight after creation; later saves reuse the same object
        // and close it again.
        this.store = new Storage(this);
        this.store.close();
    }

    /**
     * Notice shown after a token is cancelled; its single button is handled by
     * `GuestVerifyConfirmListener`.
     */
    public void onCreateDelete(final String message) {
        new AlertDialog.Builder(this).setTitle("").setMessage(message).setPositiveButton("", new GuestVerifyConfirmListener(this)).show();
    }

    /**
     * Inflates the custom dialog with the notice text. The jump image is made clickable only when
     * a non-empty jump link exists, and the button is handled by `MainScreenListener`.
     * `pictureUrl` is passed in but not shown.
     */
    public void onCreateMaintain(final String notice, final String pictureUrl, final String jumpUrl) {
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.custom_dialog_layout, null);
        ((TextView) relativeLayout.findViewById(R.id.tv_content)).setText(notice);
        if (jumpUrl != null && jumpUrl.length() > 0) {
            final ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_jumpurl);
            imageView.setOnClickListener(new UrlOpenListener(this, jumpUrl));
        }
        new AlertDialog.Builder(this).setTitle("").setView(relativeLayout).setPositiveButton("", new MainScreenListener(this)).show();
    }

    @Override
    public void onCreateOptionMenu(final Menu menu) {
    }

    /**
     * Asks the user to update the token. Confirm is handled by `UpdateConfirmListener`, the
     * negative button dismisses, and cancelling runs a listener that does nothing.
     */
    public void onCreateUpdate(final String message) {
        new AlertDialog.Builder(this).setTitle("").setMessage(message).setPositiveButton("", new UpdateConfirmListener(this)).setNegativeButton("", new DialogDismissListener(this)).setOnCancelListener(new DialogCancelNoopListener(this)).show();
    }

    @Override
    public void onOptionMenuSelect(final int n) {
    }

    /**
     * Shown by `findbyaccount` when the saved device id does not match this phone. Confirm is
     * handled by `ExitAppListener`, and cancel by `DialogCancelListener`.
     */
    public void oncreatetishi() {
        new AlertDialog.Builder(this).setTitle("").setMessage("\u7a0b\u5e8f\u6709\u6548\u6027\u51fa\u9519,\u7a0b\u5e8f\u5c06\u9000\u51fa").setPositiveButton("", new ExitAppListener(this)).setOnCancelListener(new DialogCancelListener(this)).show();
    }

    /**
     * Deletes every token row for this account and saves the table to slot 36. A null or empty
     * table does nothing, and an account without a row rewrites the table unchanged.
     */
    public void remove_DynamicPassword(final String accountText) {
        if (Storage.DONGTAIKOULING != null && Storage.DONGTAIKOULING.length != 0) {
            final Storage store = new Storage(this);
            // When the only row belongs to this account, the table becomes null rather than empty;
            // that null is what `checked` and `findbyaccount` treat as "no tokens".
            if (Storage.DONGTAIKOULING.length == 1 && accountText.equals(Storage.DONGTAIKOULING[0][1])) {
                Storage.DONGTAIKOULING = null;
                store.save(36);
                store.close();
                return;
            }
            // Surviving rows are packed in order and the array is cut to their count. For example,
            // removing the middle of 3 rows leaves the first and third as a 2-row table; the rows
            // themselves are reused, not copied.
            final String[][] dongtaikouling = new String[Storage.DONGTAIKOULING.length][3];
            int n = 0;
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                if (!accountText.equals(Storage.DONGTAIKOULING[i][1])) {
                    dongtaikouling[n] = Storage.DONGTAIKOULING[i];
                    ++n;
                }
            }
            Storage.DONGTAIKOULING = java.util.Arrays.copyOf(dongtaikouling, n);
            store.save(36);
            store.close();
        }
    }

    /**
     * Adds a token row for an account that has none and saves the table to slot 36; an account
     * that already has a row is left as it is. The new row records this phone's device id, which
     * `findbyaccount` later checks.
     */
    public void save_DynamicPassword(final String seed, final String accountText, final String counter) {
        if (checked(accountText)) {
            return;
        }
        final String deviceId = ((TelephonyManager) this.getSystemService("phone")).getDeviceId();
        // The new row goes to index 0 and existing rows shift down by one, so the newest token is
        // always found first by loops that stop at the first match.
        if (Storage.DONGTAIKOULING != null && Storage.DONGTAIKOULING.length != 0) {
            final Storage store = new Storage(this);
            final ArrayList<String[]> list = new ArrayList<String[]>();
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                list.add(Storage.DONGTAIKOULING[i]);
            }
            Storage.DONGTAIKOULING = new String[list.size() + 1][5];
            for (int j = 0; j < list.size() + 1; ++j) {
                if (j == 0) {
                    Storage.DONGTAIKOULING[j][0] = seed;
                    Storage.DONGTAIKOULING[j][1] = accountText;
                    Storage.DONGTAIKOULING[j][2] = counter;
                    Storage.DONGTAIKOULING[j][4] = deviceId;
                    String userCode;
                    if (this.account == null) {
                        userCode = tl_account.getText().toString();
                    }
                    else {
                        userCode = this.account;
                    }
                    // Column 3 comes from `getcusid` of the screen's account, whether preset or
                    // typed, not from the `accountText` argument. It is empty text when that
                    // account has no trade-account row yet.
                    Storage.DONGTAIKOULING[0][3] = getcusid(userCode);
                }
                else {
                    Storage.DONGTAIKOULING[j] = list.get(j - 1);
                }
            }
            store.save(36);
            store.close();
            return;
        }
        // First token ever: the table is created with a single five-column row.
        final Storage store2 = new Storage(this);
        Storage.DONGTAIKOULING = new String[1][5];
        Storage.DONGTAIKOULING[0][0] = seed;
        Storage.DONGTAIKOULING[0][1] = accountText;
        Storage.DONGTAIKOULING[0][2] = counter;
        Storage.DONGTAIKOULING[0][4] = deviceId;
        String userCode2;
        if (this.account == null) {
            userCode2 = tl_account.getText().toString();
        }
        else {
            userCode2 = this.account;
        }
        Storage.DONGTAIKOULING[0][3] = getcusid(userCode2);
        store2.save(36);
        store2.close();
    }

    /**
     * Sends pack 13098 as request 7 for the current account with department, type id and
     * `flag1552`. `enterTradeScreen` calls it for saved accounts whose flag column is "2".
     */
    public void send13098() {
        final String text = (account == null) ? tl_account.getText().toString() : account;
        final TradePack[] array = {new TradePack(new DataHolder("13098").setString("2002", Storage.MOBILE_ACCOUNT[0]).setString("1005", depart).setString("1021", TYPES[spinnerId][0]).setString("1016", text).setString("1019", text).setString("1552", flag1552).getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 7);
    }

    /**
     * Clears 30 dictionary pairs first, then asks for all dictionaries (pack 12064) as request 3.
     * Unlike most senders, it starts from the holder returned by `TradeHelper.getDataHolder`.
     */
    public void sendDictionaryInquire() {
        this.clearData();
        final TradePack[] array = {new TradePack(TradeHelper.getDataHolder("12064").setString("1325", "").getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 3);
    }

    /**
     * Confirm pack 13006 goes out as request 2. It uses the typed account text, which is valid
     * because this request is only flagged when no preset account exists. It also carries both
     * mobile account fields, custid and `flag1552`.
     */
    public void sendLogin() {
        final String text = tl_account.getText().toString();
        final TradePack[] array = {new TradePack(new DataHolder("13006").setString("2002", Storage.MOBILE_ACCOUNT[0]).setString("2007", Storage.MOBILE_ACCOUNT[1]).setString("1005", depart).setString("1021", TYPES[spinnerId][0]).setString("1016", text).setString("1019", text).setString("9022", this.custid).setString("1552", flag1552).getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 2);
    }

    /**
     * Partner inquiry pack 11154 goes out as request 1 with fixed fields 1206 "0" and 1277 "40".
     * Like the dictionary inquiry, it starts from `TradeHelper.getDataHolder`.
     */
    public void sendPartnerInquire() {
        final TradePack[] array = {new TradePack(TradeHelper.getDataHolder("11154").setString("1206", "0").setString("1277", "40").getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 1);
    }

    /**
     * Type list pack 12010 goes out as request 4. Its reply rebuilds `TYPES` and the spinner.
     */
    public void sendTradeType() {
        final TradePack[] array = {new TradePack(new DataHolder("12010").setString("1205", "13").setString("1208", "0").getData())};
        this.sendRequest(new Request(array, 21000, this.screenId), 4);
    }

    @Override
    public void showToast(final int n) {
        if (n == 0) {
            final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (n == 3) {
            final Toast toast2 = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
        }
        else {
            final Toast toast3 = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            toast3.setGravity(Gravity.CENTER, 0, 0);
            toast3.show();
        }
    }

    /**
     * Refreshes the token images for a preset account, then sends at most one of each deferred
     * request, clearing each flag right after. The fixed order is resend verify, partner inquiry,
     * confirm, dictionary inquiry.
     */
    @Override
    public void update() {
        if (this.account != null) {
            if (TradeLogin.flag_dongtai == 1) {
                this.dongtaikouling_down.setVisibility(View.VISIBLE);
                this.dongtaikouling.setVisibility(View.GONE);
            }
            else if (TradeLogin.flag_dongtai == 0) {
                this.dongtaikouling.setVisibility(View.VISIBLE);
                this.dongtaikouling_down.setVisibility(View.GONE);
            }
        }
        if (TradeLogin.senddenglu) {
            this.sendGuestVerify();
            TradeLogin.senddenglu = false;
        }
        if (this.booltradelogin) {
            this.sendPartnerInquire();
            this.booltradelogin = false;
        }
        if (this.boolsendlogin) {
            this.sendLogin();
            this.boolsendlogin = false;
        }
        if (this.booltradedict) {
            this.sendDictionaryInquire();
            this.booltradedict = false;
        }
    }

    /**
     * Puts a new seed and counter "1" into every row for this account, then into every row sharing
     * that account's custid, and saves to slot 36. With several rows for the account, the custid
     * of the last one is used; an empty custid updates only the account's own rows.
     */
    public void update_DynamicPassword(final String seed, final String accountText) {
        if (Storage.DONGTAIKOULING != null && Storage.DONGTAIKOULING.length != 0) {
            final Storage store = new Storage(this);
            String cusid = "";
            for (int i = 0; i < Storage.DONGTAIKOULING.length; ++i) {
                if (accountText.equals(Storage.DONGTAIKOULING[i][1])) {
                    Storage.DONGTAIKOULING[i][0] = seed;
                    Storage.DONGTAIKOULING[i][2] = "1";
                    cusid = Storage.DONGTAIKOULING[i][3];
                }
            }
            if (!cusid.equals("")) {
                for (int j = 0; j < Storage.DONGTAIKOULING.length; ++j) {
                    if (cusid.equals(Storage.DONGTAIKOULING[j][3])) {
                        Storage.DONGTAIKOULING[j][0] = seed;
                        Storage.DONGTAIKOULING[j][2] = "1";
                    }
                }
            }
            store.save(36);
            store.close();
        }
    }
}
