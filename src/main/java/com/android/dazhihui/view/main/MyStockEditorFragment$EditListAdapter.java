package com.android.dazhihui.view.main;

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

/**
 * All edits act directly on the fragment's shown lists, and the fragment saves from those lists.
 */
public class MyStockEditorFragment$EditListAdapter extends BaseAdapter implements com.android.dazhihui.widget.DragListView.DragListAdapter {
	final MyStockEditorFragment fragment;

	private Context mContext;
	private LayoutInflater mInflater;

	public MyStockEditorFragment$EditListAdapter(MyStockEditorFragment _fragment, Context context) {
		super();
		fragment = _fragment;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void deleteAll() {
		fragment.mShowCodeData.clear();
		fragment.mShowNameData.clear();
		this.notifyDataSetChanged();
	}

	public void deleteItem(int position) {
		// Positions past the end are ignored. Later rows shift down by one.
		if (position <= fragment.mShowCodeData.size() - 1) {
			fragment.mShowCodeData.remove(position);
			fragment.mShowNameData.remove(position);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return fragment.mShowCodeData.size();
	}

	@Override
	public String[] getItem(int position) {
		// The item is the pair {code, name}, the form that insert and remove take.
		return new String[] { fragment.mShowCodeData.get(position), fragment.mShowNameData.get(position) };
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyStockEditorFragment$EditListAdapter$ViewHolder holder;
		// The holder is stored in the tag on first inflation and reused when the row is recycled.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dzh_delete_win_item, null);
			holder = new MyStockEditorFragment$EditListAdapter$ViewHolder(this);
			holder.code = (TextView) convertView.findViewById(R.id.dzh_delete_item_code);
			holder.name = (TextView) convertView.findViewById(R.id.dzh_delete_item_name);
			holder.move = (LinearLayout) convertView.findViewById(R.id.move_item);
			holder.delete = (Button) convertView.findViewById(R.id.dzh_delete_item_delete);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.dzh_delete_item_left_linear);
			holder.linear2 = (LinearLayout) convertView.findViewById(R.id.dzh_delete_item_center_linear);
			convertView.setTag(holder);
		} else {
			holder = (MyStockEditorFragment$EditListAdapter$ViewHolder) convertView.getTag();
		}

		String code = fragment.mShowCodeData.get(position);
		String name = fragment.mShowNameData.get(position);

		// A null code is removed from the lists while the row is bound. An empty code hides the
		// move and delete controls.
		if (code == null) {
			deleteItem(position);
		} else if (code.equals("")) {
			holder.move.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
		} else {
			// Only the displayed text goes through getRealCode. The stored code is unchanged.
			code = Functions.getRealCode(code);
			holder.move.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.VISIBLE);
		}

		if (code != null) {
			// A new listener is made on every bind, because a recycled row's position changes.
			EditItemDeleteClickListener mEditItemDeleteClickListener = new EditItemDeleteClickListener(this, position);
			holder.code.setText(code);
			holder.name.setText(name);
			holder.delete.setOnClickListener(mEditItemDeleteClickListener);
			ViewGroup.LayoutParams params = holder.linear.getLayoutParams();
			if (params != null) {
				// The width is 3/10 of the screen, so 1080 px gives 324.
				params.width = Globe.fullScreenWidth * 3 / 10;
			}
			ViewGroup.LayoutParams params2 = holder.linear.getLayoutParams();
			if (params2 != null) {
				params2.width = Globe.fullScreenWidth * 3 / 10;
			}
		}
		return convertView;
	}

	public void insert(final String[] item, int index) {
		fragment.mShowCodeData.add(index, item[0]);
		fragment.mShowNameData.add(index, item[1]);
		this.notifyDataSetChanged();
	}

	/**
	 * Removal is by value: the first matching code and the first matching name are removed.
	 */
	public void remove(String[] item) {
		if (item != null) {
			fragment.mShowCodeData.remove(item[0]);
			fragment.mShowNameData.remove(item[1]);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * The list references are replaced, not copied, so later edits change the lists passed in.
	 */
	public void updateData(ArrayList<String> showCodeData2, ArrayList<String> showNameData2) {
		fragment.mShowCodeData = showCodeData2;
		fragment.mShowNameData = showNameData2;
		this.notifyDataSetChanged();
	}

}
