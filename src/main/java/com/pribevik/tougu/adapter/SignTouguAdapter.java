package com.pribevik.tougu.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: Advisers to choose from when signing. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class SignTouguAdapter extends NoRowsAdapter {
}
