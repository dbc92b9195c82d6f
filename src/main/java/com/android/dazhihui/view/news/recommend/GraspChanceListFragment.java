package com.android.dazhihui.view.news.recommend;

import com.android.dazhihui.view.fragment.FeedbackFragment;

/**
 * One of the three list pages of NewsGraspChanceActivity; the screen creates and fills them only in
 * its hidden native bodies.
 */
public abstract class GraspChanceListFragment extends FeedbackFragment {
}
