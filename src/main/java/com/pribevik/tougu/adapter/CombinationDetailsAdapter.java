package com.pribevik.tougu.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: Holdings of a combination. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class CombinationDetailsAdapter extends NoRowsAdapter {
}
