/*
 * An empty payload type with no fields, whose toString always yields "Data{}".
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene;

public class Data{

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"}";
		}
}
