/*
 * Carries the city list from the city lookup. Gson fills the three fields from the annotated keys,
 * and toString prints them in the order error, list, status for logging.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.citysearch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCityBank{

	@SerializedName("error_msg")
	private Object errorMsg;

	/**
	 * Null rather than empty when the key is absent, so callers must check before iterating it.
	 */
	@SerializedName("BankCityList")
	private List<SearchCityBankData> bankCityList;

	@SerializedName("status")
	private String status;

	public void setErrorMsg(Object errorMsg){
		this.errorMsg = errorMsg;
	}

	public Object getErrorMsg(){
		return errorMsg;
	}

	public void setBankCityList(List<SearchCityBankData> bankCityList){
		this.bankCityList = bankCityList;
	}

	public List<SearchCityBankData> getBankCityList(){
		return bankCityList;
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
			"SearchCityBank{" + 
			"error_msg = '" + errorMsg + '\'' + 
			",bankCityList = '" + bankCityList + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
