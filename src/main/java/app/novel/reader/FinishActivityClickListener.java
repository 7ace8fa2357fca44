/*
 * Dialog button listener that finishes the given activity unless fromType equals "reader". A null
 * fromType does not match, so the activity is finished.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final String fromType;
    public final Activity activity;

    public FinishActivityClickListener(String type, Activity activity) {
        this.fromType = type;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.equals(this.fromType, "reader")) {
            this.activity.finish();
        }
    }
}
