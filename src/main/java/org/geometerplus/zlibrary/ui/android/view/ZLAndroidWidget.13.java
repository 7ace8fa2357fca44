package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.LinkedList;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import ad.inside.view.AdViewController;
import app.reader.control.ReadController;
import app.reader.model.ChapterCounter;
import app.core.view.page.layout.PageDirection;
import app.core.view.page.layout.SurfaceHolderCallbackHost;
import app.core.view.page.style.ArgbColor;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.PageCache;
import app.core.view.view.page.view.WidgetToken;
import core.core.reader.ui.AdControllers.BannerAdController;
import core.core.reader.ui.AdControllers.CanvasAdController;
import app.reader.ReaderManager;
import app.reader.ReaderState;
import app.reader.menu.LoadingView2;

public class ZLAndroidWidget extends SurfaceView implements
		SurfaceHolderCallbackHost, View.OnLongClickListener,
		SurfaceHolder.Callback {
	public int mSavedValue;
	public Bitmap mCachedBitmap;
	public PageCache mPageCache;
	public final Paint mPaint = new Paint();
	public Handler mHandler = new ClientBridge(this);
	public LoadingView2 mLoadingView;
	public boolean drawing = false;

	private enum RepeatMode {
		Once, Repeat;
	}

	private enum LaunchMode {
		Normal,
		SingleTop;
	}

	private abstract class DrawTask {
		public DrawThread thread;
		public SurfaceHolder holder;
		public boolean finished;
		public LaunchMode launchMode;

		public abstract RepeatMode getRepeatMode();

		public DrawTask(DrawThread thread, SurfaceHolder holder) {
			this.thread = thread;
			this.holder = holder;
			this.finished = false;
			this.launchMode = LaunchMode.Normal;
		}

		public abstract void drawFrame();

		public void drawOnSurface(CanvasDrawer drawer) {
			ReadController controller = (ReadController) ReaderState.ReaderBridge.instance;
			if (this.holder == null)
				return;
			// A stopped or missing draw thread normally blocks drawing; the one exception is while
			// voice playback is in the BLOCK state, when frames are still pushed to the surface.
			if (thread == null || thread.stopped) {
				if (controller == null)
					return;
				VoicePlayManager manager = controller.voicePlayManager;
				if (manager == null || manager.getState() != VoicePlayManager.PlayState.BLOCK)
					return;
			}

			Canvas canvas = null;
			try {
				// From API 26 a hardware-accelerated canvas is locked; older versions fall back to
				// the software canvas.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					canvas = holder.lockHardwareCanvas();
				} else {
					canvas = holder.lockCanvas();
				}
				if (canvas != null) {
					drawer.draw(canvas);
				}
			} catch (Throwable e) {
			} finally {
				// Only a canvas that was actually locked is unlocked and posted; draw errors are
				// swallowed so that the post still happens.
				if (canvas == null)
					return;
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Throwable t) {
				}
			}
		}
	}

	private interface CanvasDrawer {
		void draw(Canvas canvas);
	}

	private class RedrawTask extends DrawTask {

		public RedrawTask(DrawThread thread, SurfaceHolder holder) {
			super(thread, holder);
		}

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		/**
		 * The snapshot and background fallbacks end the task only after 201 drawn frames: the
		 * count reaches -1 on the 201st draw. This keeps repainting while the real page is not
		 * ready yet.
		 */
		public int remainingFrames = 200;

		@Override
		public void drawFrame() {
			PageCache pageCache = getPageCache(ZLAndroidWidget.this);
			if (pageCache == null) {
				// With no page cache the task is marked finished, so the draw thread moves on to
				// the next queued task instead of spinning.
				finished = true;
				return;
			}
			final PageDirection direction = PageDirection.current;
			if (pageCache.isReady(direction)) {
				try {
					if (CanvasAdController.getInstance() != null) {
						BannerAdController.getInstance()
								.requestBannerIfNeeded();
					}
					Bitmap bitmap = null;
					boolean isAd = false;
					if (CanvasAdController.getInstance() != null
							&& !CanvasAdController.getInstance().isBusy()) {
						CanvasAdController.getInstance().showAd(0);
						isAd = true;
						// The ad path paints a blank RGB_565 frame and skips the page overlay
						// below.
						bitmap = Bitmap.createBitmap(getMinDimension(),
								getHeight2(), Bitmap.Config.RGB_565);
					} else {
						isAd = false;
						bitmap = BannerAdController.getInstance()
								.postProcessBitmap(pageCache.getBitmap(direction), direction);

					}
					// Returning without setting finished leaves this repeating task current, so
					// the frame is retried on the next loop.
					if (bitmap == null) {
						return;
					}
					final Bitmap frame = bitmap;
					final boolean isAdCopy = isAd;
					drawOnSurface(new CanvasDrawer() {

						@Override
						public void draw(Canvas canvas) {
							if (canvas != null) {
								canvas.drawBitmap(frame, 0, 0, getPaint(ZLAndroidWidget.this));
								if (!isAdCopy) {
									drawOnCanvas(ZLAndroidWidget.this, canvas);
								}
								// Finished is set only after a real canvas was drawn; if the lock
								// failed, the task repeats.
								finished = true;
							}
							// The same bridge instance is read as ReadController elsewhere; here
							// it supplies the chapter counter.
							AdViewController adController = (AdViewController) ReaderState.ReaderBridge.instance;
							if (adController != null) {
								ChapterCounter counter = adController.counter;
								setActiveCounter(counter);
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				final Bitmap snapshot = pageCache
						.getValidBitmap(PageDirection.current);
				if (snapshot != null) {
					drawOnSurface(new CanvasDrawer() {

						@Override
						public void draw(Canvas canvas) {
							if (canvas != null) {
								canvas.drawBitmap(snapshot, 0, 0, getPaint(ZLAndroidWidget.this));
								remainingFrames--;
								if (remainingFrames < 0) {
									finished = true;
								}
							}
							AdViewController adController = (AdViewController) ReaderState.ReaderBridge.instance;
							if (adController != null) {
								ChapterCounter counter = adController.counter;
								setActiveCounter(counter);
							}

						}
					});
				} else {
					// bitmap为空，则绘制背景色
					final ReadController controller = (ReadController) ReaderManager
							.getInstance(getContext()).readerDelegate;
					if (controller != null && controller.getColorProfile()!=null) {
						drawOnSurface(new CanvasDrawer() {

							@Override
							public void draw(Canvas canvas) {
								if (canvas != null) {
									ArgbColor bArgbColor = controller.getColorProfile().background
											.getColor();
									canvas.drawColor(Color.argb(
											bArgbColor.alpha, bArgbColor.red,
											bArgbColor.green, bArgbColor.blue));
									remainingFrames--;
									if (remainingFrames < 0) {
										finished = true;
									}
								}
								AdViewController adController = (AdViewController) ReaderState.ReaderBridge.instance;
								if (adController != null) {
									ChapterCounter counter = adController.counter;
									setActiveCounter(counter);
								}

							}
						});
					}
				}
			}
		}

	}

	private class DrawThread extends Thread {
		public LinkedList<DrawTask> taskQueue = new LinkedList<DrawTask>();
		public DrawTask currentTask;
		public boolean stopped = false;

		public final boolean isIdle() {
			synchronized (this) {
				return this.currentTask == null || this.currentTask.finished;
			}
		}

		public final void abortTasks() {
			ReadController controller = (ReadController) ReaderState.ReaderBridge.instance;
			if (controller != null) {
				controller.startReading(null);
			}

			// Cleared outside the lock, unlike the queue below.
			this.currentTask = null;
			synchronized (this) {
				this.taskQueue.clear();
			}
			ZLAndroidWidget.this.reset();
		}

		public DrawThread() {

		}

		public synchronized void terminate() {
			taskQueue.clear();
			stopped = true;
		}

		public void enqueue(DrawTask task) {
			synchronized (this) {
				// While auto-scrolling only AdTarget tasks are accepted
				if (AutoScroller.autoScrolling && !(task instanceof AdTarget)) {
					return;
				}
				if (task != null) {
					// SingleTop drops every pending task so that only this newest one remains.
					if (task.launchMode == LaunchMode.SingleTop) {
						this.taskQueue.clear();
					}
					this.taskQueue.add(task);
					notifyAll();
				}

			}
		}

		public final DrawTask nextTask() {
			while (true) {
				synchronized (this) {
					// An interrupt while waiting is treated like a stop, and null is returned to
					// end the run loop.
					if (stopped)
						return null;
					if (this.taskQueue.size() > 0) {
						return this.taskQueue.removeFirst();

					}
					try {
						wait();
					} catch (InterruptedException e) {
						stopped = true;
						return null;
					}
				}
			}
		}

		@Override
		public void run() {
			while (!stopped) {
				if (this.isIdle())
					this.currentTask = nextTask();
				if (this.currentTask != null
						&& (!this.isIdle() || AutoScroller.autoScrolling)) {
					try {
						this.currentTask.drawFrame();
						if (this.currentTask.getRepeatMode() == RepeatMode.Once)
							this.currentTask = null;
					} catch (CachedCharStorageException e) {
						// Cache or memory failures abandon all queued work and reset the widget
						// rather than killing the thread.
						this.abortTasks();
					} catch (OutOfMemoryError e) {
						this.abortTasks();
					}
				}
			}
		}
	}

	private class LongClickRunnable implements Runnable {
		public LongClickRunnable(WidgetToken token) {
		}

		@Override
		public void run() {
			// The long press counts as handled only when a listener consumed it.
			if (performLongClick()) {
				setLongPressHandled(ZLAndroidWidget.this, true);
			}
		}
	}

	private class PostInitRunnable implements Runnable {
		public PostInitRunnable(WidgetToken token) {
		}

		@Override
		public void run() {
			handleTapAt(ZLAndroidWidget.this,
					getSurfaceWidth(ZLAndroidWidget.this),
					getSurfaceHeight(ZLAndroidWidget.this));
			// The pending task is cleared once the tap has run.
			setPendingTask(ZLAndroidWidget.this, null);
		}
	}
}
