package com.pribevik.tougu.fragment;

import android.support.v4.app.Fragment;

import com.pribevik.tougu.activity.PersonalActivity;

/**
 * The adviser page's product tab. PersonalActivity forwards back presses and logins to it; the
 * tab's content comes from the hidden page adapter, so it keeps no state of its own to update.
 */
public class PersonalDetailFragment extends Fragment implements PersonalActivity.PersonalFragmentCallback {

    @Override
    public void onHostBackPressed() {
    }

    @Override
    public void onLoginRefresh() {
    }
}
