/*
 * Handles confirming and paying for a Level-2 order. Every method is native, covering views,
 * listeners, product and order results, step icons, the WeChat install check, the pay request,
 * WeChat payment, the result display, lifecycle and network callbacks. State is held in fields:
 * order strings, a retry count, a product index, a pay type, the step icon array and an IWXAPI
 * handle.
 */
package com.android.dazhihui.trade.level2buy;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.json.JSONObject;

public class Level2OrderConfirmActivity extends WindowsManager implements View.OnClickListener {
    private ImageView[] stepIcons;
    /**
     * Level2PurchaseActivity starts this screen with the extras PRICE, USE_LENGTH, BALANCE (always
     * empty), PRO_ID, USER_CODE and PROD_NAME, which match these String fields by name.
     */
    private String price;
    private String orderNo;
    private String useLength;
    private String balance;
    private String proId;
    private String userCode;
    private String prodName;
    private int retryCount;
    private int productIndex;
    private int payType;
    /**
     * wxInstalled and wxApi belong with checkWxInstalled and payByWx, which use the WeChat SDK
     * interface IWXAPI.
     */
    private boolean wxInstalled;
    private IWXAPI wxApi;

    // Registers the native implementations of this class's methods.
    static {
        fixHelper.fixfunc(new int[]{10534, 10535, 10536, 10537, 10538, 10539, 10540, 10541, 10542, 10543, 10544, 10545,
                10546, 10547, 10548, 10549, 10550, 10551});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void initViews();

    private native void bindListeners();

    @Override
    public native void onClick(View v);

    private native void onProductsLoaded(JSONArray array);

    private native void onOrderResult(JSONObject json);

    private native void updateStepIcons();

    private native void checkWxInstalled();

    private native void requestPayInfo();

    private native void payByWx();

    private native void showPayResult();

    private native void updateOrderViews();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);
}
