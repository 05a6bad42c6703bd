/*
 * One city entry holding the single string read from the CITY key; toString labels it
 * BankCityListItem.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.citysearch;

import com.google.gson.annotations.SerializedName;

public class SearchCityBankData{

	@SerializedName("CITY")
	private String cITY;

	public void setCITY(String cITY){
		this.cITY = cITY;
	}

	public String getCITY(){
		return cITY;
	}

	@Override
 	public String toString(){
		return 
			"BankCityListItem{" + 
			"cITY = '" + cITY + '\'' + 
			"}";
		}
}
