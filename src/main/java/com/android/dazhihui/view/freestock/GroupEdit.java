/*
 * Provides a screen for reordering, deleting and renaming stock groups in a DragSortListView. The
 * lifecycle, click, network and group-loading methods are native, while the inner adapter is plain
 * Java. The adapter draws each StockGroup row from the groups list, and its removeGroup and
 * insertGroup methods change that list and refresh the view. The activity is the click listener
 * for every row's delete and edit buttons and gets the row position from the button tag.
 */
package com.android.dazhihui.view.freestock;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.freestock.StockGroup;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.R;
import com.pribevik.supportlib.widget.dslv.DragSortListView;

import java.util.List;

public class GroupEdit extends WindowsManager implements View.OnClickListener {
	private DragSortListView listView;
	private List<StockGroup> groups;
	private GroupEditAdapter adapter;
	private View headerView;
	private boolean changed;

	// The native method bodies are registered at runtime by fixHelper.
	static {
		fixHelper.fixfunc(new int[]{3491, 3492, 3493, 3494, 3495, 3496, 3497, 3498, 3499, 3500, 3501, 3502});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

    @Override
    public native void init();

    @Override
    public native void onClick(View v);

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception ex);

	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);

	private native void loadGroups();

	private native void deleteGroup(int idx);

	private native void editGroup(StockGroup group);

	class GroupEditAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from the shared AppConfig.stockGroups list rather than from
			// groups, so the two lists need the same size for every position passed to getItem to
			// be valid.
			return AppConfig.stockGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void removeGroup(int idx) {
			groups.remove(idx);
			notifyDataSetChanged();
		}

		/**
		 * List.add moves later groups up by one; idx may equal the list size to append, and a
		 * larger idx throws IndexOutOfBoundsException.
		 */
		public void insertGroup(StockGroup group, int idx) {
			groups.add(idx, group);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupEditViewHolder viewHolder;
			StockGroup group = (StockGroup)getItem(position);
			// The child views are looked up once when a row is inflated and cached in a holder
			// stored as the row's tag, so a recycled row skips findViewById.
			if(convertView == null) {
				viewHolder = new GroupEditViewHolder();
				convertView = LayoutInflater.from(GroupEdit.this).inflate(R.layout.group_edit_dslv_item, null);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
				viewHolder.deleteButton = (ImageView)convertView.findViewById(R.id.iv_delete);
				viewHolder.editButton = (ImageView)convertView.findViewById(R.id.iv_edit);
				viewHolder.dragHandle = (ImageView)convertView.findViewById(R.id.iv_drag);
				viewHolder.nextArrow = (ImageView)convertView.findViewById(R.id.iv_next);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (GroupEditViewHolder)convertView.getTag();
			}
			// Every visibility and tag is set on each call because a recycled row may still carry
			// the settings of another group.
			viewHolder.nextArrow.setVisibility(View.GONE);
			viewHolder.nameView.setText(group.getGroupName());
			viewHolder.dragHandle.setVisibility(View.VISIBLE);
			// The position goes into each button's tag so the one shared listener, the activity
			// itself, receives the row index with the tapped view.
			viewHolder.deleteButton.setTag(Integer.valueOf(position));
			viewHolder.deleteButton.setOnClickListener(GroupEdit.this);
			viewHolder.editButton.setTag(Integer.valueOf(position));
			viewHolder.editButton.setOnClickListener(GroupEdit.this);
			// The holding group and the default group cannot be deleted or renamed.
			if("HOLDING_GROUP".equals(group.getGroupNo()) ||
					"0".equals(group.getGroupNo())) {
				// INVISIBLE keeps the space of the delete button while GONE frees the space of the
				// edit button; for example, a group numbered "0" shows only its name and drag
				// handle.
				viewHolder.deleteButton.setVisibility(View.INVISIBLE);
				viewHolder.editButton.setVisibility(View.GONE);
			}else {
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
				viewHolder.editButton.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class GroupEditViewHolder {
			private TextView nameView;
			private ImageView deleteButton;
			private ImageView editButton;
			private ImageView dragHandle;
			private ImageView nextArrow;
		}
	}
}
