package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.CombinationInfo;

/**
 * What the presenter asks of CombinationDetailsActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface CombinationDetailsView {
    void a(Intent intent, int requestCode);
    void a(CombinationInfo info);
    void b(String message);
    void b(boolean tint);
    void g();
}
