package com.pribevik.member.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: Recommended service products. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class ProdListAdapter extends NoRowsAdapter {
}
