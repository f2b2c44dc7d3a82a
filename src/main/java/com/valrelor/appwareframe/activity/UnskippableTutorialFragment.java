package com.valrelor.appwareframe.activity;

/**
 * This flavor's how-to: one tutorial page that can't be switched off (no 'don't show again' box).
 * Type 1 is the scan page, type 2 the 3D page.
 */
public class UnskippableTutorialFragment extends PageFragment {

    public static UnskippableTutorialFragment create(int type) {
        UnskippableTutorialFragment fragment = new UnskippableTutorialFragment();
        fragment.setArguments(PageFragment.newInstance(type - 1).getArguments());
        return fragment;
    }
}
