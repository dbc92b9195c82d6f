/*
 * Places a conditional close order on the holding selected in BaiyinHoldingTable, either at the
 * live market price or at a stop-loss or take-profit price. init reads the intent extras and fills
 * the header from dataHolder_16008 at the selected row. It then wires the tab buttons and both
 * order forms. While the screen is resumed it subscribes to the 2978 quote push for
 * SilverMinuteScreen.baiyin_StockCode, and each matching push refreshes the shared price strings,
 * the floating profit and loss, and both forms' price labels. Orders go out as a 16022 trade pack
 * with request id 2, and httpCompleted uses that id to tell order replies apart from quote pushes.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.Vector;

/**
 * 功能描述: 条件止盈止损
 */
public class ConditionClosePositionScreen extends WindowsManager {

	/**
	 * Containers for the two tab pages; initTab hides right at start and leaves the switching to
	 * the tab listener.
	 */
	LinearLayout left;
	LinearLayout right;
	Button buttonTab1;
	Button buttonTab2;
	// 持仓数量
	TextView textView3;
	// 数量
	EditText editTextSellAmount;
	// 平仓方向
	TextView textView2;
	// 委托代码当前价格（此价格为从服务器得到）
	TextView textView4;
	// 浮动盈亏
	TextView textView5;
	// 委托代号
	TextView textViewOrderId;

	/**
	 * 委托类型(初始值为2)
	 * 
	 * 1为市价止盈止损，2为特定价格止盈止损
	 * 
	 */
	int entrust_type = 2;

	/**
	 * 委托的价格类型(初始值为1)
	 * 
	 * 价格类型: 0表示 止损，1表示 止盈
	 * 
	 */
	int price_type = 1;

	/**
	 * 委托的买卖方向(初始值为1)
	 * 
	 * 买卖方向 1表示是卖出(买入平仓),属于绿色
	 * 
	 * 2表示是买入(卖出平仓)，属于红色
	 * 
	 * 
	 */
	int entrust_my_direction = 1;

	// 市价止盈止损
	CheckBox checkBox1;
	/**
	 * Offset value, sent as field 3602 only while checkBox1 is checked.
	 */
	EditText editTextOffset;
	/**
	 * Price label on the market close button, refreshed from the push by updatePriceAsMarket.
	 */
	TextView textViewbuttonSell1;

	// 特定价格止盈止损
	TextView textViewnewestPriceName;
	/**
	 * Shows the pushed price for the current direction; initCloseSpecialPrice also parses it to
	 * seed the two limit prices.
	 */
	TextView textViewNewestPriceValue;
	/**
	 * Stop-loss price input, sent as field 3601 with close type 5.
	 */
	EditText editTextLimitPrice1;
	/**
	 * Take-profit price input, sent as field 3600 with close type 4.
	 */
	EditText editTextLimitPrice2;
	Button buttonSell2;
	Button buttonSell3;

	// 最新价格
	String newest_price_for_my_buy;
	/**
	 * Both strings stay null until the first matching push arrives, so an order sent before then
	 * carries a null price in field 1041.
	 */
	String newest_price_for_my_sell;

	// 买一，卖一
	String newest_buyOne;
	/**
	 * Feed updateFuDongYingKui; until a push sets them, parsing throws and the catch there leaves
	 * the profit and loss text unchanged.
	 */
	String newest_sellOne;
	// 委托代号，买卖方向
	String str1042;
	/**
	 * Normalised in init to "1" when the extra is "0" and to "2" otherwise; sent as 3019 and used
	 * to pick the profit and loss formula.
	 */
	String str3019_for_entrust;

	String editTextSellAmountOldValue;

	/**
	 * Declared but not looked up in the code shown here.
	 */
	RadioButton radioButton1;
	RadioButton radioButton2;

	/**
	 * Market close button; its click goes to ClosePositionConfirmListener.
	 */
	LinearLayout sellButton1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids 0 (order confirmation), 4 (connection lost) and 5 (timeout) are built here;
		// any other id goes to the superclass.
		Dialog ad = null;
		switch (id) {
		// 确认对话框
		case 0:
			LayoutInflater factory = getLayoutInflater();
			// Inflated once per id; the field values are filled in later by onPrepareDialog, not
			// here.
			final View textEntryView = factory.inflate(R.layout.baiyin_condition_two_confirm_dialog_for_close_position,
					(ViewGroup) findViewById(R.id.baiyin_condication_two_confirm_dialog));
			ad = new Dialog(this);
			ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ad.setContentView(textEntryView);
			break;
		case 4: // 网络断开连接
			final AlertDialog tempd = new AlertDialog.Builder(this).setTitle("委托服务器连接断开，请重新登录委托！")
					.setPositiveButton(R.string.confirm, new ClosePositionLogoutDialogListener(this)).create();
			ad = tempd;
			// The key listener is attached after create() so it can receive the finished dialog
			// instance.
			tempd.setOnKeyListener(new ClosePositionLogoutKeyListener(this, tempd));

			break;
		// 委托超时
		case 5:
			ad = new AlertDialog.Builder(this).setTitle("请求超时，请重试！")
					.setPositiveButton(R.string.confirm, new ClosePositionNoOpListener(this)).create();
			break;

		default:
			ad = super.onCreateDialog(id);
		}

		return ad;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// Android reuses a dialog after it is first created and calls this method before every
		// show, so the confirmation figures are reloaded from the current form each time.
		switch (id) {
		case 0: // 确定对话框的数据填充
			Button cancel = (Button) dialog.findViewById(R.id.buttonCancel);
			Button OK = (Button) dialog.findViewById(R.id.buttonOK);
			// 价位
			TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
			// 类型
			TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);

			// 委托类型
			TextView tempTextViewEntrustType = (TextView) dialog.findViewById(R.id.textViewEntrustType);
			tempTextViewEntrustType.setText("平仓");

			// In market mode the price shown is newest_price_for_my_buy whatever the direction; in
			// limit mode price_type picks the stop-loss box (0) or the take-profit box (any other
			// value).
			if (entrust_type == 1) { // 市价止盈止损
				textView3.setText(newest_price_for_my_buy);
				textView4.setText("价位:");
			} else { // 指定价格止盈止损
				editTextLimitPrice2 = (EditText) findViewById(R.id.editTextLimitPrice2);
				if (price_type == 0) // 止损
				{
					textView3.setText(editTextLimitPrice1.getText().toString());
					textView4.setText("改止损价:");
				}
				else // 止盈
				{
					textView3.setText(editTextLimitPrice2.getText().toString());
					textView3.setText(editTextLimitPrice2.getText().toString());
					textView4.setText("改止盈价:");
				}
			}

			// 手数
			TextView textView6 = (TextView) dialog.findViewById(R.id.editText1);
			// The lot count is read from the shared editTextSellAmount, the same box the order
			// methods send as 1040.
			textView6.setText(editTextSellAmount.getText().toString());

			// 增加dialog button的点击事件处理监听器
			ClosePositionSubmitDialogListener submitDialogListener = new ClosePositionSubmitDialogListener(this,
					cancel, OK, dialog);

			// 取消和确定按钮的监听事件
			cancel.setOnClickListener(submitDialogListener);
			OK.setOnClickListener(submitDialogListener);

			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 功能描述:初始化市价止盈止损
	 * 
	 */
	private void initClosePriceAsMarket() {
		// Reaching textView3 below depends on initTopInfo or initTab having run first, as init
		// arranges.
		editTextSellAmount = (EditText) findViewById(R.id.editTextSellAmount);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		editTextOffset = (EditText) findViewById(R.id.editTextOffset);
		textViewbuttonSell1 = (TextView) findViewById(R.id.textViewbuttonSell1);
		// 平仓按钮
		sellButton1 = (LinearLayout) findViewById(R.id.buttonSell1);
		ClosePositionConfirmListener closePositionListener = new ClosePositionConfirmListener(this);
		sellButton1.setOnClickListener(closePositionListener);

		// 手数
		editTextSellAmount.setText(textView3.getText().toString());

		// 固定价格 市价止盈止损按钮
		LinearLayout buttonSell1 = (LinearLayout) findViewById(R.id.buttonSell1);
		// Direction 1 (the holding's 3019 is not "0") shows the buy-side price on a red button;
		// direction 2 shows the sell-side price on a blue button.
		if (entrust_my_direction == 1) {
			// 这里显示的是固定价格
			textViewbuttonSell1.setText(SilverMinuteScreen.newest_buy_price);
			buttonSell1.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
		}
		else {
			textViewbuttonSell1.setText(SilverMinuteScreen.newest_sell_price);
			buttonSell1.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
		}

	}

	/**
	 * 
	 * 功能描述:初始化指定价格止盈止损
	 * 
	 */
	private void initCloseSpecialPrice() {
		textViewnewestPriceName = (TextView) findViewById(R.id.textViewnewestPriceName);
		textViewNewestPriceValue = (TextView) findViewById(R.id.textViewNewestPriceValue);
		editTextLimitPrice1 = (EditText) findViewById(R.id.editTextLimitPrice1);
		editTextLimitPrice2 = (EditText) findViewById(R.id.editTextLimitPrice2);
		buttonSell2 = (Button) findViewById(R.id.buttonSell2);
		buttonSell3 = (Button) findViewById(R.id.buttonSell3);

		// 买卖方向
		if (entrust_my_direction == 1) {
			buttonSell2.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
			buttonSell3.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
		}
		else {
			textViewbuttonSell1.setText(SilverMinuteScreen.newest_sell_price);
			buttonSell2.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
			buttonSell3.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
		}

		// 添加监听事件
		ClosePositionPriceListener closePositionPriceListener = new ClosePositionPriceListener(this);
		buttonSell2.setOnClickListener(closePositionPriceListener);
		buttonSell3.setOnClickListener(closePositionPriceListener);

		// 按买卖方向显示最新价
		if (entrust_my_direction == 1) {
			textViewnewestPriceName.setText("最新买入价");
			textViewNewestPriceValue.setText(SilverMinuteScreen.newest_buy_price);
		} else {
			textViewnewestPriceName.setText("最新卖出价");
			textViewNewestPriceValue.setText(SilverMinuteScreen.newest_sell_price);
		}

		// 控制止盈和止损改价的范围
		double price = Double.parseDouble(textViewNewestPriceValue.getText().toString());
		// Seeds the limits 11 away from the current price, with the side depending on direction:
		// for price 3500 and direction 2, stop-loss becomes 3489 and take-profit 3511; for
		// direction 1 they become 3511 and 3489. Both are formatted with pattern "0".
		if (entrust_my_direction == 2) {
			editTextLimitPrice1.setText(BaseFuction.getFormatString((price - 11), "0"));
			editTextLimitPrice2.setText(BaseFuction.getFormatString((price + 11), "0"));
		} else {
			editTextLimitPrice1.setText(BaseFuction.getFormatString((price + 11), "0"));
			editTextLimitPrice2.setText(BaseFuction.getFormatString((price - 11), "0"));
		}
	}

	/**
	 * 
	 * 功能描述:初始化tab页面的状态
	 * 
	 */
	private void initTab() {
		buttonTab1 = (Button) findViewById(R.id.buttonTab1);
		buttonTab2 = (Button) findViewById(R.id.buttonTab2);
		editTextSellAmount = (EditText) findViewById(R.id.editTextSellAmount);
		// 持仓数量
		textView3 = (TextView) findViewById(R.id.textView3);
		left = (LinearLayout) findViewById(R.id.left);
		right = (LinearLayout) findViewById(R.id.right);
		// Only the left page is visible until a tab click changes it.
		right.setVisibility(View.GONE);
		// 给tab设置点击事件
		ClosePositionTabListener closePositionTabListener = new ClosePositionTabListener(this);
		buttonTab1.setOnClickListener(closePositionTabListener);
		buttonTab2.setOnClickListener(closePositionTabListener);
		// performClick fires the tab listener as if the user tapped it, so the starting page
		// matches the intent's baiyin_sell_type; values other than 1 and 2 select neither tab.
		if (entrust_type == 1) {
			// 市价止盈止损
			buttonTab1.performClick();
		} else if (entrust_type == 2) {
			// 指定价格平仓
			buttonTab2.performClick();
		}
	}

	/**
	 * 
	 * 功能描述:顶部抬头，显示表单信息
	 * 
	 */
	private void initTopInfo() {
		textViewOrderId = (TextView) findViewById(R.id.textViewOrderId);
		textView2 = (TextView) findViewById(R.id.textView2);
		// 持仓数量
		textView3 = (TextView) findViewById(R.id.textView3);
		// 是委托代码当前价格（这个价格是从服务器获得的）
		textView4 = (TextView) findViewById(R.id.textView4);
		// 浮动盈亏
		textView5 = (TextView) findViewById(R.id.textView5);

		// Every field is read from the row currently selected in the holdings table, so that
		// selection must still be the one the user opened this screen from.
		int currentSelection = BaiyinHoldingTable.mTableLayout.getSelection();
		textViewOrderId.setText(BaiyinHoldingTable.dataHolder_16008.getString(currentSelection, "1042"));
		textView3.setText(BaiyinHoldingTable.dataHolder_16008.getString(currentSelection, "1040"));
		String temp = BaiyinHoldingTable.dataHolder_16008.getString(currentSelection, "3019");
		// A holding whose 3019 is "0" is labelled 买入 in red and sets direction 2; any other value
		// is labelled 卖出 in green and sets direction 1.
		if (temp.equals("0")) {
			entrust_my_direction = 2;
			textView2.setText("买入");
			textView2.setTextColor(Color.parseColor("#ff7b7b"));// red

		} else {
			entrust_my_direction = 1;
			textView2.setText("卖出");
			textView2.setTextColor(Color.parseColor("#21b43f"));// 绿色 green
		}
		textView4.setText(BaiyinHoldingTable.dataHolder_16008.getString(currentSelection, "1048"));
	}

	/**
	 * Subscribes to quote pushes for one instrument code over pipe 1002; replies arrive in the
	 * else branch of httpCompleted.
	 */
	private void sendPushHangQing() {
		Vector<String> list = new Vector<String>();
		list.add(SilverMinuteScreen.baiyin_StockCode);

		StructRequest[] structRequest = new StructRequest[1];
		structRequest[0] = new StructRequest(2978);
		structRequest[0].writeByte(2);
		structRequest[0].writeInt(1342882);
		structRequest[0].writeInt(1342882);
		structRequest[0].writeVector(list, 0, 50);
		Request request = new Request(structRequest, this.screenId);
		request.setPipeIndex(1002);
		sendRequest(request, false);
	}

	/**
	 * 刷新浮动盈亏
	 */
	private void updateFuDongYingKui() {
		// Reuses the table selection so the average price and quantity belong to the same row as
		// the header.
		int currentSelection = BaiyinHoldingTable.mTableLayout.getSelection();
		this.textView5 = (TextView) findViewById(R.id.textView5);
		try {
			// 买一，卖一
			double buy_1 = Double.parseDouble(newest_buyOne);
			double sell_1 = Double.parseDouble(newest_sellOne);
			// 汇率
			double rate = Double.parseDouble(EntrustLogin.dataHolder_16016.getString(0, "3616"));
			// 持仓均价，持仓量
			String temp1041 = BaiyinHoldingTable.dataHolder_16008.getString(currentSelection, "1041");
			String temp1040 = BaiyinHoldingTable.dataHolder_16008.getString(currentSelection, "1040");
			double _1041 = Double.parseDouble(temp1041);
			double _1040 = Double.parseDouble(temp1040);
			double fudongyingkui = 0;
			// Example: quantity 10, average 3500, buy one 3520, rate 1 gives 10 × 20 × 1 = 200,
			// shown as "200.00" in red; a loss shows green and exactly zero shows grey.
			if (str3019_for_entrust.equals("1")) { // 买入 浮动盈亏 = 持仓量 * （买一 - 持仓均价） * 汇率
				fudongyingkui = (_1040 * (buy_1 - _1041) * rate);
			} else if (str3019_for_entrust.equals("2")) { // 卖出 浮动盈亏 = 持仓量 * （持仓均价-卖一) * 汇率
				fudongyingkui = (_1040 * (_1041 - sell_1) * rate);
			}

			this.textView5.setText(BaseFuction.getFormatString(fudongyingkui, "0.00"));
			if (fudongyingkui > 0)
				this.textView5.setTextColor(Color.parseColor("#ff282a"));
			else if (fudongyingkui < 0)
				this.textView5.setTextColor(Color.parseColor("#21b43f"));
			else
				this.textView5.setTextColor(Color.parseColor("#a2a2a2"));
		} catch (Exception e) {
			Functions.Log("test", e.getMessage());
		}
	}

	// 当前价
	private void updatePriceAsMarket() {
		// Direction 1 shows the price stored in newest_price_for_my_buy, direction 2 the one in
		// newest_price_for_my_sell, matching the price each order method sends as 1041.
		if (entrust_my_direction == 1) {
			textViewbuttonSell1.setText(newest_price_for_my_buy);
		}
		else {
			textViewbuttonSell1.setText(newest_price_for_my_sell);
		}
	}

	// 指定价格的 最新价
	private void updateSpecialPrice() {
		if (entrust_my_direction == 1) {
			textViewNewestPriceValue.setText(newest_price_for_my_buy);
		}
		else {
			textViewNewestPriceValue.setText(newest_price_for_my_sell);
		}
	}

	/**
	 * 
	 * 功能描述:市价止盈止损平仓委托请求
	 * 
	 */
	public void sendEntustPriceAsMarket() {
		// Fills the shared 16022 holder as a market close: price type 0 and close type 2.
		DataHolder dataHolder16022 = TradeHelper.getDataHolder("16022");
		// 市场代码 DZHAG
		dataHolder16022.setString("3017", "DZHAG");
		// 委托数量
		dataHolder16022.setString("1040", editTextSellAmount.getText().toString());
		// 委托价格类型
		dataHolder16022.setString("1007", "0");
		// 买卖方向
		dataHolder16022.setString("3019", str3019_for_entrust);
		// 平仓类型(2代表平仓)
		dataHolder16022.setString("3021", "2");
		// 成交编号
		dataHolder16022.setString("1042", str1042);

		// 委托价格
		if (entrust_my_direction == 1)
			dataHolder16022.setString("1041", newest_price_for_my_buy);
		else
			dataHolder16022.setString("1041", newest_price_for_my_sell);

		// 是否有偏移量
		if (checkBox1.isChecked()) {
			dataHolder16022.setString("3602", editTextOffset.getText().toString());
		}

		TradePack pack = new TradePack(dataHolder16022.getData());
		TradePack[] packs = new TradePack[] { pack };
		// Request id 2 lets httpCompleted recognise the reply as an order result.
		sendRequest(new Request(packs, 21000, screenId), 2);
	}

	/**
	 * 
	 * 功能描述: 指定价格止损止盈平仓委托请求
	 * 
	 */
	public void sendEntustSpecialPrice(int currentprice_type) {
		DataHolder dataHolder16022 = TradeHelper.getDataHolder("16022");
		// 市场代码 DZHAG
		dataHolder16022.setString("3017", "DZHAG");
		// 委托数量
		dataHolder16022.setString("1040", editTextSellAmount.getText().toString());
		// 委托价格类型 指定价格为1
		dataHolder16022.setString("1007", "1");
		// 买卖方向
		dataHolder16022.setString("3019", str3019_for_entrust);
		// 委托代号
		dataHolder16022.setString("1042", str1042);

		String temp = null;

		// Type 0 sends a stop-loss from the first box with close type 5, and type 1 sends a
		// take-profit from the second box with close type 4; an empty box shows a toast and
		// returns before anything is sent.
		if (currentprice_type == 0) {
			// 止损
			temp = editTextLimitPrice1.getText().toString();
			if (temp == null || temp.length() == 0) {
				Toast toast = Toast.makeText(this, "　　止损价不能为空。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// 止损价格
			dataHolder16022.setString("3601", editTextLimitPrice1.getText().toString());
			// 平仓类型 为5
			dataHolder16022.setString("3021", "5");

		} else if (currentprice_type == 1) {
			// 止盈
			temp = editTextLimitPrice2.getText().toString();
			if (temp == null || temp.length() == 0) {
				Toast toast = Toast.makeText(this, "　　止盈价不能为空。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// 止盈价格
			dataHolder16022.setString("3600", editTextLimitPrice2.getText().toString());
			// 平仓类型 为4
			dataHolder16022.setString("3021", "4");
		}
		// 委托价格
		if (entrust_my_direction == 1)
			dataHolder16022.setString("1041", newest_price_for_my_buy);
		else
			dataHolder16022.setString("1041", newest_price_for_my_sell);

		TradePack pack = new TradePack(dataHolder16022.getData());
		TradePack[] packs = new TradePack[] { pack };
		// Same request id 2 as the market order, so both kinds of reply share one handler.
		sendRequest(new Request(packs, 21000, screenId), 2);
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	/**
	 * The push subscription is renewed on each resume and cancelled in onPause, so quotes flow
	 * only while the screen is in front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		sendPushHangQing();
	}

	@Override
	public void onPause() {
		super.onPause();
		sendStopPushHangQing();
	}

	/**
	 * 停止行情推送
	 */
	public void sendStopPushHangQing() {
		// Same request code and pipe as the subscription; the single 0 byte is the whole stop
		// message.
		StructRequest[] structRequest = new StructRequest[1];
		structRequest[0] = new StructRequest(2978);
		// 器件代码(0表示停止行情推送)
		structRequest[0].writeByte(0);
		Request request = new Request(structRequest, screenId);
		request.setPipeIndex(1002);
		sendRequest(request, false);
	}

	@Override
	public void init() {

		// Throws if the intent carries no extras or no baiyin_3019 string.
		Bundle m = getIntent().getExtras();
		entrust_type = m.getInt("baiyin_sell_type");
		str1042 = m.getString("baiyin_1042");
		str3019_for_entrust = m.getString("baiyin_3019");
		if (str3019_for_entrust.equals("0")) {
			str3019_for_entrust = "1";
		} else {
			str3019_for_entrust = "2";
		}

		// Set before any Request is built, since every request carries screenId.
		this.screenId = 5605;

		setContentView(R.layout.baiyin_condition_close_position);

		// 显示平仓表单的基本信息
		initTopInfo();

		// 显示平仓根据价格的方式
		initTab();

		// 以市价止赢止损平仓
		initClosePriceAsMarket();

		// 以指定价格止赢止损平仓
		initCloseSpecialPrice();

	}

	/**
	 * 处理当前交易包的请求
	 */
	@Override
	public void httpCompleted(Response aResponse) {
		Functions.Log("test", "httpCompleted");

		// Order replies carry trade request id 2; everything else is treated as a possible quote
		// push.
		if (aResponse.getTradeRequestId() == 2) {
			TradePack[] lPacks = aResponse.getTradePack();
			if (lPacks == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				dismissNetLoadingDialog();
				DataHolder dataHolder = DataHolder.getFrom(lPacks[0].getData());
				Log.d("test", "id=2" + dataHolder);
				// A success shows the contract number from field 1042 in a dialog; a rejection
				// toasts the server message and closes the screen.
				if (dataHolder.isOK()) {
					showMessage("　　委托请求提交成功。合同号为：" + dataHolder.getString(0, "1042"));
				} else {
					Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				}
			}
		} else {
			// The push body is a byte stream read in fixed sequence, so every read below must stay
			// in this order even when its value is unused.
			byte[] lPushData = aResponse.getData(2978);
			if (lPushData == null) {
				return;
			}
			
			StructResponse lPush = new StructResponse(lPushData);
			int lRequestId = lPush.readInt(); // 请求ID
			int lAllValidNumber = lPush.readShort(); // 返回数据包数
			// 只处理单个数据包
			if (lAllValidNumber == 1) {
				int lNumId = lPush.readShort(); // 器件代号
				String lCode = lPush.readString(); // 返回商品对象

				// 淘金一分钟界面的商品代码
				String code = SilverMinuteScreen.baiyin_StockCode;

				if (!lCode.equals(code)) {
					return;
				}

				int mType = lPush.readByte(); // 返回在表中的位置
				int decLen = lPush.readByte(); // 返回在表中的小数精度
				int lNewest = lPush.readInt(); // 最新价
				int lAverageCapital = lPush.readInt(); // 均价
				int lVolume = lPush.readInt(); // 现量
				int lIncrease = lPush.readInt(); // 涨跌额
				int lBalanced = lPush.readInt(); // 持平家数
				int lRise = lPush.readInt(); // 上涨家数
				int lFall = lPush.readInt(); // 下跌家数
				int lTurnoverRate = lPush.readInt(); // 换手率
				int lAmplitude = lPush.readInt(); // 振幅
				int lBid_1 = lPush.readInt(); // 买1价
				int lOffer_1 = lPush.readInt(); // 卖1价
				int lSell_1 = lPush.readInt();

				int mdClosePrice = lBid_1 - lVolume;

				// 卖一价 string 用于平仓
				newest_sellOne = newest_price_for_my_buy = Drawer.formatPrice(lSell_1, decLen);

				// 买一价 string 用于平仓
				newest_buyOne = newest_price_for_my_sell = Drawer.formatPrice(lOffer_1, decLen);

				Functions.Log("test", "sell " + lSell_1 + " decLen " + decLen);
				Functions.Log("test", "buy " + lOffer_1);

				Functions.Log("test", "newest_price_for_my_buy " + newest_price_for_my_buy);
				Functions.Log("test", "newest_price_for_my_sell " + newest_price_for_my_sell);
				// 刷新浮动盈亏字段
				updateFuDongYingKui();

				// 刷新当前价
				updatePriceAsMarket();

				// 指定价格
				updateSpecialPrice();

			}
		}

	}

	/**
	 * 请求异常时，自动调用..
	 */
	@Override
	public void httpException(Exception e) {
		// Any request failure brings up the connection-lost dialog built in onCreateDialog.
		showDialog(4);
	}

	@Override
	public void clean() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; returning false for every key leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void update() {

	}

	/**
	 * 消息弹出框
	 */
	@Override
	public void showMessage(String message) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		// The positive button's listener receives this screen so it can act on it after the user
		// confirms.
		mBuilder.setMessage(message).setPositiveButton("确定", new ClosePositionFinishDialogListener(this)).show();
	}

	@Override
	public void destroy() {

	}

}
