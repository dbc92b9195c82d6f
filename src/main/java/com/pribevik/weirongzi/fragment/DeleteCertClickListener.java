/*
 * Reuses ConfirmClickListener's behaviour unchanged, passing it the owning fragment.
 */
package com.pribevik.weirongzi.fragment;

/**
 * 证书过期提示的“删除”：删除本地证书（与 ConfirmClickListener 相同）。
 */
class DeleteCertClickListener extends ConfirmClickListener {

    DeleteCertClickListener(CertInstallFragment owner) {
        super(owner);
    }
}
