/*
 * Drives a chat screen as an activity that is the TouguChatView for its presenter, the click
 * listener for its own views and an EventBus subscriber for MessageEvent<ChatRecord>. It holds a
 * pull-to-refresh list fed by ChatMessageAdapter, a text input with send, voice, plus and emoji
 * buttons, and an emoji pager. All behaviour methods are native and are bound after the static
 * block passes fixHelper.fixfunc its id array. Much of the state sits in private fields that code
 * outside the class body reaches through static accessors. startX/startY and lastPage/currentPage
 * each have a setter that returns the stored value and a matching getter, so a value saved in one
 * call is still there in the next.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.ChatMessageAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.model.GridItemInfo;
import com.pribevik.tougu.mvp.presenter.TouguChatPresenter;
import com.pribevik.tougu.view.TouguChatView;
import com.pribevik.tougu.widgt.NoScrollViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daltaria.customer.im.event.MessageEvent;
import com.daltaria.customer.im.tree.model.ChatRecord;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天页
 */
public class TouguChatActivity extends BaseActivity implements View.OnClickListener, TouguChatView {
    // Views
    private PullToRefreshListView chatListView;
    private EditText inputEdit;
    private ImageButton voiceImageButton;
    private Button sendButton;
    private ImageButton plusButton;
    private Button emojiButton;
    private ImageButton emojiImageButton;
    private ImageView avatarImage;
    private TextView titleText;
    private RelativeLayout rootLayout;
    private NoScrollViewPager emojiPager;

    /**
     * pageViews and the four int[] location fields are not read or written by any Java line here,
     * so their contents depend entirely on the native methods.
     */
    private List<View> pageViews;
    private int[] emojiLocation;
    private int[] faceLocation;
    private int[] plusLocation;
    private int[] inputLocation;
    /**
     * lastPage is written through access$3800 and read through access$4500, and currentPage is
     * written through access$4100 and read through access$4400; both start at 0.
     */
    private int lastPage;
    private int currentPage;

    // Adapter
    private ChatMessageAdapter chatAdapter;

    //系统输入管理器
    private InputMethodManager inputMethodManager;

    /**
     * Both begin at 0.0f and change only through access$3700 and access$4000, then are read back
     * through access$5100 and access$5200, so a start point saved by one call is still there for a
     * later one.
     */
    private float startX;
    private float startY;

    private Handler handler;
    TouguChatPresenter presenter;

    private Dialog loadingDialog;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        // Runs once at class initialization, before onCreate or any other native method here can
        // be invoked; a native method with no bound implementation throws UnsatisfiedLinkError.
        fixHelper.fixfunc(new int[]{11753, 11754, 11755, 11756, 11757, 11758, 11759, 11760, 11761, 11762, 11763, 11764,
                11765, 11766, 11767, 11768, 11769, 11770, 11771, 11772, 11773, 11774, 11775, 11776, 11777, 11778, 11779,
                11780, 11781, 11782, 11783, 11784, 11785, 11786, 11787, 11788, 11789});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Setter that returns its argument, so the caller can store and use the value at once:
     * access$3700(activity, 12.5f) sets startX to 12.5f and returns 12.5f.
     */
    static float access$3700(TouguChatActivity activity, float value) {
        activity.startX = value;
        return value;
    }

    static int access$3800(TouguChatActivity activity, int value) {
        activity.lastPage = value;
        return value;
    }

    static EditText access$3900(TouguChatActivity activity) {
        return activity.inputEdit;
    }

    static float access$4000(TouguChatActivity activity, float value) {
        activity.startY = value;
        return value;
    }

    /**
     * Same store-and-return pattern for currentPage: passing 2 sets the field to 2 and yields 2,
     * which access$4400 then reports.
     */
    static int access$4100(TouguChatActivity activity, int value) {
        activity.currentPage = value;
        return value;
    }

    /**
     * Exposes the activity's InputMethodManager, the system service for the soft keyboard, to
     * nested or same-package code; it is null until assigned.
     */
    static InputMethodManager access$4200(TouguChatActivity activity) {
        return activity.inputMethodManager;
    }

    static NoScrollViewPager access$4300(TouguChatActivity activity) {
        return activity.emojiPager;
    }

    static int access$4400(TouguChatActivity activity) {
        return activity.currentPage;
    }

    static int access$4500(TouguChatActivity activity) {
        return activity.lastPage;
    }

    static Button access$4600(TouguChatActivity activity) {
        return activity.sendButton;
    }

    static Button access$4700(TouguChatActivity activity) {
        return activity.emojiButton;
    }

    static ImageView access$4800(TouguChatActivity activity) {
        return activity.avatarImage;
    }

    static TextView access$4900(TouguChatActivity activity) {
        return activity.titleText;
    }

    static RelativeLayout access$5000(TouguChatActivity activity) {
        return activity.rootLayout;
    }

    static float access$5100(TouguChatActivity activity) {
        return activity.startX;
    }

    static float access$5200(TouguChatActivity activity) {
        return activity.startY;
    }

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * onStop runs when the page leaves the screen and onDestroy when the activity is torn down;
     * both are native, so any release of the Handler, loadingDialog or EventBus registration
     * happens in the bound implementation.
     */
    @Override
    protected native void onStop();

    /**
     * ThreadMode.MAIN makes EventBus deliver each MessageEvent<ChatRecord> on the main thread, and
     * only while this activity is registered, so the subscriber below can work on the chat list's
     * views directly.
     */
    @Override
    protected native void onDestroy();

    /**
     * EventBus接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEventMainThread(MessageEvent<ChatRecord> event);

    @Override
    protected native void a(ActivityCallback callback);

    /**
     * Overriding this replaces the default finish-on-back behaviour, so what back does on this
     * page is decided by the native implementation.
     */
    @Override
    public native void onBackPressed();

    private native void n();

    private native void o();

    @Override
    public native void onClick(View view);

    private native void p();

    private native void q();

    private native List<GridItemInfo> r();

    private native void s();

    @Override
    public native void l();

    @Override
    public native void j();

    public native void k();

    @Override
    public native void h();

    @Override
    public native void m();

    @Override
    public native void c(int title);

    @Override
    public native void b(String remark);

    @Override
    public native void c(String remark);

    @Override
    public native void a(List<ChatRecord> records, String type);

    @Override
    public native void b(boolean visible);

    @Override
    public native void a(List<ChatRecord> records);

    @Override
    public native void a(CharSequence message);

    @Override
    public native void a(float distance);

    @Override
    public native void c(boolean visible);

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void i();

    @Override
    public native void a(ChatRecord record);

    @Override
    public native void c(Intent intent);

    @Override
    public native void d(String string);

    @Override
    public native void d(int value);

    private native void a(GridView gridView, int[] values);

}
