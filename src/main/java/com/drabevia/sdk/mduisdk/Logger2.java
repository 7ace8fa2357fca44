package com.drabevia.sdk.mduisdk;

/**
 * Listeners of the easy-earn SDK's dialogs.
 */
public class Logger2 {

    /** The dialog that asks the user to stay on a task: leave it, or go on. */
    public interface DetainListener {
        void onCancel();

        void onContinue();
    }
}
