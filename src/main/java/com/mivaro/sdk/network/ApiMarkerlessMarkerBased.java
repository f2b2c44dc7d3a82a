/*
 * Retrofit contract for reading markerless and markerbased content, each call keyed by app id in
 * the path. Markerless content comes as a list of groups, the groups of one list, or one
 * experience by id; markerbased targets come as one list.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.model.MarkerbasedMarker;
import com.mivaro.sdk.model.MarkerlessExpGroup;
import com.mivaro.sdk.model.MarkerlessGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiMarkerlessMarkerBased {

    @GET("getListMarkerlessExperience/android/{app_id}")
    Call<List<MarkerlessGroup>> getSceneList(@Path("app_id") String app_id);

    @GET("getGroupsMarkerlessExperience/android/{app_id}/{list_id}")
    Call<List<MarkerlessExpGroup>> getGroupList(@Path("app_id") String app_id, @Path("list_id") int list_id);

    @GET("getMarkerlessExperienceById/android/{app_id}/{id}")
    Call<List<MarkerlessExpGroup>> getMarkerlessExperienceById(@Path("app_id") String app_id, @Path("id") int id);

    //    DOWNLOAD MARKERBASED
    @GET("getMarkerbasedTargets/android/{app_id}")
    Call<List<MarkerbasedMarker>> getMarkerbasedTargets(@Path("app_id") String app_id);
}
