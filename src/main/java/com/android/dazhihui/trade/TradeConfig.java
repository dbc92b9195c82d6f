package com.android.dazhihui.trade;

/**
 * The stored trade values under the names the newer login and Level-2 screens read. They mirror
 * Storage where it has them: the verified mobile account is published here whenever Storage loads,
 * saves or resets.
 */
public class TradeConfig {

    /** The verified mobile account { mobile, communication password } (Storage.MOBILE_ACCOUNT). */
    public static String[] accounts = Storage.MOBILE_ACCOUNT;
    /**
     * Trade accounts saved by the newer login, 12 fields each: type, fund account, branch no,
     * customer code, asset property, branch name, api source, mobile, account, user code, branch
     * no out, socket password.
     */
    public static String[][] savedAccounts;
    public static int savedAccountsLength = 12;
    /** { mobile, app id }. */
    public static String[] userInfo = { "", "" };
    public static String[] phoneNumbers = { "" };
    /** Login tokens, login parameters { branch no } and version ids kept by the newer login. */
    public static String[] tokens = { "" };
    public static String[] loginParams = { "" };
    public static String[] versionIds = { "" };

    static void publish() {
        accounts = Storage.MOBILE_ACCOUNT;
        String mobile = accounts != null && accounts.length > 0 && accounts[0] != null ? accounts[0] : "";
        userInfo = new String[] { mobile, userInfo.length > 1 ? userInfo[1] : "" };
        phoneNumbers = new String[] { mobile };
    }
}
