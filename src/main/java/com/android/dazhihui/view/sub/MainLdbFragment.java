/*
 * Shows a summary card with a state line, the first user's title, name and avatar, the names of
 * the other analysts, and up to three stock names. The data sits in the LdbDataManager held by
 * DzhApplication. onCreateView loads it from the file system when none exists yet, binds it at
 * once, and then requests fresh data. A reply with command id 937 is decoded into the manager and
 * bound again. onResume posts LdbRefreshTask on mHandler and onPause removes it, so the task is
 * only scheduled while the fragment is resumed.
 */
package com.android.dazhihui.view.sub;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.LdbDataManager;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MainLdbFragment extends BaseFragment{
	
	/**
	 * 1000 * 30 ms = 30 000 ms, which is 30 seconds.
	 */
	private final static int REFRESH_DELAY = 1000 * 30; //刷新频率
	Handler mHandler;
	private Runnable mRefreshRunnable;    
    
	private LdbDataManager dataApp;
	private ArrayList<LdbUserInfoVo> userItems;
	private ArrayList<LdbStocksVo> stockItems;
	
	private View view;
	private View mainView;
	private TextView isStart;
	private TextView current;
	private ImageView userIcon;
	private TextView userName;
	private TextView userTitle;
	private TextView stock1;
	private TextView stock2;
	private TextView stock3;
	private TextView expert;
	private ImageFetcher mImageFetcher;
	private View stockView;
	private int proType = 3;
	
	/**
	 * Must run after onCreateView has inflated view, since every lookup goes through it; clicks on
	 * the card go to LdbStatisticsClickListener.
	 */
	private void init(){
		mainView = view.findViewById(R.id.mainLdbView);
		userIcon = (ImageView) view.findViewById(R.id.ldbUserIcon);
		isStart = (TextView) view.findViewById(R.id.ldbStartTv);
		current = (TextView) view.findViewById(R.id.mainCurrent);
		userName = (TextView) view.findViewById(R.id.ldbUserName);
		userTitle = (TextView) view.findViewById(R.id.ldbUserTitle);
		stock1 = (TextView) view.findViewById(R.id.mainLdbStock1);
		stock2 = (TextView) view.findViewById(R.id.mainLdbStock2);
		stock3 = (TextView) view.findViewById(R.id.mainLdbStock3);
		expert = (TextView) view.findViewById(R.id.mainLdbExpert);
		stockView = view.findViewById(R.id.stockView);
		mainView.setOnClickListener(new LdbStatisticsClickListener(this));
	}
	
	
   final void requestLdbInfo(){
	   // Command id 937 is the one httpCompleted checks for.
	   Request request = new Request(GameConst.LDB_INFO_URL, 937, 21006);
	   sendRequest(request, false);
   }
   
   private void setData(){
	   if(dataApp !=null){
		   // Lists are re-read from the manager on each call, so a decode that replaced them shows
		   // up here.
		   userItems = dataApp.getmUserList();
		   stockItems = dataApp.getmStockList();
		   
		   isStart.setText(dataApp.getStateStr());
		   if(userItems != null && !userItems.isEmpty()){
			   current.setText(userItems.get(0).getTitle());
			   userName.setText(userItems.get(0).getUsername());
			   String expertStr = "";
			   // The first user is shown above, so only the users after it are appended. For
			   // example, users [A, B, C] give "  B  C" after the analystOnline text.
			   if(userItems.size() > 1){
				   for(int i = 0;i < userItems.size() - 1;i ++) {
					   expertStr  = expertStr+"  "+userItems.get(i+1).getUsername();
				   }
			   }
			   
			   expert.setText(getActivity().getResources().getString(R.string.analystOnline)+expertStr);
			   // The image is only loaded for a non-empty URL; otherwise userIcon keeps what it
			   // already shows.
			   if(userItems.get(0).getImgUrl() != null && !userItems.get(0).getImgUrl().equals(""))
			   mImageFetcher.loadImage(userItems.get(0).getImgUrl(), userIcon, false);
		   }
		   
		   if(stockItems != null && stockItems.size() != 0){
			   // Three or more stocks fill all three slots; unused slots are cleared; a single
			   // stock is shown only when both its code and its name are non-empty.
			   if(stockItems.size() >=3){
				   stockView.setVisibility(View.VISIBLE);
				   stock1.setText(stockItems.get(0).getSname());
				   stock2.setText(stockItems.get(1).getSname());
				   stock3.setText(stockItems.get(2).getSname());
			   } else if(stockItems.size() >=2){
				   stock1.setText(stockItems.get(0).getSname());
				   stock2.setText(stockItems.get(1).getSname());
				   stock3.setText("");
				   stockView.setVisibility(View.VISIBLE);

			   } else {
				   // With exactly one stock, both its code and its name must be non-empty for the
				   // stock row to be shown.
				   if(!stockItems.get(0).getScode().equals("") && !stockItems.get(0).getSname().equals("")){
					   stockView.setVisibility(View.VISIBLE);
					   stock1.setText(stockItems.get(0).getSname());
					   stock2.setText("");
					   stock3.setText("");
				   }else {
					   stockView.setVisibility(View.GONE);
				   }
			   }
		   } else {
			   stockView.setVisibility(View.GONE);
		   }
			   
	   }
   }

   @Override
	public void clearDataBeforeShow() {
	}
	
	@Override
	public void httpCompleted(Response response) {
		if (response.getCommId() == 937) {
			byte[] buffers = response.getData();
            // dataApp is assigned in onCreateView, so replies are only decoded once the view has
            // been created.
            dataApp.decode(buffers);
            setData();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created in onActivityCreated, which runs before onResume and onPause, so both can use
		// the handler and runnable without a null check.
		mHandler = new Handler();  
		mRefreshRunnable = new LdbRefreshTask(this);  

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_ldb_fragment, null);
		//初始化  ImageFetcher
		ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), "ldbUnstartimages");
		// The memory cache is given 0.125f, one eighth, as its size fraction.
		cacheParams.setMemCacheSizePercent(getActivity(), 0.125f);
		// The dip80 and dip100 dimensions become the pixel width and height passed to the fetcher
		// for the avatar.
		int width = getResources().getDimensionPixelSize(R.dimen.dip80);
		int height = getResources().getDimensionPixelSize(R.dimen.dip100);
		
		mImageFetcher = new ImageFetcher(getActivity(), width, height);
		mImageFetcher.setLoadingImage(R.drawable.icon);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(),cacheParams);
		dataApp = DzhApplication.getAppInstance().getLdbDataManager();
		init();
		// Both branches bind the data. The only difference is that missing data is first loaded
		// from the file system, so cached values show before the network reply.
		if(!dataApp.dataIsExist()){
			dataApp.loadFilesystemConfiguration();
			setData();
		}else {
			setData();
		}
		// Creating the view sends a request, and onResume sends another, so a new fragment
		// requests twice.
		requestLdbInfo();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the pending refresh so that no refresh runs while the fragment is paused.
		mHandler.removeCallbacks(mRefreshRunnable); 
	}

	@Override
	public void onResume() {
		super.onResume();
    	requestLdbInfo();
    	// post queues the refresh task to run on the next pass of the message loop, which restarts
    	// the cycle stopped in onPause.
    	mHandler.post(mRefreshRunnable); 
	}
	@Override
	public void requestDataAfterShow() {
		requestLdbInfo();
		
	}
}
