/*
 * Lets the user choose an entry from a ListView driven by SignTouguAdapter, with a SideBar index
 * and a hint TextView, and tracks the choice in selectedIndex. Code outside the class body writes
 * and reads that index, reaches the adapter and list, and calls the private c(int) only through
 * the static accessors. The remaining methods are native and are bound through the
 * fixHelper.fixfunc call in the static block.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.SignTouguAdapter;
import com.pribevik.tougu.widgt.SideBar;

public class SignTouguChooseActivity extends BaseActivity {

    // Views
    private ListView touguListView;
    private TextView indexHintText;
    private SideBar sideBar;
    private Button confirmButton;

    // Adapter
    private SignTouguAdapter touguAdapter;

    // 选中投顾索引
    private int selectedIndex;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        fixHelper.fixfunc(new int[]{35278, 35279, 35280, 35281, 35282, 35283});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Stores index and returns it, so a caller can assign and use the value in one expression:
     * access$3700(activity, 4) sets selectedIndex to 4 and yields 4.
     */
    static int access$3700(SignTouguChooseActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    static SignTouguAdapter access$3800(SignTouguChooseActivity activity) {
        return activity.touguAdapter;
    }

    static ListView access$3900(SignTouguChooseActivity activity) {
        return activity.touguListView;
    }

    static void access$4000(SignTouguChooseActivity activity, int index) {
        activity.c(index);
    }

    /**
     * Reads back whatever access$3700 last stored, or 0 if it was never called.
     */
    static int access$4100(SignTouguChooseActivity activity) {
        return activity.selectedIndex;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void f();

    private native void g();

    private native void h();

    private native void c(int index);

}
