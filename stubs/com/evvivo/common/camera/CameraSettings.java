/* Stand-in for the AR engine's camera settings (no public package): the values the code names. */
package com.evvivo.common.camera;

public class CameraSettings {
    public enum CameraPosition { BACK, FRONT }

    public enum CameraResolution { SD_640x480, FULL_HD_1920x1080, AUTO }

    public enum CameraFocusMode { CONTINUOUS }
}
