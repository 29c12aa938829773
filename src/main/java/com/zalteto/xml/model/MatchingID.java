/*
 * Holds the four string fields of one parsed matching response. toString writes them as JSON, with
 * Code and Message nested under an Error object.
 */
package com.zalteto.xml.model;

import org.json.JSONObject;

public class MatchingID {
	private String ACK;
	private String ExecuteTime;
	private String Code;
	private String Message;
	/**
	 * No User object is written here, and a field that was never set prints as the string "null".
	 */
	@Override
	public String toString() {
		return "{\"ACK\":" + JSONObject.quote(String.valueOf(this.getACK())) + ",\"ExecuteTime\":" + JSONObject.quote(String.valueOf(this.getExecuteTime())) + 
				",\"Error\":{\"Code\":" + JSONObject.quote(String.valueOf(this.getCode())) + 
				",\"Message\":" + JSONObject.quote(String.valueOf(this.getMessage())) + 
				"}}";
	}
	public String getACK() {
		return ACK;
	}
	public String getExecuteTime() {
		return ExecuteTime;
	}
	public String getCode() {
		return Code;
	}
	public void setACK(String aCK) {
		ACK = aCK;
	}
	public void setExecuteTime(String executeTime) {
		ExecuteTime = executeTime;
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
	
	
	
}
