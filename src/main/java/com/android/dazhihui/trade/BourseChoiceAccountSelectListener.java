/*
 * Joins the checked accounts into two comma-separated strings on BourseChoice, then either shows a
 * message that none were chosen or calls prompt.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BourseChoiceAccountSelectListener implements DialogInterface.OnClickListener {
    final BourseChoice bourseChoice;

    BourseChoiceAccountSelectListener(final BourseChoice bourse_Choice) {
        this.bourseChoice = bourse_Choice;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        // Both strings are reset first, so pressing again rebuilds the selection instead of
        // appending to the previous one.
        this.bourseChoice.str1019 = "";
        this.bourseChoice.str1021_12334 = "";
        for (int i = 0; i < this.bourseChoice.account_choice.length; ++i) {
            if (this.bourseChoice.account_choice[i]) {
                // A comma goes before every entry except the first; for example, choices true,
                // false, true with account_data A, B, C give A,C.
                if (this.bourseChoice.str1019.length() > 0) {
                    final BourseChoice bourseChoice = this.bourseChoice;
                    bourseChoice.str1019 += ",";
                    final BourseChoice bourseChoice2 = this.bourseChoice;
                    bourseChoice2.str1021_12334 += ",";
                }
                final BourseChoice bourseChoice3 = this.bourseChoice;
                bourseChoice3.str1019 += this.bourseChoice.account_data[i];
                final BourseChoice bourseChoice4 = this.bourseChoice;
                // account_data2 is indexed in step with account_data, so both arrays must be at
                // least as long as account_choice.
                bourseChoice4.str1021_12334 += this.bourseChoice.account_data2[i];
            }
        }
        // Only str1019 is tested, since str1021_12334 grows in step with it.
        if (this.bourseChoice.str1019.length() == 0) {
            this.bourseChoice.showMessage("\u3000\u3000\u60a8\u6ca1\u6709\u9009\u62e9\u80a1\u4e1c\u8d26\u53f7\uff01");
        } else {
            this.bourseChoice.prompt();
        }
    }
}
