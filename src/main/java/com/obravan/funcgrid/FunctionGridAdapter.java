/*
 * updateItems copies the caller's list and keeps a reference to it. The copy drives the cells, and
 * one extra "more" cell always follows it. DragReorderGridView asks canDrag and canReorder and
 * calls moveItem and removeItem. A move writes the new order back into the caller's list and saves
 * it. A removal changes only the copy. Cells are built in code and found again by view tags.
 */
package com.obravan.funcgrid;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.vo.ItemInfo;
import com.obravan.dazhihui.R;
import com.pribevik.tonywang.dragreordergridview.lib.ReorderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能宫格：每格为图标与功能名，右上角的删除角标（id item_delete）由 DragReorderGridView 在
 * 编辑时显示。最后多出一格“更多”，点开全部功能。固定项不能拖动，不可删除项不能重排。
 * 持有列表的副本，调用方的列表与本适配器各自删除；拖动换位时调用方的列表（首页按它响应点击）随之换位，
 * 并存为用户的功能列表（USER_SELF_DATE）。
 */
public class FunctionGridAdapter extends BaseAdapter implements ReorderAdapter {
	/**
	 * The copy the grid shows; its indices are the grid positions, except the last position.
	 */
	private final List<ItemInfo> items = new ArrayList<ItemInfo>();
	private final Context context;
	/**
	 * Holds the caller's own list so a move can rewrite it in place.
	 */
	private List<ItemInfo> source;

	public FunctionGridAdapter(List<ItemInfo> items, Context context) {
		this.context = context;
		updateItems(items);
	}

	public void updateItems(List<ItemInfo> list) {
		source = list;
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// Changes only the copy. The caller's list and the saved list stay as they are until a
		// later move overwrites them with the shorter copy.
		items.remove(position);
	}

	public void moveItem(int from, int to) {
		// Both indices must be below items.size(), so the "more" cell never moves. For example,
		// moving 0 to 2 in [A, B, C] gives [B, C, A].
		if (from != to && from < items.size() && to < items.size()) {
			items.add(to, items.remove(from));
			if (source != null) {
				// The caller's list is replaced with the whole copy, so items removed earlier are
				// dropped from it and from the saved list.
				source.clear();
				source.addAll(items);
				SharedPreferencesUtil.getInstance(context).saveArrayList(GameConst.USER_SELF_DATE, source);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean canDrag(int position) {
		// The "more" position (items.size()) and fixed items return false.
		return position < items.size() && !items.get(position).isFixed();
	}

	@Override
	public boolean canReorder(int position) {
		// The "more" position returns false, as do items that are not removable.
		return position < items.size() && items.get(position).isRemovable();
	}

	@Override
	public int getCount() {
		// One more than the items, for the "more" cell.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Null for the "more" cell, so callers must check before casting.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes any recycled view was built by createCell.
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			cell = createCell();
		}
		// Child 0 is the vertical LinearLayout; the icon and name are found inside it by tag.
		ImageView icon = (ImageView) cell.getChildAt(0).findViewWithTag("icon");
		TextView name = (TextView) cell.getChildAt(0).findViewWithTag("name");
		if (position < items.size()) {
			ItemInfo item = items.get(position);
			name.setText(item.getFunname());
			// An icon id of 0 clears the image, so a recycled cell does not keep the previous
			// icon.
			if (item.getIcon() != 0) {
				icon.setImageResource(item.getIcon());
			} else {
				icon.setImageDrawable(null);
			}
		} else {
			name.setText("更多");
			icon.setImageDrawable(null);
		}
		return cell;
	}

	private FrameLayout createCell() {
		// 8 dp in pixels; the icon is 4 × pad (32 dp) square and the delete badge 3 × pad (24 dp).
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
		FrameLayout cell = new FrameLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(pad, pad, pad, pad);
		ImageView icon = new ImageView(context);
		icon.setTag("icon");
		content.addView(icon, new LinearLayout.LayoutParams(pad * 4, pad * 4));
		TextView name = new TextView(context);
		name.setTag("name");
		name.setGravity(Gravity.CENTER);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		content.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cell.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView delete = new TextView(context);
		delete.setId(R.id.item_delete);
		delete.setText("×");
		delete.setGravity(Gravity.CENTER);
		// Hidden by default; only the grid view shows it while editing.
		delete.setVisibility(View.GONE);
		cell.addView(delete, new FrameLayout.LayoutParams(pad * 3, pad * 3, Gravity.TOP | Gravity.RIGHT));
		return cell;
	}
}
