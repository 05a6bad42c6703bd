/*
 * Describes one bank entry by its code, name, IFSC, IFSC status, supported channels and
 * account-verification value, all kept as strings and set and read through plain accessors. Unlike
 * the recipient types, it is not Serializable.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.banklist;

public class BankListItem{

	private String bankCode;

	private String ifscStatus;

	private String bankName;

	private String ifsc;

	private String channelsSupported;

	private String accVerAvailabe;

	public void setBankCode(String bankCode){
		this.bankCode = bankCode;
	}

	public String getBankCode(){
		return bankCode;
	}

	public void setIfscStatus(String ifscStatus){
		this.ifscStatus = ifscStatus;
	}

	public String getIfscStatus(){
		return ifscStatus;
	}

	public void setBankName(String bankName){
		this.bankName = bankName;
	}

	public String getBankName(){
		return bankName;
	}

	public void setIfsc(String ifsc){
		this.ifsc = ifsc;
	}

	public String getIfsc(){
		return ifsc;
	}

	public void setChannelsSupported(String channelsSupported){
		this.channelsSupported = channelsSupported;
	}

	public String getChannelsSupported(){
		return channelsSupported;
	}

	public void setAccVerAvailabe(String accVerAvailabe){
		this.accVerAvailabe = accVerAvailabe;
	}

	public String getAccVerAvailabe(){
		return accVerAvailabe;
	}

	@Override
 	public String toString(){
		return bankName;
	}
}
