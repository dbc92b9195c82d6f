package com.pribevik.weirongzi.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.pribevik.weirongzi.model.ContractInfo;

class ContractInfoViewHolder {
    /** The row these views show now; a recycled holder shows another. */
    ContractInfo info;
    TextView stockNameView;
    TextView stockQtyView;
    Button actionButton;
    TextView statusView;
    TextView balanceView;
}
