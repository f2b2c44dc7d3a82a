/*
 * Feeds action objects to the AR activity's JSON handler, one at a time as the AR page would send
 * them, and checks what each action leads to. The checked effects are scripts sent back to the
 * page, analytics events, started intents, toasts, stored settings and the camera torch. Before
 * each test, openAr runs MainActivity so app start-up happens, applies the licensed-init settings,
 * and then opens a cloud recognition AR screen. Scripts and analytics are read from the logs
 * AppTestCase collects. Results of child screens go back to the AR activity through receiveResult,
 * so each test must start, finish and deliver results in that order.
 */
package com.mivaro.sdk.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.VideoView;

import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.util.MainSettings;
import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.net.URLDecoder;
import java.net.URLEncoder;

import static com.valrelor.appwareframe.activity.MarkerBasedTest.ar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorldActionsTest extends AppTestCase {

    /**
     * The AR activity every test talks to, built anew before each test.
     */
    private ARActivityEvvivo ar;

    @Before
    public void openAr() {
        // MainActivity is set up first so app start-up runs, and behindLicence sets the init flags
        // and cloud recognition tokens, so both are in place when the AR screen is built.
        Robolectric.buildActivity(MainActivity.class).setup();
        behindLicence();
        // Cloud recognition type, with no proofing, no single scan and no item string.
        ar = ar(ARActivityEvvivo.Type.CLOUDRECOGNITION, false, false, null).get();
    }

    /**
     * Hands the action to the activity on the test thread, then runs one 100 ms main looper step,
     * because idleUntil's condition holds at once. Background work may still be running
     * afterwards, so tests that need its outcome wait on their own condition.
     */
    private void world(String json) throws Exception {
        ar.onJSONObjectReceived(new JSONObject(json));
        idleUntil(() -> true);
    }

    /**
     * Pops the next intent the AR activity started, so each call consumes one and the calls must
     * follow the actions in the order they were sent.
     */
    private Intent started() {
        return shadowOf(ar).getNextStartedActivity();
    }

    @Test
    public void sceneDownloadReportsEachFileAndTheEnd() throws Exception {
        // One marker, one model and one image, each with an empty file_path and a download URL on
        // the backend.
        world("{\"action\":\"SceneDownload\",\"expId\":12,\"snapped\":false,"
                + "\"markers\":[{\"file_path\":\"\",\"url\":\"" + backend.getUrl() + "files/marker_video.png\",\"item\":{\"marker_id\":3}}],"
                + "\"models\":[{\"file_path\":\"\",\"url\":\"" + backend.getUrl() + "files/sofa.wt3\",\"uniqueID\":7}],"
                + "\"images\":[{\"file_path\":\"\",\"url\":\"" + backend.getUrl() + "files/tree.png\",\"uniqueID\":8}]}");
        // Downloads run off the main thread, so one idle step is not enough and the test waits for
        // the completion script.
        idleUntil(() -> scripts().contains("NativeBridge.onFilesLoadingComplete()"));
        // Joins the URL-decoded arguments of every per-file progress script into one string, so
        // file names can be found whatever encoding the scripts used.
        String loaded = scripts().stream().filter(s -> s.startsWith("NativeBridge.onNextFileLoaded(")).map(s -> {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).reduce("", String::concat);
        // The model and the image are each reported as loaded files, while the marker is not.
        assertTrue(loaded.contains("sofa.wt3") && loaded.contains("tree.png") && !loaded.contains("marker_video"));
        // A scene download also logs the recognized and click analytics events.
        assertTrue(analytics().stream().anyMatch(event -> event.startsWith("ar_mb_recognized")));
        assertTrue(analytics().stream().anyMatch(event -> event.startsWith("ar_mb_click")));
    }

    @Test
    public void personalVideoAsksTheServerForTheStoredUser() throws Exception {
        // Stored user data that the personal video request must carry.
        MainSettings.get().setPersVideoData("{\"firstName\":\"Ann\",\"email\":\"ann@example.com\",\"gender\":\"Female\"}");
        // Two entries: a numeric id with storyboard 5 and a string id with storyboard 9, both for
        // experience 12.
        world("{\"action\":\"PersonalVideo\",\"experience_id\":12,\"personal_videos\":[{\"id\":1,\"storyboardId\":5},{\"id\":\"b\",\"storyboardId\":9}]}");
        // The entry with the string id is answered with an empty URL. The numeric one gets a
        // backend file whose name carries storyboardId 5 and experience_id 12.
        idleUntil(() -> scripts().contains("NativeBridge.onPersonalVideoLoaded('b','')"));
        assertTrue(scripts().contains("NativeBridge.onPersonalVideoLoaded(1,'" + backend.getUrl() + "files/pv_5_12.mp4')"));
        // The last video request sent to the backend carries the stored first name under user.
        assertEquals("Ann", backend.getVideoRequests().get(backend.getVideoRequests().size() - 1)
                .getAsJsonObject("user").get("firstName").getAsString());
    }

    @Test
    public void buttonActionsStartTheirScreensOrSayWhatIsWrong() throws Exception {
        // Mode 0 opens WebViewActivity with param passed as EXTRA_URL.
        world("{\"action\":\"btn_action\",\"mode\":0,\"param\":\"http://127.0.0.1/page\"}");
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", page.getStringExtra("EXTRA_URL"));

        // A PDF URL is not loaded as is. The web view loads a document viewer URL instead, with
        // the whole PDF URL, query included, form-encoded as its url parameter.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(ar, WebViewActivity.class).putExtra("EXTRA_URL", backend.getUrl() + "files/brochure.pdf?v=2")).setup().get();
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(backend.getUrl() + "files/brochure.pdf?v=2", "UTF-8"),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Mixed content is never allowed, and the back button finishes the screen.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
        click(web.findViewById(R.id.back_button));
        assertTrue(web.isFinishing());

        // For mode 4 the started intent carries the dial intent in EXTRA_INTENT, so the check
        // unwraps it first.
        world("{\"action\":\"btn_action\",\"mode\":4,\"param\":\"tel:+1 555 0100\"}");
        Intent dial = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 0100", dial.getDataString());
        // A param that is not a phone number shows a toast instead of dialling.
        world("{\"action\":\"btn_action\",\"mode\":4,\"param\":\"call me\"}");
        assertEquals("value isn't phone", ShadowToast.getTextOfLatestToast());

        // The param is a JSON string inside the action JSON, so it is escaped twice: once for Java
        // and once as a JSON string value.
        world("{\"action\":\"btn_action\",\"mode\":5,\"param\":\"{\\\"emailTo\\\":\\\"ann@example.com\\\",\\\"emailSubject\\\":\\\"Hi\\\"}\"}");
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ann@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // A bare word is rejected as an e-mail with a toast.
        world("{\"action\":\"btn_action\",\"mode\":5,\"param\":\"ann\"}");
        assertEquals("value isn't e-mail", ShadowToast.getTextOfLatestToast());

        // For mode 6 the begin time the intent carries is the parsed startDate in epoch
        // milliseconds.
        world("{\"action\":\"btn_action\",\"mode\":6,\"param\":\"{\\\"title\\\":\\\"Launch\\\",\\\"startDate\\\":\\\"2027-01-05T10:00:00.000Z\\\",\\\"endDate\\\":\\\"2027-01-05T11:00:00.000Z\\\"}\"}");
        Intent event = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Launch", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(1799143200000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // A startDate that cannot be parsed gives the calendar toast.
        world("{\"action\":\"btn_action\",\"mode\":6,\"param\":\"{\\\"title\\\":\\\"Launch\\\",\\\"startDate\\\":\\\"soon\\\"}\"}");
        assertEquals("Can't obtain calendar event", ShadowToast.getTextOfLatestToast());

        // The contact insert intent for mode 8 is started directly, not wrapped in EXTRA_INTENT.
        world("{\"action\":\"btn_action\",\"mode\":8,\"param\":\"{\\\"name\\\":\\\"Ann Lee\\\",\\\"phone\\\":\\\"5550100\\\"}\"}");
        Intent contact = started();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Ann Lee", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void fullScreenVideoResumesWhereItWasLeft() throws Exception {
        // A fullScreen action opens VideoActivity with the video URL.
        world("{\"action\":\"fullScreen\",\"param\":\"" + backend.getUrl() + "files/product.mp4\"}");
        Intent first = started();
        assertEquals(VideoActivity.class.getName(), first.getComponent().getClassName());

        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, first).setup();
        VideoActivity video = controller.get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        assertEquals(backend.getUrl() + "files/product.mp4", player.getVideoURIString());
        // Preparing the first player starts playback.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        ((VideoView) video.findViewById(R.id.video_view)).seekTo(4200);
        // Left for a moment and back: the video goes on where it was.
        controller.pause().resume();
        // After resume the view is prepared again with a new player. Registering media info for
        // the "product" source, 9000 ms long with no preparation delay, lets the Robolectric
        // player prepare and seek to the saved 4200 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("product"), new ShadowMediaPlayer.MediaInfo(9000, 0));
        MediaPlayer resumed = new MediaPlayer();
        resumed.setDataSource("product");
        resumed.prepare();
        player.getOnPreparedListener().onPrepared(resumed);
        idleUntil(() -> true);
        assertEquals(4200, resumed.getCurrentPosition());
        // Back finishes the screen with a result. Handing that result to the AR activity lets it
        // start the same video again at the saved position.
        video.onBackPressed();
        assertTrue(video.isFinishing());
        shadowOf(ar).receiveResult(first, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

        world("{\"action\":\"fullScreen\",\"param\":\"" + backend.getUrl() + "files/product.mp4\"}");
        Intent second = started();
        // The second start of the same URL carries the saved 4200 ms and the URL.
        assertEquals(4200, second.getIntExtra(VideoActivity.CURRENT_DURATION, 0));
        assertEquals(backend.getUrl() + "files/product.mp4", second.getStringExtra(VideoActivity.CURRENT_URL));

        VideoActivity ends = Robolectric.buildActivity(VideoActivity.class, second).setup().get();
        player = shadowOf((VideoView) ends.findViewById(R.id.video_view));
        // Playback completion finishes the screen, and its result makes the AR activity tell the
        // page that the video finished.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(ends.isFinishing());
        shadowOf(ar).receiveResult(second, shadowOf(ends).getResultCode(), shadowOf(ends).getResultIntent());
        assertTrue(scripts().contains("NativeBridge.fullScreenVideoFinished()"));
    }

    @Test
    public void captureAsksForStorageFirstThenSavesThePicture() throws Exception {
        // Without storage permission, capture only requests WRITE_EXTERNAL_STORAGE.
        world("{\"action\":\"capture_screen\"}");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ar).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted and the Pictures directory exists, capture saves a
        // non-empty JPEG, and the toast text is its path.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        world("{\"action\":\"capture_screen\"}");
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.endsWith(".jpg") && new java.io.File(saved).length() > 0);
    }

    @Test
    public void flashlightTutorialAndTextStatusAreSwitched() throws Exception {
        // A camera with id "0" is registered so the torch has something to switch. Each
        // flashlightNative action toggles it: on, then off.
        CameraManager cameras = (CameraManager) ar.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        world("{\"action\":\"flashlightNative\"}");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        world("{\"action\":\"flashlightNative\"}");
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // showTutorial with false stores that the marker-based tutorial is not shown, and
        // changeTextStatus leaves the instant tracking text status false.
        world("{\"action\":\"showTutorial\",\"param\":false}");
        assertFalse(MainSettings.get().needShowMarkerbasedTutorial());
        world("{\"action\":\"changeTextStatus\"}");
        assertFalse(MainSettings.get().isInstantTrackingTextStatus());
    }

    @Test
    public void analyticsActionsLogTheirEvents() throws Exception {
        // Only three of these actions have their events checked. The markerlessDuration param 5
        // appears as model_id=5.
        world("{\"action\":\"experiencePlayStart\",\"param\":12}");
        world("{\"action\":\"experiencePlayStop\"}");
        world("{\"action\":\"experienceAction\",\"param\":{\"expId\":12,\"type\":2,\"id\":\"b1\",\"name\":\"Buy\",\"value\":\"x\"}}");
        world("{\"action\":\"markerlessDuration\",\"param\":5}");
        world("{\"action\":\"hideAllMarkerlessModels\"}");
        world("{\"action\":\"showAllMarkerlessModels\"}");
        world("{\"action\":\"resetMarkerlessModels\"}");
        assertTrue(analytics().stream().anyMatch(event -> event.startsWith("ar_mb_exp_duration")));
        assertTrue(analytics().stream().anyMatch(event -> event.startsWith("ar_mb_exp_action") && event.contains("exp_action_name=Buy")));
        assertTrue(analytics().stream().anyMatch(event -> event.startsWith("ar_ml_exp_duration") && event.contains("model_id=5")));

        // back_to_gallery finishes the AR screen.
        world("{\"action\":\"back_to_gallery\"}");
        assertTrue(ar.isFinishing());
    }

    @Test
    public void aStoredTrialIsToldToTheWorldAndEndTrialClearsIt() throws Exception {
        // A trial e-mail stored before a new AR screen is built makes that screen send setTrial on
        // setup, and end_trial clears the e-mail to empty.
        MainSettings.get().setEmailUserSelf("trial@example.com");
        ARActivityEvvivo trial = ar(ARActivityEvvivo.Type.CLOUDRECOGNITION, false, false, null).get();
        assertTrue(scripts().contains("NativeBridge.setTrial()"));
        trial.onJSONObjectReceived(new JSONObject("{\"action\":\"end_trial\"}"));
        assertEquals("", MainSettings.get().getEmailUserSelf());
    }
}
