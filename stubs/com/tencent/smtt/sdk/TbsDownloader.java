// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 (TBS) SDK's core downloader: no X5 core can be had here, so a download never
 * starts and the listener set with QbSdk.setTbsListener hears nothing.
 */
public class TbsDownloader {

    public static void startDownload(Context context) {
    }
}
