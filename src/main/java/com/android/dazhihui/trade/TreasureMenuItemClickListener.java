/*
 * Dispatches taps on the TreasureMenu list to business screens, after storing the tapped row as
 * selected. It closes the menu instead when screenId 30571 fails getState1925("12") or 30572 fails
 * getState1925("11"). Otherwise it builds a Bundle whose type is the screenId. It then picks a
 * target by position from one of two tables: one for 30571 and one for every other id, each with
 * its own order.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

	/**
	 * 理财界面项目点击监听器。
	 */
	class TreasureMenuItemClickListener implements
			AdapterView.OnItemClickListener {
		
		final TreasureMenu owner;

		TreasureMenuItemClickListener(TreasureMenu owner) {
			this.owner = owner;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			owner.mAdapter.setSelectPosition(position);
			owner.mAdapter.notifyDataSetInvalidated();
			
			if (owner.screenId == 30571 && !TradeLogin.getState1925("12")){
				owner.finish();
			}
			
			else if(owner.screenId == 30572 && !TradeLogin.getState1925("11")){
				owner.finish();
			}

			else{	
				Bundle bundle = new Bundle();
				// Most targets receive this bundle; BusinessTable, CouponsTable and RevenueTable
				// are opened without it, so they get no type.
				bundle.putInt("type", owner.screenId);
				if (owner.screenId == 30571) {
					switch (position) {
					case 0:// 质押式回购
						owner.changeTo(RepurchaseTable.class, bundle);
						break;

					case 1:// 质押式续做
						owner.changeTo(SequelTable.class, bundle);
						break;

					case 2:// 质押式提前购回
						owner.changeTo(AdvanceRepurchaseTable.class, bundle);
						break;

					case 3:// 预约购回
						owner.changeTo(AppointmentRepurchaseTable.class, bundle);
						break;

					case 4:// 委托设置
						owner.changeTo(AgentMenu.class, bundle);
						break;

					case 5:// 约定购回交易
						owner.changeTo(ContractTable.class, bundle);
						break;

					case 6:
						owner.changeTo(BusinessTable.class);
						break;
					case 7:// 可用券
						owner.changeTo(CouponsTable.class);
						break;
					case 8:// 签订补充协议
						owner.gotoSign();
						break;
					default:
						break;
					}
				} else {
					switch (position) {
					case 0:// 质押式回购
						owner.changeTo(RepurchaseTable.class, bundle);
						break;

					case 1:// 质押式续做
						owner.changeTo(SequelTable.class, bundle);
						break;
					case 2:// 质押式提前购回
						owner.changeTo(AdvanceRepurchaseTable.class, bundle);
						break;

					case 3:// 约定购回式交易
						owner.changeTo(ContractTable.class, bundle);
						break;
						
					case 4:// 收益查询
						owner.changeTo(RevenueTable.class);
						break;
						
					case 5:
						// Cases 5 and 6 add a screenId to the same bundle, so ThbQueryScreen
						// receives both type and screenId.
						bundle.putInt("screenId", 30562);
						owner.changeTo(ThbQueryScreen.class, bundle);
						break;
						
					case 6:
						bundle.putInt("screenId", 30563);
						owner.changeTo(ThbQueryScreen.class, bundle);
						break;
						
					case 7:// 预约购回
						owner.changeTo(AppointmentRepurchaseTable.class, bundle);
						break;

					case 8:// 签订补充协议
						owner.gotoSign();
						break;

					case 9:// 委托设置
						owner.changeTo(AgentMenu.class, bundle);
						break;
						
					case 10:
						owner.changeTo(WithDrawMenu.class, bundle);
						break;
					default:
						break;
					}
				}
			}
		}

	}
