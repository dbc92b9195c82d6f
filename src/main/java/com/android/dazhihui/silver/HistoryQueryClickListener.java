/*
 * Validates the two text fields before a history query. Both must be non-empty, or Prompt(0) runs.
 * Both must be exactly 8 characters, or Prompt(1) runs. The first must not sort after the second,
 * or Prompt(2) runs. Only then does successhit run and hitcount grow by one.
 */
package com.android.dazhihui.silver;

import android.view.View;

class HistoryQueryClickListener implements View.OnClickListener {
	final BaiyinHistoryTable table;

	HistoryQueryClickListener(BaiyinHistoryTable table) {
		this.table = table;
	}

	public void onClick(View view) {
		if (this.table.editText1.getText().toString().length() != 0
				&& this.table.editText2.getText().toString().length() != 0) {
			if (this.table.editText1.getText().toString().length() == 8
					&& this.table.editText2.getText().toString().length() == 8) {
				// This is a plain string comparison, and equal values pass. For example, 12345678
				// against 12345699 is accepted, but the reverse order triggers Prompt(2).
				if (this.table.editText1.getText().toString()
						.compareTo(this.table.editText2.getText().toString()) > 0) {
					this.table.Prompt(2);
				} else {
					this.table.successhit();
					this.table.hitcount += 1;
				}
			} else {
				this.table.Prompt(1);
			}
		} else {
			this.table.Prompt(0);
		}

	}
}
