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
  
  ElectronicSignWebViewClient(ElectronicSign paramElectronicSign)
  {
    super();
    this.outer = paramElectronicSign;
  }
  
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    Functions.Log("end ");
  }
  
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    Functions.Log("start ");
  }
  
  /**
   * Every link goes through Functions.goNextUrl with the base of the page's original URL.
   * Returning true stops the WebView from loading the link itself.
   */
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    String localObject = Tools.GetURLBase(paramWebView.getOriginalUrl());
    Functions.goNextUrl(this.outer, this.outer.webView, paramString, localObject);
    return true;
  }
}
