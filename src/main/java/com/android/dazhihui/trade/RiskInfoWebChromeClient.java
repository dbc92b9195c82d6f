/*
 * WebChromeClient for the RiskInfo web view; its progress callback is empty, so load progress is
 * ignored.
 */
package com.android.dazhihui.trade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RiskInfoWebChromeClient extends WebChromeClient 
{
	final RiskInfo owner;
	
	RiskInfoWebChromeClient(RiskInfo info)
	{
		this.owner = info;
	}
	
     @Override
     public void onProgressChanged(WebView view, int newProgress) 
     { 
     } 
     
}
