/*
 * Adapts a list of tree nodes, stored in display order, to list rows that each show an arrow icon
 * and an indented title. The list is the caller's own object, held by reference, so getCount and
 * getView always see its current contents. clickCheckBox toggles a row's checked state, and for an
 * expanded parent copies that state to the contiguous deeper rows that follow it, then asks the
 * list to redraw.
 */
package com.android.dazhihui.trade.menulist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import java.util.List;

public class TreeViewAdapter extends BaseAdapter implements
		TreeListView.ITreeListAdapter {

	private List<TreeElement> mData;
	private LayoutInflater mInflater;
	private Bitmap mIconCollapse;
	private Bitmap mIconExpand;
	/**
	 * Pixels of left padding per tree level for the title; IMG_PADDING does the same for the icon.
	 */
	private final int SPACE_PADDING = 20;
	private final int IMG_PADDING = 20;

	public TreeViewAdapter(Context context, List<TreeElement> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;

		this.mIconCollapse = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.rightarrow);
		this.mIconExpand = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.downarrow);
	}

	/**
	 * A leaf just flips. A parent flips itself, and only when it is expanded it also sets each
	 * descendant row to the parent's new value.
	 * Example: a level-0 parent at position 2 with level-1 rows 3 and 4 and level 0 at 5 sets
	 * rows 3 and 4, then stops at 5.
	 */
	@Override
	public void clickCheckBox(int position) {
		boolean hasChecked;
		for (int i = 0; i < this.mData.size(); i++) {
			System.out.println(this.mData.get(i).toString());
		}
		// The position must be within the list, or get throws IndexOutOfBoundsException.
		TreeElement e = this.mData.get(position);
		if (!e.isMhasChild()) {
			hasChecked = !e.isChecked();
			e.setChecked(hasChecked);

		} else {
			hasChecked = !e.isChecked();
			if (e.isExpanded()) {
				// This relies on a parent's descendants following it directly in the list; the
				// first row at the same or a shallower level ends the subtree. A collapsed
				// parent's rows are left unchanged.
				for (int i = position + 1; i < this.mData.size(); i++) {
					TreeElement node = this.mData.get(i);
					if (e.getLevel() >= node.getLevel()) {
						break;
					}
					node.setChecked(hasChecked);
				}
			}

			e.setChecked(hasChecked);
		}
		// The rows are redrawn even though only the checked flags changed; getView shown here does
		// not draw the checked state.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so a row's id changes when rows are inserted or removed above
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeViewHolder treeViewHolder = null;
		// This reduces to convertView and its tag both being non-null; only then can a recycled
		// row's holder be reused.
		if ((convertView != null)
				&& ((convertView == null) || (convertView.getTag() != null))) {
			treeViewHolder = (TreeViewHolder) convertView.getTag();
		} else {
			// Inflating without a parent view ignores the layout's root layout parameters; the
			// holder is stored as the tag so that later recycling can find the views.
			convertView = mInflater.inflate(R.layout.tree_menu_layout, null);
			treeViewHolder = new TreeViewHolder();
			treeViewHolder.title = ((TextView) convertView
					.findViewById(R.id.tree_text));
			treeViewHolder.icon = ((ImageView) convertView
					.findViewById(R.id.tree_icon));
			convertView.setTag(treeViewHolder);
		}

		TreeElement node = this.mData.get(position);

		// A parent shows the down arrow when expanded and the right arrow when collapsed. A leaf
		// keeps the icon INVISIBLE rather than GONE, so it still takes space and the titles stay
		// aligned.
		if (node.isMhasChild()) {
			if (node.isExpanded()) {
				treeViewHolder.icon.setImageBitmap(this.mIconExpand);
			} else {
				treeViewHolder.icon.setImageBitmap(this.mIconCollapse);
			}

			treeViewHolder.icon.setVisibility(View.VISIBLE);
			treeViewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
		} else if (!node.isMhasChild()) {
			treeViewHolder.icon.setImageBitmap(this.mIconCollapse);
			treeViewHolder.icon.setVisibility(View.INVISIBLE);

			treeViewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
		}

		// Indents by (level + 2) times 20 pixels: a level-1 title gets 60 and its icon gets 20.
		treeViewHolder.title.setPadding((node.getLevel() + 2)
				* this.SPACE_PADDING, 0, 0, 0);
		treeViewHolder.title.setText(node.getTitle());

		treeViewHolder.icon.setPadding(node.getLevel() * this.IMG_PADDING, 0,
				0, 0);

		return convertView;
	}
}
