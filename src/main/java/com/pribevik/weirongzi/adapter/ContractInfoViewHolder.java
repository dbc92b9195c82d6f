package com.pribevik.weirongzi.adapter;

import android.widget.Button;
import android.widget.TextView;

class ContractInfoViewHolder {
    TextView stockNameView;
    TextView stockQtyView;
    Button actionButton;
    TextView statusView;
    TextView balanceView;
}
