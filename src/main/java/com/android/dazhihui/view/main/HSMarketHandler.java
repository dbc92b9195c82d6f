/*
 * Applies stock lists carried in messages to the HS market fragment on the handler's thread. Codes
 * 0 to 4 replace one list field and push it into the list adapter at the same index; code 5
 * replaces the grid list and resets the grid adapter so every cell rebinds. Other codes are
 * ignored.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class HSMarketHandler extends Handler {

    final NewHSMarketFragment fragment;

    /**
     * Built through the default Handler constructor, so it runs on the Looper of the thread that
     * creates it.
     */
    HSMarketHandler(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.fragment.mPlateList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[0].updateStockList(this.fragment.mPlateList);
                return;
            case 1:
                this.fragment.mZdfList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[1].updateStockList(this.fragment.mZdfList);
                return;
            case 2:
                this.fragment.mFiveZdfList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[2].updateStockList(this.fragment.mFiveZdfList);
                return;
            case 3:
                this.fragment.mFundFlowList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[3].updateStockList(this.fragment.mFundFlowList);
                return;
            case 4:
                this.fragment.mHandOverList = (ArrayList) msg.obj;
                this.fragment.mMListAdapters[4].updateStockList(this.fragment.mHandOverList);
                return;
            case 5:
                this.fragment.mGridItemList = (ArrayList) msg.obj;
                // Setting the same adapter again makes the grid drop its views and call getCount
                // and getView afresh.
                this.fragment.mHKGridView.setAdapter(this.fragment.mAdpter);
                return;
            default:
                return;
        }
    }
}
