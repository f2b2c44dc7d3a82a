/*
 * Lists marker-based markers fetched through the SDK data helper and opens the chosen marker's
 * target file. onViewCreated chooses a single-column list in portrait and a two-column grid
 * otherwise, shows a loading indicator, then requests the markers. The success callback builds a
 * MarkerlessAdapter over the returned list and hides the indicator, while the failure callback
 * shows the error message instead. The adapter's holders read mList by adapter position when a row
 * is tapped, so the list handed to the adapter is shared by binding and click handling.
 */
package com.valrelor.appwareframe.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivaro.sdk.activity.VideoActivity;
import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.data.DataCallback;
import com.mivaro.sdk.model.FileFormat;
import com.mivaro.sdk.model.MarkerbasedMarker;
import com.mivaro.sdk.util.IOUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.util.Navigation;

import java.util.List;

public class DownloadMarkerFragment extends AbstractFragment {

    private static final String TAG = "DownloadMarkerFragment";

    @BindView(R.id.list_item)
    protected RecyclerView mRecyclerView;

    private MarkerlessAdapter mAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getString(R.string.nav_item_download_marker));
        ((MainActivity) getActivity()).setTitleImage(0);

        // Portrait gets one item per row; any other orientation gets a grid of two columns.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }

        ((AbstractActivity)getActivity()).getLoadingView().showLoadingIndicator("Loading...");
        // If the callback runs after the fragment has left its activity, getActivity() returns
        // null and the cast call throws; each try block catches this and prints the trace.
        Blu.get().getDataHelper().getMarkerbasedMarkers(new DataCallback<MarkerbasedMarker>() {
            @Override
            public void onSuccess(List<MarkerbasedMarker> list) {
                try {
                    // The adapter keeps the callback's list itself, and the shown code never
                    // copies or modifies it.
                    mAdapter = new MarkerlessAdapter(list);
                    mRecyclerView.setAdapter(mAdapter);
                    ((AbstractActivity)getActivity()).getLoadingView().hideLoadingIndicator();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                try {
                    ((AbstractActivity)getActivity()).getLoadingView().showError(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_marker;
    }

    public class MarkerlessAdapter extends RecyclerView.Adapter<MarkerlessAdapter.MarkerlessExpHolder> {

        /**
         * Backs getItemCount, row binding and click lookups, all indexed by adapter position.
         */
        private final List<MarkerbasedMarker> mList;

        public MarkerlessAdapter(List<MarkerbasedMarker> list) {
            mList = list;
        }

        @Override
        public MarkerlessExpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marker, parent, false);
            return new MarkerlessExpHolder(view);
        }

        @Override
        public void onBindViewHolder(MarkerlessExpHolder holder, int position) {
            MarkerbasedMarker entity = mList.get(position);
            holder.bind(entity);
            // Tags the row view with its marker, but the shown click handler reads the marker from
            // mList by position, not from this tag.
            holder.itemView.setTag(entity);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds one row's title and thumbnail and handles taps on the whole row view.
         */
        public class MarkerlessExpHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            @BindView(R.id.txt_description)
            TextView mDescription;
            @BindView(R.id.image_thumbnail)
            ImageView mThumbnail;

            public MarkerlessExpHolder(View itemView) {
                super(itemView);
                // Fills mDescription and mThumbnail before any bind call; without it, bind would
                // dereference null views.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            public void bind(MarkerbasedMarker entity) {
                mDescription.setText(entity.getTitle());
                // Glide is scoped to the fragment, so the load follows the fragment's lifecycle,
                // and the placeholder shows until the icon arrives.
                Glide.with(DownloadMarkerFragment.this).load(entity.getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(mThumbnail);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the row no longer maps to an adapter item, for example during
                // removal, so such taps are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    // The path is trimmed before the extension check, so that for example
                    // 'guide.pdf ' is checked as 'guide.pdf'.
                    String file = mList.get(position).getTargetFile().trim();
                    // An extension matching FileFormat.PDF's name, ignoring case, opens the file
                    // in the web fragment through the Google Docs viewer, with the path
                    // URL-encoded as its parameter; any other file goes to VideoActivity.
                    if(IOUtils.get().getFileExtention(file).equalsIgnoreCase((FileFormat.PDF.toString()))) {
                        ((MainActivity)getActivity()).openWebFragment("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(file));
                    } else {
                        Intent it = VideoActivity.newInstance(getActivity(), file);
                        Navigation.justStartActivity(getActivity(), it);

                    }
                }
            }
        }
    }
}
