/*
 * Handles a tap on the reader's check-in operation entry. It leaves text-selection mode if it is
 * on and uploads the read sum for this flow's id. It then opens the operation URL when one was
 * given and reports the click to two stat channels.
 */
package app.readflow;

import com.baidu.searchbox.story.readflow.NovelReadActrivityView;
import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import app.reader.ReaderManager;
import app.novel.reader.NovelAdHelper;
import app.ad.inner.union.stats.UbcUtils;
import app.browser.kernel.ReaderUtils;

/**
 * 签到操作点击监听器
 */
public class CheckinClickListener implements NovelReadActrivityView.ActionListener {

    public final ReadFlowForCouponViewManager viewManager;
    public final ReadFlowState readState;
    public final String operateUrl;

    public CheckinClickListener(ReadFlowForCouponViewManager viewManager, ReadFlowState readState, String operateUrl) {
        this.viewManager = viewManager;
        this.readState = readState;
        this.operateUrl = operateUrl;
    }

    @Override
    public void onAction() {
        if (ReaderManager.getInstance(viewManager.context).isTextSelectable()) {
            ReaderManager.getInstance(viewManager.context).switchFbReaderMode();
        }
        ReadFlowDBHelper.getInstance().uploadReadSum(false, readState.flowId);
        // A null URL skips only the navigation; the read-sum upload and both click stats still
        // run.
        if (operateUrl != null) {
            UbcUtils.getUbcWrapper().openOperateUrl(viewManager.context, operateUrl, true);
        }
        NovelAdHelper.reportEvent("click", "checkin_operate", "");
        ReaderUtils.sendClickStat("reader_setting", "operation");
    }
}
