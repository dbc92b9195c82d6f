/*
 * Closes the dialog only when the click comes from the given ImageView. Clicks from any other view
 * it is attached to are ignored.
 */
package com.android.dazhihui.silver;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class HoldingImageDismissListener implements View.OnClickListener {
	final BaiyinHoldingTable table;
	private final ImageView imageView;
	private final Dialog dialog;

	HoldingImageDismissListener(BaiyinHoldingTable table, ImageView imageView, Dialog dialog) {
		this.table = table;
		this.imageView = imageView;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (view == this.imageView) {
			this.dialog.dismiss();
		}

	}
}
