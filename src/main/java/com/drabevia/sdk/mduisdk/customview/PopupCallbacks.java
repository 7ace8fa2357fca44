package com.drabevia.sdk.mduisdk.customview;

/**
 * Callbacks of the news task's popups.
 */
public class PopupCallbacks {

    public interface PopupCallback {
        void onConfirm();

        void onCancel();
    }
}
