/*
 * Holds the category list reply as Gson parses it, with the Message, Data and StatusCode keys
 * mapped by @SerializedName. The getters return the parsed values unchanged, or null where a key
 * was absent.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BbpsCategoryResponse {
    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private List<CategoryItem> data;

    @SerializedName("StatusCode")
    private String statusCode;

    public List<CategoryItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "BBPSCategoryResponse{message = '" + message + "',data = '" + data + "',statusCode = '" + statusCode + "'}";
    }
}
