package com.android.dazhihui.vo;

/**
 * One entry of the version/app list JSON (JsonUtil.parseUpdateData / parseAppsData): version,
 * download url, summary, forced flag and button text of an update, or name, package and icon of
 * an app.
 */
public class UpdateVo {
	private String id;
	private String version;
	private String appName;
	private String appUrl;
	private String packageName;
	private String appImgPath;
	private String summary;
	private String forcedUpdate;
	private String btntext;
	private String plant;
	private String zdorsd;

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppImgPath() {
		return appImgPath;
	}

	public void setAppImgPath(String appImgPath) {
		this.appImgPath = appImgPath;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getForcedUpdate() {
		return forcedUpdate;
	}

	public void setForcedUpdate(String forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	public String getBtntext() {
		return btntext;
	}

	public void setBtntext(String btntext) {
		this.btntext = btntext;
	}

	/** Platform of the entry; "1" marks the entry for this platform. */
	public String getPlant() {
		return plant;
	}

	public void setPlant(String plant) {
		this.plant = plant;
	}

	/** "1" when the check was started by the user, "0" when automatic. */
	public String getZdorsd() {
		return zdorsd;
	}

	public void setZdorsd(String zdorsd) {
		this.zdorsd = zdorsd;
	}
}
