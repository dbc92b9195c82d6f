/*
 * Screen for entering an OTC order on top of CommonQueryTable, where the fields hold the input
 * views, flags and price bounds that its methods share across the page. Apart from the static
 * setter and the link span, every method declared here is native, so its work happens outside the
 * Java shown. The span reads the product code typed into stockCodeInput and either opens the
 * span's link with that code appended or shows a toast by id. The preset parameter table is
 * static, so one call to setPresetParams affects every instance.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.net.NetResponse;

import java.util.Hashtable;

/**
 * OTC委托交易
 */
public class OTCEntrust extends CommonQueryTable {

    private int requestCode;

    /**
     * Shared by all instances and replaced only through setPresetParams; it stays null until that
     * setter runs.
     */
    private static Hashtable<String, String> presetParams;
    private static boolean loaded;

    private int tabIndex;

    private int selectedIndex;
    private String lastCode;
    /**
     * Read by CustomURLSpan on every click, so it must be assigned before the span can be clicked,
     * or the click throws NullPointerException.
     */
    private EditText stockCodeInput; // 产品代码输入框
    private TextView stockNameText;
    private boolean busy;

    private int stepIndex;
    private LinearLayout priceLayout;
    private EditText priceInput;
    private View priceDivider;
    private EditText priceField;
    private LinearLayout quantityLayout;
    private EditText quantityInput;
    private View quantityDivider;
    private boolean refreshing;
    private String lastPrice;
    private EditText volumeField;
    private String lastQuantity;
    private boolean ready;
    private LinearLayout amountLayout;
    private EditText amountInput;
    private View amountDivider;

    private LinearLayout agreementLayout;
    private TextView agreementText;
    private CheckBox agreeCheck;

    private LinearLayout accountLayout;
    private EditText accountInput;
    private View accountDivider;

    private Button resetButton;
    private Button submitButton;

    private boolean pendingSubmit;
    private boolean submitting;
    private boolean cancelling;
    private boolean confirmed;

    private int retryCount;

    float minPrice;
    float maxPrice;
    boolean hasLimit;

    private TextView statusText;

    private int pageSize;

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{7118, 7119, 7120, 7121, 7122, 7123, 7124, 7125, 7126, 7127, 7128, 7129, 7130, 7131,
                7132, 7133, 7134, 7135, 7136, 7137, 7138, 7139, 7140, 7141, 7142, 7143, 7144, 7145, 7146, 7147, 7148,
                7149, 7150, 7151, 7152, 7153, 7154, 7155, 7156, 7157});
        // SDK_INT 不会小于等于 0，此分支不会执行
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void setStep(int index);

    /**
     * 点击时将输入的6位产品代码拼接到链接后并打开
     */
    private class CustomURLSpan extends URLSpan {
        /**
         * The url given here is what getURL() returns in onClick, so it is the prefix that the
         * typed product code extends.
         */
        public CustomURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View s) {
            String keyword = stockCodeInput.getText().toString();
            // Three outcomes: empty text shows toast 4, text of any length other than six shows
            // toast 1, and only exactly six characters open the browser.
            if (keyword != null && !keyword.isEmpty()) {
                int keywordLen = keyword.length();
                if (keywordLen != 6) {
                    showToast(1);
                } else {
                    // The code is appended with no separator: with a prefix P and the code 600000,
                    // the opened address is P600000.
                    String url = getURL() + keyword;
                    // Opens the built address with the enclosing activity as context, not the view
                    // that was clicked.
                    TradeBrowser.open(OTCEntrust.this, url);
                }
            } else {
                showToast(4);
            }
        }
    }

    /**
     * The caller's table is kept by reference, so later changes to it are visible through
     * presetParams in every instance.
     */
    public static void setPresetParams(Hashtable<String, String> params) {
        presetParams = params;
    }

    private native void updateIndexes(int userCount, int maxCount);

    private native void updateLayout(int visibility, int state1, int state2, int alpha);

    private native void loadStock(String keyword);

    public native void showMessage(String title);

    private native void fillFields(String shortName, String sockCode);

    private native void submitOrder(String shortName, String sockCode);

    private native void applyParams(Hashtable<String, String> news);

    private native boolean isValidCode(String code);

    private native void queryPrice(String keyword);

    private native void parseParams(Hashtable<String, String> baseEntry);

    private native boolean checkParams(Hashtable<String, String> baseEntry);

    private native void resetFields();

    private native void refreshPrice();

    private native void updateButtons();

    private native void toggleAgreement();

    private native void validateInput();

    private native void loadSettings();

    private native void clearInputs();

    private native void requestQuote();

    private native void showConfirm();

    private native void submitRequest();

    private native void saveState();

    private native void restoreState();

    @Override
    protected native String getErrorText(int code);

    @Override
    protected native void initData();

    @Override
    protected native void onResponse(NetResponse response);

    public native void placeOrder(String code, String price);

    public native void placeOrderWithParams(String code, String price, Hashtable<String, String> params);

    @Override
    protected native void showRowDetail(Hashtable<String, String> items);

    @Override
    protected native void onDataRequest(boolean showMsg);

    @Override
    public native void initViews();

    public native void ensureInitialized();

    public native void onConfirm();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onStop();

    /**
     * Public, and called from the span with ids 1 and 4; the text for each id is chosen by the
     * native body.
     */
    @Override
    public native void showToast(int id);
}
