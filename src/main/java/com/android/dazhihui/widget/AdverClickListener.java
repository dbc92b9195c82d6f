/*
 * Relays any click to the owning AdverView's listener, reporting the AdverView as the clicked
 * view; nothing happens when no listener is set.
 */
package com.android.dazhihui.widget;

import android.view.View;

class AdverClickListener implements View.OnClickListener {

	final AdverView adverView;

	AdverClickListener(AdverView adverView) {
		this.adverView = adverView;

	}

	@Override
	public void onClick(View v) {
		if (adverView.listener != null) {
			adverView.listener.onClick(adverView);
		}
	}

}
