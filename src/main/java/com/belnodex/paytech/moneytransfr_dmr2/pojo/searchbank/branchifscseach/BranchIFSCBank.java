/*
 * Carries the branch list from the branch lookup. Gson maps the exact, case-sensitive keys
 * BankBranchList, status and error_msg, and leaves a field null when its key is missing.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.branchifscseach;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchIFSCBank{

	@SerializedName("error_msg")
	private Object errorMsg;

	/**
	 * Each element holds one branch's name, address and IFSC code. The list stays null, not empty,
	 * when the response lacks the key.
	 */
	@SerializedName("BankBranchList")
	private List<BranchIFSCBankData> bankBranchList;

	@SerializedName("status")
	private String status;

	public void setErrorMsg(Object errorMsg){
		this.errorMsg = errorMsg;
	}

	public Object getErrorMsg(){
		return errorMsg;
	}

	public void setBankBranchList(List<BranchIFSCBankData> bankBranchList){
		this.bankBranchList = bankBranchList;
	}

	public List<BranchIFSCBankData> getBankBranchList(){
		return bankBranchList;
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
			"BranchIFSCBank{" + 
			"error_msg = '" + errorMsg + '\'' + 
			",bankBranchList = '" + bankBranchList + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
