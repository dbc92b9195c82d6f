/*
 * Cancel callback for an AppointmentRepurchaseTable dialog; the body is empty, so a cancel from
 * the back key or an outside touch runs no extra code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AppointmentRepurchaseCancelListener implements DialogInterface.OnCancelListener {
    final AppointmentRepurchaseTable appointmentTable;

    AppointmentRepurchaseCancelListener(final AppointmentRepurchaseTable table) {
        this.appointmentTable = table;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
    }
}
