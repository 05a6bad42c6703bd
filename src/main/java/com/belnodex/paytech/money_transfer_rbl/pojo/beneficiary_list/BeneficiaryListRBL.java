/*
 * Gson model of the beneficiary-list reply. It adds the remitter code and a wrapper object holding
 * the list to the shared RblResponse fields. Gson leaves beneficiaryDetails null when its key is
 * missing, so callers must check it before reading the list inside.
 */
package com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list;

import com.belnodex.paytech.money_transfer_rbl.pojo.RblResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR1Service/BeneficiaryList:
 * {"ResponseCode":..,"BeneficiaryDetails":{"BeneficiaryDetail":[..]}}.
 */
public class BeneficiaryListRBL extends RblResponse {

    @SerializedName("RemitterCode")
    @Expose
    private String remitterCode;

    /** Holds the list under the key BeneficiaryDetail. */
    @SerializedName("BeneficiaryDetails")
    @Expose
    private BeneficiaryDetails beneficiaryDetails;

    public String getRemitterCode() {
        return remitterCode;
    }

    public void setRemitterCode(String remitterCode) {
        this.remitterCode = remitterCode;
    }

    public BeneficiaryDetails getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public void setBeneficiaryDetails(BeneficiaryDetails beneficiaryDetails) {
        this.beneficiaryDetails = beneficiaryDetails;
    }

}
