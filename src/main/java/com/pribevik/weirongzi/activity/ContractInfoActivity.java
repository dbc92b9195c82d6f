/*
 * Lists contracts passed in through the Intent and opens a tapped contract's document in
 * PdfViewActivity. initViews reads the contract_list and contract_status extras and builds
 * ContractInfoAdapter from them. It also supplies the callback that launches the viewer.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.adapter.ContractInfoAdapter;
import com.pribevik.weirongzi.adapter.ContractCallback;
import com.pribevik.weirongzi.model.ContractInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约信息界面
 */
public class ContractInfoActivity extends BaseActivity {
	// 合约列表view
	private ListView contractListView;
	// 合约
	private List<ContractInfo> contracts;
	// 合约列表适配器
	private ContractInfoAdapter contractAdapter;

	/**
	 * 初始化页面
	 * 
	 */
	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("合约列表");

		contractListView = (ListView) findViewById(R.id.contract_info_contract_lv);

		Intent intent = getIntent();
		// contract_list must hold a serializable ArrayList of ContractInfo. contract_status
		// defaults to 0 when absent.
		contracts = (ArrayList<ContractInfo>) intent.getSerializableExtra("contract_list");
		int contractStatus = intent.getIntExtra("contract_status", 0);
		contractAdapter = new ContractInfoAdapter(ContractInfoActivity.this, contracts, contractStatus,
				new ContractCallback() {

					@Override
					public void excute(ContractInfo contract) {
						// A contract whose download URL is null or empty is ignored. Otherwise the
						// URL, inner contract code and open flag are forwarded as extras.
						if(contract.getDownload_url()==null || contract.getDownload_url().equals("")){
							
						}else{
							Intent intent = new Intent(ContractInfoActivity.this, PdfViewActivity.class);
							intent.putExtra("url", contract.getDownload_url());
							intent.putExtra("l_inner_contract", contract.getInner_contract_code());
							intent.putExtra("l_open_flag", contract.getOpen_flag());
							startActivity(intent);
						}
					}
				});
		contractListView.setAdapter(contractAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_contract_info);
		initViews();
	}
	
}
