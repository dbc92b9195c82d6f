/*
 * Adapts the owning StockAddMineListScreen's parallel code and name lists to an editable,
 * drag-reorderable list. getView reads both lists at the same position. Every mutator here (swap,
 * insert, remove, clear) therefore changes the code list and the name list together to keep their
 * indexes aligned, then calls notifyDataSetChanged to redraw. The lists are the screen's own
 * fields and not copies, so edits made here are what the screen later compares and saves.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class EditListAdapter extends BaseAdapter implements com.android.dazhihui.widget.DragListView.DragListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Owner of mShowCodeData and mShowNameData; the adapter reads and writes those fields
	 * directly.
	 */
	final StockAddMineListScreen screen;

	public EditListAdapter(final StockAddMineListScreen screen,
			Context mContext) {
		super();
		this.screen = screen;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {

		return screen.mShowCodeData.size();
	}

	@Override
	public String[] getItem(int position) {

		// Pairs the code and name at one index; insert and remove take this same two-element
		// shape.
		return new String[] { screen.mShowCodeData.get(position),
				screen.mShowNameData.get(position) };
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		EditListViewHolder holder = null;
		String code = null;
		String name = null;

		if (convertView == null) {
			// Row views are inflated only when no recycled view is offered; the holder stored as
			// the tag lets reused rows skip findViewById.
			convertView = mInflater.inflate(R.layout.dzh_delete_win_item, null);
			holder = new EditListViewHolder(this);
			holder.code = (TextView) convertView
					.findViewById(R.id.dzh_delete_item_code);
			holder.name = (TextView) convertView
					.findViewById(R.id.dzh_delete_item_name);
			holder.move = (LinearLayout) convertView.findViewById(R.id.move_item);
			holder.delete = (Button) convertView
					.findViewById(R.id.dzh_delete_item_delete);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.dzh_delete_item_left_linear);
			holder.linear2 = (LinearLayout) convertView
					.findViewById(R.id.dzh_delete_item_center_linear);
			convertView.setTag(holder);
		} else {
			holder = (EditListViewHolder) convertView.getTag();
		}

		code = screen.mShowCodeData.get(position);
		name = screen.mShowNameData.get(position);

		// A null code drops the row from both lists during layout, and the later code != null
		// check skips binding it. An empty code keeps the row but hides its move handle and delete
		// button, so it cannot be dragged or removed from the row.
		if (code == null) {
			deleteItem(position);
		} else if (code.equals("")) {
			holder.move.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
		} else {

			 // Only non-empty codes are converted for display; the stored list keeps the raw
			 // value.
			 code = Functions.getRealCode(code);
			holder.move.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.VISIBLE);
		}

		if (code != null) {

			// A new listener bound to this position is set on each bind, so a recycled row's
			// button acts on the row it currently shows.
			EditListDeleteClick l = new EditListDeleteClick(this, position);
			holder.code.setText(code);
			holder.name.setText(name);
			holder.delete.setOnClickListener(l);

			ViewGroup.LayoutParams mLayoutParams = holder.linear.getLayoutParams();
			if (mLayoutParams != null) {
				// Example: a 1080-pixel-wide screen gives 1080 * 3 / 10 = 324 pixels for the left
				// column.
				mLayoutParams.width = (Globe.fullScreenWidth * 3 / 10);
			}

			 mLayoutParams = holder.linear.getLayoutParams();
			if (mLayoutParams != null) {
				mLayoutParams.width = (Globe.fullScreenWidth * 3 / 10);
			}

		}

		return convertView;
	}

	/**
	 * Replaces the screen's list references instead of copying into the existing lists.
	 */
	public void updateData(ArrayList<String> mCodes, ArrayList<String> mNames) {
		screen.mShowCodeData = mCodes;
		screen.mShowNameData = mNames;
		notifyDataSetChanged();
	}

	public void down(int itemId) {
		// Swaps the item with the one after it; for the last index, size - 1, nothing happens.
		if (itemId != (screen.mShowCodeData.size() - 1)) {

			String tempCode = screen.mShowCodeData.get(itemId);
			String code = screen.mShowCodeData.get(itemId + 1);
			screen.mShowCodeData.set(itemId, code);
			screen.mShowCodeData.set(itemId + 1, tempCode);

			String tempName = screen.mShowNameData.get(itemId);
			String name = screen.mShowNameData.get(itemId + 1);
			screen.mShowNameData.set(itemId, name);
			screen.mShowNameData.set(itemId + 1, tempName);

			notifyDataSetChanged();
		}
	}

	public void up(int itemId) {
		// Mirror of down: swaps with the previous item, and index 0 is left where it is.
		if (itemId != 0) {

			String tempCode = screen.mShowCodeData.get(itemId);
			String code = screen.mShowCodeData.get(itemId - 1);
			screen.mShowCodeData.set(itemId, code);
			screen.mShowCodeData.set(itemId - 1, tempCode);

			String tempName = screen.mShowNameData.get(itemId);
			String name = screen.mShowNameData.get(itemId - 1);
			screen.mShowNameData.set(itemId, name);
			screen.mShowNameData.set(itemId - 1, tempName);

			notifyDataSetChanged();
		}
	}

	public void remove(String[] idStr) {
		// Removes by value, not by position: each list drops its own first entry equal to the
		// given code or name, searched separately in each list.
		screen.mShowCodeData.remove(idStr[0]);
		screen.mShowNameData.remove(idStr[1]);
		notifyDataSetChanged();
	}

	public void deleteItem(int index) {
		// Indexes past the end are ignored, so nothing is removed and no redraw is requested.
		if (index <= (screen.mShowCodeData.size() - 1)) {
			screen.mShowCodeData.remove(index);
			screen.mShowNameData.remove(index);
			notifyDataSetChanged();
		}

	}

	public void deleteAll() {
		screen.mShowCodeData.clear();
		screen.mShowNameData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Inserts at Id in both lists; Id may equal the current size to append, and ArrayList throws
	 * for anything beyond that.
	 */
	public void insert(String[] s, int Id) {
		screen.mShowCodeData.add(Id, s[0]);
		screen.mShowNameData.add(Id, s[1]);
		notifyDataSetChanged();
	}

}
