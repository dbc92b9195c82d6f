package com.android.dazhihui.trade.entrusttoday;

import android.support.v4.app.FragmentManager;

import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.view.fragment.FeedbackFragment;

import java.util.List;

/**
 * The tabs of today's orders: one page per fragment, titled from the matching entry of titles.
 */
public class EntrustTodayPagerAdapter extends TabPagerAdapter {

    public EntrustTodayPagerAdapter(FragmentManager fm, List<FeedbackFragment> pages, List<String> titles) {
        super(fm, null, pages, titles);
    }
}
