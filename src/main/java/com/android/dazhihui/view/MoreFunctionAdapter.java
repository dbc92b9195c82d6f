/*
 * Builds the grid of optional functions. Each bind reloads the user's saved list from shared
 * preferences into moreFunction.myData, marks the tile as in or out of that list, picks an icon
 * from a built-in drawable, the memory cache or a Volley download, and attaches a
 * GridItemClickListener. The click listener and GridImageCallback both reach back through this
 * adapter to items by position, so items must stay unchanged while requests are pending.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.widget.CheckImageView;
import com.obravan.dazhihui.R;

import java.util.List;

class MoreFunctionAdapter extends BaseAdapter {

	final MoreFunction moreFunction;
	/**
	 * Null until setItems is called; getCount and getView treat null as empty.
	 */
	List<ItemInfo> items;

	MoreFunctionAdapter(MoreFunction moreFunction) {
		this.moreFunction = moreFunction;
	}

	public void setItems(List<ItemInfo> t) {
		this.items = t;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position gives null instead of throwing.
		return this.items == null || this.items.size() <= position ? null
				: this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every tile reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions with no item return null rather than a view.
		if (this.items != null && position < this.items.size()) {
			GridViewHolder holder = null;
			if (convertView == null) {
				holder = new GridViewHolder(this);
				convertView = LayoutInflater.from(this.moreFunction.mContext)
						.inflate(R.layout.home_gridview_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.text);
				holder.checkImage = (CheckImageView) convertView.findViewById(R.id.image);
				holder.checkImage.setCheckImageVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			
			boolean isCanCheck = false;//是否是不可操作的功能项
			// The default icon and hidden "new" badge are set first, so a recycled tile shows
			// nothing left over from its previous item.
			holder.checkImage.setImage(this.moreFunction.getResources().getDrawable(R.drawable.icon));
			holder.checkImage.showNewImage(false);
			holder.checkImage.setCheckImageVisibility(View.VISIBLE);
			holder.nameView.setText(this.items.get(position).getFunname());
			holder.nameView.setVisibility(View.VISIBLE);
			// Default-function keys join funid and funname, e.g. funid "7" with funname "Quote"
			// gives "7Quote"; only a key present in Globe.defaultFunctionDate makes the tile
			// non-toggleable.
			String functionId = this.items.get(position).getFunid() + this.items.get(position).getFunname();
			if (Globe.defaultFunctionDate.containsKey(functionId)) {
				isCanCheck = true;
			}
			
			if (isCanCheck) {//系统功能项
				holder.checkImage.setCanCheck(false);
			}else{
				holder.checkImage.setCanCheck(true);
			}
			
			//自选功能获取
			this.moreFunction.myData = SharedPreferencesUtil.getInstance(this.moreFunction.mContext).getList("USER_SELF_DATE", ItemInfo.class);
			//判断可选功能中的功能项和自选功能中的是否存在
			holder.checkImage.setIsAdded(true);
			// isAdded starts true and turns false only when a saved entry with a non-empty funid
			// matches this item's funid.
			for (ItemInfo myInfo : this.moreFunction.myData) {
				if ((!TextUtils.isEmpty(myInfo.getFunid()))&&myInfo.getFunid().equals(this.items.get(position).getFunid())) {
					holder.checkImage.setIsAdded(false);
					break;
				}
			}
			
			if (this.items.get(position).isNew()) {
				holder.checkImage.showNewImage(true);
			}else {
				holder.checkImage.showNewImage(false);
			}
			
			// A missing or non-numeric funid leaves funId at 0, which is then passed to getDrawId.
			int funId = 0;
			try {
				funId = Integer.parseInt(this.items.get(position).getFunid());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			int drawId = Functions.getDrawId(funId);
			// A non-zero drawable id wins; otherwise the item's image URL is used.
			if(drawId != 0){
				holder.checkImage.setImage(this.moreFunction.mContext.getResources().getDrawable(drawId));
			}else{	
				try {
					Bitmap imageBitmap = Globe.mMemoryCache.get(this.items.get(position).getImgurl());
					if (imageBitmap != null) {
						holder.checkImage.setImage(imageBitmap);
					} else {							
						// Cache misses request the URL scaled to at most 300 by 300; the callback
						// caches the result and refreshes the grid.
						com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(this.items.get(position).getImgurl(), new GridImageCallback(this, holder, position), 300, 300, Bitmap.Config.ARGB_8888,null);
						request.setShouldCache(true);
						// The item itself is the request tag.
						request.setTag(this.items.get(position));
						this.moreFunction.mRequestQueue.add(request);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
			
			// A new listener is attached on every bind because a recycled view would otherwise
			// keep the previous position.
			convertView.setOnClickListener(new GridItemClickListener(this,
					holder, position));
			return convertView;
		}

		return null;
	}

}
