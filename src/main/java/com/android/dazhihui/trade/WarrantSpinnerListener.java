/*
 * Keeps Warrant's spinnerId equal to the spinner's selected position; when the selection is
 * cleared, spinnerId keeps its previous value.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

	/**
	 * 下拉框选择变化监听。
	 */
	class WarrantSpinnerListener implements AdapterView.OnItemSelectedListener {
		final Warrant owner;

		WarrantSpinnerListener(Warrant owner) {
			this.owner = owner;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			owner.spinnerId = position;
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
