/*
 * Holds one BBPS operator's id and name as Gson reads them from the JSON keys "Id" and "Name". It
 * is Serializable so instances can travel in an Intent or Bundle.
 */
package com.belnodex.digitalgraminseva.bbps_pack.model_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BbpsOperatorDetails implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
