/*
 * Broadcast receiver class whose static initializer passes three ints to fixHelper.fixfunc when
 * the class loads. Its helper builds an intent for a login service and starts it with the stored
 * user name, the visitor flag, a configured password and a caller tag.
 */
package com.daltaria.customer.im;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.daltaria.customer.im.utils.ImLogger;

/**
 * 广播接收器，负责接收闹铃发送的intent，根据不同用户类型，启动相应服务。
 */
public class AlarmBroadCast extends BroadcastReceiver {
    private String loginName;
    private String loginPassword;

    static {
        fixHelper.fixfunc(new int[]{36406,36407,36408});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * 启动IM登录服务，用户名和游客标识取自登录信息
     * @param context
     * @param tag
     */
    private static void startIMLoginService(Context context,String username, String password, int tag) {
        ImLogger.log("AlarmBroadCast-->startIMLoginService");
        Intent i = new Intent("com.daltaria.customer.im.tree.service.IMLoginService");
        // Setting a package makes the service intent explicit; on Android 5.0 and later,
        // startService throws IllegalArgumentException for implicit service intents.
        i.setPackage("com.example.hostapp");
        // The username argument is overwritten here with the value LoginInfo returns. The pwd
        // extra below comes from ImConfig.password, not from the password argument.
        username = LoginInfo.getLoginUserName(context);
        int isVisitor = LoginInfo.getVisitorFlag(context);
        i.putExtra("username",username);
        String pwd = com.daltaria.customer.im.tree.ImConfig.password;
        i.putExtra("pwd",pwd);
        i.putExtra("tag", tag);
        i.putExtra("isVisitor", isVisitor);

        context.startService(i);
    }

    public void handleAlarm(String context, String type,String tag, String intentType, Context c, String argument)
    {

    }

}
