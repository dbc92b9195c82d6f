/*
 * Exposes the match id, service id and sub-type of a detail-matches view.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.lottery.view.IViewBase;

public interface IDetailMatchesView extends IViewBase {
    int getMatchId();

    int getServiceId();

    int getSubType();
}
