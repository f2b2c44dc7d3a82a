/*
 * Puts the privacy statement WebView, found by id, into the fragment's mWebView, and throws if
 * that view is absent or not a WebView. unbind clears the field again and may run only once.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class PrivacyStatementFragment_ViewBinding implements Unbinder {
  private PrivacyStatementFragment target;

  @UiThread
  public PrivacyStatementFragment_ViewBinding(PrivacyStatementFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_privacy_statement, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling mWebView makes a second unbind throw rather than silently
    // succeed.
    PrivacyStatementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
