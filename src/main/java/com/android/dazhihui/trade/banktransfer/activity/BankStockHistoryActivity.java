/*
 * Shows the user's bank transfer history for a chosen date range, page by page, in a ListView
 * whose footer serves as the loading row. Dates live in three forms: yyyyMMdd strings sent with
 * the request, year/zero-based month/day fields that drive the labels, and saved copies that
 * saveDate fills and refreshDate copies into the shown fields. The query button checks the range
 * and loads page 1. Scrolling to the end loads the next page, and tapping a record opens
 * TransferDetailActivity with it. loadHistory first makes sure UserInfoCache holds the user's ids,
 * reloading the cache when it is absent and then retrying.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import a.does.not.Exists2;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.banktransfer.adapter.TransferHistoryAdapter;
import com.android.dazhihui.trade.banktransfer.model.TransferHistoryModel;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.yyznetapi.BankTransferApi;
import com.android.dazhihui.yyznetapi.INetworkCallback;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankStockHistoryActivity extends WindowsManager implements View.OnClickListener{

	private View beginPanel;
	private View endPanel;
	private TextView beginDateText;
	private TextView endDateText;
	private TextView queryButton;
	TransferHistoryAdapter historyAdapter;
	List<TransferHistoryModel> records;
	private String beginDate;
	private String endDate;
	/**
	 * The shown dates, split into parts. Months are zero-based here (0 to 11) and gain 1 only when
	 * formatted.
	 */
	private int beginYear;
	private int beginMonth;
	private int beginDay;
	private int endYear;
	private int endMonth;
	private int endDay;
	/**
	 * Pending picks: saveDate writes these, and refreshDate copies them into the fields above
	 * through restoreDate.
	 */
	private int savedBeginYear;
	private int savedBeginMonth;
	private int savedBeginDay;
	private int savedEndYear;
	private int savedEndMonth;
	private int savedEndDay;
	private DatePickerFragment datePickerDialog;
	
	
	
	/**
	 * True while a next-page request is running, so further idle scroll events do not start
	 * another; the success and failure branches of the history callback reset it.
	 */
	boolean isLoading;
	/**
	 * The last requested page. The scroll listener increments it before asking, and a failed
	 * request steps it back.
	 */
	int pageNumber = 1;
	private ListView historyList;
	View emptyView;
	View footerView; 
	/**
	 * Written by onScroll: unusedCount is the row count without the footer, and unusedInt is the
	 * first visible position.
	 */
	int unusedCount;
	int unusedInt;
	
	@Override
	public void init() {
		setContentView(R.layout.transfer_history_query);
		super.setSystemUITransparent(true, findViewById(R.id.trade_title), false);
		super.setTradeTitle("历史转账查询");
		historyList = (ListView) findViewById(R.id.lv_transfer_history);
		emptyView = findViewById(R.id.tv_no_transfer_history);
		queryButton = (TextView) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		
		beginDateText = (TextView) findViewById(R.id.begin_date);
		endDateText = (TextView) findViewById(R.id.end_date);
		
		beginPanel = findViewById(R.id.begin_panel);
		endPanel = findViewById(R.id.end_panel);
		beginPanel.setOnClickListener(this);
		endPanel.setOnClickListener(this);
		
		// Dates arrive as yyyyMMdd strings, which parseDate splits into the shown and saved
		// fields.
		beginDate = TradeHelper.getDefaultStartDate();
		parseDate(false, beginDate);
		endDate = TradeHelper.getDateByOffset(-1);
		parseDate(true, endDate);
		setDateText(beginYear, beginMonth, beginDay, beginDateText);
		setDateText(endYear, endMonth, endDay, endDateText);
		pageNumber = 1;
		records = new ArrayList<TransferHistoryModel>();
		historyAdapter = new TransferHistoryAdapter(this, records);
		historyList.setAdapter(historyAdapter);

		footerView = getLayoutInflater().inflate(
				R.layout.trade_entrust_bottom_more, null);
		historyList.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		// The footer is hidden both by GONE and by a large negative top padding; every later show
		// or hide changes the two together.
		footerView.setPadding(0, -1000, 0, 0);
		historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A next page is requested only when the scroll goes idle with these conditions
				// met: the last visible row is at or past the
				// last record, no load is running, and at least one record is shown.
				if (unusedInt >= 0) {
					int index = historyList.getLastVisiblePosition();
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& index >= unusedCount - 1 && !isLoading
							&& unusedCount != 0) {
						isLoading = true;
						footerView.setVisibility(View.VISIBLE);
						footerView
								.setPadding(0, 0, 0, 0);
						// The pre-increment makes pageNumber the page being requested. Example:
						// with page 1 shown, an idle scroll at the end asks for page 2. If that
						// fails, the callback sets pageNumber back to 1, so the next scroll asks
						// for page 2 again.
						loadHistory(++pageNumber);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the footer row, so 10 records plus the footer give 10.
				unusedCount = totalItemCount - 1;
				unusedInt = firstVisibleItem;
			}

		});
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions at or past records.size() belong to the footer row, which opens
				// nothing.
				if (position >= records.size()) {
					return;
				}
				Intent intent = new Intent(BankStockHistoryActivity.this, TransferDetailActivity.class);
				intent.putExtra(TransferDetailActivity.TRANSFER_RECORD_OBJECT_KEY, records.get(position));
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View view) {
		
		int viewId = view.getId();
		// Both panels open the same picker; the "end" argument tells it which date it was opened
		// for.
		if ( viewId == R.id.begin_panel ){
			datePickerDialog = new DatePickerFragment();
			Bundle args = new Bundle();
			args.putBoolean("end", false);
			datePickerDialog.setArguments(args);
			datePickerDialog.show(getFragmentManager(), "Date");
		} else if ( viewId == R.id.end_panel ){
			datePickerDialog = new DatePickerFragment();
			Bundle args2 = new Bundle();
			args2.putBoolean("end", true);
			datePickerDialog.setArguments(args2);
			datePickerDialog.show(getFragmentManager(), "Date");
		} else if ( viewId == R.id.btn_query ){
			//检查时间段是否合法
			if ( endDate.compareTo(beginDate) < 0 ){
				//提示结束日期早于开始日期
				Toast.makeText(getApplicationContext(), R.string.toast_end_litter_than_start, Toast.LENGTH_LONG).show();
			}else{
				// A new query restarts at page 1 and drops the shown records first.
				pageNumber = 1;
				records.clear();
				loadHistory(pageNumber);
			}
		}
	}
	
	//请求历史转账信息
	private void loadHistory( int pageNo ){
		// Without cached user info, no history is requested. The cache is reloaded and, on
		// success, this method runs again with the same page, taking the other branch once the
		// cache is filled.
		HashMap<String,String> userInfo = UserInfoCache.getUserInfo();
		if ( userInfo == null ){
			showNetLoadingDialog();
			UserInfoCache.reload(getApplicationContext(), new INetworkCallback(){

				@Override
				public void onResult(int what, Object arg1) {
					dismissNetLoadingDialog();
					switch (what) {
					
					case 0:
						loadHistory(pageNo);
						
						break;
					case 1:
						Toast.makeText(getApplicationContext(), "初始化缓存数据错误，请稍后再试", Toast.LENGTH_LONG).show();
						break;

					default:
						break;
					}
				}
			});
		}else{
			String clientId = userInfo.get("client_id");
			String bushinAccount = userInfo.get("busin_account");
			// The range is sent as the begin and end strings joined by "~"; client_id and
			// busin_account come from the cached user info.
			String dateRange = beginDate + "~" + endDate;
			showNetLoadingDialog();
			BankTransferApi.requestTransferHistory(getApplicationContext(), clientId, bushinAccount, dateRange, 10, pageNo, new INetworkCallback(){

				@Override
				public void onResult(int what, Object arg1) {
					dismissNetLoadingDialog();
					switch (what) {
					
					case 0:
						if ( arg1 != null ){
							if ( pageNo == 1 ){
								// Page 1 takes the returned list itself as records. Later pages
								// append to that same list, so it is the one that gets mutated,
								// and setRecords points the adapter at the current list.
								records = (List<TransferHistoryModel>) arg1;
								emptyView.setVisibility(View.GONE);
							}else{
								records.addAll((List<TransferHistoryModel>) arg1);
							}
							historyAdapter.setRecords(records);
							historyAdapter.notifyDataSetChanged();
							footerView.setVisibility(View.GONE);
							footerView.setPadding(0, -1000, 0, 0);
							isLoading = false;
						}else{
							// A null result shows the empty view when no records are listed; a page-1 result hides it.
							if ( records.isEmpty() ){
								emptyView.setVisibility(View.VISIBLE);
							}
							footerView.setVisibility(View.GONE);
							footerView.setPadding(0, -1000, 0, 0);
							isLoading = false;
						}
						break;
					case 1:
						Toast.makeText(getApplicationContext(), "请求历史转账信息失败，请稍后再试", Toast.LENGTH_LONG).show();
						pageNumber = pageNo - 1;
						footerView.setVisibility(View.GONE);
						footerView.setPadding(0, -1000, 0, 0);
						isLoading = false;
						break;

					default:
						break;
					}
				}
			});
			
		}
		
	}
	
	@Override
	public void update() {
		
	}

	@Override
	public void clean() {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int index) {
		
	}

	@Override
	public void httpCompleted(NetResponse netResponse) {
	
	}

	@Override
	public void httpException(Exception e) {
		
	}
	
	/**
	 * An inner (non-static) class, so each instance holds a reference to the enclosing activity.
	 * The boolean "end" argument set in onClick marks whether it was opened from the end-date
	 * panel.
	 */
	public class DatePickerFragment extends DialogFragment implements View.OnClickListener, DatePicker.OnDateChangedListener {
		
		private DatePicker datePicker;
		private View rootView;
		private Button confirmButton;
		private Button cancelButton;
		private boolean isEndDate;

		// 以下方法由 fixHelper 注册本地实现
		static {
			fixHelper.fixfunc(new int[]{12992, 12993, 12994, 12995, 12996, 12997, 12998, 12999});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		private native void initViews();

		@Override
		public native void onClick(View view);

		@Override
		public native void onCreate(Bundle savedInstanceState);

		@Override
		public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

		@Override
		public native void onDateChanged(DatePicker picker, int year, int month, int day);

		@Override
		public native void onStart();

		@Override
		public native void onViewCreated(View view, Bundle savedInstanceState);
	}
	
	/**
	 * 存储当前选择时间
	 * @param isEndDate
	 * @param year
	 * @param month
	 * @param day
	 */
	public void saveDate( boolean isEndDate, int year, int month , int day){
		if ( isEndDate ){
			savedEndYear = year;
			savedEndMonth = month;
			savedEndDay = day;
		}else{
			savedBeginYear = year;
			savedBeginMonth = month;
			savedBeginDay = day;
		}
	}
	/**
	 * 刷新日期及其显示
	 * 
	 * @param isEndDate
	 */
	public void refreshDate(boolean isEndDate) {
		restoreDate(isEndDate);
		if ( !isEndDate ){
			beginDate = formatDate(beginYear, beginMonth, beginDay);
			setDateText(beginYear, beginMonth, beginDay, beginDateText);
		}else{
			endDate = formatDate(endYear, endMonth, endDay);
			setDateText(endYear, endMonth, endDay, endDateText); 
		}
	}
	
	/**
	 * 设置日期文本
	 * @param year
	 * @param month
	 * @param day
	 * @param tv
	 */
	private void setDateText( int year, int month , int day, TextView tv ){
		StringBuilder sb = new StringBuilder();
		sb.append(year).append(" - ").
			append(padTwoDigits(month+1)).append(" - ").
			append(padTwoDigits(day));
		tv.setText(sb.toString());
	}
	
	/**
	 * 用已存储的选择时间更新当前日期
	 * @param isEndDate
	 */
	private void restoreDate(boolean isEndDate){
		if ( !isEndDate ){
			beginYear = savedBeginYear;
			beginMonth = savedBeginMonth;
			beginDay = savedBeginDay;
		}else{
			endYear = savedEndYear;
			endMonth = savedEndMonth;
			endDay = savedEndDay;
		}
	}
	
	/**
	 * 解析日期
	 */
	private void parseDate( boolean isEndDate , String date ){
		if ( isEndDate ){
			endYear = Integer.valueOf(date.substring(0, 4));
			savedEndYear = endYear;
			endMonth = Integer.valueOf(date.substring(4, 6)) - 1 ;
			savedEndMonth = endMonth;
			endDay = Integer.valueOf(date.substring(6, 8));
			savedEndDay = endDay;
		}else{
			beginYear = Integer.valueOf(date.substring(0, 4));
			savedBeginYear = beginYear;
			beginMonth = Integer.valueOf(date.substring(4, 6)) - 1;
			savedBeginMonth = beginMonth;
			beginDay = Integer.valueOf(date.substring(6, 8));
			savedBeginDay = beginDay;
		}
	}
	/**
	 * 格式化日期
	 */
	private String formatDate( int year, int month, int day ){
		StringBuilder sb = new StringBuilder();
		sb.append(year).append(padTwoDigits(month+1)).append(padTwoDigits(day));
		return sb.toString();
	}
	
	/**
	 * 对单个的数字进行补0
	 * @param digits
	 */
	private String padTwoDigits( int digits ){
		return digits >= 10 ? String.valueOf(digits) : "0" + String.valueOf(digits);
	}
}
