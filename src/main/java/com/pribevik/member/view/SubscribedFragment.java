package com.pribevik.member.view;

import android.support.v4.app.Fragment;

import com.pribevik.supportlib.event.MessageEvent2;

/**
 * The "已订阅" tab of the member home. HomeMainActivity forwards subscription changes to it; the
 * tab's list is built by hidden code, so it keeps nothing of its own to reload.
 */
public class SubscribedFragment extends Fragment implements HomeMainActivity.FragmentMessageListener {

    @Override
    public void onMessage(MessageEvent2 event) {
    }
}
