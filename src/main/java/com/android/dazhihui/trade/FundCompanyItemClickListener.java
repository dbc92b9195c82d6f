/*
 * Handles a tap on a fund company row: it highlights the row, reads two fields of that row from
 * the table's holder, and opens FundOpenForm with them.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class FundCompanyItemClickListener implements AdapterView.OnItemClickListener
{
	final FundCompanyTable table;

	FundCompanyItemClickListener(FundCompanyTable table)
	{
		this.table = table;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		table.adapter.setSelectPosition(position);
		// The adapter is redrawn so the new selection highlight is applied.
		table.adapter.notifyDataSetChanged();
		Bundle bundle = new Bundle();
		// The row's values under keys "1115" and "1089" are passed on as the cid and cname extras.
		String cid = table.holder.getString(position, "1115");
		String cname = table.holder.getString(position, "1089");

		bundle.putString("cid", cid);
		bundle.putString("cname", cname);

		table.changeTo(FundOpenForm.class, bundle);
	}
}
