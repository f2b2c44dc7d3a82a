/*
 * Drives MainActivity under Robolectric to check the app shell: the environment label, the drawer
 * buttons and the fragment each one puts in base_content_frame, the toolbar title, back-press
 * handling, web pages that lock the drawer, and tutorial flows that end in the permissions dialog.
 * start() builds a resumed activity. current() settles the main looper before it reads the content
 * frame. drawerOpen() draws frames so drawer slides finish, and title() reads the custom toolbar
 * title. Each test builds its own activity. environmentLabelShowsOffProdOnly sets the global
 * UrlHelper endpoint before each start(), so that order matters.
 */
package com.valrelor.appwareframe.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.network.endpoints.EndpointProd;
import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.markerless.MarkerlessSceneFragment;
import com.valrelor.appwareframe.network.endpoints.EndpointStage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends AppTestCase {

    /**
     * setup() takes the activity through create, start, resume and visible, so views and the first
     * fragment exist when this returns.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Calls idleUntil with an already-true condition, the settle step these tests use before
     * reading state, then returns whatever fragment fills base_content_frame, or null if none
     * does.
     */
    static Fragment current(MainActivity activity) {
        idleUntil(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
    }

    /** Draws the drawer while the clock runs, so that its slide ends (nothing else draws frames here). */
    static boolean drawerOpen(DrawerLayout drawer) {
        // Bitmap.createBitmap throws on a zero width or height, so the drawer must already be laid
        // out before this is called.
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms advance the clock by one second in all, drawing the whole window
        // after each step.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.getRootView().draw(canvas);
        }
        // Only the start-side drawer is checked, since every test opens it with Gravity.START.
        return drawer.isDrawerOpen(Gravity.START);
    }

    /**
     * Reads the custom toolbar_title view, not Toolbar.getTitle(), which the toolbar test expects
     * to stay null.
     */
    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void environmentLabelShowsOffProdOnly() {
        // With the stage endpoint the label reads "stage" and splash_button is shown. With prod
        // the label is GONE and splash_button is INVISIBLE, so it still keeps its space.
        UrlHelper.setEndpoint(new EndpointStage());
        MainActivity stage = start();
        assertEquals("stage", ((TextView) stage.findViewById(R.id.environment)).getText().toString());
        assertEquals(View.VISIBLE, stage.findViewById(R.id.splash_button).getVisibility());

        UrlHelper.setEndpoint(new EndpointProd());
        MainActivity prod = start();
        assertEquals(View.GONE, prod.findViewById(R.id.environment).getVisibility());
        assertEquals(View.INVISIBLE, prod.findViewById(R.id.splash_button).getVisibility());
    }

    @Test
    public void linkOnTheStartScreenOpensThePrivacyPage() {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_link).performClick();
        Fragment page = current(activity);
        assertTrue(page instanceof WebViewFragment);
        // The page's address travels in its arguments under "EXTRA_URL" and must equal the
        // privacy_link string.
        assertEquals(activity.getString(R.string.privacy_link), page.getArguments().getString("EXTRA_URL"));
    }

    @Test
    public void everyNavButtonOpensItsScreenAndClosesTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each row holds the button id, the fragment class it must open and the expected toolbar
        // text. null skips the title check, while "" requires an empty title, as for the
        // learn-more screen. Two rows, the store and the privacy text, both expect
        // WebViewFragment.
        Object[][] screens = {
                {R.id.btn_about, AboutFragment.class, "About"},
                {R.id.btn_settings, SettingsFragment.class, "Settings"},
                {R.id.btn_login, LogInFragment.class, "Log in"},
                {R.id.btn_trial, TrialFragment.class, "Trial"},
                {R.id.btn_white_paper, WhitePaperFragment.class, null},
                {R.id.btn_learn_more, FurnitureFunFragment.class, ""},
                {R.id.btn_solimar_mess_plat, MessagingPlatformFragment.class, null},
                {R.id.btn_pers_video, PersonalizedArFragment.class, null},
                {R.id.btn_contacts, ContactUsFragment.class, "Contact us"},
                {R.id.btn_scan_targets, DownloadMarkerFragment.class, "Scan targets"},
                {R.id.btn_markerless, MarkerlessSceneFragment.class, "Markerless experiences"},
                {R.id.btn_how_to, UnskippableTutorialFragment.class, null},
                {R.id.btn_store, WebViewFragment.class, null},
                {R.id.txt_privacy, WebViewFragment.class, null},
        };
        for (Object[] screen : screens) {
            // Opening without animation puts the drawer fully open at once, so the click reaches a
            // button inside it.
            drawer.openDrawer(Gravity.START, false);
            idleUntil(() -> true);
            activity.findViewById((Integer) screen[0]).performClick();
            Fragment fragment = current(activity);
            assertEquals(screen[1], fragment.getClass());
            if (screen[2] != null) {
                assertEquals(screen[2], title(activity));
            }
            // drawerOpen pumps frames so the closing slide can finish before the drawer state is
            // read.
            assertFalse(drawerOpen(drawer));
            // Going back returns to the start screen, so each row begins from the same state.
            activity.onBackPressed();
            current(activity);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theToolbarShowsTheScreensTitleAndTheEnvironmentOnOneLine() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_markerless).performClick();
        current(activity);
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, ((TextView) activity.findViewById(R.id.splash_button)).getLineCount());
    }

    @Test
    public void backClosesTheDrawerPopsAScreenAndLeavesOnTheSecondPress() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.btn_about).performClick();
        current(activity);
        drawer.openDrawer(Gravity.START, false);
        idleUntil(() -> true);

        // The first back press with the drawer open only closes it, leaving AboutFragment in
        // place. The second pops to MainFragment. The third only shows the press_back_to_exit
        // toast, and the fourth finishes the activity.
        activity.onBackPressed();
        idleUntil(() -> true);
        assertFalse(drawerOpen(drawer));
        assertTrue(current(activity) instanceof AboutFragment);

        activity.onBackPressed();
        assertTrue(current(activity) instanceof MainFragment);

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWebPageShowsTheCrossAndLocksTheDrawerUntilBack() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.btn_delivery).performClick();
        Fragment page = current(activity);
        assertEquals(activity.getString(R.string.url_nationwide_delivery), page.getArguments().getString("EXTRA_URL"));
        // While the web page is shown, the drawer is locked closed and the toolbar carries a
        // navigation icon, the cross. The page's own back_button returns to MainFragment and
        // unlocks the drawer.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        assertNotNull(((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());

        page.getView().findViewById(R.id.back_button).performClick();
        assertTrue(current(activity) instanceof MainFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        // A page left in the back stack is reused for the next page with that page's address.
        click(activity.findViewById(R.id.btn_store));
        click(activity.findViewById(R.id.btn_about));
        click(activity.findViewById(R.id.btn_delivery));
        // The WebView's last loaded URL, not the fragment arguments, is what shows the reused page
        // moved to the delivery address.
        assertEquals(activity.getString(R.string.url_nationwide_delivery),
                shadowOf((WebView) current(activity).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void howToOpensTheScanPageWhoseButtonStartsTheScan() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_how_to).performClick();
        Fragment page = current(activity);
        // Opened from how-to, the tutorial hides its checkbox.
        assertEquals(View.GONE, page.getView().findViewById(R.id.tutorial_checkBox).getVisibility());

        page.getView().findViewById(R.id.btn_scan).performClick();
        // The permissions dialog is looked up in the framework fragment manager, not the support
        // one.
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("PermissionsDialog") != null);
    }

    @Test
    public void otherFlavorsTutorialsPageAndEndInTheScan() {
        MainActivity activity = start();
        // The tutorial pager has two pages. The second one holds btn_place_3d, which leads to
        // MarkerlessSceneFragment.
        activity.changeFragment(new TutorialFragment());
        ViewPager pager = current(activity).getView().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        idleUntil(() -> true);
        click(pager.findViewById(R.id.btn_place_3d));
        assertTrue(current(activity) instanceof MarkerlessSceneFragment);

        // TutorialActivity runs as a separate activity, so its RESULT_OK is handed to MainActivity
        // by hand under TUTORIAL_MB_REQUEST. That result is what must bring up the permissions
        // dialog.
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        click(tutorial.findViewById(R.id.btn_scan));
        assertTrue(tutorial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
        activity.onActivityResult(MainActivity.TUTORIAL_MB_REQUEST, Activity.RESULT_OK, null);
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("PermissionsDialog") != null);
    }
}
