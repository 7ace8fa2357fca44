/*
 * Provides reusable view animations for an overlay UI: scale-and-fade show/hide of a panel, a
 * draggable handle that toggles that panel on tap, animated progress and number text, and a timed
 * entrance sequence for six images. Timed steps are chained through one static Handler on the
 * thread that built the helper, so delays add up from each posted callback. The helper also holds
 * cached on-screen start positions for the six images, so later entrance runs reuse the first
 * measurement.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.ScreenUtil;

public class ViewAnimationHelper {
	/**
	 * Static, so each new instance replaces the Handler that all instances post to.
	 */
	static Handler handler;
	/**
	 * Screen positions of the entrance images, filled once in animateEntrance and then used as
	 * translation origins.
	 */
	int[] thirdLocation;
	int[] firstLocation;
	int[] sixthLocation;
	int[] fifthLocation;
	int[] secondLocation;
	int[] fourthLocation;

	/**
	 * The Context is used only to read screen size when a view is made draggable.
	 */
	public ViewAnimationHelper(Context context) {
		handler = new Handler();
		this.context = context;
	}

	private Context context;

	/**
	 * Animates whole numbers from start to end over 800 ms and puts back the fractional part of
	 * end on every frame. For start 3 and end 12.5, ofInt runs 3..12 and the text reads "3.5" up
	 * to "12.5". For end 12.0 the remainder is 0, so plain integers are shown. A negative end such
	 * as -2.5 gives a remainder of -0.5, which also takes the integer branch.
	 */
	private void animateNumberText(final TextView textView, float start, final float end) {
		ValueAnimator va = ValueAnimator.ofInt((int) start, (int) end).setDuration(800);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				if (end % 1.0f < 0.001) {
					textView.setText(String.valueOf((int) arg0.getAnimatedValue()));
				} else {
					textView.setText(String.valueOf((int) arg0.getAnimatedValue() + end % 1.0f));
				}

			}
		});
		va.start();

	}

	/**
	 * Steps the bar's progress through every integer between start and end over 500 ms.
	 */
	private void animateProgress(final ProgressBar progressBar, int start, int end) {
		ValueAnimator va = ValueAnimator.ofInt(start, end).setDuration(500);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				progressBar.setProgress((int) arg0.getAnimatedValue());
			}
		});
		va.start();
	}

	/**
	 * Collapses the view to zero scale in 1 ms while it is already transparent, so it becomes
	 * VISIBLE without being seen and is ready for animateScaleAlpha(view, true) to grow it.
	 */
	public void shrinkOut(View view) {
		view.setAlpha(0.0f);
		view.setVisibility(View.VISIBLE);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.0f, 0.0f });
		// The pivot sits 80 px in from the right edge on the top edge, matching animateScaleAlpha
		// so shrink and grow share one anchor point.
		view.setPivotX(view.getWidth() - 80);
		view.setPivotY(0.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0f, 0.0f });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleX).with(scaleY);
		animatorSet.setDuration(1);
		animatorSet.start();

	}

	/**
	 * Grows (isIn true) or shrinks the view around a point 80 px from its top-right corner over
	 * 500 ms, fading between 0.3 and 1 alpha. The tag records the requested state so other code
	 * can read it from the view. Alpha never goes below 0.3 here, and visibility is not changed.
	 */
	public void animateScaleAlpha(View view, boolean isIn) {
		view.setTag(isIn);
		ObjectAnimator scaleXAnim;
		ObjectAnimator scaleYAnim;
		ObjectAnimator alphaAnim;
		if (isIn) {
			scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 0.0f, 1.0f });
			view.setPivotX(view.getWidth() - 80);
			view.setPivotY(0.0f);
			scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0.0f, 1.0f });
			alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.3f, 1.0f });
		}

		else {
			scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.0f, 0.0f });
			view.setPivotX(view.getWidth() - 80);
			view.setPivotY(0.0f);
			scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0f, 0.0f });
			alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0f, 0.3f });
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleXAnim).with(scaleYAnim).with(alphaAnim);
		animatorSet.setDuration(500);
		animatorSet.start();

	}

	/**
	 * Starts from the bar's current progress, so repeated calls continue from wherever the last
	 * one left the bar.
	 */
	public void animateProgressTo(ProgressBar progressBar, int progressValue) {
		animateProgress(progressBar, progressBar.getProgress(), progressValue);
	}

	/**
	 * Timeline from the call: viewIn grows and viewOut is set fully opaque at once. After delay ms
	 * viewIn shrinks, and 3000 ms after that viewOut fades from 1 to 0.7.
	 */
	public void showThenHideDelayed(final View viewIn, final View viewOut, int delay) {
		animateScaleAlpha(viewIn, true);
		viewOut.setAlpha(1.0f);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateScaleAlpha(viewIn, false);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						animateAlpha(viewOut, 1.0f, 0.7f);
					}
				}, 3000);

			}
		}, delay);

	}

	public void animateAlpha(View view, float start, float end) {

		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[] { start, end });
		alpha.setDuration(500);
		alpha.start();
	}

	/**
	 * Lets the layout be dragged vertically within the screen and treats a short touch as a tap
	 * that shows the listener panel. Returning true consumes every event, so the view gets no
	 * ordinary click handling.
	 */
	public void enableDraggableView(RelativeLayout view, final LinearLayout listener) {
		view.setOnTouchListener(new View.OnTouchListener() {

			// maxBottom keeps the view's bottom edge 100 px above the screen's full height.
			int lastY, screenWidth = ScreenUtil.getScreenWidth(context),
					maxBottom = ScreenUtil.getScreenHeight(context) - 100, downX, downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN: // 捕获手指触摸按下动作
					lastY = (int) event.getRawY();
					downX = (int) event.getRawX();
					downY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:

					// only vertical dragging; the horizontal position is kept
					int dy = (int) event.getRawY() - lastY;

					// Left and right are the current edges, so their clamps only matter if the
					// view already sits partly off screen.
					int left = v.getLeft();
					int top = v.getTop() + dy;
					int right = v.getRight();
					int bottom = v.getBottom() + dy;

					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}

					if (right > screenWidth) {
						right = screenWidth;
						left = right - v.getWidth();
					}

					if (top < 0) {
						top = 0;
						bottom = top + v.getHeight();
					}

					// Example: screen height 1920 gives maxBottom 1820. A 200 px tall view dragged
					// to bottom 1900 is placed at top 1620, bottom 1820.
					if (bottom > maxBottom) {
						bottom = maxBottom;
						top = bottom - v.getHeight();
					}

					v.layout(left, top, right, bottom);

					// Resetting the reference point each move makes dy incremental, so clamped
					// frames don't build up an offset.
					lastY = (int) event.getRawY();

					break;

				case MotionEvent.ACTION_UP:

					// A release more than 10 px from the press point in either axis counts as a
					// drag and shows nothing.
					if (Math.abs(event.getRawX() - downX) > 10 || Math.abs(event.getRawY() - downY) > 10) {

						// 如果移动的距离超过阈值
						return true;
					}

					if (AppUtils2.isRepeatedClick()) {
						return true;
					}

					// The dragged view v is the one faded to 0.7 later, while the listener panel
					// grows for 2000 ms and then shrinks.
					showThenHideDelayed(listener, v, 2000);

					break;
				}
				return true;
			}
		});
	}

	/**
	 * Runs a timed sequence, with times measured from the call. At 0 ms images 1, 4 and 6 fade in.
	 * At 200 ms images 2, 5 and 3 fade in. At 500 ms positions are measured. At 700 and 800 ms the
	 * images slide vertically to the anchor's screen y. At 1300 ms all six fade out. At 1600 ms
	 * their translations snap back to 0.
	 */
	public void animateEntrance(final ImageView imgAnim, final ImageView imgAnim2, final ImageView imgAnim3,
			final ImageView imgAnim4, final ImageView imgAnim5, final ImageView imgAnim6, final View anchor) {
		imgAnim.setVisibility(View.VISIBLE);

		ObjectAnimator firstAnim = ObjectAnimator.ofFloat(imgAnim, "alpha", new float[] { 0.0f, 1.0f });
		firstAnim.setDuration(200);
		firstAnim.start();

		ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(imgAnim4, "alpha", new float[] { 0.0f, 1.0f });
		thirdAnim.setDuration(200);
		thirdAnim.start();

		ObjectAnimator sixAnim = ObjectAnimator.ofFloat(imgAnim6, "alpha", new float[] { 0.0f, 1.0f });
		sixAnim.setDuration(300);
		sixAnim.start();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ObjectAnimator secondAnim = ObjectAnimator.ofFloat(imgAnim2, "alpha", new float[] { 0.0f, 1.0f });
				secondAnim.setDuration(200);
				secondAnim.start();
				ObjectAnimator fifthAnim = ObjectAnimator.ofFloat(imgAnim5, "alpha", new float[] { 0.0f, 1.0f });
				fifthAnim.setDuration(200);
				fifthAnim.start();
				ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(imgAnim3, "alpha", new float[] { 0.0f, 1.0f });
				thirdAnim.setDuration(200);
				thirdAnim.start();

			}
		}, 200);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				final int[] mapViewLocation = new int[2];
				anchor.getLocationOnScreen(mapViewLocation);
				// start positions are measured once and reused afterwards
				if (ViewAnimationHelper.this.firstLocation == null) {
					ViewAnimationHelper.this.firstLocation = new int[2];
					imgAnim.getLocationOnScreen(ViewAnimationHelper.this.firstLocation);
				}
				if (ViewAnimationHelper.this.secondLocation == null) {
					ViewAnimationHelper.this.secondLocation = new int[2];
					imgAnim2.getLocationOnScreen(ViewAnimationHelper.this.secondLocation);
				}
				if (ViewAnimationHelper.this.thirdLocation == null) {
					ViewAnimationHelper.this.thirdLocation = new int[2];
					imgAnim3.getLocationOnScreen(ViewAnimationHelper.this.thirdLocation);
				}
				if (ViewAnimationHelper.this.fourthLocation == null) {
					ViewAnimationHelper.this.fourthLocation = new int[2];
					imgAnim4.getLocationOnScreen(ViewAnimationHelper.this.fourthLocation);
				}
				if (ViewAnimationHelper.this.fifthLocation == null) {
					ViewAnimationHelper.this.fifthLocation = new int[2];
					imgAnim5.getLocationOnScreen(ViewAnimationHelper.this.fifthLocation);
				}
				if (ViewAnimationHelper.this.sixthLocation == null) {
					ViewAnimationHelper.this.sixthLocation = new int[2];
					imgAnim6.getLocationOnScreen(ViewAnimationHelper.this.sixthLocation);
				}

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The offset is the anchor's y minus the image's cached y, so the top edge
						// of each image lines up with the anchor's top edge. ViewPropertyAnimator
						// starts these without an explicit start call.
						imgAnim.animate().translationY(mapViewLocation[1] - ViewAnimationHelper.this.firstLocation[1])
								.setDuration(500);
						imgAnim3.animate().translationY(mapViewLocation[1] - ViewAnimationHelper.this.thirdLocation[1])
								.setDuration(500);
						imgAnim6.animate().translationY(mapViewLocation[1] - ViewAnimationHelper.this.sixthLocation[1])
								.setDuration(400);
					}
				}, 200);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						imgAnim2.animate().translationY(mapViewLocation[1] - ViewAnimationHelper.this.secondLocation[1])
								.setDuration(600);
						imgAnim4.animate().translationY(mapViewLocation[1] - ViewAnimationHelper.this.fourthLocation[1])
								.setDuration(300);
						imgAnim5.animate().translationY(mapViewLocation[1] - ViewAnimationHelper.this.fifthLocation[1])
								.setDuration(400);
					}
				}, 300);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {

						ObjectAnimator firstAnim = ObjectAnimator.ofFloat(imgAnim, "alpha", new float[] { 1.0f, 0.0f });
						firstAnim.setDuration(200);
						firstAnim.start();
						ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(imgAnim4, "alpha", new float[] { 1.0f, 0.0f });
						thirdAnim.setDuration(200);
						thirdAnim.start();
						ObjectAnimator secondAnim = ObjectAnimator.ofFloat(imgAnim2, "alpha", new float[] { 1.0f, 0.0f });
						secondAnim.setDuration(200);
						secondAnim.start();
						ObjectAnimator fourthAnim = ObjectAnimator.ofFloat(imgAnim5, "alpha", new float[] { 1.0f, 0.0f });
						fourthAnim.setDuration(200);
						fourthAnim.start();
						ObjectAnimator fifthAnim = ObjectAnimator.ofFloat(imgAnim3, "alpha", new float[] { 1.0f, 0.0f });
						fifthAnim.setDuration(200);
						fifthAnim.start();
						ObjectAnimator sixAnim = ObjectAnimator.ofFloat(imgAnim6, "alpha", new float[] { 1.0f, 0.0f });
						sixAnim.setDuration(200);
						sixAnim.start();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Putting the images back at their layout positions lets the next
								// run start from the same place that the cached locations
								// describe.
								imgAnim.animate().translationY(0).setDuration(1);
								imgAnim2.animate().translationY(0).setDuration(1);
								imgAnim3.animate().translationY(0).setDuration(1);
								imgAnim4.animate().translationY(0).setDuration(1);
								imgAnim5.animate().translationY(0).setDuration(1);
								imgAnim6.animate().translationY(0).setDuration(1);

							}
						}, 300);
					}
				}, 800);

			}
		}, 500);

	}

	/**
	 * Reads the TextView's current text as the start value. Text that is not a number makes
	 * Float.valueOf throw NumberFormatException.
	 */
	public void animateNumberTo(TextView textView, float to) {
		animateNumberText(textView, Float.valueOf(textView.getText().toString()), to);
	}
}
