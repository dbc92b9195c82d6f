/*
 * Logs into a trading server through a chain of requests, where httpCompleted sends each next step
 * according to the reply's request id. If no usable address is known, an address list is fetched
 * and one entry picked at random. With no stored account, the user id step (1000) yields the
 * mobile and decoded password, which are saved. The handshake (0) derives the session key, login
 * (1) follows, then any missing field dictionaries (3), and finally the contract query (1001)
 * before the next screen opens. A timer started in init runs until the contract reply, a login
 * refusal or a network exception stops it; dictionaries and the contract result go into static
 * fields read by other screens.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.silver.home.AcountSettingScreen;
import com.android.dazhihui.silver.home.InitScreen;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.AES;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.MD5;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class EntrustLogin extends WindowsManager {
	/**
	 * Timer and task are created by startTimer and set back to null by stopTimer, so a null pair
	 * means no timeout is pending.
	 */
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private Handler mHandler = null;

	/**
	 * Set from the user id reply; transPassword reads it as its key, so it must be assigned before
	 * the password is decoded.
	 */
	private String mobile;
	String password;
	TextView textView1;

	/**
	 * Contract query result, kept for screens opened after login.
	 */
	public static DataHolder dataHolder_16016;
	/**
	 * Header and field name pairs per table, filled from the dictionary reply; anyDictionaryNull
	 * checks them to decide whether that request is needed.
	 */
	public static String[] fields16019;
	public static String[] Headers16019;
	public static String[] fields16061;
	public static String[] Headers16061;
	public static String[] fields16003;
	public static String[] Headers16003;
	public static String[] fields16005;
	public static String[] Headers16005;
	public static String[] fields16007;
	public static String[] Headers16007;
	public static String[] fields160009;
	public static String[] Headers16009;

	/**
	 * Sixteen bytes from the latest sendD, reused when the handshake reply arrives to build the
	 * session key.
	 */
	private byte[] random;

	/**
	 * 委托登录初始化，加载布局
	 */
	@Override
	public void init() {

		setContentView(R.layout.baiyin_entrust_login);// 设置布局
		textView1 = ((TextView) findViewById(R.id.textView1));
		mHandler = new EntrustLoginHandler(this);

		// An existing login skips the whole chain and forwards this screen's extras.
		if (!TradeHelper.hasLogined()) {
			startTimer();// 开启10秒的登录超时计时
			// A stored address is only used when it has the host:port colon; otherwise the address
			// list is requested first.
			if ((InitScreen.moniEntruestIpPort != null)
					&& (InitScreen.moniEntruestIpPort.indexOf(":") != -1)) {
				entrustConnect();// 委托连接开始操作
			} else {
				sendList();// 请求委托地址列表
			}
		} else {
			changeTo(SilverMinuteScreen.class, getIntent().getExtras());
			finish();
		}
	}

	@Override
	public void update() {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public void destroy() {
		// Stops the timeout so it cannot fire after the screen is gone.
		stopTimer();
	}

	@Override
	public void clean() {

	}

	/*
	 * 发送委托登录连接请求
	 */
	private void entrustConnect() {
		// Clears earlier trade state; this also runs again after a wrong password, with the
		// account cleared so the user id step is repeated.
		TradeHelper.clear();
		TradeHelper.setDataHolder(null);
		showNetLoadingDialog();// 显示网络加载对话框
		Network.setSerTradeIPYunCaoPan(InitScreen.moniEntruestIpPort);// 设置委托服务器地址及端口
		// Without a stored account the user id is requested first; with one, the handshake goes
		// out directly.
		if ((Storage.MONI_MOBILE_ACCOUNT == null)
				|| (Storage.MONI_MOBILE_ACCOUNT.length == 0))
			verifyUserId();
		else {
			sendD();
		}
	}

	public static boolean anyDictionaryNull() {
		return (Headers16061 == null) || (fields16061 == null)
				|| (Headers16019 == null) || (fields16019 == null)
				|| (Headers16003 == null) || (fields16003 == null)
				|| (Headers16005 == null) || (fields16005 == null)
				|| (Headers16007 == null) || (fields16007 == null)
				|| (Headers16009 == null) || (Headers16009 == null);
	}

	public void sendDictionaryInquire() {
		DataHolder dh = TradeHelper.getDataHolder("12064");

		// Asks for the table dictionaries; the reply is matched by request id 3.
		dh.setString("1325", "6,16019,16003,16005,16007,16009,16061");

		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(dh.getData());

		sendRequest(new Request(packs, 21000, this.screenId), 3, false);
	}

	/*
	 * 查询合约
	 */
	private void sendQueryContract() {
		Log.d("test", "sendQueryContract");
		DataHolder dh = TradeHelper.getDataHolder("16016");

		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(dh.getData());

		// Request id 1001 routes the reply to the contract branch, which ends the chain.
		sendRequest(new Request(packs, 21000, this.screenId), 1001, false);
	}

	private void verifyUserId() {
		Log.d("test", "verifyUserId");
		DataHolder dh = new DataHolder("13064");

		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(15, dh.getData());

		// Reply id 1000 carries the mobile and the encoded password.
		sendRequest(new Request(packs, 21000, this.screenId), 1000, false);
	}

	/**
	 * Little-endian split: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
	 */
	public static byte[] intToByte(int res) {
		byte[] targets = new byte[4];

		targets[0] = ((byte) (res & 0xFF));
		targets[1] = ((byte) ((res & 0xFF00) >> 8));
		targets[2] = ((byte) ((res & 0xFF0000) >> 16));
		targets[3] = ((byte) ((res & 0xFF000000) >> 24));

		return targets;
	}

	/**
	 * Inverse of intToByte; the masks after each shift drop the sign extension of negative bytes,
	 * so {0x04, 0x03, 0x02, 0x01} gives back 0x01020304.
	 */
	public static int bytesToInt(byte[] res) {
		return res[0] & 0xFF | (res[1] << 8 & 0xFF00) | (res[2] << 16 & 0xFF0000)
				| (res[3] << 24 & 0xFF000000);
	}

	/*
	 * 手机号验证发包
	 */
	private void sendD() {
		// A fresh value on each call replaces the one the handshake reply will use.
		this.random = TradePack.randomBytes(16);
		DataBuffer buf = new DataBuffer();
		// Packet layout: 20-byte account[2], int 0, 20-byte account[0], the 16 random bytes, then
		// the int title.
		buf.put(TradePack
				.toBytes(Storage.MONI_MOBILE_ACCOUNT[2], 20));
		buf.putInt(0);
		buf.put(TradePack
				.toBytes(Storage.MONI_MOBILE_ACCOUNT[0], 20));
		Log.d("test", "sendD " + Storage.MONI_MOBILE_ACCOUNT[2]
				+ " " + Storage.MONI_MOBILE_ACCOUNT[0]);
		buf.put(this.random);
		int title = TradePack.randomInt();
		try{
			// replace zero bytes so the value contains no 0x00 byte
			byte[] bytes = intToByte(title);
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == 0) bytes[i] = 1;
			}
			title = bytesToInt(bytes);
		}catch(Exception e){
			// Fixed fallback used only if the conversion throws.
			title = 2139062143;
		}
		buf.putInt(title);
		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(13, buf.getData());

		sendRequest(new Request(packs, 20000, this.screenId), 0, false);
	}

	private void sendGuestVerify() {
		// The flag is reset to "0" before being sent as field 1329.
		Storage.DICT_UP_FLAG = "0";
		DataHolder dh = new DataHolder("16000");

		dh.setString("1204", "");
		dh.setString("1205", "13");
		dh.setString("1203", Storage.MONI_MOBILE_ACCOUNT[0]);
		dh.setString("1005", "");
		dh.setString("1007", "");

		dh.setString("1016", Globe.userName);
		dh.setString("1030", Globe.userPassWord);
		dh.setString("1325", "6,11105,11133,11135,11141,11143,11147");
		dh.setString("1329", Storage.DICT_UP_FLAG);
		dh.setString("1330", "1");
		dh.setString("1021", "");

		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(dh.getData());

		Log.d("test", "sendGuestVerify");
		// Request id 1 routes the reply to the login branch.
		sendRequest(new Request(packs, 21000, this.screenId), 1, false);
	}

	/*
	 * 连接前请求委托IP和Port集合
	 */
	private void sendList() {
		StructRequest req = new StructRequest(1003);

		// The reply is read back through response.getData(1003) in httpCompleted.
		req.writeShort(12);
		req.writeShort(0);
		sendRequest(new Request(req, this.screenId), true);
		req.close();

		Log.d("test", "init_Network.sSerHangIP " + Network.sSerHangIP
				+ " Network.sSerHangIP2" + Network.sSerHangIP2);
	}

	/**
	 * 服务器数据返回
	 */
	@Override
	public void httpCompleted(Response response) {
		// A response may hold both the address list and trade packs, so both parts below are
		// checked in turn.
		byte[] xmlData = response.getData(1003);
		if (xmlData != null) {
			StructResponse rs = new StructResponse(xmlData);
			short result = (short) rs.readShort();

			// A zero result, zero rows or a negative count shows a toast and ends the chain; the
			// timeout keeps running.
			if (result == 0) {
				Toast toast = Toast.makeText(this, "没有取到委托地址。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			int row = rs.readShort();
			if (row == 0) {
				Toast toast = Toast.makeText(this, "没有取到委托地址。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			String[] name = new String[row];
			String[] items = new String[row];
			// Each row holds a name, a flag byte, count byte pairs, then count2 entries of host
			// string, port short and two bytes; moniEntruestName takes each row's name, so the
			// last row's name is kept.
			for (int i = 0; i < row; i++) {
				String name1 = rs.readString();
				name[i] = name1;
				items[i] = name1;
				InitScreen.moniEntruestName = name1;
				char flags = (char) rs.readByte();
				int count = rs.readShort();
				if (count < 0) {
					Toast toast = Toast.makeText(this, "没有取到委托地址。", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				int[] parts1 = new int[count];
				int[] parts2 = new int[count];
				for (int j = 0; j < count; j++) {
					parts1[j] = rs.readByte();
					parts2[j] = rs.readByte();
				}

				int count2 = rs.readShort();
				if (count2 < 0) {
					Toast toast = Toast.makeText(this, "没有取到委托地址。", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				String[] names2 = new String[count2];
				short[] nums = new short[count2];
				int[] types = new int[count2];
				int[] keys = new int[count2];
				String[] ins = new String[count2];
				String[] outs = new String[count2];
				String[] uns = new String[count2];
				for (int k = 0; k < count2; k++) {
					names2[k] = rs.readString();
					nums[k] = (short) rs.readShort();

					types[k] = ((byte) rs.readByte());
					keys[k] = ((byte) rs.readByte());

					ins[k] = (names2[k] + ":" + nums[k]);
					if (1 == keys[k]) {
						outs[k] = (names2[k] + ":" + nums[k]);
					}
					if (2 == keys[k]) {
						uns[k] = (names2[k] + ":" + nums[k]);
					}
				}
				// 随机选择一个委托地址
				if (count2 > 0) {
					Random rand = new Random(System.currentTimeMillis());
					int index = rand.nextInt(count2);
					Log.d("test", "randIndex " + index);
					InitScreen.moniEntruestIpPort = ins[index];
				}
			}
			// Stops if no row supplied an entry and no earlier address with a colon remains.
			if ((InitScreen.moniEntruestIpPort == null)
					|| (InitScreen.moniEntruestIpPort.indexOf(":") == -1)) {
				Toast toast = Toast.makeText(this, "没有取到委托地址。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			entrustConnect();
		}

		// 交易服务器返回
		TradePack[] pack = response.getTradePack();
		if (pack != null) {
			// Only the first pack is read.
			TradePack p = pack[0];
			// 合约查询响应
			if (response.getTradeRequestId() == 1001) {
				DataHolder dh = DataHolder.getFrom(p.getData());
				if (!dh.isOK()) {
					Toast toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// The contract reply ends the chain, so the timeout is cancelled here.
				stopTimer();
				
				dataHolder_16016 = dh;
					Bundle bundle = getIntent().getExtras();
					// The extras must be present; hasNextStep with type 1 opens account settings,
					// while any other type only closes the loading dialog and finishes.
					if (bundle.getBoolean("hasNextStep")) {
						if (bundle.getInt("NextStepType") == 1) {
							Globe.homeorlogin = "check";
							changeTo(this, AcountSettingScreen.class);
						}
					} else {
						changeTo(SilverMinuteScreen.class, bundle);
					}
					dismissNetLoadingDialog();
					finish();
			}
			// 登录验证响应
			if (response.getTradeRequestId() == 1) {
				DataHolder dh = DataHolder.getFrom(p.getData());
				Log.d("test", " id=1 dh= "+dh);
				// A refused login closes the dialog, stops the timer and closes this screen.
				if (!dh.isOK()) {
					Toast toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					dismissNetLoadingDialog();
					stopTimer();
					finish();
					return;
				}
				
				// Holder for later trade requests: field 1016 comes from reply row 0 and 1030 from
				// the global password.
				TradeHelper.setDataHolder(new DataHolder(null)
						.setString("21010", "")
						.setString("1205", "13")
						.setString("1207", "")
						.setString("1203", Storage.MONI_MOBILE_ACCOUNT[0])
						.setString("1005", "")
						.setString("1016", dh.getString(0, "1016"))
						.setString("1030", Globe.userPassWord));

				TradeHelper.canHeart = true;

				// Dictionaries are requested only while any static array is null; otherwise the
				// contract query goes out at once.
				if (anyDictionaryNull())
					sendDictionaryInquire();
				else
					sendQueryContract();
			}
			// 手机号验证响应
			if (response.getTradeRequestId() == 0) {
				Log.d("test", " id=0 dh= ");
				// Reply layout: success flag, 16-byte pid, 16-byte cipher, int mark.
				DataBuffer buf = new DataBuffer(pack[0].getData());
				boolean success = buf.getBoolean();
				byte[] pid = buf.get(16);
				byte[] cipher = buf.get(16);
				int mark = buf.getInt();
				
				if (success) {
					Log.d("test", "success");
					// 会话密钥 = MD5(pid + 通信密码 + 随机数)
					byte[] keyb = Storage.MONI_MOBILE_ACCOUNT[1]
							.getBytes();
					// Session key is MD5 of pid, password bytes and the random bytes joined in
					// that order, e.g. 16 + n + 16 bytes before hashing.
					byte[] key = new byte[pid.length + keyb.length
							+ this.random.length];
					System.arraycopy(pid, 0, key, 0, pid.length);
					System.arraycopy(keyb, 0, key, pid.length, keyb.length);
					System.arraycopy(this.random, 0, key, pid.length + keyb.length,
							this.random.length);
					key = MD5.getMD5(key);
					// Decrypting cipher with the derived key must give back pid; if not, the
					// password is taken as wrong, the account is cleared and the chain restarts
					// through the user id step.
					if (!TradePack.match(pid, AES.decrypt(cipher, key))) {
						Toast toast = Toast.makeText(this, "　　通信密码错误。", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Storage.MONI_MOBILE_ACCOUNT = null;
						entrustConnect();
					} else {
						Log.d("test", "验证通过");
						// Key and mark are set before sendGuestVerify so the login pack is built
						// with them.
						TradePack.setKey(key, mark);
						Log.d("test", "验证成功");
						sendGuestVerify();
					}
				} else {
					// A failed handshake only shows a toast; the chain stops and the timeout keeps
					// running.
					Toast toast = Toast.makeText(this, "　　验证失败。", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			
			// 用户名验证
			if (response.getTradeRequestId() == 1000) {
				DataHolder dh = DataHolder.getFrom(p.getData());
				Log.d("test", "id=" + response.getTradeRequestId());
				if (!dh.isOK()) {
					TradeHelper.setDataHolder(null);
					Toast.makeText(this, dh.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					this.mobile = dh.getString("2002");
					this.password = dh.getString("2007");
					// Decoding XORs with this.mobile, which is why mobile is assigned first.
					this.password = transPassword(this.password.trim());
					Storage storage = new Storage(this);
					// Order {mobile, password, entrust name} matches sendD's use of indexes 0 and
					// 2 and the key derivation's use of index 1.
					Storage.MONI_MOBILE_ACCOUNT = 
							new String[] { this.mobile,
									this.password, InitScreen.moniEntruestName };
					storage.save(44);
					storage.close();
					sendD();
				}
			}
			// 获取表
			else if (response.getTradeRequestId() == 3) {
				DataHolder dh = DataHolder.getFrom(pack[0].getData());
				Log.d("test", "id=" + response.getTradeRequestId() + "\n "
						+ dh.toString());
				if (dh.isOK()) {

					int row = dh.getRowCount();
					Storage storage = new Storage(this);
					for (int i = 0; i < row; i++) {
						// 格式: 表号,字段数,字段=表头:...,...
						String temp = dh.getString(i, "1326");
						int start = temp.indexOf(",");
						String key = temp.substring(0, start);

						String temp2 = temp.substring(start + 1);
						start = temp2.indexOf(",");
						int length = Integer.parseInt(temp2.substring(0, start));
						String temp3 = temp2.substring(start + 1);

						String[] headers = new String[length];
						String[] fields = new String[length];
						for (int j = 0; j < length; j++) {
							int s1 = temp3.indexOf("=");
							int s2 = temp3.indexOf(":");
							int s3 = temp3.indexOf(",");
							headers[j] = "";
							fields[j] = "";
							String b1 = temp3.substring(0, s1);
							String a1 = temp3.substring(s1 + 1, s2);
							fields[j] = b1;
							headers[j] = a1;
							temp3 = temp3.substring(s3 + 1);
						}

						// Rows whose key matches none of these are parsed and dropped.
						if (key.equals("16061")) {
							Headers16061 = headers;
							fields16061 = fields;
							storage.save(45);
							storage.save(46);
						} else if (key.equals("16019")) {
							Headers16019 = headers;
							fields16019 = fields;
							storage.save(47);
							storage.save(48);
						} else if (key.equals("16003")) {
							Headers16003 = headers;
							fields16003 = fields;
							storage.save(49);
							storage.save(50);
						} else if (key.equals("16005")) {
							Headers16005 = headers;
							fields16005 = fields;
							storage.save(51);
							storage.save(52);
						} else if (key.equals("16007")) {
							Headers16007 = headers;
							fields16007 = fields;
							storage.save(53);
							storage.save(54);
						} else if (key.equals("16009")) {
							Headers16009 = headers;
							fields160009 = fields;
							storage.save(55);
							storage.save(56);
						}
					}
					storage.close();

					// Once the dictionaries are stored, the chain moves on to the contract query.
					sendQueryContract();
				}
			}
		}
	}

	@Override
	public void httpException(Exception exception) {
		// Any network exception stops the timeout and shows the connection failure dialog.
		stopTimer();
		showDialog(4);
	}

	/**
	 * Posts a message carrying what to the handler; before init creates the handler it does
	 * nothing.
	 */
	public void sendMessage(int what) {
		if (this.mHandler != null) {
			Message msg = Message.obtain(this.mHandler, what);
			mHandler.sendMessage(msg);
		}
	}

	private void startTimer() {
		// Any earlier timer is cancelled first; a cancelled java.util.Timer cannot be scheduled
		// again, so new objects are made.
		stopTimer();
		
		if (this.mTimer == null) this.mTimer = new Timer();
		
		if (this.mTimerTask == null) this.mTimerTask = new EntrustLoginTimerTask(
				this);
		if ((this.mTimer == null) || (this.mTimerTask == null))
			return;
		
		// Fires once, 10000 ms later.
		this.mTimer.schedule(this.mTimerTask, 10000L);
	}

	final void stopTimer() {
		if (this.mTimer != null) {
			this.mTimer.cancel();
			this.mTimer = null;
		}
		if (this.mTimerTask != null) {
			this.mTimerTask.cancel();
			this.mTimerTask = null;
		}
	}

	/**
	 * Radix 0 means decimal parsing; any parse failure returns 0.
	 */
	public static long getStrToLong(String str, int radix) {
		long ret = 0L;
		try {
			if (radix == 0)
				ret = Long.parseLong(str);
			else
				ret = Long.parseLong(str, radix);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*
	 * 将十六进制密码逐字节与手机号各位异或还原
	 */
	private String transPassword(String password) {
		// Each hex pair of password becomes a number, is XORed with the decimal digit of mobile at
		// the same index (mobile repeated to length), and the results are joined as decimal text.
		// Password "3130" with mobile "13": 0x31=49 and 0x30=48, then 49^1=48 and 48^3=51, giving
		// "4851".
		try {
			String keepRes = "";
			int base = 16;

			String[] resSpList = new String[password.length() / 2];

			// An odd-length password makes substring throw, and the catch returns "".
			for (int i = 0; i < password.length(); i += 2) {
				String str_sp = getStrToLong(
						password.substring(i, i + 2), base) + "";
				resSpList[(i / 2)] = str_sp;
			}

			String mobileNo = this.mobile;
			// An empty mobile skips this loop; the later substring then throws and "" is returned.
			while (mobileNo.length() > 0 && mobileNo.length() < resSpList.length) {
				mobileNo = mobileNo + this.mobile;
			}
			mobileNo = mobileNo.substring(0, resSpList.length);

			for (int i = 0; i < resSpList.length; i++) {
				String mobileDigit = mobileNo.substring(i, i + 1);
				long from = getStrToLong(mobileDigit, 0);

				String srcBlock = resSpList[i];
				long to = getStrToLong(srcBlock, 0);

				long res = from ^ to;
				keepRes = keepRes + res;
			}

			return keepRes;
		} catch (Exception e) {
			e.printStackTrace();
		}return "";
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog2 = null;
		// Id 4 is the connection failure dialog and 5 the timeout dialog; any other id returns
		// null.
		switch (id) {
		case 4:
			dialog2 = new AlertDialog.Builder(this)
					.setTitle("委托服务器连接失败，请重试！")
					.setPositiveButton(R.string.confirm,
							new LoginDialogExitClickListener(this)).create();
			dialog2.setOnKeyListener(new LoginDialogKeyListener(this, dialog2));
			break;
		case 5:
			dialog2 = new AlertDialog.Builder(this)
					.setTitle("登录超时，请重试！")
					.setPositiveButton(R.string.confirm,
							new LoginCancelClickListener(this)).create();
			dialog2.setOnKeyListener(new LoginBackKeyListener(this, dialog2));
		}

		return dialog2;
	}
}
