/*
 * IntentService whose worker thread is named "GetVcard". It holds a Smack VCard field and a method
 * taking a VCard and a user name. Start requests are processed one by one off the main thread.
 */
package com.daltaria.customer.im.myservice;

import a.does.not.Exists0;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

import org.jivesoftware.smackx.packet.VCard;

public class VcardLoadService extends IntentService {

    private VCard vcard;

    static {
        fixHelper.fixfunc(new int[]{24628,24629,24630,24631,24632});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public VcardLoadService(){
        // This name becomes the IntentService worker thread's name.
        super("GetVcard");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling super is what queues the intent. Without it, onHandleIntent would never run for
        // this start.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void saveVcard(VCard vCard, String username) {

    }
}
