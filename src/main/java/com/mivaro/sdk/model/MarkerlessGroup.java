/*
 * Holds one scene entry as Gson reads it: id, name, image and account_id, each a String or a boxed
 * number, so a missing key stays null.
 */
package com.mivaro.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One scene of getListMarkerlessExperience. Entries without an id are dropped by the loader.
 */
public class MarkerlessGroup {
    /**
     * Null when the server omits the id; check it before unboxing.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getAccountId() {
        return accountId;
    }
}
