package com.pribevik.tougu.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: The client's signed orders. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class SignOrderListAdapter extends NoRowsAdapter {
}
