package com.android.dazhihui.view.mywallet;

import com.android.dazhihui.view.base.FeedbackFragment;

/**
 * A page of the voucher screen (MyVoucherActivityEx): the vouchers, or their instructions.
 */
public class VoucherFragment extends FeedbackFragment {
}
