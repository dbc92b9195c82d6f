/*
 * Second queued step. When no account is saved and the connection is up, it creates a server
 * account with random credentials and saves it through setAccount. It always ends with
 * finishTask() so the queue continues.
 */
package com.zalnolia.tools.androidpn.client;

import java.util.UUID;

import org.jivesoftware.smack.XMPPException;

import com.zalnolia.tools.callback.ResourceHelper;

/**
 * 推送账号：PushClient 排队的第二步。本机还没有账号时，在服务器注册一个随机用户名和密码
 * 并保存；已有账号时直接进入下一步。
 */
public class PushSession implements Runnable {

    private static final String tag = LogTags.forClass(PushSession.class);

    private final PushClient client;

    public PushSession(PushClient client) {
        this.client = client;
    }

    public void run() {
        if (!client.isRegistered() && PushClient.isConnected(client)) {
            ResourceHelper.logDebug(tag, "RegisterTask.run()...");
            // Removing the four dashes from a UUID string leaves 32 hex characters.
            String newUsername = UUID.randomUUID().toString().replaceAll("-", "");
            String newPassword = UUID.randomUUID().toString().replaceAll("-", "");
            try {
                client.getConnection().getAccountManager().createAccount(newUsername, newPassword);
                // Saved only after the server accepts. On failure nothing is stored, and login
                // uses the current fields.
                client.setAccount(newUsername, newPassword);
            } catch (XMPPException e) {
                ResourceHelper.logException(e);
            }
        }
        client.finishTask();
    }
}
