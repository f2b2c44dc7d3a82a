/*
 * Shows the bundled privacy statement in a WebView that is built in code rather than inflated from
 * a layout.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.model.AConstants;

/**
 * The privacy statement bundled in the assets, in a WebView of its own.
 */
public class PrivacyStatementFragment extends AbstractFragment {

    @BindView(R.id.wv_privacy_statement)
    protected WebView mWebView;

    @Override
    public int getLayoutId() {
        // 0 would make the base class inflate nothing; this class replaces onCreateView entirely,
        // so the value only meets the abstract contract.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // The view gets the id that @BindView expects, so ButterKnife.bind finds it as the root
        // view and fills mWebView.
        webView.setId(R.id.wv_privacy_statement);
        ButterKnife.bind(this, webView);
        // mWebView is non-null only after the bind above, so this load must come after it.
        mWebView.loadUrl(AConstants.PRIVACY_STATEMENT_ASSET_PATH);
        return webView;
    }
}
