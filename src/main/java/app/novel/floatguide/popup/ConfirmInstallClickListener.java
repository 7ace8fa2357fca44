/*
 * Dialog confirm handler that may first register the stored JSON string, parsed into a JSONObject,
 * with the UBC wrapper. It then reports the confirm click, dismisses the dialog and finishes the
 * guide activity.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelStatLogger;

public class ConfirmInstallClickListener implements DialogInterface.OnClickListener {
    public final String json;
    public final NovelFloatGuideActivity activity;

    public ConfirmInstallClickListener(NovelFloatGuideActivity activity, String json) {
        super();
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty json skips registration. A parse or registerUbc failure is only logged,
        // so the report, dismiss and finish below still run.
        if(!TextUtils.isEmpty(this.json)) {
            try {
                UbcUtils.getUbcWrapper().registerUbc(this.activity.getApplicationContext(), new JSONObject(this.json));
            }
            catch(Exception e) {
                Log.e(NovelFloatGuideActivity.TAG, e.getMessage());
            }
        }

        NovelStatLogger.reportClick("click", "confirm_button");
        dialog.dismiss();
        this.activity.finish();
    }
}
