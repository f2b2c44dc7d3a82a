/*
 * Fills a ViewPager with two PageFragment pages, which a FragmentStatePagerAdapter creates on
 * demand.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;

/**
 * The tutorial of other flavors: the two tutorial pages in a pager.
 */
public class TutorialFragment extends AbstractFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.pager);
        // The child fragment manager ties the pages to this fragment, so they are removed along
        // with it rather than left in the activity.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 are passed straight to PageFragment.newInstance.
                return PageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // Fixed page count; the pager only asks getItem for positions below it.
                return 2;
            }
        });
    }
}
