/*
 * Maps each row of the transfer menu to a screen after storing the tapped row as selected.
 * Positions 0, 1 and 4 open Transfer with screenId 0, 1 and 2. Positions 3 and 9 start PlanTable
 * or CapitalTransferTableH through an explicit Intent carrying screenId 3127 or 3123. Positions 2
 * and 5 to 8 open their table screens without extras, and any other position does nothing.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

	// 列表项触发。
	class TransferMenuItemClickListener implements AdapterView.OnItemClickListener {
		
		final TransferMenu owner;
		
		TransferMenuItemClickListener(TransferMenu owner) {
			this.owner = owner;
		}
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			this.owner.mAdapter.setSelectPosition(position);
			// Invalidating the adapter makes the list redraw using the selection position just
			// stored.
			this.owner.mAdapter.notifyDataSetInvalidated();
			switch (position) {
			case 0:// 银证转账
				Bundle bundle_transfer = new Bundle();
				bundle_transfer.putInt("screenId", 0);
				owner.changeTo(Transfer.class, bundle_transfer);
				break;

			case 1:
				Bundle bundle_transfer1 = new Bundle();
				bundle_transfer1.putInt("screenId", 1);
				owner.changeTo(Transfer.class, bundle_transfer1);
				break;

			case 2:// 银证转账流水查询
				owner.changeTo(TransferTable.class);
				break;
				
			case 3:
				// This case bypasses changeTo and uses startActivity, so the screenId reaches
				// PlanTable only through the Intent's extras bundle.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 3127);
				intent.putExtras(bundle);
				intent.setClass(owner, PlanTable.class);
				owner.startActivity(intent);
				break;

			case 4:
				Bundle bundle_transfer2 = new Bundle();
				bundle_transfer2.putInt("screenId", 2);
				owner.changeTo(Transfer.class, bundle_transfer2);
				break;

			case 5:// 资金明细查询
				owner.changeTo(CapitalDetails.class);
				break;
				
			case 6:// 资金归集
				owner.changeTo(CapitalMerge.class);
				break;
				
			case 7:// 资金转账
				owner.changeTo(CapitalTransfer.class);
				break;
				
			case 8:// 资金转账流水
				owner.changeTo(CapitalTransferTable.class);
				break;
				
			case 9:
				Intent intent1 = new Intent();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("screenId", 3123);
				intent1.putExtras(bundle1);
				intent1.setClass(owner, CapitalTransferTableH.class);
				owner.startActivity(intent1);
				break;

			default:
				break;
			}
		}
	}
