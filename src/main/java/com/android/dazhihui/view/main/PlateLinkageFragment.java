/*
 * Lists the stocks linked to one stock. It sends a single 2973 request for the code taken from the
 * fragment parameters. The reply is decoded into PlateItem rows with formatted price, change, rate
 * and flow values, and the list goes to PlateLinkageView. The items list is reused and cleared
 * only when a reply has its flag bit set.
 */
package com.android.dazhihui.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.PlateLinkageView;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.PlateItem;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class PlateLinkageFragment extends BaseFragment {
    /**
     * Held across replies; a reply without the flag bit leaves the previous rows in place.
     */
    private List<PlateItem> items = new ArrayList<>();
    private PlateLinkageView mPlateLinkageView;
    private String mStockCode;
    private String mStockName;
    private int mStockType;
    private CustomHeader mTitle;
    private WindowsManager mWManager;

    @Override
    public void clearDataBeforeShow() {
    }

    @Override
    public void requestDataAfterShow() {
        Bundle bundle = getParams();
        this.mStockName = bundle.getString("name");
        this.mStockCode = bundle.getString("code");
        this.mStockType = bundle.getInt("type");
        sendSingleStockQuery();
    }

    private void sendSingleStockQuery() {
        StructRequest[] structRequests = new StructRequest[1];
        structRequests[0] = new StructRequest(2973);
        // The short 2 is written before the stock code; the reply decoder checks bit 1 of its
        // first short.
        structRequests[0].writeShort(2);
        structRequests[0].writeString(this.mStockCode);
        sendRequest(new Request(structRequests, getScreenId()), true);
        Functions.statisticsUserAction(this.mStockCode, 1141);
    }

    @Override
    public void httpCompleted(Response aResponse) {
        if (aResponse != null) {
            byte[] tempData = aResponse.getData(2973);
            if (tempData != null) {
                StructResponse sResponse = new StructResponse(tempData);
                // Bit 1 of the header short gates the rows: a header of 2 gives (2 >>> 1) & 1 = 1
                // and rows are read, while a header of 1 gives 0 and nothing changes.
                if (((sResponse.readShort() >>> 1) & 1) != 0) {
                    this.items.clear();
                    int number = sResponse.readShort();
                    for (int i = 0; i < number; i++) {
                        String code = sResponse.readString();
                        String name = sResponse.readString();
                        // Number of decimal places used to format this row's price and change.
                        int vd = sResponse.readByte();
                        int zxj = sResponse.readInt();
                        int zf = sResponse.readInt();
                        int bid = sResponse.readShort();
                        String zjl = Drawer.formatZJL(Drawer.parseLongWithSign(sResponse.readInt()));
                        PlateItem item = new PlateItem();
                        item.code = code;
                        item.name = name;
                        // zf is read as a rate over 10000 and shifted onto a base of 10000, so zf
                        // 250 compares 10250 with 10000.
                        item.zf = Drawer.formatRate(zf + 10000, 10000);
                        item.bid = bid;
                        item.zjlr = zjl;
                        item.zxj = Drawer.formatNumberWithDecimal(((float) zxj) / 100.0f, vd);
                        // The change is recovered from price and rate: with zxj 1100 and zf 1000,
                        // 1100 / 1.1 = 1000, the difference of 100 is truncated to an int and
                        // divided by 100, giving 1.00.
                        item.zd = Drawer.formatNumberWithDecimal(((float) ((int) (((float) zxj) - (((float) zxj) / (1.0f + (((float) zf) / 10000.0f)))))) / 100.0f, vd);
                        item.color = Drawer.getColor(zf + 10000, 10000);
                        this.items.add(item);
                    }
                    // The view receives the full rebuilt list once per reply, after all rows are
                    // read.
                    this.mPlateLinkageView.setData(this.items);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a WindowsManager, otherwise the cast throws
        // ClassCastException.
        this.mWManager = (WindowsManager) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plate_linkage_fragment, container, false);
        this.mPlateLinkageView = (PlateLinkageView) view.findViewById(R.id.plate_linkage_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same parameters as requestDataAfterShow and sends the same query once the
        // activity exists.
        Bundle bundle = getParams();
        this.mStockName = bundle.getString("name");
        this.mStockCode = bundle.getString("code");
        this.mStockType = bundle.getInt("type");
        sendSingleStockQuery();
    }
}
