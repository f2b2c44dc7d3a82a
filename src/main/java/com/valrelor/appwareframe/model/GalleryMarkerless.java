package com.valrelor.appwareframe.model;

import com.mivaro.sdk.model.MarkerlessExp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The experiences of one scene and which of them are marked. It goes between the gallery and the
 * detail screen in Intent extras.
 */
public class GalleryMarkerless implements Serializable {

    private List<MarkerlessExp> mList = new ArrayList<>();

    public List<MarkerlessExp> getList() {
        return mList;
    }

    public void setList(List<MarkerlessExp> list) {
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Flips the mark of the item at that position.
     */
    public void markSelected(int position) {
        MarkerlessExp item = mList.get(position);
        item.setSelected(!item.isSelected());
    }

    public void unMarkSelected() {
        for (MarkerlessExp item : mList) {
            item.setSelected(false);
        }
    }

    public int getCountSelected() {
        return getListSelected().size();
    }

    public List<MarkerlessExp> getListSelected() {
        List<MarkerlessExp> selected = new ArrayList<>();
        for (MarkerlessExp item : mList) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }
}
