/*
 * OkHttp client subclass whose calls never touch the network: every request, whatever its URL,
 * gets the same 200 response carrying one fixed JSON list. ApiFactory.getRetrofitFake plugs it
 * into Retrofit, so Gson parses this body as if the server had sent it.
 */
package com.mivaro.sdk.network;

import android.net.Uri;

import com.mivaro.sdk.helper.LogSdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("deprecation")
public class MockClient extends OkHttpClient {

    private static final String TAG = MockClient.class.getSimpleName();

    @Override
    public Call newCall(Request request) {
        // Every call, including those Retrofit makes, is served by RealCallFake instead of the
        // inherited network path.
        return new RealCallFake(request);
    }

    public class RealCallFake implements Call {

        Request request;

        public RealCallFake(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        /**
         * The URI is parsed only for logging; the body is always the same JSON array of one group
         * with one experience, typed application/json.
         */
        private Response generateFakeResponse() {
            Uri uri = Uri.parse(request.url().toString());
            LogSdk.d(TAG, "fetching uri: " + uri.toString());
            Response.Builder result = new Response.Builder();
            result.body(ResponseBody.create(MediaType.parse("application/json"),
                            "[{\"group_id\":35,\"group_name\":\"subfolder\",\"list_id\":73,\"list_name\":\"testfolder\",\"account_id\":28,\"experiences\":[{\"id\":267,\"name\":\"ClownFish.fbx\",\"image\":\"https://files.example/instance_32/account_28/model_previews/preview_267.png\",\"file_name\":\"https://assets.example/ClownFish.wt3\",\"description\":\"\",\"icon\":\"https://files.example/instance_32/account_28/model_previews/preview_267.png\",\"shop_url\":\"\",\"obj_animations\":\"Armature|Armature|Armature|Swim1|Armature|Swim1\",\"scale\":[0.8,0.8,0.8],\"position\":[-2.04,0.66,0.4],\"rotation\":[0.09773843811168245,-0.16406094968746698,0.06632251157578452]}]}]")
                    )
                    .request(request)
                    .protocol(Protocol.HTTP_2)
                    .code(200)
                    .message("All good");
            return result.build();
        }

        /**
         * Returns at once on the calling thread, with no IOException path.
         */
        @Override
        public Response execute() {
            return generateFakeResponse();
        }

        /**
         * The callback runs synchronously on the caller's thread, before enqueue returns;
         * onFailure is reached only if onResponse itself throws IOException.
         */
        @Override
        public void enqueue(Callback responseCallback) {
            try {
                responseCallback.onResponse(this, generateFakeResponse());
            } catch (IOException e) {
                responseCallback.onFailure(this, e);
            }
        }

        /**
         * Does nothing; there is no work in flight to stop.
         */
        @Override
        public void cancel() {

        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call clone() {
            return null;
        }
    }

}
