/*
 * Models a request to generate a personalized video from a user profile, a storyboard id and an
 * experience id. The response carries only the common message.
 */
package com.mivaro.sdk.model.personalizedVideo;

import com.mivaro.sdk.model.networkCall.CommonRequest;
import com.mivaro.sdk.model.networkCall.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneratePersVideo {

    public static class Request extends CommonRequest {
        /**
         * The ids are primitive ints, so they are always serialized.
         */
        @Expose
        @SerializedName("storyboard_id")
        private int storyboardId;
        @Expose
        @SerializedName("experience_id")
        private int experienceId;
        @Expose
        @SerializedName("user")
        private PersonalizedVideoUser user;

        /**
         * The only way to set the fields, since the class has no setters; a request keeps its
         * values once built.
         */
        public Request(PersonalizedVideoUser user, int storyboardId, int experienceId) {
            this.user = user;
            this.storyboardId = storyboardId;
            this.experienceId = experienceId;
        }
    }

    public static class Response extends CommonResponse {
        /* we have nothing in response, so we use only common response params */
    }
}
