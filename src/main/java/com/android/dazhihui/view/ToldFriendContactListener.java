package com.android.dazhihui.view;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contacts picker; the picked contact comes back to onActivityResult with request code
 * 1, which puts its phone number into the input.
 */
class ToldFriendContactListener implements View.OnClickListener {
	final ToldFriendScreen screen;

	ToldFriendContactListener(ToldFriendScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		screen.startActivityForResult(intent, 1);
	}
}
