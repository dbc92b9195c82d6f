/*
 * Shows a screen holding a start date and an end date and a query button. init fills both date
 * fields from TradeHelper's begin and end dates, locks them and passes the button to a
 * BargainQueryClickListener built with this form. showToast gives the two date-validation
 * messages. The other lifecycle and network callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

public class BargainForm extends WindowsManager {
    /**
     * Package-visible, as is bf_sdate, so other classes in this package can read the dates; both
     * are null until init runs.
     */
    EditText bf_edate;
    EditText bf_sdate;
    private Button btn;

    public void clean() {
    }

    public void destroy() {
    }

    public void httpCompleted(Response response) {
    }

    public void httpException(Exception exception) {
    }

    public void init() {
        this.screenId = 3068;
        setContentView(R.layout.bargainform_layout);
        this.bf_sdate = (EditText) findViewById(R.id.bf_tx1);
        this.bf_edate = (EditText) findViewById(R.id.bf_tx2);
        this.bf_sdate.setText(TradeHelper.getBeginDate());
        this.bf_edate.setText(TradeHelper.getEndDate());
        // Both fields are disabled right after they are filled, so the range shown is the one
        // TradeHelper returned and cannot be typed over.
        this.bf_sdate.setEnabled(false);
        this.bf_edate.setEnabled(false);
        this.btn = (Button) findViewById(R.id.bf_btn);
        // The listener gets this form, which lets it reach the date fields and showToast.
        this.btn.setOnClickListener(new BargainQueryClickListener(this));
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int menuId) {
    }

    /**
     * A flag of 0 shows the "both dates required" message; any other value shows the "dates
     * incomplete" one.
     */
    public void showToast(int flag) {
        if (flag == 0) {
            Toast toast = Toast.makeText(this, "　　起始日期和结束日期都必须填写。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        Toast toast = Toast.makeText(this, "　　起始日期、结束日期未填写完整。", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void update() {
    }
}
