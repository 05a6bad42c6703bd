package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

/**
 * One choice for a grouped biller parameter.
 */
public class BillerParameterValue {

    @SerializedName("ParamID")
    private String paramId;

    @SerializedName("RefNumber")
    private String refNumber;

    @SerializedName("Value")
    private String value;

    @SerializedName("OperatorID")
    private String operatorId;

    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns only the name, so anything that renders this object shows that text; the picker
     * matches the shown text back to the name and sends the value.
     */
    @Override
    public String toString() {
        return name;
    }
}
