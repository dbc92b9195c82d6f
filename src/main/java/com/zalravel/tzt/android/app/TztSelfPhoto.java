/*
 * Camera capture screen built on BaseActivity. It implements SurfaceHolder.Callback, so the
 * framework reports the preview surface's creation, size changes and destruction through the three
 * surface methods. It holds an android.hardware.Camera, its focus, shutter, raw and JPEG
 * callbacks, a Bitmap for the result and a timeout Timer. Two inner listeners handle touch and
 * clicks. Apart from the constructors, every method is native, and each class registers its method
 * list at static initialization.
 */
package com.zalravel.tzt.android.app;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * NewApi suppression only silences lint. A call to an API newer than the device supports still
 * throws at run time.
 */
@SuppressLint("NewApi") public class TztSelfPhoto extends BaseActivity  implements SurfaceHolder.Callback {

	Camera.PictureCallback jpegCallback;
	private boolean previewing;
	private SurfaceView previewView;
	private SurfaceHolder previewHolder;
	private ImageView photoView;
	private Drawable placeholder;
	private ImageButton shutterButton;
	private LinearLayout bottomBar;
	private ImageView flashView;
	/**
	 * A Camera instance keeps the device claimed until release() is called. While it is held,
	 * Camera.open on the same camera fails.
	 */
	private Camera camera;
	private Bitmap photoBitmap;
	private Camera.AutoFocusCallback focusCallback;
	private int rotation;
	private boolean focusing;
	private String savePath;
	String fileName;
	Timer timeoutTimer;
	TimerTask timeoutTask;
	/**
	 * When these callbacks are handed to Camera.takePicture, the shutter callback fires first,
	 * then the raw callback, then the JPEG callback.
	 */
	Camera.ShutterCallback shutterCallback;
	Camera.PictureCallback rawCallback;

	static {
		// Hands the listed methods to fixHelper before anything else runs.
		fixHelper.fixfunc(new int[]{19930, 19931, 19932, 19933, 19934, 19935, 19936, 19937, 19938, 19939, 19940, 19941,
				19942, 19943, 19944, 19945, 19946});
		// Never true; only keeps a reference to Exists0.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public TztSelfPhoto() {
	}

	private native void a(int rotation);

	private native int h();

	@SuppressLint("NewApi")
	private native int i();

	@Override
	public native void a(int arg0, BaseActivity.Callback arg1);

	public native void a(Bitmap bitmap);

	@Override
	protected native void b(String title, int action);

	public native void d();

	public native void e();

	public native void f();

	public native void g();

	@Override
	public native void onBackPressed();

	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	public native void onDestroy();

	@Override
	public native void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height);

	@Override
	public native void surfaceCreated(SurfaceHolder holder);

	@Override
	public native void surfaceDestroyed(SurfaceHolder holder);

	/**
	 * This is a non-static inner class, so each instance also carries an implicit reference to its
	 * enclosing TztSelfPhoto.
	 */
	public class FocusTouchListener implements View.OnTouchListener {
		public float[] downPoint;
		public float[] lastPoint;

		TztSelfPhoto host;

		static {
			// Hands the listed methods to fixHelper before anything else runs.
			fixHelper.fixfunc(new int[]{34274, 34275});
			// Never true; only keeps a reference to Exists0.
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		public FocusTouchListener() {
		}

		/**
		 * If onTouch returns false for ACTION_DOWN, the rest of that gesture's events are not
		 * delivered to this listener.
		 */
		@Override
		public native boolean onTouch(View v, MotionEvent event);
	}

	public class CaptureClickListener implements View.OnClickListener {

		TztSelfPhoto host;

		static {
			// Hands the listed methods to fixHelper before anything else runs.
			fixHelper.fixfunc(new int[]{34233, 34234});
			// Never true; only keeps a reference to Exists0.
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		public CaptureClickListener() {
		}

		@Override
		public native void onClick(View v);
	}
}
