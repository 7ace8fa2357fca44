/*
 * Chooses and shows a bottom toast after the reader switches between online and offline reading.
 * The message text is looked up by key under the "dialog"/"readType" program parameters, and the
 * choice depends on the two flags, the network type and the reader launcher's state.
 */
package reader.view.task;

import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.imageloader.AppUtils2;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import common.util.UserInfoManager;
import state.core.runtime.reader.params.ProgramParams;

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
        String bookId;
        boolean isLocal = false;
        // Without a launcher, isLocal stays false and bookId is empty, so a toast in the offline
        // branch is still allowed.
        ReaderViewBridge listener = ReaderManager.getInstance(widget.getContext()).readerLauncher;
        if (listener != null) {
            isLocal = listener.isEmpty();
            bookId = listener.getAuthor();
        } else {
            bookId = "";
        }
        String toastMsg = "";
        boolean shouldToast = false;
        if (online) {
            // With showNoNetwork set and an empty bookId, the key follows the network type: type 0
            // gives changeToOnlineNoNetWork, type 1 gives changeToOnlineWifi, and any other type
            // gives changeToOnlineNoWifi. Otherwise changeToOffline is used. The online branch
            // shows its toast whenever the text is non-empty.
            if (showNoNetwork && TextUtils.isEmpty(bookId)) {
                int type = AppUtils2.getNetworkType(widget.getContext());
                if (type == 0) {
                    toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOnlineNoNetWork").text();
                } else if (type == 1) {
                    toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOnlineWifi").text();
                } else {
                    toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOnlineNoWifi").text();
                }
            } else {
                toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOffline").text();
            }
            shouldToast = true;
        } else {
            if (showNoNetwork) {
                int type = AppUtils2.getNetworkType(widget.getContext());
                // Network type 0 shows nothing at all in the offline branch.
                if (type == 0) {
                    return;
                } else if (type != 1 && listener != null && listener.isNightMode()) {
                    toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("onlineNoWifiDaSheng").text();
                    UserInfoManager.showToast(widget.getContext(), ProgramParams.getIntProgramParams("toastType").child("bottom_normal").text(), toastMsg);
                    return;
                } else {
                    // For type 1 the message stays empty, so the final check shows nothing.
                    if (type != 1) {
                        toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("onlineNoWifi").text();
                    }
                }
            } else {
                toastMsg = ProgramParams.getIntProgramParams("dialog").child("readType").child("offline").text();
            }
            // An offline-branch toast needs isLocal to be false and bookId to be empty.
            if ((!isLocal && TextUtils.isEmpty(bookId)))
                shouldToast = true;
        }
        if (shouldToast && !TextUtils.isEmpty(toastMsg)) {
            UserInfoManager.showToast(widget.getContext(), ProgramParams.getIntProgramParams("toastType").child("bottom_normal").text(), toastMsg);
        }
    }
}
