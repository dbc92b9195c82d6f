/*
 * An activity whose onCreate only calls the FragmentActivity superclass, so it sets no layout of
 * its own.
 */
package com.android.dazhihui.view.feedback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ImageChooseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
