/*
 * Syncs the quote-board watch list with the list the server keeps for the verified mobile number.
 * init builds the mode spinner and attaches the selection and confirm listeners. execute collects
 * the Shanghai and Shenzhen codes from Globe.vecFreeStock into Storage.MINE_CODES and sends
 * request 1902 tagged with the mode. httpCompleted checks the reply and, for merge or download,
 * rebuilds MINE_CODES, saves it and refills the watch list.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.QuotePack;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * 同步自选股（3082）：把手机上的沪深自选股与行情服务器上保存的列表合并（0）、上传（1）或下载（2），
 * 方式即 spinnerId，SynchCodesSpinnerListener 给出相应的确认提示。确认后 execute 发 1902（手机号、
 * 通信密码、方式、代码表），回复首个布尔值为成否，合并与下载时后面是服务器的代码表。
 */
public class SynchCodes extends WindowsManager {

    /**
     * The spinner position is sent as the mode byte, so this order must stay 0 merge, 1 upload, 2
     * download.
     */
    private static final String[] MODES = {"合并", "上传", "下载"};

    int spinnerId;
    String tipToConfirm;
    private Storage store;

    @Override
    public void init() {
        screenId = 3082;
        setContentView(R.layout.synchcodes_layout);
        super.setTradeTitle("同步自选");
        store = new Storage(this);
        Spinner spinner = (Spinner) findViewById(R.id.synchcodes_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MODES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SynchCodesSpinnerListener(this));
        ((Button) findViewById(R.id.synchcodes_btn)).setOnClickListener(new SynchCodesConfirmClickListener(this));
    }

    @Override
    public void execute() {
        Vector<String> up = new Vector<String>();
        for (int i = 0; i < Globe.vecFreeStock.size(); i++) {
            String code = Globe.vecFreeStock.elementAt(i);
            // Only codes prefixed SH or SZ are sent; after a merge or download the watch list is
            // cleared before Functions.UpdateStock gets MINE_CODES, so other entries are not
            // carried over.
            if (code.startsWith("SH") || code.startsWith("SZ")) {
                up.add(code);
            }
        }
        // An empty selection is stored as null, not as an empty array, and the request then
        // carries one empty string in place of the list.
        Storage.MINE_CODES = up.size() == 0 ? null : up.toArray(new String[up.size()]);
        DataBuffer data = new DataBuffer();
        data.putString(Storage.MOBILE_ACCOUNT[0]);
        data.putString(Storage.MOBILE_ACCOUNT[1]);
        data.putByte(spinnerId);
        if (Storage.MINE_CODES == null) {
            data.putString("");
        } else {
            data.putStrings(Storage.MINE_CODES);
        }
        // spinnerId doubles as the request id, which is how the reply handler learns the mode.
        sendRequest(new Request(new QuotePack[] {new QuotePack(1902, data.getData())}, 1902, screenId), spinnerId);
    }

    @Override
    public void httpCompleted(Response response) {
        QuotePack[] packs = response.getQuotePack();
        // Replies without a 1902 pack in first place are ignored.
        if (packs == null || packs.length == 0 || packs[0].getType() != 1902) {
            return;
        }
        DataBuffer data = new DataBuffer(packs[0].getData());
        if (!data.getBoolean()) {
            toast("　　同步失败，请重试。");
            return;
        }
        // The mode comes from the request id, not the spinner, so moving the spinner while waiting
        // does not change how this reply is handled.
        int mode = response.getTradeRequestId();
        if (mode == 0 || mode == 2) {
            String[] remote = data.getStrings();
            // LinkedHashSet drops duplicates and keeps order: local codes first (merge only), then
            // new server codes. Example: local SH600000,SZ000001 and server SZ000001,SH600036
            // merge to SH600000,SZ000001,SH600036; download keeps only the server's two.
            LinkedHashSet<String> codes = new LinkedHashSet<String>();
            if (mode == 0 && Storage.MINE_CODES != null) {
                for (String code : Storage.MINE_CODES) {
                    codes.add(code);
                }
            }
            if (remote != null) {
                for (String code : remote) {
                    if (code != null && code.length() > 0) {
                        codes.add(code);
                    }
                }
            }
            Storage.MINE_CODES = codes.isEmpty() ? null : codes.toArray(new String[codes.size()]);
            // The new list reaches preferences before the in-memory watch list is rebuilt; store
            // is set in init, so init must have run.
            store.save(5);
            Globe.vecFreeStock.clear();
            if (Storage.MINE_CODES != null) {
                Functions.UpdateStock(Storage.MINE_CODES);
            }
            Functions.saveFreeStock();
        }
        // Upload gets its own message; merge and download share the general one.
        toast(mode == 1 ? "　　同步上传自选股成功。" : "　　同步成功。");
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
