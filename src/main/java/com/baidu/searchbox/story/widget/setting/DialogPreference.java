/*
 * Shows an AlertDialog when the preference is clicked, then reports through onDialogClosed whether
 * the positive button closed it. showDialog builds the dialog from the styled attributes (title,
 * message, icon, button labels, optional content layout). It then lets subclasses adjust the
 * builder, registers with the dialog manager, and shows the dialog. onClick records the button
 * pressed, and onDismiss unregisters, clears the dialog reference and reports the result. While
 * the dialog is showing, onSaveInstanceState stores the dialog's own state in SavedState so
 * onRestoreInstanceState can reopen it.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import reader.core.ui.setting.preference.dialog.DialogHost;

/**
 * Abstract base class for preferences that display a dialog.
 */
abstract public class  DialogPreference extends Preference implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogHost{
    public Dialog dialog;
    public CharSequence dialogTitle;
    public CharSequence dialogMessage;
    public Drawable dialogIcon;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    /**
     * A value of 0 means there is no content layout, and the dialog shows dialogMessage as plain
     * text instead.
     */
    public int dialogLayout = 0;
    /**
     * Holds DialogInterface button constants: -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
     * Only -1 counts as a positive result in onDismiss.
     */
    public int clickedButton;
    public AlertDialog.Builder dialogBuilder;

    /**
     * the constructor for <code>DialogPreference</code> using the default preference style. 
     * @param context Used to retrieve styled attributes and create the default view.
     * @param attrs The set of attribues, as supplied in the layout XML file.
     */
    public DialogPreference(Context context, AttributeSet attrs){
        this(context, attrs, R.attr.dialogPreferenceStyle);

    }

    /**
     * The constructor for <code>DialogPreference</code> using the given attributes and style to load settings.
     */
    public DialogPreference(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DialogPreference, defStyle, 0);
        dialogTitle = localTypedArray.getString(R.styleable.DialogPreference_dialogTitle);
        // When no dialogTitle attribute is given, the preference's own title is used.
        if (dialogTitle == null){
            dialogTitle = getTitle();
        }
        dialogMessage = localTypedArray.getString(R.styleable.DialogPreference_dialogMessage);
        dialogIcon = localTypedArray.getDrawable(R.styleable.DialogPreference_dialogIcon); 
        positiveButtonText = localTypedArray.getString(R.styleable.DialogPreference_positiveButtonText);
        negativeButtonText = localTypedArray.getString(R.styleable.DialogPreference_negativeButtonText);
        // Passing the field as the default keeps 0, meaning no layout, when the attribute is
        // missing.
        dialogLayout = localTypedArray.getResourceId(R.styleable.DialogPreference_dialogLayout, dialogLayout);
        localTypedArray.recycle();

    }

    /**
     * Returns the title to be shown on subsequent dialogs.
     * @return The title.
     */
    public CharSequence getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Returns the message of the dialog.
     * @return The message.
     */
    public CharSequence getDialogMessage() {
        return dialogMessage;
    }

    /**
     * Creates and returns the view to be shown as the content of the dialog.
     */
    @SuppressLint("NewApi")
    public View onCreateDialogView() {
        if (dialogLayout == 0) {
            return null;
        }
        // On API 11 and above this reads the builder's context, so it must run after showDialog
        // has created dialogBuilder.
        LayoutInflater localLayoutInflater = LayoutInflater.from(Build.VERSION.SDK_INT >= 11 ? dialogBuilder.getContext(): getContext());
        return localLayoutInflater.inflate(dialogLayout, null);
    }

    public void onDialogClosed(boolean positiveResult) {
    }

    /**
     * Dismisses the dialog immediately.
     */
    @Override
    public void dismissDialog() {
        if (dialog != null) {
            // Does nothing when no dialog is open. Dismissing an open dialog triggers onDismiss,
            // which reports the last recorded button.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Method that returns whether this preference needs an input method.
     */
    public boolean needsInputMethod(){
        return false;
    }

    /**
     * Called before the dialog is created from the builder. May be used to modify the builder.
     */
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable savedState = super.onSaveInstanceState();
        // Wraps the state only while the dialog is showing. Otherwise the parent's state is
        // returned unchanged, and nothing is reopened on restore.
        if (dialog != null) {
            if (dialog.isShowing()) {
                SavedState myState = new SavedState(savedState);
                myState.isDialogShowing = true;
                myState.dialogState = dialog.onSaveInstanceState();
                return myState;
            }
        }
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Checks for the exact class, so any other state, including null, goes straight to the
        // parent.
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            if (myState.isDialogShowing) {
                showDialog(myState.dialogState);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public void showDialog(Bundle state) {
        Context localContext = getContext();
        // Starts as negative, so closing without a button press, such as by back or dismissDialog,
        // reports false.
        clickedButton = -2;
        dialogBuilder = new AlertDialog.Builder(localContext).setTitle(dialogTitle).setIcon(dialogIcon).setPositiveButton(positiveButtonText,this).setNegativeButton(negativeButtonText, this);
        View localView = onCreateDialogView();
        // A custom view takes the place of the plain message. The message is bound into the view's
        // own message field instead.
        if (localView != null){
            bindDialogMessage(localView);
            dialogBuilder.setView(localView);
        }else{
            dialogBuilder.setMessage(dialogMessage);
        }
        // Subclasses change the builder here, after the defaults are set and before create(), so
        // their changes override the defaults.
        onPrepareDialogBuilder(dialogBuilder);
        getDialogManager().register(this);
        Dialog localDialog = dialogBuilder.create();
        dialog = localDialog;
        // The saved dialog state is applied after create() and before show(), so the dialog opens
        // already restored.
        if (state != null){
            localDialog.onRestoreInstanceState(state);
        }
        if (needsInputMethod()){
            // Reached only when a subclass overrides needsInputMethod, because the base version
            // returns false.
            localDialog.getWindow().setSoftInputMode(5);
        }
        // The listener is set on every new dialog, so each dismissal runs onDismiss once and
        // clears the dialog field.
        localDialog.setOnDismissListener(this);
        localDialog.show();
    }

    private static class SavedState extends Preference.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel paramAnonymousParcel)
            {
                return new SavedState(paramAnonymousParcel);
            }

            @Override
            public SavedState[] newArray(int paramAnonymousInt)
            {
                return new SavedState[paramAnonymousInt];
            }
        };
        public boolean isDialogShowing;
        public Bundle dialogState;

        public SavedState(Parcel paramParcel){
            super(paramParcel);
            // Reads in the same order writeToParcel writes: the flag as an int, then the bundle.
            isDialogShowing = paramParcel.readInt() == 1;
            dialogState = paramParcel.readBundle();
        }

        public SavedState(Parcelable paramParcelable){
            super(paramParcelable);
        }

        @Override
        public void writeToParcel(Parcel paramParcel, int paramInt){
            super.writeToParcel(paramParcel, paramInt);
            if (isDialogShowing){
                // Stores the boolean as 1 or 0, because the flag is written with writeInt.
                paramInt = 1;
            }else{
                paramInt = 0;
            }
            paramParcel.writeInt(paramInt);
            paramParcel.writeBundle(dialogState);
        }
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt){
        // Only records the button; the result is decided later in onDismiss.
        clickedButton = paramInt;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface){
        getDialogManager().unregister(this);
        dialog = null;
        boolean flag = true;
        // Any value other than -1 (BUTTON_POSITIVE) gives a negative result, including the initial
        // -2.
        if (clickedButton != -1){
            flag = false;
        }
        onDialogClosed(flag);
    }

    /**
     * Binds views in the content View of the dialog to data.
     */
    public void bindDialogMessage(View view) {
        int visiblity;
        View localView = view.findViewById(R.id.message);
        if (localView != null){
            CharSequence str = getDialogMessage();
            if (TextUtils.isEmpty(str)){
                // 8 is View.GONE, so an empty message takes no space; 0 is View.VISIBLE.
                visiblity = 8;
            }else{
                visiblity = 0;
            }

            if (localView instanceof TextView  && !TextUtils.isEmpty(str)){
                ((TextView)localView).setText(str);
            }

            // Changes visibility only when it differs from the current value.
            if (localView.getVisibility() != visiblity){
                localView.setVisibility(visiblity);

            }

        }
    }

    @Override
    public void onClickPreference(){
        // Ignores clicks while a dialog is already showing, so no second dialog is stacked on it.
        if (dialog != null){
            if (dialog.isShowing()){
                return;

            }        
        }

        showDialog(null);
    }
}
