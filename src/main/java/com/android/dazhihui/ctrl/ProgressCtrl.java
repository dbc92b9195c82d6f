/*
 * A progress bar that is drawn only while visible. start zeroes it and shows it, setProgress
 * stores a value and posts a redraw, and end sets 100 and hides it. Neither start nor end asks for
 * a redraw.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.android.dazhihui.util.BaseFuction;

public class ProgressCtrl extends Control {

  /**
   * Percent, from 0 in start to 100 in end.
   */
  private int progress;

  public ProgressCtrl(Context context) {
    super(context);
    visible = false;
  }

  @Override
  public void cleanUp() {
  }

  public void end() {
    progress = 100;
    // Hidden at 100, so the full bar is never drawn.
    visible = false;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (!visible) {
      return;
    }
    // Save and restore keep the clip from reaching later drawing.
    canvas.save();
    super.onDraw(canvas);

    BaseFuction.setClip(x, y, width, height, canvas);
    BaseFuction.fillRect(x, y, width, height, Color.GRAY, canvas);
    // The fill width scales with progress; for example, width 200 at progress 40 gives 80.
    BaseFuction.fillRect(x - 6, y, width * (progress * 100 / 100) / 100, height, 0xFFFFFF00, canvas);
    // A rounded fill with 6px corners on top of the square fill shifted 6px left.
    BaseFuction.fillRoundRect(x, y, width * (progress * 100 / 100) / 100, height, 6, 6, 0xFFFFFF00, canvas);

    canvas.restore();
  }

  public void setProgress(int progress) {
    this.progress = progress;
    // postInvalidate can be called from threads other than the UI thread.
    postInvalidate();
  }

  public void start() {
    progress = 0;
    visible = true;
  }
}
