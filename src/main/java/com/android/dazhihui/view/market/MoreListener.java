/*
 * Builds the "more" menu for the activity's current stock and acts on the chosen row. The same
 * listener handles both the button click and the dialog's item clicks, so the item order set in
 * the first onClick must match the indexes handled in the second.
 */
package com.android.dazhihui.view.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.AddWarningScreen;

import android.os.Bundle;

/**
 * The "more" button: a menu to add the stock to (or remove it from) the own stocks, share a
 * picture of the screen, or set a price warning.
 */
class MoreListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final MarketViewActivity activity;

    MoreListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.stock.getCode();
        // The first label is 删除自选 when the code is already an own stock and 加入自选 otherwise, so row
        // 0 toggles membership.
        String[] items = {Functions.existFreeStock(code) ? "删除自选" : "加入自选", "分享", "设置预警"};
        new AlertDialog.Builder(activity).setTitle(activity.stock.getName()).setItems(items, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = activity.stock.getCode();
        String name = activity.stock.getName();
        switch (which) {
            case 0:
                // Membership is checked again at the tap, not taken from the menu build, and only
                // the add path calls saveFreeStock here.
                if (Functions.existFreeStock(code)) {
                    Functions.delFreeStock(code, name);
                } else {
                    Functions.addFreeStock(code, name);
                    Functions.saveFreeStock();
                }
                break;
            case 1:
                activity.captureShareImage();
                break;
            case 2:
                // The warning screen receives the stock's code and name under the keys "code" and
                // "name".
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("name", name);
                activity.changeTo(AddWarningScreen.class, bundle);
                break;
            default:
                break;
        }
    }
}
