package com.android.dazhihui.view.addrselector.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Plain one-line list of address names for the branch picker.
 */
public class AddressAdapter extends ArrayAdapter<String> {
    public AddressAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
