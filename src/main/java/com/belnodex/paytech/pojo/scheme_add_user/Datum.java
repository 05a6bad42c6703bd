/*
 * Holds one scheme as read by Gson from Id, Amount, SchemeName and SchemeType. It has the same
 * four fields as SchemeData but only getters and no toString override.
 */
package com.belnodex.paytech.pojo.scheme_add_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("SchemeType")
    @Expose
    private String schemeType;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSchemeType() {
        return schemeType;
    }

}
