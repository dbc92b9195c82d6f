package com.android.dazhihui.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obravan.dazhihui.R;

/**
 * A pager page that draws only an edge shadow; its side depends on the page position.
 */
public class SlideableFrame$TransparentFragment extends Fragment
{
	private int mPos;
	private SlideableFrame mParentView;
	

	/**
	 * Needed for the framework to re-create the fragment. It leaves mPos at 0 and mParentView
	 * null, so the shadow goes on the right.
	 */
	public SlideableFrame$TransparentFragment()
	{
		
	}
	
	public SlideableFrame$TransparentFragment( int pos, SlideableFrame parentView )
	{
		mPos = pos;
		mParentView = parentView;
	}

	@Override
    public void onCreate( Bundle savedInstanceState )
    {
		super.onCreate(savedInstanceState);
	
    }
	
	@Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
		View mRootView = inflater.inflate( R.layout.frame_ux_invisible, container, false );
		View mEdgeProjectView = mRootView.findViewById(R.id.slide_edge);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mEdgeProjectView.getLayoutParams();
		// A positive position puts the right-facing shadow on the left edge. Zero or a negative
		// position puts the other shadow on the right.
		if ( mPos > 0 )
		{
			lp.gravity = Gravity.LEFT;
			mEdgeProjectView.setBackgroundResource(R.drawable.frame_home_slide_mask_projection_right);
		}
		else
		{
			lp.gravity = Gravity.RIGHT;
			mEdgeProjectView.setBackgroundResource(R.drawable.frame_home_slide_mask_projection);
		}
		return mRootView;
    }
}
