/*
 * Overwrites the manager's bookmark file with the serialized in-memory list, then posts message 2
 * so the handler starts the next queued task.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Log;

public class AddBookmarkTask
		implements Runnable
{
	public final BookmarkManager manager;

	public AddBookmarkTask(BookmarkManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		File file = new File(manager.filePath);
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			out.write(manager.cache.getBookmarks().toByteArray());
			out.flush();
		}
		catch (IOException e)
		{
			Log.e("AddBookmarkTask", "Failed to write bookmark file " + file.getPath(), e);
		}
		finally
		{
			try
			{
				out.close();
			}
			catch (Exception e)
			{}

			// Sent in finally, so the queue keeps moving even after a failed write.
			manager.handler.obtainMessage(2).sendToTarget();
		}
	}
}
