// Stand-in for the pull-to-refresh library com.chanven.lib.cptr's PtrHandler (the library is not
// on Maven Central; see PtrFrameLayout).
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
