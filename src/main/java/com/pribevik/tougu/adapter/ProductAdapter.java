package com.pribevik.tougu.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: Products of a service package. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class ProductAdapter extends NoRowsAdapter {
}
