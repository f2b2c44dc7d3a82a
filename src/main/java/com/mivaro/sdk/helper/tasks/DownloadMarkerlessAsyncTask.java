/*
 * Downloads the icon and model file for each markerless experience on a background thread, turns
 * each into an item with local file URIs, and reports the list or an error to a caller-supplied
 * callback on the main thread. doInBackground fills outputList and returns only a success flag and
 * message, and onPostExecute then reads outputList to deliver the items. Analytics receives the
 * ids of all models before any download. If any model-file download returns true as its first
 * value, analytics also receives one click event for the first non-null account id.
 */
package com.mivaro.sdk.helper.tasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.Pair;

import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.model.MarkelessEvvivo;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.network.CallChecker;
import com.mivaro.sdk.network.DownloadMarkerLess;
import com.mivaro.sdk.util.AnalyticsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DownloadMarkerlessAsyncTask extends AsyncTask<DownloadMarkerlessAsyncTask.InputParam, Void, AsyncTaskResult> {

  private static final String TAG = DownloadMarkerlessAsyncTask.class.getSimpleName();

  /**
   * Filled in doInBackground and read in onPostExecute; after a mid-loop failure it may hold
   * partial items, but only the message is delivered then.
   */
  List<MarkelessEvvivo> outputList = new ArrayList<>();
  List<MarkerlessExp> listMarkerless;
  TaskCallbackResult mCallback;

  /**
   * Stays 0 until the first model whose group has a non-null account id; later account ids are
   * ignored.
   */
  int accountId = 0;

  @Override
  protected AsyncTaskResult doInBackground(InputParam... inputParams) {
    // Only the first InputParam is used. An empty argument array throws here, before the try
    // block, so it never becomes a failure result.
    mCallback = inputParams[0].getCallback();
    listMarkerless = inputParams[0].getList();
    AsyncTaskResult asyncTaskResult = new AsyncTaskResult();
    Set<Integer> listClickEvent = new ArraySet<>();
    boolean saveStatistic = false;
    LogSdk.v(TAG, "count object=" + listMarkerless.size());
    try {
      // Runs before any download; an exception here is caught below and turns into a failed result
      // with no items delivered.
      CallChecker.checkPreparing();
      // Ids are kept in list order, so models with ids 5 and 9 give [5, 9].
      int[] arrayModeIds = new int[listMarkerless.size()];
      for (int i = 0; i < listMarkerless.size(); i++){
        arrayModeIds[i] = listMarkerless.get(i).getId();
      }
      AnalyticsUtil.faSendMarkerlessModelsUsed(arrayModeIds);
      for (MarkerlessExp inputModel : listMarkerless){
        if (accountId == 0 && inputModel.getGroup().getAccountId() != null){
          accountId = inputModel.getGroup().getAccountId();
        }
        String pathIcon;
        String pathFile;

        // Also treats the literal text "null" as no icon, so the bundled placeholder asset is used
        // instead.
        if (TextUtils.isEmpty(inputModel.getIcon())  ||  inputModel.getIcon().equals("null")){
          pathIcon = "file:///android_asset/ic_placeholder_white.png";
          LogSdk.v(TAG, "file not found url=" + inputModel.getIcon());
        }else{
          Pair<Boolean, String> result = DownloadMarkerLess.get().downloadFile(inputModel.getIcon());
          if (!TextUtils.isEmpty(result.second)) {
            // Uri.fromFile percent-encodes the path and Uri.decode reverses it, so a space in the
            // file name stays a space rather than %20.
            pathIcon = Uri.decode(Uri.fromFile(new File(result.second)).toString());
          } else {
            pathIcon = "file:///android_asset/ic_placeholder_white.png";
            LogSdk.v(TAG, "file not found url=" + inputModel.getIcon());
          }
        }

        Pair<Boolean, String> result = DownloadMarkerLess.get().downloadFile(inputModel.getFileName());
        if (!TextUtils.isEmpty(result.second)) {
          pathFile = Uri.decode(Uri.fromFile(new File(result.second)).toString());
          // A true first value marks this model for the click statistic, which is sent once after
          // the loop.
          if (result.first){
            listClickEvent.add(inputModel.getId());
            saveStatistic = true;
          }
        }else{
          // A missing model file does not fail the task; the item is still added with an empty
          // file path.
          pathFile = "";
          LogSdk.v(TAG, "file not found url=" + inputModel.getFileName());
        }

        MarkelessEvvivo markelessEvvivo = new MarkelessEvvivo()
                .setId(inputModel.getId())
                .setIconPath(pathIcon)
                .setFilePath(pathFile)
                .setObj_animations(inputModel.getAnimation())
                .setAudio(inputModel.getAudioFile(), inputModel.getAudioLoop())
                .setTransform(inputModel.getScale(), inputModel.getPosition(), inputModel.getRotation(), inputModel.getScaleMobile());
        outputList.add(markelessEvvivo);
      }
      if (saveStatistic){
        AnalyticsUtil.faSendMarkerlessClick(accountId);
      }
      asyncTaskResult.setSuccess(true);
    } catch (IOException e) {
      e.printStackTrace();
      asyncTaskResult.setSuccess(false).setMessage(e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      asyncTaskResult.setSuccess(false).setMessage(e.getMessage());
    }

    return asyncTaskResult;
  }

  @Override
  protected void onPostExecute(AsyncTaskResult asyncTaskResult) {
    super.onPostExecute(asyncTaskResult);
    // Runs on the main thread, so the callback may touch UI directly.
    if (asyncTaskResult.isSuccess()) {
      mCallback.onSuccess(outputList);
    } else {
      mCallback.onFail(asyncTaskResult.getMessage());
    }
  }

  /**
   * This task calls onSuccess or onFail exactly once per run and never calls onProgress.
   */
  public interface TaskCallbackResult {
    void onSuccess(List<MarkelessEvvivo> result);

    void onFail(String message);

    void onProgress(String message);
  }

  /**
   * Bundles the list and callback because AsyncTask accepts a single parameter type.
   */
  public static class InputParam{
    List<MarkerlessExp> list;
    TaskCallbackResult callback;

    public InputParam(List<MarkerlessExp> list, TaskCallbackResult callback) {
      this.list = list;
      this.callback = callback;
    }

    public List<MarkerlessExp> getList() {
      return list;
    }

    public TaskCallbackResult getCallback() {
      return callback;
    }
  }
}
