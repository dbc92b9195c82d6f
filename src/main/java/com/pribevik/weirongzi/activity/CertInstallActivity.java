/*
 * Shows the certificate install layout with its title and a visible back area.
 */
package com.pribevik.weirongzi.activity;

import android.os.Bundle;
import android.view.View;

import com.pribevik.weirongzi.R;

/**
 * 	证书安装界面
 * 
 * */
public class CertInstallActivity extends BaseActivity {

	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText(R.string.cert_install_title);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_cert_install);
		initViews();
	}

}
