/*
 * Receives the contract a user picked and the amount ContractAdapter computed for it.
 */
package com.pribevik.weirongzi.adapter;

import com.pribevik.weirongzi.model.ContractInfo;

public interface ContractSelectListener {
	public void onContractSelected(ContractInfo contract, double needingValue);
}
