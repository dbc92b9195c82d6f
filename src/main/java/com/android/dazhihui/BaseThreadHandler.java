/*
 * Runs a periodic refresh pass on a Looper. Every message handled here, whatever its code, runs
 * one pass over the owning BaseThread's shared fields while that thread is running. A pass stamps
 * Globe.newTime and the current hour. Then, when the network is available, it either refreshes the
 * window activity and sends its heartbeats and timed auto requests, or, with no window but a
 * warning service, sends the service's heartbeats. Timing rests on elapsed milliseconds since
 * stamps kept on the thread and the activity.
 */
package com.android.dazhihui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.dazhihui.listener.IDataLoadingEventListener;
import com.android.dazhihui.view.screen.NewInitScreen;

import java.util.GregorianCalendar;

class BaseThreadHandler extends Handler {
    /**
     * Owning thread whose fields this handler reads and writes on every pass; the handler keeps no
     * state of its own.
     */
    final BaseThread thread;

    BaseThreadHandler(BaseThread baseThread, Looper looper) {
        // Messages are handled on the given looper's thread, so every call below runs there.
        super(looper);
        this.thread = baseThread;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message code 65518 also closes the loading dialog and tells a listener activity that
            // loading finished, before the normal pass.
            case 65518:
                if (this.thread.mWindowActivity != null) {
                    this.thread.mWindowActivity.dismissNetLoadingDialog();
                    if (this.thread.mWindowActivity instanceof IDataLoadingEventListener) {
                        ((IDataLoadingEventListener) this.thread.mWindowActivity).loadDataComplete();
                    }
                }
                break;
        }
        if (this.thread.isRunning) {
            Globe.newTime = System.currentTimeMillis();
            this.thread.mCalendar = new GregorianCalendar();
            // Field 11 is Calendar.HOUR_OF_DAY, so mHour runs from 0 to 23.
            this.thread.mHour = this.thread.mCalendar.get(11);
            if ((this.thread.mWindowActivity != null || this.thread.mWarningService != null) && Globe.sNetAvailable) {
                if (this.thread.mWindowActivity != null) {
                    if (this.thread.mWindowActivity.mFreshTime_old == 0) {
                        // Seeds the refresh baseline on first use; left at 0, the elapsed time
                        // would be huge and the auto-send below would fire at once.
                        this.thread.mWindowActivity.mFreshTime_old = System.currentTimeMillis();
                    }
                    this.thread.mWindowActivity.updateFlashIndex();
                    this.thread.mWindowActivity.update();
                    this.thread.mWindowActivity.setAllScreenFlashTime();
                    this.thread.periodicSendRequest();
                    if (Globe.sSettingPublish) {
                        // Skipped on NewInitScreen. Otherwise heartbeats go only when more than
                        // sWarnHeartTime seconds have passed: with 30, more than 30000 ms since
                        // oldFlashTime2, so exactly 30000 does not send yet.
                        if (!(this.thread.mWindowActivity instanceof NewInitScreen) && ((long) (Globe.sWarnHeartTime * 1000)) < Globe.newTime - this.thread.oldFlashTime2) {
                            this.thread.mWindowActivity.sendWarningHeart();
                            this.thread.mWindowActivity.sendPublicHeart();
                            this.thread.oldFlashTime2 = Globe.newTime;
                        }
                    } else {
                        if (!(this.thread.mWindowActivity instanceof NewInitScreen) && ((long) (Globe.sWarnHeartTime * 1000)) < Globe.newTime - this.thread.oldFlashTime2) {
                            this.thread.mWindowActivity.sendSetWarningHeart();
                            this.thread.mWindowActivity.sendSetPublicHeart(true);
                            // On the first qualifying pass isFrist is still true, so the
                            // set-warning heartbeat goes once; on later passes it is sent a second
                            // time.
                            if (!BaseThread.isFrist) {
                                this.thread.mWindowActivity.sendSetWarningHeart();
                            }
                            BaseThread.isFrist = false;
                            this.thread.oldFlashTime2 = Globe.newTime;
                        }
                    }
                    // A needFreshTime of 0 or less disables auto-send. With 5, the request goes
                    // once 5000 ms or more have passed since mFreshTime_old, followed by
                    // resetFlashIndex.
                    if (this.thread.mWindowActivity.needFreshTime > 0 && ((long) (this.thread.mWindowActivity.needFreshTime * 1000)) <= Globe.newTime - this.thread.mWindowActivity.mFreshTime_old) {
                        this.thread.mNetwork.autoSend();
                        this.thread.mWindowActivity.resetFlashIndex();
                    }
                } else if (this.thread.mWarningService != null) {
                    // Outside hours 8 to 17 inclusive (before 08:00 or from 18:00), the service
                    // path only cleans up market state. Its heartbeats use the separate
                    // oldFlashTime stamp.
                    if (this.thread.mHour < 8 || this.thread.mHour > 17) {
                        this.thread.mNetwork.marketCleanUp();
                    } else if (Globe.sSettingPublish) {
                        if (((long) (Globe.sWarnHeartTime * 1000)) < Globe.newTime - this.thread.oldFlashTime) {
                            this.thread.mWarningService.sendWarningHeart();
                            this.thread.mWarningService.sendPublicHeart();
                            this.thread.oldFlashTime = Globe.newTime;
                        }
                    } else if (((long) (Globe.sWarnHeartTime * 1000)) < Globe.newTime - this.thread.oldFlashTime) {
                        this.thread.mWarningService.sendSetWarningHeart();
                        this.thread.mWarningService.sendSetPublicHeart(true);
                        this.thread.oldFlashTime = Globe.newTime;
                    }
                }
                this.thread.mNetwork.checkNetEvent();
                this.thread.mNetwork.dispatchResponse();
            }
        }
    }
}
