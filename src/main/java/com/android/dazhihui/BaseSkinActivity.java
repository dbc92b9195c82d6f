/*
 * Activity base over BaseActivity whose constructor, onCreate and onDestroy just call the
 * superclass; the protected changeskinSupport flag starts false.
 */
package com.android.dazhihui;

import android.os.Bundle;

import com.pribevik.supportlib.BaseActivity;

public class BaseSkinActivity extends BaseActivity  {

	protected boolean changeskinSupport;

	
	public BaseSkinActivity(){
		super();
	}
	 @Override
	 protected void onCreate(Bundle savedInstanceSate){
		 super.onCreate(savedInstanceSate);
	 		
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	 
	
	
}
