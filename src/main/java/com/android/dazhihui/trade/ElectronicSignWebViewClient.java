/*
 * WebView client for ElectronicSign that logs page start and finish and routes each link click
 * itself.
 */
package com.android.dazhihui.trade;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;

class ElectronicSignWebViewClient
  extends WebViewClient
{
  final ElectronicSign outer;
  
  ElectronicSignWebViewClient(ElectronicSign outer)
  {
    super();
    this.outer = outer;
  }
  
  public void onPageFinished(WebView webView, String url)
  {
    Functions.Log("end ");
  }
  
  public void onPageStarted(WebView webView, String url, Bitmap favicon)
  {
    Functions.Log("start ");
  }
  
  /**
   * Resolves the link against the base of the WebView's original URL and passes both to
   * Functions.goNextUrl; returning true stops the WebView from loading the link directly.
   */
  public boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    String baseUrl = Tools.GetURLBase(webView.getOriginalUrl());
    Functions.goNextUrl(this.outer, this.outer.webView, url, baseUrl);
    return true;
  }
}
