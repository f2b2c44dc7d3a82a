/*
 * Shows the about screen, sets a styled title, clears the title image and opens the privacy link
 * in the in-app web fragment when the link icon is tapped.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.util.TextUtils;

public class AboutFragment extends AbstractFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands TextUtils the range 0 to 1 and the fuchsia colour to build the styled title text.
        getActivity().setTitle(TextUtils.createSpannableString(getString(R.string.about), 0, 1, getResources().getColor(R.color.fuchsia)));
        ((MainActivity) getActivity()).setTitleImage(0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @OnClick({R.id.iv_link})
    public void onClick(View view) {
        // Only the link icon is bound, but the id check lets more ids share this handler later.
        if (view.getId() == R.id.iv_link) {
            ((MainActivity)getActivity()).openWebFragment(getString(R.string.privacy_link));
        }
    }
}
