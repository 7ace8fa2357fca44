// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 (TBS) SDK's listener of the X5 core's download and install.
 */
public interface TbsListener {

    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int percent);
}
