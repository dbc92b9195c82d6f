/*
 * Lets the user open a position either at a price they type (the left panel, entrust_type 2) or at
 * the latest pushed quote (the right panel, entrust_type 1), buying or selling as
 * entrust_direction says. init reads the two starting quotes from the intent extras and wires each
 * panel, and edits to the price box flow through PriceTextWatcher into updateAmountForSpecialPrice
 * and updateMoreSetData. While the screen is resumed it subscribes to quote pushes, and
 * httpCompleted uses each push to refresh the quotes and the market panel. Orders go out through
 * sendEntustBuy1 or sendEntustPriceAsMarket with request id 2, and httpCompleted reports the
 * reply.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.obravan.dazhihui.R;

import java.util.Vector;

/**
 * Most listeners are inner classes that read and write the fields below, so the tab, direction and
 * quote fields act as shared state for the whole screen.
 */
public class ConditionOpenPositionScreen extends WindowsManager {

	/**
	 * Both quotes start from the intent extras and are replaced by every matching push; null means
	 * no quote has arrived yet, and the order paths check for it and show toast type 3.
	 */
	String newest_price_for_my_buy = null; // 最新买入价
	String newest_price_for_my_sell = null; // 最新卖出价

	LinearLayout left;
	LinearLayout right;
	Button buttonTab1;
	Button buttonTab2;

	Button buttonBuy1;
	RadioButton radioButton1;
	RadioButton radioButton2;
	EditText editTextPrice1;
	EditText editTextAmount1;
	Button button1;
	Button button2;
	Button button3;
	Button button4;

	CheckBox checkBox1;
	LinearLayout moreSetPanel;
	EditText editTextLimit1;
	EditText editTextLimit2;
	Button buttonLimitMinus1;
	Button buttonLimitPlus1;
	Button buttonLimitMinus2;
	Button buttonLimitPlus2;
	TextView textViewLimit1;
	TextView textViewLimit2;

	CheckBox checkBox2;
	EditText editTextAmount2;
	Button buttonPriceMinus1;
	Button buttonPricePlus1;
	Button button5;
	Button button6;
	Button button7;
	Button button8;

	TextView newestPriceName;
	TextView newestPriceValue;

	TextView textViewOnBuyButton2;
	TextView textViewOnSellButton;

	/**
	 * Maximum lots for the price in editTextPrice1; it is recomputed on every price edit and is
	 * read by the quick-fill buttons, the amount watcher and the order check.
	 */
	int totalTimesForSpecialPrice;

	/**
	 * 2 selects the specified-price tab, which is the one shown at start, and 1 selects the market
	 * tab; only ConditionTabClickListener changes it.
	 */
	int entrust_type = 2;
	/**
	 * 1 is buy and 2 is sell, matching order field 3019; DirectionSwitchClickListener sets it, and
	 * the limit defaults, the confirm dialog and the push handler all branch on it.
	 */
	int entrust_direction = 1;
	TextView textViewAmountLimit1;
	TextView textViewAmountLimit2;

	/**
	 * Maximum lots for the market tab; updateAmountPriceAsMarket always computes it from the buy
	 * quote, whatever the direction.
	 */
	int totalTimesPriceAsMarket = 0;


	@Override
	public void init() {
		// screenId is passed into every Request this screen builds.
		screenId = 5605;
		setContentView(R.layout.baiyin_condition_open_position);
		// The intent must carry extras, or getString is called on null; a missing price key leaves
		// the matching quote field null.
		Bundle bundle = this.getIntent().getExtras();
		newest_price_for_my_buy = bundle.getString("newest_price_for_my_buy");
		newest_price_for_my_sell = bundle.getString("newest_price_for_my_sell");
		// The order of these calls matters: the direction setup clicks the buy radio, which fills
		// the price box and the limit fields before the watchers exist, and the later steps then
		// attach watchers and build the amount buttons from that price.
		initTab();
		initDirectionForSpecialPrice(); // 指定价-方向
		initPriceAmountForSpecialPrice(); // 指定价-价格数量
		initMoreSet(); // 指定价-附加功能
		initOpenPriceAsMarket(); // 市(限)价开

	}

	private void initTab() {
		buttonTab1 = (Button) this.findViewById(R.id.buttonTab1);
		buttonTab2 = (Button) this.findViewById(R.id.buttonTab2);
		left = (LinearLayout) this.findViewById(R.id.left);
		right = (LinearLayout) this.findViewById(R.id.right);
		// These starting visibilities match the default entrust_type of 2.
		left.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		ConditionTabClickListener tabListener = new ConditionTabClickListener();
		buttonTab1.setOnClickListener(tabListener);
		buttonTab2.setOnClickListener(tabListener);
	}

	private void initDirectionForSpecialPrice() {
		buttonBuy1 = (Button) this.findViewById(R.id.buttonBuy1);
		// buttonBuy1 runs the full amount and price check before it sends a specified-price order.
		buttonBuy1.setOnClickListener(new PriceRangeCheckClickListener());
		radioButton1 = (RadioButton) this.findViewById(R.id.buttonDirection1);
		radioButton2 = (RadioButton) this.findViewById(R.id.buttonDirection2);
		newestPriceName = (TextView) this.findViewById(R.id.newestPriceName);
		newestPriceValue = (TextView) this.findViewById(R.id.newestPriceValue);
		editTextPrice1 = (EditText) this.findViewById(R.id.editTextPrice1);

		editTextPrice1.clearFocus();

		DirectionSwitchClickListener listener = new DirectionSwitchClickListener();
		radioButton1.setOnClickListener(listener);
		radioButton2.setOnClickListener(listener);
		// The programmatic click runs DirectionSwitchClickListener once, so the screen starts on
		// buy with the buy quote copied into the price box and the label.
		radioButton1.performClick();
	}

	private void initPriceAmountForSpecialPrice() {
		editTextPrice1 = (EditText) this.findViewById(R.id.editTextPrice1);
		editTextAmount1 = (EditText) this.findViewById(R.id.editTextAmount1);

		PriceTextWatcher priceWatcher = new PriceTextWatcher();
		editTextPrice1.addTextChangedListener(priceWatcher);
		AmountTextWatcher amountWatcher = new AmountTextWatcher();
		editTextAmount1.addTextChangedListener(amountWatcher);
		textViewAmountLimit1 = (TextView) this
				.findViewById(R.id.textViewAmountLimit1);

		// This setText fires the PriceTextWatcher attached just above, so the amount buttons and
		// the limit defaults are rebuilt for the buy quote; the cursor is then moved to the end of
		// the text.
		editTextPrice1.setText(newest_price_for_my_buy);
		editTextPrice1.setSelection(editTextPrice1.getText().toString()
				.length());

		buttonPriceMinus1 = (Button) this.findViewById(R.id.buttonPriceMinus1);
		buttonPricePlus1 = (Button) this.findViewById(R.id.buttonPricePlus1);
		PriceStepClickListener stepListener = new PriceStepClickListener();
		buttonPriceMinus1.setOnClickListener(stepListener);
		buttonPricePlus1.setOnClickListener(stepListener);
		button1 = (Button) this.findViewById(R.id.button1);
		button2 = (Button) this.findViewById(R.id.button2);
		button3 = (Button) this.findViewById(R.id.button3);
		button4 = (Button) this.findViewById(R.id.button4);
		updateAmountForSpecialPrice();
	}

	/**
	 * Looks up every view by id again instead of trusting the fields, because it also runs from
	 * the direction click during init, before the init methods below have assigned them. Each
	 * quick button shows an integer share of the maximum: a total of 10 lots gives 2, 3, 5 and 10.
	 * A new listener replaces the old one on each call.
	 */
	final void updateAmountForSpecialPrice() {
		editTextPrice1 = (EditText) this.findViewById(R.id.editTextPrice1);
		editTextAmount1 = (EditText) this.findViewById(R.id.editTextAmount1);

		// 解析最大可开数量
		totalTimesForSpecialPrice = SilverMinuteScreen
				.getMaxOpenNumber(editTextPrice1.getText().toString());
		button1 = (Button) this.findViewById(R.id.button1);
		button2 = (Button) this.findViewById(R.id.button2);
		button3 = (Button) this.findViewById(R.id.button3);
		button4 = (Button) this.findViewById(R.id.button4);
		textViewAmountLimit1 = (TextView) this
				.findViewById(R.id.textViewAmountLimit1);
		// Integer division rounds down, so a total below 4 shows 0 lots on the 1/4 button.
		button1.setText("1/4 " + totalTimesForSpecialPrice / 4 + "手");
		button2.setText("1/3 " + totalTimesForSpecialPrice / 3 + "手");
		button3.setText("1/2 " + totalTimesForSpecialPrice / 2 + "手");
		button4.setText("全部 " + totalTimesForSpecialPrice + "手");
		// This label is the only hint shown for the upper bound; the bound itself is enforced by
		// AmountTextWatcher and PriceRangeCheckClickListener.
		textViewAmountLimit1.setText("<" + totalTimesForSpecialPrice);
		buttonPriceMinus1 = (Button) this.findViewById(R.id.buttonPriceMinus1);
		buttonPricePlus1 = (Button) this.findViewById(R.id.buttonPricePlus1);

		AmountQuickFill1ClickListener listener = new AmountQuickFill1ClickListener();
		button1.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		button3.setOnClickListener(listener);
		button4.setOnClickListener(listener);
	}

	private void initMoreSet() {
		checkBox1 = (CheckBox) this.findViewById(R.id.checkBox1);
		moreSetPanel = (LinearLayout) this.findViewById(R.id.moreSetPanel);
		// The limit panel stays hidden until checkBox1 is checked, and the same box decides
		// whether the limits are sent with the order.
		moreSetPanel.setVisibility(View.GONE);
		editTextLimit1 = (EditText) this.findViewById(R.id.editTextLimit1);
		editTextLimit2 = (EditText) this.findViewById(R.id.editTextLimit2);
		LimitOneTextWatcher limitOneTextWatcher = new LimitOneTextWatcher();
		LimitTwoTextWatcher limitTwoTextWatcher = new LimitTwoTextWatcher();

		// The watchers are attached before updateMoreSetData refills the fields, so that refill is
		// already checked against the bound labels.
		editTextLimit1.addTextChangedListener(limitOneTextWatcher);
		editTextLimit2.addTextChangedListener(limitTwoTextWatcher);

		checkBox1.setOnCheckedChangeListener(new MoreSetCheckListener());

		buttonLimitMinus2 = (Button) this.findViewById(R.id.buttonLimitMinus2);
		buttonLimitPlus2 = (Button) this.findViewById(R.id.buttonLimitPlus2);
		buttonLimitMinus1 = (Button) this.findViewById(R.id.buttonLimitMinus1);
		buttonLimitPlus1 = (Button) this.findViewById(R.id.buttonLimitPlus1);
		textViewLimit1 = (TextView) this.findViewById(R.id.textViewLimit1);
		textViewLimit2 = (TextView) this.findViewById(R.id.textViewLimit2);

		LimitStep2ClickListener clickListener2 = new LimitStep2ClickListener();
		buttonLimitMinus2.setOnClickListener(clickListener2);
		buttonLimitPlus2.setOnClickListener(clickListener2);

		LimitStep1ClickListener clickListener1 = new LimitStep1ClickListener();
		buttonLimitMinus1.setOnClickListener(clickListener1);
		buttonLimitPlus1.setOnClickListener(clickListener1);

		// Fills the limit labels and defaults for the current price and direction.
		updateMoreSetData();
	}

	/**
	 * An empty price box is treated as price 1. The spread is parsed from field 3617 of
	 * EntrustLogin.dataHolder_16016, so that holder must already be filled, and parseDouble throws
	 * on text that is not a number. Each label holds a comparison sign followed by a bound, and
	 * checkLimit reads that format. Each default sits one unit past its bound, so it passes the
	 * check.
	 */
	final void updateMoreSetData() {
		// 输出价格，更改止损、止盈的价格
		editTextPrice1 = (EditText) this.findViewById(R.id.editTextPrice1);
		String tempPrice = editTextPrice1.getText().toString();
		double price = 1;
		if (tempPrice != null && !tempPrice.equals("")) {
			price = BaseFuction.getTransStrToDouble(tempPrice);
		}

		textViewLimit2 = (TextView) this.findViewById(R.id.textViewLimit2);
		textViewLimit1 = (TextView) this.findViewById(R.id.textViewLimit1);
		editTextLimit1 = (EditText) this.findViewById(R.id.editTextLimit1);
		editTextLimit2 = (EditText) this.findViewById(R.id.editTextLimit2);
		// 设置止损、止盈价格
		double spreadPrice = 0;// 点差
		spreadPrice = Double.parseDouble(EntrustLogin.dataHolder_16016
				.getString(0, "3617"));

		// Buy case, with price 4000 and spread 5: value2 is 3985, so the label reads "<3985" and
		// editTextLimit2 is set to 3984; value1 is 4005, so the label reads ">4005" and
		// editTextLimit1 is set to 4006.
		if (entrust_direction == 1) {
			double value2 = price - spreadPrice - 10;
			double value1 = price - spreadPrice + 10;
			textViewLimit2
					.setText("<" + BaseFuction.getFormatString(value2, "0"));
			textViewLimit1
					.setText(">" + BaseFuction.getFormatString(value1, "0"));
			editTextLimit2.setText(BaseFuction.getFormatString(
					price - spreadPrice - 10 - 1, "0"));
			editTextLimit1.setText(BaseFuction.getFormatString(
					price - spreadPrice + 10 + 1, "0"));

		} else if (entrust_direction == 2) {
			double value2 = price + spreadPrice + 10;
			double value1 = price + spreadPrice - 10;
			textViewLimit2
					.setText(">" + BaseFuction.getFormatString(value2, "0"));
			textViewLimit1
					.setText("<" + BaseFuction.getFormatString(value1, "0"));
			editTextLimit2.setText(BaseFuction.getFormatString(
					price + spreadPrice + 10 + 1, "0"));
			editTextLimit1.setText(BaseFuction.getFormatString(
					price + spreadPrice - 10 - 1, "0"));
		}
	}

	/**
	 * Builds the market tab. Its two large buttons send an order at once through
	 * OrderSubmitClickListener, with no confirmation step.
	 */
	private void initOpenPriceAsMarket() {
		checkBox2 = (CheckBox) this.findViewById(R.id.checkBox2);
		editTextAmount2 = (EditText) this.findViewById(R.id.editTextAmount2);

		textViewAmountLimit2 = (TextView) this
				.findViewById(R.id.textViewAmountLimit2);
		buttonPriceMinus1 = (Button) this.findViewById(R.id.buttonPriceMinus1);
		buttonPricePlus1 = (Button) this.findViewById(R.id.buttonPricePlus1);

		button5 = (Button) this.findViewById(R.id.button5);
		button6 = (Button) this.findViewById(R.id.button6);
		button7 = (Button) this.findViewById(R.id.button7);
		button8 = (Button) this.findViewById(R.id.button8);

		// Runs before the buy and sell buttons are wired, so their price texts are filled from the
		// starting quotes.
		updateAmountPriceAsMarket();

		LinearLayout buttonBuy2 = (LinearLayout) this
				.findViewById(R.id.buttonBuy2);
		LinearLayout buttonSell = (LinearLayout) this
				.findViewById(R.id.buttonSell);

		OrderSubmitClickListener listener = new OrderSubmitClickListener();
		buttonBuy2.setOnClickListener(listener);
		buttonSell.setOnClickListener(listener);

	}

	/**
	 * Runs at init and again on every matching quote push, so the market tab's lot counts and the
	 * prices on its buy and sell buttons follow the latest quotes. Each call replaces the
	 * quick-fill listener.
	 */
	private void updateAmountPriceAsMarket() {
		editTextAmount2 = (EditText) this.findViewById(R.id.editTextAmount2);
		textViewAmountLimit2 = (TextView)this.findViewById(R.id.textViewAmountLimit2);
		buttonPriceMinus1 = (Button) this.findViewById(R.id.buttonPriceMinus1);
		buttonPricePlus1 = (Button) this.findViewById(R.id.buttonPricePlus1);
		button5 = (Button) this.findViewById(R.id.button5);
		button6 = (Button) this.findViewById(R.id.button6);
		button7 = (Button) this.findViewById(R.id.button7);
		button8 = (Button) this.findViewById(R.id.button8);
		// 解析最大可开数量
		totalTimesPriceAsMarket = SilverMinuteScreen
				.getMaxOpenNumber(newest_price_for_my_buy);
		button5.setText("1/4 " + totalTimesPriceAsMarket / 4 + "手");
		button6.setText("1/3 " + totalTimesPriceAsMarket / 3 + "手");
		button7.setText("1/2 " + totalTimesPriceAsMarket / 2 + "手");
		button8.setText("全部 " + totalTimesPriceAsMarket + "手");
		textViewAmountLimit2.setText("<" + totalTimesPriceAsMarket);

		AmountQuickFill2ClickListener listener = new AmountQuickFill2ClickListener();
		button5.setOnClickListener(listener);
		button6.setOnClickListener(listener);
		button7.setOnClickListener(listener);
		button8.setOnClickListener(listener);

		textViewOnBuyButton2 = (TextView) this.findViewById(R.id.textViewOnBuyButton2);
		textViewOnSellButton = (TextView) this.findViewById(R.id.textViewOnSellButton);
		// A null quote shows as empty text here, while the specified-price label shows "0.00" in
		// that case.
		textViewOnBuyButton2.setText(newest_price_for_my_buy);
		textViewOnSellButton.setText(newest_price_for_my_sell);
	}

	@Override
	public void onOptionMenuSelect(int position) {

	}

	/**
	 * Android builds each dialog id once and then calls onPrepareDialog before every show. Id 0 is
	 * the confirm dialog, whose content is filled in onPrepareDialog. Id 4 reports a lost
	 * connection and closes the screen on confirm or on Back. Id 5 reports a timeout and just
	 * closes on confirm.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog waitDialog;
		switch (id) {
		case 0:
			View view = getLayoutInflater().inflate(
					R.layout.baiyin_condition_two_confirm_dialog,
					(ViewGroup) findViewById(R.id.baiyin_condication_two_confirm_dialog));
			waitDialog = new Dialog(this);
			waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			waitDialog.setContentView(view);
			break;
		case 4:
			AlertDialog connectFailedDialog = new AlertDialog.Builder(this)
					.setTitle("委托服务器连接断开，请重新登录委托！")
					.setPositiveButton(R.string.confirm,
							new ExitConfirmClickListener()).create();
			connectFailedDialog
					.setOnKeyListener(new ExitDialogKeyListener(this,
							connectFailedDialog));
			waitDialog = connectFailedDialog;
			break;
		case 5:
			AlertDialog timeoutDialog = new AlertDialog.Builder(this)
					.setTitle("请求超时，请重试！")
					.setPositiveButton(R.string.confirm,
							new EmptyDialogClickListener()).create();
			waitDialog = timeoutDialog;
			break;
		default:
			waitDialog = super.onCreateDialog(id);
		}

		return waitDialog;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		if (id != 0) {
			return;
		}
		Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);
		Button orderButton = (Button) dialog.findViewById(R.id.buttonOK);
		TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
		// Buy shows red text and a red button and sell shows blue; any other direction keeps
		// whatever styling the dialog already had.
		if (entrust_direction == 1) {
			textView2.setText("买入");
			textView2.setTextColor(Color.parseColor("#ff7b7b"));
			orderButton
					.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
		} else if (entrust_direction == 2) {
			textView2.setText("卖出");
			textView2.setTextColor(Color.parseColor("#419aff"));
			orderButton
					.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
		}

		// 设置提示文字
		TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
		TextView editText1 = (TextView) dialog.findViewById(R.id.editText1);
		// The market tab shows the quote text from its buy or sell button, and the specified-price
		// tab shows the typed price.
		if (entrust_type == 1) {
			editText1.setText(this.editTextAmount2.getText().toString());
			if (entrust_direction == 1) {
				textView3.setText(this.textViewOnBuyButton2.getText()
						.toString());
			} else if (entrust_direction == 2) {
				textView3.setText(this.textViewOnSellButton.getText()
						.toString());
			}
		} else if (entrust_type == 2) {
			editText1.setText(this.editTextAmount1.getText().toString());
			textView3.setText(this.editTextPrice1.getText().toString());
		}

		LinearLayout moreSetPanel = (LinearLayout) dialog
				.findViewById(R.id.moreSetPanel);
		// The limits appear only when checkBox1 is checked on the specified-price tab, which
		// matches the case in which sendEntustBuy1 sends them.
		if (this.checkBox1.isChecked() && entrust_type == 2) {

			moreSetPanel.setVisibility(View.VISIBLE);
			TextView textView3600 = (TextView) dialog
					.findViewById(R.id.textView3600);
			textView3600.setText(this.editTextLimit1.getText().toString());
			TextView textView3601 = (TextView) dialog
					.findViewById(R.id.textView3601);
			textView3601.setText(this.editTextLimit2.getText().toString());

		} else {
			moreSetPanel.setVisibility(View.GONE);
		}

		// A new listener is bound on every show so that it dismisses the dialog instance being
		// shown now.
		EntrustConfirmClickListener listener = new EntrustConfirmClickListener(
				this, cancelButton, orderButton, dialog);
		cancelButton.setOnClickListener(listener);
		orderButton.setOnClickListener(listener);
	}

	@Override
	public void onCreateOptionMenu(Menu submenu) {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void onPause() {
		// Stopping the push here pairs with sendPushHangQing in onResume, so quotes are only
		// streamed while the screen is in front.
		super.onPause();
		sendStopPushHangQing();
	}

	@Override
	public void httpCompleted(Response aResponse) {

		if (aResponse.getTradeRequestId() == 2) {
			dismissNetLoadingDialog();
			TradePack[] packs = aResponse.getTradePack();
			// No trade packs means the order reply failed, and the screen stays open so the user
			// can retry.
			if (packs == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				DataHolder holder = DataHolder.getFrom(packs[0].getData());
				Log.d("test", "id=" + 2 + holder);

				// A rejected order shows the server message and closes the screen. An accepted one
				// shows the contract number from field 1042 in a dialog whose confirm also closes
				// the screen.
				if (!holder.isOK()) {
					Toast toast = Toast.makeText(this, holder.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					this.finish();
				} else {
					showMessage("　　委托请求提交成功。合同号为："
									+ holder.getString(0, "1042"));
				}
			}
		} else {
			// The push block is laid out as an int length, a short entry count, then per entry a
			// count, a code and a run of byte and int fields. Only a single-entry push for
			// SilverMinuteScreen.baiyin_StockCode is used, and every other push is ignored.
			byte[] data = aResponse.getData(2978);
			if (data != null) {
				StructResponse structResponse = new StructResponse(data);
				int is = structResponse.readInt();// 长度
				int n = structResponse.readShort();
				if (n == 1) {
					int resultCount = structResponse.readShort();
					String stockcode = structResponse.readString();

					if (!stockcode.equals(SilverMinuteScreen.baiyin_StockCode)) {
						return;
					}
					// These reads must stay in this exact order to reach the price scale and the
					// three prices, because the skipped values are simply consumed.
					structResponse.readByte();
					int pricescale = structResponse.readByte();
					structResponse.readInt();
					structResponse.readInt();
					int close = structResponse.readInt(); // 昨收
					structResponse.readInt();
					structResponse.readInt();
					structResponse.readInt();
					structResponse.readInt();
					structResponse.readInt();
					structResponse.readInt();
					int price = structResponse.readInt(); // 此时推送来的最新报价
					int sell_1_price = structResponse.readInt(); // 卖一
					int buy_1_price = structResponse.readInt(); // 买一
					int newprice = price - close;
					// Only the stored quotes, the label and the market tab change here; the
					// specified-price box keeps what the user typed until the direction is
					// switched.
					newest_price_for_my_buy = Drawer.formatPrice(buy_1_price,
							pricescale);
					newest_price_for_my_sell = Drawer.formatPrice(sell_1_price,
							pricescale);

					if (this.entrust_direction == 1) {
						this.newestPriceName.setText("最新买入价");
						this.newestPriceValue
								.setText(this.newest_price_for_my_buy);
					} else if (this.entrust_direction == 2) {
						this.newestPriceName.setText("最新卖出价");
						this.newestPriceValue
								.setText(this.newest_price_for_my_sell);
					}

					updateAmountPriceAsMarket();

				}

			}
		}
	}

	@Override
	public void httpException(Exception exception) {
		// Any network exception shows dialog 4, and confirming it closes the screen.
		showDialog(4);
	}

	@Override
	public void clean() {
	}

	@Override
	public void update() {
	}

	/**
	 * Subscribing again on every resume restores the quote stream that onPause stopped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		sendPushHangQing();
	}

	/**
	 * Sends a type-2978 request with a leading byte of 0x02 and a one-code list on pipe 1002;
	 * sendStopPushHangQing uses the same type and pipe with a leading byte of 0x00.
	 */
	private void sendPushHangQing() {
		Vector<String> list = new Vector<String>();
		list.add(SilverMinuteScreen.baiyin_StockCode);
		StructRequest[] structRequest = { new StructRequest(2978) };
		structRequest[0].writeByte(0x02);
		structRequest[0].writeInt(1342882);
		structRequest[0].writeInt(1342882);
		structRequest[0].writeVector(list, 0, 50);
		Request request = new Request(structRequest, screenId);
		request.setPipeIndex(1002);
		sendRequest(request, false);
	}

	public void sendStopPushHangQing() {
		StructRequest[] structRequest = { new StructRequest(2978) };
		structRequest[0].writeByte(0x00);
		Request request = new Request(structRequest, screenId);
		request.setPipeIndex(1002);
		sendRequest(request, false);
	}

	/**
	 * Sends the specified-price order from the left tab's fields as holder 16022, using the field
	 * codes given in the comments above each value. The method does no validation itself:
	 * PriceRangeCheckClickListener and the confirm dialog check the order before they call it. The
	 * reply comes back to httpCompleted as request id 2.
	 */
	public void sendEntustBuy1() {
		// 3017
		String accountNum = "DZHAG";
		// 3019 买入卖出方向，1：买入，2：卖出
		String direction = this.entrust_direction + "";
		// 1041 委托价格
		String price = this.editTextPrice1.getText().toString();
		// 1040 委托数量
		String amount = this.editTextAmount1.getText().toString();
		// 1007 委托类型，0:市价，1：指定价
		String typeName = "1";
		// 3021 备注标志
		String remark = "1";
		// 3600 指定价开仓，附加功能上限价
		// 3601 指定价开仓，附加功能下限价
		String strLose = "";
		String strProfit = "";
		// The limit fields are sent as empty strings unless checkBox1 is checked, so hiding the
		// panel also leaves them out of the order.
		if (this.checkBox1.isChecked()) {
			strLose = this.editTextLimit1.getText().toString();
			strProfit = this.editTextLimit2.getText().toString();
		}

		DataHolder holder = TradeHelper.getDataHolder("16022")
				.setString("3017", accountNum).setString("3019", direction)
				.setString("1041", price).setString("1040", amount)
				.setString("1007", typeName).setString("3021", remark)
				.setString("3600", strLose).setString("3601", strProfit);

		Request request = new Request(
				new TradePack[] { new TradePack(holder.getData()) }, 21000,
				screenId);

		Log.d("test", "sendEntustBuy1 = " + holder);
		sendRequest(request, 2);
	}

	/**
	 * Sends a market order for the given direction ("1" or "2") and price text, with the amount
	 * from editTextAmount2. Callers pass either a stored quote string or, from
	 * PriceRangeCheckClickListener, a parsed quote converted back to text.
	 */
	public void sendEntustPriceAsMarket(String direction, String price) {
		// 3017
		String accountNum = "DZHAG";
		// 3019 买入卖出方向，1：买入，2：卖出
		String directionStr = "" + direction;
		// 1040 委托数量
		String amount = this.editTextAmount2.getText().toString();
		// 1007 委托类型，0:市价，1：指定价
		String typeName = "0";
		// 3021 备注标志
		String remark = "1";

		// 3602 市(限)价开仓，成交后自动止损止盈点差
		String offset = "";
		// The offset comes from editTextOffset only while checkBox2 is checked; otherwise field
		// 3602 is sent empty.
		if (this.checkBox2.isChecked()) {
			offset = ((EditText) this.findViewById(R.id.editTextOffset))
					.getText().toString();
		}

		DataHolder holder = TradeHelper.getDataHolder("16022")
				.setString("3017", accountNum)
				.setString("3019", directionStr).setString("1041", price)
				.setString("1040", amount).setString("1007", typeName)
				.setString("3021", remark).setString("3602", offset);

		Request request = new Request(
				new TradePack[] { new TradePack(holder.getData()) }, 21000,
				screenId);
		Log.d("test", "sendEntustBuy1 = " + holder);
		sendRequest(request, 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly, without any prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * buttonTab1 shows the left specified-price panel and sets entrust_type to 2; buttonTab2 shows
	 * the right market panel and sets it to 1. The styling swaps so the selected tab looks active.
	 */
	class ConditionTabClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.buttonTab1:
				entrust_type = 2;
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.GONE);
				buttonTab1.setBackgroundResource(R.drawable.screen22_active);
				buttonTab2.setBackgroundResource(R.drawable.screen22_normal);
				buttonTab1.setTextColor(Color.parseColor("#d7b056"));
				buttonTab2.setTextColor(Color.parseColor("#d7d7d7"));
				break;
			case R.id.buttonTab2:
				entrust_type = 1;
				left.setVisibility(View.GONE);
				right.setVisibility(View.VISIBLE);
				buttonTab1.setBackgroundResource(R.drawable.screen22_normal);
				buttonTab2.setBackgroundResource(R.drawable.screen22_active);
				buttonTab1.setTextColor(Color.parseColor("#d7d7d7"));
				buttonTab2.setTextColor(Color.parseColor("#d7b056"));
				break;
			}
		}

	}

	/**
	 * Stores the chosen direction, shows the matching quote, using "0.00" if none has arrived yet,
	 * and overwrites the price box with it. After init, the setText also fires PriceTextWatcher.
	 * The explicit updates below cover the init-time click, which runs before that watcher is
	 * attached.
	 */
	class DirectionSwitchClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			// 特殊价格，方向切换
			EditText editTextPrice1 = (EditText) ConditionOpenPositionScreen.this
					.findViewById(R.id.editTextPrice1);
			String newest_price = "0.00";
			if (radioButton1 == arg0) {
				entrust_direction = 1;
				ConditionOpenPositionScreen.this.newestPriceName.setText("最新买入价");
				newest_price = ConditionOpenPositionScreen.this.newest_price_for_my_buy;
				if (newest_price == null) {
					newest_price = "0.00";
				}
				ConditionOpenPositionScreen.this.newestPriceValue
						.setText(newest_price);
			} else if (radioButton2 == arg0) {
				entrust_direction = 2;
				ConditionOpenPositionScreen.this.newestPriceName.setText("最新卖出价");
				newest_price = ConditionOpenPositionScreen.this.newest_price_for_my_sell;
				if (newest_price == null) {
					newest_price = "0.00";
				}
				ConditionOpenPositionScreen.this.newestPriceValue
						.setText(newest_price);
			}
			editTextPrice1.setText(newest_price);

			updateAmountForSpecialPrice();
			updateMoreSetData();
		}

	}

	/**
	 * Each click reads editTextLimit1, shifts it by SilverMinuteScreen.dobuleStep1, formats it
	 * with pattern "0" and writes it back. The write runs LimitOneTextWatcher, so the new value is
	 * checked against textViewLimit1.
	 */
	class LimitStep1ClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (arg0 == ConditionOpenPositionScreen.this.buttonLimitMinus1) {
				if (entrust_direction == 1) {
					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit1
							.setText(BaseFuction.getFormatString(value
									+ SilverMinuteScreen.dobuleStep1, "0"));
				} else {

					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit1
							.setText(BaseFuction.getFormatString(value
									+ SilverMinuteScreen.dobuleStep1, "0"));

				}
			} else if (arg0 == ConditionOpenPositionScreen.this.buttonLimitPlus1) {
				if (entrust_direction == 1) {
					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit1
							.setText(BaseFuction.getFormatString(value
									- SilverMinuteScreen.dobuleStep1, "0"));
				} else {

					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit1
							.setText(BaseFuction.getFormatString(value
									- SilverMinuteScreen.dobuleStep1, "0"));

				}
			}

		}
	}

	/**
	 * Works like LimitStep1ClickListener, but on editTextLimit2 with
	 * SilverMinuteScreen.dobuleStep2, and the write is checked by LimitTwoTextWatcher.
	 */
	class LimitStep2ClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (arg0 == ConditionOpenPositionScreen.this.buttonLimitMinus2) {
				if (entrust_direction == 1) {
					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit2
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit2
							.setText(BaseFuction.getFormatString(value
									+ SilverMinuteScreen.dobuleStep2, "0"));
				} else {

					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit2
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit2
							.setText(BaseFuction.getFormatString(value
									+ SilverMinuteScreen.dobuleStep2, "0"));

				}
			} else if (arg0 == ConditionOpenPositionScreen.this.buttonLimitPlus2) {
				if (entrust_direction == 1) {
					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit2
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit2
							.setText(BaseFuction.getFormatString(value
									- SilverMinuteScreen.dobuleStep2, "0"));
				} else {

					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextLimit2
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextLimit2
							.setText(BaseFuction.getFormatString(value
									- SilverMinuteScreen.dobuleStep2, "0"));

				}
			}

		}
	}

	/**
	 * Only the panel's visibility changes here; sendEntustBuy1 and onPrepareDialog read checkBox1
	 * directly when they need it.
	 */
	class MoreSetCheckListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if (ConditionOpenPositionScreen.this.checkBox1.isChecked()) {
				ConditionOpenPositionScreen.this.moreSetPanel
						.setVisibility(View.VISIBLE);

			} else {
				ConditionOpenPositionScreen.this.moreSetPanel
						.setVisibility(View.GONE);
			}

		}
	}

	// 检查止损、止盈价是否在提示的范围（"<x" 或 ">x"）之内
	private void checkLimit(EditText editText, TextView boundView) {
		// Expects the label format written by updateMoreSetData: a comparison sign and then a
		// number. A label shorter than two characters, or text that does not parse, is skipped
		// without any error.
		String bound = boundView.getText().toString();
		if (bound.length() < 2) {
			return;
		}
		double value;
		double limit;
		try {
			value = Double.parseDouble(editText.getText().toString());
			limit = Double.parseDouble(bound.substring(1));
		} catch (NumberFormatException ex) {
			return;
		}
		// The comparison is strict. With the label "<3985", a value of 3984 passes, while 3985
		// gets the label itself as its error text; a label that does not start with "<" is treated
		// as ">".
		boolean valid = bound.charAt(0) == '<' ? value < limit : value > limit;
		if (!valid) {
			editText.setError(bound);
		}
	}

	/**
	 * Rechecks editTextLimit1 against textViewLimit1 after every edit, including the programmatic
	 * ones from updateMoreSetData and the step buttons.
	 */
	class LimitOneTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			checkLimit(ConditionOpenPositionScreen.this.editTextLimit1,
					ConditionOpenPositionScreen.this.textViewLimit1);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Rechecks editTextLimit2 against textViewLimit2 after every edit, including the programmatic
	 * ones.
	 */
	class LimitTwoTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			checkLimit(ConditionOpenPositionScreen.this.editTextLimit2,
					ConditionOpenPositionScreen.this.textViewLimit2);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Runs on every price change, whether typed or set by the direction switch or a step button.
	 * Because updateMoreSetData rewrites both limit fields, any limits the user typed are replaced
	 * whenever the price changes.
	 */
	class PriceTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			updateAmountForSpecialPrice();
			updateMoreSetData();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Runs after each edit of editTextAmount1 and rechecks both amount boxes against their
	 * maximums. Text that does not parse, including an empty box, counts as 0 and is never
	 * flagged. With a maximum of 10, typing 12 shows the error with 10 in it.
	 */
	class AmountTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			int tempI = 0;
			try {
				tempI = Integer
						.parseInt(editTextAmount1.getText().toString());
			} catch (Exception ex) {

			}
			if (tempI > totalTimesForSpecialPrice) {
				ConditionOpenPositionScreen.this.editTextAmount1.setError("超过最大可开数量"
						+ totalTimesForSpecialPrice + "手");
			}
			tempI = 0;
			try {
				tempI = Integer.parseInt(editTextAmount2.getText()
						.toString());
			} catch (Exception ex) {

			}
			if (tempI > totalTimesPriceAsMarket) {
				ConditionOpenPositionScreen.this.editTextAmount2.setError("超过最大可开数量"
						+ totalTimesPriceAsMarket + "手");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Moves the price by SilverMinuteScreen.dobuleStep and writes it back with pattern "0". The
	 * write fires PriceTextWatcher, so each step also refreshes the lot buttons and resets the
	 * limit fields.
	 */
	class PriceStepClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (arg0 == ConditionOpenPositionScreen.this.buttonPriceMinus1) {
				if (entrust_direction == 1) {
					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextPrice1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextPrice1
							.setText(BaseFuction.getFormatString(value
									- SilverMinuteScreen.dobuleStep, "0"));
				} else {

					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextPrice1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextPrice1
							.setText(BaseFuction.getFormatString(value
									- SilverMinuteScreen.dobuleStep, "0"));

				}
			} else if (arg0 == ConditionOpenPositionScreen.this.buttonPricePlus1) {
				if (entrust_direction == 1) {
					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextPrice1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextPrice1
							.setText(BaseFuction.getFormatString(value
									+ SilverMinuteScreen.dobuleStep, "0"));
				} else {

					double value = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.editTextPrice1
									.getText().toString());
					ConditionOpenPositionScreen.this.editTextPrice1
							.setText(BaseFuction.getFormatString(value
									+ SilverMinuteScreen.dobuleStep, "0"));

				}
			}

		}
	}

	/**
	 * Bound to buttonBuy1. On the market tab it checks that both quotes and a valid amount exist,
	 * then sends at the current quote with no price check. On the specified-price tab it checks
	 * the amount first and then compares the typed price with the latest quote.
	 */
	class PriceRangeCheckClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			EditText editText = null;
			double buyPrice = 0;
			double sellPrice = 0;
			if (entrust_type == 1) {
				// 市价开仓
				if (ConditionOpenPositionScreen.this.newest_price_for_my_buy == null
						|| ConditionOpenPositionScreen.this.newest_price_for_my_sell == null) {

					ConditionOpenPositionScreen.this.showToast(3);

					return;
				}
				try {

					buyPrice = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.newest_price_for_my_buy
									.toString());
					sellPrice = BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.newest_price_for_my_sell
									.toString());

				} catch (Exception ex) {

				}

				String amountStr = ConditionOpenPositionScreen.this.editTextAmount2
						.getText().toString();
				// An empty amount becomes 0, which leads to toast type 0 rather than a parse
				// attempt.
				int amount = 0;
				if (amountStr == null || amountStr.equals("")) {
					amount = 0;
				} else {
					amount = Integer.parseInt(amountStr);
				}
				if (amount == 0) {
					ConditionOpenPositionScreen.this.showToast(0);
					return;
				}
				if (amount > totalTimesPriceAsMarket) {
					ConditionOpenPositionScreen.this.editTextAmount2
							.setError("超过最大可开数量" + totalTimesPriceAsMarket + "手");
					return;
				}
				// The direction comes from which button was pressed, not from entrust_direction.
				if (v.getId() == R.id.buttonSell) {
					sendEntustPriceAsMarket("2", sellPrice + "");
					return;
				} else {
					sendEntustPriceAsMarket("1", buyPrice + "");
					return;
				}
			} else {
				// 指定价开仓
				editText = ConditionOpenPositionScreen.this.editTextPrice1;
				String amountStr = ConditionOpenPositionScreen.this.editTextAmount1
						.getText().toString();
				int amount = 0;
				if (amountStr == null || amountStr.equals("")) {
					amount = 0;
				} else {
					amount = Integer.parseInt(amountStr);
				}
				if (amount == 0) {
					ConditionOpenPositionScreen.this.showToast(0);
					return;
				}
				if (amount > totalTimesForSpecialPrice) {
					ConditionOpenPositionScreen.this.editTextAmount1
							.setError("超过最大可开数量" + totalTimesForSpecialPrice + "手");
					return;
				}
			}

			String par = editText.getText().toString();
			double tempPrice1 = 0;
			boolean flag = false;
			// If the price does not parse, the code breaks out of this block to the empty-value
			// toast below; every other path inside the block returns.
			formatString: {
				try {
					tempPrice1 = Double.parseDouble(par);
				} catch (Exception ex) {
					break formatString;
				}

				if (ConditionOpenPositionScreen.this.newest_price_for_my_buy == null
						|| ConditionOpenPositionScreen.this.newest_price_for_my_sell == null) {
					ConditionOpenPositionScreen.this.showToast(3);
					return;
				}

				// A buy at or below the latest buy quote, or a sell at or above the latest sell
				// quote, is sent at once; any other price opens confirm dialog 0. For example,
				// with a buy quote of 4000, a price of 3990 is sent directly, while 4010 asks the
				// user first.
				if (entrust_direction == 1) {
					if (tempPrice1 <= BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.newest_price_for_my_buy)) {
						flag = true;
					} else {
						flag = false;
					}
				} else {
					if (tempPrice1 >= BaseFuction
							.getTransStrToDouble(ConditionOpenPositionScreen.this.newest_price_for_my_sell)) {
						flag = true;
					} else {
						flag = false;
					}
				}

				if (flag) {
					// 满足条件直接开仓
					sendEntustBuy1();
				} else {
					// 不满足最新价，弹出对话框
					showDialog(0);
				}
				return;
			}
			Toast toast = Toast.makeText(ConditionOpenPositionScreen.this,
					"　　价格和数量不能为空。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	/**
	 * The market tab's buy and sell buttons each send straight away at the stored quote text for
	 * their direction, or show toast type 3 when that quote is still null.
	 */
	class OrderSubmitClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == ConditionOpenPositionScreen.this.findViewById(R.id.buttonBuy2)) {
				if (ConditionOpenPositionScreen.this.newest_price_for_my_buy == null) {

					ConditionOpenPositionScreen.this.showToast(3);

					return;
				}
				sendEntustPriceAsMarket(
						"1",
						ConditionOpenPositionScreen.this.newest_price_for_my_buy);
			}
			if (v == ConditionOpenPositionScreen.this.findViewById(R.id.buttonSell)) {
				if (ConditionOpenPositionScreen.this.newest_price_for_my_sell == null) {

					ConditionOpenPositionScreen.this.showToast(3);

					return;
				}
				sendEntustPriceAsMarket(
						"2",
						ConditionOpenPositionScreen.this.newest_price_for_my_sell);
			}
		}
	}

	/**
	 * Fills editTextAmount2 with a share of totalTimesPriceAsMarket using integer division; a
	 * total of 7 gives 1, 2, 3 and 7.
	 */
	class AmountQuickFill2ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == ConditionOpenPositionScreen.this.button5) {
				editTextAmount2.setText(String
						.valueOf(totalTimesPriceAsMarket / 4));
			} else if (v == ConditionOpenPositionScreen.this.button6) {
				editTextAmount2.setText(String
						.valueOf(totalTimesPriceAsMarket / 3));
			} else if (v == ConditionOpenPositionScreen.this.button7) {
				editTextAmount2.setText(String
						.valueOf(totalTimesPriceAsMarket / 2));
			} else if (v == ConditionOpenPositionScreen.this.button8) {
				editTextAmount2.setText(String
						.valueOf(totalTimesPriceAsMarket));
			}

		}
	}

	/**
	 * Fills editTextAmount1 with a share of totalTimesForSpecialPrice; the setText fires
	 * AmountTextWatcher, so the value is checked against the current maximum.
	 */
	class AmountQuickFill1ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == ConditionOpenPositionScreen.this.button1) {
				editTextAmount1.setText(String
						.valueOf(totalTimesForSpecialPrice / 4));
			} else if (v == ConditionOpenPositionScreen.this.button2) {
				editTextAmount1.setText(String
						.valueOf(totalTimesForSpecialPrice / 3));
			} else if (v == ConditionOpenPositionScreen.this.button3) {
				editTextAmount1.setText(String
						.valueOf(totalTimesForSpecialPrice / 2));
			} else if (v == ConditionOpenPositionScreen.this.button4) {
				editTextAmount1.setText(String
						.valueOf(totalTimesForSpecialPrice));
			}

		}

	}

	/**
	 * Handles both buttons of confirm dialog 0. The dialog is dismissed first, and the order is
	 * then sent for the current tab. For a market order, the quote used is the one held at click
	 * time, which a push may have changed since the dialog opened.
	 */
	class EntrustConfirmClickListener implements OnClickListener {
		private ConditionOpenPositionScreen instance;

		private Button cancelButton;

		private Button orderButton;

		private Dialog dialog;

		public EntrustConfirmClickListener(ConditionOpenPositionScreen instance,
				Button cancelButton, Button orderButton, Dialog dialog) {
			this.instance = instance;
			this.cancelButton = cancelButton;
			this.orderButton = orderButton;
			this.dialog = dialog;

		}

		@Override
		public void onClick(View arg0) {
			if (arg0 == this.cancelButton) {
				// 取消对话框
				dialog.dismiss();
			} else if (arg0 == this.orderButton) {
				dialog.dismiss();
				if (entrust_type == 2) {
					instance.sendEntustBuy1();
				} else if (entrust_type == 1) {
					// 市(限)价开仓
					String directionStr = "";
					if (instance.entrust_direction == 1) {
						directionStr = "1";
						sendEntustPriceAsMarket(
								directionStr,
								ConditionOpenPositionScreen.this.newest_price_for_my_buy);
					} else {
						directionStr = "2";
						sendEntustPriceAsMarket(
								directionStr,
								ConditionOpenPositionScreen.this.newest_price_for_my_sell);
					}
				}
			}
		}
	}

	/**
	 * Closes the screen when the connection-lost dialog is confirmed.
	 */
	class ExitConfirmClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			ConditionOpenPositionScreen.this.finish();
		}

	}

	/**
	 * Makes Back on the connection-lost dialog close both the dialog and the screen, so the user
	 * cannot stay on the screen while disconnected. Returning true consumes Back; any other key is
	 * passed on.
	 */
	class ExitDialogKeyListener implements DialogInterface.OnKeyListener {
		private ConditionOpenPositionScreen instance;

		private AlertDialog dialog;

		public ExitDialogKeyListener(ConditionOpenPositionScreen instance,
				AlertDialog dialog) {
			this.instance = instance;
			this.dialog = dialog;
		}

		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
				instance.finish();
				return true;
			}
			return false;
		}
	}

	/**
	 * Leaves the screen open: the AlertDialog closes itself when its button is pressed.
	 */
	class EmptyDialogClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		}
	}

	/**
	 * Used by showMessage, so confirming the success message closes the screen.
	 */
	class FinishDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			ConditionOpenPositionScreen.this.finish();
		}
	}

	@Override
	public void showMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("确定", new FinishDialogClickListener()).show();
	}

	@Override
	public void showToast(int toastType) {
		Toast toast;
		if (toastType == 0) {
			toast = Toast.makeText(
					ConditionOpenPositionScreen.this,
					"　　数量不能为空。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (toastType == 1) {
			toast = Toast.makeText(ConditionOpenPositionScreen.this,
					"　　价格和数量不能为空。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else if (toastType == 3) {

			toast = Toast.makeText(
					ConditionOpenPositionScreen.this,
					"　　正在获取数据中，请稍候……",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			toast = Toast.makeText(
					ConditionOpenPositionScreen.this,
					"　　委托请求提交中，请稍候……",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
