package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.response.MultiBuyInfo;
import novel.pay.preview.PayType;

/**
 * 单章购买任务
 */
public class PaySingleBuyTask implements Runnable {
    public final MultiBuyInfo info;
    public final PayRetryCallback retry;

    public PaySingleBuyTask(PayRetryCallback payRetryCallback, MultiBuyInfo multiBuyInfo) {
        info = multiBuyInfo;
        retry = payRetryCallback;
    }

    @Override
    public void run() {
        // Skipped without info or a pay panel; retry and its owner must be non-null.
        if (info != null && PaySingleView.getPayView(retry.owner.view) != null) {
            // 设置购买相关信息
            PaySingleView.getPayView(retry.owner.view).bindMultiBuyInfo(info, PayType.MUTIBUY);
        }
    }
}
