/*
 * Wraps the InfosecAndroidSecurity certificate store behind a lazily created singleton. Each
 * method builds a fresh store object from the given context and performs one operation. Listing
 * and importing are judged by the store's last error number. The store lists serials in hex, while
 * AppConfig.certSn and server cert_sn values are decimal, so getCertSnHex and findValidSerial
 * convert between the two.
 */
package com.pribevik.weirongzi.util;

import android.content.Context;

import cn.com.brivotia.mobile.android.InfosecAndroidSecurity;

import com.pribevik.weirongzi.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertHelper {
    private static CertHelper instance = null;
    private final String certPrefix = "cert_sn_";
    private final String signedPrefix = "signed_protocol_";
    private final String accountRiskPrefix = "account_risk_info_";

    private CertHelper() {
    }

    private Date parseDate(String date) throws java.text.ParseException {

        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
    }

    /**
     * Returns true only when start is strictly later than end, so a certificate ending on the
     * start day still counts. Unparseable input also gives true, which makes findValidSerial skip
     * that entry.
     */
    private boolean isDateAfter(String start, String end) {
        boolean res = true;

        try {
            if (!parseDate(start).after(parseDate(end))) {
                res = false;
            }
        } catch (java.text.ParseException e) {
            return true;
        }

        return res;
    }

    public static synchronized CertHelper getInstance() {
        if (instance == null) {
            instance = new CertHelper();
        }

        return instance;
    }

    public int checkCertStatus(Context context) {
        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        String[] SNs = kms.getSNs();
        if (SNs.length != 0 && kms.getLastErrnum.equals("00000000")) {
            return 1;
        }
        return 0;
    }

    public int importCert(Context context, String data, String prefix) {
        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        kms.ImportCert(data, "123456");
        if ("00000000".equals(kms.getLastErrnum)) {
            return 1;
        }

        return 0;
    }

    /**
     * Signs the content's bytes in the platform default charset with the certificate chosen by
     * getCertSnHex.
     */
    public String rawSign(Context context, String content) {
        String sn = getCertSnHex(context);
        String ret = "";

        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        ret = kms.RAWSign(content.getBytes(), sn, "123456");
        return ret;
    }

    /**
     * Walks the store's serials from last to first, converting each from hex to decimal (e.g. "1A"
     * becomes "26") and matching it against cert_sn in array. The first match decides that serial:
     * a non-empty end_date not before startDate returns it, anything else moves on to the next
     * serial. A serial that is not hex or exceeds int range ends the whole search with null.
     */
    public String findValidSerial(Context context, JSONArray array, String startDate) {
        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        String[] SNs = kms.getSNs();
        if (SNs.length == 0 || !kms.getLastErrnum.equals("00000000")) {
            return null;
        }

        try {
            for (int i = SNs.length - 1; i >= 0; i--) {
                String certSN = String.valueOf(Integer.parseInt(SNs[i], 16));
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj = array.optJSONObject(j);
                    if (obj != null && certSN.equals(obj.optString("cert_sn"))) {
                        if (obj.optString("end_date") != null && !"".equals(obj.optString("end_date"))
                                && !isDateAfter(startDate, obj.optString("end_date"))) {
                            return certSN;
                        } else {
                            break;
                        }
                    }
                }
            }

        } catch (NumberFormatException e) {

        }

        return null;
    }

    public String createP10(Context context) {
        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        String p10 = kms.CreateP10("CN=test,O=infosec", "SHA1WithRSA", "2048", "123456");
        return p10;
    }

    public String attachedSign(Context context, String content) {
        String sn = getCertSnHex(context);
        String ret = "";
        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        ret = kms.AttachedSign(content.getBytes(), sn, "123456");
        return ret;
    }

    /**
     * Converts the decimal AppConfig.certSn to upper-case hex, e.g. "255" becomes "FF", to match
     * the store's serial format. Returns null when the store is empty or reports an error, or when
     * certSn is null or not an int.
     */
    public String getCertSnHex(Context context) {
        String res = null;
        InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
        String[] SNs = kms.getSNs();

        if (SNs.length == 0 || !kms.getLastErrnum.equals("00000000")) {
            return null;
        }

        try {
            if (AppConfig.certSn != null)
                res = Integer.toHexString(Integer.parseInt(AppConfig.certSn)).toUpperCase();
        } catch (NumberFormatException e) {

        }

        return res;
    }


}
