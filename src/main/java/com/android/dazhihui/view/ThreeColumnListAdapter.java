/*
 * Adapts a table of string rows to a list with three text columns, or four, each row drawn in its
 * own color. setData keeps only rows whose second value is non-empty and keeps rows and colors
 * aligned by index. getView then sizes and fills a recycled row from them. Three-value rows split
 * the screen width into thirds, while rows with four or more values switch to fixed widths derived
 * from the font size and use a smaller font.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

class ThreeColumnListAdapter extends BaseAdapter {

	/**
	 * Parallel to colors: colors.get(i) is the text color of rows.get(i).
	 */
	private ArrayList<String[]> rows;
	private ArrayList<Integer> colors;
	private LayoutInflater inflater;

	// 设置数据，跳过属性值为空的行
	public void setData(String[][] values, int[] valColors) {
		// values and valColors must be indexed alike, and each row needs a non-null second entry.
		// For example, rows {a,""} and {b,"1"} with colors {c0,c1} keep only {b,"1"} with c1. No
		// redraw is requested here, so callers must call notifyDataSetChanged.
		colors.clear(); // 首先清空两个列表
		rows.clear();
		for (int i = 0; i < values.length; i++) {
			if (values[i][1].length() != 0) { // 判断属性值不为空
				colors.add(valColors[i]);
				rows.add(values[i]);
			}
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int i) {
		return rows.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewgroup) {
		if (rows == null) {
			return null;
		}

		ThreeColumnViewHolder item;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_ele_3, null);
			item = new ThreeColumnViewHolder(this);
			item.col1 = (TextView) view.findViewById(R.id.listele3_tx01);
			item.col2 = (TextView) view.findViewById(R.id.listele3_tx02);
			item.col3 = (TextView) view.findViewById(R.id.listele3_tx03);
			item.col4 = (TextView) view.findViewById(R.id.listele3_tx04); // 第四列是可选控件
			view.setTag(item);
		} else {
			item = (ThreeColumnViewHolder) view.getTag();
		}
		view.setVisibility(View.VISIBLE); // 重置可见性。
		// Sizes and colors are set on every bind because a recycled row may still carry the
		// smaller four-column font.
		item.col1.setTextSize(Globe.stockPondFontNormal / Globe.scal);
		item.col1.setTextColor(colors.get(i));

		item.col2.setTextSize(Globe.stockPondFontNormal / Globe.scal);
		item.col2.setTextColor(colors.get(i));

		item.col3.setTextSize(Globe.stockPondFontNormal / Globe.scal);
		item.col3.setTextColor(colors.get(i));

		// 默认的宽度布局
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Globe.fullScreenWidth / 3,
				Globe.stockPondFontNormal * 2);
		// 获取当前行
		String[] row = rows.get(i);
		// Example with stockPondFontNormal 20: four-value rows give col2 and col4 width 100 and
		// col1 width 60, all 40 high. Three-value rows give col1 a third of fullScreenWidth, so
		// 360 for 1080.
		if (row.length >= 4) {
			// 调整列宽布局
			LinearLayout.LayoutParams wideLp = new LinearLayout.LayoutParams(Globe.stockPondFontNormal * 5,
					Globe.stockPondFontNormal * 2);
			lp = new LinearLayout.LayoutParams(Globe.stockPondFontNormal * 3, Globe.stockPondFontNormal * 2);
			item.col2.setLayoutParams(wideLp); // 中间列较宽
			item.col4.setVisibility(View.VISIBLE); // 第四列可见

			item.col4.setTextSize(Globe.subMenuFontWidth / Globe.scal);
			item.col4.setTextColor(colors.get(i));
			item.col4.setText(row[3]);
			item.col4.setLayoutParams(wideLp); // 第四列与中间列同宽

			item.col1.setTextSize(Globe.subMenuFontWidth / Globe.scal);
			item.col2.setTextSize(Globe.subMenuFontWidth / Globe.scal);
			item.col3.setTextSize(Globe.subMenuFontWidth / Globe.scal);
		} else {
			// Needed on recycled rows, which may still hold the wide four-column params on col2.
			item.col2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT)); // 恢复布局中的默认宽度
			item.col4.setVisibility(View.GONE); // 隐藏第四列
		}
		// col1 gets new params in both cases, while col3 keeps the params it was inflated with.
		item.col1.setLayoutParams(lp);
		// Every row needs at least three values, or these index reads throw.
		item.col1.setText(row[0]);
		item.col2.setText(row[1]);
		item.col3.setText(row[2]);

		return view;
	}

	/**
	 * Both lists are created here so getCount and setData work before any data arrives; the
	 * inflater builds every new row.
	 */
	public ThreeColumnListAdapter(LayoutInflater i) {
		super();
		rows = new ArrayList<String[]>();
		colors = new ArrayList<Integer>();
		inflater = i;
	}
}
