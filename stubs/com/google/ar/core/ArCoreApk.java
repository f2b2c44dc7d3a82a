/*
 * Stand-in for ARCore's install check (a device service, not served here). As on a device, ARCore
 * counts as installed when the package com.google.ar.core is; otherwise the first request asks
 * for the install and a later one, not allowed to ask, throws.
 */
package com.google.ar.core;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ArCoreApk {

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        try {
            activity.getPackageManager().getPackageInfo("com.google.ar.core", 0);
            return InstallStatus.INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            if (userRequestedInstall) {
                return InstallStatus.INSTALL_REQUESTED;
            }
            throw new IllegalStateException("ARCore is not installed");
        }
    }
}
