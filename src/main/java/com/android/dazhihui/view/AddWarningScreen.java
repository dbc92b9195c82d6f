/*
 * Shows a form for setting price and rate alerts on one stock, either as a new alert or as an edit
 * of the alert in Globe.warningItem when screenId is 8002. init wires the views, reads the stock
 * from the intent extras, fills in any stored alert values and calls send, whose quote reply
 * httpCompleted writes into the label row. Each daily seek bar is paired with a text field, and
 * the isTextChange and isSeekChange flags are shared with the registered watchers to keep the two
 * in step. Saving goes through sendToSave, which reads all five fields into one float array and
 * packs them into a request 300 (new) or 308 (edit) wrapped inside a 3001 request.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.SwitchView;
import com.obravan.dazhihui.R;

public class AddWarningScreen extends WindowsManager implements
		CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator,
		SeekBar.OnSeekBarChangeListener {

	private CustomHeader mTitle;
	String realCode;
	/**
	 * Labels in id order add_warn_text01 to 07: index 0 holds name(code), 1 to 4 come from the
	 * 2955 reply, and 5 and 6 from the 2939 reply.
	 */
	private TextView[] mTextViews;
	/**
	 * Only slots 1 to 3 are filled, so the three quote labels can get their layout colours back
	 * after being drawn green.
	 */
	private ColorStateList[] mDefaultColors = new ColorStateList[4];
	EditText[] mEditTexts = new EditText[2];
	private EditText[] mSeekTv;

	private ImageView mCheckBoxs;
	SeekBar mRizhangfuSeek;
	SeekBar mRidiefuSeek;
	SeekBar mRihuanshoulvSeek;
	/**
	 * Written as the second short of the 2955 request, right after field id 106.
	 */
	private int requestType = 0x10;
	private GridViewAdapter adapter = null;
	private final int PRICE_WATCHER = 1;
	private final int RATE_WATCHER = 0;
	int mCodeType;
	boolean isTextChange = false;
	boolean isSeekChange = false;
	private SwitchView effectSwitch;
	private ViewGroup effectView;
	boolean effectCheck = false;

	@Override
	public void init() {
		setContentView(R.layout.add_warn_layout);
		setFatherLayout(this.findViewById(R.id.add_warn_layout_rl));
		mTitle = (CustomHeader) findViewById(R.id.addWarnTitle);
		mTitle.create(this, this);
		mRizhangfuSeek = (SeekBar) findViewById(R.id.rizhangfuSeek);
		mRidiefuSeek = (SeekBar) findViewById(R.id.ridiefuSeek);
		mRihuanshoulvSeek = (SeekBar) findViewById(R.id.rihuanshoulvSeek);
		mRizhangfuSeek.setOnSeekBarChangeListener(this);
		mRidiefuSeek.setOnSeekBarChangeListener(this);
		mRihuanshoulvSeek.setOnSeekBarChangeListener(this);

		mSeekTv = new EditText[3];
		mSeekTv[0] = (EditText) findViewById(R.id.rizhangfuTv);
		mSeekTv[1] = (EditText) findViewById(R.id.ridiefuTv);
		mSeekTv[2] = (EditText) findViewById(R.id.rihuanshoulvTv);

		mSeekTv[0].addTextChangedListener(new SeekBarSyncWatcher(this, 0));
		mSeekTv[1].addTextChangedListener(new SeekBarSyncWatcher(this, 1));
		mSeekTv[2].addTextChangedListener(new SeekBarSyncWatcher(this, 2));

		effectView = (ViewGroup) findViewById(R.id.effectSwitch);

		// Without extras, realCode, stockName and stockCode keep whatever they held before, and
		// send still runs with that code.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			screenId = extras.getInt("screenId");
			realCode = extras.getString("code");
			stockName = extras.getString("name");
			stockCode = Functions.getRealCode(realCode);

		}

		mTextViews = new TextView[7];
		mCheckBoxs = (ImageView) findViewById(R.id.add_warn_cb1);
		// Each id is looked up by name, so i = 1 resolves "add_warn_text01" into slot 0, and the
		// layout must define all seven names in that package.
		for (int i = 1; i <= mTextViews.length; ++i) {
			int id = getResources().getIdentifier("add_warn_text0" + i, "id",
					"com.obravan.dazhihui");
			mTextViews[i - 1] = (TextView) findViewById(id);
		}
		for (int i = 1; i <= 3; ++i) {
			mDefaultColors[i] = mTextViews[i].getTextColors();
		}
		mTextViews[0].setText(stockName + "(" + stockCode + ")");
		for (int i = 1; i <= mEditTexts.length; ++i) {
			int id = getResources().getIdentifier("add_warn_edit0" + i, "id",
					"com.obravan.dazhihui");
			mEditTexts[i - 1] = (EditText) findViewById(id);
			if (i - 1 <= 1) {
				mEditTexts[i - 1].addTextChangedListener(new DecimalLimitWatcher(
						this, PRICE_WATCHER, i - 1));
			} else {
				mEditTexts[i - 1].addTextChangedListener(new DecimalLimitWatcher(
						this, RATE_WATCHER, i - 1));
			}
		}
		mCheckBoxs.setOnClickListener(new CheckBoxClickListener(this));
		// Runs before the prefill below, so the quote request goes out whether or not an alert is
		// being edited.
		send();
		// editing an existing warning: fill in its stored values
		if (screenId == 8002
				&& Globe.warningItem != null) {
			float overPrice = Globe.warningItem.getmOverPrice();
			int decimalNum = Globe.warningItem.getmDecimalNum();
			// Stored negative values mean the condition was never set, the same -1 marker the send
			// methods write for an empty field, so those fields stay blank.
			if (overPrice >= 0) {
				mEditTexts[0].setText(Functions.getFloatString(overPrice, decimalNum));
			}
			float belowPrice = Globe.warningItem.getmBelowPrice();
			if (belowPrice >= 0) {
				mEditTexts[1].setText(Functions.getFloatString(belowPrice, decimalNum));
			}
			float dayIncrease = Globe.warningItem.getmDayIncrease();
			if (dayIncrease >= 0) {
				mSeekTv[0].setText(Functions.getFloatString(dayIncrease, decimalNum));
			}
			float dayFall = Globe.warningItem.getmDayFall();
			if (dayFall >= 0) {
				mSeekTv[1].setText(Functions.getFloatString(dayFall, decimalNum));
			}
			float dayHandOver = Globe.warningItem.getmDayHandOver();
			if (dayHandOver >= 0) {
				mSeekTv[2].setText(Functions.getFloatString(dayHandOver, decimalNum));
			}
			// A stored count of 0 starts the switch unchecked with effectCheck true; since
			// effectCheck true later sends an effect byte of 0, this setting is kept as it was
			// saved.
			if (Globe.warningItem.getmDayIncreaseNum() == 0) {
				effectSwitch = new SwitchView(this, false, "一次", "永久");
				effectCheck = true;
			} else {
				effectSwitch = new SwitchView(this, true, "一次", "永久");
				effectCheck = false;
			}
			if (Globe.warningItem.getmDayLandMine() == 0) {
				mCheckBoxs.setSelected(false);
			}
			
		}
		// Creating an alert, or editing with no warningItem, leaves the switch unset here, so it
		// defaults to checked with effectCheck left false.
		if (effectSwitch == null) {
			effectSwitch = new SwitchView(this, true, "一次", "永久");
		}
		effectView.addView(effectSwitch);
		effectSwitch.setOnCheckedChangeListener(new AddWarningSwitchListener(this));
		// Two columns of menu entries, matching the two-row height that openPopupwin gives the
		// popup.
		adapter = new GridViewAdapter(this, 2,
				GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
	}

	/**
	 * Sends two blocks in one Request: 2955 asks for field set 106 for the single code, and 2939
	 * asks for the stock's header data; httpCompleted reads each block by its number.
	 */
	private void send() {
		StructRequest[] arr = new StructRequest[2];
		arr[0] = new StructRequest(2955);
		arr[0].writeShort(106);
		arr[0].writeShort(requestType);
		String[] jh = { realCode };
		arr[0].writeStrings(jh);
		arr[1] = new StructRequest(2939);
		arr[1].writeString(realCode);
		Request req = new Request(arr, screenId);
		sendRequest(req, false);
	}

	@Override
	public void httpCompleted(Response resp) {
		// 设置头部
		byte[] data = resp.getData(2939);
		if (data != null && data.length > 0) {
			// An empty 2939 block is skipped, and any 2955 data in the same response is still
			// read.
			// Fields must be read in wire order, even unused ones, because each read moves past
			// its bytes to reach the prices.
			StructResponse res = new StructResponse(data);
			String aStockName = res.readString();
			String aCode = res.readString();
			int aCodeType = res.readByte();
			mCodeType = aCodeType;
			int aDecimal = res.readByte();
			int aStockClass = res.readShort();
			int aLanguage = res.readInt();
			int aYesterPrice = res.readInt();
			int aTodayPrice = res.readInt();
			String aYesterStr = Drawer.formatPrice(aYesterPrice, aDecimal);
			String aTodayStr = Drawer.formatPrice(aTodayPrice, aDecimal);

			mTextViews[5].setText(aYesterStr);
			mTextViews[6].setText(aTodayStr);
		}

		// Fields are read in reply order: 106 is the field set requested in send, and stockNum is
		// 1 because send lists one code; any other reply leaves the labels unchanged.
		data = resp.getData(2955);
		if (data != null) {
			StructResponse res = new StructResponse(data);
			int fieldId = res.readShort();
			int dataNum = res.readShort();
			if (fieldId == 106) {
				res.readShort();
				int stockNum = res.readShort();
				if (stockNum == 1) {
					String code = res.readString();
					String stockName = res.readString();
					int decimalNum = res.readByte();
					int type = res.readByte();
					int yesterdayPrice = res.readInt();
					int lastPrice = res.readInt();
					int todayPrice = res.readInt();
					int innerValue = res.readInt();
					int totalCapital = res.readInt();
					// Skipped, but the read is still needed to move past four bytes before the
					// short that holds the turnover figure.
					res.readInt();
					int handCapital = res.readShort();
					String lastStr = Drawer.formatPrice(todayPrice, decimalNum);
					String rate4 = Drawer.formatRate4(todayPrice, yesterdayPrice);
					String delta = Drawer.formatDelta2(todayPrice, yesterdayPrice,
							decimalNum);

					mTextViews[1].setText(lastStr);

					// A falling price turns the last-price, change and rate labels green;
					// otherwise the saved layout colours are put back and a '+' is added, so a
					// rise shows as "+" + rate4 + "%".
					if (rate4.startsWith("-")) {
						mTextViews[1].setTextColor(0xFF00FF00);
						mTextViews[2].setTextColor(0xFF00FF00);
						mTextViews[3].setTextColor(0xFF00FF00);
						mTextViews[3].setText(rate4 + "%");
					} else {
						for (int i = 1; i <= 3; ++i) {
							mTextViews[i].setTextColor(mDefaultColors[i]);
						}
						mTextViews[3].setText("+" + rate4 + "%");
					}
					mTextViews[2].setText(delta);
					// handCapital is the short read last and fills the turnover-rate label.
					String rateStr = Drawer.formatRateHuge1000_2(handCapital);
					mTextViews[4].setText(rateStr + "%");
				}
			}

		}

	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void getTitle(CustomHeader title) {
		mTitle = title;
	}

	@Override
	public void doActionWidth(int screenWidth) {
		super.doActionWidth(screenWidth);
		// Codes 8 and 9 are handled after the base class has seen the code: 8 saves the alert and
		// 9 closes the screen.
		if (screenWidth == 8) {
			sendToSave();
		} else if (screenWidth == 9) {
			this.finish();
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen but is still passed to the base handler as well.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public void openPopupwin() {
		// Full screen width and a height of two rows: 2 * popUpWin_Height scaled by Globe.scal,
		// plus one pixel.
		layoutPopupwin(Globe.fullScreenWidth,
				(int) (2 * Globe.popUpWin_Height
						* Globe.scal) + 1, adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int type) {
		Bundle bundle = null;
		switch (type) {
		case 0:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			this.changeTo(StockListScreen.class, bundle);
			break;
		case 1:
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits turns the analysis screen on; for example limits 0x2000 sets
			// it, and with canShowStockPond also true the screen opens as 1001.
			if ((int) ((Globe.limits >>> 13) & 1L) == 1) {
				Globe.canShowFXJ = true;
			}
			bundle = new Bundle();
			// Both flags give 1001, analysis only gives 1003, stock pond only gives 1004, and
			// neither gives 1002.
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle.putInt("screenId", 1001);
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
				bundle.putInt("screenId", 1004);
			} else {
				bundle.putInt("screenId", 1002);
			}
			removeScreenWithoutId(1000);
			this.changeTo(DecisionSystem.class, bundle);
			break;
		case 2:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 4052);
			this.changeTo(FiveMinuteListScreen.class, bundle);
			break;
		case 3:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			bundle.putInt("datakey", 3001);
			this.changeTo(MyFutruesScreen.class, bundle);
			break;

		case 4:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			// 基金
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			this.changeTo(FundListScreen.class, bundle);
			break;
		case 5:
			// The world market screen opens only when LimitCheck(1, this) passes; otherwise
			// nothing changes.
			if (Functions.LimitCheck(1, this)) {
				removeScreenWithoutId(1000);
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				this.changeTo(WorldMarketScreen.class, bundle);
			}
			break;
		case 6:
			removeScreenWithoutId(1000);
			this.changeTo(HKMarketScreen.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void createTitleObj(Context ctx, CustomHeader.TitleObjects to) {
		to.style = 16936;
		to.mTitle = ctx.getString(R.string.addWarn);
		to.mRightStr = ctx.getString(R.string.save);
		to.mListener = this;

	}

	@Override
	public boolean OnChildClick(View v) {
		// Header buttons are told apart by their Integer tag: 3 saves, 2 asks for the quotes
		// again, 0 closes, and any other tag returns false.
		if (((Integer) v.getTag()).intValue() == 3) {
			sendToSave();
			return true;
		} else if (((Integer) v.getTag()).intValue() == 2) {
			send();
			return true;
		} else if (((Integer) v.getTag()).intValue() == 0) {
			finish();
			return true;
		}

		return false;
	}

	/**
	 * Any price field that parses counts, as does any daily field that parses to a non-zero value;
	 * every field that does not parse is sent as -1. If no field counts, a toast is shown and
	 * nothing is sent.
	 */
	private void sendCreatNewWarning() {
		StructRequest stockRequest = new StructRequest(3001);
		stockRequest.writeByte(2);
		StructRequest req = new StructRequest(300);
		req.writeString(Globe.nullString);
		req.writeString(Globe.nullString);
		// A phone number shorter than 11 characters is sent as an empty string in its place.
		if (Globe.phoneNumber.length() < 11) {
			req.writeString("");
		} else {
			req.writeString(Globe.phoneNumber);
		}
		req.writeString(Globe.userId);
		req.writeString(Globe.deviceId);
		req.writeByte(3);
		req.writeString(Globe.version);
		req.writeString(realCode);
		String tmp;
		float[] args = new float[5];
		boolean isWarn = false;
		for (int i = 0; i < mEditTexts.length; i++) {
			tmp = mEditTexts[i].getText().toString().trim();
			try {
				args[i] = Float.parseFloat(tmp);
				isWarn = true;
			} catch (Exception e) {
				args[i] = -1f;
			}
		}
		// a value of 0 counts as not set
		for (int i = 2; i < mSeekTv.length + 2; i++) {
			tmp = mSeekTv[i - 2].getText().toString().substring(0).trim();
			try {
				float flo = Float.parseFloat(tmp);
				if (flo == 0) {
					tmp = "";
				}
				args[i] = Float.parseFloat(tmp);
				isWarn = true;
			} catch (Exception e) {
				args[i] = -1f;
			}
		}
		if (!isWarn) {
			showToast(getString(R.string.no_warn_set));
			return;
		}
		// effectCheck true sends 0 and false sends 1, and the one byte is repeated after each of
		// the three daily values.
		byte effectByte = 0;
		if (effectCheck) {
			effectByte = 0;
		} else {
			effectByte = 1;
		}
		byte checkByte = (byte) (mCheckBoxs.isSelected() ? 1 : 0);

		// Wire order is fixed: the two prices, then each daily value followed by the same effect
		// byte, and finally the checkbox byte.
		req.writeFloat(args[0]);
		req.writeFloat(args[1]);
		req.writeFloat(args[2]);
		req.writeByte(effectByte);
		req.writeFloat(args[3]);
		req.writeByte(effectByte);
		req.writeFloat(args[4]);
		req.writeByte(effectByte);
		req.writeByte(checkByte);
		UserActionDataFormat uadf = new UserActionDataFormat(req,
				Globe.sWarnSubExtend);
		stockRequest.writeByteArray(uadf.getContent());
		Request request = new Request(stockRequest);
		sendWarningRequest(request, false);

	}
	
	/**
	 * Same packing as sendCreatNewWarning, but it uses request 308 and writes the stored warning
	 * id before the code. Globe.warningItem must be non-null here, because this path is chosen by
	 * screenId alone.
	 */
	private void sendEditOldWarning() {
		StructRequest stockRequest = new StructRequest(3001);
		stockRequest.writeByte(2);
		StructRequest req = new StructRequest(308);
		req.writeString(Globe.nullString);
		req.writeString(Globe.nullString);
		if (Globe.phoneNumber.length() < 11) {
			req.writeString("");
		} else {
			req.writeString(Globe.phoneNumber);
		}
		req.writeString(Globe.userId);
		req.writeString(Globe.deviceId);
		req.writeByte(3);
		req.writeString(Globe.version);
		req.writeInt(Globe.warningItem.getmWarningId());		
		req.writeString(realCode);
		String tmp;
		float[] args = new float[5];
		boolean isWarn = false;
		for (int i = 0; i < mEditTexts.length; i++) {
			tmp = mEditTexts[i].getText().toString().trim();
			try {
				args[i] = Float.parseFloat(tmp);
				isWarn = true;
			} catch (Exception e) {
				args[i] = -1f;
			}
		}
		// a value of 0 counts as not set
		for (int i = 2; i < mSeekTv.length + 2; i++) {
			tmp = mSeekTv[i - 2].getText().toString().substring(0).trim();
			try {
				float flo = Float.parseFloat(tmp);
				if (flo == 0) {
					tmp = "";
				}
				args[i] = Float.parseFloat(tmp);
				isWarn = true;
			} catch (Exception e) {
				args[i] = -1f;
			}
		}
		if (!isWarn) {
			showToast(getString(R.string.no_warn_set));
			return;
		}
		byte effectByte = 0;
		if (effectCheck) {
			effectByte = 0;
		} else {
			effectByte = 1;
		}
		byte checkByte = (byte) (mCheckBoxs.isSelected() ? 1 : 0);

		req.writeFloat(args[0]);
		req.writeFloat(args[1]);
		req.writeFloat(args[2]);
		req.writeByte(effectByte);
		req.writeFloat(args[3]);
		req.writeByte(effectByte);
		req.writeFloat(args[4]);
		req.writeByte(effectByte);
		req.writeByte(checkByte);
		UserActionDataFormat uadf = new UserActionDataFormat(req,
				Globe.sWarnSubExtend);
		stockRequest.writeByteArray(uadf.getContent());
		Request request = new Request(stockRequest);
		sendWarningRequest(request, false);

	}

	/**
	 * Chosen only by screenId: 8002 edits the stored alert, and any other screen creates a new
	 * one.
	 */
	public void sendToSave() {
		if (screenId == 8002) {
			sendEditOldWarning();
		} else {
			sendCreatNewWarning();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, whether gained or lost, and each time puts focus on the
		// first price field with the cursor at the end of its text.
		if (mEditTexts != null) {
			mEditTexts[0].requestFocus();
			mEditTexts[0].setSelection(mEditTexts[0].getText().toString()
					.length());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// A progress change that comes right after isTextChange was set is skipped once and the
		// flag is cleared, so a value typed into the field is not written back over by the bar.
		if (isTextChange == true) {
			isTextChange = false;
			return;
		} else {
			switch (seekBar.getId()) {
			case R.id.rizhangfuSeek:
				isSeekChange = true;
				// Progress is hundredths, cut to two digits after the point: progress 250 gives
				// 2.5, which formats as "2.50", the point is at index 1, and subSequence(0, 4)
				// keeps "2.50".
				String floatString = Functions.getFloatString((progress / 100f),
						2);
				int tribitIndex = floatString.indexOf(".");
				String substring = floatString.subSequence(0, tribitIndex + 3)
						.toString();
				mSeekTv[0].setText(substring);
				isTextChange = false;
				break;
			case R.id.ridiefuSeek:
				isSeekChange = true;
				String floatString1 = Functions.getFloatString(
						(progress / 100f), 2);
				int tribitIndex1 = floatString1.indexOf(".");
				String substring1 = floatString1.subSequence(0,
						tribitIndex1 + 3).toString();
				// The fall bar shows its value without a leading minus sign, so the field always
				// holds a magnitude.
				substring1 = substring1.startsWith("-") ? substring1
						.substring(1) : substring1;
				mSeekTv[1].setText(substring1);
				isTextChange = false;
				break;
			case R.id.rihuanshoulvSeek:
				isSeekChange = true;
				String floatString2 = Functions.getFloatString(
						(progress / 100f), 2);
				int tribitIndex2 = floatString2.indexOf(".");
				String substring2 = floatString2.subSequence(0,
						tribitIndex2 + 3).toString();
				mSeekTv[2].setText(substring2);
				isTextChange = false;
				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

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

}
