/*
 * Screen that builds the password-box keyboard in layout_input, shows it when that layout is
 * touched, and opens a private preferences file into static fields.
 */
package com.pribevik.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

public class MainActivity extends Activity {
    private Activity activity;
    private Context context;
    LinearLayout inputLayout;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = this;
        this.activity = this;
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        // Passing the activity with a null fragment makes KeyboardUtil2 look up the keyboard view
        // in this activity's layout, so setContentView must run first.
        KeyboardUtil2 keyboardUtil = new KeyboardUtil2(activity,null,MainActivity.this,inputLayout,new ActivityCallback(MainActivity.this));
        inputLayout.setOnTouchListener(new KeyboardTouchListener(this, keyboardUtil));
         // Held in public static fields, so other classes can read them once onCreate has run; the
         // log prints the stored "test" value, or "aaa" when it is unset.
         prefs = getSharedPreferences("share", MODE_PRIVATE);
         prefsEditor = prefs.edit();
        Log.e("",""+prefs.getString("test","aaa"));
    }
}
