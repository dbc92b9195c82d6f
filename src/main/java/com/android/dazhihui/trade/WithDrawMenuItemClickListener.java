/*
 * Handles taps on the WithDrawMenu list. Row 0 opens AgentSet only when FisrtAgentFlag is false
 * and AgentFlag is true; otherwise it shows the same prompt. Row 1 opens AgentCancel only for
 * bizType 30571, and every other row does nothing.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

	/**
	 * 菜单项点击监听器。
	 */
	class WithDrawMenuItemClickListener implements AdapterView.OnItemClickListener {
		
		final WithDrawMenu owner;

		WithDrawMenuItemClickListener(WithDrawMenu owner) {
			this.owner = owner;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The bundle stays null when bizType is 0, so the target screen then gets no type
			// extra.
			Bundle bundle = null;
			if (owner.bizType != 0) {
				bundle = new Bundle();
				bundle.putInt("type", owner.bizType);
			}
			switch (position) {
			case 0:
				if (owner.FisrtAgentFlag) {
					owner.promptTrade("您还没有开通代理委托，无法继续操作。");
				}
				else{	if (WithDrawMenu.AgentFlag) {
						// 委托设置
						owner.changeTo(AgentSet.class, bundle);
					}else 
						owner.promptTrade("您还没有开通代理委托，无法继续操作。");	
				}
					
				
				break;

			case 1:
				if (owner.bizType == 30571) {
					// 委托变更
					owner.changeTo(AgentCancel.class, bundle);
				}
				break;

			default:
				break;
			}
		}
	}
