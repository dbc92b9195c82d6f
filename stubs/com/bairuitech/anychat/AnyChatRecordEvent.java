// Stand-in for the AnyChat video SDK's record event interface (SDK not served).
package com.bairuitech.anychat;

public interface AnyChatRecordEvent {
    void OnAnyChatRecordEvent(int dwUserId, String lpFileName, int dwElapse, int dwFlags,
            int dwParam, String lpUserStr);

    void OnAnyChatSnapShotEvent(int dwUserId, String lpFileName, int dwFlags, int dwParam,
            String lpUserStr);
}
