/*
 * Fragment whose getLayoutId returns 0, so it names no layout resource.
 */
package com.valrelor.appwareframe.activity;

import com.valrelor.appwareframe.activity.common.AbstractFragment;

public class MessagingPlatformFragment extends AbstractFragment {
  @Override
  public int getLayoutId() {
    return 0;
  }
}
