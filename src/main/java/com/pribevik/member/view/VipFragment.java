package com.pribevik.member.view;

import android.support.v4.app.Fragment;

/**
 * The "VIP会员" tab of the member home (the member's level and privileges). Its content is built by hidden code.
 */
public class VipFragment extends Fragment {
}
