/*
 * Result of H5UpdateHelper.checkUpdate that the service passes to updateFromServer: an int h5 plus
 * the module entries under zip.
 */
package com.android.dazhihui.h5update;

import java.util.List;

public class H5UpdateModel {
	
	
	private int h5;
	private List<H5UpdateModuleModel> zip;

	public int getH5() {
		return h5;
	}

	public void setH5(int h5) {
		this.h5 = h5;
	}

	public List<H5UpdateModuleModel> getZip() {
		return zip;
	}

	public void setZip(List<H5UpdateModuleModel> zip) {
		this.zip = zip;
	}
}
