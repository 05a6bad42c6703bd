/*
 * Holds a parsed bank-name lookup result. Gson fills the fields by reflection from the annotated
 * JSON keys, so the setters are only needed when code builds an instance by hand.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMRBankSearch{

	@SerializedName("BankList")
	private List<DMRBankSearchData> bankList;

	@SerializedName("status")
	private String status;

	/**
	 * Typed Object so Gson keeps whatever JSON type arrives: a string becomes String, a number
	 * Double, an object a map.
	 */
	@SerializedName("error_msg")
	private Object errorMsg;

	public void setErrorMsg(Object errorMsg){
		this.errorMsg = errorMsg;
	}

	public Object getErrorMsg(){
		return errorMsg;
	}

	public void setBankList(List<DMRBankSearchData> bankList){
		this.bankList = bankList;
	}

	public List<DMRBankSearchData> getBankList(){
		return bankList;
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
			"DMRBankSearch{" + 
			"error_msg = '" + errorMsg + '\'' + 
			",bankList = '" + bankList + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
