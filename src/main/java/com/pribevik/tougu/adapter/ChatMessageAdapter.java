package com.pribevik.tougu.adapter;

import com.pribevik.supportlib.ui.NoRowsAdapter;

/**
 * Rows of: Messages of an adviser chat. The screen that creates and fills it is hidden code, so it holds no rows of its own.
 */
public class ChatMessageAdapter extends NoRowsAdapter {
}
