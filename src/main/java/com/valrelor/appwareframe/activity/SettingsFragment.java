/*
 * Shows one switch that mirrors the single-scan setting in AppSettings: it takes the stored value
 * when the view is created and writes each change back at once.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.util.AppSettings;

/**
 * The single-scan switch, stored in AppSettings and read by every scan start.
 */
public class SettingsFragment extends AbstractFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast to MainActivity on the next line throws ClassCastException under any other host
        // activity.
        getActivity().setTitle(getString(R.string.nav_item_settings));
        ((MainActivity) getActivity()).setTitleImage(0);

        CompoundButton singleScan = view.findViewById(R.id.switch_single_scan);
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back.
        singleScan.setChecked(AppSettings.get().needUseSingleScan());
        singleScan.setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.get().setSingleScan(isChecked));
    }
}
