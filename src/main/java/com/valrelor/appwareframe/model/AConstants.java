/*
 * Holds the location of the privacy statement page bundled in the app's assets.
 */
package com.valrelor.appwareframe.model;

public class AConstants {
    public static final String PRIVACY_STATEMENT_ASSET_PATH = "file:///android_asset/privacy_temp.html";
}
