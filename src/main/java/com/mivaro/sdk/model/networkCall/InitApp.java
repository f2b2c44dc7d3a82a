/*
 * Models the app-start response: an error code, an error message and a Data block of settings.
 * ResponseInitApp extends CommonRequest rather than CommonResponse, so it has no message field or
 * isSuccess check. Its status comes only from error and errorMessage.
 */
package com.mivaro.sdk.model.networkCall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitApp {

    public static class ResponseInitApp extends CommonRequest {

        /**
         * A boxed Integer, so a missing "error" key leaves it null rather than zero; unboxing that
         * null to int throws a NullPointerException.
         */
        @Expose
        @SerializedName("error")
        private Integer error;
        @Expose
        @SerializedName("data")
        private Data data;
        @Expose
        @SerializedName("error_message")
        private String errorMessage;

        public Integer getError() {
            return error;
        }

        public void setError(Integer error) {
            this.error = error;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Declared non-static, so creating one in code needs an enclosing InitApp instance.
     */
    public class Data {

        /**
         * These fields have getters only, so they are filled from the JSON and read-only to
         * callers.
         */
        @Expose
        @SerializedName("ar_key")
        private String arKey;
        @Expose
        @SerializedName("group_id")
        private String groupId;
        @Expose
        @SerializedName("evvivo_collection")
        private String evvivoCollection;
        @Expose
        @SerializedName("proofing_evvivo_collection")
        private String proofingEvvivoCollection;
        @Expose
        @SerializedName("markerbased_js")
        private String markerbasedJs;
        @Expose
        @SerializedName("client_token")
        private String clientToken;
        /**
         * Both version fields are boxed and stay null when the response leaves them out.
         */
        @Expose
        @SerializedName("version")
        private Integer version;
        @Expose
        @SerializedName("min_sdk_version")
        private Integer minSdkVersion;

        public String getClientToken() {
            return clientToken;
        }

        public String getEvvivoCollection() {
            return evvivoCollection;
        }

        public String getProofingEvvivoCollection() {
            return proofingEvvivoCollection;
        }

        public String getMarkerbasedJs() {
            return markerbasedJs;
        }

        public Integer getVersion() {
            return version;
        }

        public Integer getMinSdkVersion() {
            return minSdkVersion;
        }

        public String getArKey() {
            return arKey;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
