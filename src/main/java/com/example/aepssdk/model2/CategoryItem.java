/*
 * Holds one category from BbpsCategoryResponse. categoryId is a primitive int, so a missing
 * CategoryID key yields 0 rather than null.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {

    @SerializedName("CategoryID")
    private int categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    @SerializedName("ImageUrl")
    private String imageUrl;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Omits imageUrl.
     */
    @Override
    public String toString() {
        return "DataItem{categoryid = '" + categoryId + "',categoryname = '" + categoryName + "'}";
    }
}
