/*
 * Shows four formatted loan amounts passed through fragment arguments. onCreate reads the string
 * arguments, formats them with NumberUtils.formatAmount and stores the results in fields.
 * onViewCreated, which runs after onCreate, finds the text views and copies the stored strings in.
 * An arguments bundle must be set before creation, since getArguments() is used without a check.
 */
package com.pribevik.weirongzi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.util.NumberUtils;

public class LoanInfoFragment extends Fragment {
	
	private TextView fundAssetView;
	private TextView occurBalanceView;
	private TextView preInterestView;
	private TextView backBalanceView;
	
	private ListView listView;

	private String fundAsset;
	private String occurBalance;
	private String preInterest;
	private String handlingFee;
	private String backBalance;
	
	
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Formatting happens once per instance here, and the stored strings are reused each time
		// the view is created again.
		fundAsset   = NumberUtils.formatAmount(getArguments().getString("fund_asset"));
		occurBalance = NumberUtils.formatAmount(getArguments().getString("occur_balance"));
		preInterest = NumberUtils.formatAmount(getArguments().getString("pre_interest"));
		handlingFee = NumberUtils.formatAmount(getArguments().getString("hfare1"));
		backBalance = NumberUtils.formatAmount(getArguments().getString("back_balance"));

		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
        // The layout is inflated against the container with attachToRoot false, so the container's
        // layout params apply while the fragment manager does the attaching.
        View root = inflater.inflate(LayoutRes.D, container, false);

		return root;
	}

	@Override
	public void onResume() {

		super.onResume();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		fundAssetView      = (TextView) view.findViewById(IdRes.aO);
    	occurBalanceView   = (TextView) view.findViewById(IdRes.bq);
    	preInterestView    = (TextView) view.findViewById(IdRes.bp);
    	backBalanceView    = (TextView) view.findViewById(IdRes.bT);
    	
        listView = (ListView) view.findViewById(IdRes.av);
		
		// Only fundAsset decides the branch. When it is null, all four views show the literal text
		// "null"; otherwise each view gets its own formatted value.
		if (fundAsset == null) {
			
			fundAssetView.setText("null");
			occurBalanceView.setText("null");
			preInterestView.setText("null");
			backBalanceView.setText("null");
		} else {
			
			fundAssetView.setText(fundAsset);
			occurBalanceView.setText(occurBalance);
			preInterestView.setText(preInterest);
			backBalanceView.setText(backBalance);
		}
		super.onViewCreated(view, savedInstanceState);
	}

}
