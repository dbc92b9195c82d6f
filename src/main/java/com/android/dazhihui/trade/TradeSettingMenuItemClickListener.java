/*
 * Routes taps in the trade settings list. It first marks the tapped row as selected, then chooses
 * an action from the row label. The text after the first dot picks the branch: opening
 * ProtectorForm or AccountPass, asking to confirm an account change, or calling the owner's
 * oncreateupdate or exitwt. Any other label does nothing.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obravan.dazhihui.R;

	/**
	 * 列表项触发的监听器类。
	 */
	class TradeSettingMenuItemClickListener implements
			AdapterView.OnItemClickListener {
		
		final TradeSettingMenu owner;
		
		TradeSettingMenuItemClickListener(TradeSettingMenu owner) {
			this.owner = owner;
		}
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			owner.mAdapter.setSelectPosition(position);
			owner.mAdapter.notifyDataSetChanged();
			String name = owner.listName[position];
			// When a label has no dot, indexOf returns -1 and substring(0) keeps the whole label;
			// for example, "3.退出" and "退出" both yield "退出".
			int pos = name.indexOf(".");
			String screen = name.substring(pos+1);
			if(screen.equals("超时保护")) {
				owner.changeTo(ProtectorForm.class);
			}
			else if(screen.equals("修改交易密码")) {
				owner.changeTo(AccountPass.class);
			}
			else if(screen.equals("更换账号")) {
				new AlertDialog.Builder(owner)
						.setTitle("您确认更换账号吗？")
						.setPositiveButton(R.string.confirm,
								new TradeSettingChangeAccountConfirmListener(
										TradeSettingMenuItemClickListener.this))
						.setNegativeButton(R.string.cancel,
								new TradeSettingChangeAccountCancelListener(
										TradeSettingMenuItemClickListener.this)).show();
			}
			else if(screen.equals("注销令牌")) {
				owner.oncreateupdate();
			}
			else if(screen.equals("退出")) {
				owner.exitwt();
			}
		}
	}
