/*
 * Pipeline step that reads the first prior result as a Long read sum and may start an upload of it
 * on the ReadFlowManager singleton. Whether it uploads depends on uploadNew and threshold, and the
 * input is passed on unchanged.
 */
package app.readflow;

import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.novel.detail.NovelLog;

public class ReadDurationFilter extends ImageTask {
    public final boolean uploadNew;
    public final int threshold;

    public ReadDurationFilter(ReadFlowDBHelper helper, boolean uploadNew, int threshold) {
        this.uploadNew = uploadNew;
        this.threshold = threshold;
    }

    @Override
    public FutureHolder process(FutureHolder input) {
        Object[] args = input.getResults();
        long readSum = 0;
        try {
            // A missing or non-Long first result is logged, and readSum stays 0, so no upload
            // starts.
            readSum = (Long) args[0];
        } catch (Exception e) {
            NovelLog.logInfo("ReadFlowDBHelper", "get task params error" + e.getMessage());
        }
        NovelLog.logDebug("ReadFlowDBHelper", "after check dbtotal readSum：" + readSum);

        // With uploadNew set, a threshold of 120 skips a sum of 90 and uploads a sum of 150.
        if (uploadNew) {
            if (readSum >= threshold) {
                NovelLog.logDebug("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
                // A threshold of zero or below would let a sum of 0 pass the first check, and this
                // stops it uploading.
                if (readSum > 0) {
                    ReadFlowManager.getInstance().startUploadTask(readSum);
                }
            }
        } else {
            NovelLog.logDebug("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);

            // Without uploadNew the threshold is ignored and any positive sum is uploaded.
            if (readSum > 0) {
                ReadFlowManager.getInstance().startUploadTask(readSum);
            }
        }
        return input;
    }
}
