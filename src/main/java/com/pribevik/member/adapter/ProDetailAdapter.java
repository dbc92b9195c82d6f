package com.pribevik.member.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: News items of a member product. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class ProDetailAdapter extends NoRowsAdapter {
}
