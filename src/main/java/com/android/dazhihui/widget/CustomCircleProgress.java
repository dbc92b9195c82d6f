/*
 * Dialog that shows a progress layout, normally built through createDialog. createDialog picks a
 * theme from the ProgressStyle, sets the ui_custom_progress layout, centres the window and makes
 * it cancelable. setLoadInfo then writes a message into that layout's text view.
 */
package com.android.dazhihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * ProgressDialog风格
 *
 */
public class CustomCircleProgress extends Dialog {

    public CustomCircleProgress(Context context) {
        super(context);
    }

    public CustomCircleProgress(Context context, int theme) {
        super(context, theme);

    }

    protected CustomCircleProgress(Context context, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public static enum ProgressStyle {
        DEFAULT,// 默认风格
        LOTTERY_COMMON,// 通用Dialog风格
        LOTTERY_OVERLAY,// 全屏透明顶层显示风格

    }

    public static CustomCircleProgress createDialog(Context context, ProgressStyle style) {
        CustomCircleProgress customProgressDialog;
        // DEFAULT and the default branch use the dialog's default theme; the other two styles use
        // their own style resources.
        switch (style) {
            case DEFAULT:
                customProgressDialog = new CustomCircleProgress(context);
                break;
            case LOTTERY_COMMON:
                customProgressDialog = new CustomCircleProgress(context,
                        R.style.CommProgressDialog);
                break;
            case LOTTERY_OVERLAY:
                customProgressDialog = new CustomCircleProgress(context,
                        R.style.CustomProgressDialog);
                break;
            default:
                customProgressDialog = new CustomCircleProgress(context);
                break;
        }


        customProgressDialog.setContentView(R.layout.ui_custom_progress);
        // Gravity is set on the window's current attributes object, which places the dialog in the
        // screen centre.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCancelable(true);

        return customProgressDialog;
    }

    /**
     * 加载提示信息
     *
     * @param strInfo
     */
    public void setLoadInfo(String strInfo) {
        // The null check makes the call a no-op when the content lacks this text view, e.g. when
        // the dialog was built with a constructor rather than createDialog.
        TextView tv = (TextView) findViewById(R.id.dialog_load_info);
        if (null != tv) {
            tv.setText(strInfo);
        }
    }
}
