/*
 * Groups the two plan lists of a plan response, Add_On_Pack and Plan, and uses the Plan class for
 * the items of both. A key missing from the JSON leaves its list null rather than empty.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHRecord {
    @SerializedName("Add_On_Pack")
    @Expose
    private List<Plan> Add_On_Pack;
    @SerializedName("Plan")
    @Expose
    private List<Plan> Plan;

    public void setAdd_On_Pack(List<Plan> Add_On_Pack) {
        this.Add_On_Pack = Add_On_Pack;
    }

    /**
     * 
     * @return
     *     The Add_On_Pack
     */
    public List<Plan> getAdd_On_Pack() {
        return Add_On_Pack;
    }

    public void setPlan(List<Plan> Plan) {
        this.Plan = Plan;
    }

    /**
     * 
     * @return
     *     The Plan
     */
    public List<Plan> getPlan() {
        return Plan;
    }

}
