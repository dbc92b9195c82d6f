/*
 * Screen that queries a stock list with request 11146, lets the user pick one code per market in a
 * settings dialog, and sends the selected rows in one 18410 request. The chosen codes live in
 * shMarketCode and szMarketCode: showSettingDialog seeds them from saved preferences, the dialog
 * listeners replace them through the access methods, and onDataReceived and applyMarketCodes copy
 * them into each row's orderNo by whether its direction contains 上海 or 深圳. isSelectable decides
 * which rows get a check box and start selected, and 18410 or 18411 replies end in a result
 * dialog.
 */
package com.android.dazhihui.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.pojo.TradeSimpleInfo;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.PreferenceHelper;
import com.pribevik.app.R;
import com.pribevik.changeskin.SkinManager;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;

public class TradeBatchClearActivity extends TradeBatchBaseActivity {

	private String shMarketCode;
	private String szMarketCode;

	// accessors used by the dialog and list listener classes
	static int access$3700(TradeBatchClearActivity activity, RadioGroup radioGroup) {
		return activity.checkedIndex(radioGroup);
	}

	static String access$3800(TradeBatchClearActivity activity, int index) {
		return activity.shCodeOf(index);
	}

	static String access$3900(TradeBatchClearActivity activity, String code) {
		activity.shMarketCode = code;
		return code;
	}

	static void access$4000(TradeBatchClearActivity activity) {
		activity.applyMarketCodes();
	}

	static String access$4100(TradeBatchClearActivity activity, int index) {
		return activity.szCodeOf(index);
	}

	static String access$4200(TradeBatchClearActivity activity, String code) {
		activity.szMarketCode = code;
		return code;
	}

	@Override
	public void initViews() {
		super.setTradeTitle(getString(R.string.trade_clear));
		// screenId is passed into every TradeRequest this class builds.
		screenId = 2999;
		((TextView) findViewById(R.id.tv_line1_1)).setText(getString(R.string.trade_cancel_title_stock));
		((TextView) findViewById(R.id.tv_line1_2)).setText(getString(R.string.trade_cancel_title_price));
		((TextView) findViewById(R.id.tv_line1_3)).setText(getString(R.string.trade_clear_sell_count));
		((TextView) findViewById(R.id.tv_line1_4)).setText(getString(R.string.trade_clear_price));
		setButtonTexts(getString(R.string.trade_clear_disable), getString(R.string.trade_clear_sell));
		showSettingDialog();
	}

	@Override
	public void initData() {
		// The existing list is reused but emptied, so this query starts from an empty list.
		if (dataList == null) {
			dataList = new ArrayList<>();
		} else {
			dataList.clear();
		}
		requestClearList();
	}

	/**
	 * 查询清仓股票列表 (11146)
	 */
	private void requestClearList() {
		DataHolder data = TradeHelper.createRequest("11146");
		// When no request can be built, nothing is sent and only refreshLayout.refreshComplete() runs.
		if(data == null){
			if(refreshLayout!=null){
				refreshLayout.refreshComplete();
			}
			return;
		}
		// loadedCount and totalPages come from base-class fields; the first two fields are sent as
		// empty strings.
		data.put("1019", "").put("1036", "").put("1206", loadedCount).put("1277", totalPages);
		TradePack[] tradePacks = new TradePack[]{new TradePack(data.encode())};
		sendRequest(new TradeRequest(tradePacks, 21000, screenId), 33, false);
	}

	private void showSettingDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.trade_clear_setting_dlg, null);
		((TextView) view.findViewById(R.id.tv_sjwt_about)).setOnClickListener(new ClearAboutClickListener(this));
		final RadioGroup shRadioGroup = (RadioGroup) view.findViewById(R.id.rg_sh);
		// Nothing saved means index 0; checkRadio ignores an index outside the group, and the code
		// mapping returns "" for indexes it does not list.
		int index1 = PreferenceHelper.getInstance(this).getInt("radiogroup_setting_sh", 0);
		checkRadio(shRadioGroup, index1);
		final RadioGroup szRadioGroup = (RadioGroup) view.findViewById(R.id.rg_sz);
		int index2 = PreferenceHelper.getInstance(this).getInt("radiogroup_setting_sz", 0);
		checkRadio(szRadioGroup, index2);
		// Seeding the codes here means onDataReceived has them even if the user leaves both groups
		// untouched.
		shMarketCode = shCodeOf(index1);
		szMarketCode = szCodeOf(index2);
		// setCancelable(false) stops the back key from cancelling it; only the next-step listener
		// receives the two radio groups.
		new CommonDialog.Builder(this).setTitle(getString(R.string.trade_clear_setting))
				.setView(view).setCancelable(false).setPositiveButton("下一步", new ClearSettingNextListener(this, shRadioGroup, szRadioGroup))
				.setNegativeButton("取消", new ClearSettingCancelListener(this))
				.setOnDismissListener(new ClearSettingDismissListener(this)).show();
	}

	/**
	 * Index 0 or 1 gives a code for rows whose direction contains 上海; any other index, including
	 * -1 from checkedIndex, gives "".
	 */
	private String shCodeOf(int index) {
		String code = "";
		switch (index) {
			case 0:
				code = "0i";
				break;
			case 1:
				code = "0r";
				break;
			default:
				break;
		}
		return code;
	}

	/**
	 * Five 深圳 choices, indexes 0 to 4, anything else gives "". Example: szCodeOf(3) returns "0i",
	 * the same code as shCodeOf(0).
	 */
	private String szCodeOf(int index) {
		String code = "";
		switch (index) {
			case 0:
				code = "0f";
				break;
			case 1:
				code = "0g";
				break;
			case 2:
				code = "0h";
				break;
			case 3:
				code = "0i";
				break;
			case 4:
				code = "0j";
				break;
			default:
				break;
		}
		return code;
	}

	/**
	 * Reached through access$4000 to push the current codes onto rows already loaded; rows whose
	 * direction names neither market keep their orderNo, and a null or empty list returns at once.
	 */
	private void applyMarketCodes() {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		for (int i = 0; i < dataList.size(); i++) {
			TradeSimpleInfo info = (TradeSimpleInfo) dataList.get(i);
			if (info.getDirection().contains("上海")) {
				info.setOrderNo(shMarketCode);
			} else if (info.getDirection().contains("深圳")) {
				info.setOrderNo(szMarketCode);
			}
		}
	}

	/**
	 * Checks only the button at index and unchecks the rest; a null group or an index outside 0 to
	 * childCount - 1 leaves the group unchanged. Each child is cast to RadioButton, so the group
	 * must hold nothing else.
	 */
	private void checkRadio(RadioGroup radioGroup, int index) {
		if (radioGroup != null && index >= 0 && index <= radioGroup.getChildCount() - 1) {
			int i = 0;
			while (i < radioGroup.getChildCount()) {
				RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
				if (i == index) {
					radioButton.setChecked(true);
				} else {
					radioButton.setChecked(false);
				}
				i++;
			}
		}
	}

	/**
	 * Returns the child position, not the view id: with the second button checked it returns 1.
	 * Gives -1 for a null group or when no child id equals the checked id.
	 */
	private int checkedIndex(RadioGroup radioGroup) {
		if (radioGroup != null) {
			int checkedId = radioGroup.getCheckedRadioButtonId();
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
				if (radioButton != null && radioButton.getId() == checkedId) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void onLoadNextPage() {
		// Each selected row adds "orderNo,stockCode,quantity,stockName,dealDate,dealTime;" to the
		// builder, one entry per row.
		StringBuilder infoBuilder = new StringBuilder();
		int selectCount = 0;
		for (int i = 0; i < dataList.size(); i++) {
			TradeSimpleInfo info = (TradeSimpleInfo) dataList.get(i);
			if (info.isSelected()) {
				selectCount++;
				infoBuilder.append(info.getOrderNo()).append(",")
						.append(info.getStockCode()).append(",")
						.append(info.getQuantity()).append(",")
						.append(info.getStockName()).append(",")
						.append(info.getDealDate()).append(",")
						.append(info.getDealTime()).append(";");
			}
		}
		// With nothing selected no request is sent and no message is shown.
		if (selectCount > 0) {
			// 发送清仓请求(18410)
			String info = infoBuilder.substring(0, infoBuilder.length() - 1);
			// selectCount and the entries in info come from the same loop, so the sent count
			// always matches the entry count.
			DataHolder data = TradeHelper.createRequest("18410")
					.put("1026", "SJWT")
					.put("6148", "0")
					.put("6149", selectCount)
					.put("6150", info);
			TradePack[] tradePacks = new TradePack[]{new TradePack(data.encode())};
			sendRequest(new TradeRequest(tradePacks, 21000, screenId), 8, true);
		}
	}

	@Override
	public void httpCompleted(NetResponse response) {
		super.httpCompleted(response);
		TradePack[] tradePacks = response.getTradePacks();
		if (tradePacks == null) {
			return;
		}
		// Only the first pack is parsed; request types other than 18410 and 18411 get no further
		// handling in this class.
		DataHolder data = DataHolder.parse(tradePacks[0].getData());
		switch (Integer.parseInt(data.getRequestType())) {
			case 18410:
			case 18411:
				handleClearResponse(data);
				break;
			default:
				break;
		}
	}

	/**
	 * 处理清仓响应
	 */
	private void handleClearResponse(DataHolder data) {
		// A failed reply shows its error message and stops. Otherwise a fail count of exactly "0"
		// gives the plain success dialog; any other value, null included, lists both counts and
		// the result text.
		if (!data.isSuccess()) {
			showMessage(data.getErrorMessage());
			return;
		}
		String succeedCount = data.getString(0, "6151"); // 成功个数
		String failCount = data.getString(0, "6152"); // 失败个数
		String result = data.getString(0, "1200");
		if ("0".equals(failCount)) { // 全部清仓成功
			showSucceedDialog();
		} else {
			showResult(succeedCount, failCount, result);
		}
	}

	private void showSucceedDialog() {
		new CommonDialog.Builder(this).setTitle(R.string.trade_clear_succeed_tip).setMessage("")
				.setPositiveButton(R.string.confirm, new ClearSucceedConfirmListener(this)).show();
	}

	private void showResult(String succeedCount, String failCount, String result) {
		StringBuilder builder = new StringBuilder();
		// With succeedCount "2" and failCount "1" the message is two count lines, then the result
		// text on a third.
		builder.append("成功个数：").append(succeedCount).append("\n").append("失败个数：").append(failCount)
				.append("\n").append(result);
		new CommonDialog.Builder(this).setTitle(R.string.trade_clear_succeed_tip).setMessage(builder.toString())
				.setPositiveButton(R.string.confirm, new ClearResultConfirmListener(this)).show();
	}

	/**
	 * True only when dealTime parses to a number above 0, stockCode is "1", "2", "H" or "D", and
	 * status is null, empty or "0". Example: dealTime "100", stockCode "H", status "" gives true;
	 * dealTime "0" gives false. Integer.valueOf throws on a null or non-numeric dealTime.
	 */
	private boolean isSelectable(TradeSimpleInfo info) {
		return info != null && Integer.valueOf(info.getDealTime()) > 0 &&
				(info.getStockCode().equals("1") || info.getStockCode().equals("2")
						|| info.getStockCode().equals("H") || info.getStockCode().equals("D")) &&
				(info.getStatus() == null || info.getStatus().isEmpty() || info.getStatus().equals("0"));
	}

	@Override
	public void bindRow(int position, Object convertView) {
		// convertView is the row's ViewHolder, cast below, not an Android view; a null holder or a
		// position outside dataList does nothing.
		if (convertView == null || dataList == null || position < 0 ||
				position > dataList.size() - 1) {
			return;
		}
		final TradeSimpleInfo info = (TradeSimpleInfo) dataList.get(position);
		ViewHolder holder = (ViewHolder) convertView;
		// Even and odd positions get different skin backgrounds, giving striped rows.
		if (position % 2 == 0) {
			SkinManager.getInstance().injectSkin(holder.llTotal, "skin:market_background:background", true);
		} else {
			SkinManager.getInstance().injectSkin(holder.llTotal, "skin:freestock_index_bg:background", true);
		}
		holder.llTotal.setOnClickListener(new ClearItemClickListener(this, info));
		// Both branches set the check box and every alpha, since a reused holder would otherwise
		// keep the last row's state; unselectable rows drop to 30% opacity with a hidden,
		// unchecked box.
		if (isSelectable(info)) {
			holder.cbSelect.setVisibility(View.VISIBLE);
			holder.cbSelect.setChecked(info.isSelected());
			holder.tv_column_2_row_1.setAlpha(1f);
			holder.tv_column_2_row_2.setAlpha(1f);
			holder.tv_column_3_row_1.setAlpha(1f);
			holder.tv_column_3_row_2.setAlpha(1f);
			holder.tv_column_4.setAlpha(1f);
			holder.tv_column_5.setAlpha(1f);
		} else {
			holder.cbSelect.setVisibility(View.INVISIBLE);
			holder.cbSelect.setChecked(false);
			holder.tv_column_2_row_1.setAlpha(0.3f);
			holder.tv_column_2_row_2.setAlpha(0.3f);
			holder.tv_column_3_row_1.setAlpha(0.3f);
			holder.tv_column_3_row_2.setAlpha(0.3f);
			holder.tv_column_4.setAlpha(0.3f);
			holder.tv_column_5.setAlpha(0.3f);
		}
		holder.tv_column_2_row_1.setText(info.getPrice());
		holder.tv_column_2_row_2.setText(info.getQuantity());
		// This line always shows the market-price label, and the line under it names the code from
		// the settings dialog via getEntrustTypeName.
		holder.tv_column_3_row_1.setText(getString(R.string.label_trade_market_price));
		holder.tv_column_3_row_2.setText(TradeHelper.getEntrustTypeName(this, info.getOrderNo()));
		holder.tv_column_4.setText(info.getDealTime());
		holder.tv_column_5.setText(info.getDealDate());
	}

	@Override
	public void onClearData() {
		// Unlike initData, this queries again without emptying dataList first.
		requestClearList();
	}

	@Override
	public void onDataReceived(DataHolder data) {
		// currentPage, a base-class field, sets how many rows are read from data. Each row takes
		// the current market code for its direction, and selectable rows start both cancelable and
		// selected.
		for (int i = 0; i < currentPage; i++) {
			TradeSimpleInfo info = new TradeSimpleInfo();
			info.setStockName(data.getString(i, "1019"));
			info.setStockCode(TradeHelper.convertStockType(data.getString(i, "1021")));
			info.setQuantity(data.getString(i, "1036"));
			info.setPrice(data.getString(i, "1037"));
			info.setDealDate(data.getString(i, "1181"));
			info.setDirection(data.getString(i, "1004"));
			info.setDealTime(data.getString(i, "1061"));
			info.setStatus(data.getString(i, "1395"));
			if (info.getDirection().contains("上海")) {
				info.setOrderNo(shMarketCode);
			} else if (info.getDirection().contains("深圳")) {
				info.setOrderNo(szMarketCode);
			}
			if (isSelectable(info)) {
				info.setCancelable(true);
				info.setSelected(true);
			} else {
				info.setCancelable(false);
				info.setSelected(false);
			}
			dataList.add(info);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void refreshList(boolean isSelectAll) {
		// Only cancelable rows follow isSelectAll, so rows unselectable at load stay unselected;
		// the adapter is not notified here.
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				TradeSimpleInfo info = (TradeSimpleInfo) dataList.get(i);
				if (info != null && info.isCancelable()) {
					info.setSelected(isSelectAll);
				}
			}
		}
	}
}
