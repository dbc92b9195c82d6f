/*
 * Dialog button handler that, when pressed, makes the AppointmentRepurchaseTable send its request
 * through sendAppointmentRepurchaseTable_Ex; the dialog and the button index are not used.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AppointmentRepurchaseSubmitListener implements DialogInterface.OnClickListener {
    final AppointmentRepurchaseTable appointmentTable;

    AppointmentRepurchaseSubmitListener(final AppointmentRepurchaseTable table) {
        this.appointmentTable = table;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        appointmentTable.sendAppointmentRepurchaseTable_Ex();
    }
}
