/*
 * Parses a layout JSON string once into static tables shared by callers. The header object gives
 * one title per key (dbfk, fsqk, tjgjs, gnjs, qtpz), stored in titles in that order. The data
 * object gives one array per key, and each item becomes a row of name, code and oldname. After a
 * successful parse, layoutDataParsered makes every later call return at once, so the flag must be
 * reset before new data can be loaded.
 */
package com.android.dazhihui.silver;

import java.lang.reflect.Array;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutData {
	public static String[][] dbfk = null;
	public static String[][] fsqk = null;
	public static String[][] tjgjs = null;
	public static String[][] gnjs = null;
	public static String[][] qtpz = null;
	public static String[][] allData = null;
	/**
	 * accessOrder is false, so iteration follows the put order in parserLayoutData. The initial
	 * capacity of 5 matches the five keys.
	 */
	public static LinkedHashMap titles=new LinkedHashMap(5, 0.75f, false);
	public static boolean layoutDataParsered = false;
	public static void parserLayoutData(String bs){
			if(layoutDataParsered) return ;
		    JSONObject jsObject;
		    JSONArray arr;
			try {
			    jsObject = new JSONObject(bs); 
			    // A missing header or data object throws JSONException. The catch only logs, so
			    // the flag stays false and a later call parses again. Titles already put before a
			    // missing data object stay in the map.
			    JSONObject jsonheader= jsObject.getJSONObject("header");
			    titles.put("dbfk",jsonheader.optString("dbfk"));
			    titles.put("fsqk",jsonheader.optString("fsqk"));
			    titles.put("tjgjs",jsonheader.optString("tjgjs"));
			    titles.put("gnjs",jsonheader.optString("gnjs"));
			    titles.put("qtpz",jsonheader.optString("qtpz"));
			    JSONObject data=jsObject.getJSONObject("data");
		        arr=data.optJSONArray("dbfk");
		        JSONArray fsqkArr=data.optJSONArray("fsqk");
		        JSONArray tjgjsArr=data.optJSONArray("tjgjs");
		        JSONArray gnjsArr=data.optJSONArray("gnjs");
		        JSONArray qtpzArr=data.optJSONArray("qtpz");
			    
			    // A missing key leaves that table as it was (null at start). An item that is not
			    // an object leaves a row of three nulls. A missing field becomes an empty string
			    // through optString.
			    if(arr!=null){
			    	dbfk=new String[arr.length()][3];
			    	for (int i = 0; i < dbfk.length; i++) {
			            JSONObject item = arr.optJSONObject(i);
			            if (item != null) {
			            	dbfk[i][0]=item.optString("name");
			            	dbfk[i][1]=item.optString("code");
			            	dbfk[i][2]=item.optString("oldname");
			            }
			        }
			    }
			    if(fsqkArr!=null){
			    	fsqk=new String[fsqkArr.length()][3];
			    	for (int i = 0; i < fsqk.length; i++) {
			            JSONObject item = fsqkArr.optJSONObject(i);
			            if (item != null) {
			            	fsqk[i][0]=item.optString("name");
			            	fsqk[i][1]=item.optString("code");
			            	fsqk[i][2]=item.optString("oldname");
			            }
			        }
			    }
			    if(tjgjsArr!=null){
			    	tjgjs=new String[tjgjsArr.length()][3];
			    	for (int i = 0; i < tjgjs.length; i++) {
			            JSONObject item = tjgjsArr.optJSONObject(i);
			            if (item != null) {
			            	tjgjs[i][0]=item.optString("name");
			            	tjgjs[i][1]=item.optString("code");
			            	tjgjs[i][2]=item.optString("oldname");
			            }
			        }
			    }
			    if(gnjsArr!=null){
			    	gnjs=new String[gnjsArr.length()][3];
			    	for (int i = 0; i < gnjs.length; i++) {
			            JSONObject item = gnjsArr.optJSONObject(i);
			            if (item != null) {
			            	gnjs[i][0]=item.optString("name");
			            	gnjs[i][1]=item.optString("code");
			            	gnjs[i][2]=item.optString("oldname");
			            }
			        }
			    }
			    if(qtpzArr!=null){
			    	qtpz=new String[qtpzArr.length()][3];
			    	for (int i = 0; i < qtpz.length; i++) {
			            JSONObject item = qtpzArr.optJSONObject(i);
			            if (item != null) {
			            	qtpz[i][0]=item.optString("name");
			            	qtpz[i][1]=item.optString("code");
			            	qtpz[i][2]=item.optString("oldname");
			            }
			        }
			    }
			    // Set only after all five tables are built, so a parse that throws never marks the
			    // data as parsed.
			    layoutDataParsered = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

}
