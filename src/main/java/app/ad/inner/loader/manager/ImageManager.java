/*
 * Singleton manager, created lazily with double-checked locking. Its void methods all have empty
 * bodies, and isReady, isEnabled and getCount return false, false and 0. Callers can therefore
 * invoke any lifecycle, offset or preload method without effect.
 */
package app.ad.inner.loader.manager;

import java.util.List;

import app.ad.inner.BusMarker;

import app.novel.reader.PayCallbackStub;
import app.novel.reader.StoryDownloadTask;

public class ImageManager implements BusMarker {

  public static ImageManager instance;

  public static ImageManager getInstance() {
    if (instance == null) {
      synchronized (ImageManager.class) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
          instance = new ImageManager();
        }
      }
    }
    return instance;
  }

  public void flush() {

  }

  public void saveOffset(long offset) {

  }

  public void commitOffset(long offset) {

  }

  public void pause() {

  }

  public void attach(PayCallbackStub stub) {

  }

  public void stop() {

  }

  public void resume() {

  }

  public boolean isReady() {
    return false;
  }

  public void setTimeout(long timeOut) {

  }

  public void preload(List<String> pendingTasks, StoryDownloadTask prefetchTaskListener) {

  }

  public void start() {

  }

  public void delay(long time) {


  }

  public int getCount() {
    return 0;
  }

  public boolean isEnabled() {
    return false;
  }

  public void report(long msg, String state, String excuse, String dispatch) {

  }
}
