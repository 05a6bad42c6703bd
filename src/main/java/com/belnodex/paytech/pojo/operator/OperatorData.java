/*
 * One operator entry. Id, ServiceId, OperatorName, OurCode and Image are all read as strings from
 * capitalized JSON keys.
 */
package com.belnodex.paytech.pojo.operator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperatorData {

    /**
     * The fields are capitalized to match the JSON keys. Each setter's lowercase parameter differs
     * from its field only by case, so the setters assign without "this.".
     */
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("ServiceId")
    @Expose
    private String ServiceId;
    @SerializedName("OperatorName")
    @Expose
    private String OperatorName;
    @SerializedName("OurCode")
    @Expose
    private String OurCode;
    /**
     * Image is stored as whatever string the service sends, with no check on its form.
     */
    @SerializedName("Image")
    @Expose
    private String Image;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getOurCode() {
        return OurCode;
    }

    public void setOurCode(String ourCode) {
        OurCode = ourCode;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
