/*
 * Sectioned list adapter that wraps a BaseAdapter and draws each section header with the platform
 * preference category layout, restyled as a colored, padded title. getSectionTitle asks
 * getTitleListener() for each header's title.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import lib.sectioned.list.adapter.HomeTitleRefreshListener;
import lib.sectioned.list.adapter.SectionedListAdapter;

class TitleGroupAdapter extends SectionedListAdapter {
    private final Context context;
    final LeftListTitleAdapter titleAdapter;

    protected final int titleId;
    protected final int layoutRes;

    TitleGroupAdapter(LeftListTitleAdapter a, BaseAdapter baseAdapter,
			  HomeTitleRefreshListener headerProvider, Context context) {

        super(baseAdapter, headerProvider);
        titleAdapter = a;
        this.context = context;
        layoutRes = android.R.layout.preference_category;
        titleId = android.R.id.title;

    }

    @Override
    protected View getSectionView(Object title, View convertView, ViewGroup parent) {
        final View result;

        if (convertView == null) {
            result = View.inflate(context, layoutRes, null);
        } else {
            result = convertView;
        }
        ((TextView) result.findViewById(android.R.id.title)).setText(title
                .toString());
        ((TextView) result.findViewById(android.R.id.title))
                .setTextColor(0xFFFBB000);
        ((TextView) result.findViewById(android.R.id.title))
                .setBackgroundResource(R.drawable.item_group_bg);
        ((TextView) result.findViewById(android.R.id.title)).setPadding(10, 5,
                0, 5);
        return result;

    }

    @Override
    protected Object getSectionTitle(Object prevTitle, Object cookie) {
        if (getTitleListener() != null) {
            return getTitleListener().getTitle(prevTitle, cookie);
        }
        return null;
    }

}
