package com.android.dazhihui.trade.cashsteward;

/**
 * The agreement picker of the cash steward signing screen (CashStewardExSign); the screen builds and reads it
 * only in its hidden native bodies.
 */
class AgreementPicker {
}
