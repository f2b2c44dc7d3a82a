/*
 * Requests and checks the SDK's runtime permissions: camera, required, and fine and coarse
 * location, optional. askPermission requests all three under SDK_PERMISSION. The host passes the
 * grant results to isPermissionsGrantedAndAsk, which treats location results as optional. When the
 * camera is refused for good, it shows a snackbar whose Settings action opens the app's details
 * page under SETTINGS_REQUEST. The snackbar colors come from static fields that the setters change
 * for all later snackbars.
 */
package com.mivaro.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.mivaro.sdk.R;
import com.mivaro.sdk.helper.LogSdk;

public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /**
     * Request codes the host matches in its permission-result and activity-result callbacks.
     */
    public static final int SDK_PERMISSION = 100;
    public static final int SETTINGS_REQUEST = 101;

    /**
     * Order matters: isPermissionsGrantedAndAsk reads grantResults by position in this array.
     */
    private static final String[] permissionList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Color resource ids, resolved with getColor when a snackbar is built, so the setters take
     * resource ids, not color values.
     */
    private static int snackBarTextColor = android.R.color.black;
    private static int snackBarBackgroundColor = android.R.color.white;

    private PermissionUtil() {
    }

    /**
     * Only the camera permission decides the result; location grants are not checked here.
     */
    public static boolean isPermissionsGranted(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            LogSdk.v(TAG, ConstantsSdk.errorGeneralPermission);
            return false;
        }

        return true;
    }

    public static void askPermission(Activity activity) {
        LogSdk.v(TAG, "Application asks permissions");
        ActivityCompat.requestPermissions(activity, permissionList, SDK_PERMISSION);
    }

    /**
     * The first loop returns true once it reaches the last result without a camera denial,
     * skipping location entries. For example, grant, deny, deny for camera, fine and coarse gives
     * true. A camera denial breaks out and falls to the second pass. Empty grantResults, as when
     * the request is cancelled, runs neither loop and gives false.
     */
    public static boolean isPermissionsGrantedAndAsk(Activity activity, int requestCode, int[] grantResults) {

        for (int i = 0; i < grantResults.length; i++) {

            if (permissionList[i].equals((Manifest.permission.ACCESS_FINE_LOCATION)) ||
                    permissionList[i].equals((Manifest.permission.ACCESS_COARSE_LOCATION))) {
                if (i == (grantResults.length - 1)) {
                    return true;
                }
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                break;
            if (i == (grantResults.length - 1)) {
                return true;
            }
        }

        if (requestCode == SDK_PERMISSION) {
            // Looks at every denied entry, location included, in array order; the first denied one
            // decides the result on API 23 and above.
            for (int i = 0, len = grantResults.length; i < len; i++) { // Permission denied
                String permission = permissionList[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //case: user refused permissions
                        if (activity.shouldShowRequestPermissionRationale(permission)) {
                            // Rationale allowed means the user refused but may be asked again, so
                            // no snackbar; the answer is the current camera grant.
                            return isPermissionsGranted(activity);
                        } else {
                            //case: user refused permissions and checked "never ask again"
                            openSnackBar(activity);
                            return false;
                        }
                    } else {
                        // Below API 23 there is no return here, so the loop goes on to later
                        // denied entries and the method ends with false.
                        openSnackBar(activity);
                    }
                }
            }
        }
        return false;
    }

    public static void setSnackBarTextColor(int color) {
        PermissionUtil.snackBarTextColor = color;
    }

    public static void setSnackBarBackgroundColor(int color) {
        PermissionUtil.snackBarBackgroundColor = color;
    }

    /**
     * The snackbar hangs on the window's decor view; its Settings action opens the app details
     * screen.
     */
    private static void openSnackBar(Activity activity) {
        final Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView(), activity.getText(R.string.grant_permissions), Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> PermissionUtil.openSettingsScreen(activity));

        snackbar
                .getView()
                .setBackgroundColor(activity.getResources().getColor(snackBarBackgroundColor));

        TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(activity.getResources().getColor(snackBarTextColor));

        snackbar.show();
    }

    private static void openSettingsScreen(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, SETTINGS_REQUEST);
    }
}
