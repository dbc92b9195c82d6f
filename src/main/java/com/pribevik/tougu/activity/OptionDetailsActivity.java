/*
 * Detail screen on BaseActivity for a TouguTopicInfo, built from many text, image and layout
 * fields. These sit inside a PullToRefreshScrollView with a comment list, tag and image grids, a
 * progress bar and an Animation. It implements View.OnClickListener and OptionDetailsView. Every
 * method except the constructor and the two static accessors is native. The accessors let other
 * classes trigger the private a(int, ArrayList) and a(String, String, int).
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.OptionCommentAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.model.CommentInfo;
import com.pribevik.tougu.model.TouguTopicInfo;
import com.pribevik.tougu.presenter.impl.OptionDetailsPresenter;
import com.pribevik.tougu.view.OptionDetailsView;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.widget.NoScrollGridView;
import com.pribevik.tougu.widgt.smoothprogressbar.SmoothProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class OptionDetailsActivity extends BaseActivity implements View.OnClickListener, OptionDetailsView {
    private ImageView voteView;
    private ImageView avatarView;
    private ImageView shareView;
    private TextView titleText3;
    private TextView nameText;
    private TextView timeText;
    private TextView countText;
    private TextView yesText;
    private TextView noText;
    private TextView contentText;
    private LinearLayout tabLayout;
    private LinearLayout contentLayout;
    private LinearLayout yesLayout;
    private LinearLayout noLayout;
    private LinearLayout bottomLayout;
    private PullToRefreshScrollView scrollView;
    private NoScrollListView commentList;
    private NoScrollGridView tagGrid;
    private NoScrollGridView imageGrid;
    private OptionCommentAdapter commentAdapter;// 列表适配器

    private SmoothProgressBar progressBar;
    /**
     * No Java code in the class creates, assigns or starts this Animation, so only native methods
     * can use it.
     */
    private Animation animation;
    OptionDetailsPresenter presenter7;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{29243, 29244, 29245, 29246, 29247, 29248, 29249, 29250, 29251, 29252, 29253, 29254,
                29255, 29256, 29257, 29258, 29259, 29260, 29261, 29262, 29263, 29264, 29265, 29266, 29267, 29268});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The raw ArrayList is passed unchanged to a(int, ArrayList<String>). Because generics are
     * erased at runtime, nothing here checks the element type, so callers must supply String
     * elements themselves.
     */
    static void access$3700(OptionDetailsActivity activity, int i, ArrayList list) {
        activity.a(i, list);
    }

    /**
     * Forwards its arguments in the same order to the private a(String, String, int). For example,
     * access$3800(activity, "a", "b", 3) calls activity.a("a", "b", 3).
     */
    static void access$3800(OptionDetailsActivity activity, String s, String s1, int i) {
        activity.a(s, s1, i);
    }

    public OptionDetailsActivity() {
    }

    private native void a(int type, ArrayList<String> images);

    private native void a(String yes, String no, int score);

    private native void m();

    private native void n();

    private native void o();

    @Override
    protected native void a(ActivityCallback presenter);

    @Override
    public native void a(TouguTopicInfo topic, int state);

    /**
     * A one-argument a(null) matches a(ActivityCallback), a(CharSequence) and a(List<CommentInfo>)
     * and will not compile without a cast. A String argument picks a(CharSequence), since String
     * implements CharSequence.
     */
    @Override
    public native void a(CharSequence title);

    @Override
    public native void a(List<CommentInfo> commentList);

    @Override
    public native void b(String message);

    @Override
    public native void b(List<CommentInfo> commentList);

    @Override
    public native void b(boolean tint);

    @Override
    public native void c(int state);

    @Override
    public native void c(Intent intent);

    @Override
    public native void d(Intent intent);

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void h();

    @Override
    public native void i();

    @Override
    public native void j();

    @Override
    public native boolean k();

    @Override
    public native void l();

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
