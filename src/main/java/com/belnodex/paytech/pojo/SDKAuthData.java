/*
 * Holds the four credential strings for an SDK login. Gson maps them to and from the JSON keys
 * UserName, AuthKey, UniqueAgentID and MerchantID. The getters and setters read and write the
 * fields directly, with no checks.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.SerializedName;

public class SDKAuthData{

	@SerializedName("UserName")
	private String userName;

	@SerializedName("AuthKey")
	private String authKey;

	@SerializedName("UniqueAgentID")
	private String uniqueAgentID;

	@SerializedName("MerchantID")
	private String merchantID;

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setAuthKey(String authKey){
		this.authKey = authKey;
	}

	public String getAuthKey(){
		return authKey;
	}

	public void setUniqueAgentID(String uniqueAgentID){
		this.uniqueAgentID = uniqueAgentID;
	}

	public String getUniqueAgentID(){
		return uniqueAgentID;
	}

	public void setMerchantID(String merchantID){
		this.merchantID = merchantID;
	}

	public String getMerchantID(){
		return merchantID;
	}

	/**
	 * Joins all four fields under the label "Data{...}", not the class name. A null field shows as
	 * the word null.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"userName = '" + userName + '\'' + 
			",authKey = '" + authKey + '\'' + 
			",uniqueAgentID = '" + uniqueAgentID + '\'' + 
			",merchantID = '" + merchantID + '\'' + 
			"}";
		}
}
