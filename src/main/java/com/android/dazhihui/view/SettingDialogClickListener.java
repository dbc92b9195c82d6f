/*
 * Applies the result of a settings dialog. The action fixed at construction picks which setting to
 * handle, and the pressed button is ignored. Most cases turn the screen's radio choice
 * rg_Selection into a global value and save it in rms under its own key, closing rms after each
 * put. Other cases open a follow-up dialog or start a request.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

class SettingDialogClickListener implements DialogInterface.OnClickListener {
    private final int action;
    final SettingScreen screen;

    SettingDialogClickListener(SettingScreen screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                if (this.screen.rg_Selection != 0) {
                    // The dialog id follows the choice: selection 2 opens dialog 5003.
                    this.screen.showDialog((this.screen.rg_Selection + 5000) + 1);
                    return;
                }
                return;
            case 1:
                // The choice is stored one lower, so selection 1 saves 0.
                Globe.infoAutoShow = this.screen.rg_Selection - 1;
                this.screen.rms.put("INFO_AUTO_SHOW", Globe.infoAutoShow);
                this.screen.rms.close();
                return;
            case 2:
                Globe.isTableF10 = this.screen.rg_Selection - 1;
                this.screen.rms.put("TABLE_F10", Globe.isTableF10);
                this.screen.rms.close();
                return;
            case 3:
                Globe.firstView = this.screen.rg_Selection - 1;
                // Clamped so selection 0 saves 0 instead of -1.
                if (Globe.firstView < 0) {
                    Globe.firstView = 0;
                }
                this.screen.rms.put("FIRST_VIEW", Globe.firstView);
                this.screen.rms.close();
                return;
            case 4:
                this.screen.sendStockPondSms();
                return;
            case 5:
                // Saves the flag array that the pond message checkbox listeners fill.
                Globe.MessageBoxChoice = this.screen.stockPondMessage;
                this.screen.rms.put("MESSAGEBOX_CHOICE", Globe.MessageBoxChoice);
                this.screen.rms.close();
                return;
            case 6:
                // Each spinner position goes through getTime before it is stored.
                Globe.TIME_RANK = this.screen.getTime(this.screen.mSpinner[0].getSelectedItemPosition());
                Globe.TIME_MINUTE = this.screen.getTime(this.screen.mSpinner[1].getSelectedItemPosition());
                Globe.TIME_KLINE = this.screen.getTime(this.screen.mSpinner[2].getSelectedItemPosition());
                this.screen.rms.put("TIME_RANK", Globe.TIME_RANK);
                this.screen.rms.close();
                this.screen.rms.put("TIME_MINUTE", Globe.TIME_MINUTE);
                this.screen.rms.close();
                this.screen.rms.put("TIME_KLINE", Globe.TIME_KLINE);
                this.screen.rms.close();
                return;
            case 9:
                // Nothing is saved when the choice is unchanged; switching it to 1 also opens
                // setting dialog 11.
                if (Globe.needSynchro != this.screen.rg_Selection) {
                    Globe.needSynchro = this.screen.rg_Selection;
                    this.screen.rms.put("SYNCHRO_AUTO", Globe.needSynchro);
                    this.screen.rms.close();
                    if (Globe.needSynchro == 1) {
                        this.screen.showSettingDialog(11, this.screen.getString(R.string.synchro_set));
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // The test reduces to selection 2, which resets the stored stock version to 0 and
                // requests a fresh stock download.
                if (this.screen.rg_Selection != 1 && this.screen.rg_Selection == 2) {
                    Globe.stockVersion = 0L;
                    this.screen.sendDownloadStock();
                    return;
                }
                return;
            case 15:
                // Selections other than 1 or 2 keep the current flag, which is still saved.
                if (this.screen.rg_Selection == 1) {
                    Globe.sMineStockInfoFlag = 1;
                } else if (this.screen.rg_Selection == 2) {
                    Globe.sMineStockInfoFlag = 2;
                }
                this.screen.rms.put("MINE_MSG_FLAG", Globe.sMineStockInfoFlag);
                this.screen.rms.close();
                return;
            // Actions 7, 8, 10, 12, 13, 14 and any others do nothing.
            default:
                return;
        }
    }
}
