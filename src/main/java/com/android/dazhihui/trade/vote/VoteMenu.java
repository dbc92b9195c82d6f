/*
 * Shows the network voting menu and opens the screen for the chosen entry. init reads the "TYPE"
 * extra, picks one of two three-item label sets by TradeConfig2.tradeMode, and numbers the labels.
 * The click listener maps each position to a screen using the same mode and type, so the labels
 * and the switch must stay in matching order.
 */
package com.android.dazhihui.trade.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.ConsumerVote;
import com.android.dazhihui.trade.TradeConfig2;
import com.pribevik.app.R;

/**
 * 网络投票菜单
 * 
 *
 */
public class VoteMenu extends WindowsManager {
	/** 公用界面列表 */
	private String[] newMenuItems = new String[] { "网络投票", "当日投票委托查询", "投票结果查询" };

	/**
	 * Shown when tradeMode is 2; newMenuItems is shown otherwise.
	 */
	private String[] oldMenuItems = new String[] { "网络投票", "投票结果查询", "手工投票" };
	
	private int type = 0;
	
	@Override
	public void init() {
			// Only type 0 (also the default when the extra is absent) puts a "type" value into the
			// bundles below; for any other type VoteResultsList gets no "type" and falls back to
			// its own default.
			type = getIntent().getIntExtra("TYPE", 0);
		
		setContentView(R.layout.trademenu_layout);
                this.setSystemUITransparent(true, super.findViewById(R.id.trade_title),false);
		// 设置标题
		super.setTradeTitle("网络投票");

		// 配置界面列表
		ListView menuList = (ListView) findViewById(R.id.TradeMenu_ListView);

		if (TradeConfig2.tradeMode == 2) {
			for (int i = 0; i < oldMenuItems.length; i++) {
				// Prefixes the labels in place, e.g. "1.网络投票"; the arrays are instance fields, so
				// each new screen starts from unprefixed labels.
				oldMenuItems[i] = (i + 1) + "." + oldMenuItems[i];
			}
			menuList.setAdapter(new MenuAdapter(this.oldMenuItems, this));
		} else {
			for (int i = 0; i < newMenuItems.length; i++) {
				newMenuItems[i] = (i + 1) + "." + newMenuItems[i];
			}
			menuList.setAdapter(new MenuAdapter(this.newMenuItems, this));
		}
		
		menuList.setOnItemClickListener(new MenuItemClickListener());
	}

	/**
	 * 菜单项单击事件
	 * 
	 */
	class MenuItemClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 always opens VoteShareholderMeeting. In mode 2, position 1 opens results
			// with type 101 and position 2 opens ConsumerVote; in other modes, 1 opens the day's
			// entrust list (type 100) and 2 opens results (101).
			switch (position) {
			case 0:
				VoteMenu.this
						.changeTo(VoteShareholderMeeting.class);
				break;
			case 1:
				if (TradeConfig2.tradeMode == 2){
					Bundle bundle1 = new Bundle();
					
					if (type == 0) {
							bundle1.putInt("type", 101);
					}
					VoteMenu.this.changeTo(
							VoteResultsList.class, bundle1);
					break;
				}else {
					Bundle bundle = new Bundle();
					
					if (type == 0) {
							bundle.putInt("type", 100);
					}
					VoteMenu.this.changeTo(
							VoteResultsList.class, bundle);
					break;
				}
			case 2:
				if (TradeConfig2.tradeMode == 2){
					VoteMenu.this.changeTo(
							ConsumerVote.class);
					break;
				}else {
					Bundle bundle1 = new Bundle();
					
					if (type == 0) {
							bundle1.putInt("type", 101);
					}
					VoteMenu.this.changeTo(
							VoteResultsList.class, bundle1);
					break;
				}
			}
		}
	}

	@Override
	public void httpCompleted(NetResponse response) {
	}

	@Override
	public void httpException(Exception exception) {
	}

}
