/*
 * Compound view pairing a label TextView with a value TextView, inflated from a layout into this
 * LinearLayout. The constructors that receive an AttributeSet then read custom XML attributes for
 * both texts, one shared text size and a font asset for each text. The one-argument constructor
 * skips that step, so such views keep the layout's own texts and styling until setLabel or
 * setValue is called.
 */
package com.valrelor.appwareframe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelor.appwareframe.R;

/**
 *
 * Display Label and corresponding Value Text.
 *
 */
public class LabelValueTextView extends LinearLayout {

    private String defaultLabel = "Label";
    private String defaultValue = "Value";
    private TextView mLabel;
    private TextView mValue;

    public LabelValueTextView(Context context) {
        super(context);
        initView();
    }

    public LabelValueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        setupAttributes(attrs);
    }

    public LabelValueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setupAttributes(attrs);
    }

    private void initView() {
        // ViewGroups skip their own drawing by default; this clears that flag.
        setWillNotDraw(false);
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.view_label_value_textview, this);
        mLabel = view.findViewById(R.id.txt_label);
        mValue = view.findViewById(R.id.txt_value);
    }

    private void setupAttributes(AttributeSet attrs) {
        // Obtain a typed array of attributes
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LabelValueTextView, 0, 0);

        // Extract custom attributes into member variables
        try {
            // Empty or missing text keeps whatever the layout already shows.
            String labelText = a.getString(R.styleable.LabelValueTextView_labelText);
            if (!TextUtils.isEmpty(labelText)) {
                setLabel(labelText);
            }
            String valueText = a.getString(R.styleable.LabelValueTextView_valueText);
            if (!TextUtils.isEmpty(valueText)) {
                setValue(valueText);
            }

            // A missing size falls back to 50 pixels. getDimensionPixelSize has already converted
            // the dimension to pixels, so COMPLEX_UNIT_PX applies it to both texts without a
            // second conversion.
            int labelTextSize = a.getDimensionPixelSize(R.styleable.LabelValueTextView_labelValueTextSize, 50);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            mValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);

            // Font attributes are asset paths passed to Typeface.createFromAsset, which throws if
            // the asset cannot be loaded.
            String labelFont = a.getString(R.styleable.LabelValueTextView_labelTextFont);
            if (!TextUtils.isEmpty(labelFont)) {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), labelFont);
                mLabel.setTypeface(font);
            }

            String valueFonts = a.getString(R.styleable.LabelValueTextView_valueTextFont);
            if (!TextUtils.isEmpty(valueFonts)) {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), valueFonts);
                mValue.setTypeface(font);
            }


        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle();
        }


    }

    public void setLabel(String labelText) {
        mLabel.setText(labelText);
    }

    public void setValue(String valuetext) {
        mValue.setText(valuetext);
    }
}
