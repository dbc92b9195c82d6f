/*
 * Drives the side menu of the home screen. It shows either a logged-out or a logged-in layout, and
 * routes each tapped item to another screen, an external app or a browser page. The menu talks to
 * the server on two paths: getToken sends a nested 2972/151 request whose token reply launches a
 * web page, and getCustomName sends the trading account, AES-encrypted and Base64-encoded, to
 * fetch customer-manager rows. httpCompleted handles both replies and merges the manager rows into
 * the Storage.CUSTOM_MANAGER cache, which is saved and read back on later calls. The fragment also
 * gets share-result callbacks and shows a Toast with the outcome.
 */
package com.android.dazhihui.view.menu;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.CustomManagerListAdapter;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.EntrustTable;
import com.android.dazhihui.trade.HoldingTable;
import com.android.dazhihui.trade.MarginInquiryRes;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.MD5;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.android.dazhihui.widget.AdverView;
import com.util.codec.binary.text.ByteCodec;
import com.pribevik.businesslist.DeptList;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.AppInstallChecker;
import com.obravan.dazhihui.analytics.ExceptionReporter;
import com.obravan.dazhihui.analytics.SharePopup;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the BootstrapManager login listener in init and onResume and removes itself
 * in onPause, so those callbacks reach it only while it is resumed.
 */
public class HomeMenuFragment extends BaseFragment implements View.OnClickListener,
		BootstrapManager.LoginedCompleteListener,AdverView.AdverCloseListener,IWXAPIEventHandler {
	private View view;
	private ImageView mMsgTip;
	/**
	 * Serves two roles: it is the pipe index of the manager request, and httpCompleted reads it
	 * after a token reply to choose the page to open (0 is the browser, 1 is the user center).
	 */
	private int index = -1;
	private CustomManagerListAdapter customAdapter;
	private ListView customManagerList;
	private String des = "极速行情、精选资讯、专业投顾，示例证券掌上通一手掌握。";
	private View mTradeItem, mMsgItem, mMsgItemBefore, mMsgItemBeforeno, mYjglItem, dzh_news,
			dzh_lottery;
	private TextView mSettingItem, mobile_phone_open_account, hotline,
			recently_business_department, my_business_department,
			warning_is_set, user_name, hotline_login, the_delegate,
			myassets, the_warning_is_set, application_sharing, loginStttingItem,
			logOut, textviewCopyright,
			the_sales_position, assets_up, assets_down;
	private TextView customer_manager, home_menu_detail, my_Positions, nickname;
	private RelativeLayout home_menu_dj, home_menu_myassets_rel, mJumpTest;
	private ImageView mTopAboutView, usericon;
	private ScrollView home_scrollView, loginingLayout, loginedLayout,
			login_scrollView;
	private Button Login_immediately, login_btn;
	private View application_sharing_login,homemenu_head_rel;
	private ImageView home_menu_usericon, grade1, grade2, grade3, grade4, grade5,
					item_message_new, item_message_new_no;
	/**
	 * Opened only long enough in init to read one setting, then closed again.
	 */
	private RmsAdapter rms;
	private static final String AESTag = "AES";  
	
	/**
	 * Holds rows of {account, manager number, name, mobile}; it starts empty so the adapter code
	 * never sees null before a reply arrives.
	 */
	private String[][] newCustomeManager = new String[0][];
	/**
	 * Returns null instead of throwing when any of the five listed crypto exceptions occurs, so
	 * callers must handle a null result. With PKCS5 padding the output is the input length rounded
	 * up to the next multiple of 16, and a full block is added when the input is already aligned.
	 * For example, 8 input bytes give 16 output bytes, and 16 input bytes give 32.
	 */
	public static byte[] aesEncrypt(byte[] originBytes, byte[] keyBytes) {
		try {  
			//创建指定key对应的AES密钥对象
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");	
            // ECB encrypts each 16-byte block on its own and takes no IV, so the same account and
            // key always give the same ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//加密算法/加密模式/填充类型;
			// Throws InvalidKeyException (caught below) unless keyBytes is 16, 24 or 32 bytes
			// long.
			cipher.init(Cipher.ENCRYPT_MODE, key);  
			//执行加密
            byte[] encryptedBytes = cipher.doFinal(originBytes);  
              
            //打印加密后的十六进制
            String encryptedHex = parseByte2HexStr(encryptedBytes);  
            Log.d(AESTag, "Encrypted Hex: "+encryptedHex);  
              
            return encryptedBytes;  
              
        } catch (NoSuchAlgorithmException e1) {  
            e1.printStackTrace();  
        } catch (NoSuchPaddingException e2) {  
            e2.printStackTrace();  
        } catch (InvalidKeyException e3) {  
            e3.printStackTrace();  
        } catch (IllegalBlockSizeException e4) {  
            e4.printStackTrace();  
        } catch (BadPaddingException e5) {  
            e5.printStackTrace();  
        }
		return null;  
      
    }  
    /** 
     * 将字节数组转换为大写十六进制字符串
     */  
    public static String parseByte2HexStr(byte buf[]) {  
        // Masks each byte with 0xFF so negative bytes map to 0..255 and pads single digits with a
        // leading zero. For example, byte -1 becomes "FF" and byte 10 becomes "a", then "0a", then
        // "0A".
        StringBuffer sb = new StringBuffer();  
        for (int i = 0; i < buf.length; i++) {  
            String hex = Integer.toHexString(buf[i] & 0xFF);  
            if (hex.length() == 1) {  
                hex = '0' + hex;  
            }  
            sb.append(hex.toUpperCase());  
        }  
        return sb.toString();  
    } 
	/**
	 * Must run after onCreateView has set view, since every lookup here goes through it;
	 * onActivityCreated provides that order.
	 */
	private void init() 
	{
		BootstrapManager.getInstance().setCompleteListener(this);

		// Copies the auto-sync mode from settings into a global at start-up, then releases the
		// adapter right away.
		rms = RmsAdapter.get();
		// 读取同步设置模式
		Globe.needSynchro = rms.getInt("SYNCHRO_AUTO");
		rms.close();
		mSettingItem = (TextView) view.findViewById(R.id.item_setting);
		loginStttingItem = (TextView) view.findViewById(R.id.my_item_setting);
		home_scrollView = (ScrollView) view.findViewById(R.id.home_scrollView);
		home_menu_usericon = (ImageView) view
				.findViewById(R.id.home_menu_usericon);
		Login_immediately = (Button) view
				.findViewById(R.id.Login_immediately);
		mobile_phone_open_account = (TextView) view
				.findViewById(R.id.mobile_phone_open_account);
		hotline = (TextView) view.findViewById(R.id.hotline);
		recently_business_department = (TextView) view
				.findViewById(R.id.recently_business_department);
		my_business_department = (TextView) view
				.findViewById(R.id.my_business_department);
		warning_is_set = (TextView) view.findViewById(R.id.warning_is_set);
		application_sharing = (TextView) view
				.findViewById(R.id.application_sharing);
		textviewCopyright = (TextView) view
				.findViewById(R.id.textview_copyright);
		login_scrollView = (ScrollView) view
				.findViewById(R.id.login_scrollView);
		user_name = (TextView) view.findViewById(R.id.user_name);
		logOut = (TextView) view.findViewById(R.id.log_out);
		hotline_login = (TextView) view.findViewById(R.id.hotline_login);
		the_delegate = (TextView) view.findViewById(R.id.the_delegate);
		myassets = (TextView) view.findViewById(R.id.myassets);
		the_warning_is_set = (TextView) view
				.findViewById(R.id.the_warning_is_set);
		application_sharing_login = view
				.findViewById(R.id.application_sharing_login);
		mMsgItemBefore = view.findViewById(R.id.item_message);
		mMsgItemBeforeno = view.findViewById(R.id.item_message_before_no);
		item_message_new = (ImageView) view.findViewById(R.id.item_message_new);
		item_message_new_no = (ImageView) view.findViewById(R.id.item_message_new_no);
		// Every clickable item shares this fragment as its listener, and onClick branches on the
		// view id.
		home_menu_usericon.setOnClickListener(this);
		Login_immediately.setOnClickListener(this);
		mobile_phone_open_account.setOnClickListener(this);
		hotline.setOnClickListener(this);
		recently_business_department.setOnClickListener(this);
		warning_is_set.setOnClickListener(this);
		mMsgItemBefore.setOnClickListener(this);
		mMsgItemBeforeno.setOnClickListener(this);
		application_sharing.setOnClickListener(this);
		mSettingItem.setOnClickListener(this);
		logOut.setOnClickListener(this);
		user_name.setOnClickListener(this);
		hotline_login.setOnClickListener(this);
		the_delegate.setOnClickListener(this);
		myassets.setOnClickListener(this);
		the_warning_is_set.setOnClickListener(this);
		my_business_department.setOnClickListener(this);
		application_sharing_login.setOnClickListener(this);
		loginStttingItem.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null parent, so the root's layout parameters are not taken from the
		// container.
		view = inflater.inflate(R.layout.home_menu, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs init here instead of in onCreateView, so the view lookups happen once the host
		// activity exists.
		init();
	}

	/**
	 * Returns true when at least one activity can handle the intent under MATCH_DEFAULT_ONLY; an
	 * empty result list means nothing will start it.
	 */
	private boolean checkIsStall(Intent intent) {
		List<ResolveInfo> apps = getActivity().getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		int size = apps.size();
		if (size > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void requestDataAfterShow() {
		// Refreshes the unread badge first, then swaps the logged-out and logged-in layouts to
		// match the current trade login state.
		isShowPrompt();
		refreshView();
	}

	@Override
	public void clearDataBeforeShow() {

	}

	/**
	 * Needed because a HashSet of String[] compares arrays by identity, so add() alone would keep
	 * two rows with equal content. Rows match here when their first three elements (account,
	 * manager number, name) are equal; the mobile column is ignored. The method returns false on a
	 * null or empty set.
	 */
	private boolean ifHasSaved(final Set<String[]> reserveSet,
			final String[] toSave) {
		if (reserveSet != null && reserveSet.size() > 0) {
			Iterator<String[]> reserveIte = reserveSet.iterator();
			while (reserveIte.hasNext()) {
				String[] tempArrays = (String[]) reserveIte.next();
				if (tempArrays[0].equals(toSave[0])) {
					if (tempArrays[1].equals(toSave[1])) {
						if (tempArrays[2].equals(toSave[2])) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取客户经理
	 */
	private void getCustomName() {
		// 加载客户经理缓存列表
		if (Storage.CUSTOM_MANAGER != null && Storage
				.CUSTOM_MANAGER.length > 0) {
			// Serves from cache first: it keeps every cached row whose second column equals the
			// logged-in customer account. If any match, they fill the list and no request is sent.
			Set<String[]> reserveSet = new HashSet<String[]>();
			for (int i = 0; i < Storage.CUSTOM_MANAGER.length; i++) {
				if (Storage.CUSTOM_MANAGER[i][1]
						.equals(TradeLogin.LoginedCustomAccount)) {
					reserveSet.add(Storage.CUSTOM_MANAGER[i]);
				}
			}
			// reserveSet is never null at this point, so only the size check decides whether the
			// cached rows are used.
			if (reserveSet != null && reserveSet.size() > 0) {
				newCustomeManager = new String[reserveSet.size()][4];
				Iterator reserveIte = reserveSet.iterator();
				int index = 0;
				while (reserveIte.hasNext()) {
					newCustomeManager[index] = (String[]) reserveIte.next();
					index++;
				}
				customAdapter = new CustomManagerListAdapter((WindowsManager) getActivity(), newCustomeManager);
				customManagerList.setAdapter(customAdapter);
				return;
			}
		}
		// Hashes the fixed passphrase with MD5, per the existing comment, and uses the digest as
		// the AES key, so the server must derive the same key to decrypt the account.
		final String qs = "AES_KEY_PLACEHOLDER";
		final String sKey = qs;
		final byte[] md5Key  = MD5.getMD5(sKey.getBytes());		//MD5摘要作为密钥
		// If aesEncrypt returns null, the Base64 step below receives null instead of ciphertext.
		final byte[] aesaaa = aesEncrypt(TradeLogin.LoginedCustomAccount.getBytes(),md5Key);	//AES加密
		final String aesString = ByteCodec.encodeBase64(aesaaa);	//AES密文转base64编码
		Log.d(AESTag, "Base64 String: "+aesString);
		// The Base64 text is appended without URL-encoding, so any '+', '/' or '=' characters in
		// it go out as they are.
		String url = "http://203.0.113.10:8098/gt/index.php?r=gt.getbroker&customer_no="
				+ aesString;
		// Tags the request with command id 0x3c4; httpCompleted uses the same id to recognize the
		// manager reply.
		Request request = new Request(url, 0x3c4, getScreenId());
		request.setPipeIndex(index);
		sendRequest(request, true);
	}

	/*
	 * 处理Token请求和客户经理请求的应答
	 */
	@Override
	public void httpCompleted(Response response) {
		// Both kinds of reply come through here: the structured 2972 packet for the rating and
		// token replies, and raw bytes for the 0x3c4 manager request. The two checks are
		// independent, and each response is tested against both.
		byte[] data = response.getData(2972);
		if (data != null) {
			StructResponse header = new StructResponse(data);
			// Reads a header of one byte (sub id), a short (packet id) and two further shorts that
			// are skipped; the reads must keep this order to stay aligned with the stream.
			int fenid = header.readByte();
			int ids = header.readShort();// 返回包id
			header.readShort();
			header.readShort();
			// Packet 108 skips one int, then reads a rating that lights one star per level. For
			// example, level 3 checks grade1 to grade3 and clears grade4 and grade5; zero or less
			// clears all five.
			if (ids == 108) {
				header.readInt();
				level = header.readInt();// 评级
				if (level >= 1) {
					grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
				} else {
					grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_unchecked));
				}
				if (level >= 2) {
					grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
				} else {
					grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_unchecked));
				}
				if (level >= 3) {
					grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
				} else {
					grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_unchecked));
				}
				if (level >= 4) {
					grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
				} else {
					grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_unchecked));
				}
				if (level >= 5) {
					grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
				} else {
					grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_unchecked));
				}
			} else if (ids == 151) {
				// Accepts a token reply only if it carries the pipe index getToken set
				// (this.hashCode()) and the sub id 2 that getToken wrote, so replies meant for
				// other screens are ignored.
				if (response.getPipeIndex() == hashCode() && fenid == 2) {
					// A leading status byte of 0 means success; only then does a JSON string with
					// a "token" field follow.
					if (header.readByte() == 0) {
						String tokenJson = header.readString();
						Functions.Log("2972_151", tokenJson);
						if (!TextUtils.isEmpty(tokenJson)) {
							try {
								JSONObject jsonObject = new JSONObject(tokenJson);
								// optString returns "" when "token" is absent, so a reply without
								// it still stores an empty token and a fresh timestamp.
								Globe.Token = jsonObject.optString("token");
								Globe.TokenTime = System.currentTimeMillis();
								// The page opened next depends on the value of index at the moment
								// the reply arrives.
								if (this.index == 0) {
									startBrowser();
								} else if (this.index == 1) {
									startUserCenter();
									getActivity().runOnUiThread(new SwitchToScreenTask(this));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} 
				}
			}
		}
		/**
		 * 获取客户经理
		 */
		if(response.getCommId() == 0x3c4){
			// Decodes the body as UTF-8 and parses it as a JSON array of objects with customer_no
			// (int), name and mobile.
			byte[] mJsonArryButes = response.getData() ;
			if (mJsonArryButes != null) {
				// 客户经理列表
				Storage storage = new Storage((WindowsManager) getActivity());

				// Seeds the merge set with every cached row, not only those for the current
				// account, so rows of other accounts survive the rewrite below.
				Set<String[]> reserveSet = new HashSet<String[]>();

				// 加载客户经理缓存列表
				if (Storage.CUSTOM_MANAGER != null && Storage
						.CUSTOM_MANAGER.length > 0) {
					for (int i = 0; i < Storage.CUSTOM_MANAGER.length; i++) {
						reserveSet.add(Storage.CUSTOM_MANAGER[i]);
					}
				}

				try {
					String customManagerData = new String(mJsonArryButes,"utf-8");

					JSONArray mJsonArray = new JSONArray(customManagerData);
					// Any missing key or wrong type makes getInt or getString throw JSONException,
					// which abandons the whole reply: the list and the cache are left as they
					// were.
					newCustomeManager = new String[mJsonArray.length()][4];
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject object = mJsonArray.getJSONObject(i);
						int	customer_no = object.getInt("customer_no");
						String customer_name = object.getString("name");
						String customer_phone_number = object.getString("mobile");
						newCustomeManager[i][0] =String.valueOf(TradeLogin.LoginedAccount);
						newCustomeManager[i][1]=String.valueOf(customer_no);
						newCustomeManager[i][2] = customer_name;
						newCustomeManager[i][3]=customer_phone_number;
						String[] toSave = new String[]{TradeLogin.LoginedAccount
								, String.valueOf(customer_no), customer_name, customer_phone_number};
						// Adds a new row to the merge set only if no row with the same first three
						// values is already there, so repeated replies do not grow the cache.
						if (!ifHasSaved(reserveSet, toSave)) {
							reserveSet.add(toSave);
						}
					}
					customAdapter = new CustomManagerListAdapter((WindowsManager) getActivity(), newCustomeManager);
					customManagerList.setAdapter(customAdapter);

					// Rebuilds the cache array from the set; HashSet iteration order is
					// unspecified, so row order in the saved cache can change between saves.
					if (reserveSet != null && reserveSet.size() > 0) {
						Storage.CUSTOM_MANAGER = new String[reserveSet.size()][4];
						Iterator reserveIte = reserveSet.iterator();
						int index = 0;
						while (reserveIte.hasNext()) {
							Storage.CUSTOM_MANAGER[index] = (String[]) reserveIte.next();
							index++;
						}
					}
					// Persists the updated cache under record id 46; the finally block then closes
					// storage whether parsing succeeded or failed.
					storage.save(46);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and after either caught exception, so the Storage opened
					// above is always closed.
					storage.close();
				}

			}
		}
	}

	/**
	 * Builds the account page URL with the current token and stores its path from "/UserCenter" on
	 * in a global before opening it in BrowserScreen with api_type 3.
	 */
	private void startUserCenter() {
		// 重新拼装用户中心链接
		String sb = "https://i.portal.example/UserCenter/page/account/accoutManage"
				+ "?accessToken=" + Globe.Token + "&source=5";
		Globe.user_center_url = sb.substring(sb.indexOf("/UserCenter"));

		Intent intent = new Intent(getActivity(), BrowserScreen.class);
		Bundle bundle = new Bundle();
		bundle.putString("nexturl", sb);
		bundle.putString("names", getResources().getString(R.string.usercenter));
		bundle.putInt("api_type", 3);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}

	private void startBrowser() {
		String url;
		// A logged-in user passes the stored token; otherwise the literal "NoToken" is sent, while
		// version and device id are included in both cases.
		if (Globe.isLogined()) {
			url = "https://ads.portal.example/adsFrontv/adsMoney.php?service=coinrecord&token=" + Globe.Token
					+ "&marked=gphcloud&version=" + Globe.version
					+ "&deviceId=" + Globe.deviceId;
		} else {
			url = "https://ads.portal.example/adsFrontv/adsMoney.php?service=coinrecord&token=NoToken"
					+ "&marked=gphcloud&version=" + Globe.version
					+ "&deviceId=" + Globe.deviceId;
		}
		Intent intent = new Intent(getActivity(), BrowserScreen.class);
		Bundle bundle = new Bundle();
		bundle.putString("nexturl", url);
		bundle.putString("names", getResources().getString(R.string.takemoney));
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the listener while paused so BootstrapManager stops calling into a fragment that
		// is not in the foreground.
		BootstrapManager.getInstance().setCompleteListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		BootstrapManager.getInstance().setCompleteListener(this);
	}

	@Override
	public void closed() {

	}

	@Override
	public void opened() {

	}

	@Override
	public void onStart() {
		super.onStart();
		isShowPrompt();
	}

	final void refreshView() {
		if (!TradeHelper.hasLogined()) {
			home_scrollView.setVisibility(View.VISIBLE);
			login_scrollView.setVisibility(View.GONE);
			textviewCopyright.setVisibility(View.VISIBLE);
			logOut.setVisibility(View.GONE);
		} else {
			home_scrollView.setVisibility(View.GONE);
			login_scrollView.setVisibility(View.VISIBLE);
			textviewCopyright.setVisibility(View.GONE);
			logOut.setVisibility(View.VISIBLE);
			// Keeps the previous greeting text when the logged-in name is null or empty.
			if (TradeLogin.LoginedName!=null&&!TradeLogin.LoginedName.equals("")) {
				user_name.setText("尊敬的"+TradeLogin.LoginedName);
			}

		}
	}

	@Override
	public void onLoginComplete() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_menu_usericon:
			// The avatar and the login button behave the same way; login ignores its intent
			// argument.
			login(null);
			break;
		case R.id.Login_immediately:
			login(null);
			break;
			case R.id.mobile_phone_open_account://手机开户
				ExceptionReporter.logEvent(getActivity() , "100000");
				// Launches the account-opening app if its package is installed; otherwise it opens
				// the download address from resources in a browser.
				boolean isInstalled = AppInstallChecker.isInstalled(getActivity().getApplicationContext(),
						"com.zalravel.gtsckh");
					if (isInstalled) {
						Intent intent = getActivity().getPackageManager()
								.getLaunchIntentForPackage("com.zalravel.gtsckh");
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(getString(R.string.yhtkh_download_uri)));
						startActivity(intent);
					}
				break;
		// 热线电话
		case R.id.hotline:
			ExceptionReporter.logEvent(getActivity() ,
					"100100");
			Bundle mBundleDepartment = new Bundle();
			// Type 42 tells WarnActivity which content to show; the logged-in hotline item passes
			// the same value.
			mBundleDepartment.putInt("type", 42);
			((WindowsManager) getActivity()).changeTo(WarnActivity.class, mBundleDepartment);
			break;
		// 预警设置
		case R.id.warning_is_set:
			ExceptionReporter.logEvent(getActivity() ,
					"100200");
			Intent versionQuery = new Intent(getActivity(),
					MessageWarnScreen.class);
			startActivity(versionQuery);
			break;
		// 消息
			case R.id.item_message_before_no:
				ExceptionReporter.logEvent(getActivity() ,
						"100300");
				// Clears the unread flag before opening the message center, so isShowPrompt hides
				// the badge the next time it runs.
				Globe.isHasWarning = false;
				Intent intent= new Intent(getActivity(),
						MessageCenterScreen.class);
				startActivity(intent);
			break;
		// 营业部
		case R.id.recently_business_department:
			ExceptionReporter.logEvent(getActivity() ,
					"100400");
			Intent depatmentIntent = new Intent(getActivity(),
					DeptList.class);
			startActivity(depatmentIntent);
			break;
		// 应用分享
		case R.id.application_sharing:
			ExceptionReporter.logEvent(getActivity(), "100500");
			SharePopup.getInstance(getActivity()).shareUrl(null,
					null, null, v);
			break;
		// 我的功能设置
		case R.id.item_setting:
		// Both setting items, one per layout, open the same settings screen with screenType 4 and
		// record the same statistic.
		case R.id.my_item_setting:
			ExceptionReporter.logEvent(getActivity(), "100501");
			Intent intent2 = new Intent(getActivity(), SettingChildScreen.class);
			intent2.putExtra("screenType", 4);
			startActivity(intent2);
			Functions.statisticsUserAction("", 1172);
			break;
		// 热线电话
		case R.id.hotline_login:
			Bundle mBundleDepartment2 = new Bundle();
			mBundleDepartment2.putInt("type", 42);
			((WindowsManager) getActivity()).changeTo(WarnActivity.class, mBundleDepartment2);
			break;
		// 委托
		case R.id.the_delegate:
			// Login type 2 opens the margin inquiry with mark 503; any other type opens the
			// ordinary entrust table.
			if (TradeLogin.sCurrLoginType == 2) {
				Bundle b = new Bundle();
				b.putInt("margin_trading_mark", 503);
				((WindowsManager) getActivity()).changeTo(MarginInquiryRes.class, b);
			} else {
				((WindowsManager) getActivity()).changeTo(EntrustTable.class);
			}
			break;
		// 持仓
		case R.id.myassets:
			((WindowsManager) getActivity()).changeTo(HoldingTable.class);
			break;
		// 预警设置
		case R.id.the_warning_is_set:
			ExceptionReporter.logEvent(getActivity() , "100200");
			Intent versionQuery2 = new Intent(getActivity(),
					MessageWarnScreen.class);
			startActivity(versionQuery2);
			break;
		// 消息
			case R.id.item_message:
				ExceptionReporter.logEvent(getActivity() ,
						"100300");
				Globe.isHasWarning = false;
				Intent intent1= new Intent(getActivity(),
						MessageCenterScreen.class);
				startActivity(intent1);
				break;
		// 营业部
		case R.id.my_business_department:
			ExceptionReporter.logEvent(getActivity() ,
					"100400");
			Intent depatmentIntent1 = new Intent(getActivity(),
					DeptList.class);
			startActivity(depatmentIntent1);
			break;
		// 应用分享
		case R.id.application_sharing_login:
			ExceptionReporter.logEvent(getActivity(), "100500");
			SharePopup.getInstance(getActivity()).shareUrl(null,
					null, null, v);
			break;
		// 退出
		case R.id.log_out:
			exitwt();
			break;

		default:
			break;
		}
	}

	private void isShowPrompt() {
		// The null guard lets this run before init has found the badge views; both badges, one per
		// layout, are always shown or hidden together.
		if(item_message_new!=null&&item_message_new_no!=null){
		if (Globe.isHasWarning) {
			item_message_new.setVisibility(View.VISIBLE);
			item_message_new_no.setVisibility(View.VISIBLE);
		} else {
			item_message_new.setVisibility(View.INVISIBLE);
			item_message_new_no.setVisibility(View.INVISIBLE);
		}
		}
	}

	@Override
	public void update() {
	}

	private void setServerIp() {

	}

	private void login(Intent intent) {
		// Only forwards to enterTradeMenu, which decides between verification, trade login and the
		// trade menu.
		enterTradeMenu();
		
	}
	private int level;
	
	//拨打电话
	private void phone(String telephone) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it Android throws
		// SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ telephone));
		startActivity(intent);
	}
	
	public void EnterDzh(String name, String activityName, String url) {
		// Returns without doing anything when url is null or shorter than four characters, even if
		// the target app is installed.
		if (url== null || url.length() < 4) {

			return;

		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(name, activityName));
		if (checkIsStall(intent)) {
			// Prefers the installed app named by package and class; checkIsStall confirms
			// something resolves the explicit component before starting it.
			startActivityForResult(intent, -1);

		} else {

			// Appends the current time as a keytime query parameter, so each call produces a
			// distinct URI; the "?" assumes url has no query of its own.
			Uri uri = Uri.parse(url + "?keytime="
					+ System.currentTimeMillis());

			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent2);

		}
	}

	public void exitwt() {
		// Asks for confirmation first; only the positive button, through
		// ClearTradeOnClickListener, acts on the log-out.
		new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.ifwantwtquit)
				.setPositiveButton(R.string.confirm,
						new ClearTradeOnClickListener(this))
				.setNegativeButton(R.string.cancel,
						new EmptyDialogClickListener(this)).show();
	}

	private void enterTradeMenu() {
		// With no verified mobile number (null, empty array or empty first entry), it asks for
		// verification instead of entering trading.
		if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0
				|| Storage.MOBILE_ACCOUNT[0].equals("")) {
			TradeLogin.LOGINING_PAGE = 16;
			((WindowsManager) getActivity()).showMobileUnVerifyTip("SynchCodes");
		} else {
			// Sets LOGINING_PAGE to 16 before starting the trade login, so the login flow knows
			// which page it was started from.
			if (!TradeHelper.getTradeLoginState()) {
				TradeLogin.LOGINING_PAGE = 16;
				TradeHelper.enterTrade((WindowsManager) getActivity());
			} else {
				// Once logged in, type 2 goes to the margin menu and any other type goes to the
				// general trade menu.
				if (TradeLogin.sCurrLoginType == 2) {
					((WindowsManager) getActivity()).changeTo(MarginMenuGeneral.class);
				} else {
					((WindowsManager) getActivity()).changeTo(TradeMenuGeneral.class);
				}
			}
		}
	}
	
	// 请求Token
	public void getToken() {
		// Wraps a 151 sub-request inside a 2972 packet; the sub id 2 written next is the value
		// httpCompleted checks for in the reply.
		StructRequest header = new StructRequest(2972);
		header.writeByte(2);
		StructRequest header1 = new StructRequest(151);
		header1.writeString(Globe.userName);
		header1.writeByteArray(Globe.userRsaPwd,0);
		// Writes the user name, the stored password bytes and the int 3600 in this order; the
		// server reads the fields in the same sequence.
		header1.writeInt(3600);
		byte[] b = new UserActionDataFormat(header1).getContent();
		header.writeByteArray(b);
		Request request = new Request(new StructRequest[]{header}, getScreenId());
		// Uses this.hashCode() as the pipe index, and httpCompleted compares it before accepting a
		// token reply.
		request.setPipeIndex(this.hashCode());
		sendRequest(request, false);
	}
	
	@Override
	public void onReq(BaseReq arg) {
		
	}
	@Override
	public void onResp(BaseResp arg) {
		int result = 0 ; 
		// Maps the result code to a message: 0 is success, -4 is denied, -2 is cancelled, and
		// anything else is unknown.
		switch (arg.errCode) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		// Passes a string resource id, so Toast looks up the text itself.
		Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
	}
	/* 按指定编码的字节数截断字符串，不截断多字节字符 */
    public String truncate(String s, int n, String charset) throws UnsupportedEncodingException {
        // Rejects null or empty s with NullPointerException and n of zero or less with
        // ArrayIndexOutOfBoundsException, each with a message.
        if (s == null || s.isEmpty())
            throw new NullPointerException("StringUtils: truncate(String s, int n), 参数s不能为空！");
        if (n <= 0)
            throw new ArrayIndexOutOfBoundsException("StringUtils: truncate(String s, int n), 参数n不能为负数!");
 
        // Caps n at the encoded length, so asking for more bytes than the string has returns the
        // whole string.
        n = n > s.getBytes(charset).length ? s.getBytes(charset).length : n;
        byte[] temp = new byte[n];
       
        int x = 0, y = 0;
        for (int i = 0; i < s.length(); i++) {
        	String str = String.valueOf(s.charAt(i));
        	byte[] bytes = (str).getBytes(charset);
            // Stops before the first character whose bytes no longer fit, so a multi-byte
            // character is never cut in half. For example, in GBK "ab中" takes 1+1+2 bytes; with
            // n=3, "a" and "b" use 2 bytes, "中" needs 2 but only 1 is left, and the result is
            // "ab".
            if (bytes.length > n - y)
                break;
            if (bytes.length > 1) {
                for (int b = 0; b < bytes.length; b++) {
                    temp[x] = bytes[b];
                    x++;
                }
               
                y += bytes.length;
                
            } else {
                temp[x] = bytes[0];
                x++;
                y++;
            }
        }
        // Decodes only the y bytes actually filled; the rest of temp stays unused.
        String result = new String(temp,0,y,charset);
        return result;
     }
    
    public void initNickName(){
    	// Uses nickName when set and falls back to userName otherwise; in that case userName must
    	// be non-empty, since truncate rejects empty input.
    	if(TextUtils.isEmpty(Globe.nickName)){
    		try {
				String temp = truncate(Globe.userName, 16, "GBK");
				// Truncation shortens the string, so a result shorter than the source shows that
				// bytes were dropped and "..." is appended.
				if(temp.length() < Globe.userName.length()){
					nickname.setText(temp + "...");
				}else{
					nickname.setText(temp);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	}else{
    		try {
				String temp = truncate(Globe.nickName, 16, "GBK");
				if(temp.length() < Globe.nickName.length()){
					nickname.setText(temp + "...");
				}else{
					nickname.setText(temp);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	}
        
    }
}
