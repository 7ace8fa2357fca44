package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.example.novelaarmerge.R;

/**
 * A preference that shows a checkbox reflecting its checked state.
 */
public class CheckBoxPreference extends TwoStatePreference{
    /**
     * Build a "compound button" preference with the given attribute values and default styles from the theme
     * @param context The Context this is associated with.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     */
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        // Defaults come from the theme attribute checkBoxPreferenceStyle.
        this(context, attrs, R.attr.checkBoxPreferenceStyle);
    }
    /**
     * Build a "compound button" preference with the given attributes, default styles, and theme styles
     * @param context The Context this is associated with.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     * @param defStyle The default styles created using the defStyle attribute of the theme.
     */
    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The summaries for both states and disableDependentsState (default false) are read from
        // XML. The TypedArray must be recycled once it has been read.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxPreference, defStyle, 0);
        setSummaryOn(localTypedArray.getString(R.styleable.CheckBoxPreference_summaryOn));
        setSummaryOff(localTypedArray.getString(R.styleable.CheckBoxPreference_summaryOff));
        setDisableDependentsState(localTypedArray.getBoolean(R.styleable.CheckBoxPreference_disableDependentsState, false));
        localTypedArray.recycle();
        setWidgetLayoutResource(R.layout.bdreader_setting_preference_widget_checkbox);
    }
    /**
     * Delegates to {@link #CheckBoxPreference(Context, AttributeSet)} without attributes.
     * @param context The Context this is associated with.
     */
    public CheckBoxPreference(Context context) {
        this(context, null);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        View checkboxView = view.findViewById(R.id.checkbox);
        // If the bound layout has no Checkable with id checkbox, the checked state is not shown
        // and no error occurs.
        if (checkboxView != null && checkboxView instanceof Checkable) {
            ((Checkable) checkboxView).setChecked(checked);
        }
        // This runs after the checkbox is updated, on every bind.
        buildNotification(view);
    }
}
