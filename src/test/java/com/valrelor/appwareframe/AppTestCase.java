package com.valrelor.appwareframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.helper.TaskCallback;
import com.mivaro.sdk.helper.data.DataCallback;
import com.mivaro.sdk.helper.data.SimpleCallback;
import com.mivaro.sdk.network.ConnectionUtils;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.IOUtils;
import com.mivaro.sdk.util.MainSettings;
import com.valrelor.appwareframe.util.AppSettings;
import com.valrelor.appwareframe.view.LoadingDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendEndpoint;
import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the app as Android starts it (App.onCreate first), with the SDK pointed at the
 * backend stand-in. The singletons the app keeps for its process are cleared after each test, so
 * the next test starts as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start();
        }
    }

    @Before
    public void pointAtBackend() {
        UrlHelper.setEndpoint(new BackendEndpoint(backend.getUrl()));
        ShadowLog.clear();
        // ButterKnife lets a click through once the main looper has run; a looper left by the last test never did.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void endProcess() {
        for (Class<?> singleton : new Class<?>[]{AppSettings.class, MainSettings.class, IOUtils.class, ConnectionUtils.class}) {
            ReflectionHelpers.setStaticField(singleton, "ourInstance", null);
        }
        ReflectionHelpers.setStaticField(Blu.class, "sInstance", null);
        Global.INIT_SUCCESSFUL = false;
        Global.AR_KEY = "";
    }

    /** What a successful init sets; the licence stand-in never grants it. */
    protected static void behindLicence() {
        Global.INIT_SUCCESSFUL = true;
        Global.AR_KEY = "test-ar-key";
        MainSettings.get().setCloudRecognitionClientToken("token-1");
        MainSettings.get().setCloudRecognitionEvvivoCollection("collection-1");
        MainSettings.get().setCloudRecognitionProofingEvvivoCollection("proofing-1");
        MainSettings.get().setCloudRecognitionGroupId("group-1");
    }

    /** Runs the main looper, 100 ms a step, until the condition holds; background work goes on meanwhile. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Records what a data, simple or task callback was told. */
    public static class Outcome<T> implements DataCallback<T>, SimpleCallback, TaskCallback {
        public List<T> list;
        public String failure;
        public boolean success;

        @Override
        public void onSuccess(List<T> list) {
            this.list = list;
            success = true;
        }

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onProgress(String progress) {
        }

        @Override
        public void onFail(String message) {
            failure = message;
        }

        /** Waits for the answer. */
        public Outcome<T> await() {
            idleUntil(() -> success || failure != null);
            return this;
        }
    }

    /** Clicks as a user does: the click, then the main looper runs. */
    protected static void click(View view) {
        view.performClick();
        idleUntil(() -> true);
    }

    /** Waits until the activity starts the given screen and returns the intent it used. */
    protected static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next.intent;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The text of the activity's loading dialog once it has one, or null when none is shown. */
    protected static String loadingText(FragmentActivity activity) {
        idleUntil(() -> true);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName());
        if (dialog == null) {
            return null;
        }
        return ((TextView) ((DialogFragment) dialog).getDialog().findViewById(R.id.txt_loading)).getText().toString();
    }

    /** Waits until the loading dialog shows the given text. */
    protected static void awaitLoadingText(FragmentActivity activity, String text) {
        idleUntil(() -> text.equals(loadingText(activity)));
    }

    /** The scripts the AR activity handed the engine stand-in. */
    protected static List<String> scripts() {
        return ShadowLog.getLogsForTag("ArchitectView").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The analytics events and properties the stand-in logged. */
    protected static List<String> analytics() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
