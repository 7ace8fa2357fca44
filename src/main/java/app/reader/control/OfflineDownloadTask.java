/*
 * Handles cache-task events for one book, chosen by message id. Id 3 queues an offline load, 4
 * shows a storage error, and 0 either moves the reader to the requested chapter or hides the
 * callback host's menu. Most paths end by clearing the controller's isBookStarted flag.
 */
package app.reader.control;

import app.reader.callback.ReaderBridge;
import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.download.DownloadPriority;

import app.cache.ReadType;

import app.cache.ChapterCache;
import app.cache.ChapterModelList;

import app.book.sync.CatalogLoadManager;

import app.book.sync.OfflineBookLoadTask;

import app.browser.kernel.ReaderUtils;


import app.imageloader.AppUtils2;

import app.cache.task.CacheTask;
import app.cache.task.TaskListener;

import app.engine.view.SurfaceHolderCallbackHost;

public class OfflineDownloadTask implements TaskListener {
	
	public Book 			book = null;
	public Context context ;

	public ChapterModelList 	request = null;
	public final ReadController controller;

	public OfflineDownloadTask(ReadController controller, Context context, Book book, ChapterModelList request)
	{
		this.controller = controller;
		
		this.context = context;

		this.book = book;
		this.request = request;

	}
	
	
	@Override
	public void onEvent(int msgId, Object... params) {
		
		if(msgId == 3)
		{
	
			CatalogLoadManager manager = ReaderUtils.getVoiceDataCache(context);
			
			if(manager != null && this.book != null)
			{
					OfflineBookLoadTask loadTask = null;
					
					String CacheKey = CacheTask.buildFileKey(this.book.getNovelId(), this.book.getReadType(), 2, false);
						
					// The load task gets a new copy of this listener for the same book and
					// request, so its events come back through this same method.
					loadTask = new OfflineBookLoadTask(context, CacheKey, book, new ChapterModelList(book.getNovelId(), "zh", ReadType.PLAIN_OFFLINE), false, new OfflineDownloadTask(controller, context, this.book, this.request));
					manager.load(3, book.getNovelId(), DownloadPriority.OFFLINE, loadTask, false);
				
			}
			return;
		}
		else if(msgId == 4)
		{
			// No return here: after the error text, control skips the id 0 branch and still
			// reaches the flag reset below.
			AppUtils2.showOnUi(AppUtils2.getText("sdcardError"));
			controller.isBookStarted();
		}
		
		if(msgId == 0) {
			// a single Boolean false parameter dismisses the callback host instead of restoring the page
			if(params == null || params.length != 1 || false == (params[0] instanceof Boolean) || ((Boolean)params[0]) != false) {
				controller.controllerReady = true;
				try {
					if(request != null) {
						controller.gotoPosition(request.getChapterForBook(book));
					}
					else {
						controller.gotoPosition(0, ChapterCache.buildKey(0, 0, 0));
					}
				}
				catch (CachedCharStorageException e) {
					// If the position load throws, the active bridge controller restarts reading
					// and the method returns without clearing isBookStarted.
					ReadController activeController = (ReadController) ReaderBridge.instance;
					if (activeController != null) {
						activeController.startReading(null);
					}
					return;
				}

				controller.isBookStarted();

			} else {
				SurfaceHolderCallbackHost callbackHost = controller.getWidget();
				if (callbackHost != null) {
					callbackHost.hideMenu();
				}
			}
		}
		// Reached for every id except 3, unless the position load threw.
		controller.isBookStarted = false;

	}

}
