/*
 * Adapts the BootstrapManager login listener onto WindowsManager. Each of the six callbacks
 * forwards straight to the matching process method on the manager, passing along the timestamp or
 * exception where one is given. It holds no state beyond the manager reference.
 */
package com.android.dazhihui;

import com.android.dazhihui.model.BootstrapManager;

class LoginCallbackAdapter implements BootstrapManager.LoginedEventListener {
    final WindowsManager manager;

    LoginCallbackAdapter(WindowsManager windowsManager) {
        this.manager = windowsManager;
    }

    public void onLoginedSuccessfully(long ts) {
        this.manager.processLoginedSuccessfully(ts);
    }

    public void onNetworkException(Exception ex) {
        this.manager.processNetworkException(ex);
    }

    public void onInitCompleteCallback() {
        this.manager.processInitComplete();
    }

    public void onLoginedCompleteCallback() {
        this.manager.processLoginedComplete();
    }

    public void onInitStateChanged() {
        this.manager.processInitStateChanged();
    }

    public void onUserIdResolved() {
        this.manager.processUserIdResolved();
    }
}
