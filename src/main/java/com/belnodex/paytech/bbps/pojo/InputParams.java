/*
 * Gson model wrapping the "input" JSON array as a list of InputData. The list stays null when the
 * field is absent.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InputParams {

	@SerializedName("input")
	@Expose
	private List<InputData> input = null;

	public List<InputData> getInput() {
		return input;
	}

	public void setInput(List<InputData> input) {
		this.input = input;
	}


}
