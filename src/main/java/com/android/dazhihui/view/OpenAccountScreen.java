/*
 * Shows an account-opening screen with three buttons. Two of them each turn a URI from string
 * resources into an ACTION_VIEW intent for the system to handle, one a download address and one a
 * web page. The third finishes the screen. All the other lifecycle, menu and network callbacks are
 * empty.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;

public class OpenAccountScreen extends WindowsManager implements View.OnClickListener {

    @Override
    public void init() {
        // Sets the screenId field inherited from WindowsManager to 1 before the layout is
        // inflated.
        screenId = 1;
        setContentView(R.layout.activity_open_account);
        findViewById(R.id.openaccount_by_app).setOnClickListener(this);
        findViewById(R.id.openaccount_by_web).setOnClickListener(this);
        // The screen itself is the single click listener, and onClick tells the three buttons
        // apart by view id.
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void update() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.openaccount_by_app) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(getString(R.string.yhtkh_download_uri));
            intent.setData(uri);
            // startActivity throws ActivityNotFoundException if nothing can handle the URI, and
            // nothing here catches it.
            startActivity(intent);
        } else if (id == R.id.openaccount_by_web) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(getString(R.string.kh_h5));
            intent.setData(uri);
            // Same intent pattern as the app branch, but with the web page URI resource.
            startActivity(intent);
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int position) {

    }

    @Override
    public void httpCompleted(NetResponse mess) {

    }

    @Override
    public void httpException(Exception ex) {

    }
}
