/*
 * Shows Setting entries in ui_setting_list rows. Each row has a title, an indicator shown for
 * expandable entries, and a container of three buttons shown for expanded entries. A divider
 * appears on every row but the last. The buttons of an expanded row share one
 * SetButtonClickListener. EnterDzh relies on checkIsStall to choose between launching a component
 * and opening an address.
 */
package com.android.dazhihui.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.pojo.Setting;
import com.obravan.dazhihui.R;

import java.util.List;

public class SetListAdapter extends BaseAdapter {
	private List<Setting> mDataList;
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Button layouts of the most recently bound expanded row; each such bind overwrites them.
	 */
	private LinearLayout ll1, ll2, ll3;

	public SetListAdapter(Context context, List<Setting> list) {
		this.mDataList = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * True when at least one activity resolves for the intent under MATCH_DEFAULT_ONLY.
	 */
	private boolean checkIsStall(Intent intent) {
		PackageManager packageMgr = mContext.getPackageManager();
		List<ResolveInfo> activities = packageMgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		boolean isIntentSafe = activities.size() > 0;
		return isIntentSafe;
	}

	/**
	 * A null download address, or one shorter than 4 characters, ends the call before anything
	 * else, even when the app is installed.
	 */
	public void EnterDzh(String packName, String className, String downloadUrl) { // 已安装则启动该应用，否则打开下载地址
		if (downloadUrl == null || downloadUrl.length() < 4)
			return;
		Intent intent = new Intent();
		ComponentName cn = new ComponentName(packName, className);
		intent.setComponent(cn);

		// The context must be an Activity here. With a negative request code, no result comes back
		// through onActivityResult.
		if (checkIsStall(intent)) {
			((Activity) mContext).startActivityForResult(intent, -1);
		} else {
			String url = downloadUrl;
			// The current time in milliseconds is appended as the keytime query parameter, so each
			// opened address differs.
			url = url + "?keytime=" + System.currentTimeMillis();
			Uri uri = Uri.parse(url);
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent1);
		}

	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetItemViewHolder holder;

		if (convertView == null) {
			holder = new SetItemViewHolder(this);
			convertView = mInflater.inflate(R.layout.ui_setting_list, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.tv_setting_left);

			holder.summaryView = (TextView) convertView.findViewById(R.id.tv_setting_icon);

			holder.timeView = (TextView) convertView.findViewById(R.id.img_divide);

			holder.container = (LinearLayout) convertView.findViewById(R.id.mExtendCont);

			convertView.setTag(holder);
		} else {
			holder = (SetItemViewHolder) convertView.getTag();
		}

		// Visibility is set in both branches because rows are recycled. INVISIBLE keeps the
		// indicator's space, while GONE removes the container's space.
		if (mDataList.get(position).isCanExpends()) {
			holder.summaryView.setVisibility(View.VISIBLE);
		} else {
			holder.summaryView.setVisibility(View.INVISIBLE);
		}

		if (mDataList.get(position).isExtends()) {
			holder.container.setVisibility(View.VISIBLE);

			SetButtonClickListener l = new SetButtonClickListener(this);

			ll1 = (LinearLayout) holder.container.findViewById(R.id.ll_btn1);
			ll2 = (LinearLayout) holder.container.findViewById(R.id.ll_btn2);
			ll3 = (LinearLayout) holder.container.findViewById(R.id.ll_btn3);

			ll1.setOnClickListener(l);
			ll2.setOnClickListener(l);
			ll3.setOnClickListener(l);

		} else {
			holder.container.setVisibility(View.GONE);
		}

		// The last row gets no divider; every other row gets list_divided.
		if (position == mDataList.size() - 1) {
			holder.timeView.setBackgroundResource(0);
			holder.timeView.setVisibility(View.INVISIBLE);
		} else {
			holder.timeView.setBackgroundResource(R.drawable.list_divided);
			holder.timeView.setVisibility(View.VISIBLE);
		}

		holder.titleView.setText(mDataList.get(position).getName());

		return convertView;

	}

	/**
	 * Swaps in the list reference without copying and sends both notifications.
	 */
	public void refresh(List<Setting> dataList) {
		this.mDataList = dataList;
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}

	private static final String mYqUrl = "http://wap.portal.example/ad/gp.html";

}
