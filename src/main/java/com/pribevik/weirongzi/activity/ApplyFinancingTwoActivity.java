/*
 * Lets the user spread a requested financing amount over eligible collateral securities and submit
 * that allocation. onCreate builds the title bar and binds the views. loadIntentData then reads
 * the amount, term, conversion rates and a JSON collateral list from the launching Intent, flags
 * and sorts the collateral, and hands it to CollateralAdapter, whose callback keeps the usable and
 * remaining totals on screen. Tapping submit checks those totals and the spare margin, then
 * submitApplication encodes the chosen items and sends them with ApiClient.queryStockInfo. A
 * RESULT_OK for request 0 closes this screen and passes RESULT_OK back.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.adapter.CollateralAdapter;
import com.pribevik.weirongzi.adapter.CollateralItemCallBack;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ApplyFinancingTwoActivity extends BaseActivity implements View.OnClickListener {

	// 拟申请融资额
	private TextView applyAmountText;
	// 可融资额
	TextView usableAmountText;
	// 剩余金额
	TextView remainingAmountText;
	// 提交按钮
	private Button submitButton;
	// 空界面
	private LinearLayout emptyView;
	private ListView collateralListView;

	private CollateralAdapter collateralAdapter;
	
	//股票折算率
	private double stockRate;
	//基金折算率
	private double fundRate;
	//601899折算率
	private double miningStockRate;
	//借款期限
	int limitTime;

	// 额外参数
	HashMap<String, String> extraParams = new HashMap<String, String>();

	/**
	 * 转化成getStockListInfo1参数
	 */
	private String buildSubmitParams(ArrayList<CollateralInfo> collaterals) {
		// Encodes each item as exchange type|stock code|distribution number|term|distribution
		// money and joins the items with &. For example, exchange 1, code 600000, 200 units, term
		// 30 and money 5000.0 become 1|600000|200|30|5000.0. A null or empty list yields an empty
		// string.
		String result = "";
		if (collaterals != null && collaterals.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < collaterals.size(); ++i) {
				CollateralInfo item = collaterals.get(i);

				sb.append(item.getExchange_type());
				sb.append("|");
				sb.append(item.getStock_code());
				sb.append("|");
				sb.append(item.getDistribution_num());
				sb.append("|");
				sb.append(limitTime);
				sb.append("|");
				sb.append(item.getDistribution_money());
				sb.append("&");
			}
			// Removes the trailing & left by the last item. The loop has run at least once here,
			// so the builder is never empty.
			sb.deleteCharAt(sb.length() - 1);
			result = sb.toString();
		}

		return result;
	}
	
	 /**
     * 生成合约参数
     * @param collaterals
     * @param fundBreedValues 基金品种
     * @param fundCompanyCodes 基金公司代码
     * @return  String
     */
    final String  buildContractParams(ArrayList<CollateralInfo> collaterals, String[] fundBreedValues, String[] fundCompanyCodes) {
        // Each item becomes ten |-separated fields: code, distribution money, distribution number,
        // the constant 1, shareholder account, term, security type, fund breed, exchange type and
        // fund company code. Items are joined by &. The result is an empty string if the list is
        // null or empty, or if either array is null.
        String result = "";
        if (collaterals != null && collaterals.size() > 0 && fundBreedValues != null && fundCompanyCodes != null) {
              StringBuilder sb = new StringBuilder();
              for (int i = 0; i < collaterals.size(); ++i) {
                  CollateralInfo item = collaterals.get(i);

                  sb.append(item.getStock_code());
                  sb.append("|");
                  sb.append(item.getDistribution_money());//分配额度
                  sb.append("|");
                  sb.append(item.getDistribution_num());//分配数量
                  sb.append("|");
                  sb.append("1");
                  sb.append("|");
                  sb.append(item.getStock_account());//股东账号
                  sb.append("|");
                  sb.append(limitTime);//期限
                  sb.append("|");
                  sb.append(item.getStock_type());//证券类型
                  sb.append("|");
                  // Both arrays are indexed in step with the list. Each must hold at least
                  // collaterals.size() entries, or an ArrayIndexOutOfBoundsException is thrown.
                  sb.append(fundBreedValues[i]);  //基金品种
                  sb.append("|");
                  sb.append(item.getExchange_type());
                  sb.append("|");
                  sb.append(fundCompanyCodes[i]);  //基金公司代码
                  sb.append("&");
              }
              sb.deleteCharAt(sb.length() - 1);
              result = sb.toString();
        }
        return result;
    }

	/**
	 * 标记可用的担保品并排序
	 */
	private List<CollateralInfo> prepareCollaterals(List<CollateralInfo> collaterals) {
		// Returns null, not an empty list, for null or empty input, and the adapter is then built
		// with null.
		if (collaterals == null || collaterals.size() == 0) {
			return null;
		}

		for (CollateralInfo item : collaterals) {
			// flag1 is 1 for items that isValidCollateral accepts and 0 otherwise.
			// getSelectedCollaterals later skips every item with flag1 0.
			int flag1 = isValidCollateral(item) ? 1 : 0;
			item.setFlag1(flag1);

		}

		// Sorts the list in place: usable items come first, then items by distribution money,
		// largest first. For example, (flag1 0, 9000), (1, 500), (1, 2000) becomes (1, 2000), (1,
		// 500), (0, 9000).
		Collections.sort(collaterals, new Comparator<CollateralInfo>() {

			@Override
			public int compare(CollateralInfo first, CollateralInfo second) {
				// 排序(先按照flag1降序，再按照分配金额降序）
				if (first.getFlag1() > second.getFlag1()) {
					return -1;
				} else if (first.getFlag1() < second.getFlag1()) {
					return 1;
				} else {
					// 同类，则要按照分配金额降序排序
					double moneyGap = first.getDistribution_money() - second.getDistribution_money();
					// The code tests the sign of the double difference rather than casting it to
					// int. A cast would turn gaps smaller than 1, such as 0.5, into 0.
					if (moneyGap > 0) {
						// moneyGap > 0表示first比second大
						return -1;
					} else if (moneyGap == 0) {
						return 0;
					} else {
						return 1;
					}

				}

			}
		});

		return collaterals;
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		// backLayout and titleText are set by BaseActivity.initLayout, which must have run first.
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText(R.string.apply_financing_two_title);

		collateralListView = (ListView) findViewById(R.id.apply_two_collateral_lv);
		emptyView = (LinearLayout) findViewById(R.id.common_empty_ll);

		applyAmountText = (TextView) findViewById(R.id.apply_two_apply_amount_tv);
		usableAmountText = (TextView) findViewById(R.id.apply_two_usable_tv);
		remainingAmountText = (TextView) findViewById(R.id.apply_two_remaining_tv);
		submitButton = (Button) findViewById(R.id.apply_two_submit_btn);
		// The submit button is handled by this activity's own onClick.
		submitButton.setOnClickListener(this);

	}

	/**
	 * 判断该证券能否作为融资的担保
	 * 
	 * @param collateral
	 * @return
	 */
	private boolean isValidCollateral(CollateralInfo collateral) {
		// All three strings must be present and non-empty, otherwise the item is unusable. Market
		// value and assure ratio must also be positive, with at least 100 enable shares and a
		// market value of at least 100. For example, 200 shares worth 3000 at ratio 0.5 pass,
		// while 99 shares, or a value of 50, fail.
		boolean result = false;
		if (collateral.getMarket_value() != null && !"".equals(collateral.getMarket_value()) 
				&& collateral.getCsfc_assure_ratio() != null && !"".equals(collateral.getCsfc_assure_ratio())
				&& collateral.getEnable_share() != null && !"".equals(collateral.getEnable_share())) {
			double marketValue = Double.parseDouble(collateral.getMarket_value());
			double assureRatio = Double.parseDouble(collateral.getCsfc_assure_ratio());
			// enable_share must be a whole-number string. A value such as 100.5 makes
			// Integer.parseInt throw NumberFormatException.
			int shareCount = Integer.parseInt(collateral.getEnable_share());

			if(marketValue<=0||assureRatio<=0){//市值和担保比例为0证券，不能作担保

				result = false;

			}else if(shareCount<100 ||marketValue<100){//可用数量不足100,或者市值低于100的为不可用

				result = false;

			}else{//剩下的为可用的

				result = true;

			}

		}
		return result;
	}

	/**
	 * 转化所选担保品的参数
	 * 
	 * @return
	 */
	final String buildRefParams(ArrayList<CollateralInfo> collaterals) {
		// Encodes each item as code|distribution money|distribution number|shareholder account|ref
		// rate|exchange type|stock name, joined by &. A null or empty list gives an empty string.
		String result = "";
		if (collaterals != null && collaterals.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < collaterals.size(); ++i) {
				CollateralInfo item = collaterals.get(i);

				sb.append(item.getStock_code());
				sb.append("|");
				sb.append(item.getDistribution_money());
				sb.append("|");
				sb.append(item.getDistribution_num());
				sb.append("|");
				sb.append(item.getStock_account());
				sb.append("|");
				sb.append(extraParams.get("ref_rate"));
				sb.append("|");
				sb.append(item.getExchange_type());
				sb.append("|");
				sb.append(item.getStock_name());
				sb.append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			result = sb.toString();
		}

		return result;
	}

	/**
	 * 加载前个页面传递过来的数据
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		// expect_money is required. If it is missing, Double.parseDouble throws
		// NullPointerException; if it is not numeric, it throws NumberFormatException.
		final double expectMoney = Double.parseDouble(intent.getStringExtra("expect_money"));
		limitTime = intent.getIntExtra("limit_time", 0);
		//股票折算率
		if(intent.getStringExtra("stock_rate")!=null && !"".equals(intent.getStringExtra("stock_rate"))){
			stockRate = Double.parseDouble(intent.getStringExtra("stock_rate"));
		}
		//基金折算率
		if(intent.getStringExtra("fund_rate")!=null && !"".equals(intent.getStringExtra("fund_rate"))){
			fundRate = Double.parseDouble(intent.getStringExtra("fund_rate"));
		}
		//601899的折算率
		if(intent.getStringExtra("rate_601899")!=null && !"".equals(intent.getStringExtra("rate_601899"))){
			miningStockRate = Double.parseDouble(intent.getStringExtra("rate_601899"));
		}
		// fastjson turns coll_json into CollateralInfo objects, which are then flagged and sorted.
		List<CollateralInfo> collaterals = JSON.parseArray(intent.getStringExtra("coll_json"),
				CollateralInfo.class);
		// 对collaterals进行相应的处理
		collaterals = prepareCollaterals(collaterals);

		// The adapter gets expectMoney and reports a selected sum through the callback. The
		// callback rewrites both totals every time that sum changes.
		collateralAdapter = new CollateralAdapter(ApplyFinancingTwoActivity.this, collaterals, expectMoney,
				new CollateralItemCallBack() {

					@Override
					public void excute(double selectedSum) {
						usableAmountText.setText(NumberUtils.formatAmount(selectedSum));
						// Remaining is expectMoney minus the selected sum and can go negative:
						// 10000 expected with 12000 selected shows -2000.
						remainingAmountText.setText(NumberUtils.formatAmount(expectMoney - selectedSum));
					}
				});

		collateralListView.setAdapter(collateralAdapter);
		collateralListView.setEmptyView(emptyView);

		// 初始化金额
		applyAmountText.setText(NumberUtils.formatAmount(expectMoney));
		// The totals start as if nothing were selected, until the adapter callback first fires.
		usableAmountText.setText(NumberUtils.formatAmount(0));
		remainingAmountText.setText(NumberUtils.formatAmount(expectMoney));
	}

	/**
	 * 弹窗
	 * 
	 * @param message
	 */
	private void showMessage(String message) {
		new ConfirmDialog2(ApplyFinancingTwoActivity.this, R.style.confirm_dialog, message).show();
	}
	
	 /**
     * 根据所选证券计算所需款项
     * @return double
     */
    final double calcRequiredAmount(ArrayList<CollateralInfo> selectedCollaterals) {
        // For each selected item, multiplies its distribution money by a rate and sums the
        // results. Stock type 0 uses stockRate, except code 601899, which uses miningStockRate;
        // every other type uses fundRate. Each item counts at least 100: money 1000 at rate 0.05
        // gives 50, which is raised to 100. A null or empty list gives 0.0.
        double result = 0.0D;
        if (selectedCollaterals != null && selectedCollaterals.size() > 0) {
            for (CollateralInfo item : selectedCollaterals) {
                double required = 0.0D;
                if ("0".equals(item.getStock_type())) {
                	if("601899".equals(item.getStock_code())){//特殊品种，按特定比例计算
                		required = item.getDistribution_money() * miningStockRate;
						
					}else{
						required = item.getDistribution_money() * stockRate;
					}
                } else { //其它的按基金计算
                    required = item.getDistribution_money() * fundRate;
                }
                if (required < 100.0d) {
                    required = 100;
                }
                result += required;

            }
        }

        return result;
    }
	

	private void submitApplication() {
		// 所选择的担保品
		ArrayList<CollateralInfo> selectedCollaterals = getSelectedCollaterals();
		// Builds the query string from the current selection. The same list object is then passed
		// to ApplyStep2Handler.
		final String getStockListInfo1 = buildSubmitParams(selectedCollaterals);
		Logger2.logMessage("getStockListInfo1->" + getStockListInfo1);

		String appKey = AppConfig.appKey;
		// The dialog is kept in the loadingDialog field shared through BaseActivity.
		loadingDialog = LoadingDialog.showLoading(this, "处理中…", false, null);

		ApiClient.queryStockInfo(this,"1",getStockListInfo1, appKey, new ApplyStep2Handler(this,this,selectedCollaterals));
	}

	/**
	 * 转化所选择的担保品
	 * 
	 * @return ArrayList<CollateralInfo>
	 */
	final ArrayList<CollateralInfo> getSelectedCollaterals() {
		// Never returns null. Items keep the adapter's sorted order, and only those both usable
		// (flag1 1) and selected are included.
		ArrayList<CollateralInfo> collaterals = new ArrayList<CollateralInfo>();
		List<CollateralInfo> collList = collateralAdapter.getCollaterals();
		if (collList == null || collList.size() <= 0) {
			return collaterals;
		}
		// 找出所有选择的担保品
		for (CollateralInfo coll : collList) {
			if (coll.getFlag1() == 1 && coll.getSelected()) {
				collaterals.add(coll);
			}
		}

		return collaterals;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is handled. Any other result, including a cancel,
		// leaves this screen open.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// 结束该界面，返回上一个界面
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.apply_two_submit_btn) {
			// Both totals are read back from their TextViews. The text NumberUtils.formatAmount
			// writes must therefore parse with Double.parseDouble, or NumberFormatException is
			// thrown.
			if(Double.parseDouble(applyAmountText.getText().toString())>Double.parseDouble(usableAmountText.getText().toString())){//拟申请大于可融资额，不能融资
				showMessage("您的担保品可融资额度不能低于申请融资额度!");
				
			}else{//拟申请融资额度小于或等于可融资额, 但是要判断是否还有冗余
				
				double aApplyAmountText = Double.parseDouble(applyAmountText.getText().toString());//申请额度
				double aUsableAmountText = Double.parseDouble(usableAmountText.getText().toString());//可融资额
				ArrayList<CollateralInfo> selectedCollaterals = getSelectedCollaterals();//选中的担保品
				boolean alertFlag = false;
				//判断是否有担保品冗余过多
				if(aUsableAmountText>aApplyAmountText){//可融资额大于申请额度才可计算冗余金额
					double redundant = aUsableAmountText - aApplyAmountText;
					for (CollateralInfo collateralInfo : selectedCollaterals) {
						// These strings are parsed without checks. That holds only because every
						// selected item passed isValidCollateral, so both strings are non-empty
						// and the enable share divisor is at least 100.
						double unitPrice = NumberUtils.divideFloor(Double.parseDouble(collateralInfo.getMarket_value()), Double.parseDouble(collateralInfo.getEnable_share()), 2);//单价
						double assureRatio = Double.parseDouble(collateralInfo.getCsfc_assure_ratio());//折算率
						// needMoney is the market value per enable share times the assure ratio,
						// scaled by 100. The first selected item whose needMoney fits inside the
						// surplus while leaving at least 100 of its distribution money triggers
						// the alert. For example, surplus 600, needMoney 500 and distribution 2000
						// give 600 ≥ 500 and 1500 ≥ 100, so the alert shows.
						double needMoney = NumberUtils.multiply2(unitPrice, assureRatio)*100;//单个需要冗余的金额
						if(redundant >= needMoney && collateralInfo.getDistribution_money()-needMoney >= 100){//冗余金额不少于needMoney，且分配金额减去needMoney不少于100元
							alertFlag=true;
							break;
						}
					}
				}
				
				
				
				if(alertFlag){//冗余过多，不让过，弹窗提示
					String message = "温馨提醒:您的担保物冗余过多，请调整担保物分配或回到上一步修改融资额度！";
					showMessage(message);
					
				}else{
					//否则提交
					submitApplication();
				}
				
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initLayout sets the content view and the title views that initViews uses. loadIntentData
		// then writes into the views that initViews binds, so this order must hold.
		initLayout(R.layout.activity_apply_financing_two);

		initViews();

		loadIntentData();
	}

}
