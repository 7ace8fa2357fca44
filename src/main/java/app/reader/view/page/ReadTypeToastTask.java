/*
 * Chooses and shows a bottom toast about the book's read type, based on the reader launcher's
 * isEmpty() state, the author and the network type. The online branch picks a text and always asks
 * for it to be shown. The offline branch can return early when wifiCheck is set; otherwise it
 * shows its text only when the launcher is not empty and the author is empty. Every text comes
 * from ProgramParams, and an empty text shows nothing.
 */
package app.reader.view.page;

import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import common.util.UserInfoManager;
import state.core.runtime.reader.params.ProgramParams;
import app.imageloader.AppUtils2;

public class ReadTypeToastTask implements Runnable {
    public final ZLAndroidWidget widget;
    /**
     * Selects the online branch in run.
     */
    public final boolean online;
    /**
     * When set, the network type decides which text is used, or whether anything is shown at all.
     */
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
            fromBefore = bridge.isEmpty();
            author = bridge.getAuthor();
        }
        if (this.online) {
            // Without wifiCheck, or when the author is set, the network type is not queried and
            // the changeToOffline entry is used.
            if (!this.wifiCheck || !TextUtils.isEmpty(author)) {
                toastText = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOffline").text();
            } else {
                int type = AppUtils2.getNetworkType(this.widget.getContext());
                // Type 0 selects changeToOnlineNoNetWork, type 1 selects changeToOnlineWifi, and
                // any other value selects changeToOnlineNoWifi.
                if (type == 0) {
                    toastText = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOnlineNoNetWork").text();
                } else if (type == 1) {
                    toastText = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOnlineWifi").text();
                } else {
                    toastText = ProgramParams.getIntProgramParams("dialog").child("readType").child("changeToOnlineNoWifi").text();
                }
            }
            show = true;
        } else {
            if (this.wifiCheck) {
                int type2 = AppUtils2.getNetworkType(this.widget.getContext());
                // In the offline branch with wifiCheck, type 0 shows nothing. Type 1 leaves
                // toastText empty, so the final check also shows nothing.
                if (type2 == 0) {
                    return;
                }
                if (type2 != 1) {
                    // The night-mode toast is shown at once and the method returns, so it skips
                    // the fromBefore and author conditions that gate the other offline texts.
                    if (bridge == null || !bridge.isNightMode()) {
                        toastText = ProgramParams.getIntProgramParams("dialog").child("readType").child("onlineNoWifi").text();
                    } else {
                        String noWifiToast = ProgramParams.getIntProgramParams("dialog").child("readType").child("onlineNoWifiDaSheng").text();
                        UserInfoManager.showToast(this.widget.getContext(), ProgramParams.getIntProgramParams("toastType").child("bottom_normal").text(), noWifiToast);
                        return;
                    }
                }
            } else {
                toastText = ProgramParams.getIntProgramParams("dialog").child("readType").child("offline").text();
            }
            // With no launcher, fromBefore stays false and author stays empty, so the offline text
            // is shown.
            if (!fromBefore && TextUtils.isEmpty(author)) {
                show = true;
            }
        }
        if (show && !TextUtils.isEmpty(toastText)) {
            UserInfoManager.showToast(this.widget.getContext(), ProgramParams.getIntProgramParams("toastType").child("bottom_normal").text(), toastText);
        }
    }
}
