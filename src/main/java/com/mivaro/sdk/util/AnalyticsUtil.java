/*
 * Sends AR usage events to Firebase Analytics through static methods that share one
 * FirebaseAnalytics instance, a proofing flag and a list of per-model markerless timers. init must
 * run before any other method, because every send uses mFirebaseAnalytics and the model list is
 * created there. All markerbased events and the session-duration event carry the proofing flag.
 * The markerbased recognition and duration events and both markerless model events also add the
 * device id and Global.LOCATION. For markerless models, addModel starts a timer, the pause and set
 * methods act on every timer, and sendMarkerlessDuration logs one event per model and then empties
 * the list.
 */
package com.mivaro.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.model.MarkerlessModelDuration;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.network.endpoints.Endpoint;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;

public class AnalyticsUtil {

    /**
     * User property key whose value is the active Endpoint's name.
     */
    private static final String U_ENVIRONMENT = "user_environment";

    //app
    private static final String A_SESSION_DURATION  = "ar_session_dur";
        /**
         * Indented constants are parameter keys listed under the event they first belong to;
         * several, such as duration, experience_id, device_id and location, are reused by other
         * events.
         */
        private static final String A_PARAM_DURATION = "duration";
        private static final String A_PARAM_AR_TYPE = "ar_type";

    //markerbased
    private static final String A_MARKERBASED_CLICK = "ar_mb_click";
        private static final String A_PARAM_MARKER_ID       = "marker_id";
        private static final String A_PARAM_EXPERIENCE_ID   = "experience_id";

    private static final String A_MARKERBASED_RECOGNISED    = "ar_mb_recognized";
        private static final String A_PARAM_DEVICE_ID   = "device_id";
        private static final String A_PARAM_LOCATION    = "location";
    private static final String A_MARKERBASED_EXP_DURATION  = "ar_mb_exp_duration";
    private static final String A_MARKERBASED_EXP_ACTION    = "ar_mb_exp_action";
        private static final String A_PARAM_EXP_ACTION_TYPE     = "exp_action_type";
        private static final String A_PARAM_EXP_ACTION_ID       = "exp_action_id";
        private static final String A_PARAM_EXP_ACTION_NAME     = "exp_action_name";
        private static final String A_PARAM_EXP_ACTION_VALUE    = "exp_action_value";
    /**
     * Used only as the key of the boolean proofing parameter, never as an event name.
     */
    private static final String A_MARKERBASED_PROOFING      = "ar_mb_proofing";

    //markerless
    private static final String A_MARKERLESS_CLICK          = "ar_ml_click";
    private static final String A_MARKERLESS_MODELS_USED    = "ar_ml_models_used";
    private static final String A_MARKERLESS_EXP_DURATION   = "ar_ml_exp_duration";
        private static final String A_PARAM_ACCOUNT_ID  = "account_id";

    /**
     * Added to every markerbased and session-duration event; it stays false until setProofingMode
     * changes it.
     */
    private static boolean isProofingMode = false;
    /**
     * Created empty in init; the markerless timer methods dereference it, so they need init to
     * have run first.
     */
    private static ArrayList<MarkerlessModelDuration> modelDurations;

    private static FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("MissingPermission")
    public static void init(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        modelDurations = new ArrayList<>();
        if (!MainSettings.get().isInstallSettings()) {
            setEnvironment(UrlHelper.getEndpoint());
        }
    }

    /**
     * Overwrites the user_environment property with the endpoint's name, e.g. "prod" for
     * EndpointProd.
     */
    public static void setEnvironment(Endpoint endpoint){
        mFirebaseAnalytics.setUserProperty(U_ENVIRONMENT, endpoint.getName());
    }

    /**
     * setAnalyticsCollectionEnabled switches collection for the whole Firebase Analytics instance,
     * not just for the events sent here.
     */
    public static void enabled(boolean enabled) {
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
    }

    public static void faSendSessionDuration(int arType, int duration){
        Bundle bundle = new Bundle();
        bundle.putBoolean(            A_MARKERBASED_PROOFING, isProofingMode);
        bundle.putInt(  A_PARAM_AR_TYPE, arType);
        bundle.putInt(  A_PARAM_DURATION, duration);

        mFirebaseAnalytics.logEvent(A_SESSION_DURATION, bundle);
    }

    public static void faSendMarkerbasedClick(int markerId, int experienceId){
        Bundle bundle = new Bundle();
        bundle.putBoolean(            A_MARKERBASED_PROOFING, isProofingMode);
        bundle.putInt(  A_PARAM_MARKER_ID, markerId);
        bundle.putInt(  A_PARAM_EXPERIENCE_ID, experienceId);

        mFirebaseAnalytics.logEvent(A_MARKERBASED_CLICK, bundle);
    }

    public static void faSendMarkerbasedRecognized(int markerId, int experienceId){
        Bundle bundle = new Bundle();
        bundle.putBoolean(            A_MARKERBASED_PROOFING, isProofingMode);
        bundle.putInt(      A_PARAM_MARKER_ID, markerId);
        bundle.putInt(      A_PARAM_EXPERIENCE_ID, experienceId);
        bundle.putString(   A_PARAM_DEVICE_ID, MainSettings.get().getDeviceId());
        bundle.putString(   A_PARAM_LOCATION, Global.LOCATION.getShortString());

        mFirebaseAnalytics.logEvent(A_MARKERBASED_RECOGNISED, bundle);
    }

    public static void faSendMarkerbasedExpDuration(int experienceId, int duration){
        Bundle bundle = new Bundle();
        bundle.putBoolean(            A_MARKERBASED_PROOFING, isProofingMode);
        bundle.putInt(      A_PARAM_EXPERIENCE_ID, experienceId);
        bundle.putInt(      A_PARAM_DURATION, duration);
        bundle.putString(   A_PARAM_DEVICE_ID, MainSettings.get().getDeviceId());
        bundle.putString(   A_PARAM_LOCATION, Global.LOCATION.getShortString());

        mFirebaseAnalytics.logEvent(A_MARKERBASED_EXP_DURATION, bundle);
    }

    public static void faSendMarkerbasedExpAction(int experienceId, int actionType, String actionId, String actionName, String actionValue){
        Bundle bundle = new Bundle();
        bundle.putBoolean(            A_MARKERBASED_PROOFING, isProofingMode);
        bundle.putInt(      A_PARAM_EXPERIENCE_ID, experienceId);
        bundle.putInt(      A_PARAM_EXP_ACTION_TYPE, actionType);
        bundle.putString(   A_PARAM_EXP_ACTION_ID, actionId);
        bundle.putString(   A_PARAM_EXP_ACTION_NAME, actionName);
        bundle.putString(   A_PARAM_EXP_ACTION_VALUE, actionValue);

        mFirebaseAnalytics.logEvent(A_MARKERBASED_EXP_ACTION, bundle);
    }

    public static void faSendMarkerlessClick(int account_id){
        Bundle bundle = new Bundle();
        bundle.putInt(  A_PARAM_ACCOUNT_ID, account_id);

        mFirebaseAnalytics.logEvent(A_MARKERLESS_CLICK, bundle);
    }

    /**
     * Each id becomes its own parameter keyed by its position, e.g. {12, 40} gives experience_0=12
     * and experience_1=40.
     */
    public static void faSendMarkerlessModelsUsed(int[] ids){
        Bundle bundle = new Bundle();
        for (int i = 0; i < ids.length; i++) {
            bundle.putInt("experience_" + i, ids[i]);
        }
        bundle.putString(   A_PARAM_DEVICE_ID, MainSettings.get().getDeviceId());
        bundle.putString(   A_PARAM_LOCATION, Global.LOCATION.getShortString());

        mFirebaseAnalytics.logEvent(A_MARKERLESS_MODELS_USED, bundle);
    }

    public static void setProofingMode(boolean proofingMode) {
        AnalyticsUtil.isProofingMode = proofingMode;
    }

    /**
     * Each model's sent duration is the value returned by pauseDuration(). The list is cleared
     * afterwards, so each model is reported once and addModel is needed to track it again.
     */
    public static void sendMarkerlessDuration() {
        for(MarkerlessModelDuration model : modelDurations) {
            Bundle bundle = new Bundle();
            bundle.putInt(  "model_id", model.getId());
            bundle.putLong(    A_PARAM_DURATION, model.pauseDuration());
            bundle.putString(   A_PARAM_DEVICE_ID, MainSettings.get().getDeviceId());
            bundle.putString(   A_PARAM_LOCATION, Global.LOCATION.getShortString());

            mFirebaseAnalytics.logEvent(A_MARKERLESS_EXP_DURATION, bundle);
        }
        modelDurations.clear();
    }

    public static void addModel(int id) {
        // The timer starts from the current wall-clock time in milliseconds.
        MarkerlessModelDuration model = new MarkerlessModelDuration(id, new Date().getTime());
        modelDurations.add(model);
    }

    /**
     * Calls pauseDuration on every tracked model and ignores the returned values;
     * sendMarkerlessDuration makes the same call later to get the value it sends.
     */
    public static void pauseMarkerlessDuration() {
        for(MarkerlessModelDuration model : modelDurations) {
            model.pauseDuration();
        }
    }

    /**
     * Calls setDuration on every model in the same list that the pause and send methods walk.
     */
    public static void setMarkerlessDuration(){
        for(MarkerlessModelDuration model : modelDurations) {
            model.setDuration();
        }
    }
}
