/*
 * Shows the hot-key entries passed in the launching intent (names, checked flags, byte ids and a
 * type) in a list through HotKeyAdapter, with item-click, item-selection and toggle-button
 * listeners that each get this screen. On the back key the adapter's checked, names and flags
 * arrays are copied into one of three Globe array sets chosen by type and written to RmsAdapter
 * under matching keys, and then the screen leaves the view stack.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

/** 热键设置类. */
public class HotKeySettingScreen extends WindowsManager {
	private ListView mListView;
	/**
	 * Package-visible adapter whose checked, names and flags arrays are the source copied into
	 * Globe and RMS on back.
	 */
	HotKeyAdapter hka;
	private RmsAdapter rms;
	/**
	 * Chooses which Globe arrays and RMS keys the back key writes: 0, 1 or 2. Any other value
	 * saves nothing but still closes the screen.
	 */
	private int type;

	@Override
	public void init() {
		screenId = 700;
		// 全选和反选的显示（汉字）
		qx = getString(R.string.selectall);
		fx = getString(R.string.noselect);

		// Requires the launching intent to carry extras. The three arrays go straight to the
		// adapter, so they should be index-aligned.
		Bundle bundle = getIntent().getExtras();
		String[] names = bundle.getStringArray("hotkey");
		boolean[] isCheck = bundle.getBooleanArray("ishotkeycheck");
		byte[] id = bundle.getByteArray("hotkeyid");
		type = bundle.getInt("type");
		setContentView(R.layout.hotkeyset_layout);
		setFatherLayout(findViewById(R.id.hotkey_layout));
		((TitleView) findViewById(R.id.hotkey_upbar)).setTitle(getString(R.string.zdsz));
		mListView = (ListView) findViewById(R.id.hotkey_listview);

		hka = new HotKeyAdapter(this, names, isCheck, id);
		mListView.setAdapter(hka);
		rms = RmsAdapter.get();

		mListView.setOnItemClickListener(new HotKeyItemClickListener(this));
		mListView.setOnItemSelectedListener(new HotKeyItemSelectedListener(this));
		Button mBtnChange = (Button) findViewById(R.id.hotkey_btn3);
		mBtnChange.setOnClickListener(new HotKeyToggleClickListener(this, mBtnChange));
	}

	int listItemIndex = 0;

	String qx = "", fx = "";

	@Override
	public void clean() {
	}

	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int position) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (type == 0) {
				// Copies only hka's length, so the Globe array must be at least that long or
				// arraycopy throws. With 8 entries, slots 0 to 7 are overwritten and any later
				// slots keep their old values.
				System.arraycopy(hka.checked, 0, Globe.CashRanking_isHotkeyChecked, 0, hka.checked.length);
				System.arraycopy(hka.names, 0, Globe.CashRanking_HotKeyTitle, 0, hka.names.length);
				System.arraycopy(hka.flags, 0, Globe.CashRanking_HotKeyId, 0, hka.flags.length);
				// Set 0 uses unsuffixed keys. Each put is followed by close before the next key is
				// written.
				rms.put("HOTKEY_TITLE", Globe.CashRanking_HotKeyTitle);
				rms.close();
				rms.put("HOTKEY_CHECK", Globe.CashRanking_isHotkeyChecked);
				rms.close();
				rms.put("HOTKEY_ID", Globe.CashRanking_HotKeyId);
				rms.close();
			} else if (type == 1) {
				// Set 1 mirrors set 0 but uses the StockLater arrays and keys ending in _2.
				System.arraycopy(hka.checked, 0, Globe.StockLater_isHotkeyChecked, 0, hka.checked.length);
				System.arraycopy(hka.names, 0, Globe.StockLater_HotKeyTitle, 0, hka.names.length);
				System.arraycopy(hka.flags, 0, Globe.StockLater_HotKeyId, 0, hka.flags.length);
				rms.put("HOTKEY_TITLE_2", Globe.StockLater_HotKeyTitle);
				rms.close();
				rms.put("HOTKEY_CHECK_2", Globe.StockLater_isHotkeyChecked);
				rms.close();
				rms.put("HOTKEY_ID_2", Globe.StockLater_HotKeyId);
				rms.close();
			} else if (type == 2) {
				// Set 2 uses the StockMine arrays and keys ending in _3.
				System.arraycopy(hka.checked, 0, Globe.StockMine_isHotkeyChecked, 0, hka.checked.length);
				System.arraycopy(hka.names, 0, Globe.StockMine_HotKeyTitle, 0, hka.names.length);
				System.arraycopy(hka.flags, 0, Globe.StockMine_HotKeyId, 0, hka.flags.length);
				rms.put("HOTKEY_TITLE_3", Globe.StockMine_HotKeyTitle);
				rms.close();
				rms.put("HOTKEY_CHECK_3", Globe.StockMine_isHotkeyChecked);
				rms.close();
				rms.put("HOTKEY_ID_3", Globe.StockMine_HotKeyId);
				rms.close();
			}
			// When this is the only screen in the container, MainScreen is opened first so leaving
			// does not end with no screen.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			// The screen is dropped from Globe.ViewContainer before it finishes.
			Globe.ViewContainer.removeElement(this);
			this.finish();
			break;

		case KeyEvent.KEYCODE_SEARCH:
			// Search opens stock search on top without closing this screen.
			changeTo(SearchStockScreen.class);
			break;
		}
		// Returns false for every key, including those handled above.
		return false;
	}

}
