/*
 * Android service that publishes itself through a static instance, set in onCreate and cleared in
 * onDestroy, and hands lists of ad pictures to a ThreadManager for download. When a batch
 * finishes, its loadOver callback passes the type on to the listener that was set most recently,
 * if there is one.
 */
package com.android.dazhihui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.listener.AdvTypeLoadOverListener;
import com.android.dazhihui.vo.AdverPice;

import java.util.List;

public class AdvLoadServer extends Service implements AdvTypeLoadOverListener{

	private WindowsManager mApp;
	private AdvTypeLoadOverListener listener;
	public static AdvLoadServer instance = null;
	
	/**
	 * Returns null until onCreate runs, and again after onDestroy.
	 */
	public static AdvLoadServer getInstance(){
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	

	public void setApplication(WindowsManager app){
		mApp = app;
		
	}
	
	@Override
	public void loadOver(int type) {
		if(listener != null)
			listener.loadOver(type);
	}
	
	public void setListener(AdvTypeLoadOverListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call starts a new manager thread, with this service as both its context and its
	 * completion listener.
	 */
	public void startLoad(List<AdverPice> advPiceList,int version,int type){
		ThreadManager manage = new ThreadManager(this, advPiceList, version, type, this);
		manage.startLoad();
	}
	
}
