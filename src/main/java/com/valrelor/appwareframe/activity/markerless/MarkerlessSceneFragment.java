/*
 * Shows the markerless groups fetched from the SDK data helper as a list, and opens a group screen
 * when a row is tapped. When the view is created, it sets the title, shows the host activity's
 * loading indicator and asks for the groups. The success callback builds the adapter, attaches it
 * to the RecyclerView and hides the indicator, and the failure callback shows the error message
 * instead. Each holder binds a row's name and thumbnail, and on click it looks the group up again
 * by its current adapter position to fill the intent extras.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.data.DataCallback;
import com.mivaro.sdk.model.MarkerlessGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.MainActivity;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.util.Navigation;
import com.valrelor.appwareframe.view.SimpleDividerItemDecoration;

import java.util.List;

public class MarkerlessSceneFragment extends AbstractFragment {
    private static final String TAG = "MarkerlessSceneFragment";

    @BindView(R.id.list_item) protected RecyclerView mRecyclerView;

    /**
     * Null until the groups arrive, and replaced each time onSuccess runs.
     */
    private MarkerlessExpAdapter mAdapter;

    @Override public int getLayoutId() {
        return R.layout.fragment_markerless_scene;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The casts here and below expect the host to be a MainActivity and an AbstractActivity;
        // any other host throws ClassCastException.
        getActivity().setTitle(getString(R.string.title_page_markerless_experience));
        ((MainActivity) getActivity()).setTitleImage(0);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), false));

        // Kept as a final local so both callbacks use this reference rather than calling
        // getActivity() again, which returns null once the fragment is detached.
        final AbstractActivity activity = (AbstractActivity) getActivity();
        activity.getLoadingView().showLoadingIndicator("Loading...");

        // The adapter and layout manager are set only when the data arrives, and only while the
        // view is still there. Until then the list stays empty and the loading indicator stays up.
        Blu.get().getDataHelper().getMarkerlessGroups(new DataCallback<MarkerlessGroup>() {
            @Override
            public void onSuccess(List<MarkerlessGroup> grouplist) {
                // Any exception inside is printed and otherwise dropped, so a failure here leaves
                // the list and the indicator as they were.
                try{
                    mAdapter = new MarkerlessExpAdapter(grouplist);
                    if (mRecyclerView != null) {
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    // Hidden even when the view is gone, because the indicator belongs to the
                    // activity, not to this fragment's view.
                    activity.getLoadingView().hideLoadingIndicator();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                try{
                    // No adapter is set on failure, so the list stays empty and the activity's
                    // loading view shows the message.
                    activity.getLoadingView().showError(message);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Keeps the caller's list itself, not a copy, and positions index straight into it, so an
     * empty list gives an empty RecyclerView.
     */
    public class MarkerlessExpAdapter extends RecyclerView.Adapter<MarkerlessExpAdapter.MarkerlessExpHolder> {

        private final List<MarkerlessGroup> mList;

        public MarkerlessExpAdapter(List<MarkerlessGroup> items) {
            mList = items;
        }

        @Override public MarkerlessExpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // still passed so the row gets layout params from it.
            View view = inflater.inflate(R.layout.item_markerless_scene, parent, false);
            return new MarkerlessExpHolder(view);
        }

        @Override public void onBindViewHolder(MarkerlessExpHolder holder, int position) {
            MarkerlessGroup item = mList.get(position);

            holder.bind(item);
            // The group is also stored as the row's tag, so code that holds only the view can read
            // it back.
            holder.itemView.setTag(item);
        }

        @Override public int getItemCount() {
            return mList.size();
        }

        /**
         * An inner class, so it can reach the adapter's mList and the enclosing fragment for Glide
         * and getActivity().
         */
        public class MarkerlessExpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.image_thumbnail) ImageView mThumbnail;
            @BindView(R.id.txt_description) TextView mDescription;

            public MarkerlessExpHolder(View itemView) {
                super(itemView);
                // Must run before bind() because it fills mThumbnail and mDescription; the
                // generated binding throws if either id is missing.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            public void bind(MarkerlessGroup markerlessGroup) {
                mDescription.setText(markerlessGroup.getName());

                // Tying Glide to the fragment stops the request with the fragment's lifecycle, and
                // a recycled row's new load replaces its earlier one in the same ImageView; the
                // placeholder shows while loading.
                Glide.with(MarkerlessSceneFragment.this)
                        .load(markerlessGroup.getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder))
                        .into(mThumbnail);
            }

            @Override public void onClick(View view) {
                // The current position can differ from the one the row was bound at, and it is
                // NO_POSITION during removal or before layout, when a click does nothing.
                final int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(getActivity(), MarkerlessGroupActivity.class);
                    // The group is read from mList at the current position, not from the view's
                    // tag.
                    intent.putExtra(MarkerlessGroupActivity.EXTRA_ID_SCENE, mList.get(position).getId());
                    intent.putExtra(MarkerlessGroupActivity.EXTRA_SCENE_NAME, mList.get(position).getName());
                    intent.putExtra(MarkerlessGroupActivity.EXTRA_ACCOUNT_ID, mList.get(position).getAccountId());

                    Navigation.justStartActivity(getActivity(), intent);
                }
            }
        }
    }
}
