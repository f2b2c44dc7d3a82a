/*
 * Shows one experience on a pager page: thumbnail, name, description, category, subcategory and a
 * toggle for its mark. Only the position travels in the arguments, and the item itself is read
 * from the host through SelectMarkerlessExp. The host must therefore implement that interface and
 * hold an item at that index. onViewCreated fills the views, and each onResume sets the toggle
 * from the item's selected flag before it attaches the listener that reports changes.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.mivaro.sdk.model.MarkerlessExp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.view.LabelValueTextView;

public class MarkerlessExpSlideFragment extends AbstractFragment {

    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_MARKERLESS_EXP = "EXTRA_MARKERLESS_EXP";

    private int mPosition;
    private MarkerlessExp mMarkerlessExp;

    @BindView(R.id.image_thumbnail) ImageView mThumbnail;
    @BindView(R.id.txt_title) TextView mTitle;
    @BindView(R.id.txt_description) TextView mDescription;

    @BindView(R.id.toggle_selected) ToggleButton mToggleSelected;

    @BindView(R.id.labelvalue_category) LabelValueTextView mCategory;
    @BindView(R.id.labelvalue_subcategory) LabelValueTextView mSubCategory;

    /**
     * For example, newInstance(2) stores only the position 2, and the item is looked up once the
     * view exists.
     */
    public static MarkerlessExpSlideFragment newInstance(int position) {
        MarkerlessExpSlideFragment fragment = new MarkerlessExpSlideFragment();
        Bundle args = new Bundle();

        args.putInt(EXTRA_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_markerless_exp_slide;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is removed before setChecked so that syncing with the item is not reported
        // to the host as a user toggle.
        mToggleSelected.setOnCheckedChangeListener(null);
        mToggleSelected.setChecked(mMarkerlessExp.isSelected());
        mToggleSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the position is sent; the host's markSelected decides what the mark
                // becomes.
                SelectMarkerlessExp activity= (SelectMarkerlessExp) getActivity();
                activity.selectItem(mPosition);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, no view is filled.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(EXTRA_POSITION);
            // Any exception during lookup or binding is printed, leaving the views filled only up
            // to the failing step.
            try {
                SelectMarkerlessExp activity= (SelectMarkerlessExp) getActivity();
                mMarkerlessExp = activity.getItems().get(mPosition);

                // Shows the placeholder drawable until the image loads.
                Glide.with(this)
                        .load(mMarkerlessExp.getImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder))
                        .into(mThumbnail);

                mTitle.setText(mMarkerlessExp.getName());
                mDescription.setText(mMarkerlessExp.getDescription());

                // The category shows the group's list name, and the subcategory shows the group
                // name.
                mCategory.setValue(mMarkerlessExp.getGroup().getListName());
                mSubCategory.setValue(mMarkerlessExp.getGroup().getGroupName());

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
