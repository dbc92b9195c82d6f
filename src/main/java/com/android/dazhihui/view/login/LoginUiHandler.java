package com.android.dazhihui.view.login;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * UI-thread side of the page without saved accounts: MSG_BRANCHES brings the branches holding the
 * typed account; a single branch is chosen at once.
 */
class LoginUiHandler extends Handler {
    static final int MSG_BRANCHES = 1;
    final LoginNoDefaultFragment fragment;

    LoginUiHandler(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == MSG_BRANCHES && fragment.getActivity() != null) {
            ArrayList<LobbyItem> branches = (ArrayList<LobbyItem>) msg.obj;
            fragment.lobbyList.clear();
            fragment.lobbyList.addAll(branches);
            if (branches.size() == 1) {
                LobbyItem item = branches.get(0);
                fragment.onBranchSelected(item.key, item.name, item.value);
            }
        }
    }
}
