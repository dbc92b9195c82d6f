package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows a contract's PDF ("url"): hands it to the phone's PDF viewer, as the module's other
 * agreements are opened, and closes.
 */
public class PdfViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
		finish();
	}
}
