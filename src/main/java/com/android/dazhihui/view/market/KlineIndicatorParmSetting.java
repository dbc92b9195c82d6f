/*
 * A WindowsManager screen for editing the parameters of K-line indicators, with its lifecycle,
 * view, check and save methods declared native. Its Java part is a set of static tables that
 * initStatics fills once from the static initializer. For each indicator type they hold a title,
 * up to three parameter labels, defaults and maxima, plus the three view ids that host the
 * parameter fields.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;

public class KlineIndicatorParmSetting extends WindowsManager {

    private static boolean assertionsOff;
    private static String[] titles;
    private static String[][] paramLabels;
    private static int[][] defaultParams;
    private static int[][] maxParams;
    private static int[] paramNameResIds;
    int indicatorType;
    private View contentView;
    private View buttonView;
    private TextView[] tabTitleViews;
    private View[] tabViews;
    private EditText[] paramEditTexts;
    private TextView[] paramLabelViews;
    private boolean hasChanged;
    private int[][] currentParams;
    private int[][] backupParams;
    private SharedPreferences prefs;
    private int selectedTab;

    // Binds the native method bodies of this class when it is loaded.
    static {
        fixHelper.fixfunc(new int[]{12372, 12373, 12374, 12375, 12376, 12377, 12378, 12379, 12380, 12381, 12382, 12383,
                12384, 12385, 12386, 12387, 12388, 12389});
        // Runs inside the static initializer, so the tables are filled before any instance exists.
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public KlineIndicatorParmSetting() {
    }

    static void initStatics() {
        // True when assertions are disabled for this class.
        KlineIndicatorParmSetting.assertionsOff = !KlineIndicatorParmSetting.class.desiredAssertionStatus();
        // All four per-type tables have 13 rows in the same order. Rows 1 to 8 are MACD, KDJ, RSI,
        // BIAS, CCI, WR, BOLL and DMA; rows 0 and 9 to 12 are null, so a type outside 1 to 8 has
        // no data.
        KlineIndicatorParmSetting.titles = new String[]{null, "MACD参数设置", "KDJ参数设置", "RSI参数设置", "BIAS参数设置", "CCI参数设置", "WR参数设置", "BOLL参数设置", "DMA参数设置", null, null, null, null};
        // Each row has three slots matching paramNameResIds. A slot with a null label has a
        // default and maximum of 0, as in CCI's second and third slots and WR's third.
        KlineIndicatorParmSetting.paramLabels = new String[][]{null, new String[]{"短期", "长期", "M"}, new String[]{"", "", ""}, new String[]{"", "", ""}, new String[]{"", "", ""}, new String[]{"N", null, null}, new String[]{"", "", null}, new String[]{"标准差", "宽度", null}, new String[]{"短期", "长期", "M"}, null, null, null, null};
        KlineIndicatorParmSetting.defaultParams = new int[][]{null, new int[]{5, 10, 2}, new int[]{1, 2, 2}, new int[]{2, 2, 2}, new int[]{1, 1, 1}, new int[]{2, 0, 0}, new int[]{2, 2, 0}, new int[]{5, 1, 0}, new int[]{2, 10, 1}, null, null, null, null};
        // Upper limits per slot. For example, MACD's first parameter defaults to 5 and may reach
        // 40.
        KlineIndicatorParmSetting.maxParams = new int[][]{null, new int[]{40, 100, 40}, new int[]{100, 40, 40}, new int[]{100, 100, 100}, new int[]{300, 300, 300}, new int[]{100, 0, 0}, new int[]{100, 100, 0}, new int[]{300, 10, 0}, new int[]{500, 500, 500}, null, null, null, null};
        KlineIndicatorParmSetting.paramNameResIds = new int[]{R.id.indicator_parm_1, R.id.indicator_parm_2, R.id.indicator_parm_3};
    }

    private native int getParamIndex(final int n);

    private native void initData();

    private native void readIntent(final Intent intent);

    private native boolean checkParam(final boolean b, final int n);

    private native void initViews();

    private native void setParamEnabled(final boolean b, final int n);

    private native void bindListeners();

    private native void saveParams();

    @Override
    public native void clean();

    private native void refreshViews();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(final NetResponse netResponse);

    @Override
    public native void httpException(final Exception ex);

    @Override
    public native void init();

    @Override
    public native void onBackPressed();

    @Override
    public native void onResume();

    @Override
    public native void update();
}
