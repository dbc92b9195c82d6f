/*
 * Phone top-up screen holding a price and a balance label, a phone-number field, a grid of
 * amounts, a list of discounts and a submit button. Every method is native, and the static block
 * registers the bodies when the class loads by passing the listed ids to fixHelper.fixfunc. The
 * fields below are the state that those bodies share across the lifecycle, network and
 * activity-result callbacks.
 */
package com.android.dazhihui.trade.phonerecharge;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.phonerecharge.adapter.DiscountAdapter;
import com.android.dazhihui.trade.phonerecharge.adapter.RechargeGridAdapter;
import com.android.dazhihui.trade.phonerecharge.model.DiscountModel;

/**
 * 话费充值 Activity
 */
public class PhoneRechargeActivity extends WindowsManager {
    private TextView priceText;
    private TextView balanceText;
    private EditText phoneInput;
    private Button submitButton;
    /**
     * Holds the amount values as ints.
     */
    private int[] amounts;
    private RechargeGridAdapter gridAdapter;
    private GridView amountGrid;
    private DiscountAdapter discountAdapter;
    /**
     * Discount entries looked up by a string key; the list below shows them through
     * discountAdapter.
     */
    private ArrayMap<String, DiscountModel> discountMap;
    private ListView discountList;

    private PhoneRechargeHelper helper;
    /**
     * Holds the selected value as a string.
     */
    private String selectedValue;
    private View contentView;
    /**
     * Starts false and is shared by the native methods.
     */
    private boolean discountLoaded;
    private ImageView operatorIcon;
    /**
     * One click listener that can be shared by several views.
     */
    private View.OnClickListener clickListener;

    // 方法体由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{3727, 3728, 3729, 3730, 3731, 3732, 3733, 3734, 3735, 3736, 3737, 3738, 3739, 3740,
                3741, 3742, 3743});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    @Override
    native public void init();

    native private void a();

    native private void b();

    native private void a(boolean keyboardOn);

    native private void b(boolean payDirect);

    native public void a(String amount);

    native private double c(String amount);

    native private void b(String phoneNumber);

    @Override
    native public void onCreateOptionMenu(Menu menu);

    @Override
    native public void update();

    @Override
    native public void httpCompleted(NetResponse arg0);

    @Override
    native public void clean();

    @Override
    native public void destroy();

    /**
     * Native like the other callbacks, so any result delivered back to this screen is handled in
     * the registered body.
     */
    @Override
    native protected void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    native public void httpException(Exception arg0);

    @Override
    native public void onOptionMenuSelect(int index);

    /**
     * Package-private rather than private, unlike the view fields above.
     */
    TextWatcher textWatcher;

}
