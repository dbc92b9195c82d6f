/*
 * Declares an Android Service whose lifecycle callbacks (onCreate, onStartCommand, onBind,
 * onDestroy) and two private helpers are all native, so none of their behavior is visible in Java.
 * The Java side only holds state: a Smack ChatManager and a ChatManagerListener, a
 * ConnectionHelper, a running flag, an ImUtils instance and a ChatSession.
 */
package com.daltaria.customer.im.tree.service;

import a.does.not.Exists0;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ali.fixHelper;
import com.daltaria.customer.im.ChatSession;
import com.daltaria.customer.im.myservice.connection.ConnectionHelper;
import com.daltaria.customer.im.utils.ImUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.packet.Message;

public class IMChatService extends Service{
    private ChatManagerListener chatManagerListener;
    private ConnectionHelper messageHelper;
    private ChatManager chatManager;
    private boolean running;
    private ImUtils fileHelper;
    private ChatSession chatSession;

    // 由 fixHelper 绑定本地方法的实现
    static {
        // Static initializers run once when the class loads, so this step completes before Android
        // can create the service and call any native lifecycle method.
        fixHelper.fixfunc(new int[]{32268, 32269, 32270, 32271, 32272, 32273, 32274});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onCreate();

    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    @Override
    public native IBinder onBind(Intent intent);

    private native void a();

    private native void a(Chat chat, Message message, String Uid);

    @Override
    public native void onDestroy();

}
