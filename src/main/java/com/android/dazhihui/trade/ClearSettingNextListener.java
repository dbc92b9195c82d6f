/*
 * Runs when 下一步 is pressed. It reads the Shanghai and Shenzhen radio groups into indexes sh and
 * sz, converts each index and passes the result into the activity, saves both indexes as defaults
 * for next time, and closes the dialog. Every step goes through the activity's access$ methods,
 * and both indexes must be read before anything is converted or saved.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.android.dazhihui.util.PreferenceHelper;

/**
 * 清仓设置框的“下一步”：按两组单选取沪、深市价委托方式，记住所选位置（下次打开时默认），
 * 并把方式代码写到已载入的各行上。
 */
class ClearSettingNextListener implements DialogInterface.OnClickListener {
    final TradeBatchClearActivity activity;
    private final RadioGroup shGroup;
    private final RadioGroup szGroup;

    ClearSettingNextListener(TradeBatchClearActivity activity, RadioGroup shGroup, RadioGroup szGroup) {
        this.activity = activity;
        this.shGroup = shGroup;
        this.szGroup = szGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both groups go through the same access$3700 call, so sh and sz are read the same way.
        int sh = TradeBatchClearActivity.access$3700(this.activity, this.shGroup);
        int sz = TradeBatchClearActivity.access$3700(this.activity, this.szGroup);
        TradeBatchClearActivity.access$3900(this.activity, TradeBatchClearActivity.access$3800(this.activity, sh));
        TradeBatchClearActivity.access$4200(this.activity, TradeBatchClearActivity.access$4100(this.activity, sz));
        PreferenceHelper prefs = PreferenceHelper.getInstance(this.activity);
        // A negative result such as -1 is stored as 0, so the next dialog preselects the first
        // option rather than an invalid position.
        prefs.putInt("radiogroup_setting_sh", sh < 0 ? 0 : sh);
        prefs.putInt("radiogroup_setting_sz", sz < 0 ? 0 : sz);
        // access$4000 runs only after both values are set and saved, and before dismiss() closes
        // the dialog.
        TradeBatchClearActivity.access$4000(this.activity);
        dialog.dismiss();
    }
}
