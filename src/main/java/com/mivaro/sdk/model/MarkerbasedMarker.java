package com.mivaro.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One scan target of getMarkerbasedTargets: its title, picture and the file it opens.
 */
public class MarkerbasedMarker {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("target_file")
    private String targetFile;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTargetFile() {
        return targetFile;
    }
}
