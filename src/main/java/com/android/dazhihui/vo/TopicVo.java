/*
 * Holds six string values for a topic post, all set once by the constructor. The class has no
 * getters, and its parent is FieldBase.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.vo.news.FieldBase;

public class TopicVo extends FieldBase{
	private String type = "";
	private String mac = "";
	private String user = "";
	private String nick = "";
	private String stock = "";
	private String content = "";
    public TopicVo(String type , String mac , String user , String nick , String stock , String content){
    	this.type = type;
    	this.mac = mac;
    	this.user = user;
    	this.nick = nick;
    	this.stock = stock;
    	this.content = content;
    }
}
