/*
 * Volley error listener that discards every error, so a failed request gives the settings screen
 * no feedback.
 */
package com.android.dazhihui.view.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoopErrorListener implements Response.ErrorListener {
    final SettingChildScreen screen;

    NoopErrorListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
