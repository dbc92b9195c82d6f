// Stand-in for the AnyChat video SDK core (a JNI library, not served). There is no server
// connection here: Connect answers OnAnyChatConnectMessage(false) and Login answers
// OnAnyChatLoginMessage with an error code, both on the main thread as the SDK does; no user
// state, camera or volume is ever reported. Option and video setters are accepted and ignored.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AnyChatCoreSDK {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 1;
    public static final int VIDEOCAP_DRIVER_JAVA = 3;
    /** Login error: not connected to a server. */
    private static final int ERROR_NOT_CONNECTED = 100;

    private static AnyChatCoreSDK instance;

    public AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();
    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private AnyChatTransDataEvent transDataEvent;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    public static int getIsCameraOpened(int userId) {
        return 0;
    }

    public void SetBaseEvent(AnyChatBaseEvent e) {
        baseEvent = e;
    }

    public void SetTransDataEvent(AnyChatTransDataEvent e) {
        transDataEvent = e;
    }

    public int Connect(String ip, int port) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatConnectMessage(false);
                }
            }
        });
        return 0;
    }

    public int Login(String userName, String password) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatLoginMessage(-1, ERROR_NOT_CONNECTED);
                }
            }
        });
        return 0;
    }

    public int Logout() {
        return 0;
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    public void Release() {
        handler.removeCallbacksAndMessages(null);
        baseEvent = null;
        transDataEvent = null;
    }

    public int SetSDKOptionInt(int option, int value) {
        return 0;
    }

    public int SetVideoCaptureFormat(int width, int height) {
        return 0;
    }

    public int SetVideoCaptureFPS(int fps) {
        return 0;
    }

    public int SetVideoBitrate(int bitrate) {
        return 0;
    }

    public int SetVideoPresetParam(int preset, int quality) {
        return 0;
    }

    public int SetRemoteVideoSize(int width, int height) {
        return 0;
    }

    public int UserCameraControl(int userId, int open) {
        return 0;
    }

    public int UserSpeakControl(int userId, int open) {
        return 0;
    }

    /** -1: no reading. */
    public int GetUserSpeakVolume(int userId) {
        return -1;
    }

    /** 0: no video size reported. */
    public int GetUserVideoWidth(int userId) {
        return 0;
    }

    public int GetUserVideoHeight(int userId) {
        return 0;
    }

    public int QueryServerInfo(int infoName) {
        return 0;
    }

    public boolean QueryUserState(int userId, int infoName) {
        return false;
    }
}
