/*
 * Shows a form for creating a new stock group or renaming an existing one, chosen by the MODE
 * extra. init picks the mode and fills the title and name field, and onClick handles the confirm,
 * back and clear buttons. On confirm the user must be registered. Then addGroup or modifyGroup
 * checks the trimmed name, shows a loading dialog and passes the request to FreeStockManager with
 * a listener bound to this screen. The network and lifecycle callbacks here are empty.
 */
package com.android.dazhihui.view.freestock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.freestock.FreeStockManager;
import com.android.dazhihui.freestock.StockGroup;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.R;
import com.pribevik.supportlib.util.Tools;

import java.io.Serializable;

public class GroupModify extends WindowsManager implements View.OnClickListener, Serializable {
    private ImageView iv_clear;
    private EditText et_name;
    private StockGroup stockGroup;
    public static final int MODE_ADD = 0;
    public static final int MODE_MODIFY = 1;
    /**
     * Stays MODE_ADD when the intent has no extras or no MODE key.
     */
    private int mode = MODE_ADD;

    @Override
    public void init() {
        screenId = 2620;
        setContentView(R.layout.free_group_modify);
        setSystemUITransparent(true, true, findViewById(R.id.head_container), false);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mode = b.getInt("MODE", MODE_ADD);
            if (mode == MODE_MODIFY) {
                String gNo = b.getString("GROUP_NO");
                stockGroup = FreeStockManager.getInstance().getGroup(gNo);
                // Fall back to adding when the group to edit no longer exists.
                if (stockGroup == null) {
                    mode = MODE_ADD;
                }
            }
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        et_name = (EditText) findViewById(R.id.et_name);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        if (mode == MODE_ADD) {
            tvTitle.setText("新建分组");
        } else {
            tvTitle.setText("编辑分组");
            // stockGroup is non-null here, because modify mode remains only when the lookup found
            // the group.
            et_name.setText(stockGroup.getGroupName());
        }
        iv_clear.setOnClickListener(this);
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
    public void httpCompleted(NetResponse response) {

    }
    @Override
    public void httpException(Exception ex) {

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.confirm) {
            // Registration is checked before any name validation, so an unregistered user sees
            // only this long toast.
            if (!FreeStockManager.getInstance().isRegistered(getApplicationContext())) {
                Toast.makeText(this, "请先注册后再使用自选股分组功能", Toast.LENGTH_LONG)
                        .show();
            } else {
                if (mode == MODE_ADD) {
                    addGroup();
                } else {
                    modifyGroup();
                }
            }
        } else if (id == R.id.back) {
            // Back ends the screen with RESULT_CANCELED and sends no request.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.iv_clear) {
            et_name.setText("");
        }
    }

    private void addGroup() {
        String name = et_name.getText().toString().trim();
        // Length is counted after trimming, in UTF-16 units, so each Chinese character counts as
        // one: "ab" passes at 2 and "abcdef" fails at 6.
        if (name.length() < 2 || name.length() > 5) {
            Toast.makeText(this, "分组名称长度要在2-5个字符之间", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (!Tools.isChineseLetterOrDigit(name)) {
                Toast.makeText(getApplicationContext(),
                        "仅支持汉字、英文字母与数字的组合", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The cap is checked against the shared AppConfig.stockGroups list: with 10 groups
            // present, size is 10 and the add is refused. All checks come before
            // showNetLoadingDialog, so the dialog appears only when a request is sent.
            if (AppConfig.stockGroups.size() >= 10) {
                Toast.makeText(this, "自选股组已经达到上限，添加失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            showNetLoadingDialog();

            FreeStockManager.getInstance().addGroup(getApplicationContext(), name, new GroupAddListener(this));

        }
    }

    /**
     * Uses the same length and character rules as addGroup but has no group-count cap, since no
     * group is added.
     */
    private void modifyGroup() {
        String name = et_name.getText().toString().trim();
        if (name.length() < 2 || name.length() > 5) {
            Toast.makeText(this, "分组名称长度要在2-5个字符之间", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (!Tools.isChineseLetterOrDigit(name)) {
                Toast.makeText(getApplicationContext(),
                        "仅支持汉字、英文字母与数字的组合", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The new name is written into the group object before the request is sent, so it is
            // already set while the request is pending.
            stockGroup.setGroupName(name);
            showNetLoadingDialog();
            FreeStockManager.getInstance().modifyGroup(getApplicationContext(), stockGroup, new GroupModifyListener(
                    this));
        }
    }
}
