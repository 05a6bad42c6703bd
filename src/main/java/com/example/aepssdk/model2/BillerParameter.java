/*
 * Describes one input field that a biller requires, as listed under Data in
 * BillerParameterResponse: its reference, label, length bounds, type, pattern and grouping flag.
 * Several getters are aliases that return the same field under another name. The two boolean
 * helpers turn a missing flag into false.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerParameter {

    @SerializedName("RefNumber")
    @Expose
    private String refNumber;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * The bound key is spelled MinLenght. Gson matches keys exactly, so a reply keyed MinLength
     * leaves minLength null.
     */
    @SerializedName("MinLenght")
    @Expose
    private Integer minLength;
    @SerializedName("MaxLength")
    @Expose
    private Integer maxLength;
    @SerializedName("FieldType")
    @Expose
    private String fieldType;
    @SerializedName("IsMandatory")
    @Expose
    private Boolean isMandatory;
    /**
     * Parsed but not returned by any getter.
     */
    @SerializedName("Pattern")
    @Expose
    private String pattern;
    @SerializedName("HasGrouping")
    @Expose
    private Boolean hasGrouping;

    public String getFieldType() {
        return fieldType;
    }

    public Boolean getHasGrouping() {
        return hasGrouping;
    }

    public Boolean getIsMandatory() {
        return isMandatory;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public String getName() {
        return name;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getParamId() {
        return refNumber;
    }

    public String getFieldName() {
        return name;
    }

    public String getDataType() {
        return fieldType;
    }

    /**
     * Comparing with Boolean.TRUE turns a null from a missing key into false instead of failing on
     * unboxing. getIsMandatory still returns the raw null.
     */
    public boolean isMandatory() {
        return Boolean.TRUE.equals(isMandatory);
    }

    /**
     * Same null-to-false rule, applied to HasGrouping.
     */
    public boolean isGrouping() {
        return Boolean.TRUE.equals(hasGrouping);
    }
}
