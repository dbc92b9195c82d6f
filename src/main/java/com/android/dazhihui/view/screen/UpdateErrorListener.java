/*
 * Error listener for the update check; it ignores failures, so no dialog shows and DAY is not
 * saved.
 */
package com.android.dazhihui.view.screen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
  final NewMainScreen screen;
  
  UpdateErrorListener(NewMainScreen nms){
    this.screen=nms;
  }
  
  @Override
  public void onErrorResponse(VolleyError error){
  }
}
