/*
 * Vertical LinearLayout for a settings row. It inflates item_settings into itself, fills the title
 * and subtitle from XML attributes and hides the divider only when showDivider is false. The
 * setters keep the stored strings and the text views in step. Click listeners go to the inner root
 * view rather than to this layout.
 */
package com.mancj.fajralarm.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mancj.fajralarm.R;

public class PreferenceView extends LinearLayout {

    private String title;
    private String subtitle;
    private boolean showDivider;

    private TextView titleText;
    private TextView subtitleText;

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PreferenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PreferenceView);
        title = a.getString(R.styleable.PreferenceView_title);
        subtitle = a.getString(R.styleable.PreferenceView_subtitle);
        // The divider is shown unless the attribute explicitly sets it to false.
        showDivider = a.getBoolean(R.styleable.PreferenceView_showDivider, true);
        a.recycle();

        // Inflating with this view as the root attaches the row's children, which the findViewById
        // calls below depend on.
        inflate(getContext(), R.layout.item_settings, this);
        titleText = findViewById(R.id.sb_title);
        subtitleText = findViewById(R.id.sb_subtitle);

        titleText.setText(title);
        subtitleText.setText(subtitle);

        if (!showDivider)
            findViewById(R.id.divider).setVisibility(GONE);

        setClickable(true);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener receives the inner root view, not this PreferenceView, as the clicked view.
        findViewById(R.id.root).setOnClickListener(l);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        subtitleText.setText(subtitle);
    }

    public void setSubtitle(int resId) {
        // The text is resolved here so getSubtitle returns text rather than the resource id.
        this.subtitle = getContext().getString(resId);
        subtitleText.setText(resId);
    }
}
