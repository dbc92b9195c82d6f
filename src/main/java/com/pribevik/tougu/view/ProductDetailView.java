/*
 * Lists what ProductDetailPresenter calls on its screen: product binding, the sign button's state,
 * the description page, toasts, and starting or finishing with a result.
 */
package com.pribevik.tougu.view;

import android.content.Intent;

import com.pribevik.tougu.model.PriceInfo;
import com.pribevik.tougu.model.ProductInfo;

import java.util.List;

/**
 * What ProductDetailPresenter asks of the product detail screen.
 */
public interface ProductDetailView {
    void showToast(String msg);

    /** Shows the loading dialog. */
    void initTitleBar();

    void hideLoading();

    /**
     * Opens the order confirmation, and the presenter finishes with RESULT_OK only when this
     * result reaches its onActivityResult.
     */
    void launchForResult(Intent intent, int requestCode);

    void setResultAndFinish(int resultCode);

    void setPayWayList(List<PriceInfo> list);

    void refreshPayWayList();

    void setServiceTermList(List<PriceInfo> list);

    void refreshServiceTermList();

    void setSignWayText(CharSequence text);

    void setSignWayLabel(CharSequence text);

    /** Shows the experience-product flag. */
    void setStatusBarTint(boolean isExperience);

    void setSignButtonState(boolean isEnable, CharSequence btnText);

    void setSignButtonVisible(boolean isVisible);

    /**
     * Called when the product JSON is missing or cannot be parsed, in place of binding the
     * product.
     */
    void hideSignButton();

    /**
     * baseUrl is the address ContentLoader fetched htmlContent from.
     */
    void loadDescHtml(String baseUrl, String htmlContent);

    void bindProductInfo(ProductInfo productInfo);
}
