/*
 * Wraps the recipient list from a recipient-fetch response. It can go through Java serialization
 * because RecipientListItem is Serializable too. toString labels it Data{...}.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint;

import java.io.Serializable;
import java.util.List;

public class GetRecipientResponseData implements Serializable{

	private List<RecipientListItem> recipientList;

	public void setRecipientList(List<RecipientListItem> recipientList){
		this.recipientList = recipientList;
	}

	public List<RecipientListItem> getRecipientList(){
		return recipientList;
	}

	@Override
	public String toString(){
		return 
			"Data{" + 
			"recipientList = '" + recipientList + '\'' + 
			"}";
		}

}
