/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.pribevik.xingubao.model;

import java.io.Serializable;

/**
 * 融资记录的一种状态，用于记录列表的状态筛选。
 */
public class LoanStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
