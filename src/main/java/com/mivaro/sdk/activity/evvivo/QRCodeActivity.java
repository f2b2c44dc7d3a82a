/*
 * Scans a QR code with the camera preview and returns its text to the caller only when the text
 * parses as a JSON object. A scan stops the camera: valid JSON finishes with RESULT_OK and the
 * text under "result", while anything else restarts scanning. Back finishes with RESULT_CANCELED,
 * and the camera is started in onResume and stopped in onPause.
 */
package com.mivaro.sdk.activity.evvivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mivaro.sdk.R;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends AppCompatActivity {

    protected static final String TAG = QRCodeActivity.class.getSimpleName();
    private CameraPreview cameraPreview;
    private TextView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        cameraPreview = findViewById(R.id.camera);
        cameraPreview.setScanCallback(resultCallback);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs for each decoded code. The camera is stopped first, and checkForResult restarts it if
     * the text is rejected.
     */
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            cameraPreview.stop();
            checkForResult(result);
        }
    };

    private void checkForResult(String result) {
        try {
            // only JSON payloads are accepted
            new JSONObject(result);
            createReturnIntent(result);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "decodeQRCodeResult: Bad format of QRCode");
            cameraPreview.start();
        }
    }

    /**
     * A null result, as onBackPressed passes, gives RESULT_CANCELED with no data; either way the
     * activity finishes.
     */
    private void createReturnIntent(String result) {
        Intent resultIntent = new Intent();
        if (result != null) {
            resultIntent.putExtra("result", result);
            setResult(Activity.RESULT_OK, resultIntent);
        } else
            setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        createReturnIntent(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.start();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the superclass pause, and onResume starts it again.
        cameraPreview.stop();
        super.onPause();
    }
}
