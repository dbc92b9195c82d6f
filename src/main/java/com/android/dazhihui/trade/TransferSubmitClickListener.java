/*
 * Validates the Transfer form before submitting. Missing input calls the owner's showToast, and a
 * failed checkValidBanks shows a centred toast. Otherwise screen 3100 runs sendSerch, and any
 * other screen opens a ConfirmDialog with a direction label chosen by type, the data entry at
 * bankint, and the amount.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.ConfirmDialog;

	/**
	 * 提交按钮监听器。
	 */
	class TransferSubmitClickListener implements View.OnClickListener {
		
		final Transfer owner;
		
		TransferSubmitClickListener(Transfer owner) {
			this.owner = owner;
		}
		
		public void onClick(View v) {
			// 转账金额或所需密码未填写时提示
			if(((this.owner.screenId != 3100) && (this.owner.tf_transsum.getText().length()==0))||
					((this.owner.currentNeedPwd!=null)&&((this.owner.currentNeedPwd.equals("1"))||(this.owner.currentNeedPwd.equals("3")))&&(this.owner.tf_password.getText().length()==0))||
					((this.owner.currentNeedPwd!=null)&&((this.owner.currentNeedPwd.equals("2"))||(this.owner.currentNeedPwd.equals("3")))&&(this.owner.tc_password.getText().length()==0))){
				owner.showToast();
			}
			else if(!owner.checkValidBanks()){
				Toast toast = Toast.makeText(this.owner, "　　没能获取可用的银行列表信息，请重试。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
			    toast.show();
			}
			else if(this.owner.screenId == 3100){
				owner.sendSerch();
			}
			else {
				new ConfirmDialog(owner, this.owner.screenId, this.owner.type == 0 ? "银行-->证券" : "证券-->银行", this.owner.data.getString(this.owner.bankint, "1187"), this.owner.tf_transsum.getText().toString());	
			}
		}
	}
