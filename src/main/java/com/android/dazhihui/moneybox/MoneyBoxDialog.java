/*
 * Custom dialog with a title, a message and up to two buttons, built from the moneybox_dialog
 * layout. Callers pass the text through the constructor and the buttons through setOKButton and
 * setCancelButton. onCreate then copies those fields into the views when the dialog is first
 * built.
 */
package com.android.dazhihui.moneybox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * 基金宝对话框类
 */
public class MoneyBoxDialog extends Dialog {

    Context context;
    String titleStr;
    String contentStr;
    String okButtonStr;
    View.OnClickListener okListener;
    String cancelButtonStr;
    View.OnClickListener cancelListener;

    /**
     * Leaves titleStr and contentStr null, so both display as the text "null" unless the fields
     * are set before creation.
     */
    public MoneyBoxDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MoneyBoxDialog(Context context, String titleStr, String contentStr) {
        super(context, R.style.MoneyBoxDialog);
        this.context = context;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
    }

    @Override
    //对话框显示方式
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moneybox_dialog);
        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.content);
        Button buttonok = (Button) findViewById(R.id.button_ok);
        Button buttoncancel = (Button) findViewById(R.id.button_cancel);
        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        title.setText("" + titleStr);
        content.setText("" + contentStr);

        // A button gets text, a listener and visibility only when its label is set, and a label
        // set after onCreate has run does not update the button.
        if (okButtonStr != null) {
            buttonok.setText("" + okButtonStr);
            buttonok.setOnClickListener(okListener);
            buttonok.setVisibility(View.VISIBLE);
        }

        if (cancelButtonStr != null) {
            buttoncancel.setText("" + cancelButtonStr);
            buttoncancel.setOnClickListener(cancelListener);
            buttoncancel.setVisibility(View.VISIBLE);
        }

    }

    //取消按钮设置
    public void setCancelButton(String buttonText,
                                View.OnClickListener listener) {
        cancelButtonStr = buttonText;
        cancelListener = listener;
    }

    //确定按钮设置
    public void setOKButton(String buttonText, View.OnClickListener listener) {
        okButtonStr = buttonText;
        okListener = listener;
    }
}
