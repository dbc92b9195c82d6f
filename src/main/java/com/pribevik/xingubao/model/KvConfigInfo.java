/*
 * Serializable key and value strings; no constructor or setter here assigns them.
 */
package com.pribevik.xingubao.model;

import java.io.Serializable;

/**
 * 用户信息页的一项配置：名称与值。
 */
public class KvConfigInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
