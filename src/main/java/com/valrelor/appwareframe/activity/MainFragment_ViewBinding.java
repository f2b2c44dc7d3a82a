/*
 * Binds MainFragment's environment label and its buttons to the fragment's root view. mEnvironment
 * is required and the lookup throws if it is absent. The seven buttons are each optional and get
 * listeners only when found; their debounced clicks forward to target.onClick. Long presses on
 * btn_scan and btn_scan_img forward to target.onLongClick. Every view that received a listener is
 * stored so unbind can clear it, and unbind may run only once.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here means the bindings have already been released.
   */
  private MainFragment target;

  private View btnScanView;

  private View btnMarkerlessView;

  private View btnLearnMoreView;

  private View btnLoginView;

  private View btnPersVideoView;

  private View btnTrialView;

  private View btnScanImgView;

  /**
   * source is the fragment's inflated view, and every lookup searches only within it.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    View view;
    target.mEnvironment = Utils.findRequiredViewAsType(source, R.id.environment, "field 'mEnvironment'", TextView.class);
    // btn_scan is optional here, unlike in the activity binding. When present it gets both a click
    // and a long-click listener.
    view = source.findViewById(R.id.btn_scan);
    if (view != null) {
      btnScanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Passes the fragment's boolean straight back. True consumes the long press, so the click
      // handler does not also fire.
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onLongClick();
        }
      });
    }
    view = source.findViewById(R.id.btn_markerless);
    if (view != null) {
      btnMarkerlessView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_learn_more);
    if (view != null) {
      btnLearnMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_login);
    if (view != null) {
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_pers_video);
    if (view != null) {
      btnPersVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_trial);
    if (view != null) {
      btnTrialView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // btn_scan_img is treated like btn_scan and gets the same two handlers.
    view = source.findViewById(R.id.btn_scan_img);
    if (view != null) {
      btnScanImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onLongClick();
        }
      });
    }
  }

  /**
   * Clears target first so that a repeated call throws, then nulls the field and removes listeners
   * only from views that were actually found.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnvironment = null;

    // Only btnScanView and btnScanImgView also clear a long-click listener, because only they were
    // given one.
    if (btnScanView != null) {
      btnScanView.setOnClickListener(null);
      btnScanView.setOnLongClickListener(null);
      btnScanView = null;
    }
    if (btnMarkerlessView != null) {
      btnMarkerlessView.setOnClickListener(null);
      btnMarkerlessView = null;
    }
    if (btnLearnMoreView != null) {
      btnLearnMoreView.setOnClickListener(null);
      btnLearnMoreView = null;
    }
    if (btnLoginView != null) {
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
    }
    if (btnPersVideoView != null) {
      btnPersVideoView.setOnClickListener(null);
      btnPersVideoView = null;
    }
    if (btnTrialView != null) {
      btnTrialView.setOnClickListener(null);
      btnTrialView = null;
    }
    if (btnScanImgView != null) {
      btnScanImgView.setOnClickListener(null);
      btnScanImgView.setOnLongClickListener(null);
      btnScanImgView = null;
    }
  }
}
