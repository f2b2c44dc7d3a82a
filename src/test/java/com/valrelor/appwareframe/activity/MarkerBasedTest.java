/*
 * Covers the ways MainActivity leads into the AR screen: the scan target list, the first-scan
 * tutorial with the camera permission, cloud recognition setup, and proofing through a QR scan. It
 * also holds the static ar and grantCamera helpers that other tests use to open the AR screen
 * directly. Before behindLicence, starting a scan ends at the REFUSAL text in the loading dialog.
 */
package com.valrelor.appwareframe.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.mivaro.sdk.activity.VideoActivity;
import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.activity.evvivo.QRCodeActivity;
import com.mivaro.sdk.util.EvvivoJsonParser;
import com.mivaro.sdk.util.MainSettings;
import com.mivaro.sdk.view.ProofingDialog;
import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.util.AppSettings;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarkerBasedTest extends AppTestCase {

    /**
     * Loading dialog text shown when a scan starts before the licensed-init settings are in place.
     */
    static final String REFUSAL = "Unable to obtain AR initialization data. The API key of com.mni.ar is not licensed.";

    /**
     * Grants the camera at application level, so later permission checks pass without a request.
     */
    public static void grantCamera() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The AR screen as ArStartActivityHelper starts it: screen data from evvivo/data.json. */
    public static ActivityController<ARActivityEvvivo> ar(ARActivityEvvivo.Type type, boolean proofing, boolean singleScan, String item) {
        // The screen data is the entry for type.getValue() among the screens parsed from data.json
        // under the evvivo folder path.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ARActivityEvvivo.class)
                .putExtra("sampleData", EvvivoJsonParser.getArScreensFromJsonString(EvvivoJsonParser.loadStringFromAssets(
                        app, MainSettings.get().getEvvivoFolderPath() + "data.json")).get(type.getValue()))
                .putExtra("EXTRA_AR_TYPE", type.getValue())
                .putExtra("EXTRA_PROOFING", proofing)
                .putExtra("EXTRA_SINGLE_SCAN", singleScan)
                .putExtra("EXTRA_ITEM_STRING", item);
        // setup runs the activity up to resume, so its setup scripts are already logged when the
        // controller is returned.
        return Robolectric.buildActivity(ARActivityEvvivo.class, intent).setup();
    }

    @Test
    public void scanTargetsOpenTheirPdfOrVideo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        click(activity.findViewById(R.id.btn_scan_targets));
        RecyclerView list = activity.findViewById(R.id.list_item);
        // The list is filled from the backend in the background, so the test waits until both rows
        // exist.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Product brochure", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txt_description)).getText().toString());

        // The second target opens VideoActivity with the video URL. The first shows a page
        // fragment whose URL wraps the PDF in the document viewer.
        click(list.getChildAt(1));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(backend.getUrl() + "files/product.mp4", video.getStringExtra("EXTRA_URL"));

        click(list.getChildAt(0));
        Fragment page = ShellTest.current(activity);
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(backend.getUrl() + "files/brochure.pdf", "UTF-8"),
                page.getArguments().getString("EXTRA_URL"));
    }

    @Test
    public void firstScanShowsTheTutorialThenAsksForTheCameraAndShowsTheInitRefusal() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A first scan shows the tutorial, whose checkbox stores that it is not shown again. Its
        // scan button leads to the permissions dialog, which requests the camera.
        click(activity.findViewById(R.id.btn_scan));
        Fragment tutorial = ShellTest.current(activity);
        assertTrue(tutorial instanceof ConduentTutorialFragment);
        CheckBox dontShow = tutorial.getView().findViewById(R.id.tutorial_checkBox);
        dontShow.performClick();
        assertFalse(AppSettings.get().needShowConduentMarkerbasedTutorial());

        click(tutorial.getView().findViewById(R.id.btn_scan));
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("PermissionsDialog") != null);
        android.app.DialogFragment permissions = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("PermissionsDialog");
        click(permissions.getDialog().findViewById(R.id.permission_ok_button));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // An interrupted request comes back with no results.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);

        // With the camera granted and both locations denied, the scan still goes on to init, which
        // ends at the refusal because no licence is set.
        grantCamera();
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        awaitLoadingText(activity, REFUSAL);

        // The tutorial built with 2 is the markerless one, so its checkbox stores the markerless
        // flag instead.
        Fragment markerless = ConduentTutorialFragment.create(2);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.base_content_frame, markerless).commitNow();
        ((CheckBox) markerless.getView().findViewById(R.id.tutorial_checkBox)).performClick();
        assertFalse(AppSettings.get().needShowConduentMarkerlessTutorial());
    }

    @Test
    public void scanRunsAsCloudRecognitionWithTheSettingsAndAnswersClientData() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        // Single scan is on. Setup sends the last location, init and the page to load.
        ARActivityEvvivo ar = ar(ARActivityEvvivo.Type.CLOUDRECOGNITION, false, true, null).get();
        assertTrue(scripts().contains("NativeBridge.setLastLocation('0.0','0.0')"));
        assertTrue(scripts().contains("NativeBridge.init(true)"));
        assertTrue(scripts().contains("load evvivo/01_cloud_recognition/index.html"));

        // ClientData is answered with the token, collection, group and mobile-experiences URL
        // joined by commas.
        ar.onJSONObjectReceived(new JSONObject("{\"action\":\"ClientData\"}"));
        assertTrue(scripts().contains("NativeBridge.setupClientData('token-1,collection-1,group-1," + backend.getUrl() + "mobile-experiences/')"));
    }

    @Test
    public void proofingScansAQrCodeAndEnablesProofing() throws Exception {
        // The camera is granted up front, so a long press and a confirm go straight to init and
        // its refusal.
        grantCamera();
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.btn_scan).performLongClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        awaitLoadingText(start, REFUSAL);

        behindLicence();
        // A proofing AR screen starts the QR scanner at once, and its ClientData answer carries
        // the proofing collection.
        ActivityController<ARActivityEvvivo> controller = ar(ARActivityEvvivo.Type.CLOUDRECOGNITION, true, false, null);
        ARActivityEvvivo ar = controller.get();
        Intent scanner = shadowOf(ar).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), scanner.getComponent().getClassName());
        ar.onJSONObjectReceived(new JSONObject("{\"action\":\"ClientData\"}"));
        assertTrue(scripts().get(scripts().size() - 1).contains(",proofing-1,"));

        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, scanner).setup().get();
        // The scan callback is read by reflection. Plain text keeps the scanner open, and a JSON
        // object finishes it with a result.
        ScanCallback scan = ReflectionHelpers.getField(qr, "resultCallback");
        scan.onScanResult("plain text");
        assertFalse(qr.isFinishing());
        scan.onScanResult("{\"proof\":\"it's\"}");
        assertTrue(qr.isFinishing());
        shadowOf(ar).receiveResult(scanner, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        // The proof reaches the page with its single quote escaped by a backslash.
        assertTrue(scripts().contains("NativeBridge.enableProofing('{\"proof\":\"it\\'s\"}')"));

        // scan_qr_code shows the proofing dialog, and confirming it starts the scanner again.
        ar.onJSONObjectReceived(new JSONObject("{\"action\":\"scan_qr_code\"}"));
        idleUntil(() -> ar.getSupportFragmentManager().findFragmentByTag("ProofingDialog") != null);
        DialogFragment leave = (DialogFragment) ar.getSupportFragmentManager().findFragmentByTag("ProofingDialog");
        click(((android.support.v7.app.AlertDialog) leave.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(QRCodeActivity.class.getName(), shadowOf(ar).getNextStartedActivity().getComponent().getClassName());

        // Backing out of the second scanner finishes the AR screen.
        QRCodeActivity again = Robolectric.buildActivity(QRCodeActivity.class, scanner).setup().get();
        again.onBackPressed();
        shadowOf(ar).receiveResult(scanner, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(ar.isFinishing());
    }

    @Test
    public void proofingDialogKeepsItsActionAfterTheActivityIsRecreated() {
        // The proofing dialog, opened by a long press after the about screen, is rebuilt with the
        // activity. Confirming it still leads to the permissions dialog.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.btn_about));
        controller.get().findViewById(R.id.btn_scan).performLongClick();
        idleUntil(() -> true);
        controller.recreate();
        MainActivity activity = controller.get();
        idleUntil(() -> true);
        ProofingDialog dialog = (ProofingDialog) activity.getSupportFragmentManager().findFragmentByTag("ProofingDialog");
        click(((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("PermissionsDialog") != null);
    }
}
