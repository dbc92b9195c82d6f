/*
 * Reads cached resources from disk and checks each one against a checksum kept in an encrypted
 * key-value store. There are two sets: client resources under "offline-resources/" in clientStore
 * and plug-in resources under "plug-in-resources/" in pluginStore. If the checksum does not match,
 * the resource file and its store entry are deleted. The resource's record is then removed or
 * blanked in one of two JSON descriptors, "client.desc" or "optional.desc". Both descriptors are
 * loaded once per instance and kept in fields, so later edits change that cached object and write
 * it back. The public read methods are synchronized and share these cached descriptors.
 */
package com.zalnolia.tools.cache;

import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalnolia.tools.callback.ResourceHelper;

public class ResourceManager {
	/**
	 * Root directory prefix joined directly with "offline-resources/" or "plug-in-resources/", so
	 * it must end with a separator. If it is still null when a read runs, the resulting exception
	 * is logged and null is returned.
	 */
	public static String basePath;

	/**
	 * True only when all three strings are non-empty and the computed checksum equals the stored
	 * one, ignoring case. For example, "AB12" and "ab12" match, but an empty checksum never
	 * matches.
	 */
	public static boolean isChecksumMatch(String resName, String checksum,
			String desc) {
		if (!TextUtils.isEmpty(resName)
				&& !TextUtils.isEmpty(checksum)
				&& !TextUtils.isEmpty(desc) && checksum.equalsIgnoreCase(desc)) {
			return true;
		}

		return false;
	}

	/**
	 * 读取离线资源, 校验和不匹配时删除该资源并返回null
	 */
	public synchronized byte[] getOfflineResource(String resName) {
		byte[] retData = null;
		if (!TextUtils.isEmpty(resName)) {
			try {
				// The decrypted bytes stored under the resource name are its expected checksum
				// text.
				Object obj = SecurePrefsStore.clientStore.getValue(resName);
				if (obj != null && obj instanceof byte[]) {
					String filePath = basePath.concat("offline-resources/")
							.concat(resName);
					String checkSumDesc = new String((byte[]) obj);
					String flag = SecurePrefsStore.clientStore
							.getRawString(resName);
					
					// A raw suffix of "0" reads the path from the file system. Any other suffix,
					// or no entry at all, reads it as an asset.
					boolean isAsset = (flag != null 
							&& "0".equalsIgnoreCase(flag)) ? false : true;

					if (isAsset) {
						retData = ResourceHelper.readAsset(filePath);
					} else {
						retData = ResourceHelper.readFileBytes(filePath);
					}

					/** 校验和校验 */
					if (!isChecksumMatch(resName, ResourceHelper
									.checksum(retData), checkSumDesc)) {
						try {
							/** 删除资源 */
							File file = new File(filePath);
							if (file.exists()) {
								file.delete();
							}
							/** 删除文件索引 */
							SecurePrefsStore.clientStore.remove(resName);
							// Also removes the name from whichever descriptor lists it, so the
							// resource is no longer listed.
							removeResource(resName);
							retData = null;
						} catch (Exception e) {
							retData = null;
							ResourceHelper.logException(e);
						}
					}
				}
			} catch (Exception e) {
				ResourceHelper.logException(e);
			}
		}

		return retData;
	}

	public synchronized byte[] getPluginResource(String packName, String resName) {
		byte[] retData = null;
		
		if (!TextUtils.isEmpty(resName)) {
			try {
				// Plug-in checksums come from pluginStore, but the descriptors it updates live in
				// clientStore.
				Object obj = SecurePrefsStore.pluginStore.getValue(resName);
				if (obj != null && obj instanceof byte[]) {
					String filePath = basePath.concat("plug-in-resources/")
							.concat(resName);
					String checkSumDesc = new String((byte[]) obj);
					
					String flag = SecurePrefsStore.pluginStore.getRawString(resName);
					boolean isAsset = (flag != null 
							&& "0".equalsIgnoreCase(flag)) ? false : true;

					if (isAsset) {
						retData = ResourceHelper.readAsset(filePath);
					} else {
						retData = ResourceHelper.readFileBytes(filePath);
					}

					/** 校验和校验 */
					if (!isChecksumMatch(resName, ResourceHelper
									.checksum(retData), checkSumDesc)) {
						try {
							/** 删除资源 */
							File file = new File(filePath);
							if (file.exists()) {
								file.delete();
							}
							/** 删除文件索引 */
							SecurePrefsStore.pluginStore.remove(resName);
							// Blanks the entry's checksum instead of removing the record, so the
							// package entry itself remains.
							invalidateClientEntry(packName, resName);
							retData = null;
						} catch (Exception e) {
							retData = null;
							ResourceHelper.logException(e);
						}
					}
				}
			} catch (Exception e) {
				ResourceHelper.logException(e);
			}
		}

		return retData;
	}
	
	private void removeResource(String resName) {
		// Stays true unless client.desc held the name, so optional.desc is searched only as a
		// fallback.
		boolean isPluginScanned = true;
		
		try {
			/** 清理客户端配置 */
			clientDesc = loadClientDesc();
			if (clientDesc.has("resources")) {
				JSONObject resources = clientDesc.getJSONObject("resources");
				if (resources.has(resName)) {
					resources.remove(resName);
					// The old key is removed before the updated JSON is encrypted and stored
					// again.
					SecurePrefsStore.clientStore.remove("client.desc");
					SecurePrefsStore.storeValue(SecurePrefsStore.clientStore, "client.desc", clientDesc.toString());
					isPluginScanned = false;
				}
			}
			
			if (isPluginScanned) {
				/** 清理插件加载配置 */
				optionalDesc = loadOptionalDesc();
				if (optionalDesc.has("resources")) {
					JSONObject resources = optionalDesc.getJSONObject("resources");
					if (resources.has(resName)) {
						resources.remove(resName);
						SecurePrefsStore.clientStore.remove("optional.desc");
						SecurePrefsStore.storeValue(SecurePrefsStore.clientStore, "optional.desc", optionalDesc.toString());
					}
				}
			}
		} catch (JSONException e) {
			ResourceHelper.logException(e);
		}
	}

	private void invalidateClientEntry(String packName, String resName) {
		JSONObject mDesc = loadClientDesc();
		invalidateEntry(mDesc, packName, resName);
	}
	
	/** 清空资源条目的rev及desc中对应的值, 未找到时改查可选组件配置 */
	private void invalidateEntry(JSONObject json, String packName,
			String resName) {
		try {
			if (json.has("resources")) {
				JSONObject resources = json.getJSONObject("resources");

				boolean isDeleted = true;
				JSONObject mItem = null;

				// With no package name, ".zip" records are scanned until one holds resName; if
				// none does, isDeleted ends false. An unknown package leaves
				// mItem null and goes to the fallback.
				if (TextUtils.isEmpty(packName)) {
					/** 遍历.zip资源记录 */
					Iterator<String> iter = resources.keys();
					while (iter.hasNext()) {
						String key = iter.next();
						if (key.endsWith(".zip")) {
							mItem = resources.getJSONObject(key);
							try {
								mItem.getJSONObject("desc").getString(resName);
								isDeleted = true;
								break;
							} catch (JSONException e) {
								isDeleted = false;
							}
						}
					}
				} else if (resources.has(packName)) {
					mItem = resources.getJSONObject(packName);
					try {
						mItem.getJSONObject("desc").getString(resName);
					} catch (JSONException e) {
						isDeleted = false;
					}
				}

				// A match sets "rev" and the resource's desc value to empty strings. The whole
				// descriptor is then written back.
				if (isDeleted && mItem != null) {
					mItem.put("rev", "");
					mItem.getJSONObject("desc").put(resName, "");
					// This identity check works because loadOptionalDesc returns the same cached
					// object each time.
					String descKey = (json == optionalDesc) ? "optional.desc" : "client.desc";
					SecurePrefsStore.clientStore.remove(descKey);
					SecurePrefsStore.storeValue(SecurePrefsStore.clientStore,
							descKey, json.toString());
				} else {
					// The fallback runs at most once: when called with the optional descriptor
					// itself, json == optional, so it does not recurse again.
					JSONObject optional = loadOptionalDesc();
					if (json != optional) {
						invalidateEntry(optional, packName, resName);
					}
				}
			}
		} catch (JSONException e) {
			ResourceHelper.logException(e);
		}
	}

	/**
	 * Cached parsed "client.desc"; null until loadClientDesc first succeeds.
	 */
	private JSONObject clientDesc;

	private JSONObject loadClientDesc() {
		// After the first load the cached object is returned, so store changes made elsewhere are
		// not reread.
		if (clientDesc != null) {
			return clientDesc;
		}

		try {
			String desc = null;
			Object val = SecurePrefsStore.clientStore
					.getValue("client.desc");
			if (val != null) {
				desc = new String((byte[]) val);
			} else {
				desc = "";
			}
			if (TextUtils.isEmpty(desc)) {
				// A missing or empty descriptor becomes an empty "resources" object. The single
				// quotes are accepted by org.json's lenient parser.
				desc = "{'resources': {}}";
			}

			clientDesc = new JSONObject(desc);
		} catch (JSONException e) {
			ResourceHelper.logException(e);
		}

		return clientDesc;
	}

	/**
	 * Cached parsed "optional.desc", also read from clientStore.
	 */
	private JSONObject optionalDesc;

	private JSONObject loadOptionalDesc() {
		if (optionalDesc != null) {
			return optionalDesc;
		}

		try {
			String desc = null;
			Object val = SecurePrefsStore.clientStore
					.getValue("optional.desc");
			if (val != null) {
				desc = new String((byte[]) val);
			} else {
				desc = "";
			}
			if (TextUtils.isEmpty(desc)) {
				desc = "{'resources': {}}";
			}

			optionalDesc = new JSONObject(desc);
		} catch (JSONException e) {
			ResourceHelper.logException(e);
		}

		return optionalDesc;
	}
}
