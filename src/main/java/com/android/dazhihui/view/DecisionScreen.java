/*
 * Builds its layout in code: a vertical root with the header on top and a frame below, into which
 * a new DecisionFragment is added. The header is created after setContentView, passing this screen
 * both as context and as the TitleCreator whose createTitleObj fills its style, title and
 * listener.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.dazhihui.view.main.DecisionFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;

/**
 * 策略 screen opened from the market header: the strategy tiles (DecisionFragment) under a header
 * with back and search (DecisionHeaderClickListener).
 */
public class DecisionScreen extends com.android.dazhihui.WindowsManager implements CustomHeader.TitleCreator {
	private CustomHeader mHeader;

	@Override
	public void init() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeader = new CustomHeader(this, null);
		root.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout frame = new FrameLayout(this);
		// The frame comes from no layout file, so it gets a generated id that the fragment
		// transaction can use as its container.
		frame.setId(View.generateViewId());
		// A height of 0 with weight 1 makes the frame take all the height the header leaves.
		root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		mHeader.create(this, this);
		getSupportFragmentManager().beginTransaction().add(frame.getId(), new DecisionFragment()).commit();
	}

	/** Back, title, menu and search, as the other stand-alone screens. */
	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects to) {
		to.style = 8744;
		to.mTitle = context.getString(R.string.tactics_page);
		to.mListener = new DecisionHeaderClickListener(this);
	}

	@Override
	public void getTitle(CustomHeader header) {
	}

	@Override
	public void clean() {
	}
}
