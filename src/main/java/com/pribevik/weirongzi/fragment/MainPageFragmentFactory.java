/*
 * Maps a page position to a new fragment: 0 gives LoginFragment, 1 gives ActivityBoundFragment,
 * and any other position returns null.
 */
package com.pribevik.weirongzi.fragment;

import android.support.v4.app.Fragment;

public class MainPageFragmentFactory {

	public static Fragment createFragment(int position) {
		
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new LoginFragment();
			break;
		case 1:
			fragment = new ActivityBoundFragment();
			break;
		}
		return fragment;
	}
}
