/*
 * Watches the comment edit box and, after each edit, shortens its text through the screen's
 * truncate helper; the before and on-change callbacks do nothing.
 */
package com.android.dazhihui.view.main;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
	final CommentListScreen screen;

	CommentTextWatcher(CommentListScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		try
		{
			// The limit 280 and the charset name "GBK" are passed to truncate; any exception
			// leaves the text as typed.
			String fixed = screen.truncate(s.toString(),280,"GBK");
			if(fixed.length() < s.toString().length())
			{
				// setText fires this watcher again, and it stops rewriting once truncate no longer
				// shortens the text.
				screen.mEditView.setText(fixed);
			}
		}
		catch(Exception exp){}
	}
}
