/*
 * Single-method callback receiving a string, such as a request's error message.
 */
package com.pribevik.weirongzi.adapter;

public  interface OnTextSelectedListener {
    void onTextSelected(String st);
}
