/*
 * One branch entry: three strings read from the uppercase keys BRANCH, ADDRESS and IFSC, with
 * plain getters and setters.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.branchifscseach;

import com.google.gson.annotations.SerializedName;

public class BranchIFSCBankData{

	@SerializedName("BRANCH")
	private String bRANCH;

	@SerializedName("ADDRESS")
	private String aDDRESS;

	@SerializedName("IFSC")
	private String iFSC;

	public void setBRANCH(String bRANCH){
		this.bRANCH = bRANCH;
	}

	public String getBRANCH(){
		return bRANCH;
	}

	public void setADDRESS(String aDDRESS){
		this.aDDRESS = aDDRESS;
	}

	public String getADDRESS(){
		return aDDRESS;
	}

	public void setIFSC(String iFSC){
		this.iFSC = iFSC;
	}

	public String getIFSC(){
		return iFSC;
	}

	/**
	 * Prints the label BankBranchListItem rather than the class name, so log lines from this type
	 * show that text.
	 */
	@Override
 	public String toString(){
		return 
			"BankBranchListItem{" + 
			"bRANCH = '" + bRANCH + '\'' + 
			",aDDRESS = '" + aDDRESS + '\'' + 
			",iFSC = '" + iFSC + '\'' + 
			"}";
		}
}
