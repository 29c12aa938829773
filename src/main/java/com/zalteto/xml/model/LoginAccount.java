package com.zalteto.xml.model;

import org.json.JSONObject;

public class LoginAccount {
	private String ACK;
	private String ExecuteTime1;
	private String UserGuid;
	private String Email;
	private String NickName;
	private String Code1;
	private String Message1;
	
	public LoginAccount() {
		
	}
	public LoginAccount(String aCK, String executeTime, String userGuid, String email,
			String nickName, String code, String message) {

		this.ACK = aCK;
		this.ExecuteTime1 = executeTime;
		this.UserGuid = userGuid;
		this.Email = email;
		this.NickName = nickName;
		this.Code1 = code;
		this.Message1 = message;
	}
	public String getACK() {
		return ACK;
	}

	public void setACK(String aCK) {
		ACK = aCK;
	}

	public String getExecuteTime() {
		return ExecuteTime1;
	}



	public void setExecuteTime(String executeTime) {
		ExecuteTime1 = executeTime;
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
		return Code1;
	}

	public void setCode(String code) {
		Code1 = code;
	}

	public String getMessage() {
		return Message1;
	}

	public void setMessage(String message) {
		Message1 = message;
	}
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
