// Stand-in for the AnyChat demo's video configuration holder (shipped with the SDK, not served).
// All values start at 0.
package com.bairuitech.anychat;

public class ConfigEntity {
    private static ConfigEntity instance;

    public int resolution;
    public int videoFPS;
    public int videoBitRate;
    public int videoPreset;
    public int videoQuality;
    public int enableVideoMix;
    public int useDiagonalLog;
    public int yuvEncoderOrientation;

    public static synchronized ConfigEntity getInstance() {
        if (instance == null) {
            instance = new ConfigEntity();
        }
        return instance;
    }
}
