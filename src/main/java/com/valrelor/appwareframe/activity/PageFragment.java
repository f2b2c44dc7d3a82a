/*
 * Shows one of two numbered pages. newInstance stores the position in the arguments, onCreate
 * reads it back, and onCreateView inflates the layout that providePageId picks for it. If the
 * inflated page contains the scan or place-3d button, that button asks MainActivity to open the
 * marker-based or markerless flow. A page without a button simply gets no listener for it.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valrelor.appwareframe.R;

public class PageFragment extends Fragment {

  private static final String ARG_POSITION = "position";

  /**
   * Defaults to 0 when no arguments were set, so a fragment made with the bare constructor shows
   * page 0.
   */
  private int position;
  private Button place3d;
  private Button scan;

  public static PageFragment newInstance(int position) {
    PageFragment pageFragment = new PageFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    pageFragment.setArguments(args);
    return pageFragment;
  }

  /**
   * Android recreates fragments through a no-argument constructor and restores their arguments,
   * which is why the position lives in the arguments Bundle.
   */
  public PageFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      position = getArguments().getInt(ARG_POSITION);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    place3d = view.findViewById(R.id.btn_place_3d);
    scan = view.findViewById(R.id.btn_scan);
    if (scan != null) {
      scan.setOnClickListener(view1 -> ((MainActivity) getActivity()).openMarkerBased());
    }

    if (place3d != null) {
      place3d.setOnClickListener(view1 -> ((MainActivity) getActivity()).openMarkerlessExpListActivity());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(providePageId(position), container, false);
  }

  /**
   * Only positions 0 and 1 are valid. For example, newInstance(2) succeeds but then throws
   * IllegalArgumentException when onCreateView inflates.
   */
  public int providePageId(int pos) {
    switch (pos) {
      case 0:
        return R.layout.fragment_page_0;
      case 1:
        return R.layout.fragment_page_1;
      default:
        throw new IllegalArgumentException("Fragment for this position does not exist");
    }
  }

}
