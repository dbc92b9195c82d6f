// Stand-in for the AnyChat video SDK's camera helper (SDK not served). There is no video
// engine, so every call is accepted and ignored.
package com.bairuitech.anychat;

import android.content.Context;
import android.view.SurfaceHolder;

public class AnyChatCameraHelper {
    public void SetContext(Context context) {
    }

    public void SetSurfaceHolder(SurfaceHolder holder) {
    }

    public void SetVideoUser(int userId) {
    }

    public void SelectVideoCapture(int facing) {
    }

    public void setCameraStatus(int status) {
    }
}
