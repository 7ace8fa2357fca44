package app.novel.detail.js;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import sdk.reader.core.widget.bottom.button.model.BottomButtonInfo;

/**
 * Hands the bottom buttons that the detail page asked for or updated (showBottomButton,
 * refreshBottomButton) to its detail screen,
 * on the UI thread.
 */
public class ShowBottomButtonTask implements Runnable {
    public final NovelJsInterface jsInterface;
    public final BottomButtonInfo info;

    public ShowBottomButtonTask(NovelJsInterface jsInterface, BottomButtonInfo info) {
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
