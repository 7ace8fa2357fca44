package com.drabevia.sdk.mduisdk;

/**
 * Told by the task list page what its back key did: stayed in the page (a page or a task was
 * closed), or left the list.
 */
public interface AdDispatcher {

    void onCancel();

    void onFinish();
}
