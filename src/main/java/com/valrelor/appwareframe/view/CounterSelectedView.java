/*
 * Compound view showing a selection counter: setCount stores the count and switches between a
 * highlighted "View (n)" button style and plain "Select items" text. The layout is inflated into
 * this LinearLayout at construction, and the text's original color is captured then so the plain
 * style can restore it.
 */
package com.valrelor.appwareframe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelor.appwareframe.R;

/**
 *
 * View which displays how many items a user has selected.
 *
 */
public class CounterSelectedView extends LinearLayout {

    private TextView mText;
    private Typeface mTypeHighline;
    private int mCountSelected = 0;
    private int defaultTextColor = 0;

    public CounterSelectedView(Context context) {
        super(context);
        initView();
    }

    public CounterSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CounterSelectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // The font asset path comes from a string resource and is loaded once per view.
        mTypeHighline = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_type1));

        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.view_counter_selected_items, this);
        mText = view.findViewById(R.id.txt_text);
        defaultTextColor = mText.getCurrentTextColor();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Each branch sets typeface, background, color and caps, so toggling back and forth leaves no
     * styling from the other state.
     */
    private void highlight(boolean needHighlight) {
        if (needHighlight) {
            mText.setTypeface(mTypeHighline);
            mText.setBackground(getContext().getDrawable(R.drawable.main_button_secondary_background));
            mText.setTextColor(Color.WHITE);
            mText.setAllCaps(true);

        } else {
            mText.setTypeface(Typeface.DEFAULT);
            mText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            mText.setTextColor(defaultTextColor);
            mText.setAllCaps(false);
        }
    }

    /**
     * A count above zero also makes a GONE view visible; zero or a negative count restores the
     * plain style but leaves visibility unchanged, so hide must be called separately. Example:
     * setCount(3) shows "View (3)" highlighted.
     */
    public void setCount(int countSelected) {
        mCountSelected = countSelected;
        if (countSelected > 0) {
            highlight(true);
            mText.setText(String.format("View (%d)", countSelected));
            if(getVisibility() == GONE) {
                show();
            }
        } else {
            highlight(false);
            mText.setText("Select items");
        }
    }

    public int getCount() {
        return mCountSelected;
    }
}
