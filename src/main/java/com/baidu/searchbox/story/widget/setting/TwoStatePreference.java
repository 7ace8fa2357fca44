package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * A row with an on and an off state: a tap flips it, the state is kept under the row's key and
 * the summary follows it.
 */
public abstract class TwoStatePreference extends Preference {
    public boolean checked;
    public CharSequence summaryOn;
    public CharSequence summaryOff;
    public boolean disableDependentsState;

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            persistBoolean(checked);
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClickPreference() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    public boolean shouldDisableDependents() {
        boolean shouldDisable = disableDependentsState ? checked : !checked;
        return shouldDisable || super.shouldDisableDependents();
    }

    public void setSummaryOn(CharSequence summary) {
        summaryOn = summary;
        if (checked) {
            notifyChanged();
        }
    }

    public void setSummaryOff(CharSequence summary) {
        summaryOff = summary;
        if (!checked) {
            notifyChanged();
        }
    }

    public void setDisableDependentsState(boolean disableDependentsState) {
        this.disableDependentsState = disableDependentsState;
    }

    /** Shows the summary of the current state, or the row's own summary when that one is empty. */
    public void buildNotification(View view) {
        TextView summaryView = view.findViewById(R.id.subtitle);
        if (summaryView == null) {
            return;
        }
        CharSequence text = checked ? summaryOn : summaryOff;
        if (TextUtils.isEmpty(text)) {
            text = getSummary();
        }
        summaryView.setText(text);
        summaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setChecked(restorePersistedValue ? getPersistedBoolean(checked) : (Boolean) defaultValue);
    }
}
