/*
 * Reloads the chapter being read when ReaderPresenter reports that it needs it. The index comes
 * from ReaderState and is passed to checkNetwork. On true, the presenter is marked refreshing and
 * a JumpToChapterTask for the same index is submitted with the key START_SPEECH_CHAPTER_INDEX and
 * the value 3.
 */
package app.novel.pay.actions;

import reader.playback.JumpToChapterTask;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import lib.core.common.util.task.executor.CursorManager;

/**
 * 章节重新加载任务
 * 检查当前章节是否需要重新加载，若需要则标记刷新状态并提交跳转到该章节的任务
 */
public final class ChapterPurchaseTask implements Runnable {

    /**
     * 流程：获取当前章节→检查→标记刷新状态→提交跳转任务
     */
    @Override
    public void run() {

        // 1. 获取ReaderState（小说阅读器状态管理器）
        ReaderState readerState = ReaderState.getInstance();

        // 2. 获取当前正在阅读的章节索引
        final int currentChapterIndex = readerState.getCurrentChapterIndex();

        // 3. 获取ReaderPresenter（小说阅读进度管理器）
        final ReaderPresenter readerPresenter = ReaderPresenter.getInstance();

        // 4. 检查该章节是否需要重新加载
        boolean needReload = readerPresenter.checkNetwork(currentChapterIndex);
        // markRefreshing runs before the jump is submitted, so the mark is already set when the
        // queued task starts; on false nothing is marked or submitted.
        if (needReload) {

            // 标记刷新状态
            readerPresenter.markRefreshing();

            // 以"START_SPEECH_CHAPTER_INDEX"为键提交章节跳转任务
            CursorManager.submitTask(
                    new JumpToChapterTask(
                            readerPresenter,
                            currentChapterIndex
                    ), "START_SPEECH_CHAPTER_INDEX", 3);
        }
    }
}
