/*
 * Stand-in for the AR engine's view (a renderer, no public package). It takes the calls the AR
 * activity makes; callJavascript logs each script it is handed under the tag "ArchitectView".
 * The world's messages back are the host's part: hand JSON to onJSONObjectReceived.
 */
package com.evvivo.architect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.FrameLayout;

import com.evvivo.common.permission.PermissionManager;

public class ArchitectView extends FrameLayout {

    private static final String TAG = "ArchitectView";
    private static final PermissionManager PERMISSION_MANAGER = new PermissionManager();

    public interface ArchitectWorldLoadedListener {
        void worldWasLoaded(String url);

        void worldLoadFailed(int errorCode, String description, String failingUrl);
    }

    public interface CaptureScreenCallback {
        void onScreenCaptured(Bitmap screenCapture);
    }

    public ArchitectView(Context context) {
        super(context);
    }

    public static PermissionManager getPermissionManager() {
        return PERMISSION_MANAGER;
    }

    public void onCreate(ArchitectStartupConfiguration config) {
    }

    public void onPostCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void clearCache() {
    }

    public void load(String path) {
        Log.i(TAG, "load " + path);
    }

    public void registerWorldLoadedListener(ArchitectWorldLoadedListener listener) {
    }

    public void addArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
    }

    public void callJavascript(String script) {
        Log.i(TAG, script);
    }

    /** Draws this view into a bitmap and hands it over. */
    public void captureScreen(int mode, CaptureScreenCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        callback.onScreenCaptured(bitmap);
    }
}
