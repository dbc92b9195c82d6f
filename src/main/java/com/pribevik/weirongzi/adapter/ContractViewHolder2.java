package com.pribevik.weirongzi.adapter;

import android.widget.Button;
import android.widget.TextView;

class ContractViewHolder2 {
    TextView stockNameView;
    TextView stockQtyView;
    Button actionButton;
    TextView statusView;
    TextView balanceView;
}
