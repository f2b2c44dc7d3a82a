/*
 * Stand-in for the QR camera preview (a device; the real one's decoder is Android-native only).
 * A plain view with no decoder: nothing is scanned here, so the ScanCallback it is given is only kept.
 */
package com.yanzhenjie.zbar.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    private ScanCallback scanCallback;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    public boolean start() {
        return true;
    }

    public void stop() {
    }
}
