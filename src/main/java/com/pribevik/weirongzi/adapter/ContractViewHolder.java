/*
 * Holds the four widgets of a contract row between binds.
 */
package com.pribevik.weirongzi.adapter;

import android.widget.Button;
import android.widget.TextView;

class ContractViewHolder {
	TextView nameText;
	TextView marginText;
	TextView statusText;
	Button button;
}
