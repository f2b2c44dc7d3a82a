/*
 * Wires the two views of one marker list row into its holder and clears them again on unbind. The
 * constructor looks up each view by id inside the row view, and unbind drops the holder reference
 * before nulling the holder's fields.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class DownloadMarkerFragment$MarkerlessAdapter$MarkerlessExpHolder_ViewBinding implements Unbinder {
  private DownloadMarkerFragment.MarkerlessAdapter.MarkerlessExpHolder target;

  @UiThread
  public DownloadMarkerFragment$MarkerlessAdapter$MarkerlessExpHolder_ViewBinding(
      DownloadMarkerFragment.MarkerlessAdapter.MarkerlessExpHolder target, View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadMarkerFragment.MarkerlessAdapter.MarkerlessExpHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mDescription = null;
  }
}
