/*
 * Loads markerless scene groups, markerless experiences and marker-based targets for
 * Global.APPLICATION_ID and passes them to a DataCallback. Each public method wraps its request in
 * a Runnable and hands it to doItAsync. doItAsync first runs CallChecker.checkPreparing on a
 * background thread. Back on the main thread it either runs the Runnable, which enqueues the
 * Retrofit call, or reports the check's exception message through onFail. The Retrofit callbacks
 * turn a null body into an empty list, shape the data and end in a single onSuccess or onFail
 * call.
 */
package com.mivaro.sdk.helper.data;

import android.os.AsyncTask;

import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.model.MarkerbasedMarker;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.model.MarkerlessExpGroup;
import com.mivaro.sdk.model.MarkerlessGroup;
import com.mivaro.sdk.network.ApiFactory;
import com.mivaro.sdk.network.ApiMarkerlessMarkerBased;
import com.mivaro.sdk.network.CallChecker;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.ConstantsSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no fields, so one instance can serve overlapping loads. Every request asks ApiFactory for
 * a Retrofit instance and creates the service interface anew.
 */
public class LoadDataHelper {

    private static final String TAG = "LoadDataHelper";

    /**
     * Delivers the scene groups, dropping any group whose id is null.
     */
    public void getMarkerlessGroups(final DataCallback<MarkerlessGroup> callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getMarkerlessMarkerbasedUrl())
                        .create(ApiMarkerlessMarkerBased.class)
                        .getSceneList(Global.APPLICATION_ID)
                        .enqueue(new Callback<List<MarkerlessGroup>>() {
                            @Override
                            public void onResponse(Call<List<MarkerlessGroup>> call,
                                                   Response<List<MarkerlessGroup>> response) {
                                // Retrofit gives a null body for a non-2xx response or an empty
                                // payload. Both cases reach onSuccess as an empty list rather than
                                // onFail.
                                List<MarkerlessGroup> list = response.body();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // Removal goes through the iterator because removing inside a
                                // for-each loop would throw ConcurrentModificationException.
                                // Example: three groups, one with a null id, reach the callback as
                                // a list of two.
                                for (Iterator<MarkerlessGroup> iterator = list.iterator(); iterator.hasNext(); ) {
                                    MarkerlessGroup item = iterator.next();
                                    if (item.getId() == null) {
                                        iterator.remove();
                                    }
                                }
                                callback.onSuccess(list);
                            }

                            @Override
                            public void onFailure(Call<List<MarkerlessGroup>> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }


    /**
     * Flattens the experiences of every group returned for groupId into one list, in group order.
     * Example: groups holding 2 and 3 experiences yield 5 items.
     */
    public void getMarkerlessItems(final int groupId, final DataCallback<MarkerlessExp> callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getMarkerlessMarkerbasedUrl())
                        .create(ApiMarkerlessMarkerBased.class)
                        .getGroupList(Global.APPLICATION_ID, groupId)
                        .enqueue(new Callback<List<MarkerlessExpGroup>>() {
                            @Override
                            public void onResponse(Call<List<MarkerlessExpGroup>> call,
                                                   Response<List<MarkerlessExpGroup>> response) {

                                List<MarkerlessExpGroup> list = response.body();
                                list = list == null ? new ArrayList<MarkerlessExpGroup>() : list;
                                List<MarkerlessExp> resultList = new LinkedList<>();
                                for (MarkerlessExpGroup group : list) {
                                    // Runs before the experiences are copied out, so whatever it
                                    // sets on the items is already in place when they are
                                    // delivered.
                                    group.fillGroupInItems();
                                    resultList.addAll(group.getExperiences());
                                }
                                callback.onSuccess(resultList);
                            }

                            @Override
                            public void onFailure(Call<List<MarkerlessExpGroup>> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }

    /**
     * Uses the same flattening as getMarkerlessItems, but treats an empty result as a failure. A
     * caller's onSuccess therefore always receives at least one experience.
     */
    public void getMarkerlessItemById(final int expId, final DataCallback<MarkerlessExp> callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getMarkerlessMarkerbasedUrl())
                        .create(ApiMarkerlessMarkerBased.class)
                        .getMarkerlessExperienceById(Global.APPLICATION_ID, expId)
                        .enqueue(new Callback<List<MarkerlessExpGroup>>() {
                            @Override
                            public void onResponse(Call<List<MarkerlessExpGroup>> call,
                                                   Response<List<MarkerlessExpGroup>> response) {

                                List<MarkerlessExpGroup> list = response.body();
                                list = list == null ? new ArrayList<MarkerlessExpGroup>() : list;
                                List<MarkerlessExp> resultList = new LinkedList<>();
                                for (MarkerlessExpGroup group : list) {
                                    group.fillGroupInItems();
                                    resultList.addAll(group.getExperiences());
                                }
                                // Covers a null body, no groups, and groups with no experiences
                                // alike. All three report the fixed ConstantsSdk.errorGetExpById
                                // message.
                                if (resultList.isEmpty()) {
                                    callback.onFail(ConstantsSdk.errorGetExpById);
                                } else {
                                    callback.onSuccess(resultList);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<MarkerlessExpGroup>> call, Throwable t) {
                                // The transport error is only logged. The caller sees the same
                                // fixed message as for an empty result, so it cannot tell the two
                                // cases apart.
                                LogSdk.v(TAG, t.getMessage());
                                callback.onFail(ConstantsSdk.errorGetExpById);
                            }
                        });
            }
        }, callback);
    }

    /**
     * Delivers the marker-based targets unfiltered. A null body becomes an empty list passed to
     * onSuccess.
     */
    public void getMarkerbasedMarkers(final DataCallback<MarkerbasedMarker> callback) {
        doItAsync(new Runnable() {
            @Override
            public void run() {
                ApiFactory.getRetrofit(
                        UrlHelper.getEndpoint().getMarkerlessMarkerbasedUrl())
                        .create(ApiMarkerlessMarkerBased.class)
                        .getMarkerbasedTargets(Global.APPLICATION_ID)
                        .enqueue(new Callback<List<MarkerbasedMarker>>() {
                            @Override
                            public void onResponse(Call<List<MarkerbasedMarker>> call, Response<List<MarkerbasedMarker>> response) {
                                List<MarkerbasedMarker> list = response.body();
                                list = list == null ? new ArrayList<MarkerbasedMarker>() : list;
                                callback.onSuccess(list);
                            }

                            @Override
                            public void onFailure(Call<List<MarkerbasedMarker>> call, Throwable t) {
                                callback.onFail(t.getMessage());
                            }
                        });
            }
        }, callback);
    }


    /**
     * Takes the raw DataCallback type so that one helper serves every element type. Only onFail is
     * used here, because success reporting belongs to the Runnable's own Retrofit callback.
     */
    private void doItAsync(final Runnable runnable, final DataCallback callback) {
        new AsyncTask<Void, Void, AsyncTaskResult>() {
            @Override
            protected AsyncTaskResult doInBackground(Void... params) {
                // The initial flag is always overwritten below. The "empty" message survives only
                // on success, where it is not read.
                AsyncTaskResult asyncTaskResult = new AsyncTaskResult(true, "empty");
                try {
                    // Runs off the main thread. An exception thrown here stops the request from
                    // being enqueued at all.
                    CallChecker.checkPreparing();
                    asyncTaskResult.setSuccess(true);
                } catch (final Exception e) {
                    e.printStackTrace();
                    // The message passed on is e.getMessage(), which may be null.
                    asyncTaskResult.setSuccess(false).setMessage(e.getMessage());
                }
                return asyncTaskResult;
            }

            @Override
            protected void onPostExecute(AsyncTaskResult asyncTaskResult) {
                super.onPostExecute(asyncTaskResult);

                // onPostExecute runs on the main thread, so the Retrofit call is enqueued from
                // there.
                if (asyncTaskResult.isSuccess()) {
                    runnable.run();
                } else {
                    callback.onFail(asyncTaskResult.getMessage());
                }
            }

        }.execute();
    }


}
