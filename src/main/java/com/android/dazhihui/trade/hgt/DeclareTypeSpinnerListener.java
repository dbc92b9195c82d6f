/*
 * Toggles BehaviorDeclare's declareNumLayout from the declare type picked in a spinner.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;
import android.widget.AdapterView;

class DeclareTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final BehaviorDeclare declare;
	
	DeclareTypeSpinnerListener(BehaviorDeclare declare) {
		this.declare = declare;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes declareTypesCode, so the spinner items must follow its order; code "2"
		// hides the layout and any other code shows it.
		if (declare.declareTypesCode[position].equals("2")) {
			declare.declareNumLayout.setVisibility(View.GONE);
		} else {
			declare.declareNumLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
