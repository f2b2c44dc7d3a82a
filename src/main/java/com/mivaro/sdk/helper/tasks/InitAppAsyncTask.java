/*
 * Fetches SDK initialization data from the server on a background thread, stores it in
 * MainSettings and Global, and reports success or failure to a TaskCallback on the main thread.
 * InitSdkCommand does the work synchronously and signals each failure by throwing IOException.
 * doInBackground turns that exception into a failed AsyncTaskResult carrying its message.
 * DeInitSdkCommand clears the AR key and the init flag, leaving the stored settings untouched.
 */
package com.mivaro.sdk.helper.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.helper.TaskCallback;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.model.networkCall.InitApp;
import com.mivaro.sdk.network.ApiFactory;
import com.mivaro.sdk.network.ApiInitApp;
import com.mivaro.sdk.network.ConnectionUtils;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.MainSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class InitAppAsyncTask extends AsyncTask<TaskCallback, Void, AsyncTaskResult> {
  private static final String TAG = InitAppAsyncTask.class.getSimpleName();

  private TaskCallback callback;

  @Override
  protected AsyncTaskResult doInBackground(TaskCallback... params) {
    callback = params[0];
    // Starts as failed with message "empty"; each path below overwrites the success flag.
    AsyncTaskResult asyncTaskResult = new AsyncTaskResult(false, "empty");
    try {
      InitSdkCommand initSdkCommand = new InitSdkCommand();
      // The stored email is passed on; if it is empty, run omits the email entry from the request.
      initSdkCommand.setEmailUserSelf(MainSettings.get().getEmailUserSelf())
              .run();

      asyncTaskResult.setSuccess(true);
    } catch (Exception e) {
      asyncTaskResult.setSuccess(false).setMessage(e.getMessage());
      e.printStackTrace();
    }

    return asyncTaskResult;
  }

  @Override
  protected void onPostExecute(AsyncTaskResult asyncTaskResult) {
    super.onPostExecute(asyncTaskResult);
    if (asyncTaskResult.isSuccess()) {
      callback.onSuccess();
    } else {
      callback.onFail(asyncTaskResult.getMessage());
    }
  }

  public static class InitSdkCommand{

    /**
     * Stays empty unless the setter is called, in which case no email entry is sent.
     */
    private String mEmailUserSelf = "";

    public InitSdkCommand() {

    }

    public InitSdkCommand setEmailUserSelf(String emailUserSelf) {
      mEmailUserSelf = emailUserSelf;
      return this;
    }

    public void run() throws IOException {
      // Checked before building the request, so being offline fails fast with a readable message.
      if (!ConnectionUtils.get().isInternetAvailable()){
        throw new IOException("Check connection to internet");
      }
      Map<String, String> map = new HashMap<>();
      map.put("api-key", Global.API_KEY);
      map.put("sdk-version", "2");
      if (!TextUtils.isEmpty(mEmailUserSelf)){
        map.put("email-user-self", mEmailUserSelf);
      }
      ApiInitApp apiGetMedia = ApiFactory.getRetrofit(UrlHelper.getEndpoint().getInitUrl()).create(ApiInitApp.class);
      // execute() is Retrofit's blocking call, so run holds the calling thread until the server
      // answers.
      Response<InitApp.ResponseInitApp> response = apiGetMedia.getInit(map, Global.APPLICATION_ID).execute();
      if(response.body() == null){
        throw new IOException("Unable to obtain AR initialization data. Response from server is empty");
      }
      // A missing error field counts as a malformed response. Only 0 passes, and code 7 gets its
      // own message.
      if (response.body().getError() == null) {
        throw new IOException("Unable to obtain AR initialization data. Format of response is wrong");
      }else if (response.body().getError() != 0) {
        if (response.body().getError() == 7){
          throw new IOException("Username not found");
        }else{
          throw new IOException("Unable to obtain AR initialization data. " + response.body().getErrorMessage());
        }
      }
      InitApp.Data data = response.body().getData();
      if (data == null){
        throw new IOException("Unable to obtain AR initialization data. Response data from server is empty");
      }else if(TextUtils.isEmpty(data.getClientToken())
              || TextUtils.isEmpty(data.getEvvivoCollection()) && TextUtils.isEmpty(data.getProofingEvvivoCollection())){
        throw new IOException("Unable to obtain AR initialization data. AR license key is missing.");
      }
      // These values are saved before the AR key check, so a response failing only on the AR key
      // still leaves them stored.
      MainSettings.get().setCloudRecognitionClientToken(data.getClientToken());
      MainSettings.get().setCloudRecognitionEvvivoCollection(data.getEvvivoCollection());
      MainSettings.get().setCloudRecognitionProofingEvvivoCollection(data.getProofingEvvivoCollection());
      MainSettings.get().setCloudRecognitionGroupId(data.getGroupId());
      // INIT_SUCCESSFUL ends true only when a non-empty AR key arrived; otherwise it is set false
      // and run throws.
      if (!TextUtils.isEmpty(data.getArKey())){
        Global.AR_KEY = data.getArKey();
        Global.INIT_SUCCESSFUL = true;
      }else{
        Global.INIT_SUCCESSFUL = false;
        throw new IOException("Unable to obtain AR initialization data. AR license key is missing.");
      }
      Global.INIT_SUCCESSFUL = true;
    }
  }

  public static class DeInitSdkCommand {

    public void run() {
      Global.AR_KEY = "";
      Global.INIT_SUCCESSFUL = false;
    }
  }
}
