/*
 * A WindowsManager screen whose Java side holds only state and static tables, while its lifecycle,
 * view setup, preference loading and saving, and network callbacks are all declared native. When
 * the class loads, its static block pairs three view ids with three Chinese explanatory texts by
 * index. Instance fields hold three switch buttons, parallel arrays of views, input fields and
 * labels, a SharedPreferences handle, and the selected and saved option and type values.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.widget.SwitchButton;

public class KlineMainFigSetting extends WindowsManager {

	private boolean isExRightChanged;
	private SwitchButton adjustSwitch, fixedSwitch, dashSwitch;

	private View[] groupViews;
	private View[] rowViews;
	private View[] rowContainers;
	private EditText[] inputFields;
	private int selectedOptionId;
	private TextView[] valueLabels, optionLabels;
	private TextView firstLabel, secondLabel, thirdLabel;
	private View contentView;
	private View panelView;
	private View[] optionViews, optionContainers;
	private SwitchButton[] switches;
	private int[] optionIds;
	private SharedPreferences settingsPrefs;
	private int selectedType;
	private boolean isLoadPending, isSwitchLoaded;
	/**
	 * Entry i is the text for the view whose id is exRightTypes[i], so both arrays must keep the
	 * same order and length.
	 */
	public static String[] exRightDescriptions = null;
	private static int[] exRightTypes = null;
	/**
	 * These field initializers come before the static block in the source, so they run first and
	 * initStatics then overwrites them. Moving the block above them would let null and 0 win.
	 */
	static private int exRightTypeCount = 0;
	private int savedOptionId;
	private int savedType;

	static {
        fixHelper.fixfunc(new int[]{1661, 1662, 1663, 1664, 1665, 1666, 1667, 1668, 1669, 1670, 1671, 1672, 1673, 1674, 1675, 1676, 1677, 1678});
        initStatics();
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

	static void initStatics() {
		exRightDescriptions = new String[] { "前复权：用除权后的价格为基准来测算除权前股票的市场成本价，从而消除由于除权除息造成的价格、指标的走势畸变。复权后价格=(复权前价格-现金红利)÷(1+流通股份变动比例)。分析一般推荐使用前复权。",
				"后复权：用除权前的价格为基准来测算除权后股票的市场成本价。复权后价格=复权前价格×(1+流通股份变动比例)+现金红利",
				"除权：除权指的是股票的发行公司依一定比例分配股票给股东，作为股票股利，此时增加公司的总股数。由于公司股本增加，每股股票所代表的企业实际价值(每股净资产)有所减少，需要在发生该事实之后从股票市场价格中剔除这部分因素，而形成的剔除行为。"};
		exRightTypes = new int[] { R.id.before_exright,
				R.id.after_exright, R.id.no_exright };
		// This is taken from the array rather than written as a number, so it stays 3 while three
		// ids are listed and follows any change to the array.
		exRightTypeCount = exRightTypes.length;
	}

	public KlineMainFigSetting() {
	}
	private native boolean isDashChecked();
	private native boolean isFixedChecked();
	@Override
	public native void init();
	private native void initViews();
	private native void refreshOptions();
	private native void loadSettings();
	private native void saveSettings();
	private native void selectOption(int option);
	private native void bindListeners();
	@Override
	public native void destroy();
	@Override
	public native void clean();
	@Override
	public native void update();
	@Override
	public native void onResume();
	@Override
	public native void httpCompleted(NetResponse response);
	@Override
	public native void httpException(Exception exception);
	@Override
	public native void onBackPressed();
	@Override
	public native void onDestroy();

}
