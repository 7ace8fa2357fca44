/*
 * Works from a chapter index: asks the host bridge which chapter cids already have interaction
 * data cached, and if this chapter's cid is absent, lays out the chapter's pages and collects a
 * start and end range (si/ei) per page from its entries. The ranges go to the host as one
 * NOTIFY_PRELOAD_HUDONG_DATA message together with the cid. Any Throwable is caught and printed,
 * so run never throws to whoever executes it.
 */
package app.reader.lite.preload;

import android.graphics.Canvas;


import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.imageloader.AppUtils2;
import app.reader.ReaderViewBridge;
import app.cache.ChapterModelList;
import app.reader.menu.ReaderHelper;
import app.reader.model.CachedPage;
import app.reader.model.PageData;

/**
 * 互动数据预加载任务。
 *
 * 指定章节尚未被宿主缓存时，收集该章节各页的互动数据区间（si/ei）并通知宿主预加载。
 */
public final class ChapterPreloadTask implements Runnable {
    public final int chapterIndex;

    public ChapterPreloadTask(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReaderViewBridge dmBridge = ReaderHelper.getDanmuManager();
        // Stays null when there is no bridge, which the check below treats as nothing cached, so
        // the chapter is still processed.
        Set<String> cachedCidMap = null;
        if (dmBridge != null) {
            cachedCidMap = (Set<String>) dmBridge.invokeHost("GET_HUDONG_CACHE_CID_MAP", null);
        }

        String cid = AppUtils2.getChapterCid(chapterIndex);
        if (cachedCidMap == null || !cachedCidMap.contains(cid)) {
            // Pages are laid out from the reader's chapter store, without drawing to any screen.
            ChapterModelList mCore = ReaderHelper.getCurrentPageState();
            int index = chapterIndex;
            try {
                JSONArray countArray = new JSONArray();
                // A null or empty page list ends the task without notifying the host.
                List<PageData> mPageTurnListener = ReaderUtils.loadVoiceChapters(mCore, index);
                if (mPageTurnListener != null && !mPageTurnListener.isEmpty()) {
                    for (int j = 0; j < mPageTurnListener.size(); j++) {
                        PageData pageData = mPageTurnListener.get(j);
                        int mGestureListener = 0;
                        int currentZoomRatio = 0;
                        if (pageData != null && pageData.entries != null && !pageData.entries.isEmpty()) {
                            ArrayList<CachedPage> mPageStyle = pageData.entries;
                            mGestureListener = ReaderUtils.findFirstTimeSwitch(mPageStyle);
                            currentZoomRatio = ReaderUtils.findLastTimeSwitch(mPageStyle);
                        }
                        // Only ranges of positive width are kept: si=3, ei=10 is added, while a
                        // page with no entries yields 0 and 0 and is skipped.
                        if (currentZoomRatio - mGestureListener > 0) {
                            JSONObject countJson = new JSONObject();
                            countJson.put("si", mGestureListener);
                            countJson.put("ei", currentZoomRatio);
                            countArray.put(countJson);
                        }
                    }
                    // The bridge is fetched again here; if it is null now, the collected ranges
                    // are dropped.
                    ReaderViewBridge dmBridge2 = ReaderHelper.getDanmuManager();
                    if (dmBridge2 != null) {
                        try {
                            JSONObject dataJson = new JSONObject();
                            dataJson.put("cid", cid);
                            dataJson.put("array", countArray);
                            dmBridge2.onNotify("NOTIFY_PRELOAD_HUDONG_DATA", dataJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
