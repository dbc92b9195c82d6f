package com.android.dazhihui.trade.n;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.InitVerifedBySmsPwd;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The trade session and the helpers the trade screens share. The session is the template holder
 * stored at login (session token 21010, client type, mobile, branch, account, password ...);
 * getDataHolder(func) starts every business request from a copy of it, and is null while no one
 * is logged in.
 */
public class TradeHelper {

    /** Shareholder accounts from the login reply: { market type (1021), account (1019), flag (1394) }. */
    public static String[][] STOCK_ACCOUNTS = new String[0][];
    /** The trade heartbeat runs while this is set. */
    public static boolean canHeart;
    /** A mobile number and password handed in from outside, pre-filled by the mobile check. */
    public static String[] INJECTED_MOBILE = new String[0];
    public static String TRADER_NAME = getTradeName();
    public static int maxFailedCount = 5;
    public static int maxPasswordErrorCount = 5;
    public static boolean isSwitchingIp;
    public static boolean changingServer;
    public static boolean isFingerPrintLogin;
    /** Stock-connect rights, "1" or "0" once queried. */
    public static String shanghaiHkPermission;
    public static String shenzhenHkPermission;
    /** Hong Kong connect markets: { market code, name } rows. */
    public static String[][] marketInfo;

    /** Shareholder / login account types (field 1021). */
    private static final String[][] ACCOUNT_TYPES = { { "0", "资金帐户" }, { "1", "客户号" }, { "2", "深A" },
            { "3", "沪A" }, { "4", "深B" }, { "5", "沪B" }, { "6", "深圳国债" }, { "7", "上海国债" },
            { "8", "深圳创业" }, { "9", "A股特别转让" }, { "10", "B股特别转让" }, { "17", "沪港通" },
            { "21", "深港通" }, { "50", "其他类别账号" } };
    private static final String[][] CURRENCIES = { { "0", "人民币" }, { "1", "美元" }, { "2", "港币" } };
    private static final String[][] ENTRUST_TYPES = { { "0", "买入" }, { "1", "卖出" } };
    private static final String[][] CANCEL_CODES = { { "0", "委托" }, { "1", "撤单" } };
    private static final String[][] TRANSFER_NAMES = { { "0", "银行转证券" }, { "1", "证券转银行" } };
    private static final String[][] FUND_ACTIONS = { { "0", "认购" }, { "1", "申购" }, { "2", "赎回" },
            { "3", "转换" }, { "4", "分红设置" } };

    private static DataHolder session;
    private static int loginType;
    private static boolean tradeLoginState;
    /** Server clock minus local clock, from the login reply (1215 date, 1216 time). */
    private static long clockOffset;

    // ---- session ----

    public static DataHolder getDataHolder(String func) {
        if (session == null) {
            return null;
        }
        DataHolder holder = DataHolder.getFrom(session.getData());
        holder.setString(DataHolder.FUNCTION, func);
        return holder;
    }

    public static DataHolder createHolder(String func) {
        return getDataHolder(func);
    }

    public static DataHolder newDataHolder(String func) {
        return getDataHolder(func);
    }

    public static DataHolder createRequest(String func) {
        return getDataHolder(func);
    }

    public static DataHolder create(String func) {
        return getDataHolder(func);
    }

    public static void setDataHolder(DataHolder template) {
        session = template;
        if (template == null) {
            tradeLoginState = false;
        }
    }

    public static void setDataHolder(DataHolder template, int type) {
        setDataHolder(template);
        loginType = type;
    }

    public static int getLoginType() {
        return loginType;
    }

    /** Ends the trade session: template, key, accounts, login state and the trade connection. */
    public static void clear() {
        setDataHolder(null);
        TradePack.clearKey();
        BaseThread.getInstance().getNetWork().tradeCleanUp();
        STOCK_ACCOUNTS = new String[0][];
        shanghaiHkPermission = null;
        shenzhenHkPermission = null;
        marketInfo = null;
    }

    public static void logout() {
        canHeart = false;
        Protector.getInstance().done();
        clear();
    }

    public static void resetAccount() {
        TradeConfig2.currentAccount = null;
    }

    public static boolean hasLogined() {
        return session != null;
    }

    public static boolean isLoggedIn() {
        return hasLogined();
    }

    public static boolean getTradeLoginState() {
        return tradeLoginState && hasLogined();
    }

    public static void setTradeLoginState(boolean state) {
        tradeLoginState = state;
    }

    private static String sessionField(String key) {
        String value = session == null ? null : session.getString(key);
        return value == null ? "" : value;
    }

    /** The session token of a login of type index (1249: 0 normal, 1 margin); "" while none of that type is on. */
    public static String getTradeToken(int index) {
        return index == loginType ? sessionField("21010") : "";
    }

    public static String getAccountCode() {
        return sessionField("1016");
    }

    public static String getSessionValue() {
        return sessionField("21010");
    }

    // ---- entering the trade screens ----

    /** Logged in: the trade menu. Mobile verified: the key exchange and account list. Else: the mobile check. */
    public static void enterTrade(WindowsManager window) {
        if (hasLogined()) {
            window.changeTo(TradeLogin.sCurrLoginType == 2 ? MarginMenuGeneral.class : TradeMenuGeneral.class);
        } else if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0
                || Storage.MOBILE_ACCOUNT[0] == null || Storage.MOBILE_ACCOUNT[0].length() == 0) {
            checkMobile(window, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("accobool", Storage.MOBILE_ACCOUNT.length > 1 && Storage.MOBILE_ACCOUNT[1] != null
                    && Storage.MOBILE_ACCOUNT[1].length() > 0);
            window.changeTo(AccountList.class, bundle);
        }
    }

    public static void startLogin(WindowsManager window) {
        enterTrade(window);
    }

    public static void login(WindowsManager window) {
        enterTrade(window);
    }

    public static void checkLogin(WindowsManager window, boolean enter) {
        if (!hasLogined() && enter) {
            enterTrade(window);
        }
    }

    public static void switchLoginMethod(WindowsManager window) {
        isFingerPrintLogin = false;
        enterTrade(window);
    }

    /** Opens the mobile-number registration; freestock tells it the own-stock sync asked. */
    public static void checkMobile(WindowsManager window, boolean freestock) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden", INJECTED_MOBILE.length > 0);
        bundle.putBoolean("freestock", freestock);
        window.changeTo(InitVerifedBySmsPwd.class, bundle);
    }

    /** Starts the communication (mobile) login again: key exchange, then the account list. */
    public static void reEnterMobileLogin(WindowsManager window) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("accobool", true);
        window.changeTo(AccountList.class, bundle);
    }

    public static boolean checkValidClientAccounts() {
        if (STOCK_ACCOUNTS == null) {
            return false;
        }
        for (String[] account : STOCK_ACCOUNTS) {
            if (account != null && account.length > 1 && account[1] != null && account[1].trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void notifyInvalidAccount(WindowsManager window) {
        Toast.makeText(window, "您没有有效的股东账号，无法使用此功能。", Toast.LENGTH_LONG).show();
    }

    // ---- accounts ----

    public static String getAccountByType(String type) {
        if (STOCK_ACCOUNTS != null) {
            for (String[] account : STOCK_ACCOUNTS) {
                if (account != null && account.length > 1 && type.equals(account[0])) {
                    return account[1];
                }
            }
        }
        return null;
    }

    public static String getShareholderAccount(String type) {
        return getAccountByType(type);
    }

    public static String getTradeParam(String type) {
        return getAccountByType(type);
    }

    public static boolean hasShanghaiHkAccount() {
        return getAccountByType("17") != null;
    }

    public static boolean hasShenzhenHkAccount() {
        return getAccountByType("21") != null;
    }

    public static String getTradeName() {
        return Config.getString("TRADE_NAME");
    }

    /** Keeps the first and last three characters of a longer account and stars the rest. */
    public static String maskAccount(String account) {
        if (account == null || account.length() <= 6) {
            return account;
        }
        StringBuilder sb = new StringBuilder(account.substring(0, 3));
        for (int i = 6; i < account.length(); i++) {
            sb.append('*');
        }
        return sb.append(account.substring(account.length() - 3)).toString();
    }

    /** A fixed-width (zero-padded) account number without its leading zeros. */
    public static String formatAccount(String account) {
        return account.trim().replaceFirst("^0+(?=.)", "");
    }

    public static String formatClientAccount(String account) {
        return account == null ? "" : account.trim();
    }

    public static String formatSessionInfo(String info) {
        return info == null ? "" : info.trim();
    }

    public static String getAccountParam(String key) {
        return key == null ? "" : key.trim();
    }

    public static String getSessionParam(String key) {
        return key == null ? "" : key.trim();
    }

    // ---- code tables ----

    public static String getMatch(String[][] table, String key, int keyColumn, int valueColumn) {
        if (table != null && key != null) {
            for (String[] row : table) {
                if (key.equals(row[keyColumn])) {
                    return row[valueColumn];
                }
            }
        }
        return key;
    }

    public static String getAccountType(String code) {
        return getMatch(ACCOUNT_TYPES, code, 0, 1);
    }

    public static String getTradeTypeCode(String code) {
        return getAccountType(code);
    }

    public static String convertStockType(String code) {
        return getAccountType(code);
    }

    public static String[][] getTypes(String[] ids) {
        String[][] types = new String[ids.length][];
        for (int i = 0; i < ids.length; i++) {
            types[i] = new String[] { ids[i], getAccountType(ids[i]) };
        }
        return types;
    }

    public static String getCurrencyName(String code) {
        return getMatch(CURRENCIES, code, 0, 1);
    }

    public static String getCurrenceId(String name) {
        return getMatch(CURRENCIES, name, 1, 0);
    }

    public static String getEntrustType(String code) {
        return getMatch(ENTRUST_TYPES, code, 0, 1);
    }

    public static String getEntrustTypeName(Context context, String code) {
        return getEntrustType(code);
    }

    public static String getCancelCode(String code) {
        return getMatch(CANCEL_CODES, code, 0, 1);
    }

    public static String getTransferName(String code) {
        return getMatch(TRANSFER_NAMES, code, 0, 1);
    }

    public static String getFundAction(String code) {
        return getMatch(FUND_ACTIONS, code, 0, 1);
    }

    // ---- colours and prices ----

    /** Table text: the first column yellow, the others white. */
    public static int getCellColor(int row, int column) {
        return column == 0 ? Color.YELLOW : Color.WHITE;
    }

    /** Red above the reference, green below, white when equal or unreadable. */
    public static int getColor(String value, String reference) {
        try {
            int c = Double.compare(Double.parseDouble(value.trim()), Double.parseDouble(reference.trim()));
            return c > 0 ? Color.RED : c < 0 ? Color.GREEN : Color.WHITE;
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The price rounded to the given number of decimals; unreadable prices or decimals < 0 unchanged. */
    public static String trimPrice(String price, int decimals) {
        if (price == null || decimals < 0) {
            return price;
        }
        try {
            return new BigDecimal(price.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return price;
        }
    }

    public static String trimPrice(String price) {
        return trimPrice(price, 2);
    }

    public static String trimnull(String value) {
        return value == null ? "" : value.trim();
    }

    /** The latest price, or the previous close when nothing has traded yet. */
    public static String trimPriceJudge(String latest, String previousClose) {
        return toDouble(latest) > 0 ? latest : previousClose;
    }

    /** Buying starts at the best ask, selling at the best bid; else the latest price, else the close. */
    public static String getDefaultPrice(String operation, String bid, String ask, String latest, String previousClose) {
        boolean sell = operation != null && operation.contains("卖");
        String best = sell ? bid : ask;
        if (toDouble(best) > 0) {
            return best;
        }
        return toDouble(latest) > 0 ? latest : trimnull(previousClose);
    }

    /**
     * The confirm-dialog notes for an order price: the security's special-notice flag (6001) and a
     * price more than 5% away from the latest price (or the close). info = { -, 6001, latest, close }.
     */
    public static String getTypeInfo(String[] info, String price) {
        StringBuilder sb = new StringBuilder();
        if (info.length > 1 && info[1] != null && info[1].trim().length() > 0 && !info[1].trim().equals("0")) {
            sb.append("\n提示：该证券为特别提示证券，请注意投资风险。");
        }
        double reference = toDouble(info.length > 2 ? info[2] : null);
        if (reference <= 0 && info.length > 3) {
            reference = toDouble(info[3]);
        }
        double p = toDouble(price);
        if (reference > 0 && p > 0 && Math.abs(p - reference) / reference > 0.05) {
            sb.append(String.format(Locale.CHINA, "\n提示：委托价格偏离最新价%.2f%%，请确认。", (p - reference) * 100 / reference));
        }
        return sb.toString();
    }

    // ---- dates (yyyyMMdd, on the trade server's clock once logged in) ----

    public static void setDateTime(String date, String time) {
        try {
            String t = time == null || time.trim().length() == 0 ? "000000" : time.trim();
            Date server = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(date.trim() + t);
            clockOffset = server.getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            clockOffset = 0;
        }
    }

    public static Calendar getCalendar(int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    public static String formatDate(Calendar c) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    public static String getDate(int days) {
        return formatDate(getCalendar(days));
    }

    public static String getDateByOffset(int days) {
        return getDate(days);
    }

    public static String getEndDate() {
        return getDate(0);
    }

    /** One month before today. */
    public static String getBeginDate() {
        Calendar c = getCalendar(0);
        c.add(Calendar.MONTH, -1);
        return formatDate(c);
    }

    public static String getDefaultStartDate() {
        return getBeginDate();
    }

    // ---- password failures (kept per "branch-account" key; date is set to the lock end) ----

    public static int getFailedCount(Context context, String key, Date date) {
        SharedPreferences prefs = context.getSharedPreferences("trade_login_failures", Context.MODE_PRIVATE);
        long until = prefs.getLong(key + "_until", 0);
        date.setTime(until);
        return until > System.currentTimeMillis() ? prefs.getInt(key + "_count", 0) : 0;
    }

    public static int getPasswordErrorCount(Context context, String key, Date date) {
        return getFailedCount(context, key, date);
    }
}
