/*
 * Lets the user pick a bank, then a province, city and branch, and returns the chosen codes and
 * names to the caller as an Intent result. Each level's list is fetched with BankTransferApi,
 * cached in its own field and shown in one ListView through one BankAdapter. The level field
 * records which list is showing, so taps and row layout follow it. A tapped row stores its code
 * and requests the next level. The three boxes above the list let the user go back to a cached
 * list or reload it.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import a.does.not.Exists2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.banktransfer.model.BankInfo;
import com.android.dazhihui.yyznetapi.BankTransferApi;
import com.android.dazhihui.yyznetapi.INetworkCallback;
import com.bumptech.glide.Glide;
import com.pribevik.changeskin.SkinManager;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class BankSelectorActivity extends WindowsManager implements View.OnClickListener{

	private TextView provinceText;
	private TextView cityText;
	private TextView branchText;
	private RelativeLayout provinceLayout;
	private RelativeLayout cityLayout;
	private RelativeLayout branchLayout;
	LinearLayout selectedInfoLayout;
	private ListView bankListView;
	
	BankAdapter adapter;

	/**
	 * Cached option lists for each level. The load callbacks replace these references with the
	 * returned lists, and the adapter is pointed at the same objects, so clearing one also empties
	 * the rows when the adapter is showing that list.
	 */
	List<BankInfo> banks;
	List<BankInfo> provinces;
	List<BankInfo> cities;
	List<BankInfo> branches;
	
	/**
	 * List levels in drill-down order; level always holds one of these four values.
	 */
	private final int LEVEL_BANK = 0;
	private final int LEVEL_PROVINCE = 1;
	private final int LEVEL_CITY = 2;
	private final int LEVEL_BRANCH = 3;
	
	/**
	 * Set by each load callback on success, and by onClick when it reuses a cached list.
	 * onItemSelected reads it to pick which list a tapped position indexes, and BankAdapter reads
	 * it to show or hide bank logos.
	 */
	int level;// 此次请求列表项层级
	
	/**
	 * Codes chosen so far. bankCode feeds both the province and the branch requests, and cityCode
	 * only the branch request. All of them are returned to the caller together with the names.
	 */
	private String bankCode;
	String bankName;
	String provinceCode;
	String cityCode;
	String branchCode;
	
	@Override
	public void init() {
		// initViews must run first because initData attaches the adapter to bankListView; the bank
		// list request comes last.
		initViews();
		initData();
		loadBanks();
	}

	private void initViews() {
		setContentView(R.layout.banktransfer_addcard_select_bank_activity);
		super.setSystemUITransparent(true, findViewById(R.id.banktransfer_selectbank_title),false);
		super.setTradeTitle("选择银行");
		selectedInfoLayout = (LinearLayout) findViewById(R.id.banktransfer_selected_info);
		selectedInfoLayout.setVisibility(View.GONE);
		
		provinceLayout = (RelativeLayout) findViewById(R.id.banktransfer_province_layout);
		// The province box starts highlighted, always with the light-skin drawable;
		// setLevelHighlight only takes the skin into account once a box is tapped.
		provinceLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape);
		provinceText = (TextView) findViewById(R.id.banktransfer_province);
		provinceLayout.setOnClickListener(this);
		
		cityLayout = (RelativeLayout) findViewById(R.id.banktransfer_city_layout);
		cityText = (TextView) findViewById(R.id.banktransfer_city);
		cityLayout.setOnClickListener(this);
		
		branchLayout = (RelativeLayout) findViewById(R.id.banktransfer_branch_layout);
		branchText = (TextView) findViewById(R.id.banktransfer_branch);
		branchLayout.setOnClickListener(this);
		
		bankListView = (ListView) findViewById(R.id.banktransfer_bank_listview);
		bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view , int position, long id) {
				onItemSelected(position);
			}
		});
	}

	private void initData() {
		adapter = new BankAdapter(this);
		bankListView.setAdapter(adapter);
		banks = new ArrayList<>();
		provinces = new ArrayList<>();
		cities = new ArrayList<>();
		branches = new ArrayList<>();
		level = LEVEL_BANK;
	}

	/**
	 * position indexes the list matching the current level, which has to be the list the adapter
	 * shows. Each branch stores the pick, updates its box text and requests the next level.
	 */
	private void onItemSelected(int position) {
		//针对不同级数区分处理
		if ( level == LEVEL_BANK ){
			bankCode = banks.get(position).code;
			bankName = banks.get(position).name;
			// An empty bank code sends no request, so the list stays at bank level.
			if ( !TextUtils.isEmpty(bankCode) ){
				//发送省份请求
				loadProvinces(bankCode);
			}
		} else if ( level == LEVEL_PROVINCE ){
			provinceCode = provinces.get(position).code;
			String provinceName = provinces.get(position).name;
			provinceText.setText(shortenName(provinceName));
			// A new province invalidates the lower levels. Clearing cities and branches and
			// nulling cityCode makes the city and branch boxes in onClick prompt or reload instead
			// of reusing old lists.
			cities.clear();
			branches.clear();
			cityCode = null;
			cityText.setText("");
			branchText.setText("");
			if ( !TextUtils.isEmpty(provinceCode)){
				//发送城市请求
				loadCities(provinceCode);
			}
		} else if ( level == LEVEL_CITY ){
			cityCode = cities.get(position).code;
			String cityName = cities.get(position).name;
			cityText.setText(shortenName(cityName));
			branches.clear();
			// Branches depend on both bank and city, so the stored bankCode is sent along with the
			// city code.
			loadBranches(bankCode, cityCode);
		} else if ( level == LEVEL_BRANCH ){
			branchCode = branches.get(position).code;
			final String branchName = branches.get (position).name;
			branchText.setText(shortenName(branchName));
			// Confirm returns the six values below with RESULT_OK and closes the screen. "返回修改"
			// only dismisses the dialog, leaving the branch list shown so another branch can be
			// picked.
			new CommonDialog.AlertDialogBuilder(this).setTitle("确认提示").setMessage( "您已选择"+ branchName)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent data = new Intent();
							data.putExtra("branchCode", branchCode);
							data.putExtra("branchName", branchName);
							data.putExtra("provinceCode",provinceCode);
							data.putExtra("cityCode", cityCode);
							data.putExtra("bankCode", bankCode);
							data.putExtra("bankName",bankName);
							setResult(RESULT_OK, data);
							finish();
						}
					}).setNegativeButton( "返回修改",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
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
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int index) {

	}

	@Override
	public void httpCompleted(NetResponse response) {

	}

	@Override
	public void httpException(Exception e) {

	}

	/**
	 * A single adapter shared by all four levels. As an inner class it reads the activity's level
	 * at bind time to decide whether rows show a bank logo.
	 */
	class BankAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		private List<BankInfo> items;

		public BankAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			items = new ArrayList<>();
		}
		
		public void setItems(List<BankInfo> items) {
			// Keeps the given list itself, not a copy, so later changes to it show up on the next
			// notifyDataSetChanged or setAdapter.
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bank_selector_item,parent, false);
				holder = new ItemHolder();
				holder.icon=(ImageView) convertView.findViewById(R.id.banktransfer_selectbank_item_iv);
				// Visibility is set again on every bind below, which matters because recycled rows
				// can move between levels.
				if ( level == LEVEL_BANK ){
					holder.icon.setVisibility(View.VISIBLE);
				}else{
					holder.icon.setVisibility(View.GONE);
				}
				holder.nameText = (TextView) convertView.findViewById(R.id.banktransfer_selectbank_item_tv);
				// The skin text color is applied once per inflated row; recycled rows keep it.
				SkinManager.getInstance().applySkinAttr(convertView, "skin:color_first_font:textColor");
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			BankInfo info = items.get(position);
			// A null entry skips binding, so a recycled row keeps its previous text and icon.
			if ( info != null ){
				holder.nameText.setText(info.name);
				//加载银行图标
				if ( level == LEVEL_BANK ){
					holder.icon.setVisibility(View.VISIBLE);
					// The logo address is a fixed logo path followed by the bank code and ".png";
					// the placeholder drawable shows until Glide has loaded the image.
					String url = "http://dl.app.securities.example/pictures/bank/logo/" + info.code+".png";
					Glide.with(BankSelectorActivity.this).load(url).placeholder(R.drawable.yyzp_bank_default).into(holder.icon);
				}else{
					holder.icon.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		/**
		 * Caches the row's two views in the row tag, so getView looks them up only once per
		 * inflated row.
		 */
		class ItemHolder {
			ImageView icon;
			TextView nameText;

			// 由 fixHelper 注册本地实现
			static {
				fixHelper.fixfunc(new int[]{10051, 1});
				if (Build.VERSION.SDK_INT <= 0) {
					Exists2.class.toString();
				}
			}
		}
	}
	
	/**
	 * Each box highlights itself. If its cached list is empty, it requests the list when the
	 * needed code exists and shows a toast otherwise. If the list is cached, it switches the
	 * adapter to it without a network call. Example: with provinces and cities loaded, tapping the
	 * province box shows the cached provinces with no request; a new province pick then clears
	 * cities, so the city box reloads.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if ( viewId == R.id.banktransfer_province_layout ){
			setLevelHighlight(true, false, false);
			if ( provinces.size() == 0 ){
				if ( !TextUtils.isEmpty(bankCode)){
					loadProvinces(bankCode);
				}else{
					Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
				}
			}else{
				level = LEVEL_PROVINCE;
				adapter.setItems(provinces);
				adapter.notifyDataSetChanged();
			}
		} else if ( viewId == R.id.banktransfer_city_layout ){
			setLevelHighlight(false, true, false);
			if ( cities.size() == 0 ){
				if ( !TextUtils.isEmpty(provinceCode) ){
					loadCities(provinceCode);
				}else{
					Toast.makeText(this, "请选择省份信息", Toast.LENGTH_SHORT).show();
				}
			}else{
				level = LEVEL_CITY;
				adapter.setItems(cities);
				adapter.notifyDataSetChanged();
			}
		} else if ( viewId == R.id.banktransfer_branch_layout ){
			setLevelHighlight(false, false, true);
			if ( branches.size() == 0 ){
				// Branches need both the bank and the city code; if either is missing, the city
				// prompt is shown.
				if ( !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(bankCode) ){
					loadBranches(bankCode, cityCode);
				}else{
					Toast.makeText(this, "请选择市/县信息", Toast.LENGTH_SHORT).show();
				}
			}else{
				level = LEVEL_BRANCH;
				adapter.setItems(branches);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求银行列表
	 */
	private void loadBanks (){
		showNetLoadingDialog();
		BankTransferApi.requestBankList(this, new INetworkCallback(){

			@Override
			public void onResult(int what, Object arg1) {
				switch (what) {
				case 0:
					boolean isSame = true;
					// Example: 3 stored banks and a result of 3 banks with equal codes and names
					// in the same order give isSame true, and nothing is replaced. A 4th bank or
					// one renamed entry gives false.
					if ( banks.size() == ((List<BankInfo>) arg1).size() ){
						for ( int i = 0; i < banks.size(); i++ ){
							if ( banks.get(i).code.equals(((List<BankInfo>) arg1).get(i).code) && banks.get(i).name.equals(((List<BankInfo>) arg1).get(i).name) ){
							}else{
								isSame = false;
								break;
							}
						}
					}else{
						isSame = false;
					}
					if ( !isSame ){
						banks = (List<BankInfo>) arg1;
						if ( adapter == null ){
							adapter = new BankAdapter(BankSelectorActivity.this);
						}
						adapter.setItems(banks);
						bankListView.setAdapter(adapter);
					}
					// The level is set even when the list was not replaced, so it follows the last
					// successful request.
					level = LEVEL_BANK;
					dismissNetLoadingDialog();
					break;
				case 1:
					dismissNetLoadingDialog();
					Toast.makeText(BankSelectorActivity.this, "请求银行列表出现异常，请稍后再试", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 请求省份信息
	 * 
	 * @param bankCode
	 */
	private void loadProvinces (String bankCode){
		// Same compare-and-replace flow as loadBanks, sent with the chosen bank code; success sets
		// the province level.
		showNetLoadingDialog();
		BankTransferApi.requestProvinces(this, bankCode, new INetworkCallback(){

			@Override
			public void onResult(int what, Object arg1) {
				switch (what) {
				case 0:
					
					boolean isSame = true;
					if ( provinces.size() == ((List<BankInfo>) arg1).size() ){
						for ( int i = 0; i < provinces.size(); i++ ){
							if ( provinces.get(i).code.equals(((List<BankInfo>) arg1).get(i).code) && provinces.get(i).name.equals(((List<BankInfo>) arg1).get(i).name) ){
							}else{
								isSame = false;
								break;
							}
						}
					}else{
						isSame = false;
					}
					if ( !isSame ){
						provinces = (List<BankInfo>) arg1;
						if ( adapter == null ){
							adapter = new BankAdapter(BankSelectorActivity.this);
						}
						adapter.setItems(provinces);
						bankListView.setAdapter(adapter);
					}
					level = LEVEL_PROVINCE;
					dismissNetLoadingDialog();
					break;
				case 1:
					dismissNetLoadingDialog();
					Toast.makeText(BankSelectorActivity.this, "请求省市信息出现异常，请稍后再试", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * 请求城市信息
	 * 
	 * @param provinceCode
	 */
	private void loadCities ( String provinceCode ){
		// Same flow, sent with the province code. Unlike banks and provinces, an empty current
		// list is always replaced as well.
		showNetLoadingDialog();
		BankTransferApi.requestCities(this, provinceCode, new INetworkCallback(){

			@Override
			public void onResult(int what, Object arg1) {
				switch (what) {
				case 0:
					boolean isSame = true;
					if ( cities.size() == ((List<BankInfo>) arg1).size() ){
						for ( int i = 0; i < cities.size(); i++ ){
							if ( cities.get(i).code.equals(((List<BankInfo>) arg1).get(i).code) && cities.get(i).name.equals(((List<BankInfo>) arg1).get(i).name) ){
							}else{
								isSame = false;
								break;
							}
						}
					}else{
						isSame = false;
					}
					// Example: onItemSelected has just cleared cities, and the result is empty.
					// isSame is true, but cities.isEmpty() still swaps the list in, and the
					// adapter shows it, empty.
					if ( !isSame || cities.isEmpty() ){
						cities = (List<BankInfo>) arg1;
						if ( adapter == null ){
							adapter = new BankAdapter(BankSelectorActivity.this);
						}
						adapter.setItems(cities);
						bankListView.setAdapter(adapter);
					}
					level = LEVEL_CITY;
					dismissNetLoadingDialog();
					break;
				case 1:
					dismissNetLoadingDialog();
					Toast.makeText(BankSelectorActivity.this, "请求城市信息出现异常，请稍后再试", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 获取支行
	 * @param bankCode
	 * @param cityCode
	 */
	private void loadBranches( String bankCode , String cityCode ){
		// Same flow as loadCities, sent with the bank and city codes; success sets the branch
		// level.
		showNetLoadingDialog();
		BankTransferApi.requestBranches(this, bankCode, cityCode, new INetworkCallback(){

			@Override
			public void onResult(int what, Object arg1) {
				switch (what) {
				case 0:
					boolean isSame = true;
					if ( branches.size() == ((List<BankInfo>) arg1).size() ){
						for ( int i = 0; i < branches.size(); i++ ){
							if ( branches.get(i).code.equals(((List<BankInfo>) arg1).get(i).code) && branches.get(i).name.equals(((List<BankInfo>) arg1).get(i).name) ){
							}else{
								isSame = false;
								break;
							}
						}
					}else{
						isSame = false;
					}
					if ( !isSame || branches.isEmpty() ){
						branches = (List<BankInfo>) arg1;
						if ( adapter == null ){
							adapter = new BankAdapter(BankSelectorActivity.this);
						}
						adapter.setItems(branches);
						bankListView.setAdapter(adapter);
					}
					level = LEVEL_BRANCH;
					dismissNetLoadingDialog();
					break;
				case 1:
					dismissNetLoadingDialog();
					Toast.makeText(BankSelectorActivity.this, "请求支行信息出现异常，请稍后再试", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		});
	}
		
	/**
	 * 设置层级高亮
	 * 
	 * @param province
	 * @param city
	 * @param branch
	 */
	final void setLevelHighlight(boolean province, boolean city, boolean branch) {
		// Uses the dark-skin drawables when the current skin is "dark" and the light ones
		// otherwise; each flag chooses the selected or plain drawable for its box. Every call from
		// onClick passes exactly one true flag.
		if("dark".equals(SkinManager.getInstance().getCurrentSkin())){
			if (province) {
				provinceLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape_dark);
			} else {
				provinceLayout.setBackgroundResource(R.drawable.banktransfer_frame_bg_shape_dark);
			}
			if ( city ) {
				cityLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape_dark);
			} else {
				cityLayout.setBackgroundResource(R.drawable.banktransfer_frame_bg_shape_dark);
			}
			if ( branch ) {
				branchLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape_dark);
			} else {
				branchLayout.setBackgroundResource(R.drawable.banktransfer_frame_bg_shape_dark);
			}
		}else{
			if (province) {
				provinceLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape);
			} else {
				provinceLayout.setBackgroundResource(R.drawable.banktransfer_frame_bg_shape);
			}
			if (city) {
				cityLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape);
			} else {
				cityLayout.setBackgroundResource(R.drawable.banktransfer_frame_bg_shape);
			}
			if (branch) {
				branchLayout.setBackgroundResource(R.drawable.banktransfer_frame_selected_bg_shape);
			} else {
				branchLayout.setBackgroundResource(R.drawable.banktransfer_frame_bg_shape);
			}
		}
	}
	
	/**
	 * Despite the parameter name, this shortens display names. null becomes "", and a name over 10
	 * characters keeps its first 4 and last 4 characters around "...". Example: a 12-character
	 * name becomes 4 + 3 + 4 = 11 characters; names of 10 or fewer stay as they are.
	 */
	private String shortenName( String code ){
		if ( code == null ){
			code = "";
		}else{
			int length = code.length();
			if ( length > 10 ){
				code = code.substring(0, 4) + "..." + code.substring(length-4, length);
			}
		}
		return code;
	}
}
