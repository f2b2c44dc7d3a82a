package com.valrelor.appwareframe.activity;

import com.valrelor.appwareframe.R;

/**
 * The white paper, as a web page.
 */
public class WhitePaperFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        return getString(R.string.url_white_paper);
    }
}
