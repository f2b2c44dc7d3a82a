package com.mivaro.sdk.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class CameraUtils {

    private static Camera mCamera;

    public static void turnFlashLightOn(Context context) throws CameraAccessException {
        turnFlashLight(context, true);
    }

    public static void turnFlashLightOff(Context context) throws CameraAccessException {
        turnFlashLight(context, false);
    }

    /**
     * On API 23 and later, toggles torch mode on the first camera listed. Older versions open the
     * legacy camera, set torch flash mode, and switch the light by starting or stopping the
     * preview; the camera is kept open while the light is on and released when it goes off.
     */
    public static void turnFlashLight(Context context, boolean on) throws CameraAccessException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                // Throws ArrayIndexOutOfBoundsException if the device reports no cameras.
                manager.setTorchMode(manager.getCameraIdList()[0], on);
            }
        } else {
            if (mCamera == null)
                mCamera = Camera.open();
            Camera.Parameters p = mCamera.getParameters();

            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(p);
            if (on) {
                mCamera.startPreview();
            } else {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }
}
