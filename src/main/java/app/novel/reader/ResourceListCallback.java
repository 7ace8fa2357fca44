/*
 * Turns a loaded list of chapter sources into VolumeInfo entries and reports the outcome through
 * the ReaderManager for the context held by the DataServiceCallbackImpl, tagged with the request
 * id. A non-null list is reported with status 0, even when every entry was skipped; a null list or
 * a failure is reported with status 1 and no payload.
 */
package app.novel.reader;

import app.core.novel.feature.task.base.Callback2;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ad.response.CatalogItem;
import ad.response.ChapterSourceInfo;
import app.novel.task.NovelSourceListTask;
import app.reader.ReaderManager;
import app.reader.VolumeInfo;

public class ResourceListCallback implements Callback2 {
    public final DataServiceCallbackImpl callbackImpl;
    public final long requestId;
    public final NovelSourceListTask listener;

    public ResourceListCallback(DataServiceCallbackImpl callbackImpl, long requestId, NovelSourceListTask listener) {
        this.callbackImpl = callbackImpl;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast is unchecked, so a list holding some other element type only fails at the
        // element cast inside the loop.
        List<ChapterSourceInfo> infos = (List<ChapterSourceInfo>) data;
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onResourceListLoading: handleResponse");
        }
        if (infos != null) {
            List<VolumeInfo> volumeInfoList = new ArrayList();
            Iterator iterator = infos.iterator();

            while (iterator.hasNext()) {
                CatalogItem chapterSourceInfo = (ChapterSourceInfo) iterator.next();
                // Entries that are null or have an empty source are dropped without changing the
                // reported status.
                if (chapterSourceInfo != null && !TextUtils.isEmpty(chapterSourceInfo.getSource())) {
                    // The chapter id handed to VolumeInfo is a JSON object carrying the source as
                    // url and an empty cid.
                    String currentChapterId = NovelUtils.buildJsonObject(new String[]{"url", "cid"}, new String[]{chapterSourceInfo.getSource(), ""});
                    VolumeInfo volumeInfo = new VolumeInfo(chapterSourceInfo.getSource(), chapterSourceInfo.getTitle(), currentChapterId);
                    // The volume id (the trimmed cid) is set before the title is read.
                    volumeInfo.volumeId = DataServiceCallbackImpl.accessTrimmedCid(callbackImpl, volumeInfo);
                    volumeInfo.volumeTitle = DataServiceCallbackImpl.accessTrimmedIndex(callbackImpl, volumeInfo);
                    volumeInfoList.add(volumeInfo);
                }
            }

            if(DataServiceCallbackImpl.DEBUG) {
                Log.d("DataServiceCallbackImpl", "onResourceListLoading: onSuccess success size -> " + volumeInfoList.size());
            }
            // The task's complexLink is sent along with the list so the receiver gets both in one
            // event.
            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchPostEvent(requestId, 0, volumeInfoList, listener.complexLink);
        } else {
            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchPostEvent(requestId, 1, new Object[0]);
        }
    }

    @Override
    public void onFailure() {
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onResourceListLoading: onFail");
        }
        // Failure reports the same status 1 as a null list, so receivers cannot tell the two
        // apart.
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchPostEvent(requestId, 1, new Object[0]);
    }
}
