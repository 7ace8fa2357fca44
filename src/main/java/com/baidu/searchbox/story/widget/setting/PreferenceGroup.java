/*
 * Holds an ordered list of child preferences and passes lifecycle, enabled state and saved state
 * down the tree. addPreference keeps the list sorted by finding a slot with
 * Collections.binarySearch and inserting there. When orderingFromXml is set, it also gives
 * children that have no order increasing orders, so they stay in insertion order. The attached
 * flag, set in onAttachedToHierarchy, decides whether a child added later is attached at once.
 * Each recursive walk (search, attach, save, restore, enable) handles the group itself before its
 * children, in list order.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import novel.core.reader.ui.setting.preference.AdDispatcher;

public abstract class PreferenceGroup extends Preference implements AdDispatcher<Preference> {
    /**
     * True from onAttachedToHierarchy until onDetached; addPreference reads it to attach children
     * that arrive after the group is attached.
     */
    public boolean attached = false;

    /**
     * Kept in ascending compareTo order, because addPreference only ever inserts at a
     * binary-search slot; writes are made while holding the group's monitor.
     */
    public List<Preference> preferences = new ArrayList();

    /**
     * When true, a child added without an explicit order takes the next value of nextOrder.
     */
    public boolean orderingFromXml = true;

    /**
     * Starts at 0 and is post-incremented once per auto-ordered child, so the first three such
     * children get orders 0, 1 and 2.
     */
    public int nextOrder = 0;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.PreferenceGroup,
                defStyle, 0);
        // The field's initial value of true is the fallback when the attribute is absent from the
        // XML.
        orderingFromXml = a.getBoolean(
                R.styleable.PreferenceGroup_orderingFromXml,
                orderingFromXml);
        a.recycle();
    }

    public boolean isOrderingFromXmlAllowed() {
        return true;
    }

    public void setOrderingFromXml(boolean orderingFromXml) {
        this.orderingFromXml = orderingFromXml;
    }

    /**
     * Depth-first search that checks the group's own key first. TextUtils.equals is used there, so
     * a null key matches a group whose key is null. Each child is then checked in list order, and
     * a child group is searched fully before the next sibling. Returns null when nothing matches.
     */
    public Preference findPreference(
            CharSequence key) {
        if (TextUtils.equals(getKey(), key)) {
            return this;
        }
        final int preferenceCount = getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            final Preference preference = getPreference(i);
            final String curKey = preference.getKey();
            // A child with a null key is never matched directly, but it is still searched if it is
            // a group.
            if (curKey != null && curKey.equals(key)) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                final Preference returnedPreference = ((PreferenceGroup) preference)
                        .findPreference(key);
                if (returnedPreference != null) {
                    return returnedPreference;
                }
            }
        }

        return null;
    }

    public int getPreferenceCount() {
        return preferences.size();
    }

    /**
     * Hook that addPreference calls before inserting; returning false cancels the add. Here a
     * child is disabled when the group is not both isReceiverBound and dependencyMet, and the add
     * always goes ahead.
     */
    public boolean onPrepareAddPreference(Preference preference) {
        if (!(isReceiverBound && dependencyMet)) {
            preference.setEnabled(false);
        }

        return true;
    }

    public boolean addPreference(Preference preference) {
        // Adding a preference that is already a member changes nothing and still reports success.
        if (preferences.contains(preference)) {
            return true;
        }
        // Integer.MAX_VALUE marks an order that was never set. Only such a child gets an automatic
        // order, and a child group also takes on this group's ordering mode.
        if (preference.getOrder() == Integer.MAX_VALUE) {
            if (orderingFromXml) {
                preference.setOrder(nextOrder++);
            }
            if (preference instanceof PreferenceGroup) {
                ((PreferenceGroup) preference).setOrderingFromXml(orderingFromXml);
            }
        }

        // binarySearch returns -(insertionPoint) - 1 when no equal element exists. Example: with
        // orders 0, 1 and 3 and a new order of 2, it returns -3, which becomes index 2. An equal
        // order returns the index of a matching element, so the newcomer goes in front of it.
        int insertionIndex = Collections.binarySearch(preferences, preference);
        if (insertionIndex < 0) {
            insertionIndex = insertionIndex * -1 - 1;
        }

        // Runs after the slot is found but before insertion; on false the list is unchanged,
        // although an automatic order may already have been taken.
        if (!onPrepareAddPreference(preference)) {
            return false;
        }

        synchronized(this) {
            preferences.add(insertionIndex, preference);
        }

        preference.setPreferenceManager(getPreferenceManager());

        // The group's own attach walk has already run, so a late child must be attached here.
        if (attached) {
            preference.onAttachedToHierarchy();
        }

        notifyHierarchyChanged();

        return true;
    }

    /**
     * The hierarchy change is announced even when the preference was not a member.
     */
    public boolean removePreference(Preference preference) {
        final boolean returnValue = removePreferenceInternal(preference);
        notifyHierarchyChanged();
        return returnValue;
    }

    /**
     * onDetached is called on the preference whether or not it is in the list; the return value
     * tells whether it was removed.
     */
    public final boolean removePreferenceInternal(Preference preference) {
        synchronized(this) {
            preference.onDetached();
            return preferences.remove(preference);
        }
    }

    public void sortPreferences() {
        synchronized (this) {
            Collections.sort(preferences);
        }
    }

    /**
     * If rankIcon is set, this group registers as a dependent of the preference with that key and
     * applies its current disable state. The contains check stops repeated attaches from adding
     * the group twice. If the dependency cannot be found, an IllegalStateException is thrown
     * before anything else is attached.
     */
    @Override
    public void onAttachedToHierarchy() {
        if (!TextUtils.isEmpty(rankIcon)) {
            final Preference dependency = findPreferenceInHierarchy(rankIcon);
            if (dependency != null) {
                if (dependency.dependents == null) {
                    dependency.dependents = new ArrayList();
                }
                if (!dependency.dependents.contains(this)) {
                    dependency.dependents.add(this);
                }
                onDependencyChanged(dependency, dependency.shouldDisableDependents());
            } else {
                throw new IllegalStateException("Dependency \"" + rankIcon
                        + "\" not found for preference \"" + isPaused + "\" (title: \"" + title + "\"");
            }
        }

        // Set before the child loop, so addPreference calls made from then on attach their child
        // at once.
        attached = true;

        final int preferenceCount = getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            getPreference(i).onAttachedToHierarchy();
        }
    }

    @Override
    public void onChildPreferenceAdded(Preference preference) {
        // Children declared inline go through addPreference, so the ordering and attach rules
        // apply to them too.
        addPreference(preference);
    }

    @Override
    public void onDetached() {
        // Undoes the dependent registration made in onAttachedToHierarchy, then clears attached.
        if (rankIcon != null) {
            final Preference preference = findPreferenceInHierarchy(rankIcon);
            if (preference != null && preference.dependents != null) {
                preference.dependents.remove(this);
            }
        }

        attached = false;
    }

    public Preference getPreference(int index) {
        return preferences.get(index);
    }

    @Override
    public void dispatchRestoreInstanceState(Bundle container) {
        // Own state is read from the key held in isPaused only when the group has a key; every
        // child then restores from the same Bundle.
        if (hasKey()) {
            final Parcelable state = container.getParcelable(isPaused);
            if (state != null) {
                // The flag is cleared before the call; if it is still false afterwards, the
                // override skipped super and an IllegalStateException follows.
                baseMethodCalled = false;
                onRestoreInstanceState(state);
                if (!baseMethodCalled) {
                    throw new IllegalStateException(
                            "Derived class did not call super.onRestoreInstanceState()");
                }
            }
        }

        final int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            getPreference(i).dispatchRestoreInstanceState(container);
        }
    }

    @Override
    public void dispatchSaveInstanceState(Bundle container) {
        // Mirrors restore: own state is stored under isPaused only when the group has a key, a
        // null state is not stored, and then every child saves into the same Bundle.
        if (hasKey()) {
            baseMethodCalled = false;
            final Parcelable state = onSaveInstanceState();
            if (!baseMethodCalled) {
                throw new IllegalStateException(
                        "Derived class did not call super.onSaveInstanceState()");
            }
            if (state != null) {
                container.putParcelable(isPaused, state);
            }
        }

        final int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            getPreference(i).dispatchSaveInstanceState(container);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only a real change of isReceiverBound notifies dependents and redraws, but the value is
        // pushed to every child on every call.
        if (this.isReceiverBound !=enabled) {
            isReceiverBound = enabled;

            notifyDependencyChange(shouldDisableDependents());

            notifyChanged();
        }

        final int preferenceCount = getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            getPreference(i).setEnabled(enabled);
        }
    }
}
