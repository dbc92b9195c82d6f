package com.pribevik.tougu.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.tougu.activity.SignOrderConfirmActivity;
import com.pribevik.tougu.model.ProductInfo;
import com.pribevik.tougu.util.TouguUtils;
import com.pribevik.tougu.view.ProductDetailView;

/**
 * Presenter of the product detail screen. The product comes with the screen's intent as JSON in
 * the "product_info" extra; its description page is fetched by ContentLoader. Signing needs a
 * login and then opens the order confirmation for a result; a confirmed order closes the detail
 * screen with RESULT_OK.
 */
public class ProductDetailPresenter {
    private static final int REQUEST_SIGN = 1;
    private ProductDetailView view;
    private Activity activity;
    private ProductInfo productInfo;

    public void attachView(ProductDetailView view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    public void loadProductInfo() {
        String json = activity.getIntent().getStringExtra("product_info");
        productInfo = TextUtils.isEmpty(json) ? null
                : JSON.parseObject(json, ProductInfo.class, Feature.SupportNonPublicField);
        if (productInfo == null) {
            view.showToast("产品信息获取失败");
            view.hideSignButton();
            return;
        }
        view.bindProductInfo(productInfo);
        view.setSignButtonState(true, "立即签约");
        view.setSignButtonVisible(true);
    }

    public void loadProductDesc(final String url) {
        ContentLoader.getInstance().load(url, new ContentLoader.Callback() {
            @Override
            public void onLoaded(String content) {
                if (view != null) {
                    view.loadDescHtml(url, content);
                }
            }

            @Override
            public void onFailed(String error) {
                if (view != null) {
                    view.showToast("产品简介加载失败");
                }
            }
        });
    }

    /** Signing starts with a login when the client has none. */
    public void sign() {
        if (productInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(TouguUtils.getLoginToken(activity, ""))) {
            TouguUtils.startLogin(activity, "tougu_action_loginsuccess_packagedetails");
            return;
        }
        Intent intent = new Intent(activity, SignOrderConfirmActivity.class);
        intent.putExtra("product_info", JSON.toJSONString(productInfo));
        view.launchForResult(intent, REQUEST_SIGN);
    }

    /** The login was for signing, so signing goes on; the loading dialog ends here. */
    public void onLoginSuccess() {
        view.hideLoading();
        sign();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN && resultCode == Activity.RESULT_OK) {
            view.setResultAndFinish(Activity.RESULT_OK);
        }
    }
}
