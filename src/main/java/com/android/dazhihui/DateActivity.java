/*
 * Base screen for trade history queries that take a start and end date, or a single month, before
 * sending a table request. init() reads screenId and optional dates from the launching intent,
 * falls back to TradeHelper defaults, and wires the layouts and buttons to listener classes. It
 * then calls the subclass's initViews() and sendTable(). Date pickers are built through the
 * activity's managed-dialog callbacks: month screens get a single DateDialog, and other screens
 * get separate start and end DatePickerDialogs seeded from the mYear/mMonth/mDay fields.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.trade.dateDialog.DateDialog;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

import java.util.Calendar;

/**
 * Subclasses supply initViews(), sendTable() and resetBeginId().
 */
public abstract class DateActivity extends WindowsManager {
	static final int S_DATE_DIALOG_ID = 0; // 起始日期标志号
	static final int E_DATE_DIALOG_ID = 1; // 终止日期标志号

	public static final String KEY_START_DATE = "sdate";
	public static final String KEY_END_DATE = "edate";

	private LinearLayout sdateLayout, edateLayout; // 起始、终止日期选择布局
	private Button sbtn, ebtn, btn; // 起始日期选择按钮，终止日期选择按钮，执行查询按钮
	TextView bf_sdate, bf_edate; // 起始日期，终止日期文本

	DateDialog dateDialog;

	public String sdate, edate;
	/**
	 * Start date with a zero-based month, matching Calendar and DatePickerDialog.
	 */
	int mYear, mMonth, mDay;
	/**
	 * End date fields, seeded from today's date rather than from edate.
	 */
	int mYear2, mMonth2, mDay2;

	// 注册布局文件
	@Override
	public void init() {
		setContentView(R.layout.datetest_layout);

		// The intent must carry extras, or the getInt call throws.
		Bundle b = getIntent().getExtras(); // 获取跳转参数
		screenId = b.getInt("screenId");

		// 查找各个布局
		sdateLayout = (LinearLayout) findViewById(R.id.ll_start);
		edateLayout = (LinearLayout) findViewById(R.id.ll_end);
		// 设置标签控件
		bf_sdate = (TextView) findViewById(R.id.date_bf_tx1);
		bf_edate = (TextView) findViewById(R.id.date_bf_tx2);
		// 获取起始日期
		if(b.containsKey(KEY_START_DATE)) {
			sdate = b.getString(KEY_START_DATE);
		} else if (screenId == 3127) {
			sdate = TradeHelper.getDate(0);
		} else {
			sdate = TradeHelper.getBeginDate();
		}
		// 获取终止日期
		if(b.containsKey(KEY_END_DATE)) {
			edate = b.getString(KEY_END_DATE);
		} else if (screenId == 3127) {
			edate = TradeHelper.getDate(30);
		} else {
			edate = TradeHelper.getEndDate();
		}

		// 设置监听
		sdateLayout.setOnClickListener(new StartDateClickListener(this));
		edateLayout.setOnClickListener(new EndDateClickListener(this));

		sbtn = (Button) findViewById(R.id.sd_btn);
		sbtn.setOnClickListener(new StartDateButtonClickListener(this));
		ebtn = (Button) findViewById(R.id.ed_btn);
		ebtn.setOnClickListener(new EndDateButtonClickListener(this));

		// 获得起始日期时间
		mYear = Integer.valueOf(sdate.substring(0, 4));
		mMonth = Integer.valueOf(sdate.substring(4, 6)) - 1;
		mDay = Integer.valueOf(sdate.substring(6, 8));
		// 获取当前系统时间
		final Calendar c = Calendar.getInstance();
		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		// 执行查询
		btn = (Button) findViewById(R.id.bf_btn);
		btn.setOnClickListener(new QueryClickListener(this));
		btn.setFocusable(true);

		setHeadTitle();// 设置标题
		// 设置最初的日期
		bf_sdate.setText(sdate);
		bf_edate.setText(edate);

		// 如果是月份查询
		if (isDateScreen()) {
			bf_edate.setVisibility(View.GONE);
			edateLayout.setVisibility(View.GONE);
			bf_sdate.setHint("选择月份");
			sdate = edate;
			bf_sdate.setText(TradeHelper.getEndDate().substring(0, 6));
		} else {
			bf_sdate.setHint("选择起始日期");
			bf_edate.setHint("选择到期日期");
		}

		// 发送请求数据
		initViews();
		sendTable();
	}

	/**
	 * 是否是月份定位查询标准
	 */
	final boolean isDateScreen() {
		switch (screenId) {
		case 3068:
		case 3091:
		case 3092:
		case 3093:
		case 3094:
		case 7002:
			return true;
		}
		return false;
	}
	
	public abstract void initViews();

	/**
	 * Pads single digits to two characters, so 7 becomes "07"; numbers of 10 or more, such as a
	 * year, pass through unchanged.
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	// 更新显示起始日期
	final void updateDisplay() {
		// Adding 1 turns the zero-based month back into the yyyyMMdd text form.
		bf_sdate.setText(new StringBuilder()
				.append(pad(mYear))
				.append(pad(mMonth + 1))
				.append(pad(mDay)));
	}

	// 更新显示终止日期
	final void updateDisplay2() {
		bf_edate.setText(new StringBuilder()
				.append(pad(mYear2))
				.append(pad(mMonth2 + 1))
				.append(pad(mDay2)));
	}

	// 对起始日期监听
	private DatePickerDialog.OnDateSetListener mDateSetListener = new StartDateSetListener(
			this);

	// 对终止日期监听
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new EndDateSetListener(
			this);

	/**
	 * On month screens the dialog id is ignored and one DateDialog is created lazily and then
	 * reused, with its confirm listener re-attached each time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		if (isDateScreen()) {
			if (dateDialog == null)
				dateDialog = new DateDialog(this);
			RelativeLayout mConfirm = (RelativeLayout) dateDialog.findViewById(R.id.lay_left);
			mConfirm.setOnClickListener(new DateDialogConfirmListener(this));
			return dateDialog;
		}

		// Any id other than the two picker ids yields null.
		switch (id) {
		case S_DATE_DIALOG_ID:
			DatePickerDialog dpd0 = new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);
			dpd0.setTitle("请选择开始日期");
			return dpd0;
		case E_DATE_DIALOG_ID:
			DatePickerDialog dpd1 = new DatePickerDialog(
					this, mDateSetListener2, mYear2, mMonth2, mDay2);

			dpd1.setTitle("请选择结束日期");
			return dpd1;
		}
		return null;
	}

	/**
	 * Android caches dialogs created through onCreateDialog, so each showing resets the picker to
	 * the current start or end fields.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (isDateScreen()) {

		} else {
			switch (id) {
			case S_DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			case E_DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
				break;
			}
		}
	}


	public abstract void sendTable();
	public abstract void resetBeginId();

	// 定义页面标题
	public void setHeadTitle() {
		String title = null;
		switch (screenId) {
		case 3055: // 历史委托查询
			title = "历史委托查询";
			break;
		case 3068: // 月份定位查询
			title = "历史成交查询";
			break;
		case 3070: // 基金历史委托查询
			title = "基金历史查询";
			break;
		case 3087: // 历史委托
			title = "委托历史查询";
			break;
		case 3091: // 历史对账单
		case 3094:
			title = "对账单查询";
			break;
		case 3092: // 历史交割单
		case 3093:
			title = "交割单查询";
			break;
		case 3123: // 历史内转查询
			title = "历史内转查询";
			break;
		case 3127: // 计划转账查询
			title = "计划转账查询";
			break;
			
		case 30611 : // 基金定投消户
			title = "基金定投消户";
			break;
		case 30621 : // 基金定投查询
			title = "基金定投查询";
			break;
		case 3088: // 资金流水查询
			title = "资金流水查询";
			break;
		case 3069: // 新配号查询
			title = "新股配号查询";
			break;
		case 11148: // 新配号查询
			title = "新股配号查询";
			break;
			
		case 12024 : //新股中签查询
			title = "新股中签查询";
			break;
		case 7002:
			title = "历史成交";
			break;
		case 3177: // 历史委托查询
			title = "历史委托";
			break;
		case 3178: // 历史成交查询
			title = "历史成交";
			break;
		case 3179: // 历史交割单
			title = "交割单";
			break;

		default:
			break;
		}
		if (title != null) {
			super.setTradeTitle(title);
		}
	}

	/**
	 * 提示信息
	 */
	public void showToastTip(int tip_type) {
		if (tip_type == 0) {
			Toast toast = Toast.makeText(DateActivity.this, "　　起始日期和结束日期都必须填写。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (tip_type == 1) {
			Toast toast = Toast.makeText(DateActivity.this, "　　起始日期、结束日期未填写完整。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (tip_type == 3) {
			Toast toast = Toast.makeText(DateActivity.this, "　　起始日期、结束日期限定为三个月。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (tip_type == 4) {
			Toast toast = Toast.makeText(DateActivity.this, "　　起始日期、结束日期限定为一个月。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(DateActivity.this, "　　起始日期,不能比结束日期晚。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

}
