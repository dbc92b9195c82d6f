/*
 * Shows each KvConfigInfo as a bare TextView built in code, reusing a recycled TextView when one
 * is given.
 */
package com.pribevik.xingubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevik.xingubao.model.KvConfigInfo;

import java.util.List;

/**
 * 用户信息页的配置列表：每行“名称：值”。
 */
public class KvConfigAdapter extends ListItemsAdapter<KvConfigInfo> {

	public KvConfigAdapter(Context context, List<KvConfigInfo> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		KvConfigInfo item = items.get(position);
		// Plain concatenation with a full-width colon, so a null key or value shows as the text
		// null.
		view.setText(item.getKey() + "：" + item.getValue());
		return view;
	}
}
