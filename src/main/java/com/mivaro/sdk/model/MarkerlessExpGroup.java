package com.mivaro.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of markerless experiences inside one scene (list). It travels in Intent extras with its
 * experiences, so it is Serializable.
 */
public class MarkerlessExpGroup implements Serializable {
    @Expose
    @SerializedName("group_id")
    private int groupId;
    @Expose
    @SerializedName("group_name")
    private String groupName;
    @Expose
    @SerializedName("list_id")
    private int listId;
    @Expose
    @SerializedName("list_name")
    private String listName;
    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("experiences")
    private List<MarkerlessExp> experiences;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getListName() {
        return listName;
    }

    /**
     * May be null when the server sends no account.
     */
    public Integer getAccountId() {
        return accountId;
    }

    public List<MarkerlessExp> getExperiences() {
        if (experiences == null) {
            experiences = new ArrayList<>();
        }
        return experiences;
    }

    /**
     * Gives each experience this group, as the parsed JSON has no link back.
     */
    public void fillGroupInItems() {
        for (MarkerlessExp experience : getExperiences()) {
            experience.setGroup(this);
        }
    }
}
