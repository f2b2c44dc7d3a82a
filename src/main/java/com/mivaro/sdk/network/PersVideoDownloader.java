/*
 * Turns a JSON request listing personalized videos into one server generation call per entry, and
 * reports each resulting URL through the JsonBridge callback of the stored Context. startDownload
 * starts a DownloadPersVideoAsyncTask on the thread pool unless the current task is running. The
 * task reads stored user data from MainSettings and parses the experience id and the video array.
 * For each item it posts a GeneratePersVideo.Request through Retrofit and waits for the reply.
 * setContext must be called first with a Context that implements JsonBridge, because the task
 * casts mContext for every item; the task's overall outcome is only logged.
 */
package com.mivaro.sdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.model.personalizedVideo.GeneratePersVideo;
import com.mivaro.sdk.model.personalizedVideo.PersonalizedVideoUser;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.MainSettings;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PersVideoDownloader {

    private static final String TAG = PersVideoDownloader.class.getSimpleName();

    private static final String FIELD_EXP_ID = "experience_id";
    private static final String FIELD_VIDEO_ARRAY = "personal_videos";
    private static final String FIELD_STORYBOARD_ID = "storyboardId";
    private static final String FIELD_VIDEO_ID = "id";

    /**
     * Called from the background thread once per array item, with the item's "id" value unchanged
     * and either the generated URL or an empty string.
     */
    public interface JsonBridge{
        void sendNextVideoLoaded(Object videoId, String videoUrl);
    }

    /**
     * Starts as a task that has never been executed, so the first isRunning check is false;
     * startDownload replaces it with a fresh instance because an AsyncTask can execute only once.
     */
    private DownloadPersVideoAsyncTask task = new DownloadPersVideoAsyncTask();
    private Context mContext = null;

    public void setContext(Context context) {
        mContext = context;
    }

    public class DownloadPersVideoAsyncTask extends AsyncTask<JSONObject, Void, AsyncTaskResult> {

        JSONObject inputJson = null;

        /**
         * True only while the status is RUNNING, so a task that is still pending or already
         * finished lets startDownload replace it.
         */
        private boolean isRunning() {
            AsyncTask.Status state = this.getStatus();
            return state != AsyncTask.Status.PENDING && state != AsyncTask.Status.FINISHED;
        }

        /**
         * Builds a Retrofit client for the generate-video endpoint and executes the call
         * synchronously on the calling thread, which is the task's background thread. A
         * non-successful response, a null body or an IOException all leave the result as "", so
         * the caller sees every failure only as an empty string.
         */
        private String getVideoUrlFromServer(PersonalizedVideoUser personalizedVideoUser, int storyboardId, int experienceId) {
            String url = "";

            GeneratePersVideo.Request request = new GeneratePersVideo.Request(
                    personalizedVideoUser,
                    storyboardId,
                    experienceId
            );

            ApiPersVideo apiInterface = ApiFactory.getRetrofit(UrlHelper.getEndpoint().getPersVideoUrlGenerateVideo())
                    .create(ApiPersVideo.class);
            Call<ResponseBody> call = apiInterface.getPersonVideoForMobile(UrlHelper.getEndpoint().getPersVideoUrlGenerateVideo(), request);

            try {
                Response<ResponseBody> response = call.execute();

                if (response.isSuccessful() && response.body() != null) {
                    // Removes every double quote, so a JSON string body such as "abc" with its
                    // quotes becomes the bare text abc.
                    url = response.body().string().replaceAll("\"", "");
                    LogSdk.d(TAG, "VideoUrlfromServer=" + url);
                } else {
                    LogSdk.d(TAG, ConstantsSdk.badResponseFromServer);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return url;
        }


        @Override
        protected AsyncTaskResult doInBackground(JSONObject... params) {
            AsyncTaskResult result = new AsyncTaskResult();

            // Only the first parameter is read; startDownload always passes exactly one.
            inputJson = params[0];

            LogSdk.d(TAG, "inputJson="+ inputJson);

            Gson gson = new Gson();
            String sCustomerJson = MainSettings.get().getPersVideoData();

            PersonalizedVideoUser personalizedVideoUser = new PersonalizedVideoUser();
            // Without stored customer data the request carries a default PersonalizedVideoUser;
            // otherwise Gson builds it from the stored JSON.
            if (!TextUtils.isEmpty(sCustomerJson)){
                personalizedVideoUser = gson.fromJson(sCustomerJson, PersonalizedVideoUser.class);
            }
            // Stays -1 when the input has no experience_id field.
            int experienceId = -1;
            try {
                if (inputJson.has(FIELD_EXP_ID)) {
                    experienceId = inputJson.getInt(FIELD_EXP_ID);
                }

                // getJSONArray throws if personal_videos is missing, which jumps to the catch and
                // marks the result unsuccessful before any callback is sent.
                JSONArray jArray = inputJson.getJSONArray(FIELD_VIDEO_ARRAY);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    LogSdk.d(TAG, "handle video array, item=" + i + ", jObject=" + jObject);

                    // Kept as Object so the id goes back to the bridge with whatever JSON type it
                    // had.
                    Object videoId = jObject.get(FIELD_VIDEO_ID);

                    // Items are handled one after another, and each waits for its own server call
                    // before its callback. A JSONException on one item, such as a missing
                    // storyboardId, stops all remaining items.
                    String loadedVideoUrl = getVideoUrlFromServer(
                            personalizedVideoUser,
                            jObject.getInt(FIELD_STORYBOARD_ID),
                            experienceId
                    );

                    // Results of five characters or fewer count as failures and are sent as "", so
                    // the bridge still gets one callback per item. For example, a body of null (4
                    // characters) is reported as an empty string.
                    if(TextUtils.isEmpty(loadedVideoUrl) || loadedVideoUrl.length() <= 5){
                        ((JsonBridge) mContext).sendNextVideoLoaded(videoId, "");
                    } else {
                        ((JsonBridge) mContext).sendNextVideoLoaded(videoId, loadedVideoUrl);
                    }

                }

                // Success only means the whole array was walked without an exception, not that any
                // URL was obtained.
                result.setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                result.setSuccess(false).setMessage(e.getMessage());
            }

            return result;
        }


        @Override
        protected void onPostExecute(AsyncTaskResult result) {
            super.onPostExecute(result);

            if (result.isSuccess()) {
                LogSdk.v(TAG, "generate video task is successful");
            } else {
                LogSdk.v(TAG, "generate video task is not successful");
                LogSdk.v(TAG, result.getMessage());
            }
        }
    }

    /**
     * Resolves a string resource through the stored Context, so setContext must have been called.
     */
    public String getString(int id){
        return mContext.getString(id);
    }

    /**
     * While the previous task is running, the call is ignored and its params are dropped rather
     * than queued.
     */
    public void startDownload(JSONObject params){
        if(!task.isRunning()){
            task = new PersVideoDownloader.DownloadPersVideoAsyncTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }

    }

}
