/*
 * Loads a stock's information page into an embedded browser view, picking the page from the "code"
 * and "type" values in the fragment's parameters. onAttach keeps the host activity as a
 * WindowsManager. onCreate reads the parameters. onCreateView inflates the layout, hands the
 * progress view to the browser and loads the first page. requestDataAfterShow reads the parameters
 * again and reloads, so a newly shown stock replaces the old page, while createTitleObj fills in
 * the header.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.BrowserView;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.ProgressView;
import com.obravan.dazhihui.R;

public class StockF10Fragment extends BaseFragment implements TitleCreator{
	private String mStockCode;
	private int mStockType = 0;
	private ProgressView mProView;
	private WindowsManager mWManager;
	private CustomHeader mTitle;
	BrowserView mBroView;
	private String mInfoUrl = "";
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mWManager = (WindowsManager)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getParams();
		mStockCode = bundle.getString("code");
		// getInt yields 0 when "type" is missing, and gotoUrl maps 0 to the fixed news index page,
		// which ignores the code.
		mStockType = bundle.getInt("type");
		// mTitle is set only through getTitle, so the header is built here only if it was handed
		// over before onCreate.
		if(mTitle != null)
			mTitle.create(mWManager, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View mView = inflater.inflate(R.layout.ften_layout, null);
		 mProView = (ProgressView)mView.findViewById(R.id.minuteprogress);
		 mBroView = (BrowserView)mView.findViewById(R.id.minutebro);
		 // The progress view is attached before gotoUrl because the first page load starts inside
		 // onCreateView.
		 mBroView.setProgress(mProView);
		 gotoUrl();
		 return mView;
	}
	 /**
     * url 自动跳转到链接位置
     */
    private void gotoUrl(){
		// Types 7, 8 and 17 choose a path by the prefix of the upper-cased code: FY and YT have
		// their own data folders and any other code gets a generic page. Type 0 ignores the code.
		// Any other type splits the raw code after two characters, e.g. "SH600000" gives "SH" and
		// "600000". The code must be non-null and, for that split, at least two characters long.
		// Every page gets a keytime query taken from Functions.getTimeMill().
		String cStockCode = mStockCode.toUpperCase();
		if(mStockType == 7 || mStockType == 8 || mStockType == 17) {
			if(cStockCode.startsWith("FY")) {
				mInfoUrl = "http://data.stockapp.example/wap/data/fy/f10/" + cStockCode + "/bzhy_Index.html?keytime=" + Functions.getTimeMill();
			} else if(cStockCode.startsWith("YT")) {
				mInfoUrl = "http://data.stockapp.example/wap/data/yt/f10/" + cStockCode + "/bzhy_Index.html?keytime=" + Functions.getTimeMill();
			} else {
				mInfoUrl = "http://news.stockapp.example/wap/html/1/spsc/" + cStockCode + "/1.html?keytime=" + Functions.getTimeMill();
			}
		} else {
			if(mStockType == 0) {
				mInfoUrl = "http://news.stockapp.example/wap/news/news/gaoduan/index.html?keytime=" + Functions.getTimeMill();
			} else {
				// Globe.isTableF10 equal to 0 selects the trader-index page, and any other value
				// selects the index page.
				if(Globe.isTableF10 == 0)
					mInfoUrl = "http://news.stockapp.example/wap/news/stock/" + mStockCode.substring(0, 2) + "/" + mStockCode.substring(2, mStockCode.length()) + "/trader-index.html?keytime=" + Functions.getTimeMill();
				else
					mInfoUrl = "http://news.stockapp.example/wap/html/1/stock/" + mStockCode.substring(0, 2) + "/" + mStockCode.substring(2, mStockCode.length()) + "/index.html?keytime=" + Functions.getTimeMill();
			}
		}
    	mBroView.setUrl(mInfoUrl);
    }
	@Override
	public void getTitle(CustomHeader header) {
		mTitle = header;
	}

	@Override
	public void createTitleObj(Context context, TitleObjects taObj) {
		taObj.style = 8744;
		taObj.mRightDrawable = context.getResources().getDrawable(R.drawable.f10_back);
		taObj.mTitle = "F10";
		taObj.mListener = new StockF10HeaderClickListener(this);
	}
	
		@Override
	public void httpCompleted(Response response) {
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override   
	public void clearDataBeforeShow() {   
		// This only flags a reinit; the parameters are reread in requestDataAfterShow.
		needReInit = true;   
	} 
	
	@Override   
	public void requestDataAfterShow() {   
		Bundle bundle = getParams();
		mStockCode = bundle.getString("code");
		mStockType = bundle.getInt("type");
		// mBroView must already exist, so this relies on onCreateView having run.
		gotoUrl();
	}
}
