/*
 * Lets a holder of markerless experiences expose its items and select one by position.
 */
package com.valrelor.appwareframe.activity.markerless;

import com.mivaro.sdk.model.MarkerlessExp;

import java.util.List;

public interface SelectMarkerlessExp {
    List<MarkerlessExp> getItems();
    void selectItem(int position);
}
