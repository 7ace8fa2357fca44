package app.novel.core.request;

import app.readflow.ReadFlowManager;

/**
 * Asks the server for the read flow's state: a read-time sync with no new time, whose answer
 * (the week's read time and task status) reaches ReadFlowManager through its sync callback.
 */
public final class ReadFlowRequest {
    private ReadFlowRequest() {
    }

    public static void fetch() {
        ReadFlowManager.getInstance().startUploadTask(0);
    }
}
