/*
 * Receives a chapter's page list, or an error message when building fails.
 */
package app.reader.lite.lifecycle;

import java.util.List;

import app.reader.model.PageData;

/**
 *  章节分页结果回调
 */
public interface ChapterPagesCallback {
    void onPagesLoaded(List<PageData> pageList);
    void onError(String message);
}
