/*
 * On dialog click, reads the number from the layout's phoneET field and stores it in
 * ElectronicSign only when it has exactly 11 characters.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obravan.dazhihui.R;

class ElectronicSignPhoneListener
  implements DialogInterface.OnClickListener
{
  final ElectronicSign outer;
  private final LinearLayout layout;
  
  ElectronicSignPhoneListener(ElectronicSign outer, LinearLayout layout)
  {
    this.outer = outer;
    this.layout = layout;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    String phone = ((EditText)this.layout.findViewById(R.id.phoneET)).getText().toString();
    if (phone.length() == 11)
    {
      this.outer.phone = phone;
      return;
    }
    // Any other length, empty included, shows a centred toast and calls ElectronicSign.setPhone;
    // the stored phone keeps its previous value.
    Toast localToast = Toast.makeText(this.outer, "请输入完整的手机号!", Toast.LENGTH_SHORT);
    localToast.setGravity(Gravity.CENTER, 0, 0);
    localToast.show();
    this.outer.setPhone();
  }
}
