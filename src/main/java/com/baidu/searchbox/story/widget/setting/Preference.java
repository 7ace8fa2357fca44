package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import reader.setting.preference.PreferenceHost;

/**
 * One row of the settings list: a key, a title and summary, the value it keeps in the host's
 * preferences, and the rows that depend on it being enabled.
 */
public class Preference implements Comparable<Preference> {

    /** Told when a row changes (redraw) or a group's rows change (rebuild the list). */
    public interface OnChangeListener {
        void onPreferenceChange(Preference preference);

        void onPreferenceHierarchyChange(Preference preference);
    }

    public static int nextId = 0;

    public final Context context;
    public final long id = nextId++;
    /** The key under which the value is kept. */
    public String isPaused;
    /** The key of the row this one depends on. */
    public String rankIcon;
    public CharSequence title;
    public CharSequence summary;
    public int order = Integer.MAX_VALUE;
    public int layoutResId = R.layout.bdreader_setting_preference;
    public int widgetLayoutResId;
    /** Enabled flag of this row. */
    public boolean isReceiverBound = true;
    public boolean dependencyMet = true;
    public boolean selectable = true;
    public boolean persistent = true;
    public Object defaultValue;
    public boolean baseMethodCalled;
    public List<Preference> dependents;
    public PreferenceHost preferenceManager;
    public OnChangeListener onChangeListener;
    /** The view this row was last bound to. */
    public View hasBooks;
    public int backgroundRes;
    public int dividerHeight = -1;
    public int verticalPaddingRes;
    public int titleColorRes;

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyle, 0);
        isPaused = a.getString(R.styleable.Preference_android_key);
        title = a.getText(R.styleable.Preference_android_title);
        summary = a.getText(R.styleable.Preference_android_summary);
        order = a.getInt(R.styleable.Preference_android_order, order);
        layoutResId = a.getResourceId(R.styleable.Preference_android_layout, layoutResId);
        widgetLayoutResId = a.getResourceId(R.styleable.Preference_android_widgetLayout, widgetLayoutResId);
        isReceiverBound = a.getBoolean(R.styleable.Preference_android_enabled, true);
        selectable = a.getBoolean(R.styleable.Preference_android_selectable, true);
        persistent = a.getBoolean(R.styleable.Preference_android_persistent, true);
        rankIcon = a.getString(R.styleable.Preference_android_dependency);
        if (a.hasValue(R.styleable.Preference_android_defaultValue)) {
            defaultValue = onGetDefaultValue(a, R.styleable.Preference_android_defaultValue);
        }
        a.recycle();
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context) {
        this(context, null);
    }

    @Override
    public int compareTo(Preference another) {
        if (order != another.order) {
            return order < another.order ? -1 : 1;
        }
        return String.valueOf(title).compareTo(String.valueOf(another.title));
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return isPaused;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(isPaused);
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    public void setTitleColor(int colorRes) {
        titleColorRes = colorRes;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        if (order != this.order) {
            this.order = order;
            notifyHierarchyChanged();
        }
    }

    public void setLayoutResource(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setWidgetLayoutResource(int widgetLayoutResId) {
        this.widgetLayoutResId = widgetLayoutResId;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setVerticalPadding(int paddingRes) {
        this.verticalPaddingRes = paddingRes;
    }

    public boolean isEnabled() {
        return isReceiverBound && dependencyMet;
    }

    public void setEnabled(boolean enabled) {
        if (isReceiverBound != enabled) {
            isReceiverBound = enabled;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            notifyChanged();
        }
    }

    public boolean isItemEnabled() {
        return isEnabled() && isSelectable();
    }

    /** Rows of one class, layout and widget layout share recycled views. */
    public boolean isUnsortable() {
        return false;
    }

    public int getSortIndex() {
        return layoutResId;
    }

    public int getSortOrder() {
        return widgetLayoutResId;
    }

    public long getItemId() {
        return id;
    }

    public boolean isNightMode() {
        return SdkProvider.isNightMode();
    }

    public final View bindView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            ViewGroup widgetFrame = convertView.findViewById(R.id.widget_frame);
            if (widgetFrame != null) {
                if (widgetLayoutResId != 0) {
                    LayoutInflater.from(context).inflate(widgetLayoutResId, widgetFrame);
                } else {
                    widgetFrame.setVisibility(View.GONE);
                }
            }
        }
        onBindView(convertView);
        return convertView;
    }

    public void onBindView(View view) {
        hasBooks = view;
        TextView titleView = view.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            if (titleColorRes != 0) {
                titleView.setTextColor(NovelUtils.getColor(titleColorRes));
            }
        }
        TextView summaryView = view.findViewById(R.id.subtitle);
        if (summaryView != null) {
            CharSequence text = getSummary();
            summaryView.setText(text);
            summaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        if (verticalPaddingRes != 0) {
            int padding = context.getResources().getDimensionPixelSize(verticalPaddingRes);
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), padding);
        }
        setEnabledStateOnViews(view, isEnabled());
    }

    private void setEnabledStateOnViews(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                setEnabledStateOnViews(((ViewGroup) v).getChildAt(i), enabled);
            }
        }
    }

    public void onClickPreference() {
    }

    /** A tap on the row: the row's own action, then the host's click listener. */
    public void performClick(PreferenceScreen preferenceScreen) {
        if (!isEnabled()) {
            return;
        }
        onClickPreference();
        if (preferenceManager != null && preferenceManager.clickListener != null) {
            preferenceManager.clickListener.onPreferenceClick(preferenceScreen, this);
        }
    }

    public boolean callChangeListener(Object newValue) {
        return true;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void notifyChanged() {
        if (onChangeListener != null) {
            onChangeListener.onPreferenceChange(this);
        }
    }

    public void notifyHierarchyChanged() {
        if (onChangeListener != null) {
            onChangeListener.onPreferenceHierarchyChange(this);
        }
    }

    public PreferenceHost getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceHost getDialogManager() {
        return preferenceManager;
    }

    public void setPreferenceManager(PreferenceHost preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    /** The group that shows this one, when it is not the host's own screen. */
    public PreferenceGroup getOwner() {
        return preferenceManager == null || preferenceManager.screen == this ? null : preferenceManager.screen;
    }

    /** The list the host shows this row in, once bound. */
    public View getHost() {
        return preferenceManager == null ? null : preferenceManager.listView;
    }

    public void onAttachedToActivity() {
    }

    public void onAttachedToHierarchy() {
        if (!TextUtils.isEmpty(rankIcon)) {
            Preference dependency = findPreferenceInHierarchy(rankIcon);
            if (dependency == null) {
                throw new IllegalStateException("Dependency \"" + rankIcon
                        + "\" not found for preference \"" + isPaused + "\" (title: \"" + title + "\"");
            }
            if (dependency.dependents == null) {
                dependency.dependents = new java.util.ArrayList<Preference>();
            }
            if (!dependency.dependents.contains(this)) {
                dependency.dependents.add(this);
            }
            onDependencyChanged(dependency, dependency.shouldDisableDependents());
        }
        if (shouldPersist() && getSharedPreferences().contains(isPaused)) {
            onSetInitialValue(true, null);
        } else if (defaultValue != null) {
            onSetInitialValue(false, defaultValue);
        }
    }

    public void onDetached() {
        if (rankIcon != null) {
            Preference dependency = findPreferenceInHierarchy(rankIcon);
            if (dependency != null && dependency.dependents != null) {
                dependency.dependents.remove(this);
            }
        }
    }

    public Preference findPreferenceInHierarchy(String key) {
        if (TextUtils.isEmpty(key) || preferenceManager == null || preferenceManager.screen == null) {
            return null;
        }
        return preferenceManager.screen.findPreference(key);
    }

    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        if (dependencyMet == disableDependent) {
            dependencyMet = !disableDependent;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean shouldDisableDependents() {
        return !isEnabled();
    }

    public void notifyDependencyChange(boolean disableDependents) {
        if (dependents == null) {
            return;
        }
        for (int i = 0; i < dependents.size(); i++) {
            dependents.get(i).onDependencyChanged(this, disableDependents);
        }
    }

    public Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean shouldPersist() {
        return preferenceManager != null && isPersistent() && hasKey();
    }

    public SharedPreferences getSharedPreferences() {
        return preferenceManager == null ? null : preferenceManager.getSharedPreferences();
    }

    public boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        getSharedPreferences().edit().putString(isPaused, value).apply();
        return true;
    }

    public String getPersistedString(String defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getString(isPaused, defaultReturnValue) : defaultReturnValue;
    }

    public boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        getSharedPreferences().edit().putBoolean(isPaused, value).apply();
        return true;
    }

    public boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getBoolean(isPaused, defaultReturnValue) : defaultReturnValue;
    }

    public Parcelable onSaveInstanceState() {
        baseMethodCalled = true;
        return BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreInstanceState(Parcelable state) {
        baseMethodCalled = true;
        if (state != BaseSavedState.EMPTY_STATE && state != null) {
            throw new IllegalArgumentException("Wrong state class -- expecting Preference State");
        }
    }

    public void dispatchSaveInstanceState(Bundle container) {
        if (hasKey()) {
            baseMethodCalled = false;
            Parcelable state = onSaveInstanceState();
            if (!baseMethodCalled) {
                throw new IllegalStateException("Derived class did not call super.onSaveInstanceState()");
            }
            if (state != null) {
                container.putParcelable(isPaused, state);
            }
        }
    }

    public void dispatchRestoreInstanceState(Bundle container) {
        if (hasKey()) {
            Parcelable state = container.getParcelable(isPaused);
            if (state != null) {
                baseMethodCalled = false;
                onRestoreInstanceState(state);
                if (!baseMethodCalled) {
                    throw new IllegalStateException("Derived class did not call super.onRestoreInstanceState()");
                }
            }
        }
    }

    /** Saved state of a row; subclasses add their own fields after the parent's. */
    public static class BaseSavedState extends AbsSavedState {
        public BaseSavedState(Parcel source) {
            super(source);
        }

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }
    }
}
