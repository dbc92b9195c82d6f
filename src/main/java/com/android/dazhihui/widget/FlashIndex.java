/*
 * Displays one row of a quote table kept in the static Globe.mFlash_words and Globe.mFlash_color
 * arrays, with four columns per row: name, price, change and amount. setLength allocates both
 * tables, setData stores one quote's raw numbers and formats them into a given row through
 * processData, and setId picks which row this view shows. update() copies the picked row's text
 * and colours into the four text views, but only when the row index changed since the last copy
 * and is within the table. The context passed in must be a WindowsManager, which supplies the
 * inflated row layout.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class FlashIndex extends LinearLayout
{
	private TextView tv_name;
	private TextView tv_prise;
	private TextView tv_range;
	private TextView tv_amount;

	private String	 name;
	private int	 iLen;
	private int	 newPrice;
	private int	 lastPrice;
	private int	 amount;

	/**
	 * newId is the row to show; oldId is the row last copied by update(), starting at -1 so the
	 * first update() always copies.
	 */
	private int newId = 0;
	private int oldId = -1;
	
	public FlashIndex(Context context)
	{
		this(context, null);
	}
	
	public FlashIndex(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		WindowsManager wm = (WindowsManager) context;
		LinearLayout layout = (LinearLayout) wm.getLayoutView(R.layout.flashele_layout);
		addView(layout);

		tv_name = (TextView) layout.findViewById(R.id.flashindex_tv1);
		tv_prise = (TextView) layout.findViewById(R.id.flashindex_tv2);
		tv_range = (TextView) layout.findViewById(R.id.flashindex_tv3);
		tv_amount = (TextView) layout.findViewById(R.id.flashindex_tv4);
		
		// Globe.subMenuFontWidth is divided by the screen density before use as a text size; for
		// example, 24 at density 1.5 gives 16.
		float density = context.getResources().getDisplayMetrics().density;
		
		tv_name.setTextSize((int)((float)Globe.subMenuFontWidth / density));
		tv_prise.setTextSize((int)((float)Globe.subMenuFontWidth / density));
		tv_range.setTextSize((int)((float)Globe.subMenuFontWidth / density));
		tv_amount.setTextSize((int)((float)Globe.subMenuFontWidth / density));
		
		// Row 0 is shown at construction if the table already holds rows.
		if(Globe.mFlash_words != null && Globe.mFlash_words.length > 0){
			tv_name.setText(Globe.mFlash_words[newId][0]);
			tv_prise.setText(Globe.mFlash_words[newId][1]);
			tv_prise.setTextColor(Globe.mFlash_color[newId][1]);
			tv_range.setText(Globe.mFlash_words[newId][2]);
			tv_range.setTextColor(Globe.mFlash_color[newId][2]);
			
			tv_amount.setText(Globe.mFlash_words[newId][3]);
			tv_amount.setTextColor(Globe.mFlash_color[newId][3]);
		}
	}
	
	public int getLength(){
		return Globe.mFlash_words == null ? 0 : Globe.mFlash_words.length;
	}
	
	public String getName(){
		return Globe.mFlash_words[newId][0];
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (getChildAt(0).getVisibility() == View.GONE)
		{
			return;
		}
		// The single inflated child is stretched over this view's full bounds after the normal
		// layout, unless it is GONE.
		getChildAt(0).layout(0, 0, getWidth(), getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 将接收到的数据进行处理
	 */
	public void processData(int id)
	{
		Globe.mFlash_words[id][0] = name;
		Globe.mFlash_color[id][0] = Color.YELLOW;
		// A zero price means no quote: price and change become "-" in cyan.
		if (newPrice != 0)
		{
			// The price loses its last iLen digits, so 312456 with iLen 2 becomes "3124"; its
			// colour is also used for the change column.
			Globe.mFlash_words[id][1] = String.valueOf(newPrice);
			Globe.mFlash_words[id][1] = Globe.mFlash_words[id][1].substring(0,
					Globe.mFlash_words[id][1].length() - iLen);
			Globe.mFlash_color[id][1] = Drawer.getColor(newPrice, lastPrice);
			Globe.mFlash_words[id][2] = String.valueOf(newPrice - lastPrice);
			Globe.mFlash_words[id][2] = Drawer.format(newPrice - lastPrice, iLen);
			Globe.mFlash_color[id][2] = Globe.mFlash_color[id][1];
		}
		else
		{
			Globe.mFlash_words[id][1] = "-";
			Globe.mFlash_words[id][2] = "-";
			Globe.mFlash_color[id][1] = Color.CYAN;
			Globe.mFlash_color[id][2] = Globe.mFlash_color[id][1];
		}

		// An amount of four digits or fewer becomes "0." plus the digits left-padded with zeros to
		// four places, and a longer one loses its last four digits. Examples: 1234 gives "0.1234亿",
		// 12 gives "0.0012亿" and 123456 gives "12亿".
		if (amount == 0)
		{
			Globe.mFlash_words[id][3] = "-";
			Globe.mFlash_color[id][3] = Color.CYAN;
		}
		else
		{
			Globe.mFlash_words[id][3] = String.valueOf(amount);
			Globe.mFlash_color[id][3] = Color.CYAN;
			if (Globe.mFlash_words[id][3].length() <= 4)
			{
				StringBuffer sf = new StringBuffer();
				sf.append("0.");
				for (int i = Globe.mFlash_words[id][3].length(); i < 4; i++)
				{
					sf.append('0');
				}
				sf.append(Globe.mFlash_words[id][3]);
				Globe.mFlash_words[id][3] = sf.toString();
			}
			else
			{
				Globe.mFlash_words[id][3] = Globe.mFlash_words[id][3].substring(0,
						Globe.mFlash_words[id][3].length() - 4);
			}
			if(!Globe.mFlash_words[id][3].equals("-")){
				Globe.mFlash_words[id][3] += "亿";
			}
		}
	}
	/**
	 * 更新uifalsh_element的数据
	 */
	public void setData(String name, int iLen, int newPrice, int lastPrice, int amount,int index)
	{
		this.name = name;
		this.iLen = iLen;
		this.newPrice = newPrice;
		this.lastPrice = lastPrice;
		// A zero price also zeroes the previous price before formatting.
		if (this.newPrice == 0)
		{
			this.lastPrice = 0;
		}
		this.amount = amount;

		processData(index);
	}

	/**
	 * 设置动态改变索引
	 * @param id
	 */
	@Override
	public void setId(int id){
		// Replaces View.setId without calling it, so the view's own id stays unchanged and only
		// the shown row changes; the text views refresh on the next update().
		newId = id;
	}
	/**
	 * 重置数组的长度
	 * @param length
	 */
	public void setLength(int length){
		// Both tables are replaced with fresh length-by-4 arrays, discarding earlier rows, so
		// setData must follow for each row; until then rows hold null strings and zero colours.
		Globe.mFlash_words = (String[][])Array.newInstance(String.class, new int[]{length, 4});
		Globe.mFlash_color = (int[][])Array.newInstance(int.class, new int[]{length, 4});
	}
	/**
	 * 更新信息
	 */
	public void update(){
		if(Globe.mFlash_words != null && newId < Globe.mFlash_words.length && newId != oldId){
			tv_name.setText(Globe.mFlash_words[newId][0]);
			tv_prise.setText(Globe.mFlash_words[newId][1]);
			tv_prise.setTextColor(Globe.mFlash_color[newId][1]);
			tv_range.setText(Globe.mFlash_words[newId][2]);
			tv_range.setTextColor(Globe.mFlash_color[newId][2]);
			
			tv_amount.setText(Globe.mFlash_words[newId][3]);
			tv_amount.setTextColor(Globe.mFlash_color[newId][3]);
			oldId = newId;
			// postInvalidate requests a redraw and may be called off the UI thread.
			postInvalidate();
		}
	}
}
