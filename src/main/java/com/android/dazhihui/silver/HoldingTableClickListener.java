/*
 * Opens dialog 0 of the holdings table for any click on the view it is attached to.
 */
package com.android.dazhihui.silver;

import android.view.View;

class HoldingTableClickListener implements View.OnClickListener {
	final BaiyinHoldingTable table;

	HoldingTableClickListener(BaiyinHoldingTable table) {
		this.table = table;
	}

	public void onClick(View view) {
		this.table.showDialog(0);
	}
}
