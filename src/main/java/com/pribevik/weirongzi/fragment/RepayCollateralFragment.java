/*
 * Lists the collateral tied to the contracts chosen for repayment and passes select-all and
 * confirm actions to the host activity. onAttach casts the activity to SelectAllCallback and
 * RepayActionCallback. onCreate turns the "repay_list" intent extra into CollateralInfo rows, and
 * onViewCreated finds the views and wires SelectAllListener and RepayButtonListener.
 * onActivityCreated then binds the rows through ReadOnlyCollateralAdapter. The two listeners read
 * checkListener, repayListener and selectAllBox directly through package access.
 */
package com.pribevik.weirongzi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.adapter.ReadOnlyCollateralAdapter;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.model.ContractInfo;

import java.util.ArrayList;

public class RepayCollateralFragment extends Fragment {
	
	private ListView listView;
	private ReadOnlyCollateralAdapter adapter;

	private TextView guaranteeLabel;
	private LinearLayout detailLayout;
	private TextView footerText;
	
	private ArrayList<ContractInfo> repayContracts;
	/**
	 * The list is created with the instance so that onCreate can append one row per contract.
	 */
	private ArrayList<CollateralInfo> collaterals = new ArrayList<CollateralInfo>();
	
	SelectAllCallback checkListener;
	public RepayActionCallback repayListener;

	CheckBox selectAllBox;
	private TextView confirmButton;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
	    // This runs after onViewCreated, so listView is already set.
	    adapter = new ReadOnlyCollateralAdapter(getActivity(), collaterals, true);
	    listView.setAdapter(adapter);
		 
		super.onActivityCreated(savedInstanceState);
	}

	@Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException on attach.
        checkListener = (SelectAllCallback) activity;
        repayListener = (RepayActionCallback)activity;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
		repayContracts = (ArrayList<ContractInfo>)getActivity().getIntent().getSerializableExtra("repay_list");

        // Each contract gives one row: the name is copied, occur_balance is parsed as the amount
        // and gt_stksureqty as the quantity. The extra must be present, and both strings must be
        // numeric, or parsing throws. An empty list gives no rows.
        for (ContractInfo contract : repayContracts) {
            
            CollateralInfo collateral = new CollateralInfo();
            collateral.setStock_name(contract.getStock_name());
            collateral.setDistribution_money(Double.parseDouble(contract.getOccur_balance()));
            collateral.setDistribution_num(Double.parseDouble(contract.getGt_stksureqty()));
            contract.getGt_stksureqty();
            collaterals.add(collateral);
        }
		super.onCreate(savedInstanceState);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
        View root = inflater.inflate(LayoutRes.A, container, false);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		
		listView = (ListView) view.findViewById(IdRes.av);
		
		// Layout A is shared with CollateralListFragment. Only here is the label replaced with
		// fixed text and the detail block and footer made visible.
		guaranteeLabel = (TextView) view.findViewById(IdRes.bM);
		guaranteeLabel.setText("担保金额");
		
		detailLayout = (LinearLayout) view.findViewById(IdRes.an);
		detailLayout.setVisibility(View.VISIBLE);
		
		footerText = (TextView) view.findViewById(IdRes.bK);
		footerText.setVisibility(View.VISIBLE);
		
		selectAllBox     = (CheckBox) view.findViewById(IdRes.D);
		confirmButton  = (TextView) view.findViewById(IdRes.bF);
		
		// Both listeners keep this fragment and read its callback fields when events arrive.
		selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
		confirmButton.setOnClickListener(new RepayButtonListener(this));
	}
}
