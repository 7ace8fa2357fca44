/*
 * After a removal, overwrites the manager's bookmark file with the serialized in-memory list on a
 * worker thread. It then posts message 3 so the handler can run the next queued task or mark the
 * manager idle.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Log;

public class DeleteBookmarkTask implements Runnable
{
	public final BookmarkManager manager;

	public DeleteBookmarkTask(BookmarkManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		FileOutputStream out = null;
		try
		{
			File file = new File(manager.filePath);
			out = new FileOutputStream(file);
			out.write(manager.cache.getBookmarks().toByteArray());
			out.flush();
		}
		catch (IOException e)
		{
			Log.e("DeleteBookmarkTask", "Failed to write bookmark file " + manager.filePath, e);
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{}
			manager.handler.obtainMessage(3).sendToTarget();
		}
	}
}
