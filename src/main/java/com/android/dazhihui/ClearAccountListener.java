/*
 * Handles a dialog button according to a code fixed at construction. Code 4 opens RegionTable.
 * Code 12 blanks every stored login field, resets limits and opens a registration page. Code 35
 * blanks only the phone number and user id and switches to BoundCellphoneScreen. Every path,
 * including an unmatched code, finishes the activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.RegionTable;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.BoundCellphoneScreen;

class ClearAccountListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;
    /**
     * Selects the branch in onClick; only 4, 12 and 35 act.
     */
    private final int code;

    ClearAccountListener(WarnActivity warnActivity, int code) {
        this.activity = warnActivity;
        this.code = code;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.code == 4) {
            BaseFuction.activeIntent(this.activity, RegionTable.class);
            this.activity.finish();
        } else if (this.code == 12) {
            String url;
            // Both the Globe copies and the stored entries are blanked, so the cleared login also
            // holds after a restart.
            Globe.phoneNumber = "";
            Globe.userId = "";
            Globe.userName = "";
            Globe.userPassWord = "";
            Globe.userRanId = "";
            Globe.userMD5Pwd = "";
            // The RSA password is kept as bytes, so it is reset from the bytes of Globe.nullString
            // rather than from a plain string.
            Globe.userRsaPwd = Globe.nullString.getBytes();
            RmsAdapter rmsAdapter = RmsAdapter.get();
            rmsAdapter.put("PHONE_NUMBER", Globe.phoneNumber);
            rmsAdapter.close();
            rmsAdapter.put("USER_ID", Globe.userId);
            rmsAdapter.close();
            rmsAdapter.put("USER_NAME", Globe.userName);
            rmsAdapter.close();
            rmsAdapter.put("USER_PASSWORD", Globe.userPassWord);
            rmsAdapter.close();
            rmsAdapter.put("USER_RANID", Globe.userRanId);
            rmsAdapter.close();
            rmsAdapter.put("USER_MD5_PWD", Globe.userMD5Pwd);
            rmsAdapter.close();
            rmsAdapter.put("USER_RSA_PWD", Globe.userRsaPwd);
            rmsAdapter.close();
            Globe.limits = 0L;
            rmsAdapter.put("LIMITS", Globe.limits);
            rmsAdapter.close();
            // A nonzero company id is appended as a from segment to the registration address; with
            // id 0 the base address is used alone.
            if (Globe.sCompanyId != 0) {
                url = new StringBuilder(String.valueOf("http://market.example/market/register")).append("/from/").append(Globe.sCompanyId).toString();
            } else {
                url = "http://market.example/market/register";
            }
            Functions.goNextUrl(WarnActivity.application, null, url, null);
        } else if (this.code == 35) {
            Globe.phoneNumber = "";
            Globe.userId = "";
            RmsAdapter rmsAdapter2 = RmsAdapter.get();
            rmsAdapter2.put("PHONE_NUMBER", Globe.phoneNumber);
            rmsAdapter2.close();
            rmsAdapter2.put("USER_ID", Globe.userId);
            rmsAdapter2.close();
            // Unlike code 12, this branch leaves the stored user name, passwords and limits
            // untouched.
            WarnActivity.application.changeTo(BoundCellphoneScreen.class);
        }
        this.activity.finish();
    }
}
