/*
 * Carries a single string, which SAXServiceFunction reads back after parsing an ID list response.
 */
package com.zalteto.xml.model;

public class IDList {
	private String strModeIdlist;
	public String getStrModeIdlist() {
		return strModeIdlist;
	}
	public void setStrModeIdlist(String strModeIdlist) {
		this.strModeIdlist = strModeIdlist;
	}
}
