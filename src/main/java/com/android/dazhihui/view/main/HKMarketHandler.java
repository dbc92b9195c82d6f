/*
 * Handler for NewHKMarketFragment that routes message codes to list fields. Codes 0 to 5 store
 * msg.obj in mHKList, mAHList, mGQList, mZBList, mHCList or mLCList. Each of these passes the list
 * to the adapter at the same index in mMListAdapters. Code 6 stores mGridItemList and re-sets
 * mAdpter on mHKGridView instead of calling setItems. Other codes are dropped.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class HKMarketHandler extends Handler {
    final NewHKMarketFragment fragment;

    HKMarketHandler(NewHKMarketFragment newHKMarketFragment) {
        this.fragment = newHKMarketFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.fragment.mHKList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[0].setItems(this.fragment.mHKList);
                return;
            case 1:
                this.fragment.mAHList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[1].setItems(this.fragment.mAHList);
                return;
            case 2:
                this.fragment.mGQList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[2].setItems(this.fragment.mGQList);
                return;
            case 3:
                this.fragment.mZBList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[3].setItems(this.fragment.mZBList);
                return;
            case 4:
                this.fragment.mHCList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[4].setItems(this.fragment.mHCList);
                return;
            case 5:
                this.fragment.mLCList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[5].setItems(this.fragment.mLCList);
                return;
            case 6:
                this.fragment.mGridItemList = (ArrayList) msg.obj;
                // Setting the adapter again makes the grid rebuild all of its views from that
                // adapter.
                this.fragment.mHKGridView.setAdapter(this.fragment.mAdpter);
                return;
            default:
                return;
        }
    }
}
