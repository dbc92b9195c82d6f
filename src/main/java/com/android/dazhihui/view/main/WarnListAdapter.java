/*
 * Draws the warning list straight from Globe.sWarningSets. Each row shows the stock name and code
 * in slot 0, then packs the conditions that are set into slots 1 onward and hides the rest.
 * editMode, toggled from the header, chooses whether a row shows its delete button or its image;
 * the button's listener records the row's warning id for the delete dialog.
 */
package com.android.dazhihui.view.main;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.WarningItem;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

class WarnListAdapter extends BaseAdapter {
	final MessageWarnFragment fragment;
	/**
	 * 是否为编辑状态
	 */
	boolean editMode = false;
	private android.view.LayoutInflater inflater;

	public WarnListAdapter(MessageWarnFragment fragment) {
		super();
		this.fragment = fragment;
		inflater = android.view.LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		return Globe.sWarningSets == null ? 0 : Globe.sWarningSets.size();
	}

	@Override
	public Object getItem(int position) {
		return Globe.sWarningSets == null ? null : Globe.sWarningSets
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WarnListViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_warn_listitem, null);
			holder = new WarnListViewHolder(this);
			// Finds views by the names message_warn_listitem_tv0 to tv6 under
			// "com.obravan.dazhihui"; the holder's array length sets how many are looked up.
			for (int i = 0; i < holder.textViews.length; i++) {
				// Views are looked up and sized only when a row is first inflated; recycled rows
				// keep both.
				int resID = fragment.getActivity().getResources().getIdentifier(
						"message_warn_listitem_tv" + i, "id", "com.obravan.dazhihui");
				holder.textViews[i] = (TextView) convertView.findViewById(resID);
				holder.textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						(float) (Globe.gameFontHeight16 / Globe.scal));
			}
			holder.imageView = (ImageView) convertView.findViewById(R.id.message_warnlist_image);
			holder.button = (Button) convertView.findViewById(R.id.message_warnlist_btn);
			convertView.setTag(holder);
		} else {
			holder = (WarnListViewHolder) convertView.getTag();
		}
		WarningItem warningItem = Globe.sWarningSets.get(position);
		// Slot 0 always holds name(code); its visibility is never changed here.
		holder.textViews[0].setText(warningItem.getmWarningName() + "("
				+ Functions.getRealCode(warningItem.getmWarningCode()) + ")");

		// i is the next free slot; each condition present fills it and moves on, and values below
		// zero are not shown.
		int i = 1;
		int decimalNum = warningItem.getmDecimalNum();
		if (warningItem.getmOverPrice() >= 0) {
			// Prices use the item's own decimal count; the three percentages below use 2 decimals.
			holder.textViews[i].setText(fragment.strTitle[0]
					+ Functions.getFloatString(warningItem.getmOverPrice(),
							decimalNum));
			holder.textViews[i++].setVisibility(View.VISIBLE);
		}

		if (warningItem.getmBelowPrice() >= 0) {
			holder.textViews[i].setText(fragment.strTitle[1]
					+ Functions.getFloatString(warningItem.getmBelowPrice(),
							decimalNum));
			holder.textViews[i++].setVisibility(View.VISIBLE);
		}

		if (warningItem.getmDayIncrease() >= 0) {
			holder.textViews[i].setText(fragment.strTitle[2]
					+ Functions.getFloatString(warningItem.getmDayIncrease(),
							2) + "%");
			holder.textViews[i++].setVisibility(View.VISIBLE);
		}

		if (warningItem.getmDayFall() >= 0) {
			holder.textViews[i].setText(fragment.strTitle[3]
					+ Functions.getFloatString(warningItem.getmDayFall(), 2)
					+ "%");
			holder.textViews[i++].setVisibility(View.VISIBLE);
		}

		if (warningItem.getmDayHandOver() >= 0) {
			holder.textViews[i].setText(fragment.strTitle[4]
					+ Functions.getFloatString(warningItem.getmDayHandOver(), 2)
					+ "%");
			holder.textViews[i++].setVisibility(View.VISIBLE);
		}

		// This flag is shown only when it equals 1, as a label with no value.
		if (warningItem.getmDayLandMine() == 1) {
			holder.textViews[i].setText(fragment.strTitle[5]);
			holder.textViews[i++].setVisibility(View.VISIBLE);
		}

		// Hides the slots left over, up to the holder's seven, so a recycled row that once showed
		// more conditions keeps no stale text. E.g. over price and day fall set, others off: slot
		// 1 gets strTitle[0] + price, slot 2 strTitle[3] + fall + "%", slots 3 to 6 go GONE.
		while (i < 7) {
			holder.textViews[i++].setVisibility(View.GONE);
		}

		// Edit mode swaps the row's image for its delete button.
		if (editMode) {
			holder.button.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.button.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
		}
		int id = warningItem.getmWarningId();
		// Rebound on every bind so a recycled button deletes the warning now in this row.
		holder.button.setOnClickListener(new WarnDeleteClickListener(this, id));
		return convertView;
	}
}
