/*
 * Handler that routes message codes 0 to 5 to the six section lists of NewGlobalMarketFragment: 0
 * world, 1 RMB, 2 forchange, 3 silver, 4 golden, 5 crude. Each case stores msg.obj in the
 * fragment's list field. It then passes that list to the adapter at the same index in
 * mMListAdapters, so that array needs at least six entries.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class GlobalMarketHandler extends Handler {
    final NewGlobalMarketFragment fragment;

    GlobalMarketHandler(NewGlobalMarketFragment newGlobalMarketFragment) {
        this.fragment = newGlobalMarketFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // msg.obj must be an ArrayList or null, or the cast throws; codes outside 0 to 5
                // are ignored.
                this.fragment.worldList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[0].setItems(this.fragment.worldList);
                return;
            case 1:
                this.fragment.RMBList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[1].setItems(this.fragment.RMBList);
                return;
            case 2:
                this.fragment.forchangeList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[2].setItems(this.fragment.forchangeList);
                return;
            case 3:
                this.fragment.silverList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[3].setItems(this.fragment.silverList);
                return;
            case 4:
                this.fragment.goldenList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[4].setItems(this.fragment.goldenList);
                return;
            case 5:
                this.fragment.crudeList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[5].setItems(this.fragment.crudeList);
                return;
            default:
                return;
        }
    }
}
