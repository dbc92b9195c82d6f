/*
 * Opens the phone dialer with a fixed service number when the bound view is clicked, using the
 * Level2 fragment to start the activity.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialServiceClickListener implements View.OnClickListener {

    final Level2Fragment fragment;

    DialServiceClickListener(Level2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:" + "000-00000000");
        // ACTION_DIAL only fills in the dialer, so the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        fragment.startActivity(intent);
    }
}
