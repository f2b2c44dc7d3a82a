/*
 * Request model for a sign-in call that sends the credentials under "user" and "password".
 */
package com.mivaro.sdk.model.networkCall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    public static class Request extends CommonRequest {
        /**
         * The email is sent under the JSON key "user", not "email".
         */
        @Expose
        @SerializedName("user")
        private String email;
        @Expose
        @SerializedName("password")
        private String password;

        /**
         * Private, so outside code must pass both values through the public constructor.
         */
        private Request() {
        }

        public Request(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public Request setEmail(String email) {
            this.email = email;
            return this;
        }

        public Request setPassword(String password) {
            this.password = password;
            return this;
        }
    }
}
