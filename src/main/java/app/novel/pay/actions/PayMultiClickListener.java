/*
 * Handles every click on the multi-chapter purchase view. The five tier rows select cells 0 to 4,
 * and the confirm button saves reader state, works out a chapter count and whether to buy directly
 * or through top-up, calls the preview callback, and reports a tracking event. Any other view is
 * ignored.
 */
package app.novel.pay.actions;

import android.view.View;

import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import app.reader.tts.TtsTracker;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

/**
 * 多章购买视图的点击监听器
 * 处理各个购买档位的选中切换，以及购买按钮的点击：确定购买数量、触发购买回调并上报埋点。
 */
public class PayMultiClickListener implements View.OnClickListener {

    public final PayMultiView payView;  // 关联的支付视图（包含所有操作方法和状态）

    public PayMultiClickListener(PayMultiView paymultiview) {
        payView = paymultiview;
    }

    @Override
    public void onClick(View view) {
        // 处理第一个档位点击
        if (view == PayMultiView.getCell0Row(payView)) {
            PayMultiView.updateCellSelectionOf(payView, 0, false);  // 选中第一项
        }

        // 处理第二个档位点击
        else if (view == PayMultiView.getCell1Row(payView)) {
            PayMultiView.updateCellSelectionOf(payView, 1, false);
        }

        // 处理第三个档位点击
        else if (view == PayMultiView.getCell2Row(payView)) {
            PayMultiView.updateCellSelectionOf(payView, 2, false);
        }

        // 处理第四个档位点击
        else if (view == PayMultiView.getCell3Row(payView)) {
            PayMultiView.updateCellSelectionOf(payView, 3, false);
        }

        // 处理第五个档位点击
        else if (view == PayMultiView.getCell4Row(payView)) {
            PayMultiView.updateCellSelectionOf(payView, 4, false);
        }

        // 处理"确认购买"按钮点击（核心购买逻辑）
        else if (view == PayMultiView.getConfirmButton(payView)) {
            // 1. 保存当前阅读状态
            ReaderPresenter.getInstance().saveState();

            // 2. 初始化购买数量（默认-1表示未选择）
            int purchaseCount = -1;
            boolean isWholeChapter = false;  // 是否直接购买章节（否则走充值购买）

            // 3. 优先使用章节信息
            if (PayMultiView.getSelectedChapter(payView) != null) {
                // A selected chapter takes priority over the chosen count: its chapterInfo becomes
                // the count, and affordable == 1 selects a direct purchase.
                purchaseCount = PayMultiView.getSelectedChapter(payView).chapterInfo;  // 获取指定章节索引
                // payType为1时直接购买章节
                isWholeChapter = PayMultiView.getSelectedChapter(payView).affordable == 1;
            }
            // 4. 否则使用用户选中的章节数
            else if (PayMultiView.getSelectedIndex(payView) > 0) {
                // 支付状态存在且state为1时直接购买章节
                isWholeChapter = (PayMultiView.getParsedBuyInfo(payView) != null && PayMultiView.getParsedBuyInfo(payView).maxPayChapterCount == 1); // the reply's "affordable"
                // This branch is reached only with no selected chapter and an index above 0. With
                // an index of 0, purchaseCount stays at -1 and the click does nothing after
                // saveState.
                purchaseCount = PayMultiView.getSelectedIndex(payView);  // 获取用户选中的章节数
            }

            // 5. 读取会员状态（用于选择埋点事件）
            ReaderState state = ReaderState.getInstance();
            // This flag only decides whether the event name gets the _vip suffix; it does not
            // change which callback runs.
            boolean isVip = state.isSettingEnabled();

            // 6. 执行购买流程（校验购买数量有效性）
            if (purchaseCount > 0) {
                // 6.1 直接购买章节时显示加载提示
                if (isWholeChapter) {
                    // The loading view is set up and shown only for a direct purchase; the top-up
                    // path shows nothing here.
                    PayMultiView.getLoadingView(payView).setMessage(R.string.novel_pay_preview_loading_text);
                    // 显示加载视图
                    PayMultiView.getLoadingView(payView).setVisibility(View.VISIBLE);
                }

                // 6.2 触发购买相关回调
                if (isWholeChapter) {
                    // A direct purchase goes to onCountChanged and top-up goes to onStateChanged;
                    // both receive the same count.
                    PayMultiView.getPreviewCallback(payView).onCountChanged(purchaseCount);  // 直接购买回调
                } else {
                    PayMultiView.getPreviewCallback(payView).onStateChanged(purchaseCount);  // 充值购买回调
                }

                // 6.3 上报埋点（区分VIP/普通用户）
                String reportEventId = isVip
                        ? (isWholeChapter ? "buy_chapters_vip" : "charge_buy_vip")  // VIP用户事件
                        : (isWholeChapter ? "buy_chapters" : "charge_buy");         // 普通用户事件
                // For example, a VIP user on the top-up path reports charge_buy_vip, while a
                // non-VIP direct purchase reports buy_chapters.
                TtsTracker.getInstance().reportPurchaseMultiClick(reportEventId);

            }
        }
    }
}
