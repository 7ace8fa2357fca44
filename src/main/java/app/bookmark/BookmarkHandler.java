/*
 * Runs on the main looper and drives the manager's task queue. Each completion message from a
 * worker starts the next queued task on a new thread, or marks the manager idle when the queue is
 * empty.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

public class BookmarkHandler extends Handler
{
	public final BookmarkManager manager;

	public BookmarkHandler(BookmarkManager manager, Looper looper)
	{
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// 1: 读取完成, 2: 添加完成, 3: 删除完成
		switch (msg.what)
		{
			case 1:
			case 2:
			case 3:
			case 4:
				//do next tasks
				LinkedList<Runnable> tasks = manager.tasks;
				Runnable task = null;
				if (tasks != null && tasks.size() > 0)
				{
					task = manager.tasks.removeFirst();
				}
				if (task != null)
				{
					new Thread(task, "bookmark_task").start();
				}
				else
				{
					manager.state = TaskState.PROCESSED;
				}
				break;
		}
	}
}
