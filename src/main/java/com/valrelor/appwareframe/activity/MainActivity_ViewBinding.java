/*
 * Binds a MainActivity's views and click handlers from a view hierarchy and later removes them
 * again. The constructor looks up eight required views by id and stores them in the activity's
 * fields, throwing if any is missing or of the wrong type. It then attaches debounced click
 * listeners that all forward to target.onClickNavItem, plus a long-click listener on the scan
 * button that forwards to target.onLongClick. Each view that gets a listener is also kept in a
 * field here, so that unbind can detach exactly those listeners. unbind may run only once after
 * construction, because a second call throws.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Each *View field holds a view that received a listener, so unbind can clear that listener. The
   * optional ones stay null when the layout lacks their id.
   */
  private View txtPrivacyView;

  private View btnScanView;

  private View btnScanTargetsView;

  private View btnMarkerlessView;

  private View btnScanImgView;

  private View btnDeliveryView;

  private View btnStoreView;

  private View btnContactsView;

  private View btnWhitePaperView;

  private View btnAboutView;

  private View btnSolimarMessPlatView;

  private View btnLoginView;

  private View btnPersVideoView;

  private View btnTrialView;

  private View btnHowToView;

  private View btnSettingsView;

  private View btnLearnMoreView;

  /**
   * Binds against the window's decor view, so every lookup searches the whole activity window. The
   * content must already be inflated, or the required lookups throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.mContainerFrame = Utils.findRequiredViewAsType(source, R.id.base_content_frame, "field 'mContainerFrame'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // txt_privacy is looked up once, and that single view serves the field, the listener and the
    // saved reference.
    view = Utils.findRequiredView(source, R.id.txt_privacy, "field 'mTxtPrivacy'");
    target.mTxtPrivacy = Utils.castView(view, R.id.txt_privacy, "field 'mTxtPrivacy'", TextView.class);
    txtPrivacyView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // quick double tap reaches onClickNavItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    target.mToolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'mToolbarImage'", ImageView.class);
    // The scan button is required and gets two handlers: a debounced click and a long click.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onLongClick'");
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    // Returns the activity's boolean unchanged. On Android a true result consumes the long press,
    // so no click is delivered after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    // mSplashButton is bound as a field only and gets no listener, so unbind only nulls it.
    target.mSplashButton = Utils.findRequiredViewAsType(source, R.id.splash_button, "field 'mSplashButton'", Button.class);
    // From here on, each of the fifteen buttons is optional. findViewById returns null when the
    // current layout lacks the id, and that button is then skipped and its field stays null. For
    // example, a layout with only btn_store and btn_about gets two listeners and leaves thirteen
    // fields null.
    view = source.findViewById(R.id.btn_scan_targets);
    if (view != null) {
      btnScanTargetsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_markerless);
    if (view != null) {
      btnMarkerlessView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_scan_img);
    if (view != null) {
      btnScanImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_delivery);
    if (view != null) {
      btnDeliveryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_store);
    if (view != null) {
      btnStoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_contacts);
    if (view != null) {
      btnContactsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_white_paper);
    if (view != null) {
      btnWhitePaperView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_about);
    if (view != null) {
      btnAboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_solimar_mess_plat);
    if (view != null) {
      btnSolimarMessPlatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_login);
    if (view != null) {
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_pers_video);
    if (view != null) {
      btnPersVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_trial);
    if (view != null) {
      btnTrialView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_how_to);
    if (view != null) {
      btnHowToView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_settings);
    if (view != null) {
      btnSettingsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_learn_more);
    if (view != null) {
      btnLearnMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNavItem(p0);
        }
      });
    }
  }

  /**
   * Takes the target and clears this.target before doing anything else, so a second call fails
   * with IllegalStateException instead of dereferencing views that were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are
    // released.
    target.mContainerFrame = null;
    target.mToolbar = null;
    target.mDrawer = null;
    target.mToolbarTitle = null;
    target.mTxtPrivacy = null;
    target.mToolbarImage = null;
    target.mBtnScan = null;
    target.mSplashButton = null;

    // The two required views need no null check: the constructor either assigned them or threw.
    // The scan button also loses its long-click listener, since it had one.
    txtPrivacyView.setOnClickListener(null);
    txtPrivacyView = null;
    btnScanView.setOnClickListener(null);
    btnScanView.setOnLongClickListener(null);
    btnScanView = null;
    // Optional views are checked first because they were never assigned when the layout lacked
    // their id.
    if (btnScanTargetsView != null) {
      btnScanTargetsView.setOnClickListener(null);
      btnScanTargetsView = null;
    }
    if (btnMarkerlessView != null) {
      btnMarkerlessView.setOnClickListener(null);
      btnMarkerlessView = null;
    }
    if (btnScanImgView != null) {
      btnScanImgView.setOnClickListener(null);
      btnScanImgView = null;
    }
    if (btnDeliveryView != null) {
      btnDeliveryView.setOnClickListener(null);
      btnDeliveryView = null;
    }
    if (btnStoreView != null) {
      btnStoreView.setOnClickListener(null);
      btnStoreView = null;
    }
    if (btnContactsView != null) {
      btnContactsView.setOnClickListener(null);
      btnContactsView = null;
    }
    if (btnWhitePaperView != null) {
      btnWhitePaperView.setOnClickListener(null);
      btnWhitePaperView = null;
    }
    if (btnAboutView != null) {
      btnAboutView.setOnClickListener(null);
      btnAboutView = null;
    }
    if (btnSolimarMessPlatView != null) {
      btnSolimarMessPlatView.setOnClickListener(null);
      btnSolimarMessPlatView = null;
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
    if (btnHowToView != null) {
      btnHowToView.setOnClickListener(null);
      btnHowToView = null;
    }
    if (btnSettingsView != null) {
      btnSettingsView.setOnClickListener(null);
      btnSettingsView = null;
    }
    if (btnLearnMoreView != null) {
      btnLearnMoreView.setOnClickListener(null);
      btnLearnMoreView = null;
    }
  }
}
