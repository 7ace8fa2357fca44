/*
 * Receives the outcome of a read-time sync. A result whose status is "1" is stored in the flow
 * manager with its update time, and the flow data is refreshed. Local durations are then marked as
 * uploaded and the next upload is scheduled. If the coupon guide flag is set after
 * prepareCouponGuide runs, the float guide is launched. Any other outcome, failure included, only
 * clears the shared upload-in-progress flag.
 */
package app.readflow;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.core.novel.feature.task.base.Callback2;

/**
 * 补券提醒回调
 */
public class CouponReminderCallback implements Callback2 {

    public final ReadFlowManager flowManager;

    public CouponReminderCallback(ReadFlowManager manager) {
        this.flowManager = manager;
    }

    @Override
    public void onSuccess(Object resultObj) {
        WeekReadTimeInfo datainfo = (WeekReadTimeInfo) resultObj;
        if (datainfo != null && TextUtils.equals(datainfo.status, "1")) {
            ReadFlowManager.setPendingTask(flowManager, datainfo);
            ReadFlowManager.setStatus(flowManager, datainfo.lastUpdateTime);
            flowManager.refreshFlowData();
            ReadFlowDBHelper.getInstance().updateReadDurationInDbWhenUploadSucceed();
            ReadFlowManager.prepareCouponGuide();
            flowManager.scheduleUpload();
            if (ReadFlowManager.showCouponGuide) {
                // The static flag is cleared before launching, so a later successful sync does not
                // open the guide again unless the flag is set anew.
                ReadFlowManager.showCouponGuide = false;
                Intent guideIntent = new Intent(ReadFlowManager.getContext(flowManager), NovelFloatGuideActivity.class);
                guideIntent.putExtra("guide_type", "coupon_reminder");
                if (ReadFlowManager.getFlowData(flowManager) != null
                        && ReadFlowManager.getFlowData(flowManager).extraData != null) {
                    guideIntent.putExtra("extra", ReadFlowManager.getFlowData(flowManager).extraData.toString());
                }
                guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ReadFlowManager.getContext(flowManager).startActivity(guideIntent);
            }
        } else {
            // A null result or any status other than "1" clears the flag so that another upload
            // can start.
            ReadFlowManager.uploadInProgress = false;
        }
    }

    @Override
    public void onFailure() {
        ReadFlowManager.uploadInProgress = false;
    }
}
