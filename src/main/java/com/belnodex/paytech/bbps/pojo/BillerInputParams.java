/*
 * Gson model pairing "paramInfo" and "paramData". Both are untyped Objects, so each can take any
 * JSON shape the server sends; the accessors pass the fields straight through.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerInputParams {

	public Object getParamInfo() {
		return paramInfo;
	}

	public void setParamInfo(Object paramInfo) {
		this.paramInfo = paramInfo;
	}

	public Object getParamData() {
		return paramData;
	}

	public void setParamData(Object paramData) {
		this.paramData = paramData;
	}

	@SerializedName("paramInfo")
	@Expose
	private Object paramInfo = null;
	@SerializedName("paramData")
	@Expose
	private Object paramData;

}
