/*
 * Maps a transaction-status response holding amount, client reference id, transaction date and
 * transaction id. Gson's SerializedName ties each field to its JSON key. Because the keys are
 * fixed there, a field can be renamed without changing which key it is parsed from.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.dmrtrsansactiostatus;

import com.google.gson.annotations.SerializedName;

public class DMRTrsacrionResponseData{

	/**
	 * Held as int. If the JSON has no amount it stays 0, and Gson fails to parse a value with a
	 * fractional part.
	 */
	@SerializedName("amount")
	private int amount;

	@SerializedName("clientRefId")
	private String clientRefId;

	@SerializedName("transactionDate")
	private String transactionDate;

	@SerializedName("txnId")
	private String txnId;

	public void setAmount(int amount){
		this.amount = amount;
	}

	public int getAmount(){
		return amount;
	}

	public void setClientRefId(String clientRefId){
		this.clientRefId = clientRefId;
	}

	public String getClientRefId(){
		return clientRefId;
	}

	public void setTransactionDate(String transactionDate){
		this.transactionDate = transactionDate;
	}

	public String getTransactionDate(){
		return transactionDate;
	}

	public void setTxnId(String txnId){
		this.txnId = txnId;
	}

	public String getTxnId(){
		return txnId;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"amount = '" + amount + '\'' + 
			",clientRefId = '" + clientRefId + '\'' + 
			",transactionDate = '" + transactionDate + '\'' + 
			",txnId = '" + txnId + '\'' + 
			"}";
		}
}
