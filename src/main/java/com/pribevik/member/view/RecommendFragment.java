package com.pribevik.member.view;

import android.support.v4.app.Fragment;

/**
 * The "推荐" tab of the member home (recommended products). Its content is built by hidden code.
 */
public class RecommendFragment extends Fragment {
}
