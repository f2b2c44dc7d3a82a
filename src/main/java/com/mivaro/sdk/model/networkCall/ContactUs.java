/*
 * Groups the request and response models for a contact form call. The request sends seven string
 * fields under the JSON keys named in its annotations, and the response adds nothing to the common
 * message.
 */
package com.mivaro.sdk.model.networkCall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUs {

    public static class ResponseContactUs extends CommonResponse {
    }

    public static class Request extends CommonRequest {
        /**
         * Every field starts as an empty string, so an unset field is sent as "" rather than left
         * out. Passing null to a setter drops that default, since Gson omits null fields by
         * default.
         */
        @Expose
        @SerializedName("name")
        private String name = "";
        @Expose
        @SerializedName("email")
        private String email = "";
        @Expose
        @SerializedName("phone")
        private String phone = "";
        /**
         * The comments text goes out under the key "content", not "comments".
         */
        @Expose
        @SerializedName("content")
        private String comments = "";
        @Expose
        @SerializedName("app_version")
        private String appVersion = "";
        @Expose
        @SerializedName("os")
        private String os = "";
        @Expose
        @SerializedName("appId")
        private String appId = "";

        /**
         * Each setter returns this, so a request can be built in one chained expression.
         */
        public Request setName(String name) {
            this.name = name;
            return this;
        }

        public Request setEmail(String email) {
            this.email = email;
            return this;
        }

        public Request setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Request setComments(String comments) {
            this.comments = comments;
            return this;
        }

        public Request setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Request setOs(String os) {
            this.os = os;
            return this;
        }

        public Request setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
