/*
 * Handles a contract's select button. It switches the adapter to margin-rate display, updates this
 * row at once, redraws the list, and reports the contract with its computed amount.
 */
package com.pribevik.weirongzi.adapter;

import android.view.View;

import com.pribevik.weirongzi.model.ContractInfo;

class ContractClickListener implements View.OnClickListener {

    final ContractAdapter adapter;
    private final ContractViewHolder holder;
    private final ContractInfo contract;

    ContractClickListener(ContractAdapter adapter, ContractViewHolder holder, ContractInfo contract) {
        this.adapter = adapter;
        this.holder = holder;
        this.contract = contract;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "1" shows margin rates, and the change holds for every row.
        adapter.statusType = "2";
        holder.statusText.setText(contract.getMargin_rate());
        adapter.notifyDataSetChanged();
        adapter.listener.onContractSelected(contract, adapter.computeNeedingValue(contract));
    }

}
