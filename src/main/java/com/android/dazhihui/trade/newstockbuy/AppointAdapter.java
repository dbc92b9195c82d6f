package com.android.dazhihui.trade.newstockbuy;

/**
 * The appointment (预约申购) list of NewStockAppointInquire and NewStockAppointCancle, rows being
 * NewStockAppointModel; those screens build and drive it only in their hidden native bodies.
 */
class AppointAdapter {
}
