/*
 * Serializable holder with no fields beyond its serialVersionUID.
 */
package com.pribevik.xingubao.model;

import java.io.Serializable;

/**
 * 短信验证码请求的应答信息。
 */
public class VCodeNewInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
