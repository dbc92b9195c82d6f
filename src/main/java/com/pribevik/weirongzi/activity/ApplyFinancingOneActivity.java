/*
 * Collects the first part of a financing request: the user picks a loan term from a wheel dialog
 * and types an amount. On creation the views are found, listeners are attached, and the form is
 * reset, which shows a loading dialog and asks the server for the available interest-day terms.
 * parseTerms turns the server's pipe-separated term list into ItemInfo entries plus one trailing
 * entry, and records the smallest and largest day counts. showTermDialog shows those entries on a
 * wheel whose last entry reveals a custom-term input. The term and amount views, the selected
 * index and the current term are shared fields that the helper listeners and callbacks built with
 * this activity can reach.
 */
package com.pribevik.weirongzi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StringRes;
import com.pribevik.weirongzi.adapter.ItemInfoArray;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.model.ItemInfo;
import com.pribevik.weirongzi.view.WheelView;

import java.lang.reflect.Field;

public class ApplyFinancingOneActivity extends BaseActivity {

    ItemInfo[] items = null;
    TextView termView;
    TextView amountView;
    EditText amountEdit;
    int selectedIndex;
    int currentTerm;
    String stockCode;
    String stockName;
    String stockInfo;
    String startDate;
    Handler handler = new ApplyFinancingHandler(this);
    boolean loadingFlag = false;
    boolean cancelledFlag = false;
    /**
     * Smallest and largest day counts found by parseTerms; both stay 0 until a term list has been
     * parsed.
     */
    int minTerm = 0, maxTerm = 0;

    private LinearLayout termLayout;
    private Button confirmButton;
    private TextView noticeView;

    /**
     * Clears the amount, term text and selection, then reloads terms with 7 as the default index
     * and a refreshed dialog; onCreate calls it only after the views and listeners exist.
     */
    private void resetForm() {
        amountEdit.setText("");
        selectedIndex = 0;
        amountView.setText("");
        termView.setText("");
        requestTerms(7, true);
    }

    /**
     * Keeps the spinner in the inherited loadingDialog field rather than a local, so it outlives
     * this call; the default index goes to the server as a decimal string, e.g. 7 becomes "7".
     */
    private void requestTerms(int defaultIndex, boolean refreshDialog) {
        loadingDialog = LoadingDialog.showLoading(ApplyFinancingOneActivity.this,
                "", false, null);
        ApiClient.queryInterestDays(
                this,
                "1",
                defaultIndex + "",
                "",
                AppConfig.userCode,
                new ApplyFinancingInfoCallback(this, this,
                        refreshDialog));
    }

    // toggles the dialog's private "mShowing" flag so a button click can keep it open
    final void setDialogShowing(DialogInterface dialog, boolean showing) {
        // Looks the field up on the superclass of the concrete dialog class, so it works only when
        // that parent declares it; any reflection failure falls back to closing the dialog.
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, showing);
        } catch (Exception ex) {
            dialog.dismiss();
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new ApplyFinancingOneNextListener(this));
        termLayout.setOnClickListener(new ApplyFinancingOneClickListener(this));
        rightLayout.setOnClickListener(new ApplyFinancingOneUserInfoListener(this));
        amountEdit.addTextChangedListener(new ApplyFinancingOneAmountWatcher(this));
    }

    /**
     * Each pipe-separated piece becomes one ItemInfo of label and day value, and an extra entry
     * with value "0" is appended after them; showTermDialog treats that last slot as the custom
     * term.
     */
    final void parseTerms(String streams) {
        try {
            String[] infos = streams.split("\\|");
            if (infos != null) {
                items = new ItemInfo[infos.length + 1];
                for (int i = 0; i < infos.length; i++) {
                    String content = infos[i];
                    String value = "0";
                    if (content.contains("")) {
                        StringBuilder builder = new StringBuilder(content);
                        builder.deleteCharAt(builder.length() - 1);
                        value = builder.toString();
                    } else if (content.contains("")) {
                        if ("".equals(content) || "".equals(content)) {
                            value = "7";
                        } else if ("".equals(content) || "".equals(content)
                                || "".equals(content)) {
                            value = "14";
                        } else if ("".equals(content)
                                || "".equals(content)) {
                            value = "21";
                        }
                    } else {
                        content = "";
                    }
                    // The first piece seeds both bounds so later comparisons have a start; e.g.
                    // values 7, 14, 21 leave minTerm 7 and maxTerm 21.
                    if (i == 0) {
                        minTerm = Integer.parseInt(value);
                        maxTerm = Integer.parseInt(value);
                    }
                    int newValue = Integer.parseInt(value);
                    if (newValue < minTerm) minTerm = newValue;
                    if (newValue > maxTerm) maxTerm = newValue;
                    items[i] = new ItemInfo(content, value);
                }
                items[infos.length] = new ItemInfo("", "0");
            }
        } catch (Exception ex) {
            items = null;
            showToast("无法获取到融资期限！");
            finish();
        }
    }

    final void showTermDialog() {
        // No dialog is shown before the terms have loaded, or after parsing failed.
        if (items == null || items.length <= 0) {
            return;
        }

        WheelView view = new WheelView(this);
        view.setVisibleItems(5); // 改变显示的行数
        view.setCyclic(false); // 不显示循环
        ItemInfoArray adapter = new ItemInfoArray(items);
        view.setAdapter(adapter);
        view.setCurrentItem(selectedIndex);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(LayoutRes.dialog_loan_term, null);

        LinearLayout wheelLayout = ((LinearLayout) customView
                .findViewById(IdRes.layout_wheel));
        final RelativeLayout layout = (RelativeLayout) customView
                .findViewById(IdRes.layout_custom_term);
        final EditText editText = (EditText) customView
                .findViewById(IdRes.et_custom_term);
        // The custom-term input shows only when the trailing entry added by parseTerms is
        // selected; both wheel listeners get the same layout so they can toggle it while the user
        // scrolls.
        if (selectedIndex == items.length - 1) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }

        // 监听滚轮控件选中时
        ApplyFinancingOneWheelListener chengedListener = new ApplyFinancingOneWheelListener(this, layout, adapter);

        // 监听滚轮控件滚动时
        ApplyFinancingOneWheelScrollListener scrollListener = new ApplyFinancingOneWheelScrollListener(this, layout, adapter);

        view.addChangingListener(chengedListener);
        view.addScrollingListener(scrollListener);
        wheelLayout.addView(view);

        AlertDialog.Builder alert = new AlertDialog.Builder(
                ApplyFinancingOneActivity.this);
        // Not cancelable, so the back key does not close it and only its buttons do.
        alert.setCancelable(false);
        alert.setNegativeButton(StringRes.cancel,
                new ApplyFinancingOneDialogListener(this));

        alert.setPositiveButton(StringRes.confirm, new LoanTermConfirmListener(this, editText, adapter));

        AlertDialog dialog = alert.create();
        dialog.setView(customView);
        dialog.show();
    }

    /**
     * Must run after initLayout so that findViewById finds these views; backLayout, titleText and
     * rightLayout are inherited fields.
     */
    private void initViews() {
        backLayout.setVisibility(View.VISIBLE);
        titleText.setText(StringRes.apply_financing);
        rightLayout.setVisibility(View.VISIBLE);
        confirmButton = (Button) findViewById(IdRes.btn_next);
        termView = (TextView) findViewById(IdRes.tv_term);
        amountView = (TextView) findViewById(IdRes.tv_amount);
        noticeView = (TextView) findViewById(IdRes.tv_notice);
        amountEdit = (EditText) findViewById(IdRes.et_amount);
        termLayout = (LinearLayout) findViewById(IdRes.layout_term);
        noticeView.setText("(根据交易所规则，在交易时间使用深圳市场的证券品种进行的融资申请将无法撤单。)");
    }

    /**
     * Reloads with currentTerm as the default index and, unlike resetForm, without refreshing the
     * dialog.
     */
    final void refreshTerms() {
        requestTerms(currentTerm, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result-OK reply from the screen started with request code 0 closes this screen as
        // well.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before views are found, listeners need the found views,
        // and the first request in resetForm comes last.
        super.onCreate(savedInstanceState);
        initLayout(LayoutRes.activity_apply_financing_one);
        initViews();
        bindListeners();
        resetForm();
    }

}
