package com.android.dazhihui.view.news.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.android.dazhihui.rms.RmsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A click on a theme row: the theme is marked read (its id joins the ids stored under
 * KEY_GRASP_CHANCE, and the row turns grey at once), then the entry and arrow open the theme's
 * news list and the summary and counts open the theme's detail.
 */
class ThemeItemClickListener implements View.OnClickListener {
	private static final String READ_KEY = "KEY_GRASP_CHANCE";

	final NewsChaseThemeActivity.ThemeAdapter adapter;
	private final NewsModel theme;
	private final NewsChaseThemeActivity.ThemeAdapter.ThemeViewHolder holder;

	ThemeItemClickListener(NewsChaseThemeActivity.ThemeAdapter adapter, NewsModel theme,
			NewsChaseThemeActivity.ThemeAdapter.ThemeViewHolder holder) {
		this.adapter = adapter;
		this.theme = theme;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		markRead();
		Context context = v.getContext();
		Class<?> target = (v == holder.entryText || v == holder.arrow) ? NewsThemeDetailActivity.class
				: NewsThemeInfoDetailActivity.class;
		Intent intent = new Intent(context, target);
		intent.putExtra("THEME_MODEL", theme);
		context.startActivity(intent);
	}

	private void markRead() {
		String id = theme.a();
		RmsAdapter rms = RmsAdapter.getInstance();
		if (id != null && id.length() > 0 && !NewsDataHelper.isInRms(rms, READ_KEY, id)) {
			String[] old = rms.getStringArray(READ_KEY);
			List<String> ids = new ArrayList<String>();
			if (old != null) {
				ids.addAll(Arrays.asList(old));
			}
			ids.add(id);
			rms.put(READ_KEY, ids.toArray(new String[ids.size()]));
		}
		theme.p("1");
		holder.titleText.setTextColor(Color.parseColor("#999999"));
		holder.summaryText.setTextColor(Color.parseColor("#999999"));
		holder.subjectText.setTextColor(Color.parseColor("#999999"));
	}
}
