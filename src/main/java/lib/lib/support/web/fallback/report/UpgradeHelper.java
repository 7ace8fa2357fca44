package lib.lib.support.web.fallback.report;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.novelaarmerge.R;

/**
 * What happens when a scheme asks for a feature this version does not have: the user is told to
 * update the app, and the event is logged.
 */
public final class UpgradeHelper {

    private static final UpgradeHelper INSTANCE = new UpgradeHelper();

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public void onUpgrade(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.scheme_upgrade_tip, Toast.LENGTH_SHORT).show();
        }
    }

    public void report(String id, String value) {
        Log.i("UpgradeHelper", id + " " + value);
    }
}
