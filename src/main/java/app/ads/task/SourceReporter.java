/*
 * Runnable that copies NovelEventReporter's current source into the held ReportData's extras under
 * the "source" key.
 */
package app.ads.task;

import android.text.TextUtils;

import novel.pay.preview.NovelEventReporter;

public class SourceReporter implements Runnable{
    public final ReportData component;

    public SourceReporter(ReportData component) {
        this.component = component;
    }

    @Override
    public void run() {
        // Without extras there is nowhere to write, so the task ends.
        if (component.extras == null) {
            return;
        }
        String source = NovelEventReporter.getSource();
        // A null or empty source is skipped.
        if (!TextUtils.isEmpty(source)) {
            try {
                // Exceptions from put are caught and ignored.
                component.extras.put("source", source);
            } catch (Exception e) {
            }
        }
    }
}
