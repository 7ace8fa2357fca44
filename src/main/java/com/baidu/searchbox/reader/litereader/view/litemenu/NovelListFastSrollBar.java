/*
 * Draws a fast-scroll bar beside a ListView and lets the user drag its thumb to move the list.
 * List scroll callbacks feed onListScrolled, which turns the first, visible and total item counts
 * into a 0..1 progress; updateScrollProgress stores it and sets the show state, and drawScrollBar
 * paints the track plus a thumb shifted by that progress. A single ValueAnimator fades both
 * drawables in and out, and a hide task posted on the list six seconds after activity fades the
 * bar over 500 ms. When that fade ends at zero, state returns to hidden. setScrollDelegate must be
 * called before binding for the delegate to receive the listener, and setupScrollBar attaches the
 * fade listeners.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.reader.menu2.ScrollListenerDispatcher;

public class NovelListFastSrollBar extends View {
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Added to thumbWidth in onMeasure, so the view can be wider than the thumb it draws.
     */
    public int extraWidth;
    /**
     * Last list size seen by drawScrollBar; zero until the first draw records it.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    /**
     * Set false when the list holds no more items than one page, or when nothing is left to
     * scroll; drawing and progress updates are skipped while it is false.
     */
    public boolean scrollable = false;
    /**
     * Visible item count learned from the first scroll callback; zero means not yet known, and
     * setup methods reset it so it is learned again.
     */
    public int pageItemCount;
    // 0 = hidden, 1 = shown with delayed hide, 2 = thumb is being dragged
    public int state = 0;
    /**
     * Set to 2 only when a down event lands on the thumb; move events scroll the list only while
     * it is 2.
     */
    public int touchState = 0;
    /**
     * Animated value is the bar's opacity from 0 to 1; the update listener maps it to drawable
     * alpha.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    // 0 = hidden, 1 = fading in, 2 = fully shown, 3 = fading out
    public int fadeState = 0;
    public Drawable thumbDrawable;
    public Drawable trackDrawable;
    public int thumbWidth;
    public int thumbHeight;
    public int trackWidth;
    /**
     * Raw position measured while the list sits at its very top, so that position maps to progress
     * 0.
     */
    public float scrollOrigin = 0.0F;
    /**
     * Thumb position from 0 (top) to 1 (bottom), shared by drawing and hit testing.
     */
    public float scrollProgress;
    public ListView listView;
    public ScrollListenerDispatcher scrollDelegate;

    public NovelListFastSrollBar(Context context) {
        super(context);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing if the same list is passed again. Without a delegate the listener is set
     * directly on the list, replacing whatever listener it had; with one it is registered through
     * the dispatcher instead.
     */
    public void bindListView(ListView lv) {
        if (this.listView != lv) {
            if (this.listView != null) {
                this.cancelDelayedHide();
            }

            this.listView = lv;
            if (this.listView != null) {
                if (this.scrollDelegate == null) {
                    if (this.listView != null) {
                        this.listView.setOnScrollListener(this.scrollListener);
                    }
                } else {
                    this.scrollDelegate.addScrollListener(4, this.scrollListener);
                }

            }
        }
    }

    public void setExtraWidth(int width) {
        this.extraWidth = width;
        this.invalidate();
    }

    public void setTrackDrawable(Drawable drawable) {
        this.trackDrawable = drawable;
        if (this.state == 1) {
            this.invalidate();
        }
    }

    public void setThumbDrawable(Drawable drawable) {
        this.thumbDrawable = drawable;
        if (this.state == 1) {
            this.invalidate();
        }
    }

    /**
     * The hide task is posted on the list, so it can only be removed through the list that holds
     * it.
     */
    public final void cancelDelayedHide() {
        if (this.listView != null) {
            this.listView.removeCallbacks(this.hideRunnable);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent me) {
        if (this.state == 0 || me == null) {
            return false;
        } else {
            if (me.getAction() == 0) {
                if (this.isPointOnThumb(me.getX(), me.getY())) {
                    this.touchState = 2;
                    this.setState(2);
                    return true;
                }
            } else if ((me.getAction() == 1 || me.getAction() == 3) && this.state == 2) {
                this.setState(1);
                this.touchState = 0;
            } else if (me.getAction() == 2 && this.state == 2) {
                // fadeIn only acts when hidden or fading out, so repeated moves do not restart a
                // fade already running.
                this.fadeIn();
                if (this.touchState == 2) {
                    float y = me.getY();
                    if (this.listView != null) {
                        int offset = this.thumbHeight / 2;
                        int counted = this.listView.getCount();
                        int scrollbarHeight = this.getHeight();
                        // Number of first-item positions the drag can select, one more than the
                        // items past the first page.
                        int excess = counted - this.pageItemCount + 1;
                        if (scrollbarHeight > this.thumbHeight) {
                            // Maps the finger to a 0..1 ratio with the thumb centred on it.
                            // Example: height 600, thumb 100, y 300 gives (300 - 50) / 500 = 0.5.
                            float ratio = Math.max(Math.min((y - (float) offset) / (float) (scrollbarHeight - this.thumbHeight), 1.0F), 0.0F);
                            // With 50 items and a page of 10, excess is 41, so pos = (int)(0.5 *
                            // 41) + 1 = 21.
                            int pos = (int) (ratio * (float) excess) + 1;
                            if (excess == 0) {
                                return false;
                            }

                            float newRatio = (float) pos / (float) excess;
                            float dgt = newRatio - ratio;
                            float il = 1.0F / (float) excess;
                            if (il == 0.0F) {
                                return false;
                            }

                            // Equals pos minus ratio times excess, the fraction of an item between
                            // the chosen row and the exact finger position: 21 - 20.5 = 0.5 in the
                            // example.
                            float scrolldiff = dgt / il;
                            if (this.listView != null) {
                                View item = this.listView.getChildAt(0);
                                if (item == null) {
                                    return false;
                                }

                                int itemHeight = item.getHeight();
                                // Converts that fraction to pixels using the first visible child's
                                // height; with 80 px rows it gives 40, and the list shows row 21
                                // with a top offset of 40.
                                float itemScrollAmount = scrolldiff * (float) itemHeight;
                                this.listView.setSelectionFromTop(pos, (int) itemScrollAmount);
                            }
                        } else {
                            this.scrollable = false;
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * Applies side effects by comparing the new state with the old one, so this.state is written
     * only at the end. Entering the drag state marks the thumb pressed and stops the hide timer;
     * leaving it clears the pressed look and restarts the six-second timer, as does any move to
     * the shown state.
     */
    private void setState(int state) {
        if (state == 2 && this.state != 2) {
            if (this.thumbDrawable != null) {
                this.thumbDrawable.setState(PRESSED_STATE_SET);
            }

            this.cancelDelayedHide();
        }

        if (state != 0) {
            this.fadeIn();
        }

        this.invalidate();
        if (this.state == 2 && state != 2) {
            if (this.thumbDrawable != null) {
                this.thumbDrawable.setState(EMPTY_STATE_SET);
            }

            this.cancelDelayedHide();
            if (this.listView != null) {
                this.listView.postDelayed(this.hideRunnable, 6000L);
            }
        } else if (state == 1) {
            this.cancelDelayedHide();
            if (this.listView != null) {
                this.listView.postDelayed(this.hideRunnable, 6000L);
            }
        }

        this.state = state;
    }

    /**
     * Clears the old list's scroll listener before binding the new one, and resets the page size
     * so the next scroll callback measures it again.
     */
    public void attachToListView(ListView listView) {
        this.pageItemCount = 0;
        if (this.listView != null && this.listView != listView) {
            this.listView.setOnScrollListener((AbsListView.OnScrollListener)null);
        }

        this.bindListView(listView);
    }

    public void setScrollDelegate(ScrollListenerDispatcher delegate) {
        this.scrollDelegate = delegate;
    }

    /**
     * Only acts while fading in or fully shown; a fade-in is cancelled and reversed from its
     * current opacity, so there is no jump in alpha.
     */
    public void fadeOut(int delay) {
        if (this.fadeAnimator != null) {
            if (this.fadeState != 1) {
                if (this.fadeState != 2) {
                    return;
                }
            } else {
                this.fadeAnimator.cancel();
            }

            this.fadeState = 3;
            Float valueTo = 0.0F;
            this.fadeAnimator.setFloatValues(new float[]{(Float)this.fadeAnimator.getAnimatedValue(), valueTo});
            this.fadeAnimator.setDuration((long)delay);
            this.fadeAnimator.start();
        }
    }

    /**
     * Posted six seconds after the last activity; fades out over 500 ms.
     */
    public final Runnable hideRunnable = new Runnable() {
        public void run() {
            NovelListFastSrollBar.this.fadeOut(500);
        }
    };
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView view, int first, int visibleItemCount, int totalItemCount) {
            NovelListFastSrollBar.this.onListScrolled(view, (float)first, (float)visibleItemCount, (float)totalItemCount);
        }
    };

    /**
     * Thumb and track share one width. Each call adds another pair of fade listeners to the same
     * animator.
     */
    public void setupScrollBar(ListView listView, Drawable thumb, Drawable track, int width, int thumbHeight) {
        this.pageItemCount = 0;
        this.thumbDrawable = thumb;
        this.trackDrawable = track;
        this.thumbWidth = width;
        this.trackWidth = width;
        if (this.thumbDrawable != null) {
            this.thumbDrawable.setAlpha(255);
        }

        if (this.trackDrawable != null) {
            this.trackDrawable.setAlpha(255);
        }

        if (this.fadeAnimator != null) {
            this.fadeAnimator.addListener(new NovelListFastSrollBar.FadeEndListener());
            this.fadeAnimator.addUpdateListener(new NovelListFastSrollBar.FadeUpdateListener());
        }

        this.thumbHeight = thumbHeight;
        this.bindListView(listView);
    }

    /**
     * Hides the bar when the list fits in one page. Otherwise it calls setState again for the
     * shown or dragging state, which restarts the six-second hide timer on every scroll step.
     */
    public void updateScrollProgress(float progress) {
        if (this.listView != null) {
            int counted = this.listView.getCount();
            if (this.pageItemCount > 0) {
                this.scrollable = counted - this.pageItemCount > 0;
            }

            if (!this.scrollable) {
                if (this.state != 0) {
                    this.setState(0);
                }

            } else {
                if (this.scrollable) {
                    this.scrollProgress = progress;
                }

                if (this.state == 0 || this.state == 1) {
                    this.setState(1);
                }

                if (this.state == 2) {
                    this.setState(2);
                }

            }
        }
    }

    /**
     * Draws nothing until the list size matches the last recorded size. The first draw only
     * records the size; a later change also hides the bar until the next scroll shows it again.
     */
    public void drawScrollBar(Canvas canvas) {
        if (this.listView != null) {
            if (this.lastWidth == this.listView.getWidth() && this.lastHeight == this.listView.getHeight()) {
                if (this.fadeState != 0 && this.scrollable) {
                    int scrollbarHeight = this.getHeight();
                    // The thumb travels over height minus thumb height. Example: height 600, thumb
                    // 100, progress 0.25 puts its top at 125.
                    int height = (int)((float)(scrollbarHeight - this.thumbHeight) * this.scrollProgress);
                    if (height < 0) {
                        height = 0;
                    }

                    height = Math.min(height, scrollbarHeight);
                    if (this.thumbDrawable != null) {
                        this.thumbDrawable.setBounds(0, 0, this.thumbWidth, this.thumbHeight);
                    }

                    if (this.trackDrawable != null) {
                        this.trackDrawable.setBounds(0, 0, this.trackWidth, scrollbarHeight);
                    }

                    if (this.trackDrawable != null) {
                        this.trackDrawable.draw(canvas);
                    }

                    // The thumb is drawn at the origin and moved by translating the canvas; the
                    // translation is undone afterwards so later drawing on this canvas is not
                    // shifted.
                    if (canvas != null) {
                        canvas.translate(0.0F, (float)height);
                    }

                    if (this.thumbDrawable != null) {
                        this.thumbDrawable.draw(canvas);
                    }

                    if (canvas != null) {
                        canvas.translate(0.0F, (float)(-height));
                    }

                }
            } else {
                boolean reattach = this.lastWidth != 0 || this.lastHeight != 0;
                this.lastWidth = this.listView.getWidth();
                this.lastHeight = this.listView.getHeight();
                if (reattach) {
                    this.setState(0);
                }

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawScrollBar(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the parent's measured height and fixes the width to thumb plus extra width.
        this.setMeasuredDimension(this.thumbWidth + this.extraWidth, this.getMeasuredHeight());
    }

    /**
     * Only the vertical position is tested, using the same top formula as drawScrollBar, so any x
     * across the view counts as on the thumb.
     */
    public boolean isPointOnThumb(float x, float y) {
        int height = this.getHeight();
        float top = (float)(height - this.thumbHeight) * this.scrollProgress;
        return y >= top && y <= top + (float)this.thumbHeight;
    }

    /**
     * Skips lists that are not laid out yet or show no items.
     */
    public void onListScrolled(AbsListView view, float first, float visibleItemCount, float totalItemCount) {
        if (view != null && view.getWidth() != 0 && view.getHeight() != 0 && visibleItemCount != 0.0F) {
            if (this.pageItemCount == 0) {
                this.pageItemCount = (int)visibleItemCount;
            }

            View firstView = view.getChildAt(0);
            View lastview = view.getChildAt((int)(visibleItemCount - 1.0F));
            if (totalItemCount == 0.0F) {
                return;
            }

            // Fraction of items up to the last visible one. Example: first 10, visible 5, total 50
            // gives 14 / 50 = 0.28.
            float postfix = (first + visibleItemCount - 1.0F) / totalItemCount;
            if (lastview != null) {
                float last = (float)lastview.getHeight();
                float top = (float)lastview.getTop();
                float height = (float)view.getHeight();
                if (last != 0.0F) {
                    // Adds the part of the last child still inside the list: list height 400,
                    // child top 350 and height 100 give 0.5 of an item, 0.5 / 50 = 0.01, so the
                    // raw position is 0.29.
                    float remaining = height - top;
                    float remainingPixels = remaining / last;
                    float remainingPercent = remainingPixels / totalItemCount;
                    postfix += remainingPercent;
                }
            }

            // Records the raw position only when the list is exactly at its top, so progress there
            // is 0.
            if (first == 0.0F && firstView != null && (float)firstView.getTop() == 0.0F) {
                this.scrollOrigin = postfix;
            }

            if (this.scrollOrigin == 1.0F) {
                this.scrollable = false;
            } else {
                // Rescales between the top position and 1. Example: origin 0.1 and raw 0.29 give
                // 0.19 / 0.9, about 0.21, clamped to 0..1.
                float progress = (postfix - this.scrollOrigin) / (1.0F - this.scrollOrigin);
                progress = Math.max(Math.min(progress, 1.0F), 0.0F);
                if (this.scrollProgress != progress) {
                    this.scrollProgress = progress;
                    this.updateScrollProgress(progress);
                }

            }
        }
    }

    /**
     * Only starts from hidden or while fading out; it runs from the current opacity to 1 over 500
     * ms.
     */
    public void fadeIn() {
        if (this.fadeAnimator != null) {
            if (this.fadeState != 0) {
                if (this.fadeState != 3) {
                    return;
                }

                this.fadeAnimator.cancel();
            }

            this.fadeState = 1;
            Float valueTo = 1.0F;
            this.fadeAnimator.setFloatValues(new float[]{(Float)this.fadeAnimator.getAnimatedValue(), valueTo});
            this.fadeAnimator.setDuration(500L);
            this.fadeAnimator.setStartDelay(0L);
            this.fadeAnimator.start();
        }
    }

    /**
     * A cancelled ValueAnimator also reports an end, so the flag makes that end callback do
     * nothing and clears itself for the next run.
     */
    private class FadeEndListener extends AnimatorListenerAdapter {
        public boolean canceled = false;

        private FadeEndListener() {
        }

        public void onAnimationCancel(Animator animation) {
            this.canceled = true;
        }

        public void onAnimationEnd(Animator animation) {
            if (this.canceled) {
                this.canceled = false;
            } else if (NovelListFastSrollBar.this.fadeAnimator == null) {
                return;
            } else {
                // Ending at zero means a fade-out finished, so the bar becomes hidden; any other
                // end value means a fade-in finished.
                if ((Float) NovelListFastSrollBar.this.fadeAnimator.getAnimatedValue() == 0.0F) {
                    NovelListFastSrollBar.this.fadeState = 0;
                    NovelListFastSrollBar.this.setState(0);
                } else {
                    NovelListFastSrollBar.this.fadeState = 2;
                    NovelListFastSrollBar.this.invalidate();
                }

            }
        }
    }

    private class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private FadeUpdateListener() {
        }

        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Scales the 0..1 value to drawable alpha 0..255, applied to thumb and track together.
            int alpha = (int)(255.0F * (Float)valueAnimator.getAnimatedValue());
            if (NovelListFastSrollBar.this.thumbDrawable != null) {
                NovelListFastSrollBar.this.thumbDrawable.setAlpha(alpha);
            }

            if (NovelListFastSrollBar.this.trackDrawable != null) {
                NovelListFastSrollBar.this.trackDrawable.setAlpha(alpha);
            }

        }
    }
}
