package app.reader.view.page;

import app.engine.view.SurfaceHolderCallbackHost;
import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.view.host.SurfaceHolderCallbackHost.Node;
import app.imageloader.AppUtils2;

/**
 * Picks the toast text for a read-type switch and shows it through reportEvent. Some cases show
 * nothing.
 */
public class ReadTypeToastTask implements Runnable {
    public final ZLAndroidWidget widget;
    public final boolean online;
    public final boolean wifiCheck;

    public ReadTypeToastTask(ZLAndroidWidget zLAndroidWidget, boolean z, boolean z2) {
        this.widget = zLAndroidWidget;
        this.online = z;
        this.wifiCheck = z2;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean fromBefore = false;
        String author = "";
        String toastText = "";
        boolean show = false;
        ReaderViewBridge bridge = ReaderManager.getInstance(this.widget.getContext()).readerLauncher;
        if (bridge != null) {
            // Without a bridge, fromBefore stays false and author stays empty.
            fromBefore = bridge.isEmpty();
            author = bridge.getAuthor();
        }
        if (this.online) {
            // With a wifi check and no author, network types 0, 1 and others each pick a different
            // key. Otherwise the offline-switch text is used.
            if (!this.wifiCheck || !TextUtils.isEmpty(author)) {
                toastText = Node.root("dialog").child("readType").child("changeToOffline").getString();
            } else {
                int type = AppUtils2.getNetworkType(this.widget.getContext());
                if (type == 0) {
                    toastText = Node.root("dialog").child("readType").child("changeToOnlineNoNetWork").getString();
                } else if (type == 1) {
                    toastText = Node.root("dialog").child("readType").child("changeToOnlineWifi").getString();
                } else {
                    toastText = Node.root("dialog").child("readType").child("changeToOnlineNoWifi").getString();
                }
            }
            // In the online branch the toast is always shown if the text is non-empty.
            show = true;
        } else {
            if (this.wifiCheck) {
                int type2 = AppUtils2.getNetworkType(this.widget.getContext());
                if (type2 == 0) {
                    // Network type 0 returns without any toast.
                    return;
                }
                // Network type 1 leaves the text empty, so nothing is shown.
                if (type2 != 1) {
                    if (bridge == null || !bridge.isNightMode()) {
                        toastText = Node.root("dialog").child("readType").child("onlineNoWifi").getString();
                    } else {
                        // In night mode this text is shown at once, without the fromBefore and
                        // author check below.
                        String noWifiToast = Node.root("dialog").child("readType").child("onlineNoWifiDaSheng").getString();
                        AppUtils2.reportEvent(this.widget.getContext(), Node.root("toastType").child("bottom_normal").getString(), noWifiToast);
                        return;
                    }
                }
            } else {
                toastText = Node.root("dialog").child("readType").child("offline").getString();
            }
            // The offline branch shows its toast only when the bridge did not report empty and
            // there is no author.
            if (!fromBefore && TextUtils.isEmpty(author)) {
                show = true;
            }
        }
        if (show && !TextUtils.isEmpty(toastText)) {
            AppUtils2.reportEvent(this.widget.getContext(), Node.root("toastType").child("bottom_normal").getString(), toastText);
        }
    }
}
