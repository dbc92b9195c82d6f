/*
 * Routes link navigation in the RiskInfo web view. On screen 3183 a non-null target URL goes to
 * getScore. Otherwise the link is resolved against the base of the page's original URL and
 * followed through Functions.goNextUrl. The page start and finish callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;

class RiskInfoWebViewClient extends WebViewClient 
{
	final RiskInfo owner;
	
	RiskInfoWebViewClient(RiskInfo info)
	{
		this.owner = info;
	}
	
	 @Override
     public void onPageStarted(WebView view, String url, Bitmap favicon) 
	 {
     
     }

     //网页加载完毕时回调
     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) 
     {
    	 // 屏幕3183时由跳转地址取得评测分数
    	 if (owner.screenID == 3183 && url != null)
         {
             owner.getScore(url);
         } else
         {
             String strFromUrl = Tools.GetURLBase(view.getOriginalUrl());
             Functions.goNextUrl(owner, owner.myWebView, url, strFromUrl);
         }
         // Returning true keeps the WebView from loading the URL itself, so every link goes
         // through one of the two branches above.
         return true;
     }
     
     @Override
     public void onPageFinished(WebView view, String url) 
     {
         
     }
     
}
