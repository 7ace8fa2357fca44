package reader.view.task;

import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.ui.callback.PluginRegistry;
import app.reader.callback.ReaderListener;
import reader.resource.strings.Dialog;
import reader.util.NetworkUtils;

public class OfflineReadToast implements Runnable {
    public final ZLAndroidWidget widget;
    public final boolean online;
    public final boolean showNoNetwork;
    public OfflineReadToast(ZLAndroidWidget widget, boolean online, boolean showNoNetwork) {
        this.widget = widget;
        this.online = online;
        this.showNoNetwork = showNoNetwork;
    }
    @Override
    public void run() {
        // Without a listener, bookId stays empty and isLocal false, which lets the offline branch
        // toast.
        String bookId;
        boolean isLocal = false;
        ReaderListener listener = PluginRegistry.of(widget.getContext()).listener;
        if (listener != null) {
            isLocal = listener.isLocal();
            bookId = listener.getBookId();
        } else {
            bookId = "";
        }
        String toastMsg = "";
        boolean shouldToast = false;
        // In this branch a toast is always requested. The network-type message is used only with
        // showNoNetwork and an empty bookId; otherwise the changeToOffline message is used.
        if (online) {
            if (showNoNetwork && TextUtils.isEmpty(bookId)) {
                int type = NetworkUtils.getNetworkType(widget.getContext());
                if (type == 0) {
                    toastMsg = Dialog.getJson("dialog").get("readType").get("changeToOnlineNoNetWork").scaleDelta();
                } else if (type == 1) {
                    toastMsg = Dialog.getJson("dialog").get("readType").get("changeToOnlineWifi").scaleDelta();
                } else {
                    toastMsg = Dialog.getJson("dialog").get("readType").get("changeToOnlineNoWifi").scaleDelta();
                }
            } else {
                toastMsg = Dialog.getJson("dialog").get("readType").get("changeToOffline").scaleDelta();
            }
            shouldToast = true;
        } else {
            if (showNoNetwork) {
                int type = NetworkUtils.getNetworkType(widget.getContext());
                // Network type 0 shows no toast at all.
                if (type == 0) {
                    return;
                } else if (type != 1 && listener != null && listener.isDaShengEnabled()) {
                    toastMsg = Dialog.getJson("dialog").get("readType").get("onlineNoWifiDaSheng").scaleDelta();
                    NetworkUtils.showToast(widget.getContext(), Dialog.getJson("toastType").get("bottom_normal").scaleDelta(), toastMsg);
                    return;
                } else {
                    // Type 1 leaves toastMsg empty, so the final check shows nothing.
                    if (type != 1) {
                        toastMsg = Dialog.getJson("dialog").get("readType").get("onlineNoWifi").scaleDelta();
                    }
                }
            } else {
                toastMsg = Dialog.getJson("dialog").get("readType").get("offline").scaleDelta();
            }
            // Outside the early-return paths, the offline branch toasts only for a non-local book
            // with an empty bookId.
            if ((!isLocal && TextUtils.isEmpty(bookId)))
                shouldToast = true;
        }
        if (shouldToast && !TextUtils.isEmpty(toastMsg)) {
            NetworkUtils.showToast(widget.getContext(), Dialog.getJson("toastType").get("bottom_normal").scaleDelta(), toastMsg);
        }
    }
}
