package app.novel.bookshelf.action;

import app.readflow.ReadFlowManager;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Notifies the read flow manager that the flow state is enabled.
 */
public class ShelfEnableTask implements Runnable {
    /**
     * The tab argument is not kept; run only reports the flow state as enabled.
     */
    public ShelfEnableTask(NovelBookShelfTab tab) {
    }

    @Override
    public void run() {
        ReadFlowManager.getInstance().onFlowStateChanged(true);
    }
}
