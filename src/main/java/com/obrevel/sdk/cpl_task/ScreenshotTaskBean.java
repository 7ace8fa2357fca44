package com.obrevel.sdk.cpl_task;

import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A screenshot task as /app/channel/pTaskDetail sends it: the app to use, what to do in it, the
 * screenshots to send back and where the user stands.
 * <p>
 * status: 0 not taken (must be grabbed first), 1 going, 2 waiting for review, 3 succeeded,
 * 4 review failed, 5 sent back for new screenshots. is_timeout marks a task taken before whose
 * time ran out (status is 0 again). task_type: download, url, qrcode or open_app. operation:
 * screenshot (send screenshots) or open_app (only open the app for need_run_time seconds).
 */
public class ScreenshotTaskBean implements Serializable {
    public String task_id;
    public String name;
    public String app_name;
    public String app_logo;
    public String package_name;
    public String app_url;
    public String rewards;
    public String total_reward;
    public ArrayList<Stage> timeline;
    public DownloadTaskBean downloadTaskBean;

    public int status;
    public boolean is_timeout;
    public String task_type;
    public String operation;
    /** url or qrcode: the user signs in through a page or a QR code instead. */
    public String sign_type;
    /** 1 when the app was installed through this SDK (or is not on the device yet). */
    public int mine = 1;
    public boolean haveLaunchedApp;

    public long expire_time;
    public long reupload_left_time;
    public String examineTime;
    public String fail_reason;
    public boolean error_reported;
    public String notice;

    public String operation_request;
    public String open_type_operation_request;
    public int need_run_time;
    public String task_operation_url;
    public String qrcode_url;
    public String qrCodeBtnText;
    /** wx: scan with WeChat. */
    public String qrcode_scan_type;
    public String wx_account;

    public int screenshot_request_number;
    public ArrayList<UploadScreenshotBean> screenshot_samples;

    public boolean needGameAccount;
    public boolean needGameID;
    public boolean needGameOrderNumber;
    public boolean needMobile;
    public boolean needName;
    public String uploadGameAccount;
    public String uploadGameID;
    public String uploadGameOrderNumber;
    public String uploadMobile;
    public String uploadName;

    public boolean isNormalStatus() {
        return status == 0;
    }

    public boolean isGoingStatus() {
        return status == 1;
    }

    public boolean isCheckPendingStatus() {
        return status == 2;
    }

    public boolean isSuccessStatus() {
        return status == 3;
    }

    public boolean isCheckFailStatus() {
        return status == 4;
    }

    public boolean isReuploadStatus() {
        return status == 5;
    }

    public boolean isTimeoutStatus() {
        return isNormalStatus() && is_timeout;
    }

    public void setStatusToGoing() {
        status = 1;
        is_timeout = false;
    }

    /** A task not taken yet is grabbed (checked against the channel's quota) before it starts. */
    public boolean needRob() {
        return isNormalStatus();
    }

    public boolean isDownloadType() {
        return "download".equals(task_type);
    }

    public boolean isUrlType() {
        return "url".equals(task_type);
    }

    public boolean isQRcodeType() {
        return "qrcode".equals(task_type);
    }

    public boolean isOpenAPPType() {
        return "open_app".equals(task_type);
    }

    public boolean isUploadScreenshotOperation() {
        return "screenshot".equals(operation);
    }

    public boolean isOpenAPPOperation() {
        return "open_app".equals(operation);
    }

    public boolean isSignByUrl() {
        return "url".equals(sign_type);
    }

    public boolean isSignByQRCode() {
        return "qrcode".equals(sign_type);
    }

    public boolean scanQRCodeByWX() {
        return "wx".equals(qrcode_scan_type);
    }

    public boolean isFromMine() {
        return mine == 1;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public boolean haveLaunchedApp() {
        return haveLaunchedApp;
    }

    public void setHaveLaunchedApp(boolean launched) {
        haveLaunchedApp = launched;
    }

    /** Screenshots may be chosen once the app was opened while the task runs. */
    public boolean canUploadScreenshot() {
        return haveLaunchedApp && (isGoingStatus() || isReuploadStatus());
    }

    public int getScreenshotRequestNumber() {
        return screenshot_request_number;
    }

    public boolean haveNotice() {
        return notice != null && notice.length() > 0;
    }

    /** The task has daily sign-in steps after the first one. */
    public boolean haveSignTask() {
        return timeline != null && timeline.size() > 1;
    }
}
