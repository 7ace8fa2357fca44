/*
 * A ListView that can report a visible range other than what is on screen, so page turns can move
 * the reported positions without scrolling. setFrozen(true) saves the real first and last visible
 * positions, and turnPage then moves both by one. While voice playback is active,
 * getFirstVisiblePosition returns cachedFirstVisible instead. That value is set by
 * cacheFirstVisible and raised by turnPage.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import app.reader.menu.ReaderHelper;

public class ShiftPageListView extends ListView {

    public static final String TAG = ShiftPageListView.class.getSimpleName();

    public boolean frozen;

    public int firstVisiblePageIndex;
    public int lastVisiblePageIndex;

    public int targetPosition;

    public int cachedFirstVisible;

    public ShiftPageListView(Context context) {
        super(context);
        frozen = false;
    }

    /** Which way the last finger stroke went over the list: 0 just down, 1 down the page, 2 up. */
    public int touchDirection;

    public void setTouchDirection(int touchDirection) {
        this.touchDirection = touchDirection;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    /**
     * cachedFirstVisible advances on every turn, frozen or not, but the saved range moves only
     * while frozen. For example, a range frozen at 4 to 6 reads 5 to 7 after one turn.
     */
    public void turnPage() {
        ++cachedFirstVisible;
        if (frozen) {
            firstVisiblePageIndex += 1;
            lastVisiblePageIndex += 1;
            Log.d(TAG, "turn page current first visible page index = " + firstVisiblePageIndex);
            Log.d(TAG, "turn page current last visible page index = " + lastVisiblePageIndex);
        }
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public void cacheFirstVisible() {
        cachedFirstVisible = super.getFirstVisiblePosition();
    }

    // On freezing, remember the currently visible range
    public void setFrozen(boolean frozen) {
        // The range is saved only when going from unfrozen to frozen, so a repeated
        // setFrozen(true) keeps the range that turnPage has already shifted.
        if (!this.frozen && frozen) {
            this.firstVisiblePageIndex = super.getFirstVisiblePosition();
            this.lastVisiblePageIndex = super.getLastVisiblePosition();
        }
        this.frozen = frozen;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Voice playback takes precedence over the frozen state, but only for the first position;
        // getLastVisiblePosition ignores playback.
        if (ReaderHelper.isVoicePlaying()) {
            return cachedFirstVisible;
        } else if (frozen) {
            return firstVisiblePageIndex;
        } else {
            return super.getFirstVisiblePosition();
        }
    }

    @Override
    public int getLastVisiblePosition() {
        return frozen ? lastVisiblePageIndex : super.getLastVisiblePosition();
    }
}
