package com.pribevik.tougu.fragment;

import android.support.v4.app.Fragment;

import com.pribevik.tougu.activity.PersonalActivity;

/**
 * The adviser page's sign tab. PersonalActivity tells it when the client has logged in; the
 * tab's content comes from the hidden page adapter, so it keeps no state of its own to update.
 */
public class SignFragment extends Fragment implements PersonalActivity.LoginRefreshListener {

    @Override
    public void onLoginSuccess() {
    }
}
