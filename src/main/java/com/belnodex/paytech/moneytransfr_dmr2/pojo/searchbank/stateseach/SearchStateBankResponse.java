/*
 * Carries the state list that the interface requests with a bank id. Gson fills the fields from
 * the annotated keys, and the setters only serve code that builds instances by hand.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchStateBankResponse{

	/**
	 * Object because the JSON type is not pinned down; Gson turns a string into String and a
	 * number into Double.
	 */
	@SerializedName("error_msg")
	private Object errorMsg;

	@SerializedName("BankStateList")
	private List<SearchStateBankResponseData> bankStateList;

	@SerializedName("status")
	private String status;

	public void setErrorMsg(Object errorMsg){
		this.errorMsg = errorMsg;
	}

	public Object getErrorMsg(){
		return errorMsg;
	}

	public void setBankStateList(List<SearchStateBankResponseData> bankStateList){
		this.bankStateList = bankStateList;
	}

	public List<SearchStateBankResponseData> getBankStateList(){
		return bankStateList;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"SearchStateBankResponse{" + 
			"error_msg = '" + errorMsg + '\'' + 
			",bankStateList = '" + bankStateList + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
