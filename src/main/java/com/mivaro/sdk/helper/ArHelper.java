package com.mivaro.sdk.helper;

import android.support.v4.app.FragmentActivity;

import com.mivaro.sdk.model.MarkerlessExp;

import java.util.List;

/**
 * Entry points for starting AR scans. Methods that take a TaskCallback report their outcome
 * through it. The Ui variants take no callback and show their own dialogs instead.
 */
public interface ArHelper {

    /**
     * Use it if you want to scan images for Markerbased AR experiences. The experiences linked with images are defined in the scanned image\'s configuration .
     *
     * @param activity
     * @param callback
     * @param singleScan
     */
    void startMarkerbased(FragmentActivity activity, TaskCallback callback, boolean singleScan);

    /**
     * Use it if you want to scan proofing images for Markerbased AR experiences. The experiences linked with images are defined in the scanned image\'s configuration.
     *
     * @param activity
     * @param callback
     * @param singleScan
     */
    void startMarkerBasedProofing(FragmentActivity activity, TaskCallback callback, boolean singleScan);

    /**
     * The same function as startMarkerbased() but all logic are under hood.
     *
     * @param activity
     * @param isShowProofing
     * @param singleScan
     */
    void startMarkerbasedUi(FragmentActivity activity, boolean isShowProofing, boolean singleScan);

    /**
     * Markerless Augmented Reality lets users interact with rich interactive experiences as well as with the physical world around them, without the need for a marker.
     * The 3D model will be displayed in real time relative to the user’s GPS location and filmed un-expectedly (markerless) by the user.
     *
     * @param activity
     * @param markerlessExpList
     * @param callback
     */
    void startMarkerless(FragmentActivity activity, List<MarkerlessExp> markerlessExpList, TaskCallback callback);

    /**
     * The same function as startMarkerless() but all logic are under hood.
     *
     * @param activity
     * @param markerlessExpList
     */
    void startMarkerlessUi(FragmentActivity activity, List<MarkerlessExp> markerlessExpList);
}
