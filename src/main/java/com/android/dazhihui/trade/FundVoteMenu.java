/*
 * Shows a list screen with three numbered fund plan entries; init builds it through goToList, and
 * taps go to VoteMenuItemListener. The network and menu callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class FundVoteMenu extends WindowsManager {
	private String[] listName = {	"基金定投开户",
									"基金定投消户",
									"基金定投查询"};
	ChildMenuListAdapter mAdapter = null;
	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	public void goToList() {
		screenId = 30591;
		setContentView(R.layout.ifundmenu_layout);
		
		ListView listView = (ListView)findViewById(R.id.IFundMenu_ListView);
		// Writes the numbered labels back into listName, turning "基金定投开户" into "1.基金定投开户", so each
		// goToList call adds one more prefix.
		for (int i = 0; i < listName.length; i++){
			listName[i] = (i + 1) + "." + listName[i];
        }
		mAdapter = new ChildMenuListAdapter(listName, this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new VoteMenuItemListener(this));
		super.setTradeTitle("基金定投");
	}
	
	@Override
	public void httpCompleted(Response response) {

	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void init() {
		goToList();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int paramInt) {

	}

	@Override
	public void update() {

	}

}
