/*
 * Shows a full-screen dialog that loads risk terms from a url into a WebView, optionally with a
 * checkbox that gates the confirm button. init creates the presenter, which gets this screen as
 * its callback, and starts its query; network replies reach the presenter through httpCompleted.
 * Confirming records the agreement through the presenter and closes the dialog. Closing the dialog
 * while the button is enabled but no agreement is recorded for the url backs out of the screen.
 * destroy dismisses the dialog before it releases the presenter.
 */
package com.android.dazhihui.trade.strategy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.R;

/**
 * 功能：策略风险提示
 */
public class StrategyRiskWarming extends WindowsManager implements CompoundButton.OnCheckedChangeListener, StrategyRiskContract.ScreenCallback {

    /**
     * Full-screen risk agreement dialog. With the check tip, the confirm button starts disabled and
     * is enabled only by the checkbox or by onResult with code "1".
     */
    private AlertDialog riskDialog;
    private View dialogView;
    private CheckBox agreeCheckBox;
    private WebView agreementView;
    private Button confirmButton;
    private String agreementUrl;
    
    /**
     * Created in init and set to null in destroy. update and the dismiss listener check it for
     * null; the other callers need init to have run and destroy not yet.
     */
    private StrategyRiskPresenter presenter;

    @Override
    public void init() {
        presenter = new StrategyRiskPresenter(this);
        presenter.customQueryList();
    }

    /**
     * Builds a fresh dialog on each call, first closing one that is still showing. cancelable
     * governs both the back key and touches outside. txBfbScale doubles the space reserved for the
     * checkbox in the v2 layout.
     */
    public void showDialog(final String url, boolean cancelable, boolean showCheckTip, boolean txBfbScale) {
        if (riskDialog != null) {
            dismissDialog();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        riskDialog = builder.create();
        riskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismiss listeners are delivered through a posted message, so this can run after
                // destroy has already cleared the presenter.
                if (presenter == null) {
                    // 风险提示框消失前界面已销毁，Presenter 已被释放
                    return;
                }
                boolean tmp = presenter.getAgreement(url);
                // With no agreement recorded for this url and the button enabled, closing the
                // dialog also leaves the screen through onBackPressed. While the button is still
                // disabled, the screen stays.
                if (!tmp && confirmButton.isEnabled()) {
                    onBackPressed();
                }
            }
        });
        // Shown before its window is configured: an AlertDialog installs its own layout when first
        // shown, so the setContentView below must come after this to replace it.
        riskDialog.show();

        // Before Lollipop, the decor padding is cleared and the window attributes are set to fill
        // the parent. Later versions use setLayout, keep FLAG_LAYOUT_IN_SCREEN and drop
        // FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            riskDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = riskDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            riskDialog.getWindow().setAttributes(lp);
        } else {
            riskDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
            riskDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            riskDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        riskDialog.getWindow().setGravity(Gravity.CENTER);
        riskDialog.getWindow().setWindowAnimations(R.style.dialog_anim_scale);
        View container = riskDialog.getWindow().getLayoutInflater().inflate(R.layout.simpleview, null);
        riskDialog.getWindow().setContentView(container);
        int layoutId;
        if (presenter.isv2()) {
            layoutId = R.layout.menu_dialog_strategy_risk_warming;
        } else {
            layoutId = R.layout.menu_dialog_strategy_risk_warming_2;
        }
        dialogView = LayoutInflater.from(this).inflate(layoutId, (ViewGroup) container);

        riskDialog.setCancelable(cancelable);
        riskDialog.setCanceledOnTouchOutside(cancelable);

        agreementUrl = url;
        agreementView = (WebView) dialogView.findViewById(R.id.agreement);
        agreeCheckBox = (CheckBox) dialogView.findViewById(R.id.agreeChechBox);
        agreeCheckBox.setOnCheckedChangeListener(this);
        LinearLayout adjustHeightView = (LinearLayout) dialogView.findViewById(R.id.adjust_height_view);
        if (presenter.isv2()) {
            adjustHeightView.setVisibility(View.VISIBLE);
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            ViewGroup.LayoutParams lp = adjustHeightView.getLayoutParams();
            int marginBottom;
            if (agreeCheckBox.getVisibility() == View.VISIBLE) {
                // Spacer height is the screen height minus room for the checkbox. At density 3
                // with txBfbScale false, 60 × 3 = 180 px, so a 2000 px screen gives 1820 px; with
                // txBfbScale true it is 360 px, giving 1640 px. Without a visible checkbox, the
                // margin is the dip16 dimension.
                int agreeCheckHeight = txBfbScale ? 120 : 60;
                marginBottom = (int) (getResources().getDisplayMetrics().density * agreeCheckHeight);
            } else {
                marginBottom = getResources().getDimensionPixelSize(R.dimen.dip16);
            }
            lp.height = point.y - marginBottom;
            adjustHeightView.setLayoutParams(lp);
        } else {
            adjustHeightView.setVisibility(View.GONE);
        }

        // With the tip, the checkbox and confirm button both show. Without it, the same button is
        // restyled as a full-width cancel button whose top margin is half its height (126 px tall
        // gives 63 px), and the checkbox is hidden.
        if (showCheckTip) {
            agreeCheckBox.setVisibility(View.VISIBLE);
            confirmButton = (Button) dialogView.findViewById(R.id.sureButton);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            int buttonHeight = getResources().getDimensionPixelSize(R.dimen.dip42);
            LinearLayout.LayoutParams paramsWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight);
            paramsWidth.setMargins(0, buttonHeight / 2, 0, 0);
            confirmButton = (Button) dialogView.findViewById(R.id.sureButton);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setLayoutParams(paramsWidth);
            confirmButton.setText(getString(R.string.cancel));
            agreeCheckBox.setVisibility(View.GONE);
        }
        // With the check tip, confirm stays disabled until the checkbox or a "1" result enables it;
        // the cancel button of the other branch has no checkbox, so it starts enabled.
        confirmButton.setEnabled(!showCheckTip);

        setupWebView();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before dismissDialog, so it has already run by the time the dismiss
                // listener queries getAgreement.
                presenter.setAgreements();
                dismissDialog();
            }
        });

        riskDialog.show();
    }

    private void setupWebView() {
        agreementView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        agreementView.setHorizontalScrollBarEnabled(false);//水平不显示
        agreementView.setVerticalScrollBarEnabled(true); //垂直显示
        WebSettings webSettings = agreementView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        agreementView.loadUrl(agreementUrl);
    }

    @Override
    public void update() {
        if (presenter != null) {
            presenter.showRiskWarming();
        }
    }

    @Override
    public void clean() {
        
    }

    /**
     * Clears riskDialog only when it was showing. A dialog that exists but is hidden stays in the
     * field until showDialog replaces it.
     */
    private void dismissDialog() {
        if (riskDialog != null && riskDialog.isShowing()) {
            riskDialog.dismiss();
            riskDialog = null;
        }
    }

    @Override
    public void httpCompleted(NetResponse netResponse) {
        presenter.handleResponse(netResponse);
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void destroy() {
        // The dialog is dismissed before the presenter is cleared. Its listener runs later, sees a
        // null presenter and returns without going back.
        dismissDialog();
        confirmButton = null;
        riskDialog = null;
        dialogView = null;
        agreeCheckBox = null;
        agreementView = null;
        agreementUrl = null;
        if (presenter != null) {
            presenter.clear();
            presenter = null;
        }
    }

    @Override
    public void onResult(String code, String msg) {
        // Only code 1 enables the button; any other code, and msg, change nothing. An already
        // enabled button is never disabled here.
        if ("1".equals(code)) {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking disables the button again, so the checkbox state overrides an earlier
        // onResult.
        confirmButton.setEnabled(isChecked);
    }

    @Override
    public void refreshData() {
        presenter.setValue();
    }
}
