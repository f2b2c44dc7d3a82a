/*
 * Holds one markerless experience as Gson reads it from JSON: each field marked @Expose is filled
 * from its @SerializedName key, while group and selected carry no Gson annotation and are set
 * later through setGroup and setSelected. The getters return the parsed values as they are, so a
 * missing key gives null, including for the boxed Integer and Float fields and the three float
 * lists. Because it is Serializable, an instance can go into Intent extras together with the group
 * it points to.
 */
package com.mivaro.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One markerless experience: its model file, pictures, shop page and placement. It travels in
 * Intent extras with its group, so it is Serializable; the selection mark belongs to the gallery.
 */
public class MarkerlessExp implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("file_name")
    private String fileName;
    @Expose
    @SerializedName("shop_url")
    private String shopUrl;
    @Expose
    @SerializedName("obj_animations")
    private String animation;
    @Expose
    @SerializedName("obj_audio")
    private String audioFile;
    /**
     * Boxed, so a missing obj_audio_loop key stays null rather than becoming 0.
     */
    @Expose
    @SerializedName("obj_audio_loop")
    private Integer audioLoop;
    /**
     * Filled from a JSON array of floats; its length is not checked here, so readers must not
     * assume a fixed number of entries.
     */
    @Expose
    @SerializedName("scale")
    private List<Float> scale;
    @Expose
    @SerializedName("position")
    private List<Float> position;
    @Expose
    @SerializedName("rotation")
    private List<Float> rotation;
    @Expose
    @SerializedName("obj_scale_mobile")
    private Float scaleMobile;

    /**
     * Link back to the owning group, set by MarkerlessExpGroup.fillGroupInItems because the JSON
     * only nests experiences inside groups; null until that call.
     */
    private MarkerlessExpGroup group;
    /**
     * Gallery mark, false after parsing; GalleryMarkerless flips it per item and clears it for
     * all.
     */
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getFileName() {
        return fileName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getAnimation() {
        return animation;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public Integer getAudioLoop() {
        return audioLoop;
    }

    public List<Float> getScale() {
        return scale;
    }

    public List<Float> getPosition() {
        return position;
    }

    public List<Float> getRotation() {
        return rotation;
    }

    public Float getScaleMobile() {
        return scaleMobile;
    }

    public MarkerlessExpGroup getGroup() {
        return group;
    }

    public void setGroup(MarkerlessExpGroup group) {
        this.group = group;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
