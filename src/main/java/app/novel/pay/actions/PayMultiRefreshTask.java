/*
 * Pushes a parsed buy-info result into the callback owner's multi-chapter view. It stores and
 * applies the parser, then resets the VIP text colours. When an option other than index 0 is
 * selected, it also writes the parser's need-pay text.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.response.BuyInfoParser;

/**
 * 刷新购买界面
 */
public class PayMultiRefreshTask implements Runnable {
    public final ChapterPayCallback callback;
    public final BuyInfoParser parser;

    public PayMultiRefreshTask(ChapterPayCallback chapterPayCallback, BuyInfoParser buyInfoParser) {
        callback = chapterPayCallback;
        parser = buyInfoParser;
    }

    @Override
    public void run() {
        // Skipped when no parser arrived or the view holds no multi-buy info yet.
        if (parser != null && PayMultiView.getMultiBuyInfo(callback.owner.view) != null) {
            // 设置支付信息
            PayMultiView.setParsedBuyInfo(callback.owner.view, this.parser);
            PayMultiView.applyParsedBuyInfoOf(callback.owner.view);

            // 刷新按钮状态
            callback.owner.view.resetVipTextColors();

            // With index 0 selected, the need-pay text is not written.
            if (PayMultiView.getSelectedIndex(callback.owner.view) != 0) {
                // 更新预览数据
                PayMultiView.setVipTextOf(callback.owner.view, this.parser.needPayText);
            }
        }
    }
}
