/*
 * Declares a screen with a ListView of selectable entries that reacts to view clicks, item clicks
 * and resume. Every behaviour method is native and is registered by the static block.
 * GroupSelectViewHolder keeps one row's title text and icon.
 */
package com.android.dazhihui.view.freestock;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class GroupSelect extends WindowsManager implements
		View.OnClickListener, AdapterView.OnItemClickListener {


	private ListView listView;
	/**
	 * Typed as the BaseAdapter base class, so any BaseAdapter subclass can back listView.
	 */
	private BaseAdapter adapter;

	// The native method bodies are registered at runtime by fixHelper.
	static {
		fixHelper.fixfunc(new int[]{325, 326, 327, 328, 329, 330, 331, 332, 333, 334});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	@Override
	public native void init();

	@Override
	public native void onClick(View v);

	@Override
	public native void onItemClick(AdapterView<?> parent, View view,int position, long id);

	@Override
	public native void update();

    @Override
    public native void onResume();

    @Override
	public native void clean();

    @Override
	public native void destroy();

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception ex);

	/**
	 * Its own static block registers entries for the holder class as well.
	 */
	class GroupSelectViewHolder {
		TextView titleView;
        ImageView iconView;

		static {
			fixHelper.fixfunc(new int[]{13305, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}
	}
}
