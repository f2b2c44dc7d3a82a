/*
 * Sends contact mail, login and forgot-password requests, and creates personalized-video user
 * data, reporting each through a SimpleCallback. These four methods share doItAsync. It runs
 * CallChecker.checkPreparing on a background thread, then on the main thread either runs the
 * Runnable that enqueues the Retrofit call or reports the check's failure. Each Retrofit callback
 * decides success by its own rule on the response body; otherwise it takes an error message from
 * ResponseParserOkHttp or from the thrown Throwable. setEmailUserSelfAsync skips that check and
 * instead runs the SDK init or de-init command, storing the email in MainSettings.
 */
package com.mivaro.sdk.helper.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.sdk.helper.tasks.InitAppAsyncTask;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.model.networkCall.AwsRequest;
import com.mivaro.sdk.model.networkCall.CommonResponse;
import com.mivaro.sdk.model.networkCall.ContactUs;
import com.mivaro.sdk.model.networkCall.ForgotPassword;
import com.mivaro.sdk.model.networkCall.Login;
import com.mivaro.sdk.model.personalizedVideo.PersonalizedVideoUser;
import com.mivaro.sdk.network.ApiContactUs;
import com.mivaro.sdk.network.ApiFactory;
import com.mivaro.sdk.network.ApiLogin;
import com.mivaro.sdk.network.ApiPersVideo;
import com.mivaro.sdk.network.CallChecker;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.MainSettings;
import com.mivaro.sdk.util.ResponseParserOkHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDataHelper {

    /**
     * Wraps the contact request in an AwsRequest before sending it to the contact endpoint.
     */
    public void sendMail(final ContactUs.Request request, final SimpleCallback callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                AwsRequest awsRequest = new AwsRequest().setRequest(request);
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getContactUrl())
                        .create(ApiContactUs.class)
                        .sendFeedback(awsRequest)
                        .enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                CommonResponse body = response.body();
                                // Success requires both a parsed body and its isSuccess flag. A
                                // 2xx response whose flag is false still goes to onFail.
                                if (body != null && body.isSuccess()) {
                                    callback.onSuccess();
                                } else {
                                    // Covers both a non-2xx response, where the body is null, and
                                    // a body that reports failure.
                                    String errorMessage = ResponseParserOkHttp.getMessage(response);
                                    callback.onFail(errorMessage);
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }

    /**
     * Posts the credentials to the login endpoint. The outcome is judged by the body's message
     * text, not the HTTP status alone.
     */
    public void login(final Login.Request request, final SimpleCallback callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getLoginUrl())
                        .create(ApiLogin.class)
                        .login(request)
                        .enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                // Only the message "valid" in any letter case counts as a login.
                                // Example: "VALID" succeeds, but "valid " with a trailing space or
                                // a null message fails.
                                if (response.body() != null && "valid".equalsIgnoreCase(response.body().getMessage())) {
                                    callback.onSuccess();
                                } else {
                                    String errorMessage = ResponseParserOkHttp.getMessage(response);
                                    callback.onFail(errorMessage);
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }

    /**
     * Uses the same login endpoint and service as login, with a different success word.
     */
    public void forgotPassword(final ForgotPassword.Request request, final SimpleCallback callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getLoginUrl())
                        .create(ApiLogin.class)
                        .forgotPassword(request)
                        .enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                // Here the accepted message is "success", ignoring case; any other
                                // text goes to onFail.
                                if (response.body() != null && "success".equalsIgnoreCase(response.body().getMessage())) {
                                    callback.onSuccess();
                                } else {
                                    String errorMessage = ResponseParserOkHttp.getMessage(response);
                                    callback.onFail(errorMessage);
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }

    /**
     * Sends personalized-video user data and reports whether the server accepted it.
     */
    public void createPersonalData(final PersonalizedVideoUser data, final SimpleCallback callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                // Unlike the other methods, the endpoint's user-data URL goes to createPv as an
                // argument rather than serving as the Retrofit base URL.
                ApiFactory.getRetrofit("https://your.api.url/")
                        .create(ApiPersVideo.class)
                        .createPv(UrlHelper.getEndpoint().getPersVideoUrlUserData(), data)
                        .enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                // The HTTP status chooses the parser. A 2xx response with a
                                // failing body uses getMessage, while a non-2xx response uses
                                // getErrorMessage.
                                if (response.isSuccessful()) {
                                    if (response.body() != null && response.body().isSuccess()) {
                                        callback.onSuccess();
                                    } else {
                                        String errorMessage = ResponseParserOkHttp.getMessage(response);
                                        callback.onFail(errorMessage);
                                    }
                                } else {
                                    String errorMessage = ResponseParserOkHttp.getErrorMessage(response);
                                    callback.onFail(errorMessage);
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }

    /**
     * Sets or clears the user's own email and re-initializes or de-initializes the SDK to match.
     * Unlike the other methods, it never calls CallChecker.checkPreparing.
     */
    public void setEmailUserSelfAsync(final String email, final SimpleCallback callback) {

        // A null or empty email is handled synchronously on the calling thread. The empty value is
        // stored, the de-init command runs, and onSuccess fires before this method returns.
        if (TextUtils.isEmpty(email)) {

            MainSettings.get().setEmailUserSelf(email);
            new InitAppAsyncTask.DeInitSdkCommand().run();
            callback.onSuccess();

        } else {

            // For a non-empty email, the init command runs on a background thread with the email
            // set on it.
            new AsyncTask<Void, Void, AsyncTaskResult>() {
                @Override
                protected AsyncTaskResult doInBackground(Void... params) {
                    // Starts as failed, but every path below overwrites the flag.
                    AsyncTaskResult asyncTaskResult = new AsyncTaskResult(false, "empty");
                    try {
                        InitAppAsyncTask.InitSdkCommand initSdkCommand = new InitAppAsyncTask.InitSdkCommand().setEmailUserSelf(email);
                        initSdkCommand.run();
                        asyncTaskResult.setSuccess(true);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        asyncTaskResult.setSuccess(false).setMessage(e.getMessage());
                    }
                    return asyncTaskResult;
                }

                @Override
                protected void onPostExecute(AsyncTaskResult result) {
                    super.onPostExecute(result);
                    // The email is written to MainSettings only after the init command finishes
                    // without an exception. A failed init leaves the previously stored email
                    // unchanged.
                    if (result.isSuccess()) {
                        MainSettings.get().setEmailUserSelf(email);
                        callback.onSuccess();
                    } else {
                        callback.onFail(result.getMessage());
                    }
                }
            }.execute();
        }
    }


    /**
     * Same check-then-run flow as in LoadDataHelper. On success the Runnable enqueues the request
     * on the main thread; otherwise the check's exception message reaches onFail and no request is
     * sent.
     */
    private void doItAsync(final Runnable runnable, final SimpleCallback callback) {
        new AsyncTask<Void, Void, AsyncTaskResult>() {
            @Override
            protected AsyncTaskResult doInBackground(Void... params) {
                // The initial flag here is false, but it is always overwritten in the try or the
                // catch, so the result matches LoadDataHelper's version.
                AsyncTaskResult asyncTaskResult = new AsyncTaskResult(false, "empty");
                try {
                    CallChecker.checkPreparing();
                    asyncTaskResult.setSuccess(true);
                } catch (final Exception e) {
                    e.printStackTrace();
                    asyncTaskResult.setSuccess(false).setMessage(e.getMessage());
                }
                return asyncTaskResult;
            }

            @Override
            protected void onPostExecute(AsyncTaskResult result) {
                super.onPostExecute(result);
                if (result.isSuccess()) {
                    runnable.run();
                } else {
                    callback.onFail(result.getMessage());
                }
            }
        }.execute();
    }
}
