/*
 * Dialog button handler bound to an AppointmentRepurchaseTable that does nothing when pressed; the
 * dialog and the button index are both ignored.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AppointmentRepurchaseNoOpListener implements DialogInterface.OnClickListener {
    final AppointmentRepurchaseTable appointmentTable;

    AppointmentRepurchaseNoOpListener(final AppointmentRepurchaseTable table) {
        this.appointmentTable = table;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
