/*
 * Pairs an ImageTask with the thread type it should run on. It also carries an id and a name that
 * only toString reads.
 */
package app.ad.inner.loader.request;

import java.util.concurrent.atomic.AtomicBoolean;

import app.task.worker.TaskStatus;
import sdk.core.task.exec.worker.queue.CallType;

public class ImageRequest {
  public final ImageTask task;
  public volatile CallType priority;
  public int requestId;
  public String name;

  public ImageRequest(TaskWrapper taskController, CallType type, ImageTask request) {
    this.task = request;
    this.requestId = 0;
    this.name = null;
    new AtomicBoolean(false);
    TaskStatus status = TaskStatus.PENDING;
    this.priority = CallType.UI_THREAD;
    // priority ends as the given type. The taskController argument is not stored.
    this.priority = type;
    this.name = null;
  }

  @Override
  public String toString() {
    return "name = " + name + "  id = " + requestId + "  " + super.toString();
  }

  /**
   * deliver and setStatus have empty bodies.
   */
  public void deliver(Object requestWrapper) {

  }

  public void setStatus(TaskStatus status) {

  }
}
