/*
 * Loads a URL into the WebView of the fragment's layout and shows a progress bar while the page
 * loads. The URL comes from getUrl(), which reads EXTRA_URL from the arguments set by newInstance;
 * a subclass can override getUrl() to supply its own address instead.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;

/**
 * Shows the web page of its EXTRA_URL argument. In MainActivity it turns the toolbar icon into a
 * cross, so that back closes it; its own back button does the same.
 */
public class WebViewFragment extends AbstractFragment {

    public static final String EXTRA_URL = "EXTRA_URL";

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    protected String getUrl() {
        // Throws NullPointerException if the fragment was created without arguments, so create it
        // through newInstance unless getUrl is overridden.
        return getArguments().getString(EXTRA_URL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a MainActivity host gets the cross icon; other hosts skip it without a cast error.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setToolbarCrossIcon();
        }
        view.findViewById(R.id.back_button).setOnClickListener(v -> getActivity().onBackPressed());
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar stays visible below 100 and is hidden once the page finishes: 40 shows
                // it at 40 percent, 100 hides it.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getUrl());
    }
}
