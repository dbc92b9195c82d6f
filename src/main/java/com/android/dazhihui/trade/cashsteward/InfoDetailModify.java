/*
 * Edits one account field, chosen by the integer "TYPE" intent extra: 1 is the phone number, 2 the
 * email, 4 the retained amount, and 3 shows the code and address rows. init binds the views, then
 * showEditorForType sets the title, prefills the editor from the intent extras and shows only that
 * field's rows. Save validates the text and sends a TradeHelper request built on "12308" that
 * resends the other current values from the extras, with the edited one set to the new text. On a
 * successful reply the new value goes back to the caller under the same key and the screen closes.
 */
package com.android.dazhihui.trade.cashsteward;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.app.R;

public class InfoDetailModify extends WindowsManager implements View.OnClickListener {

    private TextView saveText;
    private LinearLayout backLayout;
    private TextView titleText;
    private ImageView backIcon;

    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText codeEdit;
    private EditText retainEdit;

    /**
     * Bound as a RelativeLayout but only its visibility is used, so the View type is enough.
     */
    private View phoneLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout codeLayout;
    private RelativeLayout gapLayout;
    private RelativeLayout addressLayout;
    private LinearLayout retainLayout;

    /**
     * Hidden only in the retained-amount mode.
     */
    private View messagePanel;
    private ImageView phoneClearIcon;
    private ImageView emailClearIcon;
    /**
     * Set by showEditorForType and read on save. For 0 or any value other than 1, 2 or 4, no
     * branch of validateAndSubmit runs, so save does nothing.
     */
    private int modifyType;
    /**
     * Extras of the launching intent. Their string keys ("2002" phone, "1025" email, "1737"
     * retained amount, and others) supply both the prefilled text and the unchanged fields of the
     * request.
     */
    private Bundle extras;

    /**
     * These constants are also the request code passed to sendRequest, which httpCompleted
     * compares to see which field a reply belongs to.
     */
    private final int PHONE_TYPE = 1;
    private final int EMAIL_TYPE = 2;
    private final int ADDRESS_TYPE = 3;
    private final int RETAIN_TYPE = 4;

    @Override
    public void init() {
        setContentView(R.layout.cashsteward_info_modify_layout);
        setSystemUITransparent(true,findViewById(R.id.modify_personal_info),false);
        extras = getIntent().getExtras();
        // Must run before showEditorForType, which writes to titleText and the rows looked up
        // here.
        bindViews();
        showEditorForType();
    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int item) {

    }

    public void bindViews() {
        messagePanel = findViewById(R.id.message_panel);
        phoneLayout = (RelativeLayout) findViewById(R.id.layout_phone_number_modify);
        emailLayout = (RelativeLayout) findViewById(R.id.layout_email_modify);
        codeLayout = (RelativeLayout) findViewById(R.id.layout_code_modify);
        gapLayout = (RelativeLayout) findViewById(R.id.layout_gap_above_address);
        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        retainLayout = (LinearLayout) findViewById(R.id.layout_retain_amount);

        phoneEdit = (EditText) findViewById(R.id.et_phone_num_modify);
        emailEdit = (EditText) findViewById(R.id.et_email_modify);
        codeEdit = (EditText) findViewById(R.id.et_code_modify);
        retainEdit = (EditText) findViewById(R.id.et_retain_amount);
        // The watcher gets this screen and sees every edit of the retained-amount field.
        retainEdit.addTextChangedListener(new RetainAmountWatcher(this));

        phoneClearIcon = (ImageView) findViewById(R.id.iv_phone_num_modify);
        emailClearIcon = (ImageView) findViewById(R.id.iv_email_modify);
        saveText = (TextView) findViewById(R.id.tv_info_account_save);
        backLayout = (LinearLayout) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_str);
        backIcon = (ImageView) findViewById(R.id.img_back);
        backIcon.setOnClickListener(this);
        phoneClearIcon.setOnClickListener(this);
        emailClearIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Both back views close the screen, the two clear icons empty their own field, and save
        // starts validation.
        backLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back || id == R.id.title_back) {
            finish();
        } else if (id == R.id.iv_phone_num_modify) {
            phoneEdit.setText("");
        } else if (id == R.id.iv_email_modify) {
            emailEdit.setText("");
        } else if (id == R.id.tv_info_account_save) {
            // Uses modifyType, so the check and the request follow the mode chosen when the screen
            // opened.
            validateAndSubmit(modifyType);
        }
    }

    private void validateAndSubmit(int type) {
        if (type == PHONE_TYPE) {
            // The phone number is checked only for being non-empty and at most 11 characters long;
            // its content is not checked, so "abc" passes and is sent.
            String text = phoneEdit.getText().toString();
            if (text == null || "".equals(text)) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            } else if (text.length() > 11) {
                Toast.makeText(this, "非法的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                sendModify(type, text);
            }
        } else if (type == EMAIL_TYPE) {
            // The email is likewise checked only for being non-empty and at most 30 characters
            // long.
            String text = emailEdit.getText().toString();
            if (text == null || "".equals(text)) {
                Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
            } else if (text.length() > 30) {
                Toast.makeText(this, "邮箱字符过长", Toast.LENGTH_SHORT).show();
            } else {
                sendModify(type, text);
            }
        } else if (type == RETAIN_TYPE) {
            String text = retainEdit.getText().toString();
            try {
                // Empty or non-numeric text makes parseDouble throw, which is caught below and
                // shows an invalid-amount toast. A value below 1000, such as 999.5, is rejected,
                // while exactly 1000 passes.
                double retain = Double.parseDouble(text);
                if (retain < 1000) {
                    Toast.makeText(this, "最低留存金额为1000元", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this, "请输入合法的金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // The typed text is sent, not the parsed number, so "1000.00" goes out as written.
            sendModify(type, text);
        }

    }

    private void sendModify(int type, String text) {
        // Every field starts from the extras, with "" when a key is absent, so the request carries
        // the account's current values. "1598" comes from TradeHelper.getAccountCode rather than
        // from the extras.
        DataHolder data = TradeHelper.createRequest("12308").set("1042", extras.getString("1042", ""))
                .set("1598", TradeHelper.getAccountCode()).set("1737", extras.getString("1737", ""))
                .set("1800", extras.getString("1800", "")).set("1090", extras.getString("1090", ""))
                .set("1115", extras.getString("1115", "")).set("2002", extras.getString("2002", ""))
                .set("1025", extras.getString("1025", ""));
        // After the copies from the extras, the edited field's key is set again with the new text.
        // ADDRESS_TYPE has no case here.
        switch (type) {
            case PHONE_TYPE:
                data.set("2002", text);
                break;
            case EMAIL_TYPE:
                data.set("1025", text);
                break;
            case RETAIN_TYPE:
                data.set("1737", text);
                break;

        }

        TradePack[] requests = { new TradePack(data.toBytes()) };
        TradeRequest request = new TradeRequest(requests, 21000, screenId);
        // Passing type as the request code lets httpCompleted tell which field this reply answers.
        sendRequest(request, type);
    }

    public void showEditorForType() {
        // Reads the same extras as the extras field. A missing TYPE gives 0, which matches no case
        // and leaves the layout as it was inflated.
        modifyType = getIntent().getExtras().getInt("TYPE", 0);
        switch (modifyType) {
            case PHONE_TYPE:
                titleText.setText("修改手机号码");
                phoneEdit.setText(extras.getString("2002"));
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                gapLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                retainLayout.setVisibility(View.GONE);
                break;
            case EMAIL_TYPE:
                titleText.setText("修改邮箱地址");
                emailEdit.setText(extras.getString("1025"));
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);
                gapLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                retainLayout.setVisibility(View.GONE);
                break;
            case ADDRESS_TYPE:
                titleText.setText("修改详细地址");
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                // The address mode shows the code, gap and address rows, but nothing is prefilled
                // for them here.
                codeLayout.setVisibility(View.VISIBLE);
                gapLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                retainLayout.setVisibility(View.GONE);
                break;
            case RETAIN_TYPE:
                titleText.setText("留存金额");
                retainEdit.setText(extras.getString("1737"));
                messagePanel.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                gapLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                retainLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void httpCompleted(NetResponse response) {
        TradePack[] pks = response.getTradePacks();
        // Replies with request code -1369 are dropped before any other check, even when they carry
        // no packets.
        if (response.getRequestCode() == -1369) {
            return;
        }
        // With no packets there is no usable reply, so a centered toast appears and the editor
        // stays open for a retry.
        if (pks == null) {
            Toast toast = Toast.makeText(InfoDetailModify.this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Only the first packet is read. When it reports failure, its message is shown centered
        // and the editor stays open.
        DataHolder data = DataHolder.parse(pks[0].getData());
        if (!data.isSuccess()) {
            Toast toast = Toast.makeText(InfoDetailModify.this, data.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Replies with any other request code fall through without closing the screen.
        if (response.getRequestCode() == PHONE_TYPE || response.getRequestCode() == EMAIL_TYPE
                || response.getRequestCode() == RETAIN_TYPE) {
            String confirmStr = data.getString(0, "1208");
            if (confirmStr == null) {
            }
            // The result intent carries the edited value under the key it was read from (for
            // example, a new phone number under "2002"), so the caller can show it.
            Intent intent = new Intent();
            String tips = "";
            if (response.getRequestCode() == PHONE_TYPE) {
                intent.putExtra("2002", phoneEdit.getText().toString());
                tips = "手机号码修改成功";
            } else if (response.getRequestCode() == EMAIL_TYPE) {
                intent.putExtra("1025", emailEdit.getText().toString());
                tips = "电子邮箱修改成功";
            } else if (response.getRequestCode() == RETAIN_TYPE) {
                intent.putExtra("1737", retainEdit.getText().toString());
                tips = "留存金额修改成功";
            }
            if (tips != null && !"".equals(tips)) {
                Toast.makeText(InfoDetailModify.this, tips, Toast.LENGTH_SHORT).show();
            }
            // RESULT_OK followed by finish hands the intent back to the screen that started this
            // one for a result.
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void httpException(Exception e) {

    }

}
