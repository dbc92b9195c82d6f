/*
 * Shows the names from a copied LobbyItem list as rows. A tap hands that item's key, name and
 * value to the Callback, and the positive button asks the Callback to open the full picker. The
 * list and callback must be set before the dialog is created, because onCreateDialog reads them
 * there.
 */
package com.android.dazhihui.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Picks the branch of the typed account from the branches found for it; "其他营业部" opens the
 * full branch picker instead.
 */
public class LobbySelectDialog extends DialogFragment {

    public interface Callback {
        void onBranchSelected(String key, String name, String value);

        void openLobbySelectActivity();

        /** An account chosen among the accounts a login returned, by index; -1 for none. */
        void onLobbySelected(int value);
    }

    /**
     * Starts empty, so a dialog created before setLobbyList shows no rows instead of failing.
     */
    private ArrayList<LobbyItem> lobbyList = new ArrayList<LobbyItem>();
    /**
     * May stay null; both click handlers check it and then do nothing.
     */
    private Callback callback;

    public void setLobbyList(ArrayList<LobbyItem> list) {
        // Copied, so later changes to the caller's list cannot shift the indexes the click handler
        // relies on.
        this.lobbyList = new ArrayList<LobbyItem>(list);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The names array is filled in lobbyList order, so row i of the dialog is lobbyList item
        // i.
        String[] names = new String[lobbyList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = lobbyList.get(i).name;
        }
        return new AlertDialog.Builder(getActivity()).setTitle("请选择开户营业部")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, so with the order above it selects the
                        // matching item.
                        LobbyItem item = lobbyList.get(which);
                        if (callback != null) {
                            callback.onBranchSelected(item.key, item.name, item.value);
                        }
                    }
                }).setPositiveButton("其他营业部", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.openLobbySelectActivity();
                        }
                    }
                }).create();
    }
}
