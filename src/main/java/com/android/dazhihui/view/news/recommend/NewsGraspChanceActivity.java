/*
 * Presents a ViewPager whose pages are FeedbackFragments, with a row of indicator dots and a page
 * counter text, and listens for page changes and clicks itself. Three GraspChanceListFragment
 * fields and the pageTitles and pageFragments lists hold the pages and their labels, and a Handler
 * is kept for posted work. All of its methods are native, including init, the three paging
 * callbacks and the network callbacks. The fields therefore carry the state that those methods
 * share.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;

import java.util.ArrayList;

public class NewsGraspChanceActivity extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View rootView;
    private LinearLayout dotLayout;
    private TextView pageCounter;
    private ViewPager viewPager;
    private Handler handler;
    private PagerAdapter pagerAdapter;

    private GraspChanceListFragment firstList;
    private GraspChanceListFragment secondList;
    private GraspChanceListFragment thirdList;

    private ArrayList<String> pageTitles;
    private ArrayList<FeedbackFragment> pageFragments;

    static {
        // supplies the bodies of the native methods
        fixHelper.fixfunc(new int[]{12837, 12838, 12839, 12840, 12841, 12842, 12843, 12844, 12845, 12846, 12847, 12848,
                12849});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void a();

    private native void a(int pageIndex);

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public native void onPageSelected(int pageIndex);

    @Override
    public native void update();
}
