/*
 * Exercises the markerless AR path. It runs from MainActivity's scene list to the
 * MarkerlessGroupActivity gallery, where items are marked and counted, then to the
 * MarkerlessExpActivity detail pager and its result back to the gallery, and on to launch checks
 * before ARActivityEvvivo starts. It also covers the Blu entry points with their failure messages.
 * gallery() walks from the main screen to a loaded gallery for scene 73, and cell()/tap() find
 * grid cells by their description text. arDevice() changes device state for the rest of a test, so
 * checks made before it see a device lacking some of compass, camera or ARCore.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.model.MarkerlessExp;
import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.MainActivity;
import com.valrelor.appwareframe.activity.WebViewFragment;
import com.valrelor.appwareframe.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.valrelor.appwareframe.activity.MarkerBasedTest.grantCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarkerlessTest extends AppTestCase {

    /**
     * The exact text the loading and info dialogs must show when the compass feature is missing.
     */
    private static final String NO_COMPASS = "This device is not equipped with an onboard magnetometer and will be unable to display Markerless AR experiences.";

    /** A device with a compass, the camera granted and ARCore installed. */
    private static void arDevice() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        grantCamera();
        // Only the package name is set on this PackageInfo; no version or other fields.
        PackageInfo arCore = new PackageInfo();
        arCore.packageName = "com.google.ar.core";
        shadowOf(packages).installPackage(arCore);
    }

    /**
     * Scans only the grid's current child views, which are the cells laid out, and returns null
     * when none matches. gallery() polls on that null until items arrive.
     */
    private static View cell(GridView grid, String text) {
        idleUntil(() -> true);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView description = grid.getChildAt(i).findViewById(R.id.txt_description);
            if (description != null && text.contentEquals(description.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(GridView grid, String text) {
        View cell = cell(grid, text);
        // Takes the adapter position from the grid for that view rather than counting children,
        // and passes 0 as the id.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        idleUntil(() -> true);
    }

    private MarkerlessGroupActivity gallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        click(main.findViewById(R.id.btn_markerless));
        RecyclerView scenes = main.findViewById(R.id.list_item);
        // Waits for the two scene rows, then the first row's click must start the gallery with
        // scene id 73 in EXTRA_ID_SCENE. The gallery is built from that same intent and counts as
        // ready once a "Stool" cell shows.
        idleUntil(() -> scenes.getChildCount() == 2);
        click(scenes.getChildAt(0));
        Intent intent = awaitStarted(main, MarkerlessGroupActivity.class);
        assertEquals(73, intent.getIntExtra(MarkerlessGroupActivity.EXTRA_ID_SCENE, -1));
        MarkerlessGroupActivity gallery = Robolectric.buildActivity(MarkerlessGroupActivity.class, intent).setup().get();
        idleUntil(() -> cell(gallery.findViewById(R.id.grid_item), "Stool") != null);
        return gallery;
    }

    @Test
    public void leavingTheScenesBeforeTheyArriveStillHidesTheLoading() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        // Idling once after the click lets the scenes request start. Moving to About before the
        // result arrives must still end with no loading text.
        main.findViewById(R.id.btn_markerless).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_about).performClick();
        idleUntil(() -> loadingText(main) == null);
    }

    @Test
    public void galleryMarksItemsAndTheDetailPagerKeepsTheMarks() {
        MarkerlessGroupActivity gallery = gallery();
        GridView grid = gallery.findViewById(R.id.grid_item);
        assertEquals("Living room", ((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString());
        MarkerlessGroupActivity.GridAdapter adapter = ReflectionHelpers.getField(gallery, "mAdapter");
        // Six items, a first header reading "Seats" and header id 36 for position 3.
        assertEquals(6, adapter.getCount());
        assertEquals("Seats", ((TextView) adapter.getHeaderView(0, null, grid).findViewById(R.id.txt_description)).getText().toString());
        assertEquals(36, adapter.getHeaderId(3));
        TextView counter = gallery.findViewById(R.id.counter_view).findViewById(R.id.txt_text);
        // Sofa then Stool marks two items, giving "View (2)". Tapping Sofa again unmarks it and
        // gives "View (1)".
        tap(grid, "Sofa");
        tap(grid, "Stool");
        assertEquals("View (2)", counter.getText().toString());
        tap(grid, "Sofa");
        assertEquals("View (1)", counter.getText().toString());

        // After the toolbar toggle, tapping Armchair opens the detail pager at item 0 instead of
        // marking it.
        click(gallery.findViewById(R.id.toolbar_toggle));
        tap(grid, "Armchair");
        Intent detail = awaitStarted(gallery, MarkerlessExpActivity.class);
        assertEquals(0, detail.getIntExtra(MarkerlessExpActivity.EXTRA_ITEM, -1));
        ActivityController<MarkerlessExpActivity> controller = Robolectric.buildActivity(MarkerlessExpActivity.class, detail).setup();
        MarkerlessExpActivity pager = controller.get();
        idleUntil(() -> true);
        Fragment page = pager.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Armchair", ((TextView) page.getView().findViewById(R.id.txt_title)).getText().toString());
        click(page.getView().findViewById(R.id.toggle_selected));
        assertEquals("View (1)", ((Button) pager.findViewById(R.id.btn_select)).getText().toString());

        // The shop button puts a WebViewFragment on top with the item's shop address. The first
        // back press removes it without finishing; the second finishes the pager.
        click(pager.findViewById(R.id.btn_shop));
        Fragment shop = pager.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        assertEquals("http://127.0.0.1/shop/armchair", shop.getArguments().getString("EXTRA_URL"));
        pager.onBackPressed();
        assertNull(pager.getSupportFragmentManager().findFragmentByTag("WebViewFragment"));
        assertFalse(pager.isFinishing());
        pager.onBackPressed();
        assertTrue(pager.isFinishing());

        // The pager's result code and intent are delivered to the gallery by hand. Afterwards the
        // toggle stays checked, the counter reads "View (1)" and Armchair shows its selected mark.
        shadowOf(gallery).receiveResult(detail, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        idleUntil(() -> true);
        assertTrue(((ToggleButton) gallery.findViewById(R.id.toolbar_toggle)).isChecked());
        assertEquals("View (1)", counter.getText().toString());
        assertEquals(View.VISIBLE, cell(grid, "Armchair").findViewById(R.id.view_selected_on).getVisibility());
    }

    @Test
    public void launchChecksTheDeviceThenDownloadsAndOpensInstantTracking() {
        MarkerlessGroupActivity gallery = gallery();
        GridView grid = gallery.findViewById(R.id.grid_item);
        View counter = gallery.findViewById(R.id.counter_view);
        tap(grid, "Armchair");
        tap(grid, "Stool");

        // With two items marked, the first launch hits the missing compass. After the compass is
        // enabled and the dialog closed, the second launch stops at the permissions dialog. After
        // arDevice, the third starts ARActivityEvvivo in instant tracking.
        click(counter);
        awaitLoadingText(gallery, NO_COMPASS);
        shadowOf(gallery.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        DialogFragment loading = (DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName());
        click(loading.getDialog().findViewById(R.id.btn_close));
        click(counter);
        idleUntil(() -> gallery.getFragmentManager().findFragmentByTag("PermissionsDialog") != null);

        arDevice();
        click(counter);
        Intent arIntent = awaitStarted(gallery, ARActivityEvvivo.class);
        assertEquals(ARActivityEvvivo.Type.INSTANTTRACKING.getValue(), arIntent.getIntExtra("EXTRA_AR_TYPE", -1));
        Robolectric.buildActivity(ARActivityEvvivo.class, arIntent).setup();
        // Setting up the AR activity records scripts. The World.takeData call must name both
        // models' .wt3 files and end with the 'true' argument, and a model-usage analytics event
        // must be logged.
        String takeData = scripts().stream().filter(s -> s.startsWith("World.takeData(")).findFirst().get();
        assertTrue(takeData.contains("armchair.wt3") && takeData.contains("stool.wt3"));
        assertTrue(takeData.endsWith(",'true')"));
        assertTrue(analytics().stream().anyMatch(event -> event.startsWith("ar_ml_models_used")));
    }

    @Test
    public void launchRefusesAnEmptyPickMoreThanFiveAndNoArCore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        // Compass and camera are present but no ARCore package, so even an empty list fails with
        // the ARCore message. That shows ARCore is checked before list size.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        grantCamera();
        Outcome<Void> noArCore = new Outcome<>();
        Blu.get().startMarkerless(main, new ArrayList<>(), noArCore);
        assertEquals("ArCore doesn't exist", noArCore.failure);

        arDevice();
        Outcome<Void> empty = new Outcome<>();
        Blu.get().startMarkerless(main, new ArrayList<>(), empty);
        assertEquals("Input list is empty", empty.failure);

        Outcome<MarkerlessExp> items = new Outcome<>();
        Blu.get().getDataHelper().getMarkerlessItems(73, items);
        Outcome<Void> six = new Outcome<>();
        // Scene 73's whole item list is more than five items, which trips the size limit.
        Blu.get().startMarkerless(main, items.await().list, six);
        assertEquals("List size can't being more 5", six.failure);
    }

    @Test
    public void startByIdOpensTheExperienceOrSaysItDoesNotExist() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        arDevice();
        Outcome<Void> known = new Outcome<>();
        // Id 270 succeeds and starts the AR activity; id 999 fails with "Experience doesn't
        // exist".
        Blu.get().startMarkerlessById(main, 270, known);
        assertTrue(known.await().success);
        awaitStarted(main, ARActivityEvvivo.class);

        Outcome<Void> unknown = new Outcome<>();
        Blu.get().startMarkerlessById(main, 999, unknown);
        assertEquals("Experience doesn't exist", unknown.await().failure);
    }

    private static String dialogText(MainActivity main, String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null rather than throwing when no dialog has the tag, so idleUntil predicates
        // can keep polling until it appears.
        return dialog == null ? null : ((TextView) dialog.getDialog().findViewById(R.id.txt_loading)).getText().toString();
    }

    @Test
    public void uiVariantsShowTheirDialogs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        behindLicence();
        // Before arDevice the UI variant reports the missing compass in "InfoDialog". After it,
        // starting by id 270 opens the AR activity and the "OpenInstantTrackingDialog" goes away.
        // An empty list then shows its error in that same dialog, and closing it removes the
        // fragment.
        Blu.get().startMarkerlessUi(main, new ArrayList<>());
        idleUntil(() -> NO_COMPASS.equals(dialogText(main, "InfoDialog")));

        arDevice();
        Blu.get().startMarkerlessByIdUi(main, 270);
        awaitStarted(main, ARActivityEvvivo.class);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("OpenInstantTrackingDialog") == null);

        Blu.get().startMarkerlessUi(main, new ArrayList<>());
        idleUntil(() -> "Input list is empty".equals(dialogText(main, "OpenInstantTrackingDialog")));
        DialogFragment error = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("OpenInstantTrackingDialog");
        click(error.getDialog().findViewById(R.id.btn_close));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("OpenInstantTrackingDialog"));

        // The marker-based UI variant must show the licensing failure text in "OpenScanDialog".
        Blu.get().startMarkerbasedUi(main, true, false);
        idleUntil(() -> ("Unable to obtain AR initialization data. The API key of com.mni.ar is not licensed.")
                .equals(dialogText(main, "OpenScanDialog")));
    }
}
