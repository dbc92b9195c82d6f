/*
 * Loads the region list in init; when it arrives, it requests the departments of the first region
 * and fills the right column from that reply. Both requests carry the number in
 * Storage.MOBILE_ACCOUNT[0], and httpCompleted tells them apart by request ids 1 and 2. region
 * names the region whose departments sendDepartTable requests, and the department reply marks
 * selectPosition in the left column. A global layout listener keeps the department list as tall as
 * the region list.
 */
package com.android.dazhihui.trade;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.BizDepartAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.n.data.BizDepartElement;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * 分区交易：左列地区，右列所选地区的营业部，选定后带营业部号（depart）进交易登录。登录前的请求，
 * 与 DepartTable 同样不带会话：12054 地区列表（请求 1，行里 1295 地区号、1006 名称），12056 某地区
 * 的营业部（1295 地区号，请求 2，行里 1005 营业部号、1006 名称）。
 */
public class RegionTable extends WindowsManager {

    BizDepartAdapter mRegionAdapter;
    BizDepartAdapter mDepartAdapter;
    /** 当前地区号（1295）。 */
    String region;
    int selectPosition;
    private ListView lvRegion;
    private ListView lvDepart;

    @Override
    public void init() {
        screenId = 3003;
        setContentView(R.layout.regiontable_layout);
        super.setTradeTitle("选择营业部");
        lvRegion = (ListView) findViewById(R.id.RegionTable_lvRegion);
        lvDepart = (ListView) findViewById(R.id.RegionTable_lvDepart);
        lvRegion.setOnItemClickListener(new RegionItemClickListener(this));
        lvDepart.setOnItemClickListener(new DepartItemClickListener(this));
        lvRegion.getViewTreeObserver().addOnGlobalLayoutListener(new RegionGlobalLayoutListener(this));
        ((Button) findViewById(R.id.RegionTable_btnLogin)).setOnClickListener(new RegionLoginClickListener(this));
        // MOBILE_ACCOUNT must hold at least one entry here; an empty array throws before anything
        // is sent.
        DataHolder holder = new DataHolder("12054").setString("1203", Storage.MOBILE_ACCOUNT[0]).setInt("1206", 0)
                .setInt("1277", 999).setString("1205", "13");
        // Request id 1 routes the reply to the region branch of httpCompleted.
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 1);
    }

    /** 营业部列表与地区列表等高。 */
    final void reSetLvDepartSize() {
        // getHeight is 0 before the first layout pass, so nothing changes until the region list
        // has been measured. The inequality check avoids setting the params again, which would
        // request a fresh layout on every pass.
        int height = lvRegion.getHeight();
        ViewGroup.LayoutParams params = lvDepart.getLayoutParams();
        if (height > 0 && params.height != height) {
            params.height = height;
            lvDepart.setLayoutParams(params);
        }
    }

    public void sendDepartTable() {
        // Reads the region field, so region must be set before this is called.
        DataHolder holder = new DataHolder("12056").setString("1203", Storage.MOBILE_ACCOUNT[0]).setString("1295", region)
                .setInt("1206", 0).setInt("1277", 999).setString("1205", "13");
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
    }

    /**
     * Turns each reply row into a number and name pair. numberField is 1295 for regions or 1005
     * for departments, and the name always comes from 1006; an empty reply yields an empty list.
     */
    private static ArrayList<BizDepartElement> elements(DataHolder holder, String numberField) {
        ArrayList<BizDepartElement> list = new ArrayList<BizDepartElement>();
        for (int i = 0; i < holder.getRowCount(); i++) {
            list.add(new BizDepartElement(holder.getString(i, numberField), holder.getString(i, "1006")));
        }
        return list;
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        int id = response.getTradeRequestId();
        // A request id of -1369, or a reply without packs, is dropped silently.
        if (id == -1369 || packs == null) {
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        // A server error is shown and ends both branches, leaving the current lists in place.
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        if (id == 1) {
            mRegionAdapter = new BizDepartAdapter(BizDepartAdapter.departType_Region, elements(holder, "1295"), this);
            lvRegion.setAdapter(mRegionAdapter);
            // With no regions, no department request is made and the right column stays as it was.
            if (mRegionAdapter.getCount() > 0) {
                // Example: if three regions come back, row 0 becomes the selected position, its
                // number goes into region, and the department request for it follows.
                selectPosition = 0;
                region = mRegionAdapter.getOneItem(0).getDepartNum();
                sendDepartTable();
            }
        } else if (id == 2) {
            // The region mark is set only when the department reply arrives, so the highlight
            // moves together with its list. The null check covers a department reply that comes
            // before any region adapter exists.
            if (mRegionAdapter != null) {
                mRegionAdapter.setSelectItem(selectPosition);
            }
            mDepartAdapter = new BizDepartAdapter(BizDepartAdapter.departType_Depart, elements(holder, "1005"), this);
            lvDepart.setAdapter(mDepartAdapter);
            // The first department starts out selected.
            mDepartAdapter.setSelectItem(0);
        }
    }
}
