/*
 * Dispatches taps on the saved-account login page by view id to one of several actions: back
 * navigation, the account selector, account opening, login help, login, showing the password or
 * clearing it. It reads and writes fields of the owning LoginWithDefaultFragment directly.
 */
package com.android.dazhihui.view.login;

import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.View;

import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.YwblSession;
import com.pribevik.app.R;

/**
 * Clicks of the saved-account login page.
 */
class ClickListener implements View.OnClickListener {
    final LoginWithDefaultFragment fragment;

    ClickListener(LoginWithDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click can arrive after the fragment is detached, and every branch needs the activity,
        // so nothing is done without it.
        if (fragment.getActivity() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_login_back) {
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            // Back pops the fragment back stack first; the activity is finished only when the
            // stack is empty.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                fragment.getActivity().finish();
            }
        } else if (id == R.id.layout_add_account) {
            // Another account is typed on the page without saved accounts.
            if (fragment.getActivity() instanceof LoginActivity) {
                ((LoginActivity) fragment.getActivity()).a(false);
            }
        } else if (id == R.id.layout_depart_name || id == R.id.ly_account) {
            // isDropdownOpen stops a second tap from showing the selector again while it is up.
            // With a null or empty static account list there is nothing to pick, so nothing opens.
            if (!fragment.isDropdownOpen && LoginWithDefaultFragment.accountList != null
                    && LoginWithDefaultFragment.accountList.size() > 0) {
                fragment.isDropdownOpen = true;
                fragment.accountSelector.show(fragment.getActivity().getFragmentManager(), "account_selector");
            }
        } else if (id == R.id.tv_create_account) {
            // Market id 36 takes openWealthAccount; every other id takes openAccount.
            if (TradeConfig2.marketId == 36) {
                YwblSession.openWealthAccount(fragment.getActivity());
            } else {
                YwblSession.openAccount(fragment.getActivity());
            }
        } else if (id == R.id.tv_login_question) {
            new LoginQuestionDialog().show(fragment.getActivity().getFragmentManager(), "show_login_question_dialog");
        } else if (id == R.id.btn_new_login) {
            // Login checks are left to tryLogin, which the keyboard's done action in
            // EditorActionListener also calls.
            fragment.tryLogin();
        } else if (id == R.id.layout_show_password) {
            // Toggles between masked and visible numeric input, keeping the cursor at the end.
            if (fragment.etPassword.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                fragment.ivShowPassword.setImageResource(R.drawable.login_password_openeye);
                fragment.etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                fragment.ivShowPassword.setImageResource(R.drawable.login_password_closeye);
                fragment.etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            fragment.etPassword.setSelection(fragment.etPassword.getText().length());
        } else if (id == R.id.layout_delete) {
            // Clearing the text also fires the password TextWatcher, so the clear icon and login
            // button state follow.
            fragment.etPassword.setText("");
        }
    }
}
