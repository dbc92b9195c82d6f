// Stand-in for the AnyChat video SDK's remote video helper (SDK not served). There is no video
// engine, so the surface is accepted and ignored.
package com.bairuitech.anychat;

import android.view.SurfaceHolder;

public class AnyChatVideoHelper {
    public void SetSurfaceHolder(SurfaceHolder holder) {
    }
}
