/*
 * Wraps a SerialTaskQueue so ImageTasks can be queued as ImageRequests and the queue cleared.
 * submit maps true to UI_THREAD and false to WORK_THREAD. It then returns a new TaskWrapper around
 * the queue that addTask returns, so submits can be chained.
 */
package app.ad.inner.loader.request;

import app.ad.inner.BusMarker;
import sdk.core.task.exec.worker.queue.CallType;
import app.task.worker.SerialTaskQueue;

public class TaskWrapper implements BusMarker {

  public SerialTaskQueue queue;

  public TaskWrapper(String name) {
    // The one-argument form passes true as the immediate flag.
    this.queue = new SerialTaskQueue(name, true);
  }

  public TaskWrapper(String name, boolean immediate) {
    this.queue = new SerialTaskQueue(name, immediate);
  }

  public TaskWrapper(SerialTaskQueue requestWrapper) {
    this.queue = requestWrapper;
  }

  public TaskWrapper submit(boolean foregroundOrBackground, final ImageTask actionRequest) {

    if (queue != null) {
      SerialTaskQueue newQueue = queue.addTask(new ImageRequest(TaskWrapper.this,
          foregroundOrBackground ? CallType.UI_THREAD : CallType.WORK_THREAD, actionRequest));
      return new TaskWrapper(newQueue);
    }
    // With no queue, submit returns null, so a chained call would throw there.
    return null;
  }

  public void cancel() {
    if (queue != null) {
      queue.clear();
    }
  }
}
