/*
 * Shows the user's loan application records sorted by status, with a button to start a new
 * application. Each onStart shows a loading dialog and calls loadLoanRecords. Its callback
 * dismisses the dialog and passes the response content to parseLoanRecords, which ranks each
 * record by status, sorts the list and hands it to showRecords; showRecords creates LoanAdapter on
 * first use. The right title area clears the list and reloads it. The action button checks the
 * session with ApiClient.queryStatus and opens ApplyFinancingOneActivity or MainActivity depending
 * on the result code.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.GSession;
import com.pribevik.weirongzi.HookedGSessionCallback;
import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.adapter.LoanAdapter;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoanRecordListActivity extends BaseActivity {
    LoanAdapter recordAdapter;
	// 记录列表
    ListView recordListView;
    // 列表底部按钮
    private Button actionButton;
    private LinearLayout emptyLayout;

    String startDate;

    String endDate;

    String keyword;

    String typeFilter;

    String statusFilter;
    
    /**
     * parseLoanRecords replaces this list wholesale on every successful load.
     */
    List<LoanInfo> loanRecords = new ArrayList<LoanInfo>();
    
    // 合约信息
    List<ContractInfo> contracts = new ArrayList<ContractInfo>();

    // 记录选择的哪一个
    int selectedPosition = 0;
	

	private void readIntent() {
		getIntent();
	}

	/**
	 * 初始化页面
	 * 
	 */
	private void initViews() {
		titleText.setText("我的融资");
		backLayout.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);

		
		recordListView = (ListView) findViewById(R.id.loan_record_record_lv);
		actionButton = (Button) findViewById(R.id.loan_record_action_btn);
		emptyLayout = (LinearLayout) findViewById(R.id.common_empty_ll);

		recordListView.setEmptyView(emptyLayout);
	}

	private void bindListeners() {

		recordListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 记录当前选择项
				selectedPosition = position;
				requestLoanDetail(selectedPosition);
			}
		});
		// A row's tap fetches the loan's contracts (GT1017) and opens its detail dialog.
		recordListView.setOnItemClickListener(new LoanRecordItemClickListener(this));

		// 申请融资
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 显示loading
				loadingDialog = LoadingDialog.showLoading(
						LoanRecordListActivity.this, "处理中…", false, null);
				// Kept in a final local so the callback dismisses this dialog even if the shared
				// loadingDialog field is reassigned before the response arrives.
				final Dialog processingDialog = loadingDialog;
				ApiClient.queryStatus(LoanRecordListActivity.this, AppConfig.appKey,
						new HookedGSessionCallback(LoanRecordListActivity.this) {

							@Override
							public void onBefore() {
							}

							@Override
							public void onAfter() {
								processingDialog.dismiss();
							}

							@Override
							public void onResponse(JSONObject response,
									GSession session, Throwable exception) {
								// 错误处理
								if (oldOkWithoutTip() || code == -1 || code == -2) {
									session.serializeToIntent(LoanRecordListActivity.this);
									startActivity(new Intent(LoanRecordListActivity.this,
											ApplyFinancingOneActivity.class));
									
								} else if (code == -3) {
									GSession nullSession = new GSession();
									nullSession
											.serializeToIntent(LoanRecordListActivity.this);

									LoanRecordListActivity.this.finish();
									LoanRecordListActivity.this
											.startActivity(new Intent(
													LoanRecordListActivity.this,
													MainActivity.class));
								}// 其它
								else {
									reportErrorEx(LoanRecordListActivity.this,
											exception);
								}
							}
						});

			}
		});

		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clears the rows before reloading, so old records do not stay visible while the
				// request runs.
				if (recordAdapter != null) {
					recordAdapter.clear();
					recordAdapter.notifyDataSetChanged();
				}

				loadingDialog = LoadingDialog.showLoading(
						LoanRecordListActivity.this, "加载中...", false, null);
				loadLoanRecords(loadingDialog);
			}
		});
	}
	
	/**
	 * 请求融资申请记录
	 * 
	 * @param loadingDialog
	 */
	private void loadLoanRecords(final Dialog loadingDialog) {
		ApiClient.queryLoanRecords(this, AppConfig.appKey,
				new HookedGSessionCallback(this) {

					@Override
					public void onBefore() {

					}

					@Override
					public void onAfter() {
						// Dismisses the dialog passed in rather than the field, so a later load
						// that replaces the field does not leave this one open.
						loadingDialog.dismiss();
					}

					@Override
					public void onResponse(JSONObject response,
							GSession session, Throwable exception) {
						// 错误处理
						if (oldOk()) {
							
							//返回header和contentStr
							String contentStr = getContentStr(response);
							
							parseLoanRecords(contentStr);
						}
					}
				});
	}



	/**
	 * 显示
	 * 
	 * @param records
	 */
	final void showRecords(List<LoanInfo> records) {
		// The adapter is created on the first call and reused after that. A null list leaves the
		// current rows untouched.
		if (recordAdapter == null) {
			recordAdapter = new LoanAdapter(LoanRecordListActivity.this);
			recordListView.setAdapter(recordAdapter);
		}

		if (records != null) {
			recordAdapter.clear();
			recordAdapter.addLoans(records);

		}

	}

	final void requestLoanDetail(final int position) {
		ApiClient.queryLoanRecords(this, AppConfig.appKey,
				new HookedGSessionCallback(this) {

					@Override
					public void onBefore() {
					}

					@Override
					public void onAfter() {
					}

					@Override
					public void onResponse(JSONObject response,
							GSession session, Throwable exception) {
						if (oldOk()) {
							getContentStr(response);
						}

					}
				});

	}

	/**
	 * 已经申请过的网络请求完成后的处理
	 * 
	 * @param loanRecords
	 */
	final void parseLoanRecords(String loanRecords) {
		// Ranks run from 未报送 = 1 to 融资完结 = 9 in the order listed below. Any other status gets 0
		// and so sorts before all of them.
		this.loanRecords = JSON.parseArray(loanRecords, LoanInfo.class);
		for(LoanInfo info : this.loanRecords){
			
			//为后面的排序工作，这里设置每条状态的优先级，数字小的排在前面
			//未报送|已报送|未知状态|其它|融资正常|融资失败|已撤单|融资部结|融资完结
			if("未报送".equals(info.getStatus())){
				info.setStatus_flag(1);
			}else if("已报送".equals(info.getStatus())){
				info.setStatus_flag(2);
			}else if("未知状态".equals(info.getStatus())){
				info.setStatus_flag(3);
			}else if("其它".equals(info.getStatus())){
				info.setStatus_flag(4);
			}else if("融资正常".equals(info.getStatus())){
				info.setStatus_flag(5);
			}else if("融资失败".equals(info.getStatus())){
				info.setStatus_flag(6);
			}else if("已撤单".equals(info.getStatus())){
				info.setStatus_flag(7);
			}else if("融资部结".equals(info.getStatus())){
				info.setStatus_flag(8);
			}else if("融资完结".equals(info.getStatus())){
				info.setStatus_flag(9);
			}else{
				info.setStatus_flag(0);
			}
		}
		
		//按照 "未报送|已报送|未知状态|其它|融资正常|融资失败|已撤单|融资部结|融资完结"的顺序排序一下
		Collections.sort(this.loanRecords, new Comparator<LoanInfo>() {
			@Override
			public int compare(LoanInfo o1, LoanInfo o2) {
				// Ranks lie between 0 and 9, so the subtraction cannot overflow. Collections.sort
				// is stable, so records with the same status keep their server order.
				return o1.getStatus_flag() - o2.getStatus_flag();
			}
		});
		
		showRecords(this.loanRecords);
		recordAdapter.notifyDataSetChanged();
		recordListView.setSelection(selectedPosition);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLayout(R.layout.activity_loan_record_list);

		initViews();
		bindListeners();
		readIntent();
	}


	@Override
	protected void onResume() {  
	    super.onResume();  
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Loading runs on every onStart, so the records refresh each time the screen becomes
		// visible again, for example after returning from the application flow.
		loadingDialog = LoadingDialog.showLoading(LoanRecordListActivity.this, "加载中...", false, null);
		loadLoanRecords(loadingDialog);
	}
}
