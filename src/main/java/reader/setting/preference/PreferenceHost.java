package reader.setting.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import reader.core.ui.setting.preference.dialog.DialogHost;

/**
 * Owner of a settings tree: its root screen, the list it is shown in, the preferences file the
 * rows keep their values in, and the dialogs the rows have open.
 */
public class PreferenceHost {
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public PreferenceScreen screen;
    public ListView listView;
    public PreferenceClickListener clickListener;
    public final List<Dialog> dialogs = new ArrayList<Dialog>();
    public final List<DialogHost> dialogHosts = new ArrayList<DialogHost>();

    public PreferenceHost(Context context, String name) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public Preference findPreference(CharSequence key) {
        return screen == null ? null : screen.findPreference(key);
    }

    public void registerDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public void unregisterDialog(DialogInterface dialog) {
        dialogs.remove(dialog);
    }

    public void register(DialogHost host) {
        dialogHosts.add(host);
    }

    public void unregister(DialogHost host) {
        dialogHosts.remove(host);
    }

    /** Shows the root screen's rows in the host's list. */
    public static void bindPreferences(PreferenceHost host) {
        if (host.screen != null && host.listView != null) {
            host.screen.bindListView(host.listView);
        }
    }
}
