/*
 * Shows the screen's child preferences as a list inside a Dialog and keeps that dialog across
 * state save and restore. showDialog inflates a list layout and binds it to a lazily created
 * PreferenceAdapter through bindListView. It then registers the dialog with the preference
 * manager; onDismiss unregisters it and clears activeDialog. Clicks map list rows back to
 * preferences and call performClick. onSaveInstanceState records whether the dialog was showing,
 * so onRestoreInstanceState can reopen it with its own saved state.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import reader.setting.preference.PreferenceAdapter;

public class PreferenceScreen extends PreferenceGroup implements AdapterView.OnItemClickListener,
        DialogInterface.OnDismissListener {

    /**
     * The dialog currently open; null before the first show and after dismissal.
     */
    public Dialog activeDialog;

    /**
     * Created on the first getAdapter call and reused after that.
     */
    public BaseAdapter adapter;

    public ListView listView;

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.preferenceScreenStyle);
    }

    @Override
    public boolean isOrderingFromXmlAllowed() {
        return false;
    }

    public final void showDialog(Bundle state) {
        Context context = getContext();

        // Detaches the adapter from the previous list before a new list is inflated.
        if (listView != null) {
            listView.setAdapter(null);
        }

        View listContainer = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bdreader_setting_preference_list_fragment, null);
        listContainer.setBackgroundResource(R.color.preference_list_fragment_bg);

        listView = (ListView) listContainer.findViewById(android.R.id.list);
        // bindListView also runs onAttachedToHierarchy, so every dialog opening attaches the
        // hierarchy again.
        bindListView(listView);

        final CharSequence title = getTitle();
        final Dialog dialog = activeDialog = new Dialog(context);
        // Android requires requestFeature to be called before setContentView; an empty title
        // removes the title area.
        if (TextUtils.isEmpty(title)) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(listContainer);
        dialog.setOnDismissListener(this);
        // Non-null only when reopening from onRestoreInstanceState, in which case it is the
        // dialog's own saved Bundle.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
        getPreferenceManager().registerDialog(dialog);
        dialog.show();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final Dialog dialog = activeDialog;
        // With no dialog showing, only the base state is returned, so a later restore sees another
        // class and does not open a dialog.
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.dialogShowing = true;
        myState.dialogState = dialog.onSaveInstanceState();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The exact class comparison means only a SavedState created by this class takes the
        // dialog path.
        if ((state == null) || (!state.getClass().equals(SavedState.class))) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        // The base state is restored first, and then the dialog is rebuilt from its saved Bundle.
        super.onRestoreInstanceState(myState.getSuperState());
        if (myState.dialogShowing) {
            showDialog(myState.dialogState);
        }
    }

    /**
     * Parcel layout is the base state, then dialogShowing as the int 1 or 0, then the dialog
     * Bundle; the Parcel constructor reads in that same order.
     */
    private static class SavedState extends Preference.BaseSavedState {
        public boolean dialogShowing;
        public Bundle dialogState;

        @SuppressLint("ParcelClassLoader")
        public SavedState(Parcel source) {
            super(source);
            dialogShowing = source.readInt() == 1;
            dialogState = source.readBundle();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(dialogShowing ? 1 : 0);
            dest.writeBundle(dialogState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    public BaseAdapter createAdapter() {
        return new PreferenceAdapter(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared so that a later save does not record a dialog that is gone.
        activeDialog = null;

        getPreferenceManager().unregisterDialog(dialog);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            // Adapter positions do not count list headers; with one header, row 3 maps to adapter
            // item 2.
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        Object item = getAdapter().getItem(position);
        // Clicks on items that are not Preference objects are ignored.
        if (!(item instanceof Preference))
            return;

        Preference preference = (Preference) item;
        preference.performClick(this);
    }

    public void bindListView(ListView listView) {
        listView.setOnItemClickListener(this);
        listView.setAdapter(getAdapter());

        onAttachedToHierarchy();
    }

    @Override
    public void onAttachedToActivity() {
        // Opens the dialog automatically only for a screen that has neither owner nor host and has
        // at least one child.
        if (getOwner() == null && getHost() == null) {
            if (getPreferenceCount() != 0) {
                showDialog(null);
            }
        }
    }

}
