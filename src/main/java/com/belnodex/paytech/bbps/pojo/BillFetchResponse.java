package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a fetched bill: the biller's reply as BillerResponse, an InputParams object, and
 * extra info held as a list of InfoData inside the nested AdditionalInfo.
 */
public class BillFetchResponse {

    @SerializedName("billerResponse")
    @Expose
    private BillerResponse billerResponse;
    @SerializedName("inputParams")
    @Expose
    private InputParams inputParams;
    @SerializedName("additionalInfo")
    @Expose
    private AdditionalInfo additionalInfo;

    public BillerResponse getBillerResponse() {
        return billerResponse;
    }

    public InputParams getInputParams() {
        return inputParams;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Mirrors the JSON nesting additionalInfo.info, so the list sits one level below the outer
     * field and is reached through getAdditionalInfo first.
     */
    public static class AdditionalInfo {

        @SerializedName("info")
        @Expose
        private List<InfoData> info;

        public List<InfoData> getInfo() {
            return info;
        }

    }
}
