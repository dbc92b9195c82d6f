/*
 * Lets the user pick a Level-2 product and move on to order confirmation. init sets the title,
 * builds views and listeners, enables the confirm button and starts a user-info query handled by
 * UserCodeCallback. queryProducts asks Level2PurchaseApi for products using the static userCode
 * and passes replies to ProductCallback. updateProductList stores an array in the ProductManager
 * singleton. The list adapter, ItemClickHandler and CheckChangeHandler each receive this activity,
 * and the confirm click forwards selectedProduct to Level2OrderConfirmActivity.
 */
package com.android.dazhihui.trade.level2buy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.view.market.Level2PurchaseApi;
import com.android.dazhihui.view.mywallet.Level2SignRiskActivity;
import com.android.dazhihui.view.mywallet.MyVoucherActivityEx;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.yyznetapi.KqRequest;
import com.pribevik.app.R;
import com.pribevik.supportlib.ui.TitleBarUtil;

import org.json.JSONArray;

public class Level2PurchaseActivity extends WindowsManager implements View.OnClickListener {
    /**
     * Because userCode and selectedIndex are static, they are shared by every instance and survive
     * after this activity closes. userCode is null until something assigns it.
     */
    static String userCode;
    static int selectedIndex;
    private View backButton;
    private View useCardButton;
    TextView phoneNumberView;
    TextView payAmountView;
    private CheckBox agreementBox;
    private Button confirmButton;
    private TextView protocolView;
    private View cardLayout;
    private NoScrollListView listView;
    ProductAdapter adapter;
    ProductManager.Product selectedProduct;

    /**
     * This static accessor lets code without an activity reference read selectedIndex, which is 0
     * until it is assigned.
     */
    public static int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void init() {
        setContentView(R.layout.level2_purchase_activity);
        TextView textView = (TextView) findViewById(R.id.level2_purchase_title).findViewById(R.id.title_str);
        textView.setText("Level-2权限购买");
        initViews();
        bindListeners();
        // Function id 4 is the only case updateConfirmButton handles, so this call enables the
        // confirm button at start-up.
        updateConfirmButton(4, true);
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        phoneNumberView = (TextView) findViewById(R.id.level2_phone_number);
        payAmountView = (TextView) findViewById(R.id.level2_paying_amount);
        agreementBox = (CheckBox) findViewById(R.id.level2_agreement_cb);
        confirmButton = (Button) findViewById(R.id.level2_purchase_confirm);
        protocolView = (TextView) findViewById(R.id.level2_purchase_protocol);
        listView = (NoScrollListView) findViewById(R.id.level2_purchase_list_view);
        backButton = findViewById(R.id.title_back);
        cardLayout = findViewById(R.id.level2_card_layout);
        cardLayout.setVisibility(View.GONE);
        useCardButton = findViewById(R.id.tv_use_level2_card);
        // The adapter and the item-click handler both get this activity, which gives them access
        // to package-visible fields such as adapter and selectedProduct.
        adapter = new ProductAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(this));
        TitleBarUtil.setupTitleBar(this, getWindow(), true, true, findViewById(R.id.level2_purchase_title), false);
    }

    private void bindListeners() {
        agreementBox.setOnCheckedChangeListener(new CheckChangeHandler(this));
        confirmButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        useCardButton.setOnClickListener(this);
    }

    void showPhoneNumber() {
        // The checks run in order: null, then zero length, then an empty first entry. Index 0 is
        // read only after the first two checks pass. In any of those cases the view is cleared
        // instead of showing a number.
        if (TradeConfig.phoneNumbers == null || TradeConfig.phoneNumbers.length == 0 || TradeConfig.phoneNumbers[0].equals("")) {
            phoneNumberView.setText("");
        } else {
            phoneNumberView.setText(TradeConfig.phoneNumbers[0]);
        }
    }

    /**
     * Only functionId 4 is handled, and every other id falls to default and leaves the button as
     * it was. For example, updateConfirmButton(4, false) disables the button, while
     * updateConfirmButton(3, false) does nothing.
     */
    void updateConfirmButton(int functionId, boolean enable) {
        switch (functionId) {
            case 4:
                if (enable) {
                    confirmButton.setEnabled(true);
                    return;
                } else {
                    confirmButton.setEnabled(false);
                    return;
                }
            default:
        }
    }

    private void loadUserInfo() {
        AccountUtil.queryUserInfo(DzhApplication.getInstance(), new UserCodeCallback(this));
    }

    void queryProducts() {
        // Sends the static userCode, which may still be null if it has not been assigned, together
        // with the fixed arguments "100001" and "3".
        Level2PurchaseApi.requestProducts(this, userCode, "100001", "3", new ProductCallback(this));
    }

    void updateProductList(JSONArray array) {
        // The parsed array goes to the shared ProductManager singleton, not straight into this
        // screen's adapter.
        ProductManager.getInstance().setProducts(array);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level2_purchase_confirm:
                // selectedProduct is checked before userCode. With no product, a long toast
                // appears. With a product but a null userCode, a short toast appears on the
                // application context. The confirm screen starts only when both are set.
                if (selectedProduct == null) {
                    Toast.makeText(this, "请选择一个商品", Toast.LENGTH_LONG).show();
                } else if (userCode != null) {
                    Intent intent = new Intent(this, Level2OrderConfirmActivity.class);
                    intent.putExtra("PRICE", selectedProduct.price);
                    intent.putExtra("USE_LENGTH", selectedProduct.useLength);
                    // From this screen, BALANCE is always sent as an empty string.
                    intent.putExtra("BALANCE", "");
                    intent.putExtra("PRO_ID", selectedProduct.proId);
                    intent.putExtra("USER_CODE", userCode);
                    intent.putExtra("PROD_NAME", selectedProduct.name);
                    startActivity(intent);
                    return;
                } else {
                    Toast.makeText(DzhApplication.getInstance(), "获取User_code失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is reached only after the no-product toast, because the other two branches
                // return earlier.
                return;
            case R.id.level2_purchase_protocol:
                Intent intent2 = new Intent(this, Level2SignRiskActivity.class);
                intent2.putExtra("title", "Level-2行情产品用户服务协议");
                // The service agreement opens in Level2SignRiskActivity, which receives the page
                // title and URL as extras.
                intent2.putExtra("url", "http://downloads.example/advs/level2/LV2UserProtocol.html");
                startActivity(intent2);
                return;
            case R.id.title_back:
                finish();
                return;
            case R.id.tv_use_level2_card:
                startActivity(new Intent(this, MyVoucherActivityEx.class));
                return;
            default:
                return;
        }
    }

    private void requestKqVerify(String virtualCode) {
        // Sends the virtual code with the fixed type strings "LEVEL2" and "KQ", and the reply goes
        // to a Level2OrderRequest that holds this activity.
        KqRequest.requestVoucher(DzhApplication.getInstance(), virtualCode, "LEVEL2", "KQ", new Level2OrderRequest(this));
    }

    @Override
    public void httpCompleted(NetResponse response) {
    }

    @Override
    public void httpException(Exception e) {
    }
}
