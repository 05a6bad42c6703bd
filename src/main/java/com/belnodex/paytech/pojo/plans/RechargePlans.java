/*
 * Outer wrapper for a recharge plans reply. Its "result" key holds a PlansResult, which is null
 * when that key is absent.
 */
package com.belnodex.paytech.pojo.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargePlans {

    @SerializedName("result")
    @Expose
    private PlansResult result;

    public PlansResult getResult() {
        return result;
    }

    public void setResult(PlansResult result) {
        this.result = result;
    }
}
