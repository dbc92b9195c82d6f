/*
 * Displays either an animated GIF or a still bitmap, scaled to fit the view and centred, with an
 * optional close icon in the top-right corner whose tap is reported to a listener. Each
 * setGifImage variant gives the data to a gifOpenHelper. If the helper yields a first frame the
 * view animates; otherwise the same data is decoded as an ordinary bitmap. While running, a
 * background thread started by setStart swaps bmp for the helper's next frame and posts redraws,
 * and onDraw scales each frame before drawing it. Stopping only clears isRun, so the thread ends
 * after its current sleep.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class GifView extends View implements Runnable {
    /**
     * When false, setStart still marks the view as running but starts no frame thread, so an
     * animated image stays on its current frame.
     */
    public boolean ALLOW_PLAY = true;
    private Bitmap bmp;
    /**
     * Divisor for each frame's delay, so 2 plays twice as fast; run raises values of zero or below
     * to 1 before dividing.
     */
    private int delta;
    private gifOpenHelper gHelper;
    private boolean isAnimGif = true;
    private boolean isRun = false;
    /**
     * Scaled frames keyed by the helper's frame tag, so while playing each frame is scaled only
     * once and then reused.
     */
    private HashMap<String, Bitmap> mGifReusableBmps;
    /**
     * Touch target for the close icon, built together with mRectInClose in onDraw.
     */
    private Rect mRectHit;
    /**
     * Set when a press starts inside the hit rect; a release counts as a close tap only if this is
     * still set.
     */
    boolean mTargetPressedDown;
    private OnCloseEventListener mListener;
    private Paint mImagePaint;
    private boolean canFresh = true;
    private Drawable mBmpClose;
    private Rect mRectInClose;
    /**
     * True once bmp has been scaled to the current view size; cleared by size changes and by the
     * stream, path and byte-array image setters.
     */
    private boolean mBmpResized = false;
    private int mCloseImgPadding = 5;
    private boolean isClose = true;
    /**
     * The thread currently allowed to advance frames; volatile so an older thread sees that it has
     * been replaced and leaves its loop.
     */
    private volatile Thread mFrameThread;
    /**
     * Records whether playback was running at detach, so onAttachedToWindow can restart it.
     */
    private boolean mResumeOnAttach = false;

    public interface OnCloseEventListener {
        void onClose();
    }

    private InputStream creatInputScrean(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    /**
     * Copies the whole stream into memory in 8 KB chunks. An IOException ends the copy, and
     * whatever was read so far is returned.
     */
    private byte[] readStreamBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTargetPressedDown = false;
        // Attributes are matched by their index in the styleable: 0 is an image resource, 1 the
        // speed divisor, and 2 a flag that stops playback when false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gifViewAttrs);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            switch (a.getIndex(i)) {
                case 0:
                    setGifImage(a.getResourceId(0, 0));
                    break;
                case 1:
                    setDelta(a.getInteger(1, 1));
                    break;
                case 2:
                    boolean flag = a.getBoolean(2, false);
                    if (flag) {
                        break;
                    }
                    setStop();
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        this.mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mBmpClose = context.getResources().getDrawable(R.drawable.adv_closebtn);
    }

    /**
     * True only while an animated image is playing; in that case onDraw reuses cached scaled
     * frames instead of rescaling a single bitmap.
     */
    private boolean isGifShowing() {
        return this.isAnimGif && this.isRun;
    }

    /**
     * With no bitmap the current height is kept. Otherwise an animation requests the helper's
     * height and a still image its bitmap height, each bounded by the spec through resolveSize.
     */
    private int measureHeight(int measureSpec) {
        if (this.bmp == null) {
            return getHeight();
        }
        if (this.isAnimGif) {
            return resolveSize(this.gHelper == null ? 0 : this.gHelper.getHeigh(), measureSpec);
        }
        return resolveSize(this.bmp.getHeight(), measureSpec);
    }

    /**
     * An animation with no helper asks resolveSize for 0. A still view with no bitmap returns 0
     * directly, without consulting the spec.
     */
    private int measureWidth(int measureSpec) {
        int width = 0;
        if (this.isAnimGif) {
            if (this.gHelper != null) {
                width = this.gHelper.getWidth();
            }
            width = resolveSize(width, measureSpec);
        } else if (this.bmp != null) {
            width = resolveSize(this.bmp.getWidth(), measureSpec);
        }
        return width;
    }

    /**
     * While playing, a frame whose tag is already cached is replaced by its scaled copy; otherwise
     * the raw frame is scaled and stored under that tag. Still images and stopped animations go
     * straight to resizeBitmap, which rescales only once per size.
     */
    private void polishBitmap() {
        if (isGifShowing()) {
            if (this.mGifReusableBmps == null) {
                this.mGifReusableBmps = new HashMap<>();
            }
            if (this.mGifReusableBmps.containsKey(this.gHelper.getGifFrameTag())) {
                this.bmp = this.mGifReusableBmps.get(this.gHelper.getGifFrameTag());
                return;
            }
            this.mBmpResized = false;
            resizeBitmap();
            this.mGifReusableBmps.put(this.gHelper.getGifFrameTag(), this.bmp);
            return;
        }
        resizeBitmap();
    }

    /**
     * Fits the bitmap inside the view while keeping its aspect ratio; the axis with the larger
     * bitmap-to-view ratio sets the scale. Example: a 200x100 bitmap in a 100x100 view gives
     * ratios 2.0 and 1.0, so the scale is 0.5 and the result is 100x50. Smaller bitmaps are scaled
     * up the same way.
     */
    private void resizeBitmap() {
        if (!this.mBmpResized) {
            double scale;
            if ((1.0d * ((double) this.bmp.getWidth())) / ((double) getWidth()) > (1.0d * ((double) this.bmp.getHeight())) / ((double) getHeight())) {
                scale = (1.0d * ((double) getWidth())) / ((double) this.bmp.getWidth());
            } else {
                scale = (1.0d * ((double) getHeight())) / ((double) this.bmp.getHeight());
            }
            this.bmp = Bitmap.createScaledBitmap(this.bmp, (int) (((double) this.bmp.getWidth()) * scale), (int) (((double) this.bmp.getHeight()) * scale), false);
            // The close icon's position depends on the bitmap's vertical offset, so it is rebuilt
            // on the next draw.
            this.mRectInClose = null;
            this.mBmpResized = true;
        }
    }

    public boolean isRun() {
        return this.isRun;
    }

    /**
     * The listener is dropped on detach, so callers must set it again after reattaching.
     */
    protected void onDetachedFromWindow() {
        this.mListener = null;
        this.mResumeOnAttach = this.isRun;
        setStop();
        super.onDetachedFromWindow();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before use, so a later attach without a new detach does not restart
        // playback. Playback resumes only if a helper is still present, and recycle clears the
        // helper.
        boolean resume = this.mResumeOnAttach;
        this.mResumeOnAttach = false;
        if (resume && this.gHelper != null) {
            setStart();
        }
    }

    protected void onDraw(Canvas canvas) {
        if (this.bmp != null) {
            polishBitmap();
            // Vertical offset that centres the bitmap; it is negative when the bitmap is taller
            // than the view. The horizontal offset is clamped to 0 instead.
            int tr = (getHeight() - this.bmp.getHeight()) / 2;
            canvas.drawBitmap(this.bmp, (float) Math.max(0, (getWidth() - this.bmp.getWidth()) / 2), (float) tr, this.mImagePaint);
            int width = getMeasuredWidth();
            if (this.isClose) {
                // The close rects are built once per scaling, and only after measuring has given a
                // width. Example: width 300, a 30x30 icon, padding 5 and tr 10 give a drawn rect
                // of (265,15)-(295,45) and a hit rect of (250,10)-(300,60).
                if (this.mRectInClose == null && width > 0) {
                    this.mRectInClose = new Rect(width - this.mCloseImgPadding - this.mBmpClose.getIntrinsicWidth(), this.mCloseImgPadding + tr, width - this.mCloseImgPadding, this.mCloseImgPadding + tr + this.mBmpClose.getIntrinsicHeight());
                    // touch area around the close button, larger than the drawn icon
                    this.mRectHit = new Rect(width - 20 - this.mBmpClose.getIntrinsicWidth(), tr, width, tr + 20 + this.mBmpClose.getIntrinsicHeight());
                }
                if (this.mRectInClose != null) {
                    this.mBmpClose.setBounds(this.mRectInClose);
                    this.mBmpClose.draw(canvas);
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size means bmp no longer fits, so the next draw rescales it.
        this.mBmpResized = false;
        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Action codes: 0 is down, 1 is up, 3 is cancel. A close is reported only when both the
        // down and the up land in the hit rect and a listener is set. The up event is then
        // consumed without reaching the base class.
        switch (event.getAction()) {
            case 0:
                this.mTargetPressedDown = this.mRectInClose != null && this.mRectHit.contains(x, y);
                break;
            case 1:
                if (this.mRectInClose != null && this.mRectHit.contains(x, y) && this.mTargetPressedDown && this.mListener != null) {
                    this.mListener.onClose();
                    return true;
                }
                this.mTargetPressedDown = false;
                break;
            case 3:
                this.mTargetPressedDown = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stops playback, recycles the shown bitmap and every cached frame, and releases the helper.
     * After this the view draws nothing until a new image is set.
     */
    public void recycle() {
        Functions.logI("onDetachedFromWindow", ">>> GifView Recycle Memory");
        if (this.isRun) {
            setStop();
        }
        if (this.bmp != null) {
            this.bmp.recycle();
            this.bmp = null;
        }
        if (this.mGifReusableBmps != null) {
            for (Bitmap value : this.mGifReusableBmps.values()) {
                if (value != null) {
                    value.recycle();
                }
            }
            this.mGifReusableBmps.clear();
            this.mGifReusableBmps = null;
        }
        if (this.gHelper != null) {
            this.gHelper.recycle();
            this.gHelper = null;
        }
        System.gc();
    }

    /**
     * The loop exits once isRun is false or a newer frame thread has been started, checked after
     * each sleep. An exception is printed and the loop keeps going.
     */
    public void run() {
        while (this.isRun && Thread.currentThread() == this.mFrameThread) {
            try {
                postInvalidate();
                if (this.delta <= 0) {
                    this.delta = 1;
                }
                // Sleeps for the helper's delay divided by delta; for example, a delay of 100 with
                // delta 2 sleeps 50. The next frame is fetched after the sleep and drawn by the
                // following pass's postInvalidate.
                Thread.sleep((long) (this.gHelper.nextDelay() / this.delta));
                // Locks the same monitor as setGifImage(byte[]), so a frame swap and an image
                // replacement do not interleave. isRun is rechecked here, so a stop during the
                // sleep leaves bmp unchanged.
                synchronized (this) {
                    if (this.isAnimGif && this.isRun) {
                        this.bmp = this.gHelper.nextBitmap();
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setGifImage(int id) {
        // Used from the constructor; unlike the other image setters, it neither stops nor starts
        // playback.
        this.gHelper = new gifOpenHelper();
        this.gHelper.read(getResources().openRawResource(id));
        this.bmp = this.gHelper.getImage();
        if (this.bmp == null) {
            this.isAnimGif = false;
            this.bmp = BitmapFactory.decodeResource(getResources(), id);
            return;
        }
        this.isAnimGif = true;
    }

    public void setGifImage(InputStream fileStream) {
        setStop();
        // The stream is read fully into memory because the bytes are needed twice: once by the
        // helper and again by the still-image decode.
        byte[] bytes = readStreamBytes(fileStream);
        this.gHelper = new gifOpenHelper();
        this.gHelper.read(creatInputScrean(bytes));
        this.bmp = this.gHelper.getImage();
        if (this.bmp == null) {
            this.isAnimGif = false;
            new BitmapDrawable();
            this.bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            this.mBmpResized = false;
        } else {
            this.isAnimGif = true;
        }
        setStart();
    }

    public void setGifImage(String gifFullPath, InputStream data) {
        setStop();
        this.gHelper = new gifOpenHelper();
        this.gHelper.read(data);
        this.bmp = this.gHelper.getImage();
        if (this.bmp == null) {
            this.isAnimGif = false;
            // The still image is decoded from the file path rather than from the stream, which has
            // already been passed to the helper.
            this.bmp = BitmapFactory.decodeFile(gifFullPath);
            this.mBmpResized = false;
            postInvalidate();
        } else {
            this.isAnimGif = true;
        }
        setStart();
    }

    public void setGifImage(byte[] data) {
        // Runs under the same lock as the frame swap in run. A still image stops playback and
        // requests layout, because the measured size follows the new bitmap. An animated image
        // starts a thread only if none is running, so an existing thread keeps going and reads
        // frames from the new helper.
        synchronized (this) {
            this.gHelper = new gifOpenHelper();
            this.gHelper.read(creatInputScrean(data));
            this.bmp = this.gHelper.getImage();
            if (this.bmp == null) {
                this.isRun = false;
                setStop();
                this.isAnimGif = false;
                this.bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (this.bmp != null) {
                    Functions.logV("GifView", ">>> bmp from disk w|h " + this.bmp.getWidth() + "|" + this.bmp.getHeight());
                }
                this.mBmpResized = false;
                requestLayout();
                postInvalidate();
            } else {
                this.isAnimGif = true;
                if (!this.isRun) {
                    setStart();
                }
            }
        }
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setOnCloseListener(OnCloseEventListener l) {
        this.mListener = l;
    }

    /**
     * Each call starts a new thread and makes it the current one, so a thread from an earlier call
     * leaves its loop after its next sleep. For still images only the flag is set.
     */
    public void setStart() {
        this.isRun = true;
        if (this.isAnimGif && this.ALLOW_PLAY) {
            this.mFrameThread = new Thread(this);
            this.mFrameThread.start();
        }
    }

    /**
     * Only clears the flag. The frame thread notices after its current sleep, and the current
     * frame stays on screen.
     */
    public void setStop() {
        this.isRun = false;
    }
}
