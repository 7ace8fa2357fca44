/*
 * Draws a page turn as the scroll bitmap and the current bitmap sliding side by side, offset by
 * how far the touch has moved from its down point. startManualScroll records that point and sets
 * manualScrolling. While the flag is set, startAnimation advances currentX and drawContent splits
 * both bitmaps by the offset, until stopScrolling clears the flag. The x axis is used when
 * animationType is null or horizontal, else the y axis.
 */
package app.reader.view.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.reader.menu.ReaderHelper;

import app.reader.view.core.model.PageDirection;

/**
 * Handles scrolling animation.
 */
public class ScrollPageAnimation extends PageAnimation {
	public final Paint paint = new Paint();
	public Rect srcRect = new Rect();
	public Rect dstRect = new Rect();
	public Rect backSrcRect = new Rect();
	public Rect backDstRect = new Rect();
	public boolean manualScrolling = false;

	@Override
	public void startAnimation(long animationProgress) {
		super.startAnimation(animationProgress);

		if (manualScrolling) {
			super.startAnimation(animationProgress);
			if ((animationType == null || animationType.horizontal)) {
				currentX = prevDownX + getScrollProgress(animationProgress) * scrollDirection;
				// Forward animated scrolling may travel the full view width; any other state stops
				// once travel passes the gap between downX and prevDownX.
				final int currentThreshold = (scrollState == ScrollState.AnimatedScrollingForward) ?
						viewWidth : Math.abs(downX - prevDownX);
				if (Math.abs(prevDownX - currentX) > currentThreshold) {
					stopScrolling();
				}
			}

		} else if ((animationType == null || animationType.horizontal)) {
			stopScrolling();
		}
	}

	/**
	 * Only x decides: a touch left of the down point means next, right means previous, and the
	 * same x or a null animation type means current.
	 */
	@Override
	public PageDirection getDirectionAt(int x, int y) {
		if (animationType == null) {
			return PageDirection.current;
		} else if (downX > x) {
			return PageDirection.next;
		} else if (downX < x) {
			return PageDirection.previous;
		} else {
			return PageDirection.current;
		}
	}

	@Override
	public void startManualScroll(int x, int y) {
		this.scrollState = ScrollState.ManualScrolling;
		this.downX = x;
		this.currentX = x;
		this.downY = y;
		this.currentY = y;

		// Sent at every manual scroll start, whatever direction the finger later moves.
		ReaderHelper.sendTurnPageForward();

		manualScrolling = true;
	}

	@Override
	public synchronized void stopScrolling() {
		super.stopScrolling();

		manualScrolling = false;
	}

	@Override
	public void drawContent(Canvas canvas) {
		if (manualScrolling) {
			final Bitmap softBmp = getScrollBitmap();
			final Bitmap hardBmp = getCurrentBitmap();
			if ((softBmp != null) && (hardBmp != null)) {
				if ((animationType == null || animationType.horizontal)) {
					final int delta = currentX - downX;
					// With viewWidth 100 and delta 30, scroll columns 70–100 land at 0–30 and
					// current columns 0–70 at 30–100. With delta -30, scroll 0–30 lands at 70–100
					// and current 30–100 at 0–70.
					srcRect.set((delta > 0) ? viewWidth - delta : 0, 0, (delta > 0) ? viewWidth : -delta, viewHeight);
					dstRect.set((delta > 0) ? 0 : viewWidth + delta, 0, (delta > 0) ? delta : viewWidth, viewHeight);
					backSrcRect.set((delta > 0) ? 0 : (-delta), 0, (delta > 0) ? viewWidth - delta : viewWidth, viewHeight);
					backDstRect.set((delta > 0) ? delta : 0, 0, (delta > 0) ? viewWidth : delta + viewWidth, viewHeight);
				} else {
					final int delta = currentY - downY;
					srcRect.set(0, (delta > 0) ? viewHeight - delta : 0, viewWidth, (delta > 0) ? viewHeight : -delta);
					dstRect.set(0, (delta > 0) ? 0 : viewHeight + delta, viewWidth, (delta > 0) ? delta : viewHeight);
					backSrcRect.set(0, (delta > 0) ? 0 : (-delta), viewWidth, (delta > 0) ? viewHeight - delta : viewHeight);
					backDstRect.set(0, (delta > 0) ? delta : 0, viewWidth, (delta > 0) ? viewHeight : delta + viewHeight);
				}
				canvas.drawBitmap(softBmp, srcRect, dstRect, paint);
				canvas.drawBitmap(hardBmp, backSrcRect, backDstRect, paint);
			}
		} else {
			final Bitmap bitmap = getCurrentBitmap();
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, paint);
			}
		}
	}

	public ScrollPageAnimation(PageCache pageAnimationContext) {
		super(pageAnimationContext);
	}

	@Override
	public void scrollToTarget(Integer startX, Integer startY) {
		// Default start is 3 pixels in from the edge the scroll begins at: viewWidth - 3 when
		// scrollDirection is negative, else 3.
		final Integer x = startX != null ? startX : Integer.valueOf((scrollDirection < 0) ? viewWidth - 3 : 3);
		final Integer y = startY != null ? startY : Integer.valueOf(0);

		// downX sits on the starting edge, so with viewWidth 100 and negative scrollDirection the
		// first draw gets delta 97 - 100 = -3.
		downX = (scrollDirection < 0) ? viewWidth : 0;
		downY = 0;
		currentX = x;
		currentY = y;
	}
}
