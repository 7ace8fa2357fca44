package app.ad.inner.loader.request;

import app.ad.inner.BusMarker;
import app.task.worker.TaskControl;

/**
 * Carries a TaskControl between ImageTask.process calls, and control may be null.
 */
public class FutureHolder implements BusMarker {
  public TaskControl control;

  /**
   * @return the data of the held task control, or {@code null} if there is none
   */
  public Object[] getResults() {
    if(control != null){
      return control.data;
    }
    return null;
  }
  public FutureHolder(TaskControl control) {
    this.control = control;
  }
}
