/*
 * Passes cancel results from the detail dialog back to the loan list activity, which it reaches
 * through the contracts callback's item listener.
 */
package com.pribevik.weirongzi.activity;

class DetailDialogListener implements CancelResultListener {

    final LoadContractsCallback parentCallback;

    DetailDialogListener(LoadContractsCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void onCancelSucceeded(int position) {
        // Asks the list activity for the detail at the same position again after a successful
        // cancel.
        parentCallback.itemClickListener.activity.requestLoanDetail(position);
        parentCallback.itemClickListener.activity.showToast("撤单成功");
    }

    @Override
    public void onCancelFailed(String description) {
        parentCallback.itemClickListener.activity.showToast(description);
    }
}
