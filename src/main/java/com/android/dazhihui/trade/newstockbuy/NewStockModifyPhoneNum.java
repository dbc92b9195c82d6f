/*
 * Lets the user replace the phone number on record. init sets up the title bar with a save button,
 * starts an asynchronous query for the current number and attaches a watcher to the new-number
 * field. On save, onClick rejects input that is not 11 characters after trimming or that equals
 * oldPhone. Otherwise it shows a loading dialog and sends the number through PhoneNumberUpdater,
 * with an UpdatePhoneCallback built from this screen and the new number.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.yyznetapi.PhoneNumberUpdater;
import com.pribevik.res.R;

/**
 * 查询了旧手机号 在这里修改新手机号
 * 校验新手机号的有效性和重复性
 */

public class NewStockModifyPhoneNum extends WindowsManager implements View.OnClickListener {
    EditText newPhoneInput;
    TextView oldPhoneView;
    private TextView confirmButton;

    /**
     * Null until assigned; while it is null, the equals check in onClick never matches, so any
     * 11-character entry is sent.
     */
    String oldPhone;

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void init() {
        setContentView(R.layout.trade_newstock_modify_phonenum);
        setSystemUITransparent(true, findViewById(R.id.layout_title), false);
        super.setTradeTitle("修改手机号");
        // The title bar's agreement view is reused as the save button.
        confirmButton = (TextView) findViewById(R.id.title_agreement);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("保存");
        confirmButton.setOnClickListener(this);
        oldPhoneView = (TextView) findViewById(R.id.oldstock_phone_num);
        queryOldPhone();

        newPhoneInput = (EditText) findViewById(R.id.newstock_phone_num);
        // Sets the starting look before the watcher is attached: an empty field gives the faded,
        // non-clickable button.
        updateButtonState(newPhoneInput.getText().toString());
        newPhoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
    }

    private void queryOldPhone() {
        showNetLoadingDialog();
        PhoneNumberUpdater.queryPhoneNumber(this, new QueryPhoneCallback(this));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_agreement) {
            String newPhone = newPhoneInput.getText().toString().trim();
            // Only the length is checked, so any 11 characters pass, letters included.
            if (newPhone == null || newPhone.length() != 11) {
                Toast.makeText(this, "输入手机号无效，请重新输入!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (newPhone.equals(oldPhone)) {
                Toast.makeText(this, "新号码不能与老号码相同，请重新输入新号码!", Toast.LENGTH_SHORT).show();
                newPhoneInput.setText("");
            } else {
                // 调用接口
                showNetLoadingDialog();
                PhoneNumberUpdater.updatePhoneNumber(getApplicationContext(), newPhone, new UpdatePhoneCallback(this, newPhone));
            }
        }
    }

    /**
     * Uses the untrimmed length: exactly 11 characters enables the button, while 10, 12 or null
     * gives colour #7f309fea, whose 7f alpha makes it about half opaque, and disables clicks.
     */
    final void updateButtonState(String phone) {
        if (phone != null && phone.length() == 11) {
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.etu_darkSkyBlue));
            confirmButton.setClickable(true);
        } else {
            confirmButton.setTextColor(Color.parseColor("#7f309fea"));
            confirmButton.setClickable(false);
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void onCreateOptionMenu(android.view.Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int index) {

    }

    @Override
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void destroy() {

    }
}
