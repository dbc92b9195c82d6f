/*
 * Maps a position to a new fragment: 0 gives LoanDetailFragment, 1 gives CollateralListFragment,
 * and any other position gives null.
 */
package com.pribevik.weirongzi.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory {
	
	public static Fragment create(int position){
		Fragment fragment = null;
		switch (position){
		case 0 :
			fragment = new LoanDetailFragment();
			break;
		case 1 :
			fragment = new CollateralListFragment();
			break;
		default :
			break;
		}
		// Callers must handle null, as create(2) returns it.
		return fragment;
	}
}
