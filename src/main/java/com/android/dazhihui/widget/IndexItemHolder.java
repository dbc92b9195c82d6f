/*
 * Holds the views of one index row so IndexItemAdapter can refill a recycled row without looking
 * its views up again.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.TextView;

class IndexItemHolder {

	final IndexItemAdapter adapter;

	TextView nameView;
	TextView priceView;
	TextView changeView;
	TextView amplitudeView;
	View divider;

	IndexItemHolder(IndexItemAdapter adapter) {
		this.adapter = adapter;
	}

}
