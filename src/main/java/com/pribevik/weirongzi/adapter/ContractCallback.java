package com.pribevik.weirongzi.adapter;

import com.pribevik.weirongzi.model.ContractInfo;

/**
 * A tapped contract row of ContractInfoAdapter. The adapter's texts (a submit's error or success)
 * are not shown unless the callback overrides onTextSelected.
 */
public interface ContractCallback extends OnTextSelectedListener {
    void excute(ContractInfo contract);

    @Override
    default void onTextSelected(String st) {
    }
}
