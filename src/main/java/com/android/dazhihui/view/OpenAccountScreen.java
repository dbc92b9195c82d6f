package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.ResourceIds;

public class OpenAccountScreen extends WindowsManager implements View.OnClickListener {

    @Override
    public void init() {
        screenId = 1;
        setContentView(ResourceIds.LayoutRes.activity_open_account);
        findViewById(ResourceIds.IdRes.openaccount_by_app).setOnClickListener(this);
        findViewById(ResourceIds.IdRes.openaccount_by_web).setOnClickListener(this);
        findViewById(ResourceIds.IdRes.close).setOnClickListener(this);
    }

    @Override
    public void update() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.close) {
            finish();
        } else if (id == ResourceIds.IdRes.openaccount_by_app) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(getString(ResourceIds.StringRes.yhtkh_download_uri));
            intent.setData(uri);
            startActivity(intent);
        } else if (id == ResourceIds.IdRes.openaccount_by_web) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(getString(ResourceIds.StringRes.kh_h5));
            intent.setData(uri);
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
