/*
 * A Cordova activity that starts a location client and exposes a JavaScript bridge named
 * getBusinessList. The bridge reports a fixed department number, a login flag and the last
 * coordinates, and can place a phone call. The first location fix stores the coordinates,
 * formatted to four decimals, in the activity's fields. It then stops the client and loads the
 * launch URL, so the page only starts after a fix arrives.
 */
package com.pribevik.businesslist;

import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import android.content.Intent;
import android.net.Uri;

import java.text.DecimalFormat;

import org.apache.cordova.CordovaActivity;

public class DeptList extends CordovaActivity{
	 boolean loginStatus = false;
	 /**
	  * Coordinates start empty, so the bridge returns "" until a fix is received.
	  */
	 String LatitudeString = "";
	 String LongitudeString = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init();
		/** 开启百度地图定位 */
		super.appView.getSettings().setJavaScriptEnabled(true);
		// Pages call these methods through the global name getBusinessList.
		super.appView.addJavascriptInterface(new GetBusinessListClass(this), "getBusinessList");
mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
		
		mLocationClient.registerLocationListener( myListener ); //注册监听函数
		// A client that is already started is asked for a location now; otherwise a client bound
		// to the activity is created and the listener is registered on it.
		if (mLocationClient != null && mLocationClient.isStarted()){
			  mLocationClient.requestLocation();
			  }else{
			  mLocationClient = new LocationClient(this);
			  mLocationClient.registerLocationListener(myListener);
			  Log.d("LocSDK3","locClient is null or not started");
			  }
		
		LocationClientOption option = new LocationClientOption();		
		option.setOpenGps(true);//设置是否使用gps
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系 bd09ll
		// Interval between location requests, in milliseconds.
		option.setScanSpan(5000);//设置发起定位请求的间隔
		option.setServiceName("com.baidu.location.service_v2.9");// 设置定位服务名称
		option.setPriority(1);//设置定位优先级
		option.disableCache(true);
		mLocationClient.setLocOption(option);
		
		mLocationClient.start();
		/** 开启百度地图定位 */
	}
	@Override
	public void onDestroy() {
		// Stopping here also covers the case where no fix arrived, so the listener never stopped
		// the client.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	static class GetBusinessListClass{
		final DeptList activity;
		GetBusinessListClass(DeptList deptList) {
			activity = deptList;
		}
		public String deptNumber(){
			return "6501";
		}
		
		public boolean islogin(){
			return activity.loginStatus;
		}
		public String getGPS1(){
			return activity.LongitudeString;
		}
		public String getGPS2(){
			return activity.LatitudeString;
		}
		public void phonecall(String phoneNumber){
			// ACTION_CALL dials immediately instead of opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNumber));  
	        activity.startActivity(intent);
		}
	}
	public LocationClient mLocationClient = null;
	/**
	 * Created with the activity, so it exists before onCreate registers it.
	 */
	public BDLocationListener myListener = new MyLocationListener(this) ;
	/**定义一个内部类实现BDLocationListener接口**/  
	public static class MyLocationListener implements BDLocationListener {
		final DeptList activity;
		public MyLocationListener(DeptList deptList){
			activity = deptList;
		}
		public void onReceivePoi(BDLocation poiLocation) {
			
	    	}

	    	public void onReceiveLocation(BDLocation location) {
	    		
	    		if (location != null){
	    		// For example, 116.40469 becomes "116.4047" and 0.5 becomes ".5000", since the
	    		// pattern has no required integer digit.
	    		DecimalFormat df= new DecimalFormat("###.0000");
	    		double Lati1 = location.getLatitude();
	    		double Long1 = location.getLongitude();
	    		activity.LongitudeString = df.format(Long1);
	    		activity.LatitudeString = df.format(Lati1);

	    		Log.e(activity.LongitudeString, activity.LatitudeString);
	    		Log.e(Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
	    		
	    		// Only the first fix is used; the listener is removed and the client stopped
	    		// before the page is loaded.
	    		activity.mLocationClient.unRegisterLocationListener(activity.myListener); 
	    		activity.mLocationClient.stop();
	    		activity.loadUrl(activity.launchUrl);
			
	    		}

	    	}
	   
	    }

	

	

}
