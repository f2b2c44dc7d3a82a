/*
 * Start-screen fragment. It shows fragment_start_sceen, clears the host toolbar's title and image,
 * and routes button taps to MainActivity, either back to onClickNavItem or to a newly created
 * replacement fragment. Each handler casts getActivity() to MainActivity, so the fragment works
 * only inside that activity. On every resume it shows the endpoint name when that endpoint is not
 * prod. It also looks up a ProofingDialog by its class-name tag and, if one is already in the
 * fragment manager, sets its positive-button listener again.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.view.ProofingDialog;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.network.endpoints.Type;

public class MainFragment extends AbstractFragment {

  private ImageButton mScanButton;
  @BindView(R.id.environment) protected TextView mEnvironment;

  @Nullable @Override public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((MainActivity) getActivity()).setTitleImage(0);

    ((MainActivity) getActivity()).setTitle("");

    // The layout must contain iv_link, otherwise setOnClickListener is called on null. A tap opens
    // the privacy_link string in the activity's web fragment.
    view.findViewById(R.id.iv_link).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity) getActivity()).openWebFragment(getString(R.string.privacy_link));
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    // Type.valueOf throws if the endpoint name is not a Type constant. For non-prod endpoints the
    // label is made visible and given the endpoint name; for prod its visibility is left as the
    // layout sets it.
    if (Type.valueOf(UrlHelper.getEndpoint().getName()) != Type.prod) {
      mEnvironment.setVisibility(View.VISIBLE);
      mEnvironment.setText(UrlHelper.getEndpoint().getName());
    }

    // The tag is the dialog's simple class name, the same value used for the lookup on the next
    // line.
    if (getFragmentManager().findFragmentByTag(ProofingDialog.class.getSimpleName()) != null) {
      ProofingDialog proofingDialog = (ProofingDialog) getFragmentManager().findFragmentByTag(ProofingDialog.class.getSimpleName());
      proofingDialog.setOnPositiveButtonClickListener(v -> ((MainActivity) getActivity()).openMarkerBasedProofing());
    }
  }

  @Optional
  @OnLongClick({R.id.btn_scan, R.id.btn_scan_img})
  boolean onLongClick() {
    ProofingDialog
        .createOKDialog()
        .show(getActivity().getSupportFragmentManager(), v -> ((MainActivity) getActivity()).openMarkerBasedProofing());
    return true;
  }

  @Optional
  @OnClick({R.id.btn_scan, R.id.btn_markerless, R.id.btn_learn_more, R.id.btn_login, R.id.btn_pers_video, R.id.btn_trial, R.id.btn_scan_img})
  public void onClick(View v) {
    // The three scan ids go back to the activity's navigation handler. The other four each create
    // a fresh fragment and hand it to changeFragment.
    switch (v.getId()) {
      case R.id.btn_scan:
      case R.id.btn_scan_img:
      case R.id.btn_markerless:
        ((MainActivity) getActivity()).onClickNavItem(v);
        break;
      case R.id.btn_pers_video:
        ((MainActivity) getActivity()).changeFragment(new PersonalizedArFragment());
        break;
      case R.id.btn_trial:
        ((MainActivity) getActivity()).changeFragment(new TrialFragment());
        break;
      case R.id.btn_login:
        ((MainActivity) getActivity()).changeFragment(new LogInFragment());
        break;
      case R.id.btn_learn_more:
        ((MainActivity) getActivity()).changeFragment(new FurnitureFunFragment());
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_start_sceen;
  }

}
