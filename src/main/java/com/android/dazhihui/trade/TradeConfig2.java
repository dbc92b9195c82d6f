/*
 * Holds the session of the newer login screens in static fields read elsewhere, plus one shared
 * instance that performs the login. getInstance must be called with the current screen before
 * login or handleResponse, since both send and show through that screen. login remembers the
 * chosen account and sends 11100 over the trade channel. On failure handleResponse clears the
 * TradeHelper session header and shows the server message; on success it builds a new header from
 * the first reply row, records the stock accounts and session fields, and enters trade.
 */
package com.android.dazhihui.trade;

import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.login.AccountModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Trade state of the newer login screens: the logged-in account, the server-configured table
 * columns (null = the screen's defaults), the account's business rights, and the login itself
 * (login() sends function 11100 over the trade socket; handleResponse() reads its reply).
 */
public class TradeConfig2 {

    /** Request id of the login sent by login(). */
    public static final int LOGIN_REQUEST = 0;

    public static int tradeMode;
    public static int tradeFlag;
    public static int appType;
    public static int marketId;
    public static int operationType;
    public static boolean fastTradeLogin;
    public static String stockCode;

    public static AccountModel currentAccount;
    public static ArrayList<AccountModel> accountModels;
    public static String loginAccount;
    public static String loginInfo;
    public static String loginPassword;
    public static String tradePassword;
    public static String account;
    public static String fundAccount;
    public static String accountId;
    public static String clientAccount;
    public static String sessionInfo;
    public static String accountKey;
    public static String sessionKey;

    public static String[] declareQuoteHeaders, declareQuoteFields;
    public static String[] preferredQuoteHeaders, preferredQuoteFields;
    public static String[] preferredDealHeaders, preferredDealFields;
    public static String[] voteHeaders, voteFields;
    public static String[] voteResultHeaders, voteResultFields;
    public static String[] voteEntrustHeaders, voteEntrustFields;
    public static String[] holdingTitles, holdingKeys;
    public static String[] holdingLabels, holdingCodes;
    public static String[] capitalLabels, capitalCodes;
    public static String[] marginCapitalLabels, marginCapitalCodes;
    public static String[] marginHoldingLabels, marginHoldingCodes;
    public static String[] cashStewardLabels, cashStewardKeys;

    /** Business rights of the account (field 1090 of the rights query rows). */
    private static String[] permissions = new String[0];
    /**
     * One shared instance; each getInstance call replaces its window, so the latest caller's
     * screen is the one used.
     */
    private static final TradeConfig2 INSTANCE = new TradeConfig2();

    /**
     * Screen used to send the login and show toasts.
     */
    private WindowsManager window;
    /**
     * Account given to login; it becomes currentAccount only when the reply succeeds, so a failed
     * login leaves currentAccount as it was.
     */
    private AccountModel pending;

    public static TradeConfig2 getInstance(WindowsManager window) {
        INSTANCE.window = window;
        return INSTANCE;
    }

    public static void savePermissions(DataHolder holder) {
        // Replaces the whole rights list with field 1090 of each row; an empty holder leaves no
        // rights, and hasPermission then returns false for everything.
        String[] rights = new String[holder.getRowCount()];
        for (int i = 0; i < rights.length; i++) {
            rights[i] = holder.getString(i, "1090");
        }
        permissions = rights;
    }

    public static boolean hasPermission(String right) {
        // Exact, case-sensitive string match.
        return Arrays.asList(permissions).contains(right);
    }

    public void login(AccountModel model, String password) {
        pending = model;
        // The account code goes into both 1016 and 1019; the mobile number is read from Storage,
        // or sent empty if that array is empty; 1329 carries Storage.DICT_UP_FLAG.
        DataHolder holder = new DataHolder("11100").setString("1205", "13")
                .setString("1203", Storage.MOBILE_ACCOUNT.length > 0 ? Storage.MOBILE_ACCOUNT[0] : "")
                .setString("1016", model.getACCT_CODE()).setString("1019", model.getACCT_CODE())
                .setString("1005", model.getBRANCH_NO()).setString("1030", password)
                .setString("1021", model.getOldAccountType()).setString("1325", "")
                .setString("1329", Storage.DICT_UP_FLAG).setString("1330", "1");
        TradePack[] packs = { new TradePack(holder.getData()) };
        // Request id LOGIN_REQUEST lets handleResponse skip replies to the screen's other
        // requests.
        window.sendRequest(new Request(packs, 21000, window.screenId), LOGIN_REQUEST);
    }

    public void handleResponse(NetResponse response) {
        TradePack[] packs = response.getTradePacks();
        // Only the first pack is read.
        if (packs == null || response.getRequestId() != LOGIN_REQUEST) {
            return;
        }
        DataHolder reply = DataHolder.getFrom(packs[0].getData());
        if (!reply.isOK()) {
            TradeHelper.setDataHolder(null);
            Toast.makeText(window, reply.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The header's password prefers loginPassword and uses tradePassword only when
        // loginPassword is null; both may be null.
        String password = loginPassword != null ? loginPassword : tradePassword;
        // Session fields come from the first reply row; field 1249 of that row is passed alongside
        // the header.
        TradeHelper.setDataHolder(new DataHolder(null).setString("21010", reply.getString(0, "21010"))
                .setString("1205", "13").setString("1207", reply.getString(0, "1207"))
                .setString("1203", Storage.MOBILE_ACCOUNT.length > 0 ? Storage.MOBILE_ACCOUNT[0] : "")
                .setString("1005", reply.getString(0, "1005")).setString("1016", reply.getString(0, "1016"))
                .setString("1030", password).setString("1750", "5"), reply.getInt(0, "1249"));
        TradeHelper.setDateTime(reply.getString(0, "1215"), reply.getString(0, "1216"));
        ArrayList<String[]> accounts = new ArrayList<String[]>();
        // Each row with field 1019 becomes one entry { 1021, 1019, 1394 }; other rows are skipped,
        // so a reply without such rows leaves STOCK_ACCOUNTS empty.
        for (int i = 0; i < reply.getRowCount(); i++) {
            if (reply.getString(i, "1019") != null) {
                accounts.add(new String[] { reply.getString(i, "1021"), reply.getString(i, "1019"), reply.getString(i, "1394") });
            }
        }
        TradeHelper.STOCK_ACCOUNTS = accounts.toArray(new String[0][]);
        currentAccount = pending;
        // account and accountId both take 1016 from the first row.
        account = reply.getString(0, "1016");
        accountId = account;
        clientAccount = reply.getString(0, "1017");
        sessionInfo = reply.getString(0, "21010");
        // Login state and heartbeat are switched on only once every session field is set, and
        // enterTrade comes last.
        TradeHelper.setTradeLoginState(true);
        TradeHelper.canHeart = true;
        TradeHelper.enterTrade(window);
    }
}
