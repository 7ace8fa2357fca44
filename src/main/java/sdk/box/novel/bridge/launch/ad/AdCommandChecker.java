package sdk.box.novel.bridge.launch.ad;

import android.net.Uri;
import android.text.TextUtils;

/** Whether a reward-video ad's command (the link its button opens) can be run. */
public final class AdCommandChecker {

    private AdCommandChecker() {
    }

    /** An ad with no command has nothing to run; a command must be a link with a scheme. */
    public static boolean isSupported(String command) {
        return TextUtils.isEmpty(command) || !TextUtils.isEmpty(Uri.parse(command).getScheme());
    }
}
