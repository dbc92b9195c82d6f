/*
 * Fills grid cells with an icon bitmap made from a drawable id and a name. The icon is scaled only
 * when the host context is a MainScreen, by an amount set by the type passed in. Cell text colour
 * comes from setColor, and the most recently bound cell view is kept for getChild.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.view.MainScreen;
import com.obravan.dazhihui.R;

public class GridViewAdapter extends BaseAdapter {
	private int color = Color.WHITE;
	private int type;
	/**
	 * getCount uses this array's length, so names must have at least as many entries.
	 */
	private Integer[] ids;
	private String[] names;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Overwritten on every getView call, so it holds whichever cell was bound last, not a cell at
	 * a fixed position.
	 */
	private View childView;

	public GridViewAdapter(Context context, int type, Integer[] ids,
			String[] names) {
		super();
		this.type = type;
		this.ids = ids;
		this.names = names;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public View getChild() {
		return childView;
	}

    public int getCount() {
        return ids.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

		Bitmap bitmap;
		GridViewViewHolder holder = null;
		float scale_icon = 1.0f;
		// The context must be a WindowsManager or this cast throws. Only MainScreen contexts get
		// scaled icons: type 0 uses 0.75 of Globe.scale_icon, type 1 uses the full value, and any
		// other type stays at 1.0.
		if (((WindowsManager) mContext) instanceof MainScreen) {
			if (type == 0) {
				scale_icon = Globe.scale_icon * 0.75f;
			} else if (type == 1) {
				scale_icon = Globe.scale_icon;
			}
		}
		// A new bitmap is created on every bind, including for recycled views.
		bitmap = BaseFuction.createBitmap(mContext.getResources(),
				ids[position], scale_icon, scale_icon);

        if (view == null) {

			view = mInflater.inflate(R.layout.gridview_ele, null);

			holder = new GridViewViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.gridview_ele_img);
			holder.nameView = (TextView) view.findViewById(R.id.gridview_ele_tx);
			holder.secondNameView = (TextView) view.findViewById(R.id.gridview_ele_tx2);

			// Colour is applied only when a cell is inflated, so setColor affects cells created
			// after the call, not views that are later recycled.
			holder.nameView.setTextColor(color);
			holder.secondNameView.setTextColor(color);

			holder.extraLayout = (LinearLayout) view
					.findViewById(R.id.gridview_ele_layout);
			view.setTag(holder);

        } else {

			holder = (GridViewViewHolder) view.getTag();
        }

        childView = view;

		holder.iconView.setImageBitmap(bitmap);
		holder.nameView.setText(names[position]);

		// The extra layout is hidden on every bind, so no cell ever shows it.
		holder.extraLayout.setVisibility(View.GONE);

        return view;
    }

	/** 设置字体颜色 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Does not notify the adapter, while setNames does, so setting ids and then names redraws once
	 * with both.
	 */
	public void setIds(Integer[] ids) {
		this.ids = ids;

	}

	public void setNames(String[] names) {
		this.names = names;
		this.notifyDataSetChanged();
	}

}
