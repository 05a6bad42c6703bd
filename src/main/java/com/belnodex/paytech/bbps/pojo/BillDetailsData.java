/*
 * Gson model for a bill-details payload. The "xml" field is an untyped Object, so Gson fills it
 * with whatever maps, lists or primitives the JSON holds. "billFetchResponse" maps to a typed
 * object.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillDetailsData {

	@SerializedName("xml")
	@Expose
	private Object xml;
	@SerializedName("billFetchResponse")
	@Expose
	private BillFetchResponse billFetchResponse;

	public Object getXml() {
		return xml;
	}

	public void setXml(Object xml) {
		this.xml = xml;
	}

	public BillFetchResponse getBillFetchResponse() {
		return billFetchResponse;
	}

	public void setBillFetchResponse(BillFetchResponse billFetchResponse) {
		this.billFetchResponse = billFetchResponse;
	}

}
