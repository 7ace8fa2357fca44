package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import ads.listener.AdUrlClickListener;
import app.reader.model.ChapterCounter;
import app.reader.view.core.PageDirection;
import app.reader.view.core.SurfaceHolderCallbackHost;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.PageSlideView;
import app.reader.view.page.ScrollState;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.VoicePlayTask;
import reader.panel.ReaderContext.ReaderBridge;
import app.reader.ReaderPanel.AdShowGuard;
import app.reader.ReaderPanel.CanvasAdController;
import app.reader.ReaderPanel.ChapterTailAd;

public class ZLAndroidWidget extends SurfaceView implements
		SurfaceHolderCallbackHost, View.OnLongClickListener,
		SurfaceHolder.Callback {
	public ShiftPageViewController mReaderModel;
	public Bitmap overlayBitmap;

	private static interface CanvasDrawer {
		public void draw(Canvas canvas);
	}

	private class BitmapDrawTask extends DrawTask {
		public BitmapDrawTask(DrawThread pThread, final SurfaceHolder pHolder) {
			super(pThread, pHolder);
		}

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void drawFrame() {
			final PageAnimation pageAnimation = getAnimationProvider();
			if (pageAnimation == null || thread == null) {
				finished = true;
				return;
			}
			final PageCache pageCache = getSurfaceHolder(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			if (pageAnimation instanceof PageSlideView) {
				drawOnSurface(new CanvasDrawer() {
					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						PageSlideView slideView = (PageSlideView) pageAnimation;
						Bitmap bitmap;
						// Example: currentY 100, offset 5, gap 100 and threshold 10 give |5| <=
						// 10, so the current bitmap is drawn.
						if (Math.abs(slideView.currentY + slideView.offset
								- slideView.gap) <= slideView.threshold) {
							bitmap = slideView.getCurrentBitmap();
						} else {
							bitmap = slideView.getScrollBitmap();
						}
						if (bitmap != null) {
							// The same rect is source and destination, so only the bottom strip is
							// redrawn; viewHeight 1000 and shadowOffset 20 cover rows 980 to 1000.
							Rect rect = new Rect(0, slideView.viewHeight
									- slideView.shadowOffset,
									slideView.viewWidth, slideView.viewHeight);
							canvas.drawBitmap(bitmap, rect, rect,
									slideView.paint);
						}
						finished = true;
					}
				});
			}
		}
	}

	private class RepeatDrawTask extends DrawTask {
		public RepeatDrawTask(DrawThread pThread, final SurfaceHolder pHolder) {
			super(pThread, pHolder);
		}

		public ScrollState scrollState;

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void drawFrame() {
			final PageAnimation pageAnimation = getAnimationProvider();
			if (pageAnimation == null || thread == null) {
				finished = true;
				return;
			}
			// The scroll state is taken from the animation on the first frame and kept for the
			// rest of this task.
			if (scrollState == null) {
				scrollState = pageAnimation.scrollState;
			}
			final PageCache pageCache = getSurfaceHolder(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			if (!AdShowGuard.adVisible) {
				finished = true;
				invalidateView();
				return;
			}
			// If the current page or the page in the animation's direction is not ready, this
			// returns without setting finished, so the task is tried again on a later frame.
			if (!pageCache.isReady(PageDirection.current)
					|| !pageCache.isReady(pageAnimation.getDirection())) {
				return;
			}
			drawOnSurface(new CanvasDrawer() {
				@Override
				public void draw(Canvas canvas) {
					if (thread == null || canvas == null) {
						return;
					}
					pageAnimation.draw(canvas);
					final PageDirection dir = pageAnimation.getDirection();
					// Starting the animation and checking isScrolling hold the thread lock, the
					// same lock SingleDrawTask uses for its check.
					synchronized (thread) {
						pageAnimation.startAnimation(System
								.currentTimeMillis());
						if (!pageAnimation.isScrolling()) {
							// The finished check makes the chapter and ad updates below run at
							// most once per completed scroll, even if this drawer runs again.
							if (!finished) {
								finished = true;
								AdUrlClickListener myReader = (AdUrlClickListener) ReaderBridge.instance;
								if (myReader != null) {
									ChapterCounter chapterCounter = myReader.chapterCounter;
									if (chapterCounter != null) {
										// Only scroll state ordinal 2 commits the direction to the
										// page cache and chapter counter; any other state
										// refreshes the canvas and chapter-tail ads instead.
										if (scrollState.ordinal() == 2) {
											pageCache
													.setForward(dir == PageDirection.next);
											chapterCounter.applyDirection(dir);
										} else {
											CanvasAdController.getInstance()
													.refresh();
											ChapterTailAd.getInstance()
													.refresh();
										}
									}
								}
							}
							invalidateView();
							return;
						}
					}
				}
			});
		}
	}

	private class SingleDrawTask extends DrawTask {
		public SingleDrawTask(DrawThread pThread, final SurfaceHolder pHolder) {
			super(pThread, pHolder);
		}

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void drawFrame() {
			final PageAnimation pageAnimation = getAnimationProvider();
			if (pageAnimation == null || thread == null) {
				finished = true;
				return;
			}
			synchronized (thread) {
				if (!pageAnimation.isScrolling()) {
					finished = true;
					return;
				}
			}
			final PageCache pageCache = getSurfaceHolder(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			// When either page is not ready, nothing is drawn and finished stays false.
			if (pageCache.isReady(PageDirection.current)
					&& pageCache.isReady(pageAnimation.getDirection())) {
				drawOnSurface(new CanvasDrawer() {
					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						pageAnimation.draw(canvas);
						finished = true;
					}
				});
			}
		}
	}

	private static enum RepeatMode {
		Once, Repeat;
	}

	private class LongClickRunnable implements Runnable {
		public LongClickRunnable(VoicePlayTask pVoicePlayTask) {
		}

		@Override
		public void run() {
			// The long press is marked handled only when performLongClick reports it was consumed.
			if (ZLAndroidWidget.this.performLongClick()) {
				setLongPressHandled(ZLAndroidWidget.this, true);
			}
		}
	}
}
