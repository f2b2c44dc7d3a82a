/*
 * Shows the markerless experiences of one gallery as swipeable pages, lets the user mark some of
 * them, and starts the AR view for the marked ones. The gallery comes from the launching intent,
 * or from saved state after recreation. It is the shared state: slide fragments read items and
 * report toggles through the SelectMarkerlessExp methods. Back either closes an open shop web view
 * or returns the gallery, with its marks, as the result. A permission grant or a return from
 * settings retries the AR launch.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.TaskCallback;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.PermissionUtil;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.WebViewFragment;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.model.GalleryMarkerless;
import com.valrelor.appwareframe.view.PermissionsDialog;

import java.util.List;

/**
 * Each slide fragment reaches this activity through getActivity() cast to SelectMarkerlessExp, so
 * the list it reads and the marks it sets are those of mGallery.
 */
public class MarkerlessExpActivity extends AbstractActivity implements SelectMarkerlessExp {

    private static final String TAG = "MarkerlessExpActivity";

    /**
     * One key serves the incoming intent extra, the saved instance state and the result intent.
     */
    public static final String EXTRA_GALLERY = "EXTRA_GALLERY";
    public static final String EXTRA_ITEM = "EXTRA_ITEM";
    public static final int REQUEST_CODE_LIST = 1;

    @BindView(R.id.pager) protected ViewPager mPager;
    @BindView(R.id.toolbar_back) protected TextView mToolbarBack;
    protected TextView mToolbarTitle;
    @BindView(R.id.btn_shop) protected Button mBtnShop;
    @BindView(R.id.btn_select) protected Button mBtnSelect;

    private PagerAdapter mPagerAdapter;

    /**
     * Replaced in onCreate by the saved or intent gallery, so this instance only exists until
     * then.
     */
    private GalleryMarkerless mGallery = new GalleryMarkerless();

    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Looks up the item at the pager's current index; a null URL and an empty URL both
            // disable the shop button.
            boolean  isEmpty = ((mGallery.getList().get(mPager.getCurrentItem()).getShopUrl() == null ) ||
                    (mGallery.getList().get(mPager.getCurrentItem()).getShopUrl().isEmpty() ));

            mBtnShop.setEnabled(!isEmpty);
            // A disabled button also gets colorCounterOff text, while an enabled one gets white
            // text.
            mBtnShop.setTextColor(!isEmpty ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.colorCounterOff));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markerless_exp);
        ButterKnife.bind(this);

        // Saved state wins over the intent, so marks made before a configuration change are kept.
        if (savedInstanceState != null) {
            mGallery = (GalleryMarkerless) savedInstanceState.getSerializable(EXTRA_GALLERY);
        } else {
            mGallery = (GalleryMarkerless) getIntent().getSerializableExtra(EXTRA_GALLERY);
        }

        // The adapter count comes from mGallery, so the gallery must be assigned before this line.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // The adapter must be set before the pager can move to the requested item
        int extra_item = getIntent().getIntExtra(EXTRA_ITEM, -1);
        // -1 means no starting item was requested.
        if (extra_item != -1) {
            mPager.setCurrentItem(extra_item);
        }
        // Draws the select button from the marks already present in the incoming gallery.
        updateCounterView();

        mPager.addOnPageChangeListener(simpleOnPageChangeListener);
        // Adding a listener does not report the page already shown, so it is called by hand once
        // to set the shop button for the starting page.
        simpleOnPageChangeListener.onPageSelected(0);

        mBtnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing marked the button only looks disabled, and a click does nothing.
                if (mGallery.getCountSelected() > 0)
                    openMarkerless();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The AR launch is retried only when the helper reports the request as granted.
        if (PermissionUtil.isPermissionsGrantedAndAsk(this, requestCode, grantResults)) {
            openMarkerless();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the settings screen retries the launch whatever resultCode is.
        if (requestCode == PermissionUtil.SETTINGS_REQUEST) {
            openMarkerless();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The gallery with its current marks is stored so onCreate can restore it.
        outState.putSerializable(EXTRA_GALLERY, mGallery);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.toolbar_back, R.id.btn_shop})
    public void onClickNavItem(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;

            case R.id.btn_shop:
                // The URL is read at click time, so it always matches the page on screen.
                int activeTab = mPager.getCurrentItem();
                String url  = mGallery.getList().get(activeTab).getShopUrl();

                // commitNow adds the fragment at once under the class-name tag, which
                // onBackPressed uses to find and remove it.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.web_view_container, WebViewFragment.newInstance(url), WebViewFragment.class.getSimpleName())
                        .commitNow();
                break;

        }
    }

    /**
     * Called by a slide fragment each time its toggle changes; the counter button is redrawn right
     * after the mark changes.
     */
    @Override
    public void selectItem(int item) {
        mGallery.markSelected(item);
        updateCounterView();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the shop web view if one is shown; only when none is shown does it
        // leave the screen, and it never calls the default back handling.
        Fragment web = getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
        if (web != null) {
            getSupportFragmentManager().beginTransaction().remove(web).commitNow();
        } else {
            sendMarkerlessList();
        }
    }

    /**
     * Always returns RESULT_OK with the gallery, so the caller gets the marks however many there
     * are.
     */
    public void sendMarkerlessList(){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_GALLERY, mGallery);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public List<MarkerlessExp> getItems() {
        return mGallery.getList();
    }

    /**
     * For example 3 marked items give the active background and the text View (3), while 0 gives
     * the disabled background and View (0).
     */
    private void updateCounterView() {
        boolean  hasSelected = mGallery.getCountSelected() > 0;
        if (hasSelected) {
            mBtnSelect.setBackground(getDrawable(R.drawable.main_button_secondary_background));
        } else {
            mBtnSelect.setBackground(getDrawable(R.drawable.main_button_secondary_disabled));
        }
        mBtnSelect.setText(String.format("View (%d)", mGallery.getCountSelected()));
    }

    /**
     * Pages get only their position; each fragment fetches its item through getItems.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MarkerlessExpSlideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count follows the gallery list size.
            return mGallery.getList().size();
        }
    }

    // #######################################
    // AR
    // #######################################

    public void openMarkerless(){
        // The indicator stays up until the callback reports success or failure.
        getLoadingView().showLoadingIndicator("Please Wait...");

        // Only the marked items are passed to the AR launch.
        Blu.get().startMarkerless(this, mGallery.getListSelected(), new TaskCallback(){

            @Override
            public void onSuccess() {
                // Any exception from the loading view is printed and swallowed.
                try {
                    getLoadingView().hideLoadingIndicator();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(String s) {

            }

            @Override
            public void onFail(String statusMessage) {
                try {
                    // A permission error and an ARCore-support error both just close the
                    // indicator, and only the permission error opens the permissions dialog; any
                    // other message is shown as an error in the loading view.
                    if (statusMessage.equalsIgnoreCase(ConstantsSdk.errorGeneralPermission) || statusMessage.equalsIgnoreCase(ConstantsSdk.errorArCoreSupport)) {
                        getLoadingView().hideLoadingIndicator();
                        if (statusMessage.equalsIgnoreCase(ConstantsSdk.errorGeneralPermission))
                            PermissionsDialog.openPermissionsDialog(MarkerlessExpActivity.this);
                    } else {
                        getLoadingView().showError(statusMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
