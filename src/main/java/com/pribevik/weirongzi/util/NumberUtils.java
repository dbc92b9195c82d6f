/*
 * Numeric and formatting helpers, an app-version lookup and RSA encryption with the bundled root
 * certificate. Arithmetic goes through BigDecimal or DecimalFormat to control decimal digits and
 * rounding, and failures are caught and replaced by a default value.
 */
package com.pribevik.weirongzi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pribevik.supportlib.util.Logger;
import com.zalnolia.tools.crypto.ByteCodec;
import com.zalnolia.tools.crypto.CryptoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.interfaces.RSAPublicKey;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    public static double multiply2(double v1, double v2) {
        double x = 0.0d;
        try {
            // Going through Double.toString avoids binary rounding error: 0.1 times 3 gives 0.3
            // here instead of 0.30000000000000004. NaN or infinite input makes BigDecimal throw,
            // and the result is 0.0.
            x = new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
        } catch (Exception e) {
        }
        return x;
    }

    public static double divideFloor(double dividend, double divisor, int precision) {
        // A zero on either side returns 0.0 directly, so dividing by zero never reaches the
        // formatter.
        if (dividend == 0.0d || divisor == 0.0d) {
            return 0.0d;
        }

        double returnv = dividend / divisor;
        try {
            DecimalFormat df = new DecimalFormat();
            // US symbols keep "." as the decimal separator, and grouping size 0 leaves out group
            // separators, so the formatted text parses back with Double.parseDouble.
            df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            df.setMaximumFractionDigits(precision);
            df.setMinimumFractionDigits(precision);
            df.setGroupingSize(0);
            // FLOOR rounds toward negative infinity: 10/3 at precision 2 gives 3.33, while -10/3
            // gives -3.34.
            df.setRoundingMode(RoundingMode.FLOOR);
            returnv = Double.parseDouble(df.format(returnv));
        } catch (Exception e) {
            returnv = 0.0d;
        }

        return returnv;
    }

    /***
     * 应用版本名称
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            // get the app version Name for display
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /***
     * RSA加密
     */
    public static String rsaPublicKeyCrypt(Context context, String text) {
        String result = text;

        if (!TextUtils.isEmpty(text)) {
            try {
                if (CryptoConstants.rootCert == null) {
                    CryptoConstants.rootCert = CryptoUtil.loadCertificate(context.getAssets().open("rootCA/gtja.crt"));
                }

                // Encrypts the UTF-8 bytes with RSA and PKCS#1 padding under the certificate's
                // public key, then turns the ciphertext into text with ByteCodec.
                result = ByteCodec.encode(CryptoUtil.encrypt(
                        text.getBytes("UTF-8"),
                        (RSAPublicKey) CryptoConstants.rootCert.getPublicKey(),
                        "RSA/ECB/PKCS1Padding"));
            } catch (Exception e) {
                Logger.error("NumberUtils", String.valueOf(e));
            }
        } else {
            // Null or empty input returns an empty string without touching the certificate.
            result = "";
        }

        return result;
    }

    /***
     * 格式化
     */
    public static String formatAmount(Object value) {
        // Null, "" and any value whose text does not parse as a number give "0.00". Otherwise the
        // value's toString is floored to exactly two decimals, e.g. "12.349" gives "12.34" and 5
        // gives "5.00". The default locale's symbols are used here, unlike divideFloor.
        String returnv = "0.00";
        if (value == null) {
            returnv = "0.00";
            return returnv;
        }
        try {
            if (value instanceof String) {
                String succ = "";
                if ("".equals(value)) {
                    returnv = "0.00";
                } else {
                    succ = value.toString();
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setMinimumFractionDigits(2);
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);
                    String result1 = df.format(Double.parseDouble(succ));
                    returnv = result1;
                    return returnv;
                }
            } else {
                String succ = value.toString();
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setMinimumFractionDigits(2);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                String result1 = df.format(Double.parseDouble(succ));
                returnv = result1;
                return returnv;
            }
        } catch (Exception e) {
            return returnv;
        }

        return returnv;
    }
}
