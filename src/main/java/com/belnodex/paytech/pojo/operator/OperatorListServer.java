/*
 * Outer wrapper for an operator list reply. Its single "result" key holds an OperatorResult,
 * reached through getResult.
 */
package com.belnodex.paytech.pojo.operator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperatorListServer {

    @SerializedName("result")
    @Expose
    private OperatorResult result;

    /**
     * Returns null when the reply had no "result" key.
     */
    public OperatorResult getResult() {
        return result;
    }

    public void setResult(OperatorResult result) {
        this.result = result;
    }
}
