package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Puts a shortcut on the desktop: its label, icon and the intent it opens.
 */
public class BridgeHost implements Runnable {
    public final Context context;
    public final String label;
    public final Bitmap icon;
    public final Intent intent;

    public BridgeHost(Context context, String label, Bitmap icon, Intent intent) {
        this.context = context.getApplicationContext();
        this.label = label;
        this.icon = icon;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                if (intent.getAction() == null) {
                    intent.setAction(Intent.ACTION_VIEW);
                }
                ShortcutInfo info = new ShortcutInfo.Builder(context, label)
                        .setShortLabel(label)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setIntent(intent)
                        .build();
                manager.requestPinShortcut(info, null);
            }
            return;
        }
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(install);
    }
}
