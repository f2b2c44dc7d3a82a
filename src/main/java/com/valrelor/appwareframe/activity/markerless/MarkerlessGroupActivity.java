/*
 * Shows the markerless experiences of one scene in a grid split into group sections, and lets the
 * user open one in a detail screen or pick several and start them together. A serializable gallery
 * holds the item list and each item's selected flag. It is saved across recreation, sent to and
 * taken back from the detail screen, and read by the adapter on every call. The toolbar toggle
 * switches between opening items and selecting them, and a counter view shows the number selected
 * and starts the run.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.TaskCallback;
import com.mivaro.sdk.helper.data.DataCallback;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.PermissionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.model.GalleryMarkerless;
import com.valrelor.appwareframe.view.CounterSelectedView;
import com.valrelor.appwareframe.view.PermissionsDialog;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class MarkerlessGroupActivity extends AbstractActivity implements SelectMarkerlessExp {
    private static final String TAG = MarkerlessGroupActivity.class.getSimpleName();

    public static final String EXTRA_ID_SCENE = "EXTRA_ID_SCENE";
    public static final String EXTRA_SCENE_NAME = "EXTRA_SCENE_NAME";
    public static final String EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID";

    @BindView(R.id.grid_item)
    protected StickyGridHeadersGridView mGrid;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.toolbar_select)
    protected CheckedTextView mToolbarSelect;
    @BindView(R.id.toolbar_toggle)
    protected ToggleButton mToolbarToggle;
    @BindView(R.id.counter_view)
    protected CounterSelectedView mCounterView;
    @BindView(R.id.toolbar_back)
    protected TextView mToolbarBack;

    private GridAdapter mAdapter;
    /**
     * Replaced as a whole on restore and on the detail screen's result. The adapter reads this
     * field on each call, so swapping it only needs a notifyDataSetChanged.
     */
    private GalleryMarkerless mGallery = new GalleryMarkerless();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markerless_exp_group);
        ButterKnife.bind(this);

        // Turning selection on refreshes the count before showing the counter and redraws the
        // cells with checkboxes. Turning it off clears every selection before the redraw, so
        // hidden checkboxes never carry stale state into the next selection round.
        mToolbarToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateCounterView();
                    mCounterView.show();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mCounterView.hide();
                    mGallery.unMarkSelected();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mCounterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with nothing selected does nothing, so the start call never gets an empty
                // selection from here.
                if (mGallery.getCountSelected() > 0) {
                    openMarkerless();
                }
            }
        });

        // Section headers scroll with the grid instead of staying pinned at the top.
        mGrid.setAreHeadersSticky(false);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside selection mode a tap opens the detail screen for that position; inside
                // it the tap changes the item's selection.
                if (!mToolbarToggle.isChecked()) {
                    openDetail(position);
                    return;
                }

                selectItem(position);
            }
        });

        mAdapter = new GridAdapter();
        mGrid.setAdapter(mAdapter);

        setSupportActionBar(mToolbar);
        // Falls back to -1 when the launching intent carries no scene id.
        int idScene = getIntent().getIntExtra(EXTRA_ID_SCENE, -1);
        String name = getIntent().getStringExtra(EXTRA_SCENE_NAME);
        getIntent().getIntExtra(EXTRA_ACCOUNT_ID, 0);

        // Restores the gallery saved by onSaveInstanceState under the same key, so items and
        // selections survive recreation without a new fetch.
        if (savedInstanceState != null) {
            mGallery = (GalleryMarkerless) savedInstanceState.getSerializable(MarkerlessExpActivity.EXTRA_GALLERY);
        }

        setTitle(name);

        // Only an empty gallery triggers a fetch for the scene. A restored list is shown at once,
        // and the loading indicator stays up until the fetch succeeds or shows its error.
        if (mGallery.getList().isEmpty()) {
            getLoadingView().showLoadingIndicator("Loading...");
            Blu.get().getDataHelper().getMarkerlessItems(
                    idScene, new DataCallback<MarkerlessExp>() {

        @Override
        public void onSuccess(List<MarkerlessExp> result) {

            // The result is stored before updateList so the redraw and item count see the new
            // list.
            mGallery.setList(result);

            try {
                // Exceptions from touching the views here are printed and dropped rather than
                // thrown back into the data helper.
                updateList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg) {

            try {
                getLoadingView().showError(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    });
        } else {
            updateList();
        }

    }

    /**
     * Redraws the grid, hides the loading indicator and turns selection mode on. CompoundButton
     * only calls the toggle listener when the state actually changes, so the counter is shown only
     * if the toggle was off before.
     */
    private void updateList() {
        mAdapter.notifyDataSetChanged();
        getLoadingView().hideLoadingIndicator();
        mToolbarToggle.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the detail screen's gallery key, the same key read back in onCreate.
        outState.putSerializable(MarkerlessExpActivity.EXTRA_GALLERY, mGallery);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.toolbar_back)
    public void onClickNavItem(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the helper reports the requested permissions as granted, the markerless start is
        // tried again with the current selection.
        if (PermissionUtil.isPermissionsGrantedAndAsk(this, requestCode, grantResults)) {
            openMarkerless();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning with items still selected puts the screen back into selection mode and redraws
        // the checkboxes.
        if (mGallery.getCountSelected() > 0) {
            mToolbarToggle.setChecked(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectItem(int position) {
        // The gallery applies the change at this position. The grid is then redrawn and the
        // counter updated from the gallery's new count.
        mGallery.markSelected(position);
        mAdapter.notifyDataSetChanged();
        updateCounterView();
    }

    @Override
    public List<MarkerlessExp> getItems() {
        return null;
    }

    private void updateCounterView() {
        // The counter always mirrors the gallery's count, so it must be called after every
        // selection change.
        mCounterView.setCount(mGallery.getCountSelected());
    }

    private void openDetail(int pos) {
        Intent intent = new Intent(this, MarkerlessExpActivity.class);
        // The whole gallery goes to the detail screen with the tapped position, and the result
        // comes back in onActivityResult under REQUEST_CODE_LIST.
        intent.putExtra(MarkerlessExpActivity.EXTRA_GALLERY, mGallery);
        intent.putExtra(EXTRA_SCENE_NAME, getIntent().getStringExtra(EXTRA_SCENE_NAME));
        intent.putExtra(MarkerlessExpActivity.EXTRA_ITEM, pos);
        startActivityForResult(intent, MarkerlessExpActivity.REQUEST_CODE_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen replaces the gallery with the one it sends
        // back and redraws. Returning from settings retries the start whatever the result code
        // was.
        if (resultCode == RESULT_OK && requestCode == MarkerlessExpActivity.REQUEST_CODE_LIST) {
            mGallery = (GalleryMarkerless) data.getSerializableExtra(MarkerlessExpActivity.EXTRA_GALLERY);
            updateList();
        } else if (requestCode == PermissionUtil.SETTINGS_REQUEST) {
            openMarkerless();
        }
    }

    /**
     * The title goes into the custom toolbar text view, and the superclass is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        mToolbarTitle.setText(title);
    }

    public void openMarkerless() {
        getLoadingView().showLoadingIndicator("Please Wait...");
        // Only the selected items are passed to the start call; the loading indicator stays up
        // until its callback reports.
        Blu.get().startMarkerless(this, mGallery.getListSelected(), new TaskCallback() {

        @Override
        public void onSuccess() {

            try {
                getLoadingView().hideLoadingIndicator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg) {

            try {
                // Missing permissions and lack of AR support only hide the loader, and missing
                // permissions also opens the permissions dialog. Any other message replaces the
                // loader with an error.
                if (msg.equalsIgnoreCase(ConstantsSdk.errorGeneralPermission) || msg.equalsIgnoreCase(ConstantsSdk.errorArCoreSupport)) {
                    getLoadingView().hideLoadingIndicator();
                    if (msg.equalsIgnoreCase(ConstantsSdk.errorGeneralPermission)) {
                        PermissionsDialog.openPermissionsDialog(MarkerlessGroupActivity.this);
                    }
                    return;
                }
                getLoadingView().showError(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(String progress) {

        }

    });

    }

    /**
     * Feeds the gallery's items to the sticky-header grid, one cell per item, and builds each
     * section header from the item's group.
     */
    public class GridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

        @Override
        public int getCount() {

            // The cell count tracks the current gallery list, so every change to mGallery must be
            // followed by notifyDataSetChanged.
            return mGallery.getList().size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled cell reuses the holder stored in its tag; a new cell is inflated and
            // tagged so its child lookups happen only once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_markerless_exp_in_group, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            MarkerlessExp item = mGallery.getList().get(position);
            holder.mDescription.setText(item.getName());
            // The checkbox is shown only in selection mode, with its on or off drawable chosen
            // from the item's selected flag; outside that mode it is removed from layout.
            if (mToolbarToggle.isChecked()) {
                if (item.isSelected()) {
                    holder.mViewSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_checkbox_on));
                } else {
                    holder.mViewSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_checkbox_off));
                }
                holder.mViewSelected.setVisibility(View.VISIBLE);
            } else {
                holder.mViewSelected.setVisibility(View.GONE);
            }
            // Shows the placeholder drawable until the icon has loaded.
            Glide.with(MarkerlessGroupActivity.this).load(item.getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(holder.mThumbnail);

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {

            // The item's group id serves as the header id, so it decides which section header the
            // item falls under.
            MarkerlessExp item = mGallery.getList().get(position);
            return item.getGroup().getGroupId();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {

            HeaderViewHolder holder = null;
            if (convertView != null) {
                holder = (HeaderViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_markerless_group, parent, false);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            }
            // The header shows the group name of the item at this position.
            MarkerlessExp item = mGallery.getList().get(position);
            holder.mDescription.setText(item.getGroup().getGroupName());
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.image_thumbnail)
            ImageView mThumbnail;
            @BindView(R.id.txt_description)
            TextView mDescription;
            @BindView(R.id.view_selected_on)
            View mViewSelected;

            public ViewHolder(View view) {

                // Fills the annotated fields from the cell view; the matching binding class throws
                // if any id is missing.
                ButterKnife.bind(this, view);
            }
        }

        class HeaderViewHolder {
            @BindView(R.id.txt_description)
            TextView mDescription;

            public HeaderViewHolder(View view) {

                // Fills the header's description field from the header view.
                ButterKnife.bind(this, view);
            }
        }
    }

}
