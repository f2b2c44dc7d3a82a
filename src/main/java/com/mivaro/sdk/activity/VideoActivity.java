/*
 * Plays one video URL full screen and hands the playback position back to the caller. A launcher
 * puts the URL and an optional resume point into the intent. Each onResume reads them, shows a
 * waiting dialog and sets the video URI, and onPrepare then dismisses the dialog, starts playback
 * and seeks to the resume point when it belongs to the same URL. onPause and the saved-state
 * callbacks keep the position in currentDuration and set isRotated, so the next initView does not
 * overwrite it from the intent. Back, a double tap or the end of the video finish the activity
 * with result code FULL_VIDEO_ACTION.
 */
package com.mivaro.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.mivaro.sdk.R;
import com.mivaro.sdk.activity.common.AbstractActivitySdk;
import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.view.InfoDialog;

public class VideoActivity extends AbstractActivitySdk {

    public static final int FULL_VIDEO_ACTION = 101;
    public final static String CURRENT_URL = "current_url";
    public final static String CURRENT_DURATION = "current_duration";
    private final static String EXTRA_URL = "EXTRA_URL";

    protected VideoView videoView;
    private String currentUrl = "";
    private String url = "";
    private int currentDuration = 0;
    private boolean isRotated;
    private boolean backPressed;
    private InfoDialog dialog;
    private MediaController mediaControls;

    /**
     * Starts the player for a result with request code FULL_VIDEO_ACTION and passes the resume
     * point. The context is cast to ARActivityEvvivo, so any other Context throws
     * ClassCastException.
     */
    public static void newInstance(Context context, String url, String currentUrl, int currentDuration) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(CURRENT_URL, currentUrl);
        intent.putExtra(CURRENT_DURATION, currentDuration);
        ((ARActivityEvvivo) context).startActivityForResult(intent, FULL_VIDEO_ACTION);
    }

    /**
     * Builds the intent without a resume point and leaves starting it to the caller. currentUrl
     * then stays null, so playback starts from the beginning.
     */
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout);
        videoView = findViewById(R.id.video_view);
        initMediaController();
        videoView.setOnCompletionListener(player -> onFinishFullScreenVideo());
        videoView.setOnClickListener(view -> onVideoClick());
        videoView.setOnPreparedListener(this::onPrepare);
        findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Runs on every resume, and after onRestoreInstanceState when the activity is recreated.
     * Setting the URI prepares the player, which later calls onPrepare to dismiss the dialog shown
     * here.
     */
    private void initView() {
        dialog = InfoDialog.showDialogWithObject(getSupportFragmentManager(), "");
        url = getIntent().getStringExtra(EXTRA_URL);
        if (!isRotated) {
            currentUrl = getIntent().getStringExtra(CURRENT_URL);
            currentDuration = getIntent().getIntExtra(CURRENT_DURATION, 0);
        }
        videoView.setZOrderMediaOverlay(true);
        videoView.requestFocus(0);
        videoView.setVideoURI(Uri.parse(url));
    }

    /**
     * Creates the controls only once. When the controls attach, it shifts the container by the
     * navigation bar height: bottom margin in portrait, right margin in landscape. When they
     * detach, it calls hideSystemUI and clears that margin. Both steps happen only when
     * hasSoftKeys is true.
     */
    private void initMediaController() {
        if (mediaControls == null) {
            mediaControls = new MediaController(this);
            RelativeLayout mainContainer = findViewById(R.id.main_container);
            // navigation bar height is looked up through the system 'navigation_bar_height' dimension
            int navigationBarSize = getResources().getDimensionPixelSize(getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
            mediaControls.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (hasSoftKeys()) {
                        // calculate position based on orientation
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            ((FrameLayout.LayoutParams) mainContainer.getLayoutParams()).bottomMargin = navigationBarSize;
                        } else
                            ((FrameLayout.LayoutParams) mainContainer.getLayoutParams()).rightMargin = navigationBarSize;
                        mainContainer.requestLayout();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    hideSystemUI();
                    if (hasSoftKeys()) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            ((FrameLayout.LayoutParams) mainContainer.getLayoutParams()).bottomMargin = 0;
                        } else {
                            ((FrameLayout.LayoutParams) mainContainer.getLayoutParams()).rightMargin = 0;
                        }
                        mainContainer.requestLayout();
                    }
                }
            });
            videoView.setMediaController(mediaControls);
        }
    }

    /**
     * Seeks only when the resume point belongs to the loaded URL. With currentUrl and url both
     * "a.mp4" and currentDuration 15000, playback resumes at 15 s; a different or null currentUrl,
     * or a duration of 0, plays from the start. API 26 and later use SEEK_CLOSEST to reach that
     * exact time.
     */
    private void onPrepare(MediaPlayer player) {
        dialog.dismiss();
        videoView.start();
        if (currentUrl != null && currentUrl.equals(this.url) && currentDuration > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                player.seekTo(currentDuration, MediaPlayer.SEEK_CLOSEST);
            else
                videoView.seekTo(currentDuration);
        }
        // From here on currentUrl names the playing video, which onBackPressed reports and
        // onSaveInstanceState keeps.
        currentUrl = url;
    }

    /**
     * At the end of the video, only the result code is returned, with no data intent, so the
     * caller receives no position.
     */
    private void onFinishFullScreenVideo() {
        setResult(FULL_VIDEO_ACTION);
        finish();
    }

    /**
     * Two clicks within 1000 ms leave the activity as Back does. The first click only arms
     * backPressed, and the delayed task clears it again.
     */
    private void onVideoClick() {
        if (backPressed)
            onBackPressed();
        else {
            backPressed = true;
            new Handler().postDelayed(() -> backPressed = false, 1000);
        }
    }

    /**
     * Returns the playing URL and the position in milliseconds, so the caller can resume from
     * there.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(CURRENT_URL, currentUrl);
        intent.putExtra(CURRENT_DURATION, videoView.getCurrentPosition());
        setResult(FULL_VIDEO_ACTION, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is kept before stopPlayback resets it, and onResume then keeps it instead
        // of reading the intent's again.
        if (videoView.getCurrentPosition() > 0) {
            currentDuration = videoView.getCurrentPosition();
            isRotated = true;
        }
        videoView.stopPlayback();
    }

    // soft keys are assumed present when the real display size exceeds the usable display size
    public boolean hasSoftKeys() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // With a real size of 1080x2340 and a usable size of 1080x2210, the heights differ by 130,
        // so this returns true. Equal sizes on both axes give false.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the resume point and both URLs; onRestoreInstanceState reads them back before the
        // following onResume.
        outState.putInt(CURRENT_DURATION, currentDuration);
        outState.putString(CURRENT_URL, currentUrl);
        outState.putString(EXTRA_URL, url);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentDuration = savedInstanceState.getInt(CURRENT_DURATION, 0);
        currentUrl = savedInstanceState.getString(CURRENT_URL);
        url = savedInstanceState.getString(EXTRA_URL);
        // Makes initView keep the restored currentUrl and currentDuration instead of the intent's
        // values; initView still rereads url from the intent.
        isRotated = true;
    }
}
