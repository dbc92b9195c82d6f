/*
 * Fragment that inflates a fixed layout and keeps its host activity as a DialogListener.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.listener.DialogListener;

public class ActivityBoundFragment extends Fragment {
	
	private DialogListener host;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement DialogListener, or attaching throws ClassCastException.
		host = (DialogListener) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(LayoutRes.fragment_activity_bound, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	
	}
	
	
}
