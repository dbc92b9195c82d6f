/*
 * Opens MinuteScreen for a stock tapped in a ContributeView, passing its code and name under the
 * keys "code" and "name", then finishes the hosting activity.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.widget.ContributeView;

class ContributeItemClickListener implements ContributeView.OnClickListener {
	//all outer variables
	final ContributeFragment fragment;
	
	ContributeItemClickListener(ContributeFragment contributeFragment) {
		this.fragment = contributeFragment;
	}

	@Override
	public void onclick(String code, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(fragment.getActivity(),MinuteScreen.class);
		fragment.startActivity(intent);
		// finish() runs after startActivity, so the new screen replaces the host; getActivity()
		// must be non-null, which means the fragment must still be attached.
		fragment.getActivity().finish();
	}
	
}
