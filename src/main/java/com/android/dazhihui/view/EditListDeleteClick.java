/*
 * Click listener for a list row's delete button; it remembers the row and asks the screen to show
 * its delete dialog.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

class EditListDeleteClick implements View.OnClickListener {

	final EditListAdapter adapter;
	
	private final int position;

	EditListDeleteClick(EditListAdapter adapter, int position){
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		switch (nId) {

		case R.id.dzh_delete_item_delete:

			// The index is stored before the dialog opens so the dialog's handler can read which
			// row to remove. Clicks from any other view id are ignored.
			adapter.screen.mDelItemIndex = position;
			adapter.screen.showDialog(5002);
			break;

		default:
			break;
		}

	}
}
