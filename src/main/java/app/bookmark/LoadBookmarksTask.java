/*
 * Reads the bookmark file on a worker thread, parses it as a BookmarkList and builds the manager's
 * in-memory cache from it. Message 1 is posted from finally, so if reading fails the cache is left
 * unchanged and the queue still advances.
 */
package app.bookmark;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import proto.lite.ProtoReader;

public class LoadBookmarksTask implements Runnable
{
	public final File file;
	public final BookmarkManager manager;

	public LoadBookmarksTask(BookmarkManager manager, File file)
	{
		this.manager = manager;
		this.file = file;
	}

	@Override
	public void run()
	{
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(file);
			manager.bookmarks = (BookmarkList) ((ProtoReader) BookmarkList.READER).readFrom(in);
			manager.cache = manager.bookmarks.toCache();
		}
		catch (IOException e)
		{

		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException e)
			{}

			manager.handler.obtainMessage(1).sendToTarget();
		}
	}
}
