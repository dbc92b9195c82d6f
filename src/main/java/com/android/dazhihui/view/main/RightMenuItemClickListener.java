/*
 * Opens MinuteScreen for the tapped stock in the right menu's current tab, passing the stock's
 * code and name as extras. Tab 0 reads entries from mDdanList and tab 1 from mGzdList. Before the
 * launch, it fills Globe.stockCodeArray with every code in that list and sets
 * Globe.stockCodeArrayIndex to the tapped position.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.vo.DaDanJYVo;
import com.android.dazhihui.vo.HotStockVo;

class RightMenuItemClickListener implements AdapterView.OnItemClickListener{
	final HomeRightFragment fragment;

	RightMenuItemClickListener(HomeRightFragment homerightfragment){
		fragment = homerightfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long l){
		if( fragment.mRightMenu.getCurrentIndex()==0){
			// When the current tab has no list, the tap does nothing.
			if(fragment.mDdanList == null || position > fragment.mDdanList.size()){
				return;
			}
			Globe.stockCodeArrayIndex = position;
			// Each tap replaces the array with a fresh one sized to the list, so index i matches
			// list row i. E.g. with 5 rows and a tap at 2, the array holds 5 codes and the index
			// is 2.
			Globe.stockCodeArray = new String[fragment.mDdanList.size()];
			int i=0;
			for(; i < fragment.mDdanList.size(); i++){
				Globe.stockCodeArray[i] = ((DaDanJYVo)fragment.mDdanList.get(i)).getCode();
			}
			Bundle bundle = new Bundle();
			bundle.putString("code", ((DaDanJYVo)fragment.mDdanList.get(position)).getCode());
			bundle.putString("name", ((DaDanJYVo)fragment.mDdanList.get(position)).getName());
			Intent intent = new Intent(fragment.getActivity(), MinuteScreen.class);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}else if(fragment.mRightMenu.getCurrentIndex()==1){
			if (fragment.mGzdList == null || position > fragment.mGzdList.size()) {
				return;
			}
			Globe.stockCodeArrayIndex = position;
			Globe.stockCodeArray = new String[fragment.mGzdList.size()];
			int i=0;
			for( ;i<fragment.mGzdList.size(); i++){
				Globe.stockCodeArray[i] = ((HotStockVo)fragment.mGzdList.get(i)).getCode();
			}
			Bundle bundle = new Bundle();
			bundle.putString("code", ((HotStockVo)fragment.mGzdList.get(position)).getCode());
			bundle.putString("name", ((HotStockVo)fragment.mGzdList.get(position)).getName());
			Intent intent = new Intent(fragment.getActivity(), MinuteScreen.class);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}
}
