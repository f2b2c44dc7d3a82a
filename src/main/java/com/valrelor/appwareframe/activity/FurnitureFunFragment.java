/*
 * Offers two buttons whose clicks are passed to the host MainActivity: one opens the marker
 * download list and the other opens the markerless experience list.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;

public class FurnitureFunFragment extends AbstractFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("");
    }

    @OnClick({R.id.btn_scan_target, R.id.btn_markerless})
    public void onClick(View view) {
        // The host is cast to MainActivity, so with any other host activity a click throws a
        // ClassCastException.
        switch (view.getId()) {
            case R.id.btn_scan_target:
                ((MainActivity)getActivity()).openDownloadMarker();
                break;
            case R.id.btn_markerless:
                ((MainActivity)getActivity()).openMarkerlessExpListActivity();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_furniture_fun;
    }
}
