package com.android.dazhihui.view.main;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.widget.IosStyleView.IosStyleDialog;

/**
 * Start page chosen in the sheet of tab names: the first tab is the default start page (type 0),
 * the others are pages 105, 318, 360, 350 and 370, kept as the first view. The choice is stored and
 * shown.
 */
class StartPageItemListener implements IosStyleDialog.OnItemClickListener {
    private static final int[] PAGE_IDS = { 105, 318, 360, 350, 370 };
    final UserCenterSetting setting;

    StartPageItemListener(UserCenterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onItemClick(IosStyleDialog dialog, int position) {
        if (position < 0) {
            return;
        }
        if (position == 0) {
            AppConfig.startPageType = 0;
        } else {
            AppConfig.startPageType = 1;
            AppConfig.startPageId = PAGE_IDS[position - 1];
            Globe.firstView = AppConfig.startPageId;
        }
        RmsAdapter rms = UserCenterSetting.access$3700(setting);
        rms.put("START_PAGE_TYPE", AppConfig.startPageType);
        rms.close();
        rms.put("FIRST_VIEW", AppConfig.startPageId);
        rms.close();
        UserCenterSetting.access$4300(setting);
    }
}
