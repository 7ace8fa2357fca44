/*
 * Runs on the fragment's handler after a failed finish request and puts the error text into the
 * fragment's bottom label.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

class FinishTaskFailureRunnable implements Runnable {
    final FinishTaskCallback callback;
    final String message;

    FinishTaskFailureRunnable(FinishTaskCallback cb, String msg) {
        callback = cb;
        message = msg;
    }

    @Override
    public void run() {
        callback.fragment.bottomText.setText("" + message);
    }
}
