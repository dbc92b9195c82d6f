package com.android.dazhihui.trade.ggt;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.RiskInfo;

import java.util.ArrayList;
import java.util.List;

public class RightsViewScreen extends WindowsManager {


    private LinearLayout contentLayout;

    private LinearLayout footerLayout;

    private TextView titleView;

    private TextView valueView;

    List<RiskInfo.RiskItem> rightsList;
    List<RiskInfo.RiskItem> historyList;

    String stockCode;
    String stockName;
    String accountType;
    String accountCode;

    static {
        fixHelper.fixfunc(new int[]{11722, 11723, 11724, 11725, 11726, 11727, 11728, 11729, 11730, 11731, 11732, 11733});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    // 每四个字段组成一条记录，字段之间以 \u0002 分隔
    public static ArrayList<RiskInfo.RiskItem> parseRightsList(String result) {
        ArrayList<RiskInfo.RiskItem> rightsList = new ArrayList<RiskInfo.RiskItem>();
        String[] rightsInfos = result.split("\\"+String.valueOf('\u0002'), -1);
        int size =rightsInfos.length /4;
        for (int i = 0; i < size; i++) {
            RiskInfo.RiskItem rightsItem = new RiskInfo.RiskItem();

            rightsItem.first = rightsInfos[i * 4 + 0];
            rightsItem.second = rightsInfos[i * 4 + 1];
            rightsItem.third = rightsInfos[i * 4 + 2];
            rightsItem.fourth = rightsInfos[i * 4 + 3];
            rightsList.add(rightsItem);

        }
        return rightsList;
    }

    private native void a(RiskInfo.RiskItem item, String title, String value);

    private native void a(Object item, String title, String value);

    public native void a(boolean flag);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);


    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void onOptionMenuSelect(int id);
}
