/*
 * Handles the reply to a bookshelf sync request: both outcomes decrement BookShelfSync's pending
 * count; on success, if ShelfSyncHelper finds the captured novels changed, it stores as payload
 * the loaded entries that no local book matches by id and type, then BookShelfSync.fetchShelf runs
 * with the captured listener, flags and title.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.inner.widget.shelf.inner.ShelfSyncHelper;
import app.ad.inner.widget.shelf.inner.ShelfSyncHelperHolder;
import app.ad.inner.widget.novel.reader.CursorCloser;
import ad.response.AbstractNovelModel;
import app.novel.detail.NovelLog;
import app.core.novel.feature.task.base.Callback2;

public final class NovelSyncCallback implements Callback2 {
	public final Callback2 listener;
	public final boolean isNotified;
	public final boolean isSucceeded;
	public final String title;
	public final List novels;


	public NovelSyncCallback(List novels, Callback2 listener, boolean isSucceeded, String title, boolean isNotified) {
		this.novels = novels;
		this.listener = listener;
		this.isSucceeded = isSucceeded;
		this.title = title;
		this.isNotified = isNotified;
	}

	@Override
	public void onSuccess(Object json) {
		BookShelfSync.decrementPendingCount();
		NovelLog.logDebug("NovelCloudSync", "handle Response");
		boolean unchanged;
		ShelfSyncHelper helper = ShelfSyncHelperHolder.instance;
		helper.begin();
		// An unchanged list skips the payload step, leaving only the fetch below.
		unchanged = helper.isUnchanged(novels);
		if (!unchanged) {
			// Every book of the list protects the server entry of its id and type from deletion.
			List<AbstractNovelModel> dontDelete = new ArrayList<>();
			for (AbstractNovelModel object : (List<AbstractNovelModel>) novels) {
				if (object instanceof AbstractNovelModel) {
					dontDelete.add(object);
				}
			}
			Map<Long, AbstractNovelModel> toDelete = helper.loadServerItems(CursorCloser.keys());
			if (!helper.isEmpty(toDelete)) {
				// drop entries that match a local item of the same type
				for (AbstractNovelModel item : dontDelete) {
					if (item == null) continue;
					long id = item.id;
					AbstractNovelModel old = toDelete.get(id);
					// Both id and type must match: loaded item 7 of type 1 stays queued if local
					// book 7 has type 2.
					if (old != null && old.type == item.type)
						toDelete.remove(id);
				}
				// When every entry was matched, the payload is an empty string rather than
				// serialized JSON.
				String payload = !helper.isEmpty(toDelete) ? helper.serializer().toJson(toDelete) : "";
				helper.setPayload(payload);
			}
		}
		// Runs whether or not the shelf changed: the shelf is fetched again after the upload.
		BookShelfSync.fetchShelf(this.listener, this.isSucceeded, this.title, this.isNotified);
	}

	@Override
	public void onFailure() {
		// On failure no payload is set and the shelf is not fetched again.
		BookShelfSync.decrementPendingCount();
		NovelLog.logError("NovelCloudSync", "Network error!");
	}
}
