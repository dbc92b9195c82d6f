/*
 * Drives the minute screen's quick-order dialog. Buttons 1 to 4 fill amountText with a quarter, a
 * third, a half or all of screen.maxOpenNum, and buttonCancel closes the dialog. buttonOK closes
 * the dialog, sends the order with the price text and amount, and then shows the loading dialog.
 */
package com.android.dazhihui.silver;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class QuickOrderDialogClickListener implements View.OnClickListener {
    final SilverMinuteScreen screen;
    private final EditText amountText;
    private final Dialog dialog;
    private final int direction;
    private final TextView priceText;

    QuickOrderDialogClickListener(SilverMinuteScreen screen, EditText editText, Dialog dialog, int i, TextView textView) {
        this.screen = screen;
        this.amountText = editText;
        this.dialog = dialog;
        this.direction = i;
        this.priceText = textView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button1) {
            amountText.setText("" + screen.maxOpenNum / 4);
        } else if (view.getId() == R.id.button2) {
            amountText.setText("" + screen.maxOpenNum / 3);
        } else if (view.getId() == R.id.button3) {
            amountText.setText("" + screen.maxOpenNum / 2);
        } else if (view.getId() == R.id.button4) {
            amountText.setText("" + screen.maxOpenNum);
        } else if (view.getId() == R.id.buttonCancel) {
            dialog.dismiss();
        } else if (view.getId() == R.id.buttonOK) {
            dialog.dismiss();
            // A direction of 104 maps to code "2" and any other value to "1"; 104 and 103 are the
            // dialog ids MinuteScreenClickListener opens for quick sell and quick buy.
            String directionCode = direction == 104 ? "2" : "1";
            String price = priceText.getText().toString();
            String amount = amountText.getText().toString();
            screen.sendEntust(directionCode, price, amount);
            screen.showNetLoadingDialog();
        }
    }
}
