/*
 * Shows a numbered list of three trade options and passes item taps to MoreFeaturesClickListener.
 * init sets the screen id, loads the shared menu layout, numbers the labels and binds them through
 * a plain ArrayAdapter. The menu, network and lifecycle callbacks here are all empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class TradeMoreFeatures extends WindowsManager {
	private String[] listName = { "超时保护", "修改交易密码", "切换账号" };

	@Override
	public void onCreateOptionMenu(Menu paramMenu) {
	}

	@Override
	public void onOptionMenuSelect(int optionId) {
	}

	@Override
	public void init() {
		screenId = 3121;
		setContentView(R.layout.trademenu_layout);
		ListView listview = (ListView) findViewById(R.id.TradeMenu_ListView);
		// Prefixes each label in place with its 1-based position, so "超时保护" becomes "1.超时保护". The
		// adapter then shows the changed array.
		for (int i = 0; i < listName.length; i++) {
			listName[i] = (i + 1) + "." + listName[i];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listName);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new MoreFeaturesClickListener(this));
	}

	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void update() {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void destroy() {
	}

}
