/*
 * Wraps the array found under the BeneficiaryDetail key of a JSON response, so Gson fills the
 * whole list of records in one pass.
 */
package com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BeneficiaryDetails implements Serializable{

@SerializedName("BeneficiaryDetail")
@Expose
private List<BeneficiaryDetail> beneficiaryDetail = null;

public List<BeneficiaryDetail> getBeneficiaryDetail() {
return beneficiaryDetail;
}

public void setBeneficiaryDetail(List<BeneficiaryDetail> beneficiaryDetail) {
this.beneficiaryDetail = beneficiaryDetail;
}

}
