/*
 * Lets the user pick the trade timeout from a spinner, preselecting the entry whose minutes match
 * the stored Storage.TRADE_WAIT. Selection changes go to ProtectorSpinnerListener and the button
 * goes to ProtectorConfirmClickListener, each given this screen. The screen sends no requests, so
 * httpCompleted does nothing.
 */
package com.android.dazhihui.trade;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 超时保护：选择交易无操作多少分钟后自动退出（Storage.TRADE_WAIT，0 为不保护）。确定后由
 * ProtectorConfirmClickListener 保存并交给 Protector 检查。
 */
public class ProtectorForm extends WindowsManager {

    /** Item 0 is "off"; the others start with their minutes before a space. */
    String[] temp = {"不保护", "5 分钟", "10 分钟", "15 分钟", "30 分钟", "60 分钟"};
    int spinnerId;
    Storage store;

    @Override
    public void init() {
        screenId = GameConst.SCREEN_PROTECTORFORM;
        setContentView(R.layout.protectorform_layout);
        super.setTradeTitle("超时保护");
        // Storage is constructed and closed straight away, before TRADE_WAIT is read.
        store = new Storage(this);
        store.close();
        // The search starts at 1 because item 0 has no minutes. If nothing matches, including
        // TRADE_WAIT 0, spinnerId keeps its default 0, the off item. The trailing space stops 5
        // from matching "15 分钟". Example: TRADE_WAIT 15 matches index 3.
        for (int i = 1; i < temp.length; i++) {
            if (temp[i].startsWith(Storage.TRADE_WAIT + " ")) {
                spinnerId = i;
            }
        }
        Spinner spinner = (Spinner) findViewById(R.id.protector_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, temp);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(spinnerId);
        spinner.setOnItemSelectedListener(new ProtectorSpinnerListener(this));
        ((Button) findViewById(R.id.protector_btn)).setOnClickListener(new ProtectorConfirmClickListener(this));
    }

    @Override
    public void httpCompleted(Response response) {
    }
}
