/*
 * Hosts a navigation drawer and one content frame, swapping fragments into that frame as drawer
 * items are tapped and starting the SDK's marker-based, proofing and markerless scans. onCreate
 * binds views, styles the privacy link and toolbar, and puts the main fragment in the frame only
 * on a fresh start. Later navigation goes through changeFragment, which tags and back-stacks each
 * fragment by its simple class name. Every scan start shows a loading indicator that the shared
 * taskCallback later hides or turns into an error or a permissions dialog. Toolbar mode, drawer
 * lock and the double-back exit timer live in activity fields that onBackPressed reads.
 */
package com.valrelor.appwareframe.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.TaskCallback;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.PermissionUtil;
import com.mivaro.sdk.view.ProofingDialog;
import com.valrelor.appwareframe.BuildConfig;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.activity.markerless.MarkerlessSceneFragment;
import com.valrelor.appwareframe.network.endpoints.Type;
import com.valrelor.appwareframe.util.AppSettings;
import com.valrelor.appwareframe.util.ResHelper;
import com.valrelor.appwareframe.view.PermissionsDialog;

public class MainActivity extends AbstractActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.base_content_frame)
    protected FrameLayout mContainerFrame;

    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawer;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;

    @BindView(R.id.toolbar_image)
    protected ImageView mToolbarImage;

    @BindView(R.id.btn_scan)
    protected Button mBtnScan;

    @BindView(R.id.splash_button)
    protected Button mSplashButton;

    @BindView(R.id.txt_privacy)
    protected TextView mTxtPrivacy;

    /**
     * Assigned in prepareActionBar; onOrientationChange, setToolbarCrossIcon and onBackPressed
     * dereference it, so prepareActionBar must run before any of them.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private Button mPlaceButton;
    private Button mScanButton;
    /**
     * Set by updateNavButton and onRestoreInstanceState and saved by id in onSaveInstanceState;
     * setCurrentNavItemBackground dereferences it, so it must be non-null before that call.
     */
    View currentClickedNavItem;
    /**
     * True only during the 2000 ms window after a first back press made with an empty back stack.
     */
    private boolean backPressed = false;
    /**
     * Shared by openScan, openScanProofing and openMarkerlessById, each of which shows the loading
     * indicator before starting; these callbacks are what take it down again, while progress
     * messages are ignored.
     */
    private TaskCallback taskCallback = new TaskCallback() {
        @Override
        public void onSuccess() {
            // Exceptions from the loading view are caught and printed so the callback never throws
            // back into its caller.
            try {
                getLoadingView().hideLoadingIndicator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(String message) {
        }

        @Override
        public void onFail(String message) {

            try {
                // The two SDK error constants, matched ignoring case, lead to the permissions
                // dialog instead of an inline error; any other message goes to showError. A null
                // message throws NullPointerException here, which the catch prints.
                if (message.equalsIgnoreCase(ConstantsSdk.errorGeneralPermission) || message.equalsIgnoreCase(ConstantsSdk.errorArCoreSupport)){
                    getLoadingView().hideLoadingIndicator();
                    PermissionsDialog.openPermissionsDialog(MainActivity.this);
                }else {
                    getLoadingView().showError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set by setToolbarCrossIcon and cleared by the next back press, which restores the drawer
     * toggle before popping.
     */
    private boolean isWebViewOpened = false;
    private boolean isTutorialShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the @BindView fields resolve, and navigationDrawer
        // and prepareActionBar read those fields, so they come after it.
        ButterKnife.bind(this);
        navigationDrawer();
        prepareActionBar();

        mScanButton = findViewById(R.id.btn_scan);
        mPlaceButton = findViewById(R.id.btn_markerless);

        // On recreation the FragmentManager restores the previous fragments itself, so adding
        // MainFragment again would replace the restored content.
        if (savedInstanceState == null) {
            setMainFragment(false);
        }
    }

    /**
     * Replaces the frame's content with an untagged MainFragment; with false no back stack entry
     * is pushed, so back does not return to what was replaced.
     */
    private void setMainFragment(boolean addToBackStack) {
        MainFragment mainFragment = new MainFragment();
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction().replace(R.id.base_content_frame, mainFragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(mainFragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    private void navigationDrawer() {
        // Example: if txt_privacy reads "Read our", privacyText is "Read our." (9 chars), the full
        // text is "Read our. Privacy" (17 chars), and the colour span covers indices 9 to 17, the
        // leading space plus "Privacy".
        String privacyText = mTxtPrivacy.getText().toString() + ".";
        Spannable spannablePrivacy = new SpannableString(privacyText + " Privacy");
        spannablePrivacy.setSpan(new ForegroundColorSpan(
                ResHelper.getColorByAttributeId(this, R.attr.colorPrivacyLink)), privacyText.length(),
                spannablePrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPrivacy.setText(spannablePrivacy);
    }

    private void prepareActionBar() {

        setSupportActionBar(mToolbar);
        // The anonymous subclass adds one behaviour to the stock toggle: the keyboard is hidden
        // whenever the drawer finishes opening.
        mActionBarDrawerToggle =
                new ActionBarDrawerToggle(this,
                        mDrawer,
                        mToolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close) {
                    public void onDrawerOpened(View view) {
                        super.onDrawerOpened(view);
                        hideKeyboard();
                    }

                };

        // Needs mActionBarDrawerToggle already assigned, so it must follow the constructor; it
        // runs only here, so colours reflect the orientation at creation time.
        onOrientationChange();
        mDrawer.setDrawerListener(mActionBarDrawerToggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state, which
        // matters after recreation with the drawer restored open.
        mActionBarDrawerToggle.syncState();
    }

    /**
     * Landscape gets a white indicator on a black toolbar, portrait a black indicator on blue; any
     * other orientation value leaves the layout's colours untouched.
     */
    private void onOrientationChange() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActionBarDrawerToggle.getDrawerArrowDrawable()
                    .setColor(getResources().getColor(R.color.md_white_1000));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.md_black_1000));
        } else if	(orientation==Configuration.ORIENTATION_PORTRAIT) {
            mActionBarDrawerToggle.getDrawerArrowDrawable()
                    .setColor(getResources().getColor(R.color.md_black_1000));
            mToolbar.setBackgroundColor(Color.parseColor("#006AD7"));
        }
    }


    @OnLongClick(R.id.btn_scan)
    boolean onLongClick() {
        // The dialog's positive action closes the drawer and starts the proofing scan; returning
        // true consumes the long press so the click binding on btn_scan does not also fire.
        ProofingDialog.createOKDialog().show(getSupportFragmentManager(), view -> {
            closeNavDrawer();
            openMarkerBasedProofing();
        });
        return true;
    }

    @Nullable
    @OnClick({
            R.id.btn_scan,
            R.id.btn_trial,
            R.id.btn_settings,
            R.id.btn_about,
            R.id.btn_contacts,
            R.id.btn_scan_targets,
            R.id.btn_white_paper,
            R.id.btn_learn_more,
            R.id.btn_solimar_mess_plat,
            R.id.btn_pers_video,
            R.id.btn_how_to,
            R.id.txt_privacy,
            R.id.btn_markerless,
            R.id.btn_scan_img,
            R.id.btn_store,
            R.id.btn_login,
            R.id.btn_delivery})
    @Optional
    public void onClickNavItem(View view) {
        // Each branch either pushes a fragment through changeFragment, which also closes the
        // drawer, opens a URL in WebViewFragment, or starts a scan; unknown ids do nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                changeFragment(new LogInFragment());
                break;
            case R.id.btn_trial:
                changeFragment(new TrialFragment());
                break;
            case R.id.btn_settings:
                changeFragment(new SettingsFragment());
                break;
            case R.id.btn_about:
                changeFragment(new AboutFragment());
                break;
            case R.id.btn_how_to:
                showTutorial();
                break;
            case R.id.btn_scan_targets:
                openDownloadMarker();
                break;
            case R.id.btn_markerless:
                openMarkerlessExpListActivity();
                break;
            case R.id.btn_contacts:
                openContactUs();
                break;
            case R.id.btn_white_paper:
                changeFragment(new WhitePaperFragment());
                break;
            case R.id.btn_learn_more:
                changeFragment(new FurnitureFunFragment());
                break;
            case R.id.btn_solimar_mess_plat:
                changeFragment(new MessagingPlatformFragment());
                break;
            case R.id.btn_pers_video:
                changeFragment(new PersonalizedArFragment());
                break;
            case R.id.btn_store:
                openWebFragment(getString(R.string.url_store_locations));
                break;
            case R.id.btn_delivery:
                openWebFragment(getString(R.string.url_nationwide_delivery));
                break;
            case R.id.txt_privacy:
                openWebFragment(getString(R.string.url_privacy_policy));
                break;
            case R.id.btn_scan:
            case R.id.btn_scan_img:
                // While the settings flag asks for the tutorial, it is pushed instead of the scan,
                // and the break inside the if leaves the switch before openMarkerBased.
                if (AppSettings.get().needShowConduentMarkerbasedTutorial()) {
                    closeNavDrawer();
                    prepareConduentTutotial(1);
                    break;
                }
                openMarkerBased();
                break;
            default:
                break;
        }
    }

    private void setCurrentNavItemBackground() {
        currentClickedNavItem.setBackground(getResources().getDrawable(R.color.nav_clicked));
    }

    // The tutorial shown depends on the build flavor, which is "mni" here
    private void showTutorial() {
        // Lowercasing makes the flavor match case-insensitive; any unlisted flavor launches
        // TutorialActivity for a result, and onActivityResult starts the scan on RESULT_OK.
        switch (BuildConfig.FLAVOR.toLowerCase()) {
            case "conduent":
            case "scannow":
                changeFragment(new TutorialFragment());
                break;
            case "mni":
                changeFragment(UnskippableTutorialFragment.create(1));
                break;
            default:
                Intent intent = new Intent(MainActivity.this, TutorialActivity.class);
                startActivityForResult(intent, TUTORIAL_MB_REQUEST);
                break;
        }
    }

    protected void openDownloadMarker() {
        changeFragment(new DownloadMarkerFragment());
    }

    public void openMarkerlessExpListActivity() {
        changeFragment(new MarkerlessSceneFragment());
    }

    /**
     * The URL travels in the arguments under EXTRA_URL; since changeFragment reuses an existing
     * WebViewFragment by tag and copies these arguments onto it, a second call with another URL
     * retargets that same instance.
     */
    protected void openWebFragment(String url) {
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(WebViewFragment.EXTRA_URL, url);
        fragment.setArguments(args);
        changeFragment(fragment);
    }

    /**
     * Puts the toolbar in cross mode: hamburger off, drawer locked closed, and the cross routed to
     * onBackPressed, whose first branch undoes all of this.
     */
    public void setToolbarCrossIcon() {
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        isWebViewOpened = true;
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar.setNavigationIcon(R.drawable.ic_cross);
        mActionBarDrawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
    }

    protected void openContactUs() {
        changeFragment(new ContactUsFragment());
    }

    /**
     * Fragments are tagged by simple class name, so at most one instance per class is looked up.
     * If one with that tag already exists, it is reused with the passed instance's arguments, such
     * as a WebViewFragment URL. Every call pushes a back stack entry, including repeat taps on the
     * same item.
     */
    public boolean changeFragment(final Fragment fragment) {
        // If the tutorial fragment is present, a MainFragment replace is committed first, and the
        // replace below is committed after it.
        removeConduentTutorial();
        Fragment fragmentExist = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
        if (fragmentExist == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_content_frame, fragment, fragment.getClass()
                            .getSimpleName())
                    .addToBackStack(fragment.getClass()
                            .getSimpleName())
                    .commit();
        } else {
            fragmentExist.setArguments(fragment.getArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_content_frame, fragmentExist, fragment.getClass()
                            .getSimpleName())
                    .addToBackStack(fragment.getClass()
                            .getSimpleName())
                    .commit();
        }

        // Runs for both branches, so every navigation through here leaves the drawer closed.
        closeNavDrawer();

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: leave cross mode and pop, else close an open drawer,
        // else pop the back stack, else apply the press-twice-to-exit rule.
        if (isWebViewOpened) {
            isWebViewOpened = false;
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            mActionBarDrawerToggle.syncState();
            mActionBarDrawerToggle.setToolbarNavigationClickListener(null);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            super.onBackPressed();
        } else if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                // Example: the first press with an empty back stack shows the toast and sets the
                // flag; a second press within 2000 ms reaches super and exits, while after 2000 ms
                // the posted runnable clears the flag and the cycle restarts.
                if (backPressed) {
                    super.onBackPressed();
                } else {
                    Toast toast = Toast.makeText(this, getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT);
                    toast.show();
                    backPressed = true;

                    // new Handler() uses the calling thread's looper, which is the main thread
                    // since back presses arrive there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressed = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Maps a fragment tag, the simple class name changeFragment uses, to its drawer button and
     * gives it the passed background; tags not listed leave currentClickedNavItem unchanged.
     */
    private void updateNavButton(String currentFragmentTag, Drawable bcgDrawable) {

        View currentView = null;
        switch (currentFragmentTag) {
            case "AboutFragment":
                currentView = findViewById(R.id.btn_about);
                break;
            case "SettingsFragment":
                currentView = findViewById(R.id.btn_settings);
                break;
            case "ContactUsFragment":
                currentView = findViewById(R.id.btn_contacts);
                break;
            case "DownloadMarkerFragment":
                currentView = findViewById(R.id.btn_scan_targets);
                break;
            case "TutorialFragment":
                currentView = findViewById(R.id.btn_how_to);
                break;
            case "MarkerlessSceneFragment":
                currentView = findViewById(R.id.btn_markerless);
                break;
            default:
                break;
        }

        if (currentView != null) {
            currentView.setBackground(bcgDrawable);
            currentClickedNavItem = currentView;
        }
    }

    @Override
    public void setTitle(final CharSequence title) {
        mToolbarTitle.setText(title);
    }

    public void setTitleImage(@DrawableRes int resId) {
        // Zero clears the image but leaves visibility as it was; any other id also forces the view
        // visible.
        if (resId == 0) {
            mToolbarImage.setImageDrawable(null);
            return;
        }
        mToolbarImage.setVisibility(View.VISIBLE);
        // From Lollipop on the theme-aware getDrawable overload is used so themed attributes in
        // the drawable resolve.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbarImage.setImageDrawable(getResources().getDrawable(resId, getApplicationContext().getTheme()));
        } else {
            mToolbarImage.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    public void openMarkerBased() {
        openScan();
        closeNavDrawer();
    }

    /**
     * Unlike openMarkerBased this does not close the drawer; its callers in the dialog listeners
     * close it first.
     */
    public void openMarkerBasedProofing() {
        openScanProofing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtil reports the request granted, the regular marker-based scan is
        // retried, whichever scan originally asked.
        if (PermissionUtil.isPermissionsGrantedAndAsk(this, requestCode, grantResults)) {
            openScan();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openScan() {
        getLoadingView().showLoadingIndicator("Loading...");
        // The needUseSingleScan setting is read at launch time, so a change in settings applies to
        // the next scan.
        Blu.get()
                .startMarkerbased(this, taskCallback, AppSettings.get()
                        .needUseSingleScan());
    }

    private void openScanProofing() {
        getLoadingView().showLoadingIndicator("Loading...");
        Blu.get()
                .startMarkerBasedProofing(this, taskCallback, AppSettings.get()
                        .needUseSingleScan());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ProofingDialog restored after recreation is a new instance without the listener
        // attached in onLongClick, so the positive action is attached again on each resume.
        if (getSupportFragmentManager().findFragmentByTag(ProofingDialog.class.getSimpleName()) != null) {
            ((ProofingDialog) getSupportFragmentManager().findFragmentByTag(ProofingDialog.class.getSimpleName()))
                    .setOnPositiveButtonClickListener(view1 -> {
                        closeNavDrawer();
                        openMarkerBasedProofing();
                    });
        }
        // Refreshes the environment label on every resume so an endpoint change made elsewhere
        // shows up on return.
        changeScanButton();
        prepareTutorial();
    }

    private void closeNavDrawer() {
        mDrawer.closeDrawers();
    }

    void prepareTutorial() {
    }

    public void changeScanButton() {
        setEnvironmentText(UrlHelper.getEndpoint().getName());
    }

    public void setEnvironmentText(String env) {
        // The passed env is only the displayed text; the visibility decision re-reads the endpoint
        // name, and Type.valueOf throws IllegalArgumentException if that name is not a Type
        // constant.
        if (Type.valueOf(UrlHelper.getEndpoint().getName()) != Type.prod) {
            mSplashButton.setVisibility(View.VISIBLE);
            mSplashButton.setText(env);
            mSplashButton.setTextColor(Color.RED);
        } else {
            mSplashButton.setVisibility(View.INVISIBLE);
        }
    }

    public void openMarkerlessById() {
        getLoadingView().showLoadingIndicator("Loading...");
        // Starts a markerless scan for a fixed id through the same taskCallback, so failures are
        // reported like the marker-based scans.
        Blu.get().startMarkerlessById(this, 195, taskCallback);
    }

    private void prepareConduentTutotial(int cameraMode) {
        // The tutorial is tagged and back-stacked under its class name so removeConduentTutorial
        // can find it later by that tag.
        Fragment conduentTutorialFragment = ConduentTutorialFragment.create(cameraMode);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_content_frame, conduentTutorialFragment, ConduentTutorialFragment.class.getSimpleName())
                .addToBackStack(ConduentTutorialFragment.class.getSimpleName())
                .commit();
    }

    public void removeConduentTutorial() {
        // When the tutorial is found, the frame is replaced by a new MainFragment with no back
        // stack entry pushed.
        Fragment exist = getSupportFragmentManager().findFragmentByTag(ConduentTutorialFragment.class.getSimpleName());
        if (exist != null) {
            setMainFragment(false);
        }
    }


    /**
     * Request code for TutorialActivity, matched in onActivityResult to decide whether to start
     * the scan.
     */
    public static final int TUTORIAL_MB_REQUEST = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TUTORIAL_MB_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Posting to the main looper defers openScan until the current result callback has
                // returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        openScan();
                    }
                });
            }
        } else if (requestCode == PermissionUtil.SETTINGS_REQUEST) {
            // Returning from the screen identified by SETTINGS_REQUEST retries the scan whatever
            // the resultCode.
            openMarkerBased();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentClickedNavItem != null) {
            // Only the view id is stored; onRestoreInstanceState looks it up again, treating -1 as
            // none, so a view without an id (View.NO_ID is -1) is not restored.
            outState.putInt("current_view", currentClickedNavItem.getId());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int currentViewId = savedInstanceState.getInt("current_view", -1);
        if (currentViewId != -1) {
            currentClickedNavItem = findViewById(currentViewId);
        }
    }
}
