/*
 * Header tap handler for the warning screen: the child tagged 3 toggles the current adapter's edit
 * mode and the right-hand title text; other tags are not handled.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class WarnHeaderClickListener implements com.android.dazhihui.widget.CustomHeader.OnChildClickedListener {
	final MessageWarnFragment fragment;

	WarnHeaderClickListener(MessageWarnFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean OnChildClick(View v) {
		boolean handle = false;
		int id = (Integer) v.getTag();
		switch (id) {
		case 3:
			handle = true;
			// Toggling is skipped when there is no adapter or it has no rows, though the tap still
			// counts as handled.
			if (fragment.currentAdapt != null && fragment.currentAdapt.getCount() > 0) {
				// Entering edit mode sets the right text to save, leaving it restores bianji; both
				// notifications then make every row redraw its delete button or image.
				if (fragment.currentAdapt.editMode) {
					fragment.currentAdapt.editMode = false;
					fragment.mTitle.setRightText(fragment.getString(R.string.bianji));
				} else {
					fragment.currentAdapt.editMode = true;
					fragment.mTitle.setRightText(fragment.getString(R.string.save));
				}
				fragment.currentAdapt.notifyDataSetChanged();
				fragment.currentAdapt.notifyDataSetInvalidated();
			}
			break;
		default:
			break;
		}
		return handle;
	}
}
