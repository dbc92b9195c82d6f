/*
 * Validates the close-position form before the confirm dialog opens. When checkBox1 is ticked, the
 * offset field must not be empty. The amount field must never be empty. Either failure shows a
 * short centred toast and returns without changing entrust_type.
 */
package com.android.dazhihui.silver;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obravan.dazhihui.R;

class ClosePositionConfirmListener implements View.OnClickListener {
	final ConditionClosePositionScreen screen;

	ClosePositionConfirmListener(ConditionClosePositionScreen screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
		Toast toast;
		if (this.screen.checkBox1.isChecked()) {
			String offset = ((EditText) this.screen.findViewById(R.id.editTextOffset)).getText().toString();
			if (offset == null || offset.length() == 0) {
				toast = Toast.makeText(this.screen,
						"\u5141\u8bb8\u6210\u4ea4\u548c\u62a5\u4ef7\u7684\u6700\u5927\u504f\u5dee\u4e0d\u80fd\u4e3a\u7a7a!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}

		if (this.screen.editTextSellAmount.getText().toString() == null
				|| this.screen.editTextSellAmount.getText().toString().length() == 0) {
			toast = Toast.makeText(this.screen,
					"\u4ef7\u683c\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		// Entrust type 1 is what ClosePositionSubmitDialogListener maps to sendEntustPriceAsMarket
		// once the user confirms in dialog 0.
		this.screen.entrust_type = 1;
		this.screen.showDialog(0);
	}
}
