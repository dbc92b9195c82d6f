package com.android.dazhihui.view.feedback;

/**
 * The "我的反馈" page of FeedbackScreen: the feedback site's list of this user's own feedback
 * (category 1, the tab FeedbackScreen opens for a positive "category" extra).
 */
public class MyFeedbackFragment extends HotFeedbackFragment {
    @Override
    protected String getPageUrl() {
        return super.getPageUrl() + "&category=1";
    }
}
