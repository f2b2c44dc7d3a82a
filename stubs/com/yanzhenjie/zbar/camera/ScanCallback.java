/* Stand-in for the QR camera's result callback (its decoder is Android-native only). */
package com.yanzhenjie.zbar.camera;

public interface ScanCallback {
    void onScanResult(String result);
}
