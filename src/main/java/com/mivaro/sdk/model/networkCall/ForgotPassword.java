/*
 * Request model for a password reset call that sends one email under the key "email".
 */
package com.mivaro.sdk.model.networkCall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {

    public static class Request extends CommonRequest {
        @Expose
        @SerializedName("email")
        private String email;

        /**
         * Private, so callers outside the class must use the constructor that takes an email.
         */
        private Request() {
        }

        public Request(String email) {
            this.email = email;
        }

        public Request setEmail(String email) {
            this.email = email;
            return this;
        }
    }
}
