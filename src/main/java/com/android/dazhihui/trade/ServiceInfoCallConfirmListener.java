/*
 * Reaches the activity through the outer click listener's owner field and starts a call intent.
 * ACTION_CALL dials directly rather than opening the dialer, and Android allows it only with the
 * call-phone permission.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 业务介绍页“联系客服”确认框的确定键：拨打客服电话 95000。
 */
class ServiceInfoCallConfirmListener implements DialogInterface.OnClickListener {
    final ServiceInfoCallClickListener owner;

    ServiceInfoCallConfirmListener(ServiceInfoCallClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:95000")));
    }
}
