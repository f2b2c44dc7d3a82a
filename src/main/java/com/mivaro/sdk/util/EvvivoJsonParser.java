/*
 * Builds the screen list for the SDK from a JSON array of screen objects.
 * getArScreensFromJsonString walks the array in order and reads name, path, requiredFeatures and
 * startupConfiguration from each object. Small static helpers turn the feature list into a bit
 * mask and the startup config into camera position, resolution and camera2 flag values. They also
 * read an optional extensions list. loadStringFromAssets reads a whole asset file as UTF-8 text,
 * giving an empty string on I/O failure. The class holds no state.
 */
package com.mivaro.sdk.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.data.ARScreenData;
import com.evvivo.common.camera.CameraSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON array of screen definitions into ARScreenData entries, each launched with
 * ARActivityEvvivo.
 */
public class EvvivoJsonParser {

    /**
     * Keys read from each screen object; the three camera keys are looked up inside its nested
     * startupConfiguration object, not at the top level.
     */
    private static final String AR_PATH = "path";
    private static final String AR_NAME = "name";
    private static final String STARTUP_CONFIGURATION = "startupConfiguration";
    private static final String REQUIRED = "requiredFeatures";
    private static final String EXTENSION_REQUIRED = "required_extensions";
    private static final String CAMERA_POSITION = "camera_position";
    private static final String CAMERA_RESOLUTION = "camera_resolution";
    private static final String CAMERA_2_ENABLED = "camera_2_enabled";
    // features
    private static final String REQUIRED_GEO = "geo";
    /**
     * With geo above, these strings map to bits in parseRequiredFeatures: geo 1, image_tracking 2,
     * instant_tracking 4, object_tracking 8; any other string adds no bit.
     */
    private static final String REQUIRED_IMAGE_TRACKING = "image_tracking";
    private static final String REQUIRED_OBJECT_TRACKING = "object_tracking";
    private static final String REQUIRED_INSTANT_TRACKING = "instant_tracking";
    // CAMERA POSITION
    private static final String CAMERA_POSITION_BACK = "back";
    private static final String CAMERA_POSITION_FRONT = "front";
    // CAMERA RESOLUTION
    private static final String CAMERA_RESOLUTION_SD = "sd_640x480";
    /**
     * Values are matched exactly and case-sensitively; a position or resolution string other than
     * these makes its parser return null.
     */
    private static final String CAMERA_RESOLUTION_AUTO = "auto";

    /**
     * Never instantiated; all members are static.
     */
    private EvvivoJsonParser() {
    }

    /**
     * name, path, requiredFeatures and startupConfiguration are mandatory: a missing or wrongly
     * typed one throws JSONException, which is caught outside the loop, so parsing stops at the
     * first bad element and the list keeps only the elements before it. Text that is not a JSON
     * array yields an empty list; the result is never null.
     */
    @NonNull
    public static List<ARScreenData> getArScreensFromJsonString(@NonNull String json) {
        List<ARScreenData> arScreensData = new ArrayList<>();

        try {
            JSONArray arr = new JSONArray(json);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                String name = obj.getString(AR_NAME);
                String arPath = obj.getString(AR_PATH);
                // An empty requiredFeatures array becomes 15, not 0, so listing no features
                // differs from listing only unknown ones.
                int requiredFeatures = parseRequiredFeatures(obj.getJSONArray(REQUIRED));

                JSONObject startupConfig = obj.getJSONObject(STARTUP_CONFIGURATION);
                CameraSettings.CameraPosition cameraPosition = parseCameraPositionFromConfig(startupConfig);
                CameraSettings.CameraResolution cameraResolution = parseCameraResolutionFromConfig(startupConfig);
                boolean camera2Enabled = parseCamera2EnabledFromConfig(startupConfig);
                // Null when the object has no required_extensions key.
                List<String> extensions = parseActivityExtensions(obj);


                // cameraPosition and cameraResolution may be null here when the config omits them
                // or uses an unknown value.
                arScreensData.add(new ARScreenData.Builder(name, arPath)
                        .activityClass(ARActivityEvvivo.class)
                        .extensions(extensions)
                        .arFeatures(requiredFeatures)
                        .cameraPosition(cameraPosition)
                        .cameraResolution(cameraResolution)
                        .camera2Enabled(camera2Enabled)
                        .build());
            }
        } catch (JSONException e) {
            // The error is only printed, so the caller receives a possibly partial list with no
            // sign that elements were skipped.
            e.printStackTrace();
        }

        return arScreensData;
    }

    /**
     * Copies the required_extensions strings in array order. An empty array gives an empty list,
     * while a missing key gives null. A JSONException, for example when the key holds something
     * other than an array, is printed and also gives null.
     */
    private static List<String> parseActivityExtensions(@NonNull JSONObject obj) {
        try {
            if (obj.has(EXTENSION_REQUIRED)) {
                JSONArray extensions = obj.getJSONArray(EXTENSION_REQUIRED);
                List<String> extensionList = new ArrayList<>();

                for (int i = 0; i < extensions.length(); i++) {
                    String extension = extensions.getString(i);

                    extensionList.add(extension);
                }

                return extensionList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    // Returns a bit mask of the required features; 15 (all bits) when none are listed.
    private static int parseRequiredFeatures(@NonNull JSONArray requiredFeaturesArr) {
        try {
            if (requiredFeaturesArr.length() > 0) {
                // Bits are OR-ed, so repeats are harmless; for example ["geo", "object_tracking"]
                // gives 1 | 8 = 9, and ["unknown"] gives 0.
                int supported = 0;

                for (int i = 0; i < requiredFeaturesArr.length(); i++) {
                    String feature = requiredFeaturesArr.getString(i);
                    switch (feature) {
                        case REQUIRED_GEO:
                            supported |= 1;
                            break;
                        case REQUIRED_IMAGE_TRACKING:
                            supported |= 2;
                            break;
                        case REQUIRED_INSTANT_TRACKING:
                            supported |= 4;
                            break;
                        case REQUIRED_OBJECT_TRACKING:
                            supported |= 8;
                            break;
                    }
                }

                return supported;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached when reading an element throws midway, so a bad entry discards the bits
        // gathered so far and yields 15.
        return 15;
    }

    /**
     * Returns null when the key is absent, its value is neither "back" nor "front", or it cannot
     * be read as a string.
     */
    private static CameraSettings.CameraPosition parseCameraPositionFromConfig(@NonNull JSONObject startupConfig) {
        try {
            if (startupConfig.has(CAMERA_POSITION)) {
                String cameraPosition = startupConfig.getString(CAMERA_POSITION);

                switch (cameraPosition) {
                    case CAMERA_POSITION_BACK:
                        return CameraSettings.CameraPosition.BACK;
                    case CAMERA_POSITION_FRONT:
                        return CameraSettings.CameraPosition.FRONT;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when the key is absent, its value matches neither "auto" nor "sd_640x480", or
     * it cannot be read.
     */
    private static CameraSettings.CameraResolution parseCameraResolutionFromConfig(@NonNull JSONObject startupConfig) {
        try {
            if (startupConfig.has(CAMERA_RESOLUTION)) {
                String cameraResolution = startupConfig.getString(CAMERA_RESOLUTION);

                switch (cameraResolution) {
                    case CAMERA_RESOLUTION_AUTO:
                        return CameraSettings.CameraResolution.AUTO;
                    case CAMERA_RESOLUTION_SD:
                        return CameraSettings.CameraResolution.SD_640x480;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean parseCamera2EnabledFromConfig(@NonNull JSONObject startupConfig) {
        try {
            if (startupConfig.has(CAMERA_2_ENABLED)) {
                // Boolean.valueOf is true only for the text "true" in any letter case; any other
                // text gives false, as does a missing key.
                return Boolean.valueOf(startupConfig.getString(CAMERA_2_ENABLED));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read before decoding it as
     * UTF-8. Any IOException, such as a missing asset, is printed and gives "".
     */
    @NonNull
    public static String loadStringFromAssets(@NonNull Context con, @NonNull String fileName) {
        try {
            InputStream is = con.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

}
