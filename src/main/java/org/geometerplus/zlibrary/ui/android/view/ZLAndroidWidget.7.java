package org.geometerplus.zlibrary.ui.android.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import app.reader.control.BackgroundTask;
import app.reader.reader.app.BookSession;
import app.reader.control.ReaderTouchHandler;
import app.reader.view.reader.view.GestureView;
import app.reader.view.page.AutoScroller;
import app.reader.view.widget.surface.SurfaceHolderCallbackHost;
import app.reader.control.ReadController;
import app.reader.ReaderState;
import ad.inside.view.CanvasAdController;
import app.reader.tail.DanmuGuideManager;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;

/**
 * Reader page surface that turns raw touches into tap, double-tap, long-press and drag calls on
 * the current gesture view.
 */
public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
  public boolean isDrawing;
  public volatile boolean isDrawing2;
  public volatile boolean isTouchActive;
  public volatile boolean initialized;
  public int downX;
  public int pageHeight;
  public int lastTouchY;
  public volatile LongClickRunnable drawTask;
  public volatile PostInitRunnable pendingTap;
  public ReaderMenuController controller;

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    final int x = (int) event.getX();
    final int y = (int) event.getY();
    final ReadController bridge = (ReadController) ReaderState.ReaderBridge.instance;
    // Without a bridge or gesture view the event is still consumed, but nothing is dispatched.
    if (bridge == null) return true;
    final GestureView handler = bridge.finished;
    if (handler == null) return true;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        boolean isFrozen = CanvasAdController.getInstance().isIdle() && ReaderHelper.isFreezeState();
        // While frozen, a press records no coordinates, so later moves and releases compare
        // against the previous gesture's down point.
        if (!isFrozen) {
          if (pendingTap != null) {
            // A second tap arrived before the pending single tap ran
            removeCallbacks(pendingTap);
            pendingTap = null;
            // This makes the coming release go to onTouchUp as the second tap, unless the finger
            // moves past slop first.
            initialized = true;
          } else {
            isTouchActive = false;
            if (drawTask == null) drawTask = new LongClickRunnable();
            // Long press fires at twice the system timeout, e.g. 1000 ms for a 500 ms timeout.
            postDelayed(drawTask, 2 * ViewConfiguration.getLongPressTimeout());
          }
          isDrawing = true;
          downX = x;
          pageHeight = y;
          lastTouchY = y;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        BookSession menuBridge = (BookSession) ReaderState.ReaderBridge.instance;
        // Moves are handled only when there is no book session or its book has not started.
        if (menuBridge == null || !menuBridge.isBookStarted()) {
          // A drag the auto-scroller claims only updates lastTouchY and skips all other move
          // handling.
          if (AutoScroller.dragging(lastTouchY, y)) {
            lastTouchY = y;
            break;
          }
          final int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
          // Each axis is checked separately against the down point, so a diagonal move just under
          // slop on both axes does not count.
          boolean moveThresholdExceeded = Math.abs(downX - x) > threshold || Math.abs(pageHeight - y) > threshold;
          if (moveThresholdExceeded) {
            initialized = false;
          }
          if (isTouchActive) {
            ReadController navigationBridge = (ReadController) ReaderState.ReaderBridge.instance;
            if (navigationBridge != null) {
              GestureView target = navigationBridge.finished;
              if (target != null) {
                ReaderMenuController menuController = this.controller;
                if (menuController == null || menuController.isFullScreen()) {
                  ReaderTouchHandler touchHandler = (ReaderTouchHandler) target;
                }
              }
            }
          } else {
            // The drag starts only once per gesture. It cancels the pending tap and the long press
            // before the view is told.
            boolean dragPastThreshold = !isDrawing2 && moveThresholdExceeded;
            if (dragPastThreshold) {
              if (pendingTap != null) {
                removeCallbacks(pendingTap);
                pendingTap = null;
              }
              if (drawTask != null) {
                removeCallbacks(drawTask);
              }
              ReadController navigationBridge = (ReadController) ReaderState.ReaderBridge.instance;
              if (navigationBridge != null) {
                GestureView target = navigationBridge.finished;
                if (target != null) {
                  ReaderMenuController menuController = this.controller;
                  if (menuController == null || menuController.isFullScreen()) {
                    // The last argument is true when the finger has moved left of where it went
                    // down.
                    target.onDragEnd(downX, pageHeight, downX - x > 0);
                  }
                  // The guide is dismissed even when the menu is showing and the view is not told.
                  DanmuGuideManager.getInstance().dismissGuide();
                }
              }
              isDrawing2 = true;
            }
            // This also runs on the same move that started the drag, so the first position is
            // reported at once.
            if (isDrawing2) {
              ReadController navigationBridge = (ReadController) ReaderState.ReaderBridge.instance;
              if (navigationBridge != null) {
                GestureView target = navigationBridge.finished;
                if (target != null) {
                  ReaderMenuController menuController = this.controller;
                  if (menuController == null || menuController.isFullScreen()) {
                    target.onFingerDown(x, y);
                  }
                }
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // When the auto-scroller takes the release, nothing below runs, including the flag reset
        // at the end.
        if (!AutoScroller.onTap(downX, pageHeight, x, y)) {
          if (initialized) {
            ReadController navigationBridge = (ReadController) ReaderState.ReaderBridge.instance;
            if (navigationBridge != null) {
              GestureView target = navigationBridge.finished;
              if (target != null) {
                ReaderMenuController menuController = this.controller;
                if (menuController == null || menuController.isFullScreen()) {
                  target.onTouchUp(x, y);
                } else if (menuController.isSupported()) {
                  Object[] emptyArgs = new Object[0];
                  // With the menu showing, a release hides the menu instead of reaching the page.
                  BackgroundTask menuHide = navigationBridge.actions.get("menu_hide");
                  if (menuHide != null && menuHide.isEnabled()) {
                    menuHide.execute(emptyArgs);
                  }
                }
              }
            }
          }
          if (isTouchActive) {
            ReadController navigationBridge = (ReadController) ReaderState.ReaderBridge.instance;
            if (navigationBridge != null) {
              GestureView target = navigationBridge.finished;
              if (target != null) {
                ReaderMenuController menuController = this.controller;
                if (menuController == null || menuController.isFullScreen()) {
                  ReaderTouchHandler touchHandler = (ReaderTouchHandler) target;
                } else if (menuController.isSupported()) {
                  Object[] emptyArgs = new Object[0];
                  BackgroundTask menuHide = navigationBridge.actions.get("menu_hide");
                  if (menuHide != null && menuHide.isEnabled()) {
                    menuHide.execute(emptyArgs);
                  }
                }
              }
            }
          } else {
            if (drawTask != null) {
              removeCallbacks(drawTask);
              // Cleared so the next press creates a fresh long-press task.
              drawTask = null;
            }
            if (!isDrawing2) {
              // With double tap enabled, the single tap waits for the double tap timeout
              if (((ReaderTouchHandler) handler).reader.doubleTapOption.isEnabled()) {
                if (pendingTap == null) pendingTap = new PostInitRunnable();
                postDelayed(pendingTap, ViewConfiguration.getDoubleTapTimeout());
              } else {
                // Without double tap the release is handled at once.
                handleLongPress(x, y);
              }
            } else {
              ReadController navigationBridge = (ReadController) ReaderState.ReaderBridge.instance;
              if (navigationBridge != null) {
                GestureView target = navigationBridge.finished;
                if (target != null) {
                  ReaderMenuController menuController = this.controller;
                  if (menuController == null || menuController.isFullScreen()) {
                    target.onTouchDrag(x, y);
                  } else if (menuController.isSupported()) {
                    Object[] emptyArgs = new Object[0];
                    BackgroundTask menuHide = navigationBridge.actions.get("menu_hide");
                    if (menuHide != null && menuHide.isEnabled()) {
                      menuHide.execute(emptyArgs);
                    }
                  }
                }
              }
            }
          }
          // Reset so the next gesture starts with no tap, drag or long press pending.
          initialized = false;
          isDrawing2 = false;
          isDrawing = false;
        }
        break;
    }
    return true;
  }

  private class PostInitRunnable implements Runnable {
    @Override
    public void run() {
      ZLAndroidWidget parent = ZLAndroidWidget.this;
      // This receives the surface size, not the touch position.
      handleTapAt(parent, getSurfaceWidth(parent), getSurfaceHeight(parent));
      clearPending(ZLAndroidWidget.this, null);
    }
  }

  private class LongClickRunnable implements Runnable {
    @Override
    public void run() {
      // The long press counts as handled only when a listener consumed it.
      if (ZLAndroidWidget.this.performLongClick()) {
        setLongPressHandled(ZLAndroidWidget.this, true);
      }
    }
  }

  public void setGestureHandler(ReaderMenuController controller) {
    this.controller = controller;
    if (controller != null) {
      controller.receiverBound = isReceiverBound;
    }
  }
}
