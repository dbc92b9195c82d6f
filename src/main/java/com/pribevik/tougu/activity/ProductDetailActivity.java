/*
 * Renders a product detail screen as the view half of a presenter pair. ProductDetailPresenter
 * loads the data and calls back through the ProductDetailView methods implemented here to fill
 * text, images, the pay-way and service-term grids, the sign button and the description. Clicks,
 * activity results and login success are forwarded to the presenter. The loading dialog is shared
 * across initTitleBar, hideLoading and onDestroy.
 */
package com.pribevik.tougu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.dazhihui.R;
import com.pribevik.tougu.adapter.PriceAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.common.imageloader.ImageLoader;
import com.pribevik.tougu.common.imageloader.ImageLoaderManager;
import com.pribevik.tougu.event.EventMessage;
import com.pribevik.tougu.model.PriceInfo;
import com.pribevik.tougu.model.ProductInfo;
import com.pribevik.tougu.presenter.impl.ProductDetailPresenter;
import com.pribevik.tougu.util.ToastUtils;
import com.pribevik.tougu.util.TouguUtils;
import com.pribevik.tougu.view.ProductDetailView;
import com.android.dazhihui.widget.NoScrollGridView;
import com.pribevik.tougu.widgt.NoScrollWebView;
import com.pribevik.weirongzi.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView {

    /**
     * Nothing in this class assigns it; it has to be set, through the callback passed to
     * a(ActivityCallback), before onCreate calls attachView, or that call throws
     * NullPointerException.
     */
    ProductDetailPresenter presenter;
    private TextView productNameView;
    private TextView signWayView;
    private TextView packageInfoView;
    private ImageView productImage;
    private TextView riskLevelView;
    private TextView signWayTextView;
    private ImageView hotSaleTag;
    private ImageView experienceFlag;
    private NoScrollGridView payWayGrid;
    private NoScrollGridView serviceTermGrid;
    private PriceAdapter payWayAdapter;
    private PriceAdapter serviceTermAdapter;
    private Button signButton;
    private TextView totalRiskTagView;
    private TextView riskTagView;
    private NoScrollWebView descWebView;
    private String detailFrom;

    // Accessors used by the grid item listeners
    static PriceAdapter access$3700(ProductDetailActivity activity) {
        return activity.payWayAdapter;
    }

    static PriceAdapter access$3800(ProductDetailActivity activity) {
        return activity.serviceTermAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(R.layout.tougu_activity_product_detail);
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        initViews();
        bindListeners();
        // Read after the views exist, but before loading starts.
        detailFrom = getIntent().getStringExtra("intent_extra_detail_from");
        presenter.loadProductInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Only the package-details login action matters here. Both start and success show the
        // dialog, because after success the presenter still has work to do; only failure hides it.
        if ("tougu_action_loginsuccess_packagedetails".equals(eventMessage.action)) {
            if ("tougu_intent_extra_GT1605_loginstart".equals(eventMessage.state)) {
                initTitleBar();
            } else if ("tougu_intent_extra_GT1605_loginsuccess".equals(eventMessage.state)) {
                initTitleBar();
                presenter.onLoginSuccess();
            } else if ("tougu_intent_extra_GT1605_loginfailed".equals(eventMessage.state)) {
                hideLoading();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog field is cleared after dismissing it, so a later initTitleBar builds a new
        // dialog instead of reusing one tied to this destroyed window.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideLoading();
        loadingDialog = null;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(ProductDetailActivity.this, msg);
    }

    @Override
    public void initTitleBar() {
        // Unlike hideLoading, this calls show() even when the dialog is already visible.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoading(this, "处理中,请稍候…", false, null);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // The open animation is applied right after the launch, so it belongs to the new screen's
        // transition.
        TouguUtils.applyOpenAnimation(ProductDetailActivity.this);
    }

    @Override
    public void setResultAndFinish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void setPayWayList(List<PriceInfo> list) {
        // The first call creates the adapter and attaches it to the grid; later calls swap data on
        // that same adapter, so the grid keeps its adapter instance.
        if (payWayAdapter == null) {
            payWayAdapter = new PriceAdapter(this, list);
            payWayGrid.setAdapter(payWayAdapter);
        } else {
            payWayAdapter.setData(list);
        }
    }

    public boolean isPayWayEmpty() {
        // True before any list has arrived as well as for an empty list.
        return payWayAdapter == null || payWayAdapter.getCount() == 0;
    }

    @Override
    public void refreshPayWayList() {
        if (payWayAdapter != null) {
            payWayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setServiceTermList(List<PriceInfo> list) {
        // Follows the same create-once, then setData pattern as the pay-way grid.
        if (serviceTermAdapter == null) {
            serviceTermAdapter = new PriceAdapter(this, list);
            serviceTermGrid.setAdapter(serviceTermAdapter);
        } else {
            serviceTermAdapter.setData(list);
        }
    }

    public boolean isServiceTermEmpty() {
        return serviceTermAdapter == null || serviceTermAdapter.getCount() == 0;
    }

    @Override
    public void refreshServiceTermList() {
        if (serviceTermAdapter != null) {
            serviceTermAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSignWayText(CharSequence text) {
        signWayView.setText(text);
    }

    @Override
    public void setSignWayLabel(CharSequence text) {
        signWayTextView.setText(text);
    }

    @Override
    public void setStatusBarTint(boolean isExperience) {
        experienceFlag.setVisibility(isExperience ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSignButtonState(boolean isEnable, CharSequence btnText) {
        signButton.setEnabled(isEnable);
        signButton.setText(btnText);
    }

    @Override
    public void setSignButtonVisible(boolean isVisible) {
        signButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSignButton() {
        signButton.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void loadDescHtml(String baseUrl, String htmlContent) {
        descWebView.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "utf-8", null);
    }

    @Override
    public void bindProductInfo(ProductInfo productInfo) {
        // The same default drawable covers both loading and failure, so the image slot is never
        // empty.
        ImageLoader imageLoader = ImageLoader.ImageLoaderBuilder.create()
                .url(productInfo.getPROD_PICTURE())
                .scaleType(ImageLoader.ScaleType.centerCrop)
                .placeholder(R.drawable.tougu_chat_icon_cfh)
                .error(R.drawable.tougu_chat_icon_cfh)
                .target(productImage).build();
        ImageLoaderManager.getInstance().loadImage(this, imageLoader);
        productNameView.setText(productInfo.getPROD_NAME());
        // An empty description URL falls back to the plain-text description, or to a fixed
        // placeholder text when that is empty too. Otherwise the URL goes to the presenter and the
        // WebView is shown.
        if (TextUtils.isEmpty(productInfo.getPROD_DESC_URL())) {
            descWebView.setVisibility(View.GONE);
            packageInfoView.setVisibility(View.VISIBLE);
            packageInfoView.setText(!TextUtils.isEmpty(productInfo
                    .getPROD_DESC()) ? productInfo.getPROD_DESC() : "暂无简介");
        } else {
            packageInfoView.setVisibility(View.GONE);
            descWebView.setVisibility(View.VISIBLE);
            presenter.loadProductDesc(productInfo.getPROD_DESC_URL());
        }
        // Sign counts of 10 or more show the hot-sale tag; for example "12" shows it. A
        // non-numeric value such as "abc" fails to parse, stays 0 and leaves the tag hidden.
        // Nothing here hides the tag again once it is shown.
        if (!TextUtils.isEmpty(productInfo.getSigncount())) {
            int signNum = 0;
            try {
                signNum = Integer.parseInt(productInfo.getSigncount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (signNum >= 10) {
                hotSaleTag.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(productInfo.getPROD_LEVEL_ID())) {
            // Both risk bars are sized only when a level ID is present. The background bar is
            // fixed at 150dp.
            totalRiskTagView.setBackgroundResource(R.drawable.tougu_bg_text_risk_total);
            totalRiskTagView.setWidth(TouguUtils.dipToPx(getApplicationContext(), 150.0F));
            // The checks run high, then middle, then low, and the first match wins. An ID matching
            // none of them leaves the level text and bar drawable unchanged.
            if (productInfo.getPROD_LEVEL_ID().contains("高")) {
                riskLevelView.setText("高");
                riskTagView.setBackgroundResource(R.drawable.tougu_bg_text_risk_high);
            } else if (productInfo.getPROD_LEVEL_ID().contains("中")) {
                riskLevelView.setText("中");
                riskTagView.setBackgroundResource(R.drawable.tougu_bg_text_risk_middle);
            } else if (productInfo.getPROD_LEVEL_ID().contains("低")) {
                riskLevelView.setText("低");
                riskTagView.setBackgroundResource(R.drawable.tougu_bg_text_risk_low);
            }
            long value = 0;
            try {
                value = Long.valueOf(productInfo.getPROD_LEVEL_VALUE());
                // Scales a percentage onto the 150dp bar; for example 60 gives 150*60/100 = 90dp.
                // Multiplying first keeps integer division from dropping to 0. A value that fails
                // to parse leaves a zero-width bar.
                value = 150 * value / 100;
            } catch (Exception e) {
            }
            riskTagView.setWidth(TouguUtils.dipToPx(getApplicationContext(), value));
        }
    }

    @Override
    protected void a(ActivityCallback callback) {
        // The injection callback gets this activity, which is how the presenter field is expected
        // to be filled.
        callback.inject(this);
    }

    private void bindListeners() {
        signButton.setOnClickListener(new ProductSignClickListener(this));
        payWayGrid.setOnItemClickListener(new ProductPayWayItemClickListener(this));
        serviceTermGrid.setOnItemClickListener(new ProductServiceTermItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, whatever its request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        headerLayout.setVisibility(View.VISIBLE);
        titleText.setText("产品详情");
        signButton = (Button) findViewById(R.id.btn_sign);
        productNameView = (TextView) findViewById(R.id.tv_prod_name);
        riskLevelView = (TextView) findViewById(R.id.tv_prod_level_value);
        signWayView = (TextView) findViewById(R.id.tv_signway);
        packageInfoView = (TextView) findViewById(R.id.tv_package_info);
        productImage = (ImageView) findViewById(R.id.iv_pic);
        hotSaleTag = (ImageView) findViewById(R.id.iv_hotsale_tag);
        signWayTextView = (TextView) findViewById(R.id.tv_signway_text);
        experienceFlag = (ImageView) findViewById(R.id.iv_experience_flag);
        payWayGrid = (NoScrollGridView) findViewById(R.id.gv_payway);
        serviceTermGrid = (NoScrollGridView) findViewById(R.id.gv_serviceterm);
        totalRiskTagView = (TextView) findViewById(R.id.tv_total_risk_tag);
        riskTagView = (TextView) findViewById(R.id.tv_risk_tag);
        descWebView = (NoScrollWebView) findViewById(R.id.wv_prod_desc);
        //最多显示4列
        payWayGrid.setNumColumns(4);
        serviceTermGrid.setNumColumns(4);
        WebSettings webSettings = descWebView.getSettings();
        // Stops the WebView from offering to store passwords typed into the loaded page.
        webSettings.setSavePassword(false);
        // Below API 17 these three interface names are removed before JavaScript is turned on, so
        // scripts in the description page can't reach them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            descWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            descWebView.removeJavascriptInterface("accessibility");
            descWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        webSettings.setJavaScriptEnabled(true);
        // The views are cleared and the optional tags and the sign button hidden until the
        // presenter supplies data.
        productNameView.setText("");
        riskLevelView.setText("");
        signWayView.setText("");
        packageInfoView.setText("");
        signWayTextView.setText("");
        hotSaleTag.setVisibility(View.GONE);
        experienceFlag.setVisibility(View.GONE);
        signButton.setVisibility(View.GONE);
    }
}
