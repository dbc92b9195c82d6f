/*
 * Handles the confirm button of the update notice: it closes the notice and opens the download
 * dialog for the given url, title and summary.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener{
    final UpdateManager manager;
    private final String url;
    private final String title;
    private final String summary;
    DownloadConfirmListener(UpdateManager manager, String url, String title, String summary) {
        this.manager = manager;
        this.url = url;
        this.title = title;
        this.summary = summary;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Making the dialog cancelable lets the cancel() below close it.
        manager.alertDialog.setCancelable(true);
        // Must be set before cancel(), because cancel fires the dialog's cancel listener
        // synchronously, and CancelExitListener checks this value to avoid exiting.
        manager.okORcancle = 1;
        dialog.cancel();
        manager.showDownloadDialog(url, title, summary);
    }
}
