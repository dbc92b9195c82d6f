/*
 * Validates the code typed into the dialog and passes it to GGTVoteDeclare.addBill, toasting the
 * reason when it refuses.
 */
package com.android.dazhihui.trade.ggt.vote;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Adds the typed proposal code as an ordinary proposal, unless it is empty or already listed.
 */
class AddBillConfirmListener implements DialogInterface.OnClickListener {
    final GGTVoteDeclare declare;
    final EditText input;

    AddBillConfirmListener(GGTVoteDeclare declare, EditText input) {
        this.declare = declare;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes an all-blank entry count as empty and makes the duplicate check ignore
        // surrounding spaces. For example, " 3 " is checked and added as "3".
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(declare, "请输入议案编号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (declare.hasNonVoteItem(text)) {
            Toast.makeText(declare, "该议案已存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the proposal is added.
        dialog.dismiss();
        declare.addBill(text);
    }
}
