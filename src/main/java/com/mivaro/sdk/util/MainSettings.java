/*
 * Stores the SDK's settings in the app's default SharedPreferences behind a process-wide instance.
 * init must run before get, which otherwise throws a RuntimeException; later init calls are
 * ignored and the first context is kept. Each preference key is the text of a string resource,
 * resolved on every access through getNamePref. Getters read fresh values each time and return a
 * fixed default when nothing is stored. Setters write with apply(). getDeviceId is the one value
 * not kept in preferences; it comes from the system's secure settings.
 */
package com.mivaro.sdk.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.mivaro.sdk.R;

public class MainSettings {

    private static MainSettings ourInstance;

    /**
     * The context from the first init call, used for resources, preferences and the content
     * resolver for as long as the instance lives.
     */
    private Context mContext;

    /**
     * Only the first call creates the instance; a later call with another context changes nothing.
     */
    public static void init(Context context) {
        if (ourInstance == null)
            ourInstance = new MainSettings(context);
    }

    private MainSettings(Context context) {
        mContext = context;
    }

    /**
     * The key is the resource's text, not its id, so changing that string's value makes previously
     * stored settings unreachable.
     */
    private String getNamePref(int resName) {
        return mContext.getResources().getString(resName);
    }

    /**
     * Throws until init has been called once.
     */
    public static MainSettings get() {
        if (ourInstance == null)
            throw new RuntimeException("Please call prepareSdkPath(),  before use");

        return ourInstance;
    }

    /**
     * False until setInstallSettings runs; nothing here sets it back to false.
     */
    public boolean isInstallSettings() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getBoolean(getNamePref(R.string.install_settings), false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getter already sees true.
     */
    public void setInstallSettings() {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putBoolean(getNamePref(R.string.install_settings), true)
                .apply();
    }

    /**
     * Returns "" when no path has been stored.
     */
    public String getEvvivoFolderPath() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.evvivo_folder_assets), "");
    }

    public void setEvvivoFolderPath(String evvivoPath) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.evvivo_folder_assets), evvivoPath)
                .apply();
    }

    /**
     * Returns "" until a token has been stored.
     */
    public String getCloudRecognitionClientToken() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.cloud_recognition_client_token), "");
    }

    public void setCloudRecognitionClientToken(String cloudRecognitionClientToken) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.cloud_recognition_client_token), cloudRecognitionClientToken)
                .apply();
    }

    /**
     * The normal and proofing collections use separate keys and do not fall back to each other;
     * each returns "" until set.
     */
    public String getCloudRecognitionEvvivoCollection() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.cloud_recognition_evvivo_collection), "");
    }

    public String getCloudRecognitionProofingEvvivoCollection() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.cloud_recognition_proofing_evvivo_collection), "");
    }

    public void setCloudRecognitionEvvivoCollection(String cloudRecognitionEvvivoCollection) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.cloud_recognition_evvivo_collection), cloudRecognitionEvvivoCollection)
                .apply();
    }

    public void setCloudRecognitionProofingEvvivoCollection(String cloudRecognitionProofingEvvivoCollection) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.cloud_recognition_proofing_evvivo_collection), cloudRecognitionProofingEvvivoCollection)
                .apply();
    }

    public String getCloudRecognitionGroupId() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.cloud_recognition_group_id), "");
    }

    public void setCloudRecognitionGroupId(String cloudRecognitionGroupId) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.cloud_recognition_group_id), cloudRecognitionGroupId)
                .apply();
    }

    /**
     * Defaults to true when never stored.
     */
    public boolean isInstantTrackingTextStatus() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getBoolean(getNamePref(R.string.instant_tracking_text_status), true);
    }

    public void setInstantTrackingTextStatus(boolean instantTrackingTextStatus) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit()
                .putBoolean(getNamePref(R.string.instant_tracking_text_status), instantTrackingTextStatus)
                .apply();
    }

    /**
     * Returns "" when nothing has been stored.
     */
    public String getPersVideoData() {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.setting_pers_video_data), "");
    }

    public void setPersVideoData(String data) {
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.setting_pers_video_data), data)
                .apply();
    }

    /**
     * ANDROID_ID comes from Settings.Secure, not from preferences, so there is no matching setter.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns "" until an email has been stored.
     */
    public String getEmailUserSelf() {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.setting_email_user_self), "");
    }

    public void setEmailUserSelf(String email) {
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .edit()
                .putString(getNamePref(R.string.setting_email_user_self), email)
                .apply();
    }

    /**
     * Stores the flag that needShowMarkerbasedTutorial reads back.
     */
    public void saveShowMarkerbasedTutorial(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .edit()
                .putBoolean(getNamePref(R.string.setting_markerbased_tutorial), value)
                .apply();
    }

    /**
     * True until false is saved with saveShowMarkerbasedTutorial.
     */
    public boolean needShowMarkerbasedTutorial() {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(getNamePref(R.string.setting_markerbased_tutorial), true);
    }
}
