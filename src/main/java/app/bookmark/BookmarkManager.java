/*
 * Holds one book's bookmarks in memory and persists them to a per-book file, doing file work one
 * background task at a time. When a path can be built, the constructor either starts a load from
 * an existing file or starts with an empty list. Add and remove edit the cache under the object
 * lock, then start a write thread, or queue it while another task runs. Each task's completion
 * message makes the handler start the next task or set the state back to PROCESSED.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.ReadTypeCodec;
import app.cache.ReadType;
import app.reader.PluginObject;

public class BookmarkManager
		implements PluginObject
{
	/**
	 * 默认的开始游标
	 */
	public String positionStart = "-1:-1:-1";
	/**
	 * 默认的结束游标
	 */
	public String positionEnd = "0:0:0";

	/**
	 * 所有任务队列，排队执行
	 */
	public LinkedList<Runnable> tasks;

	/**
	 * 标记当前的BookmarkManager的状态，
	 * PROCESSING时，对该manager下的任何操作都先加入到tasks队列中
	 * PROCESSED时，直接开启一个任务，执行对manager的操作
	 */
	public TaskState state = TaskState.PROCESSED;

	/**
	 * 内存中的书签数据
	 */
	public AdCache cache;

	/**
	 * 书签文件地址:
	 * cacheDirectory()/+md5+_+cache_bookmark_index+.bookmark
	 */
	public String filePath;

	/**
	 * Set by the load task and by getBookmarks to the list they last obtained.
	 */
	public BookmarkList bookmarks;

	public Handler handler;

	public BookmarkManager(String md5, ReadType type)
	{
		handler = new BookmarkHandler(this, Looper.getMainLooper());

		// Without an md5 and a type there is no path, so cache stays null and every operation
		// below returns early.
		if (!TextUtils.isEmpty(md5) && type != null)
		{
			int index = ReadTypeCodec.encode(type);
			filePath = Paths.cacheDirectory() + File.separator + md5 + "_" + index + ".bookmark";
		}

		tasks = new LinkedList<Runnable>();

		// 文件地址非空的话，查看文件是否存在，存在则从文件中读取，不存在则直接生成内存对象
		if (filePath != null)
		{
			File file = new File(filePath);
			if (file.exists())
			{
				// The cache stays null until the load thread sets it, so the methods below return
				// early until then.
				state = TaskState.PROCESSING;
				Runnable init = new LoadBookmarksTask(this, file);
				new Thread(init, "bookmark_init").start();
			}
			else
			{
				cache = BookmarkList.empty();
			}
		}
	}

	/**
	 * 是否已经存在了该书签
	 */
	public boolean containsBookmark(int position, String content, String title)
	{
		if (cache == null)
			return false;
		boolean flag = false;

		synchronized (this)
		{
			// 位置相同，并且书签的内容和标题相同，则认为书签已存在
			int count = cache.records.size();
			for (int i=0; i<count; ++i)
			{
				PageRecord record = cache.getRecord(i);
				if (record != null)
				{
					// Matches on position and the mark's key lying in [content, title), not on the tag
					// equality that add and remove use.
					if (position == record.count && ZLAndroidWidget.isKeyInRange(content, title, record.getTag()))
					{
						// 如果找到相同的一个，则直接返回true，不再继续执行后面的
						return true;
					}
				}
			}
		}

		return flag;
	}

	/**
	 * 添加一个书签
	 *
	 * @param record 书签记录
	 */
	public void addBookmark(PageRecord record)
	{
		if (cache == null)
			return;
		if (record == null)
			return;
		// 如果已有一条书签的位置和标签都与当前书签相同，则不添加
		synchronized (this)
		{
			int count = cache.records.size();

			// A duplicate is a record with the same count and an equal tag, compared with
			// null-aware TextUtils.equals; the first match stops the add.
			int position = record.count;
			String tag = record.getTag();

			for (int i=0; i<count; ++i)
			{
				PageRecord tmp = cache.getRecord(i);
				if (tmp != null)
				{
					if (position == tmp.count && TextUtils.equals(tag, tmp.getTag()))
					{
						return;
					}
				}
			}

			// 修改内存书签数据
			cache.markDirty();
			cache.records.add(record);
		}
		// 异步写入书签文件
		Runnable task = new AddBookmarkTask(this);
		// Checking and setting state under one lock stops two callers from both seeing PROCESSED
		// and starting writers together.
		synchronized (this)
		{
			if (state == TaskState.PROCESSING)
			{
				tasks.add(task);
			}
			else
			{
				state = TaskState.PROCESSING;
				new Thread(task, "add_bookmark").start();
			}
		}
	}

	/**
	 * 删除一个书签
	 *
	 * @param record 书签记录
	 */
	public void removeBookmark(PageRecord record)
	{
		if (cache == null)
			return;
		if (record == null)
			return;
		synchronized (this)
		{
			int count = cache.records.size();

			int position = record.count;
			String tag = record.getTag();

			boolean existed = false;
			int index = -1;

			// The scan runs to the end, so when several records match, the last one is removed.
			for (int i=0; i<count; ++i)
			{
				PageRecord tmp = cache.getRecord(i);
				if (tmp != null)
				{
					if (position == tmp.count && TextUtils.equals(tag, tmp.getTag()))
					{
						existed = true;
						index = i;
					}
				}
			}

			if (!existed)
				return;

			// 修改内存书签数据
			cache.markDirty();
			cache.records.remove(index);
		}

		Runnable task = new DeleteBookmarkTask(this);
		synchronized (this)
		{
			if (state == TaskState.PROCESSING)
			{
				tasks.add(task);
			}
			else
			{
				state = TaskState.PROCESSING;
				new Thread(task, "del_bookmark").start();
			}
		}
	}

	/**
	 * Takes the list from the cache's getBookmarks and keeps it in the bookmarks field; returns
	 * null while cache is null.
	 */
	public synchronized BookmarkList getBookmarks()
	{
		if (cache == null)
			return null;
		bookmarks = cache.getBookmarks();
		return bookmarks;
	}
}
