/*
 * Holds the string fields of one parsed login response, set either one by one through the setters
 * or all at once by the seven-argument constructor. toString writes ACK and ExecuteTime at the top
 * level of a JSON text, Code and Message under Error, and UserGuid, Email and NickName under User.
 */
package com.zalteto.xml.model;

import org.json.JSONObject;

public class LoginAccount {
	private String ACK;
	private String ExecuteTime;
	private String UserGuid;
	private String Email;
	private String NickName;
	private String Code;
	private String Message;
	
	/**
	 * Leaves every field null, for callers that fill the object through the setters.
	 */
	public LoginAccount() {
		
	}
	/**
	 * Every parameter is a String, so arguments passed in the wrong order compile without error
	 * and land in the wrong fields.
	 */
	public LoginAccount(String aCK, String executeTime, String userGuid, String email,
			String nickName, String code, String message) {

		this.ACK = aCK;
		this.ExecuteTime = executeTime;
		this.UserGuid = userGuid;
		this.Email = email;
		this.NickName = nickName;
		this.Code = code;
		this.Message = message;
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



	public String getUserGuid() {
		return UserGuid;
	}

	public void setUserGuid(String userGuid) {
		UserGuid = userGuid;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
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
	/**
	 * Unset fields appear as the quoted string "null", because String.valueOf runs before
	 * JSONObject.quote.
	 */
	@Override
	public String toString() {
		return "{\"ACK\":" + JSONObject.quote(String.valueOf(this.getACK())) + ",\"ExecuteTime\":" + JSONObject.quote(String.valueOf(this.getExecuteTime())) + 
				",\"Error\":{\"Code\":" + JSONObject.quote(String.valueOf(this.getCode())) + 
				",\"Message\":" + JSONObject.quote(String.valueOf(this.getMessage())) + 
				"},\"User\":{\"UserGuid\":" + JSONObject.quote(String.valueOf(this.getUserGuid())) + 
				",\"Email\":" + JSONObject.quote(String.valueOf(this.getEmail())) + 
				",\"NickName\":" + JSONObject.quote(String.valueOf(this.getNickName())) + 
				"}}";
	}
	
	

}
