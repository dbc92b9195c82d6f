/*
 * KeyboardCallback for the login keyboard that holds the fragment and declares no methods.
 */
package com.pribevik.weirongzi.fragment;

import com.pribevik.keyboard.KeyboardCallback;

class LoginKeyboardListener implements KeyboardCallback {
    final LoginFragment owner;

    LoginKeyboardListener(LoginFragment owner) {
        this.owner = owner;
    }
}
