/*
 * Horizontal Gallery used as a sub-menu strip. init stores the owning WindowsManager and item
 * names, attaches a FlipperMenuAdapter and a FlipperItemClickListener, and hides the strip when
 * there are no names. subMenuName tracks the name at the selected position and is updated by every
 * setSelection call.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

public class FlipperCtrlEx extends android.widget.Gallery
{

	FlipperMenuAdapter	imageAdapter;
	WindowsManager		application;

	String[]	name;
	String	subMenuName;

	public FlipperCtrlEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setPadding(0, 3, 0, 3);
		setSpacing(0);
		setBackgroundResource(R.drawable.btn2);

	}

	public void init(WindowsManager application, String[] name)
	{
		this.application = application;
		this.name = name;
		imageAdapter = new FlipperMenuAdapter(this, this.application);
		if (this.name == null || this.name.length == 0)
		{
			this.setVisibility(View.GONE);
		}
		else
		{
			this.setAdapter(imageAdapter);
			this.setSelection(0);
			subMenuName = this.name[0];
		}

		// 点击事件
		this.setOnItemClickListener(new FlipperItemClickListener(this));
	}

	/**
	 * 设置选中的项
	 */
	@Override
	public void setSelection(int position)
	{
		super.setSelection(position);
		// name must be set by init first, and position must index into it.
		subMenuName = name[position];
	}

}
