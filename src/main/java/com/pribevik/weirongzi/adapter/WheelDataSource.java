/*
 * Supplies item count, per-index text and maximum text length to a wheel.
 */
package com.pribevik.weirongzi.adapter;

public interface WheelDataSource {
    int getMaxTextLength();

    int getItemCount();

    String getItemText(int index);
}
