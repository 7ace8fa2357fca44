/*
 * Callback interface whose single method signals that an action has completed.
 */
package app.browse.api;

import app.ad.inner.BusMarker;

/**
 * 动作完成回调
 */
public interface ActionCallback extends BusMarker {
  public void onComplete();
}
