/*
 * Holds the string fields of one parsed quick-upload response: four status fields and six contact
 * fields. toString writes ACK and ExecuteTime at the top level of a JSON text, Code and Message
 * under Error, and UserDataGuid, FirstName, LastName, CellPhone, Phone and Email under User.
 */
package com.zalteto.xml.model;

import org.json.JSONObject;

public class QuickUpload {
	private String ACK;
	private String ExecuteTime;
	private String Code;
	private String UserDataGuid;
	private String FirstName;
	private String LastName;
	private String CellPhone;
	private String Phone;
	private String Email;
	/**
	 * Declared after the contact fields, but toString writes it inside the Error object next to
	 * Code.
	 */
	private String Message;
	/**
	 * Each value goes through String.valueOf and then JSONObject.quote. A null CellPhone therefore
	 * appears as "CellPhone":"null", and a value that contains a quote or backslash is escaped, so
	 * the whole string still parses as JSON.
	 */
	@Override
	public String toString() {
		return "{\"ACK\":" + JSONObject.quote(String.valueOf(this.getACK())) + ",\"ExecuteTime\":" + JSONObject.quote(String.valueOf(this.getExecuteTime())) + 
				",\"Error\":{\"Code\":" + JSONObject.quote(String.valueOf(this.getCode())) + 
				",\"Message\":" + JSONObject.quote(String.valueOf(this.getMessage())) + 
				"},\"User\":{\"UserDataGuid\":" + JSONObject.quote(String.valueOf(this.getUserDataGuid())) + 
				",\"FirstName\":" + JSONObject.quote(String.valueOf(this.getFirstName())) + 
				",\"LastName\":" + JSONObject.quote(String.valueOf(this.getLastName())) + 
				",\"CellPhone\":" + JSONObject.quote(String.valueOf(this.getCellPhone())) + 
				",\"Phone\":" + JSONObject.quote(String.valueOf(this.getPhone())) + 
				",\"Email\":" + JSONObject.quote(String.valueOf(this.getEmail())) + 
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
	public String getUserDataGuid() {
		return UserDataGuid;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getLastName() {
		return LastName;
	}
	public String getCellPhone() {
		return CellPhone;
	}
	public String getPhone() {
		return Phone;
	}
	public String getEmail() {
		return Email;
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
	public void setUserDataGuid(String userDataGuid) {
		UserDataGuid = userDataGuid;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	
	
}
