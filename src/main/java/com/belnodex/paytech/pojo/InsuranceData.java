/*
 * Holds one insurance service entry, its name, image and URL, read by Gson from the keys
 * ServiceName, ServiceImage and ServiceURL. It implements Serializable, so an instance can go
 * through Java serialization.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsuranceData implements Serializable {

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("ServiceImage")
    @Expose
    private String serviceImage;
    @SerializedName("ServiceURL")
    @Expose
    private String serviceURL;

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public String getServiceURL() {
        return serviceURL;
    }

}
