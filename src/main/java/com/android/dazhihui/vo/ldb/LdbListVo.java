package com.android.dazhihui.vo.ldb;

/**
 * stock and re are declared as Object, so callers check their runtime types. Only stock has a
 * setter.
 */
public class LdbListVo {
	private String id = "";
	private String content = "";
	private String date = "";
	private String uid = "";
	private String uname = "";
	private int gtype;
	private int type;
	private Object stock;
	private Object re;

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getGtype() {
		return gtype;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the re
	 */
	public Object getRe() {
		return re;
	}

	/**
	 * @return the stock
	 */
	public Object getStock() {
		return stock;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @return the uname
	 */
	public String getUname() {
		return uname;
	}

	/**
	 * @param stock
	 *            the stock to set
	 */
	public void setStock(Object stock) {
		this.stock = stock;
	}

	@Override
	public String toString() {
		// re is printed through its own toString, or as "null".
		return "id" + id + " |\u951f\u65a4\u62f7" + " content" + content + " |" + "re:" + re
				+ " |" + "date:" + date + " |" + "uid:" + uid + " |" + "uname:"
				+ uname + "\n";
	}
}
