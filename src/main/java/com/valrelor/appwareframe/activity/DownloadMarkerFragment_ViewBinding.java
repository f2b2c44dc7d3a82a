/*
 * Sets the fragment's mRecyclerView to the view with id list_item when the binding is created, and
 * sets it back to null on unbind.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

/**
 * Binds the fragment's list.
 */
public class DownloadMarkerFragment_ViewBinding implements Unbinder {
  private DownloadMarkerFragment target;

  @UiThread
  public DownloadMarkerFragment_ViewBinding(DownloadMarkerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, so the layout
    // must contain list_item.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadMarkerFragment target = this.target;
    // A second unbind() throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
