/*
 * Feeds a pinned-header expandable list whose groups are CustomOneItem entries and whose children
 * are their CustomTwoItem entries. Each child uses one of two row layouts, depending on whether it
 * has a title. The host passed as ExpandAct reports whether a group is expanded.
 * getPinnedHeaderState combines that with the child count to decide whether the pinned header is
 * hidden, shown or pushed up, and configurePinnedHeader writes the group title into it.
 * setSelectPos stores one highlighted child that getChildView paints blue, and the caller must
 * refresh the list for that change to show.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.model.CustomOneItem;
import com.android.dazhihui.model.CustomTwoItem;
import com.android.dazhihui.widget.ExpandableListViewEx.PinnedExpandableListViewAdapter;
import com.obravan.dazhihui.R;

import java.util.List;

/**
 * 用户自定义的ExpandableListView的Adapter
 */
public class ExpandAdapter extends BaseExpandableListAdapter implements
		PinnedExpandableListViewAdapter {
	private Context mContext;
	private List<CustomOneItem> mCustomOneItems;
	private LayoutInflater mInflater;
	/**
	 * -1 means no child is highlighted, because no real position matches it.
	 */
	private int selectGroupPos = -1;
	private int selectChildPos = -1;
	private ExpandAct mActivity;

	public ExpandAdapter(Context context, ExpandAct activity,
						 List<CustomOneItem> list) {
		mContext = context;
		mActivity = activity;
		mInflater = LayoutInflater.from(mContext);
		this.mCustomOneItems = list;
	}

	@Override
	public void configurePinnedHeader(View v, int groupPosition,
			int childPosition, int alpha) {
		// The pinned header view must contain the same title TextView id as the group layout; the
		// alpha argument is not used.
		TextView textView = (TextView) v.findViewById(R.id.parent_tv);
		String title = getGroupTitle(groupPosition);
		textView.setText(title);
	}

	/**
	 * 得到子项
	 * 
	 * @param groupPosition
	 *            组的位置
	 * @param childPosition
	 *            子项的位置
	 * @return 子项
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return mCustomOneItems.get(groupPosition).getCustomTwoItem(
				childPosition);
	}

	/**
	 * 得到子View的ID
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	/**
	 * Titled children return type 1 and untitled children type 0, so the list only hands
	 * getChildView a recycled view built from the matching layout; otherwise a titled child could
	 * receive a holder whose titleView was never set.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return ((CustomTwoItem) getChild(groupPosition, childPosition))
				.getTitle() != null ? 1 : 0;
	}

	/**
	 * 子View显示时的方式
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CustomTwoItem child = (CustomTwoItem) getChild(groupPosition,
				childPosition);
		ExpandViewHolder holder = null;
		// The layout is chosen only here; a recycled view is taken as matching because
		// getChildType keeps the two layouts in separate pools.
		if (convertView == null) {
			holder = new ExpandViewHolder(this);
			if (child.getTitle() != null) {
				convertView = mInflater
						.inflate(R.layout.ui_expandable_child2, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.child_tv2);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.child_tv1);
				holder.starView = (ImageView) convertView
						.findViewById(R.id.child_iv_star);
				holder.indicatorView = (ImageView) convertView
						.findViewById(R.id.child_indictor2);
			} else {
				convertView = mInflater.inflate(R.layout.ui_expandable_child,
						null);
				holder.nameView = (TextView) convertView.findViewById(R.id.child_tv);
				holder.starView = (ImageView) convertView
						.findViewById(R.id.child_iv_star);
				holder.indicatorView = (ImageView) convertView
						.findViewById(R.id.child_indictor);
			}
			convertView.setTag(holder);
		} else {
			holder = (ExpandViewHolder) convertView.getTag();

		}
		holder.nameView.setText(child.getName());
		if (child.getTitle() != null) {
			holder.titleView.setText(child.getTitle());
		}
		// The star shows only for the child whose name equals this exact string; both branches set
		// visibility because a recycled row may have shown the star before.
		if ("手机开户".equals(child.getName())) {
			holder.starView.setVisibility(View.VISIBLE);
		} else {
			holder.starView.setVisibility(View.GONE);
		}
		// The highlight requires both positions to match the stored selection; the else branch
		// resets colour and indicator so a recycled row loses an earlier highlight.
		if (groupPosition == selectGroupPos && childPosition == selectChildPos) {
			holder.nameView.setTextColor(Color.parseColor("#0098fc"));
			if (child.getTitle() != null) {
				holder.titleView.setTextColor(Color.parseColor("#0098fc"));
			}
			holder.indicatorView
					.setBackgroundResource(R.drawable.trade_icon_more_select);
		} else {
			holder.nameView.setTextColor(Color.WHITE);
			if (child.getTitle() != null) {
				holder.titleView.setTextColor(Color.WHITE);
			}
			holder.indicatorView
					.setBackgroundResource(R.drawable.trade_icon_more_normal);
		}
		return convertView;
	}

	/**
	 * 返回当前组中含有的项
	 */
	public int getChildrenCount(int groupPosition) {
		// Any exception while reading the group, such as a position outside the list, yields a
		// count of 0 instead of propagating.
		int count = 0;
		try {
			count = mCustomOneItems.get(groupPosition).getTwoCount();
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 得到当前组
	 */
	public Object getGroup(int groupPosition) {
		return mCustomOneItems.get(groupPosition);
	}

	/**
	 * 得到组的数量
	 */
	public int getGroupCount() {
		return mCustomOneItems.size();
	}

	/**
	 * 得到组的ID
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * ExpandableListView显示组中的方式
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ExpandChildViewHolder(this);
			convertView = mInflater.inflate(R.layout.ui_custom_parent, null);
			holder.indicatorView = (ImageView) convertView
					.findViewById(R.id.parent_iv);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.parent_tv);
			convertView.setTag(holder);

		} else {
			holder = (ExpandChildViewHolder) convertView.getTag();
		}

		if (isExpanded) {
			holder.indicatorView.setImageResource(R.drawable.expand_true);
		} else {
			holder.indicatorView.setImageResource(R.drawable.expand_false);
		}
		// Groups without children hide the expand indicator but keep its space by using INVISIBLE
		// rather than GONE.
		if (mCustomOneItems.get(groupPosition).getTwoCount() == 0) {
			holder.indicatorView.setVisibility(View.INVISIBLE);
		} else {
			holder.indicatorView.setVisibility(View.VISIBLE);
		}
		holder.titleView.setText(getGroupTitle(groupPosition));
		return convertView;
	}

	/**
	 * 取组的字符串
	 */
	private String getGroupTitle(int groupPosition) {
		return mCustomOneItems.get(groupPosition).getTitle();
	}

	/**
	 * 返回固定组头的状态：0 隐藏，1 显示，2 被推上
	 */
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		// For a group with 3 children, childPosition 2 returns 2 (the header is pushed up),
		// childPosition 0 returns 1, and childPosition -1 returns 0 if the group is collapsed or 1
		// if it is expanded; a group with no children always returns 0.
		int totalChildrenCount = getChildrenCount(groupPosition);
		if (totalChildrenCount == 0)
			return 0;
		if (childPosition == totalChildrenCount - 1 && totalChildrenCount != 0) {
			return 2;
		} else if (childPosition == -1
				&& !mActivity.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Ids are the positions themselves, so they identify the same item only while the group and
	 * child lists keep their order.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only stores the positions; no redraw is triggered here.
	 */
	public void setSelectPos(int groupPos, int childPos) {
		selectGroupPos = groupPos;
		selectChildPos = childPos;
	}

	/**
	 * Implemented by the host that owns the expandable list, so the adapter can ask for a group's
	 * expansion state.
	 */
	public interface ExpandAct {

		/**
		 * 判断组是否是展开的。
		 */
		boolean isGroupExpanded(int groupPosition);
	}
}
