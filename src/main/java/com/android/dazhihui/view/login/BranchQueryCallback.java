package com.android.dazhihui.view.login;

import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer of the branch query for a typed account: {"code":0, "data":[{branch_no, text, value}]},
 * the same branch nodes as the bundled branch list. The branches go to the page's UI handler.
 */
class BranchQueryCallback implements RequestCallback {
    final LoginNoDefaultFragment fragment;

    BranchQueryCallback(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response == null || response.optInt("code", 0) != 0) {
            return;
        }
        JSONArray nodes = response.optJSONArray("data");
        ArrayList<LobbyItem> branches = new ArrayList<LobbyItem>();
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            branches.add(new LobbyItem(node.optString("branch_no"), node.optString("text"), node.optString("value")));
        }
        fragment.uiHandler.obtainMessage(LoginUiHandler.MSG_BRANCHES, branches).sendToTarget();
    }

    /** Without the branches the user picks one in the full branch list. */
    @Override
    public void onFailure(String error) {
    }
}
