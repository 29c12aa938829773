package com.zalteto.xml.model;

public class MatchingID {
	private String ACK;
	private String ExecuteTime;
	private String Code;
	private String Message1;
	@Override
	public String toString() {
		return "{\"ACK\":\"" + this.getACK() + "\",\"ExecuteTime\":\"" + this.getExecuteTime() + 
				"\",\"Error\":{\"Code\":\"" + this.getCode() + 
				"\",\"Message\":\"" + this.getMessage1() + 
				"\"}}";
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
	public String getMessage1() {
		return Message1;
	}
	public void setMessage1(String message1) {
		Message1 = message1;
	}
	
	
	
}
