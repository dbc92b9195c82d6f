/*
 * Builds in code a scrolling list of check boxes, one per entry of the shotcut_array resource,
 * plus a confirm button handled by ShortCutSaveClickListener. A box starts ticked when its index
 * appears in Globe.ShortCutChoice. getCheckedItemSum records the ticked indexes in ids and returns
 * how many there are. onCreateDialog builds one alert for id 0 and another for every other id.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class ShortCutSettingScreen extends WindowsManager {
	private String[] mShortCutNames = null;
	private CheckBox[] checkBoxes = null;
	/**
	 * Sized to the total number of boxes; only the first count slots returned by getCheckedItemSum
	 * hold ticked indexes, and the rest stay 0.
	 */
	byte[] ids = null;

	// 获取选中的checkbox的数量，并且将选中的checkbox的下标保存在ids数组中
	public int getCheckedItemSum() {
		// Rebuilt on each call. Example: with boxes 0 and 2 of 4 ticked, ids becomes {0, 2, 0, 0}
		// and 2 is returned. Indexes are stored as bytes, so an index above 127 would wrap to a
		// negative value.
		ids = new byte[checkBoxes.length];
		int count = 0;
		for (int i = 0; i < checkBoxes.length; i++) {
			if (checkBoxes[i].isChecked()) {
				ids[count] = (byte) i;
				count++;
			}
		}
		return count;
	}

	@Override
	public void init() {
		mShortCutNames = getResources().getStringArray(R.array.shotcut_array);
		RelativeLayout mRelativeLayout = new RelativeLayout(this);
		mRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ScrollView mScrollView = new ScrollView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 3);
		mScrollView.setLayoutParams(layoutParams);
		LinearLayout mLinearLayout = new LinearLayout(this);
		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(layoutParams1);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mRelativeLayout.addView(mScrollView);
		mScrollView.removeAllViews();
		mScrollView.addView(mLinearLayout);

		// View ids are set to i + 1, so the box for name i has id i + 1.
		checkBoxes = new CheckBox[mShortCutNames.length];
		for (int i = 0; i < mShortCutNames.length; i++) {
			checkBoxes[i] = new CheckBox(this);
			checkBoxes[i].setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			checkBoxes[i].setText(mShortCutNames[i]);
			checkBoxes[i].setChecked(false);
			checkBoxes[i].setId(i + 1);
			// A box is ticked if its index appears anywhere in ShortCutChoice; duplicate entries
			// tick nothing extra, and values matching no index tick nothing.
			for (int j = 0; j < Globe.ShortCutChoice.length; j++) {
				if (i == Globe.ShortCutChoice[j]) {
					checkBoxes[i].setChecked(true);
				}
			}
			mLinearLayout.addView(checkBoxes[i]);
		}

		Button mButton = new Button(this);
		mButton.setText(getString(R.string.confirm));
		mButton.setOnClickListener(new ShortCutSaveClickListener(this));
		mLinearLayout.addView(mButton);

		setContentView(mRelativeLayout);

	}

	@Override
	public void httpCompleted(Response response) {

	}

	@Override
	public void httpException(Exception e) {

	}

	public void update() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void clean() {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		String msg = "";
		// Id 0 shows the too-many-shortcuts title; every other id gets the tooshortpassword
		// string.
		if (id == 0) {
			msg = getString(R.string.toomuchshortcut);
		} else {
			msg = getString(R.string.tooshortpassword);
		}
		return new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(msg)
				.setPositiveButton(R.string.confirm,
						new ShortCutSettingDialogClick(ShortCutSettingScreen.this))
				.create();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Back opens MainScreen first when at most one screen remains in ViewContainer.
			// Returning false for every key leaves all keys, back included, reported as unhandled.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			Globe.ViewContainer.removeElement(ShortCutSettingScreen.this);

			finish();
			break;

		}

		return false;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int itemId) {

	}
}
