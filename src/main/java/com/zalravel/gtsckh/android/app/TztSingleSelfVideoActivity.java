/*
 * Runs a one-to-one video session screen on top of TztVideoBaseActivity. It receives AnyChat
 * connect, login, room, online-user, record, snapshot and video-call callbacks, plus the
 * TztAnyChatEventListener video callbacks, through the interfaces it implements. Apart from the
 * constructor and initStatics, each method is declared native, so its body is bound through JNI at
 * run time. The Java side fixes those signatures and the per-instance state the bodies share: view
 * references, session flags, room and user identifiers, file paths and several Timer and Handler
 * pairs.
 */
package com.zalravel.gtsckh.android.app;

import a.does.not.Exists0;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatRecordEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.zalravel.anychat.TztAnyChatEventListener;
import com.zalravel.anychat.TztAnyChatSDK;
import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.app.TztVideoBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity implements the click and AnyChat listener interfaces itself, so it can register
 * itself as their target; every callback then lands in one of the native methods below.
 */
public class TztSingleSelfVideoActivity extends TztVideoBaseActivity implements View.OnClickListener,AnyChatBaseEvent, AnyChatRecordEvent,
AnyChatVideoCallEvent ,TztAnyChatEventListener{
	/**
	 * This field is static, so one Timer serves every instance and outlives any single activity.
	 * It is a separate field from the private sharedTimer in TztVideoBaseActivity, and the
	 * superclass's static initializer always runs before this one.
	 */
	private static Timer sharedTimer;
	private static TimerTask sharedTimerTask;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleText;
	private ImageView statusImage;
	private TextView statusText;
	private TextView tipText;
	private SurfaceView localSurface;
	private SurfaceView remoteSurface;
	private FrameLayout videoFrame;
	private LinearLayout contentLayout;
	private String serverAddress;
	private String userName;
	private String userPassword;
	private boolean connected;
	private boolean loggedIn;
	private boolean inRoom;
	public TztAnyChatSDK anyChatSdk;
	private ImageView frameImage;
	private int frameIndex;
	private int animationCountdown;
	private int[] frameResIds;
	private ImageView animationImage;
	private AnimationDrawable animationDrawable;
	/**
	 * A TimerTask can be scheduled only once, and a cancelled Timer rejects new tasks. Restarting
	 * the animation, countdown or frame cycle therefore takes fresh Timer and TimerTask objects.
	 */
	private Timer animationTimer;
	private TimerTask animationTask;
	/**
	 * TimerTask.run executes on the Timer's own background thread, where Android views must not be
	 * touched. View changes from a timer tick have to be posted to a Handler on the main looper
	 * instead.
	 */
	private Handler animationHandler;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private Handler countdownHandler;
	private int countdownSeconds;
	private boolean finished;
	private String resultMessage;
	private String callStatus;
	private boolean recording;
	/**
	 * Because this flag is volatile, a write on one thread is seen by reads on any other thread
	 * without locking. The other boolean flags here carry no such guarantee.
	 */
	private volatile boolean released;
	private boolean timeoutReached;
	private boolean videoStarted;
	private String requestId;
	private String sessionId;
	private String roomName;
	private String roomPassword;
	private int roomId;
	private int remoteUserId;
	private String remoteUserName;
	private int selfUserId;
	private String recordFilePath;
	private String snapshotFilePath;
	private int frameLimit;
	private Timer frameTimer;
	private TimerTask frameTask;
	private Handler frameHandler;
	private int videoWidth;
	private int videoHeight;
	private int videoFrameRate;
	private String businessType;
	private String accountId;
	private String displayName;
	private String statusMessage;
	private String promptText;
	private TextView promptLabel;
	private TextView timeLabel;
	private TextView countdownLabel;
	/**
	 * This is a boxed Boolean that starts as null, so unboxing it in a condition before it is
	 * assigned throws NullPointerException.
	 */
	Boolean checkPassed;
	String checkMessage;

	static {
		// Hands the listed methods to fixHelper before anything else runs.
		fixHelper.fixfunc(new int[]{27791, 27792, 27793, 27794, 27795, 27796, 27797, 27798, 27799, 27800, 27801, 27802,
				27803, 27804, 27805, 27806, 27807, 27808, 27809, 27810, 27811, 27812, 27813, 27814, 27815, 27816, 27817,
				27818, 27819, 27820, 27821, 27822, 27823, 27824, 27825, 27826, 27827, 27828, 27829, 27830, 27831, 27832,
				27833, 27834, 27835});
		// This runs after the fixfunc call, so the shared Timer is created only once that
		// registration has finished.
		initStatics();
		// Never true; only keeps a reference to Exists0.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	/**
	 * The true argument makes the Timer's thread a daemon thread, so a pending task does not keep
	 * the process alive.
	 */
	static void initStatics() {
		sharedTimer = new Timer(true);
	}

	public TztSingleSelfVideoActivity() {
	}

	private native void a(boolean enabled);

	private native void s();

	private native void t();

	private native void u();

	private native void v();

	private native void w();

	private native void x();

	private native void y();

	@Override
	public native void OnAnyChatConnectMessage(boolean success);

	@Override
	public native void OnAnyChatEnterRoomMessage(int room, int errorCode);

	@Override
	public native void OnAnyChatLinkCloseMessage(int errorCode);

	@Override
	public native void OnAnyChatLoginMessage(int userId, int errorCode);

	@Override
	public native void OnAnyChatOnlineUserMessage(int userCount, int room);

	@Override
	public native void OnAnyChatRecordEvent(int userId, String filePath, int elapse,
			int flags, int param, String userStr);

	@Override
	public native void OnAnyChatSnapShotEvent(int userId, String filePath, int flags,
			int param, String userStr);

	@Override
	public native void OnAnyChatUserAtRoomMessage(int userId, boolean enter);

	@Override
	public native void OnAnyChatVideoCallEvent(int eventType, int userId, int errorCode,
			int flags, int param, String userStr);

	@Override
	public native void OnVideoBegin(int status, int value);

	@Override
	public native void OnVideoCheck(int status);

	@Override
	public native void OnVideoCheckLeave(int status);

	@Override
	public native void OnVideoConnect(boolean success);

	@Override
	public native void OnVideoConnectDis(int reason);

	@Override
	public native void OnVideoLogin(int userId, boolean success);

	@Override
	public native void OnVideoOnLine(int[] userIds, int count);

	/**
	 * This overrides the protected a(int, String, int) of TztVideoBaseActivity, so a call made
	 * through a base-class reference also reaches this native body.
	 */
	@Override
	protected native String a(int action, String text, int length);

	public native void a(int value);

	@Override
	public native void a(int action, BaseActivity.Callback callback);

	@Override
	protected native void a(int action, String message);

	public native void a(String message);

	@Override
	public native void c();

	@Override
	protected native void d();

	public native void e();

	public native void f();

	@Override
	protected native void g();

	protected native void h();

	protected native void i();

	public native void j();

	@Override
	public native void onClick(View view);

	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	protected native void onDestroy();

	/**
	 * Returning true consumes the key event. Returning false lets the framework run its default
	 * handling, such as finishing the activity on the back key.
	 */
	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent event);

	@Override
	protected native void onPause();

	@Override
	protected native void onRestart();

	@Override
	protected native void onResume();
}
