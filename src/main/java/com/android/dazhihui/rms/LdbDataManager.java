/*
 * Holds one parsed snapshot of user, stock and header data and persists it as three JSON files.
 * decode turns a server response into the three fields and saves them straight away.
 * loadFilesystemConfiguration restores them from the same files: the hidden .dzh_cache folder on
 * external storage when it is mounted, the app's private files otherwise, so a load only sees what
 * a save wrote under the same storage state. The state, index and mark getters combine the
 * header's live flag with the global clock to place the moment before, during or after a 14:30 to
 * 15:30 window.
 */
package com.android.dazhihui.rms;

import android.content.Context;
import android.os.Environment;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.IOUtilities;
import com.android.dazhihui.vo.ldb.LdbInfoJsonHeader;
import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obravan.dazhihui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LdbDataManager {

	/**
	 * File names shared by save and load; they are public and non-final, so changing one redirects
	 * both.
	 */
	public static String LDB_INFO = "ldbInfo.txt";
	public static String LDB_STOCK = "ldbStock.txt";
	public static String LDB_HEADER = "ldbHeader.txt";
	
	private Context mContext;
	
	private ArrayList<LdbUserInfoVo> mUserList;
	
	private ArrayList<LdbStocksVo> mStockList;
	
	private LdbInfoJsonHeader mHeader;

	/**
	 * The three state fields cache the last computed result: when the header exists but its live
	 * flag is null, the getters return whatever the previous call stored.
	 */
	private String stateStr = "";
	
	private int stateIndex = -1;
	
	private String markStr = "";
	
	
	
	public ArrayList<LdbStocksVo> getmStockList() {
		return mStockList;
	}

	public ArrayList<LdbUserInfoVo> getmUserList() {
		return mUserList;
	}

	public LdbInfoJsonHeader getmHeader() {
		return mHeader;
	}

	public LdbDataManager(Context context) {
		this.mContext = context;
	}

	/**
	 * True as soon as any one of the three fields is set, so a partial decode or load still counts
	 * as existing data.
	 */
	public boolean dataIsExist(){
		if(mUserList == null && mStockList == null && mHeader == null){
			return false;
		}
		return true;
	}
	
	/**
	 * With a live flag other than "3": 14:29 gives the unstarted text, 14:30 through 15:30
	 * inclusive gives the started text, and 15:31 onward gives the finished text; a flag of "3" or
	 * no header gives the no-data text.
	 */
	public String getStateStr(){
		if(mHeader == null || mHeader.equals("")){
			stateStr = mContext.getString(R.string.ldbNoData);
		}
		if(mHeader!=null && mHeader.getIslive() != null) {
			if (mHeader.getIslive().equals("3")) {
				stateStr = mContext.getString(R.string.ldbNoData);
			}  else if (Globe.hour < 14 || (Globe.hour == 14 && Globe.minute < 30)) {
				stateStr = mContext.getString(R.string.ldbUnstart);
			} else if ((Globe.hour == 14 && Globe.minute >= 30) || (Globe.hour == 15 && Globe.minute <= 30)) {
				stateStr = mContext.getString(R.string.ldbStart);
			} else if (Globe.hour > 15 || (Globe.hour == 15 && Globe.minute > 30)) {
				stateStr = mContext.getString(R.string.ldbFinish);
			} 
		}
		return stateStr;
	}

	/**
	 * Returns 0, 1 or 2 for the same before, during and after windows as getStateStr, and 3 for a
	 * live flag of "3"; with no header it becomes 3 only if nothing was computed yet, otherwise
	 * the earlier index is kept.
	 */
	public int getStateIndex(){
		if((mHeader == null || mHeader.equals(""))&& (stateIndex == -1)){
			stateIndex = 3;
		}
		if( mHeader!=null && mHeader.getIslive() != null) {
			if (mHeader.getIslive().equals("3")) {
				stateIndex = 3;
			}  else if (Globe.hour < 14 || (Globe.hour == 14 && Globe.minute < 30)) {
				stateIndex = 0;
			} else if ((Globe.hour == 14 && Globe.minute >= 30) || (Globe.hour == 15 && Globe.minute <= 30)) {
				stateIndex = 1;
			} else if (Globe.hour > 15 || (Globe.hour == 15 && Globe.minute > 30)) {
				stateIndex = 2;
			}
		}
		return stateIndex;
	}
	
 	/**
 	 * type only matters in the before window, where 0 selects the mark text and any other value
 	 * the already-marked text; the during window yields the watch text, while no header, flag "3"
 	 * or the after window yield the review text.
 	 */
 	public String getMarkStr(int type){
		if(mHeader == null || mHeader.equals("")){
			markStr = mContext.getString(R.string.ldbReview);
		}
		if(mHeader!=null && mHeader.getIslive() != null) {
			if (mHeader.getIslive().equals("3")) {
				markStr = mContext.getString(R.string.ldbReview);
			} else if (Globe.hour < 14 || (Globe.hour == 14 && Globe.minute < 30)) {
				if (type == 0) {
					markStr = mContext.getString(R.string.ldbMark);
				} else {
					markStr = mContext.getString(R.string.isMark);
				}
			} else if ((Globe.hour == 14 && Globe.minute >= 30) || (Globe.hour == 15 && Globe.minute <= 30)) {
				markStr = mContext.getString(R.string.ldbWatch);
			} else if (Globe.hour > 15 || (Globe.hour == 15 && Globe.minute > 30)) {
				markStr = mContext.getString(R.string.ldbReview);
			}
		}
		return markStr;
	}
	
	/**
	 * Expects a JSON array whose first object holds a data object with users and stocks arrays
	 * plus a header object.
	 */
	public void decode(byte[] data) {
		try {
			String result = new String(data, "UTF-8");
			// A response that does not begin with '[' has its first character dropped before
			// parsing, so exactly one leading character is tolerated.
			if (!result.startsWith("[") && result.length() > 0) {
				result = result.substring(1);
			}
			try {
				JSONArray json = new JSONArray(result);
				Gson gson = new Gson();
				
				mUserList = gson.fromJson(json.getJSONObject(0).getJSONObject("data").getJSONArray("users").toString(), new UserInfoListToken(this).getType());
				
				mStockList = gson.fromJson(json.getJSONObject(0).getJSONObject("data").getJSONArray("stocks").toString(), new StocksListToken(this).getType());
				
				mHeader = gson.fromJson(json.getJSONObject(0).getJSONObject("header").toString(), LdbInfoJsonHeader.class);
				
				// Saving runs only after all three fields parsed; a JSONException part way leaves
				// earlier fields already replaced and nothing written.
				saveFilesystemConfiguration();
			} catch (JSONException e1) {
				e1.printStackTrace();
				Functions.Log("===d: Error Response.");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	
public void loadFilesystemConfiguration() {
		
		String state = Environment.getExternalStorageState();
		Gson gson = new Gson();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File externalCacheDir = Environment.getExternalStorageDirectory();
			
			FileInputStream fisInfo = null;
			FileInputStream fisStock = null;
			FileInputStream fisHeader = null;
			Type type ;
			// All three streams are opened before any parsing, so one missing file throws before
			// any field changes and the previous values survive.
			try {
				fisInfo = new FileInputStream(
						externalCacheDir.getCanonicalFile() + "/.dzh_cache/"
								+ LDB_INFO);
				fisStock = new FileInputStream(
						externalCacheDir.getCanonicalFile() + "/.dzh_cache/"
								+ LDB_STOCK);
				fisHeader = new FileInputStream(
						externalCacheDir.getCanonicalFile() + "/.dzh_cache/"
								+ LDB_HEADER);
				
				type = new UserInfoCollectionToken(this).getType();
				mUserList = gson.fromJson(new InputStreamReader(fisInfo),
						type);
				
				type = new StocksCollectionToken(this).getType();
				mStockList = gson.fromJson(new InputStreamReader(fisStock),
						type);
				
				mHeader = gson.fromJson(new InputStreamReader(fisHeader),
						LdbInfoJsonHeader.class);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
			} catch (JsonIOException e) {
			} finally {
				try {
					if (fisInfo != null) {
						fisInfo.close();
					}
					if(fisStock!= null){
						fisStock.close();
					}
					if(fisHeader != null){
						fisHeader.close();
					}
				} catch (IOException e) {
				}
			}

		} else {
			FileInputStream fisInfo = null;
			FileInputStream fisStock = null;
			FileInputStream fisHeader = null;
			Type type ;
			// Same order and failure rules as the external branch, but the files come from the
			// app's private storage through the context.
			try {
				fisInfo = mContext.openFileInput(LDB_INFO);
				fisStock = mContext.openFileInput(LDB_STOCK);
				fisHeader = mContext.openFileInput(LDB_HEADER);

				// 读取用户列表
				type = new UserInfoSetToken(this).getType();
				mUserList = gson.fromJson(new InputStreamReader(fisInfo),
						type);
				type = new StocksSetToken(this).getType();
				mStockList = gson.fromJson(new InputStreamReader(fisStock),
						type);
				mHeader = gson.fromJson(new InputStreamReader(fisHeader),
						LdbInfoJsonHeader.class);

			} catch (JsonSyntaxException e) {
			} catch (JsonIOException e) {
			} catch (FileNotFoundException e) {
			} finally {
				try {
					if (fisInfo != null) {
						fisInfo.close();
					}
					if(fisStock != null){
						fisStock.close();
					}
					if(fisHeader != null){
						fisHeader.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
	
	
	/**
	 * Serializes the current fields even when null, which Gson writes as the text null, so a later
	 * load reads those fields back as null.
	 */
	public void saveFilesystemConfiguration() {
		Gson gson = new Gson();
		String infoJson = gson.toJson(mUserList);
		String stockJson = gson.toJson(mStockList);
		String headerJson = gson.toJson(mHeader);
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File externalCacheDir = Environment.getExternalStorageDirectory();
			FileOutputStream fosInfo = null;
			FileOutputStream fosStock = null;
			FileOutputStream fosHeader = null;
			try {

				File currentInfoFile = new File(externalCacheDir.getCanonicalFile() + "/.dzh_cache/" + LDB_INFO);
				File currentStockFile = new File(externalCacheDir.getCanonicalFile() + "/.dzh_cache/" + LDB_STOCK);
				File currentHeaderFile = new File(externalCacheDir.getCanonicalFile() + "/.dzh_cache/" + LDB_HEADER);

				// Each stream is closed right after its write; the finally block closes them again
				// through IOUtilities to cover a failure part way.
				fosInfo = new FileOutputStream(currentInfoFile);
				fosInfo.write(infoJson.getBytes());
				fosInfo.close();
				fosStock = new FileOutputStream(currentStockFile);
				fosStock.write(stockJson.getBytes());
				fosStock.close();
				fosHeader = new FileOutputStream(currentHeaderFile);
				fosHeader.write(headerJson.getBytes());
				fosHeader.close();
				

			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				IOUtilities.closeStream(fosInfo);
				IOUtilities.closeStream(fosStock);
				IOUtilities.closeStream(fosHeader);
			}
		} else {
			FileOutputStream fosInfo = null;
			FileOutputStream fosStock = null;
			FileOutputStream fosHeader = null;
			try {
				String currentInfoFile = LDB_INFO;
				String currentStockFile = LDB_STOCK;
				String currentHeaderFile = LDB_HEADER;
				
				// MODE_PRIVATE overwrites any earlier file of the same name, so each save replaces
				// the whole snapshot rather than appending.
				fosInfo = mContext.openFileOutput(currentInfoFile,
						Context.MODE_PRIVATE);
				fosInfo.write(infoJson.getBytes());
				fosStock = mContext.openFileOutput(currentStockFile,
						Context.MODE_PRIVATE);
				fosStock.write(stockJson.getBytes());
				fosHeader = mContext.openFileOutput(currentHeaderFile,
						Context.MODE_PRIVATE);
				fosHeader.write(headerJson.getBytes());
				

			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (fosInfo != null) {
						fosInfo.close();
					}
					if(fosStock != null){
						fosStock.close();
					}
					if(fosHeader!= null){
						fosHeader.close();
					}

				} catch (IOException e) {

				}
			}
		}
	}
	
}
