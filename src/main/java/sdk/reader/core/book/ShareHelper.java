package sdk.reader.core.book;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import sdk.reader.core.feature.main.share.ShareData;

/** Shares a page's text and link through the system's share sheet. */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, ShareData data) {
        if (activity == null || data == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.content)) {
            text.append(data.content);
        }
        if (!TextUtils.isEmpty(data.linkUrl)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(data.linkUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, data.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, data.title));
        } catch (ActivityNotFoundException e) {
            // nothing can share on this device
        }
    }
}
