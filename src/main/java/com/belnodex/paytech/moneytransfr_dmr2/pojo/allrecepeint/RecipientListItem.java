/*
 * Holds one recipient's details as plain strings: bank code and name, channel, recipient id and
 * name, mobile number, and udf1 and udf2. Each field has a matching setter and getter with no
 * checks, so null and empty values pass through unchanged. The class is Serializable, so a
 * GetRecipientResponseData that holds these items can be serialized as a whole.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint;

import java.io.Serializable;

public class RecipientListItem implements Serializable
{

	private String bankCode;

	private String channel;

	private String recipientId;

	private String recipientName;

	private String bankName;

	private String mobileNo;

	private String udf1;

	private String udf2;

	public void setBankCode(String bankCode){
		this.bankCode = bankCode;
	}

	public String getBankCode(){
		return bankCode;
	}

	public void setChannel(String channel){
		this.channel = channel;
	}

	public String getChannel(){
		return channel;
	}

	public void setRecipientId(String recipientId){
		this.recipientId = recipientId;
	}

	public String getRecipientId(){
		return recipientId;
	}

	public void setRecipientName(String recipientName){
		this.recipientName = recipientName;
	}

	public String getRecipientName(){
		return recipientName;
	}

	public void setBankName(String bankName){
		this.bankName = bankName;
	}

	public String getBankName(){
		return bankName;
	}

	public void setMobileNo(String mobileNo){
		this.mobileNo = mobileNo;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public void setUdf1(String udf1){
		this.udf1 = udf1;
	}

	public String getUdf1(){
		return udf1;
	}

	public void setUdf2(String udf2){
		this.udf2 = udf2;
	}

	public String getUdf2(){
		return udf2;
	}

	@Override
 	public String toString(){
		return 
			"RecipientListItem{" + 
			"bankCode = '" + bankCode + '\'' + 
			",channel = '" + channel + '\'' + 
			",recipientId = '" + recipientId + '\'' + 
			",recipientName = '" + recipientName + '\'' + 
			",bankName = '" + bankName + '\'' + 
			",mobileNo = '" + mobileNo + '\'' + 
			",udf1 = '" + udf1 + '\'' + 
			",udf2 = '" + udf2 + '\'' + 
			"}";
		}
}
