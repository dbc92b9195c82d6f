/*
 * Runs the bind-bank-card screen, a three-page ViewFlipper: page 0 takes the card number, page 1
 * the holder's details and bank branch, and page 2 shows an existing binding passed in through
 * intent extras. The picker buttons open one shared popup and start a BoundBankCardLoadThread with
 * a lookup type, while name lookups read the bundled bk_citys.json asset and post results to
 * mHandler. The bind button validates the form and sends two requests, atom 159 for the card and
 * 157 for user info, each wrapped in a 2972 block. httpCompleted parses each reply, records
 * success in RmsAdapter and posts DATA_MSG_BIND_SUCESS.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.IOUtilities;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.vo.ProvinceCityVo;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 * 
 */
public class BoundBankCardScreen extends WindowsManager implements View.OnClickListener, OnChildClickedListener, TitleCreator {
	/**
	 * The only index showPopupWindow acts on; the bank, province and city buttons all share the
	 * same popup.
	 */
	private static final int POPUPWINDOW_BANK_INDEX = 0;
	private ViewFlipper viewFlipper;
	private CustomHeader mTitle;
	EditText cardNumEd;
	private EditText nameEd;
	EditText idCardEd;
	EditText khhEd;
	EditText provinceEd;
	EditText cityEd;
	private EditText sunBankNameEd;
	private ImageButton khhBtn;
	private ImageButton provinceBtn;
	private ImageButton cityBtn;
	private Button nextBtn;
	private Button bindBtn;
	private TextView nametv;
	private TextView idCardtv;
	TextView khhtv;
	TextView provincetv;
	TextView citytv;
	private TextView sunBankNametv;

	PopupWindow bankPopupWindow;
	private View bankView;
	ListView bankListView;

	List<ProvinceCityVo> mCityList;
	/**
	 * Both flags start empty and are set to marker strings in httpCompleted only when the matching
	 * reply carries result byte 0.
	 */
	String hasBindUserInfo = "";// 绑定用户信息情况
	String hasBindBankInfo = "";// 绑定银行卡情况

	private Bundle bundle;
	/**
	 * Filled from the intent extras in initData and written into the bind request's bankinfo
	 * string; package-private like the other non-private fields, so classes in this package can
	 * read or set them.
	 */
	String bankCode;
	String provinceCode;
	String cityCode;
	private String TYPE;

	/**
	 * Message codes for mHandler; this class itself only sends 3, 4 and 5, while 0 to 2 carry the
	 * same numbers as the three lookup types initThread takes.
	 */
	public static final int DATA_MSG_BANK_INDEX = 0;
	public static final int DATA_MSG_PROVINCE_INDEX = 1;
	public static final int DATA_MSG_CITYS_INDEX = 2;
	public static final int DATA_MSG_BANKNAME_INDEX = 3;
	public static final int DATA_MSG_PROCITY_INDEX = 4;
	public static final int DATA_MSG_BIND_SUCESS = 5;// 绑定返回

	private RmsAdapter rms;

	/**
	 * Receives the bank name, the joined province/city name and the bind-success messages posted
	 * by the methods below.
	 */
	Handler mHandler = new BoundBankCardHandler(this);

	/**
	 * Order matters: the views must be found before listeners are attached, and the bundle must be
	 * read before initData uses it; 506 is also the id attached to both outgoing Requests.
	 */
	@Override
	public void init() {
		screenId = 506;		
		setContentView(R.layout.bound_bank);

		rms = RmsAdapter.get();
		bundle = getIntent().getExtras();
		findByID();
		initPopupWindow();
		initListener();
		initData();
	}

	/**
	 * The fields ending in "_" are read-only TextViews for the existing-binding page; initData
	 * fills the name, ID and branch ones, while the bank, province and city ones are left
	 * package-private.
	 */
	private void findByID() {
		mTitle = (CustomHeader) findViewById(R.id.bound_bank_upbar);
		viewFlipper = (ViewFlipper) findViewById(R.id.bound_bank_viewFlipper);
		cardNumEd = (EditText) findViewById(R.id.bound_bank_card_numed);
		nameEd = (EditText) findViewById(R.id.bound_bank_name_ed);
		idCardEd = (EditText) findViewById(R.id.bound_bank_photoid_ed);
		khhEd = (EditText) findViewById(R.id.bound_bank_khh_ed);
		provinceEd = (EditText) findViewById(R.id.bound_bank_kh_province_ed);
		cityEd = (EditText) findViewById(R.id.bound_bank_kh_city_ed);
		sunBankNameEd = (EditText) findViewById(R.id.bound_bank_subname_ed);

		nametv = (TextView) findViewById(R.id.bound_bank_name_ed_);
		idCardtv = (TextView) findViewById(R.id.bound_bank_photoid_ed_);
		khhtv = (TextView) findViewById(R.id.bound_bank_khh_ed_);
		provincetv = (TextView) findViewById(R.id.bound_bank_kh_province_ed_);
		citytv = (TextView) findViewById(R.id.bound_bank_kh_city_ed_);
		sunBankNametv = (TextView) findViewById(R.id.bound_bank_subname_ed_);

		khhBtn = (ImageButton) findViewById(R.id.bound_bank_khh_btn);
		provinceBtn = (ImageButton) findViewById(R.id.bound_bank_kh_province_btn);
		cityBtn = (ImageButton) findViewById(R.id.bound_bank_kh_city_btn);
		nextBtn = (Button) findViewById(R.id.bound_bank_next_btn);
		bindBtn = (Button) findViewById(R.id.bound_bank_bind_btn);

	}

	/**
	 * 初始化popupwindow
	 */
	private void initPopupWindow() {
		// The popup is sized from the display, for example 1080x1920 pixels gives 810x960; it is
		// focusable, and the non-null background lets a touch outside dismiss it.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		bankView = LayoutInflater.from(this).inflate(R.layout.bank_popupwindow, null);
		bankPopupWindow = new PopupWindow(bankView, width * 3 / 4, height / 2, true);
		bankPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		bankPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		bankListView = (ListView) bankView.findViewById(R.id.bank_pop_list);

	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		bindBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		khhBtn.setOnClickListener(this);
		provinceBtn.setOnClickListener(this);
		cityBtn.setOnClickListener(this);

	}

	/**
	 * 查询数据
	 * 
	 * @param TYPE
	 *            0：开户行查询，1：开户省份查询，2：开户城市查询
	 */
	private void initThread(int TYPE) {
		BoundBankCardLoadThread load = new BoundBankCardLoadThread(this, TYPE);
		load.start();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
		
	}

	@Override
	public void httpException(Exception e) {
		
		
	}

	@Override
	public void clean() {
		
		
	}

	@Override
	public void update() {
		

	}

	@Override
	public void onOptionMenuSelect(int index) {
		

	}

	@Override
	public void getTitle(CustomHeader title) {
		mTitle = title;

	}

	/**
	 * Style 40 with this screen as listener routes header taps to OnChildClick.
	 */
	@Override
	public void createTitleObj(Context ctx, TitleObjects titleObj) {
		titleObj.style = 40;
		titleObj.mTitle = ctx.getString(R.string.bindbank);
		titleObj.mListener = this;

	}

	/**
	 * Tag 0 is the back button: from page 1 it returns to page 0 and keeps what was typed, while
	 * from page 0 or page 2 it closes the screen; every tag is reported as handled.
	 */
	@Override
	public boolean OnChildClick(View v) {
		int index = (Integer) v.getTag();
		switch (index) {
		case 0:// 返回
			if (viewFlipper.getDisplayedChild() == 1) {
				viewFlipper.setDisplayedChild(0);
			} else {
				finish();
			}
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_bank_kh_province_btn:// 开户省份查询
			// The test only passes when the whole mode value equals STATE_UNSPECIFIED; after
			// hiding the keyboard the field is written back to UNSPECIFIED without reapplying it,
			// so the same test passes on the next tap.
			if (BoundBankCardScreen.this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				BoundBankCardScreen.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				BoundBankCardScreen.this.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
			}
			showPopupWindow(POPUPWINDOW_BANK_INDEX);
			initThread(1);

			break;
		case R.id.bound_bank_kh_city_btn:// 开户城市查询
			if (BoundBankCardScreen.this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				BoundBankCardScreen.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				BoundBankCardScreen.this.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
			}
			// A city list needs a province first; the two tests are the same check, since an empty
			// string has length 0.
			String provinceName = provinceEd.getText().toString().trim();
			if (provinceName.equals("") || provinceName.length() == 0) {
				showToast("请先选择开户省份");
			} else {
				showPopupWindow(POPUPWINDOW_BANK_INDEX);
				initThread(2);
			}

			break;
		case R.id.bound_bank_khh_btn:// 开户行名称
			showPopupWindow(POPUPWINDOW_BANK_INDEX);
			initThread(0);

			break;
		case R.id.bound_bank_next_btn:// 下一步
			// Spaces are removed before checking length, so "1234 5678 9012 3456" counts as 16
			// characters and passes; only lengths 16 and 19 move on to page 1, and the characters
			// themselves are not checked.
			String cardNum = cardNumEd.getText().toString().trim().replace(" ", "");
			if (cardNum.equals("") || cardNum.length() == 0) {
				showToast("卡号不能为空");
			} else {
				if (cardNum.length() != 19 && cardNum.length() != 16) {
					showToast("请输入正确的卡号");

				} else {
					viewFlipper.setDisplayedChild(1);
				}

			}

			break;
		case R.id.bound_bank_bind_btn:// 绑定
			if (BoundBankCardScreen.this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				BoundBankCardScreen.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				BoundBankCardScreen.this.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
			}
			String cardNum1 = cardNumEd.getText().toString().trim().replace(" ", "");
			String Name = nameEd.getText().toString().trim();
			String idCard = idCardEd.getText().toString().trim().replace(" ", "");
			String custonName = khhEd.getText().toString().trim();
			String custonProName = provinceEd.getText().toString().trim();
			String custonCityName = cityEd.getText().toString().trim();
			String custonCode = sunBankNameEd.getText().toString().trim();

			String content1 = "key=" + "truename=" + Name + "&" + "key=" + "idcard=" + idCard + "&" + "doflush=1";

			// Gives
			// "bankcardno=<card>&bank=<bankCode>&bankinfo=1|<provinceCode>|<cityCode>|<branch>&doflush=1";
			// the three codes come from fields, not from the text shown in the edit boxes.
			String content2 = "bankcardno=" + cardNum1 + "&" 
					+ "bank=" + bankCode + "&" 
					+ "bankinfo=" 
					+ "1|" + provinceCode + "|" 
					+ cityCode + "|" 
					+ custonCode + "&"
					+ "doflush=1";

			// 检查
			if (Name.equals("")) {
				showToast("姓名不能为空");

			} else {
				if (idCard.equals("")) {
					showToast("身份证号码不能为空");

				} else {
					if (idCard.length() < 18) {
						showToast("请输入正确的身份证号码");
					} else {
						if (custonName.equals("")) {
							showToast("请选择开户行");

						} else {
							if (custonProName.equals("")) {
								showToast("请选择开户省份");

							} else {
								if (custonCityName.equals("")) {
									showToast("请选择开户城市");

								} else {
									if (custonCode.equals("")) {
										showToast("支行名称不能为空");
										
									} else {
										// The card request goes out first, but the two replies are
										// handled independently in httpCompleted, so either may
										// succeed alone.
										sendBindBankRequest(content2);// 绑定银行卡请求
										sendBindInfoRequest(content1);// 绑定用户信息请求
									}

								}

							}

						}

					}

				}

			}

			break;

		default:
			break;
		}

	}

	/**
	 * Reads the 2972 block: a version byte, the atom id as a short, then two skipped shorts, then
	 * one result byte. 0x9D (157) and 0x9F (159) match the inner ids used by the two send methods.
	 * Result 0 sets the flag, stores it in RmsAdapter and posts DATA_MSG_BIND_SUCESS, so one bind
	 * can post that message twice. 1 reports a name or password error, and anything else a generic
	 * error.
	 */
	@Override
	public void httpCompleted(Response response) {
		StructResponse sRes;
		int m_Type;
		byte[] buffer = response.getData(2972);
		// A response without a 2972 block is ignored.
		if (buffer != null) {
			sRes = new StructResponse(buffer);
			sRes.readByte();// [1]版本
			int m_AtomId = sRes.readShort();// [2]功能号
			sRes.readShort();// [2]
			sRes.readShort();// [2]
			if (m_AtomId == 0x9D) {// 绑定用户信息返回157
				m_Type = sRes.readByte();

				if (m_Type == 0) {
					hasBindUserInfo = "HASBINDUSERINFO";
					rms.put("USER_BIND_INFO", "has_bind");
					rms.close();
					mHandler.sendEmptyMessage(DATA_MSG_BIND_SUCESS);
				} else if (m_Type == 1) {
					showToast("用户名或密码错误......");
				} else {
					showToast("其他错误......");
				}
			} else if (m_AtomId == 0x9F) {// 绑定银行卡返回159
				m_Type = sRes.readByte();

				if (m_Type == 0) {
					hasBindBankInfo = "HASBINDBANKINFO";
					rms.put("USER_BANK_INFO", "has_bind_bink");
					rms.close();
					mHandler.sendEmptyMessage(DATA_MSG_BIND_SUCESS);

				} else if (m_Type == 1) {
					showToast("用户名或密码错误");
				} else {
					showToast("其他错误");
				}

			}

		}

	}

	/**
	 * [绑定银行卡请求]
	 */
	private void sendBindBankRequest(String stuff) {
		// Builds an outer 2972 struct holding byte 2, then an inner 159 struct with the user name,
		// the RSA password bytes and the form string; the inner struct is wrapped by
		// UserActionDataFormat and appended to the outer one.
		UserActionDataFormat requestFormat;
		Request request;
		StructRequest sRequest = new StructRequest(2972);
		sRequest.writeByte(2);
		StructRequest uac_sRequest = new StructRequest(159);
		String Username = Globe.userName;
		uac_sRequest.writeString(Username);
		uac_sRequest.writeByteArray(Globe.userRsaPwd, 0);
		uac_sRequest.writeString(stuff);

		requestFormat = new UserActionDataFormat(uac_sRequest);
		sRequest.writeByteArray(requestFormat.getContent());

		request = new Request(sRequest, 506);
		sendRequest(request, true);

		// The outer struct is closed only after sendRequest has taken it.
		sRequest.close();

	}

	/**
	 * [绑定用户信息请求]
	 */
	private void sendBindInfoRequest(String stuff2) {
		// Same layout as sendBindBankRequest, but with inner id 157 for the name and ID-card form.
		UserActionDataFormat requestFormat;
		Request request;
		StructRequest sRequest = new StructRequest(2972);
		sRequest.writeByte(2);
		StructRequest uac_sRequest = new StructRequest(157);
		String Username = Globe.userName;
		uac_sRequest.writeString(Username);
		uac_sRequest.writeByteArray(Globe.userRsaPwd, 0);
		uac_sRequest.writeString(stuff2);

		requestFormat = new UserActionDataFormat(uac_sRequest);
		sRequest.writeByteArray(requestFormat.getContent());

		request = new Request(sRequest, 506);
		sendRequest(request, true);

		sRequest.close();

	}

	/**
	 * 解析银行数据
	 * 
	 * @throws JSONException
	 */
	final List<ProvinceCityVo> parseBanksData() throws JSONException {
		// Turns each entry of data.banks into a VO holding bname and bcode. If the asset read
		// failed and returned "", the JSONObject constructor throws JSONException.
		List<ProvinceCityVo> banksList = new ArrayList<ProvinceCityVo>();

		String resultJson = getFromAssets("bk_citys.json");
		JSONObject jsonobject = new JSONObject(resultJson);

		JSONArray jsonArray = jsonobject.optJSONObject("data").optJSONArray("banks");

		for (int i = 0; i < jsonArray.length(); i++) {
			ProvinceCityVo vo = new ProvinceCityVo();
			JSONObject object = jsonArray.optJSONObject(i);
			vo.setBankName(object.optString("bname"));
			vo.setBankCode(object.optString("bcode"));
			banksList.add(vo);

		}
		return banksList;

	}

	/**
	 * 根据开户行的bankcode获取开户行的文本
	 * 
	 * @throws JSONException
	 */
	private void getBankName(final String bankCode) throws JSONException {
		// Scans data.banks for the first bcode equal to bankCode and posts its bname, or "" when
		// none matches. The result is posted, not returned, and a null bankCode throws at equals.
		String bankName = "";

		String resultJson = getFromAssets("bk_citys.json");
		JSONObject jsonobject = new JSONObject(resultJson);

		JSONArray jsonArray = jsonobject.optJSONObject("data").optJSONArray("banks");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.optJSONObject(i);
			if (bankCode.equals(object.optString("bcode"))) {
				bankName = object.optString("bname");
				break;
			}
		}
		Message msg = mHandler.obtainMessage(DATA_MSG_BANKNAME_INDEX, bankName);
		mHandler.sendMessage(msg);
	}

	/**
	 * 根据开户省份和城市的citycode获取开户省份和城市名
	 * 
	 * @throws JSONException
	 */
	private void getProCityName(final String cityCode) throws JSONException {
		// The result is "province&cname", for example "P&C". The break only leaves the city loop,
		// so the scan goes on through later provinces and a later match would overwrite an earlier
		// one; no match posts "".
		String proCityName = "";
		String resultJson = getFromAssets("bk_citys.json");
		JSONObject jsonobject = new JSONObject(resultJson);

		JSONArray jsonArray = jsonobject.optJSONObject("data").optJSONArray("regionals");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.optJSONObject(i);
			String province = object.optString("province");
			JSONArray sonArray = object.optJSONArray("citys");
			for (int j = 0; j < sonArray.length(); j++) {
				JSONObject sonObject = sonArray.optJSONObject(j);
				String cityStr = sonObject.optString("citycode");
				if (cityStr.equals(cityCode)) {
					proCityName = province + "&" + sonObject.optString("cname");

					break;
				}
			}
		}
		Message msg = mHandler.obtainMessage(DATA_MSG_PROCITY_INDEX, proCityName);
		mHandler.sendMessage(msg);
	}

	/**
	 * 解析省份和城市数据
	 * 
	 * @throws JSONException
	 */
	final List<ProvinceCityVo> parseProvinceData() throws JSONException {
		// Builds one VO per province, each carrying its own list of city VOs with cname, code and
		// citycode.
		List<ProvinceCityVo> provinceList = new ArrayList<ProvinceCityVo>();

		String resultJson = getFromAssets("bk_citys.json");
		JSONObject jsonobject = new JSONObject(resultJson);

		JSONArray jsonArray = jsonobject.optJSONObject("data").optJSONArray("regionals");

		for (int i = 0; i < jsonArray.length(); i++) {
			List<ProvinceCityVo> cityList = new ArrayList<ProvinceCityVo>();
			ProvinceCityVo vo = new ProvinceCityVo();
			JSONObject object = jsonArray.optJSONObject(i);
			vo.setProvince(object.optString("province"));

			JSONArray sonArray = object.optJSONArray("citys");
			for (int j = 0; j < sonArray.length(); j++) {
				ProvinceCityVo citysVo = new ProvinceCityVo();
				JSONObject sonObject = sonArray.optJSONObject(j);
				citysVo.setcName(sonObject.optString("cname"));
				citysVo.setCode(sonObject.optString("code"));
				citysVo.setCityCode(sonObject.optString("citycode"));
				cityList.add(citysVo);

			}
			vo.setCityList(cityList);

			provinceList.add(vo);
		}
		return provinceList;

	}

	/**
	 * 读取assets里的文件,并返回文件字符串
	 */
	public String getFromAssets(String fileName) {
		// Sizes the buffer from available() and reads it in one call, then decodes it as UTF-8;
		// any exception is printed and "" is returned, because result is only assigned after the
		// read.
		String result = "";
		InputStream in = null;
		try {
			in = getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);

			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(in);
		}
		return result;

	}

	/**
	 * 弹出popupwindow
	 * 
	 * @param index
	 */
	private void showPopupWindow(int index) {
		// Toggles the popup: if it is showing it is dismissed, otherwise it is centred over the
		// R.id.myid view. onClick starts its lookup thread in both cases, and any index other than
		// 0 does nothing.
		switch (index) {
		case 0:
			if (bankPopupWindow.isShowing()) {
				bankPopupWindow.dismiss();
			} else {
				bankPopupWindow.showAtLocation((View) findViewById(R.id.myid), Gravity.CENTER, 0, 0);
			}
			break;
		}
	}

	@Override
	public void destroy() {

	}

	/**
	 * 填充卡号到EditText后监听
	 */
	private void initCardNumListener() {

		// Attaches a BankCardNumberFormatter to the card-number field.
		cardNumEd.addTextChangedListener(new BankCardNumberFormatter(this));

	}

	private void initIdCardListener() {
		// Attaches a CardNumberTextWatcher to the ID-card field.
		idCardEd.addTextChangedListener(new CardNumberTextWatcher(this));

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The title is built and both watchers are attached before the extras are read, so they
		// apply on every page.
		mTitle.create(this, this);
		initCardNumListener();
		initIdCardListener();
		if (bundle != null) {
			bankCode = bundle.getString("BIND_BANK_CODE");
			provinceCode = bundle.getString("BIND_PRO_CODE");
			cityCode = bundle.getString("BIND_CITY_CODE");
			TYPE = bundle.getString("BIND_TYPE");
			nametv.setText(bundle.getString("BIND_TRUENAME"));
			sunBankNametv.setText(bundle.getString("BIND_SUB_ADDRESS"));
			String idcard = bundle.getString("BIND_IDCARD");
			StringBuffer ids = new StringBuffer(idcard);
			// The second insert at 15 counts the first inserted space, so "123456789012345678"
			// becomes "123456 78901234 5678", grouped as 6, 8 and 4 characters.
			if (ids.length() >= 18) {
				ids.insert(6, " ");
				ids.insert(15, " ");
			}
			idCardtv.setText(ids.toString());

		}

		// A null TYPE (no extras) falls to page 0, since "1".equals is null-safe. TYPE "1" (a card
		// bound; "2" none) shows page 2, the existing binding, and the bank and province/city names
		// are looked up from the codes and delivered through mHandler.
		if ("1".equals(TYPE)) {
			viewFlipper.setDisplayedChild(2);

			try {
				getBankName(bankCode);
				getProCityName(cityCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			viewFlipper.setDisplayedChild(0);

		}

	}

}
