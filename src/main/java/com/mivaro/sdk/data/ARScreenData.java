/*
 * Holds the settings for launching one AR screen, filled through the nested Builder. The
 * constructor is private, so a Builder given a name and path creates the instance, its chained
 * methods write each field straight into it, and build() returns that same object. Fields the
 * Builder never touches keep Java defaults: null for references, 0 for arFeatures and false for
 * camera2Enabled.
 */
package com.mivaro.sdk.data;

import com.evvivo.common.camera.CameraSettings;

import java.io.Serializable;
import java.util.List;

/**
 * One AR screen of evvivo/data.json: the world's path and the camera and feature settings the AR
 * activity starts with. It travels in the Intent, so it is Serializable.
 */
public class ARScreenData implements Serializable {
    private final String name;
    private final String path;
    /**
     * The activity class to start for this screen; null until activityClass() is called on the
     * Builder.
     */
    private Class<?> activityClass;
    private List<String> extensions;
    /**
     * Handed out unchanged by getArFeatures(); 0 unless the Builder sets it.
     */
    private int arFeatures;
    private CameraSettings.CameraPosition cameraPosition;
    private CameraSettings.CameraResolution cameraResolution;
    /**
     * No Builder method writes this field, so every instance reports CONTINUOUS.
     */
    private CameraSettings.CameraFocusMode cameraFocusMode = CameraSettings.CameraFocusMode.CONTINUOUS;
    private boolean camera2Enabled;

    private ARScreenData(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public CameraSettings.CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public CameraSettings.CameraFocusMode getCameraFocusMode() {
        return cameraFocusMode;
    }

    public int getArFeatures() {
        return arFeatures;
    }

    public boolean isCamera2Enabled() {
        return camera2Enabled;
    }

    public static class Builder {
        /**
         * The instance under construction, created once in the constructor, so one Builder always
         * yields the same object.
         */
        private final ARScreenData data;

        public Builder(String name, String path) {
            data = new ARScreenData(name, path);
        }

        public Builder activityClass(Class<?> activityClass) {
            data.activityClass = activityClass;
            return this;
        }

        public Builder extensions(List<String> extensions) {
            data.extensions = extensions;
            return this;
        }

        public Builder arFeatures(int arFeatures) {
            data.arFeatures = arFeatures;
            return this;
        }

        public Builder cameraPosition(CameraSettings.CameraPosition cameraPosition) {
            data.cameraPosition = cameraPosition;
            return this;
        }

        public Builder cameraResolution(CameraSettings.CameraResolution cameraResolution) {
            data.cameraResolution = cameraResolution;
            return this;
        }

        public Builder camera2Enabled(boolean camera2Enabled) {
            data.camera2Enabled = camera2Enabled;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so Builder calls made after
         * build() still change the object already handed out; use a new Builder for each screen.
         */
        public ARScreenData build() {
            return data;
        }
    }
}
