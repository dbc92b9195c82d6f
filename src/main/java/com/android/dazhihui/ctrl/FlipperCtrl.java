/*
 * Shows a horizontal Gallery of menu names inside a LinearLayout container, with subMenuName
 * tracking the selected name. The constructor creates the gallery and its adapter. setContainer
 * must run before setRect, setVisible or an empty-name setAdapter, because those all use the
 * container. setRect sizes the container and adds the gallery to fill it. setAdapter binds the
 * names and selects the first one.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

public class FlipperCtrl {

	private Gallery gallery;
	private Rectangle rect;

	String[] name;
	FlipperMenuAdapter imageAdapter;
	private LinearLayout container;
	WindowsManager application;
	String subMenuName;
	private LinearLayout.LayoutParams ll;

	Handler messageHandler = new FlipperHandler(this);

	public void clean() {

	}

	public FlipperCtrl(Context context, String[] names) {
		application = (WindowsManager) context;
		this.name = names;
		imageAdapter = new FlipperMenuAdapter(this, application);
		gallery = new Gallery(application);
		gallery.setPadding(0, 3, 0, 0);
		gallery.setSpacing(0);

	}

	public void setAdapter() {
		// An empty or null name list hides the container instead of binding, so setContainer must
		// already have run.
		if (name == null || name.length == 0) {
			this.setVisible(false);
			return;
		}
		gallery.setAdapter(imageAdapter);
		gallery.setSelection(0);
		subMenuName = name[0];

	}

	public void setContainer(LinearLayout rl) {
		this.container = rl;
		gallery.setOnItemClickListener(new FlipperItemClickListener(this));

	}

	public void setRect(Rectangle rec) {
		this.rect = rec;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rec.width, rec.height);
		container.setLayoutParams(params);
		container.setBackgroundResource(R.drawable.btn2);
		params.setMargins(rec.x, rec.y, 0, 0);

		// Clearing first lets setRect run again; adding a gallery that still has a parent would
		// throw IllegalStateException.
		container.removeAllViews();
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		gallery.setLayoutParams(ll);
		container.addView(gallery);

	}

	/**
	 * 选中
	 * 
	 * @param selection
	 */
	public void setSelection(int selection) {
		// The adapter is bound again before selecting; selection must be a valid index into name.
		gallery.setAdapter(imageAdapter);
		gallery.setSelection(selection);
		subMenuName = name[selection];

	}

	public void setVisible(boolean visible) {
		// Only hides; passing true leaves the container as it is.
		if (!visible) {
			container.setVisibility(View.INVISIBLE);
		}
	}
}
