/*
 * KeyboardCallback for CertInstallFragment's keyboard that keeps the fragment reference and
 * declares no methods.
 */
package com.pribevik.weirongzi.fragment;

import com.pribevik.keyboard.KeyboardCallback;

class CertInstallKeyboardListener implements KeyboardCallback {
    final CertInstallFragment owner;

    CertInstallKeyboardListener(CertInstallFragment owner) {
        this.owner = owner;
    }
}
