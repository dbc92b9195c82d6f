/*
 * Video call screen built on TztVideoBaseActivity that receives TztAnyChatEventListener events
 * (video begin, check, leave, connect, disconnect, login, online users). Every lifecycle callback,
 * event handler and helper here is native and registered in the static initializer, so the Java
 * side declares only the state they share: room, peer and user identifiers, remote and local video
 * surfaces, control buttons, status and timing texts, connection flags, a retry count and the SDK
 * handle. Class initialization creates one static timer shared by every instance of this screen.
 */
package com.zalravel.gtsckh.android.app;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.zalravel.anychat.TztAnyChatEventListener;
import com.zalravel.anychat.TztAnyChatSDK;
import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.app.TztVideoBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TztNewAnyChatVideoActivity extends TztVideoBaseActivity implements TztAnyChatEventListener {
    private String userId;

    private String sessionKey;

    private String targetName;

    private FrameLayout videoFrame;

    /** 远程视频区域 */

    private SurfaceView remoteSurface;

    /** 本地视频区域 */

    private SurfaceView localSurface;

    /** 控制区域 */

    private LinearLayout controlBar;

    private Button switchButton;

    private Button hangupButton;

    private String lastMessage;

    /** 头像 */

    private ImageView avatarView;

    private TextView nameText;

    private TextView hintText;

    private TextView statusText;

    private String roomId;

    private String peerId;

    /**
     * Public, so other classes can reach the SDK object directly.
     */
    public TztAnyChatSDK anyChatSdk;

    private int elapsedSeconds;

    private TextView timeText;

    private boolean connected;

    private boolean loggedIn;

    private boolean videoOn;

    private boolean audioOn;

    private int retryCount;

    private String errorMessage;

    private TextView networkText;

    private static Timer heartbeatTimer;

    /**
     * Static like the timer, so a task stored here by one instance is the same object every other
     * instance sees.
     */
    private static TimerTask heartbeatTask;

    private View.OnClickListener clickListener;

    static {
        // Binds the native method implementations by id.
        fixHelper.fixfunc(new int[]{20626, 20627, 20628, 20629, 20630, 20631, 20632, 20633, 20634, 20635, 20636, 20637,
                20638, 20639, 20640, 20641, 20642, 20643, 20644, 20645, 20646, 20647, 20648, 20649, 20650, 20651, 20652,
                20653});
        initStaticFields();
        // Never true; keeps a reference to a class that is not present.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initStaticFields() {
        // Timer(true) runs its tasks on a daemon thread, so it does not keep the process alive.
        // The timer is created only here, once per class load; once Timer.cancel is called, any
        // later schedule call on it throws IllegalStateException, and tasks scheduled but not
        // cancelled keep running after the activity that scheduled them is destroyed.
        heartbeatTimer = new Timer(true);
    }

    public TztNewAnyChatVideoActivity()
    {
    }

    @Override
    protected native void onDestroy();

    @Override
    protected native void onPause();

    @Override
    protected native void onRestart();

    @Override
    protected native void onResume();

    /**
     * These On-prefixed methods implement TztAnyChatEventListener, so the SDK calls them with room
     * and user ids, error and leave codes, connection state, login results and the online user
     * array with its count.
     */
    @Override
    public native void OnVideoBegin(int roomId, int userId);

    @Override
    public native void OnVideoCheck(int errorCode);

    @Override
    public native void OnVideoCheckLeave(int leaveCode);

    @Override
    public native void OnVideoConnect(boolean connected);

    @Override
    public native void OnVideoConnectDis(int reason);

    @Override
    public native void OnVideoLogin(int resultCode, boolean loggedIn);

    @Override
    public native void OnVideoOnLine(int[] userArray, int onLineCount);

    @Override
    protected native void a(int resultCode, String resultString);

    @Override
    protected native void d();

    @Override
    protected native void g();

    protected native void h();

    private native void i();

    private native void j();

    private native void s();

    private native void t();

    protected native void f();

    public native void e();

    public native void a(int errorCode);

    /**
     * Overrides BaseActivity's response hook, taking a command number and a parsed ResponseNode.
     */
    @Override
    public native void a(int nCURCMD, BaseActivity.ResponseNode xmlnode);

    public native void b(int resultCode);

    /**
     * Private overload told apart from a(int) and a(int, String) only by its boolean parameter, so
     * the argument's type decides which method runs.
     */
    private native void a(boolean connected);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);
}
