package app.novel.detail.js;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import sdk.reader.core.widget.bottom.button.model.BottomButtonInfo;

/**
 * Hands the bottom buttons that the detail page updated (refreshBottomButton) to its detail screen,
 * on the UI thread.
 */
public class RefreshBottomButtonTask implements Runnable {
    public final NovelJsInterface jsInterface;
    public final BottomButtonInfo info;

    public RefreshBottomButtonTask(NovelJsInterface jsInterface, BottomButtonInfo info) {
        this.jsInterface = jsInterface;
        this.info = info;
    }

    @Override
    public void run() {
        if (jsInterface.getContext() instanceof DiscoveryNovelDetailActivity) {
            ((DiscoveryNovelDetailActivity) jsInterface.getContext()).setBottomButtonInfo(info);
        }
    }
}
