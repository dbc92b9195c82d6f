/*
 * Lists LoginWithDefaultFragment's static accountList directly, so the dialog and the login page
 * share one list and one selectedAccount, and nothing is copied. The dialog lifecycle drives the
 * Listener: onStart, onStop and onDismiss map to opened, closed and dismissed, and a row click
 * reports the position and closes the list. The delete label on a row calls forget. forget removes
 * the account from accountList and from TradeConfig.savedAccounts and clears the selection if that
 * account was selected. It then either redraws the list or closes it and reports that no account
 * is left.
 */
package com.android.dazhihui.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the saved trade accounts (LoginWithDefaultFragment.accountList): a row picks
 * its account, its "删除" forgets it. The listener hears the list open and close, the choice, and
 * when no account is left.
 */
public class AccountSelector extends DialogFragment {

    public interface Listener {
        void onPopupOpened();

        void onPopupClosed();

        void onAccountSelected(int position);

        void onAccountsEmpty();

        void onPopupDismissed();
    }

    private Listener listener;
    /**
     * Null until onCreateDialog runs, so refresh before the dialog is built does nothing.
     */
    private AccountAdapter adapter;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the list again after the saved accounts changed. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        // Closing a list that is not showing does nothing.
        if (isAdded()) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is built in code with no layout; its rows come from AccountAdapter.
        ListView list = new ListView(getActivity());
        adapter = new AccountAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list closes after a pick even when no listener is set.
                if (listener != null) {
                    listener.onAccountSelected(position);
                }
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setTitle("选择账户").setView(list).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop may run again when the host activity is stopped and restarted, so
        // opened and closed can be heard more than once per showing.
        if (listener != null) {
            listener.onPopupOpened();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onPopupClosed();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the dialog is already closed when the listener hears of it.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onPopupDismissed();
        }
    }

    /** Removes the account from the saved accounts and the list; the last one closes the list. */
    void forget(int position) {
        List<AccountModel> accounts = LoginWithDefaultFragment.accountList;
        // The adapter reads the same list, so a row position is an index into accountList. The
        // removed account is what saved entries are matched against below.
        AccountModel account = accounts.remove(position);
        // With no saved accounts, only the in-memory list changes.
        if (TradeConfig.savedAccounts != null) {
            ArrayList<String[]> kept = new ArrayList<String[]>();
            // An entry is dropped only when both branch and code match. For example, the same
            // account code under another branch is kept. Every duplicate that matches both is
            // removed.
            for (String[] saved : TradeConfig.savedAccounts) {
                // Fields 2 and 8 are the branch number and the account code.
                if (!(saved[8].equals(account.getACCT_CODE()) && saved[2].equals(account.getBRANCH_NO()))) {
                    kept.add(saved);
                }
            }
            // The array is rebuilt from the kept entries in their original order.
            TradeConfig.savedAccounts = kept.toArray(new String[kept.size()][]);
        }
        // Compared by identity: only the very object that was selected is cleared.
        if (account == LoginWithDefaultFragment.selectedAccount) {
            LoginWithDefaultFragment.selectedAccount = null;
        }
        // The list is closed before the listener hears it is empty.
        if (accounts.isEmpty()) {
            dismiss();
            if (listener != null) {
                listener.onAccountsEmpty();
            }
        } else {
            refresh();
        }
    }

    private class AccountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List<AccountModel> accounts = LoginWithDefaultFragment.accountList;
            // A null account list shows as zero rows.
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return LoginWithDefaultFragment.accountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reused rows were built here, so child 0 is always the text and child 1 the delete
            // label.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                // 12 dp in pixels; for example, density 2.0 gives 24 px.
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                // Zero width with weight 1 lets the text take the remaining width and pushes the
                // delete label to the right end.
                row.addView(new TextView(parent.getContext()),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView delete = new TextView(parent.getContext());
                delete.setText("删除");
                delete.setPadding(pad, 0, 0, 0);
                row.addView(delete);
            }
            AccountModel account = LoginWithDefaultFragment.accountList.get(position);
            TextView text = (TextView) row.getChildAt(0);
            text.setText(account.getBRANCH_NAME() + "\n" + account.getAccountCodeInfo() + " "
                    + DialogUtil.formatAccount(new String[] { account.getACCT_CODE() }));
            // The selected account is drawn blue; all others are dark grey.
            text.setTextColor(account == LoginWithDefaultFragment.selectedAccount ? Color.parseColor("#3a7bd5") : Color.DKGRAY);
            // The click listener is set again on each bind because it captures position. A reused
            // row would otherwise delete the row it showed before.
            row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forget(position);
                }
            });
            return row;
        }
    }
}
