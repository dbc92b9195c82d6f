// Stand-in for the AnyChat video SDK's orientation sensor helper (SDK not served). Without the
// SDK no rotation is ever detected.
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper {
    public void InitSensor(Context context) {
    }

    public boolean IsRotateScreen() {
        return false;
    }
}
