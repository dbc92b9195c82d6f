/*
 * Toggles whether a function tile is in the user's own function list, saved under
 * "USER_SELF_DATE". On these tiles isAdded false marks an item already in the list and true marks
 * one that is not, matching how MoreFunctionAdapter sets it.
 */
package com.android.dazhihui.view;

import android.text.TextUtils;
import android.view.View;

import com.android.dazhihui.util.SharedPreferencesUtil;
import com.obravan.dazhihui.R;

class GridItemClickListener implements View.OnClickListener {

	private final int position;
	private final GridViewHolder holder;
	final MoreFunctionAdapter adapter;
	
	GridItemClickListener(MoreFunctionAdapter adapter, GridViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Tiles whose canCheck is false, the default functions, ignore clicks.
		if (this.holder.checkImage.getCanCheck()) {
			if (!this.holder.checkImage.getIsAdded()) {
				this.holder.checkImage.setIsAdded(true);
				// Removes only the first entry whose non-empty funid equals this tile's funid,
				// then saves the shortened list.
				for (int i = 0; i < this.adapter.moreFunction.myData.size(); i++) {
					if (!TextUtils
							.isEmpty(this.adapter.moreFunction.myData.get(i).getFunid())) {
						if (this.adapter.moreFunction.myData.get(i).getFunid().equals(
								this.adapter.items.get(this.position).getFunid())) {
							this.adapter.moreFunction.myData.remove(i);
							break;
						}
					}
				}
				
				SharedPreferencesUtil.getInstance(this.adapter.moreFunction.mContext).saveArrayList("USER_SELF_DATE", this.adapter.moreFunction.myData);
			} else {
				// The list is capped at 11 entries: with 11 saved, a toast appears and nothing
				// changes; with 10, the item is added, making 11.
				if (this.adapter.moreFunction.myData.size() >= 11) {
					this.adapter.moreFunction.showToast(R.string.add_the_function_button_hints);
				} else {
					this.holder.checkImage.setIsAdded(false);
					this.adapter.moreFunction.myData.add(this.adapter.items.get(this.position));
					SharedPreferencesUtil.getInstance(this.adapter.moreFunction.mContext).saveArrayList("USER_SELF_DATE", this.adapter.moreFunction.myData);
				}
			}
		}
		
	}

}
