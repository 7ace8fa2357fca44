/*
 * Extends ListView so that, after a layout pass, a pending item position is brought into view
 * about a third of the way down the list, either by jumping there at once or by a smooth scroll.
 * All of this happens inside layoutChildren, and a request is used up by that one pass.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {
	public AutoScrollListView(Context context) {
		super(context);
	}

	public AutoScrollListView(Context paramContext, AttributeSet paramAttributeSet)	{
		super(paramContext, paramAttributeSet);
	}

	public AutoScrollListView(Context paramContext,AttributeSet paramAttributeSet,int paramInt)	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	private boolean smoothScroll;
	private int pendingPosition = -1;

	@Override
	protected void layoutChildren() {
		// The pending position is read before the base layout and cleared afterwards, so each
		// request repositions the list only once.
		int position=pendingPosition;
		super.layoutChildren();
		if (position == -1) {
			return;
		}
		pendingPosition = -1;
		// The first visible row is counted as off-screen, so a target sitting on it still gets
		// scrolled.
		int top = getFirstVisiblePosition() + 1;
		int bottom = getLastVisiblePosition();
		if ((position >= top) && (position <= bottom)) {
			return;
		}
		int y = (int) (getHeight() * 0.33F);
		if (!smoothScroll) {
			setSelectionFromTop(position, y);
			super.layoutChildren();
		} else {
			// For long distances it first jumps to within twice the visible span of the target, so
			// the smooth scroll covers at most that many rows; e.g. top 11, bottom 20 gives n 18,
			// and target 100 jumps to 82 and then glides to 100.
			int n = (bottom - top) * 2;
			int delta = 0;
			if (position < top) {
				delta = n + position;
				if (delta >= getCount()) {
					delta = getCount() - 1;
				}
				if (delta < top) {
					setSelection(delta);
					super.layoutChildren();
				}
			} else {
				delta = position - n;
				if (delta < 0) {
					delta = 0;
				}
				if (delta > bottom) {
					setSelection(delta);
					super.layoutChildren();
				}
			}
			smoothScrollToPositionFromTop(position, y);
		}
	}
}
