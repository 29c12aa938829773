/*
 * Holds the string fields of one parsed version response and writes them out as JSON text by hand.
 * toString puts ACK and ExecuteTime at the top level, Code and Message under an Error object, and
 * Version, Upgrand, iOSUrl and AndroidUrl under a User object.
 */
package com.zalteto.xml.model;

import org.json.JSONObject;

public class EmsIDVersion {
	private String ACK;
	private String ExecuteTime;
	private String Code;
	private String Message;
	private String Version;
	private String Upgrand;
	private String iOSUrl;
	private String AndroidUrl;
	/**
	 * Each value passes through String.valueOf before JSONObject.quote, so an unset field prints
	 * as the quoted string "null" rather than JSON null. Quote escapes quotes and backslashes
	 * inside values, so a Message of a"b is written as "a\"b" and the text stays valid JSON.
	 */
	@Override
	public String toString() {
		return "{\"ACK\":" + JSONObject.quote(String.valueOf(this.getACK())) + ",\"ExecuteTime\":" + JSONObject.quote(String.valueOf(this.getExecuteTime())) + 
				",\"Error\":{\"Code\":" + JSONObject.quote(String.valueOf(this.getCode())) + 
				",\"Message\":" + JSONObject.quote(String.valueOf(this.getMessage())) + 
				"},\"User\":{\"Version\":" + JSONObject.quote(String.valueOf(this.getVersion())) + 
				",\"Upgrand\":" + JSONObject.quote(String.valueOf(this.getUpgrand())) + 
				",\"iOSUrl\":" + JSONObject.quote(String.valueOf(this.getiOSUrl())) + 
				",\"AndroidUrl\":" + JSONObject.quote(String.valueOf(this.getAndroidUrl())) + 
				"}}";
	}
	public String getACK() {
		return ACK;
	}
	public void setACK(String aCK) {
		ACK = aCK;
	}
	public String getExecuteTime() {
		return ExecuteTime;
	}
	public void setExecuteTime(String executeTime) {
		ExecuteTime = executeTime;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getUpgrand() {
		return Upgrand;
	}
	public void setUpgrand(String upgrand) {
		Upgrand = upgrand;
	}
	public String getiOSUrl() {
		return iOSUrl;
	}
	public void setiOSUrl(String iOSUrl) {
		this.iOSUrl = iOSUrl;
	}
	public String getAndroidUrl() {
		return AndroidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		AndroidUrl = androidUrl;
	}
	
	
}
