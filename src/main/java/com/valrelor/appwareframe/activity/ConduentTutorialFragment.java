/*
 * Shows one tutorial page whose kind comes from the type stored in its arguments by create.
 * onCreateView inflates the page and reads that type. It then wires a checkbox that turns the
 * matching tutorial off in AppSettings, plus two optional buttons that hand navigation to
 * MainActivity. When the view is destroyed, the activity goes back to sensor-driven orientation.
 */
package com.valrelor.appwareframe.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.util.AppSettings;

public class ConduentTutorialFragment extends Fragment {

    private CheckBox checkBox;

    /**
     * Only type 1 (marker-based) and 2 (markerless) change a setting; any other value leaves the
     * checkbox without effect.
     */
    public static ConduentTutorialFragment create(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ConduentTutorialFragment fragment = new ConduentTutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_0, container, false);
        // Arguments exist only if the fragment was made by create; a directly constructed fragment
        // has null arguments and fails here.
        initView(view, getArguments().getInt("type"));
        ((MainActivity) getActivity()).setTitleImage(0);
        ((MainActivity) getActivity()).setTitle("");

        return view;
    }

    private void initView(View view, int type) {
        Button btnScan = view.findViewById(R.id.btn_scan);
        Button btn3dPlace = view.findViewById(R.id.btn_place_3d);

        checkBox = view.findViewById(R.id.tutorial_checkBox);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (type == 1) {
                // Checking the box means the tutorial should not show again, so the stored flag is
                // the inverse: checked saves false.
                AppSettings.get().setConduentMarkerbasedTutorial(!isChecked);
            } else if (type == 2){
                AppSettings.get().setConduentMarkerlessTutorial(!isChecked);
            }
        });

        // The layout may lack either button, so each listener is attached only when findViewById
        // found it.
        if (btnScan != null) {
            btnScan.setOnClickListener(v -> ((MainActivity) getActivity()).openMarkerBased());
        }
        if (btn3dPlace != null) {
            btn3dPlace.setOnClickListener(v -> ((MainActivity) getActivity()).openMarkerlessExpListActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Sets the activity back to sensor-driven orientation before the view is torn down.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        super.onDestroyView();
    }
}
