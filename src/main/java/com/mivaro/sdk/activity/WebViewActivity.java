/*
 * Shows a web page full screen, with a back button that finishes the activity. onCreate configures
 * the WebView and loads the URL from the intent, routing any URL that contains ".pdf" through the
 * Google Docs viewer. A WebChromeClient animates a progress bar and hides it above 85 percent,
 * while the inner WebClient shows the bar again whenever a page starts. The WebView state is saved
 * and restored with the activity.
 */
package com.mivaro.sdk.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mivaro.sdk.R;

public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "EXTRA_URL";

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Starts the activity directly, not for a result.
     */
    public static void newInstance(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        progressBar = findViewById(R.id.progress_bar);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Above 85 the bar is hidden; otherwise it animates from its current value to the
                // new one, so an update from 40 to 70 moves over 100 ms.
                if (progress > 85)
                    WebViewActivity.this.progressBar.setVisibility(View.GONE);
                else
                    setProgressAnimate(WebViewActivity.this.progressBar, progress);
                super.onProgressChanged(view, progress);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The URL extra is required, since a null value throws NullPointerException here. The
        // match ignores case and can be anywhere in the string, so "x.PDF?a=1" also counts; the
        // given URL is then encoded as a query parameter of the viewer.
        if (url.toLowerCase().contains(".pdf"))
            url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
        webView.loadUrl(url);
    }

    private void setProgressAnimate(ProgressBar progressBar, int progressTo) {
        // Animates the "progress" property through the bar's setter, from its present value to
        // progressTo.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progressTo);
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * started pairs each onPageFinished with a preceding onPageStarted. A finish with no start
     * since the last finish loads the URL again; otherwise the finish just clears the flag.
     * onPageStarted also makes the progress bar visible again after the chrome client has hidden
     * it.
     */
    private class WebClient extends WebViewClient {
        private boolean started;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            started = true;
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!started)
                view.loadUrl(url);
            else
                started = false;
        }
    }
}
