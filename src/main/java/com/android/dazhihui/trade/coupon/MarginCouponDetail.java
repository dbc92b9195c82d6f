/*
 * Shows one coupon's details and drives its activation. init reads the extras from the coupon list
 * and binds them to views. For an unused coupon it sends a trade request whose reply in
 * httpCompleted stores the interest rate and enables the button. Tapping the button queries
 * coupons already in use, optionally warns, and checks the agreement. It then verifies the digital
 * certificate or opens MarginCouponAgreement, and activation follows. One shared dialog field
 * holds whichever waiting or error window is current; showDialog replaces it, and the network
 * callbacks dismiss it.
 */
package com.android.dazhihui.trade.coupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.BasePack;
import com.android.dazhihui.net.HttpResponseHandler;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.CertificateChecker;
import com.android.dazhihui.yyznetapi.CouponApi;
import com.android.dazhihui.yyznetapi.YyzNetApi;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.cache.UserInfoCache;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarginCouponDetail extends WindowsManager{
	/**
	 * Filled from the intent extras set by MarginCouponAll; each missing key defaults to an empty
	 * string.
	 */
	private String couponCode, couponTitle, discount, validTerm, discountTerm, discountDay, useState;
	private Button useButton;
	/**
	 * Stays -1 until a certificate check or activity result sets it. A value of 1 makes
	 * checkCertificate skip verification and open the agreement screen.
	 */
	private int certFlag = -1;
	private String certSn = "";
	private AlertDialog dialog;
	/**
	 * Empty until httpCompleted stores the rate from the trade reply; formatRate multiplies it by
	 * the discount.
	 */
	private String interestRate = new String();

	@Override
	public void init(){
		setContentView(R.layout.margin_coupon_detail);
		setSystemUITransparent(true, findViewById(R.id.custom_title), false);
		super.setTradeTitle(getString(R.string.coupon_detail));
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			couponCode = bundle.getString("coupon_code","");
			couponTitle = bundle.getString("coupon_title","");
			validTerm = bundle.getString("coupon_valid_term","");
			discountTerm = bundle.getString("coupon_discount_term","");
			discountDay = bundle.getString("coupon_discount_day","");
			useState = bundle.getString("coupon_use_state","");
			discount = bundle.getString("coupon_discount","");
		}

         bindViews();
         // Only status "0" (unused) asks for the rate. For any other status the button, disabled
         // in bindViews, is never enabled.
         if (useState.equals("0")) {
       	    queryDiscountRate();
         }
	}
	

	private void bindViews() {
		TextView view;
		
		// 填写优惠券编号
		view = ((TextView) findViewById(R.id.tv_code));
		String format1 = getString(R.string.coupon_code);
		view.setText(String.format(format1, couponCode));
		// 填写优惠券标题
		((TextView) findViewById(R.id.tv_title)).setText(couponTitle);
		// 填写有效期
		((TextView) findViewById(R.id.tv_valid_term)).setText(validTerm);
		// 填写宽限期
		((TextView) findViewById(R.id.tv_discount_day)).setText(discountDay);
		// 初始化激活按钮
		useButton = ((Button) findViewById(R.id.btn_use));
		// The button stays disabled until the rate reply arrives, so activation can only start
		// once interestRate has been filled.
		useButton.setEnabled(false);
	    useButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryUsedCoupon();
			}
		});
		
	}


	private void queryUsedCoupon() {
		showDialog("查询正在使用的优惠券...", true, false, false);
		// The reply's content is expected to be JSON whose coupon_list array holds the coupons
		// currently in use.
		CouponApi.query(this, "10202661", "1", new HttpResponseHandler() {
					@Override
					public void onException(Exception e) {
						MarginCouponDetail.this.showDialog("查询正在使用的优惠券失败", false, true, true);
					}

			@Override
			public void onCompleted(NetResponse aNetResponse) {
				BasePack pack = (BasePack) aNetResponse.getResult();
				if (pack == null) {
					MarginCouponDetail.this.showDialog("查询正在使用的优惠券失败,返回为空", false, true, true);
					return;
				}
				if (pack.errorcode == 0) {
					JSONArray jArr = null;
					if (pack.content != null) {
						try {
							JSONObject jobj = new JSONObject(pack.content);
							jArr = jobj.optJSONArray("coupon_list");
						} catch (JSONException e) {
							// 内容不是有效的 JSON，按无数据处理
						}
					}
					// The waiting dialog is closed before branching. Missing content or unparsable
					// JSON leaves jArr null.
					dialog.dismiss();
					handleUsedCoupons(jArr);
				} else {
					MarginCouponDetail.this.showDialog(pack.errormsg, false, true, true);
				}
			}

				});
	}

	private void handleUsedCoupons(JSONArray jArr) {
		// A null array ends the flow silently. A non-empty array asks the user to confirm first,
		// and an empty one goes straight to the agreement check.
		if (jArr != null) {
			if (jArr.length() > 0) {
				showWarning(getString(R.string.coupon_dlg_warning));
			} else {
				requestAgreement();
			}
		}
	}
	//查询融资利率
	private void queryDiscountRate() {
         DataHolder dataHolder = TradeHelper.createHolder("12242");
         TradePack tradePack = new TradePack(dataHolder.toBytes());
         TradePack[] anArray = new TradePack[1];
         anArray[0] = tradePack;
         // The request goes out through the base class with code 11. Its reply comes back through
         // httpCompleted, not a handler object.
         super.sendRequest(new TradeRequest(anArray, 21000, this.screenId),11);
	}

	
	/**
	 * Always returns false and the result is unused. On errorcode 0 the flow continues to
	 * checkCertificate, while a null pack only closes the dialog.
	 */
	private boolean requestAgreement(){
		showDialog("协议验证中...",true,false,false);
		YyzNetApi.queryAgreement(this,"two_financial_agree_id",new HttpResponseHandler() {
            @Override
            public void onCompleted(NetResponse netResponse) {
                BasePack pack = (BasePack) netResponse.getResult();
                if (pack != null) {
                    if (pack.errorcode == 0) {
                        dialog.dismiss();
                        checkCertificate();
                    } else {
                        showDialog(pack.errormsg,false,true,true);
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onException(Exception e) {
                MarginCouponDetail.this.showDialog("请求融资融券合同失败",false,true,true);
            }
        });
		return false;

	}
	
	private void checkCertificate(){
		// Without a certFlag of 1 the certificate is verified first, and its success triggers
		// activation directly. With 1 the agreement screen is opened with certSn, and its result
		// arrives as request 1002.
		if (this.certFlag != 1) {
            List<String> md5Key = new ArrayList<String>();
            md5Key.add("two_financial_md5");
            List<String> idKey = new ArrayList<String>();
            idKey.add("two_financial_id");
            List<String> versionKey = new ArrayList<String>();
            versionKey.add("two_financial_version");
            verifyDigitalCert(md5Key, idKey, versionKey);
        } else {
            Intent intent = new Intent(MarginCouponDetail.this, MarginCouponAgreement.class);
            intent.putExtra("cert_sn", this.certSn);
            startActivityForResult(intent, 1002);
        }
	}

	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // An OK result for 1001 stores the returned flag and serial before activating, and an
	        // OK for 1002 activates directly. RESULT_FIRST_USER shows the error extra for either
	        // code, and every other result is ignored.
	        if (requestCode == 1001) {
	            if (resultCode == RESULT_OK) {
	                int flag = data.getIntExtra("flag", -1); 
	                certFlag = flag;
	                String sn = data.getStringExtra("cert_sn"); 
	                certSn = sn;
	                activateCoupon();
	            } else if (resultCode == RESULT_FIRST_USER) {
	                String msg = data.getStringExtra("error");
	                showActivateError(msg);
	            }
	        } else if (requestCode == 1002) {
	            if (resultCode == RESULT_OK) {
	                data.getStringExtra("success_value");
	                activateCoupon();
	            } else if (resultCode == RESULT_FIRST_USER) {
	                String content = data.getStringExtra("error");
	                showActivateError(content);
	            }
	        }
	    }

	private void verifyDigitalCert(List<String> md5Key, List<String> idKey, List<String> versionKey) {
        showDialog("数字证书验证中...", true, false, false);
        // The default is the current year and month as six digits. It is replaced by the cached
        // cur_time value whenever the cache instance exists, even if that value is absent.
        String time = new SimpleDateFormat("yyyyMM").format(new Date());
        UserInfoCache config = UserInfoCache.getInstance(MarginCouponDetail.this);
        if (config != null) {
            time = config.getString("cur_time");
        }
        CertificateChecker.init(MarginCouponDetail.this, time,
                new CertificateChecker.CertInitListener() {
                    @Override
                    public void onSuccess() {
                        // Refreshes the flag and serial from CertificateChecker so later checks
                        // use them, then activates without going through the agreement screen.
                        certFlag = CertificateChecker.getCertFlag(MarginCouponDetail.this);
                        certSn = CertificateChecker.getCertSn(MarginCouponDetail.this);
                        activateCoupon();
                    }

                    @Override
                    public void onFailed(String content) {
                    	MarginCouponDetail.this.showDialog("数字证书验证失败",false,true, true);
                        Toast.makeText(MarginCouponDetail.this, content, Toast.LENGTH_SHORT).show();
                    }
                });
    }

	private void activateCoupon() {
		showDialog("正在激活优惠券...", true, false, false);
		CouponApi.activate(this, "10202662", couponCode, new HttpResponseHandler() {
            @Override
            public void onException(Exception e) {
                dialog.dismiss();
                MarginCouponDetail.this.showActivateError("网络错误，优惠券激活失败！");
            }

            @Override
            public void onCompleted(NetResponse aNetResponse) {
            	// The dialog is dismissed before the reply is inspected, so every outcome clears
            	// the waiting window.
            	dialog.dismiss();
                BasePack pack = (BasePack) aNetResponse.getResult();
                if (pack == null) {
                    MarginCouponDetail.this.showActivateError("优惠券激活失败，返回为空！");
                } else {
                    if (pack.errorcode == 0) {
                        String value = null;
                        if (pack.content != null) {
                            try {
                                value = new JSONObject(pack.content).optString("value", null);
                            } catch (JSONException e) {
                                // 内容不是有效的 JSON，不显示激活结果
                            }
                        }
                        // A null value (no content, bad JSON or a missing key) shows nothing at
                        // all. A blank value is shown as "未知".
                        if (value != null) {
                        	if (value.trim().equals("")) {
                        		value = "未知";
                        	}
                        	showActivateSuccess(value);
                        }
                    } else {
                    	MarginCouponDetail.this.showActivateError(pack.errormsg);
                    }
                }
            }
        });
	}
	
		private void showWarning(String aMsg) {
			
				// Confirming reruns the agreement check, and cancelling stops the flow with
				// nothing changed.
				new CommonDialog.AlertDialogBuilder(this).setTitle(R.string.warn).setMessage(aMsg).setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								requestAgreement();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();
			
		}
	private void showActivateError(String aMsg) {
		new CommonDialog.AlertDialogBuilder(this).setTitle(R.string.coupon_activate_fail_msg).setMessage(aMsg).setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

    private void showActivateSuccess(String time) {
        // The message has three lines: coupon name, rate label with the formatted rate, and time
        // label with the value returned by activation.
        String box = String.format(getString(R.string.coupon_name), couponTitle);
        String rate = getString(R.string.coupon_rate);
        String rateContent = formatRate();
        String dd = getString(R.string.coupon_time);
        
        // The dialog can't be cancelled, and both confirm and dismiss set RESULT_OK with the
        // original intent and finish the screen.
        new CommonDialog.AlertDialogBuilder(this).setCancelable(false).setTitle("激活成功").setMessage(box+"\n"+rate+rateContent+"\n"+dd+time).setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }).show();
    }

    /**
     * 格式化利率
     */
    private String formatRate() {
        // Returns rate × discount × 100 with a percent sign. For example, "0.086" and "0.8" give
        // 0.0688, then 6.88; this goes to formatDecimal with 2, and the literal %% in the format
        // appends "%".
        if (interestRate == null || discount == null) {
            return "";
        }
        float rate = Float.valueOf(interestRate) * Float.valueOf(discount);
        rate *= 100;

        String result = AccountUtil.formatDecimal(rate, 2);
        String format = "%1$s%%";
        result = String.format(format, result);
        return result;
    }


    @Override
	public void update() {

	}
	@Override
	public void clean() {

	}
	@Override
	public void destroy() {

	}
	@Override
	public void onCreateOptionMenu(Menu aMenu) {
	}
	@Override
	public void onOptionMenuSelect(int anId) {

	}

	@Override
	public void httpCompleted(NetResponse aNetResponse) {
        TradePack[] datas = aNetResponse.getTradePacks();
        // A reply with status -1369 is dropped without any message.
        if (aNetResponse.getStatus() == -1369) {
            return;
        }
        if (datas == null) {
            Toast toast = Toast.makeText(this, "获取利率失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        
        }else {	
        	// Only the first trade pack is parsed; on failure its message is shown as a centred
        	// toast.
        	DataHolder holder = DataHolder.parse(datas[0].getData());
            if (!holder.isSuccess()) {
                String errorCode = holder.getMessage();
                Toast toast = Toast.makeText(this, errorCode, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else {
                int rowCount = holder.getRowCount();
                if (rowCount > 0) {
                    // The rate is field "1777" of row 0. An empty result leaves the button
                    // disabled and shows no message.
                    interestRate = holder.getString(0, "1777");
                    if (useState.equals("0")) {
                    	useButton.setEnabled(true);
                    }
                    else
                    {
                    	useButton.setEnabled(false);
                    }
            	}
            	}

            }
        }
	
	@Override
	public void httpException(Exception anException) {

	}


	//点击按钮直接显示不同处理方式的自定义等待窗口
		public void showDialog(String content,boolean proessbar,boolean title,boolean adornbutton){
			
		    if (this.dialog != null && this.dialog.isShowing()) {
		        this.dialog.dismiss();
		    }
		    this.dialog = new AlertDialog.Builder(this).create();
            View v1 = this.getLayoutInflater().inflate(R.layout.cashsteward_open_dialog, null);
			
			Button btn_confirm = (Button)v1.findViewById(R.id.btn_confirm);
						if(adornbutton == false){
						btn_confirm.setVisibility(View.GONE);
			}
						TextView title0 = (TextView)v1.findViewById(R.id.title);
						View title_container = v1.findViewById(R.id.title_container);
						if(title == false){
						title_container.setVisibility(View.GONE);
			}
						
						ProgressBar progressBar = (ProgressBar)v1.findViewById(R.id.progress);
						if(proessbar == false){
						progressBar.setVisibility(View.GONE);
			}
						
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	MarginCouponDetail.this.dialog.dismiss();
                	MarginCouponDetail.this.setResult(RESULT_OK);
                	MarginCouponDetail.this.finish();
                }

            });
			
			TextView textview = (TextView)v1.findViewById(R.id.content);
			this.dialog.setView(v1);
			
	    	// Text is set only when both the view and the content exist; otherwise the layout's
	    	// own text remains.
	    	if(textview != null && content != null) {
	    		textview.setText(content);
	    	}
			
	  // 此处设置释放等待提示
	        this.dialog.show();
	      // 此处设置位置窗体大小
	        WindowManager.LayoutParams p = this.dialog.getWindow().getAttributes();
	        // Width is set after show() to 70% of the screen, for example 756 pixels on a
	        // 1080-pixel-wide screen.
	        p.width = AppConfig.screenWidth * 7 / 10;
	        this.dialog.getWindow().setAttributes(p);
		}

	
}
