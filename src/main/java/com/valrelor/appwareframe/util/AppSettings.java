/*
 * Process-wide store for a few user preferences kept in the default SharedPreferences: the chosen
 * network endpoint, whether tutorials should still appear, and single-scan mode, plus a recursive
 * directory delete. init must run once with a Context before any call to get, which otherwise
 * throws. Each accessor reads or writes its key directly with no caching, so values reflect the
 * current preference file. Most keys come from string resources through getNamePref, while the two
 * per-mode tutorial flags use the fixed MARKERBASED and MARKERLESS keys.
 */
package com.valrelor.appwareframe.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.network.endpoints.Type;

import java.io.File;

/**
 *
 * Singleton class for app settings.
 *
 */
public class AppSettings {

    private Context mContext;

    public static final String MARKERBASED = "conduent_markerbased";
    public static final String MARKERLESS = "conduent_markerless";

    private static AppSettings ourInstance;

    private AppSettings(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance; later calls are ignored, even with a different
     * context.
     */
    public static void init(Context applicationContext) {
        if (ourInstance == null) {
            ourInstance = new AppSettings(applicationContext);
        }
    }

    private String getNamePref(int resource) {
        return mContext.getResources().getString(resource);
    }

    public static AppSettings get() {
        if (ourInstance == null) {
            throw new RuntimeException("Please call init(),  before use");
        }
        return ourInstance;
    }

    /**
     * Falls back to prod when nothing is stored; a stored name that matches no Type constant makes
     * valueOf throw IllegalArgumentException.
     */
    public Type getEndpoint() {
        return Type.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(getNamePref(R.string.endpoint_url), Type.prod.toString()));
    }

    public void setEndpoint(Type type) {
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString(getNamePref(R.string.endpoint_url), type.toString()).apply();
    }

    /**
     * Defaults to true, so the tutorial shows until disableTutorial stores false.
     */
    public boolean needShowTutorial(){
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(getNamePref(R.string.preferences_tutorial), true);
    }

    public void disableTutorial() {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(getNamePref(R.string.preferences_tutorial), false).apply();
    }

    public boolean needUseSingleScan(){
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(getNamePref(R.string.preferences_single_scan), false);
    }

    public void setSingleScan(boolean isSingleScan) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(getNamePref(R.string.preferences_single_scan), isSingleScan).apply();
    }

    public void setConduentMarkerbasedTutorial(boolean isShowTutorial) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(MARKERBASED, isShowTutorial).apply();
    }

    public void setConduentMarkerlessTutorial(boolean isShowTutorial) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(MARKERLESS, isShowTutorial).apply();
    }

    /**
     * Both per-mode tutorial flags default to true until the matching setter stores false.
     */
    public boolean needShowConduentMarkerbasedTutorial(){
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(MARKERBASED, true);
    }
    public boolean needShowConduentMarkerlessTutorial(){
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(MARKERLESS, true);
    }

    /**
     * Deletes depth-first: for dir/a/b.txt it removes b.txt, then a, then dir. Returns false for
     * null or a path that is neither a directory nor a file, and stops at the first child that
     * cannot be deleted, leaving the rest in place.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
