/*
 * A slider that snaps a touch to one of a fixed number of evenly spaced levels and reports press,
 * drag and release to a LevelTouchListener. setLevels sets the base and count, and onSizeChanged
 * then builds levelCoordinates from the view size and moves the thumb to currentLevel. Each touch
 * goes through updateProgress, which sets currentLevel, levelIndex, progress and progressChanged
 * before dispatchTouchEvent passes the level to the listener. drawTicks and the sticky path read
 * levelCoordinates, so they need a size change to have happened after setLevels.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StickyProgressBar extends SlideProgressBar {
    /**
     * Static, so setLevels on any instance changes the base level for every instance.
     */
    public static int baseLevel = 1;
    public int levelCount;
    /**
     * Four floats per level: x, top y, the same x, bottom y, forming a vertical tick segment.
     * Snapping reads only the x at index i * 4.
     */
    public float[] levelCoordinates;
    /**
     * Takes whatever baseLevel holds when the instance is built.
     */
    public int currentLevel = baseLevel;
    /**
     * Zero-based, so currentLevel always equals baseLevel + levelIndex after a sticky update.
     */
    public int levelIndex;

    public int activeColor = dotColorDefault;
    public int inactiveColor = rightColorDefault;
    public LevelTouchListener listener;
    /** Set by the last touch when it moved the thumb to another percent. */
    public boolean progressChanged;


    public StickyProgressBar(Context context) {
        this(context, null, 0);
    }

    public StickyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateFromTouch(MotionEvent event) {
        updateProgress(event.getX(), true);
    }

    /**
     * When sticky, x snaps to the nearest level, and a point exactly midway goes to the lower
     * level because the test is strict. The x is then turned into a percent over
     * trackStartX..trackEndX and clamped to 0..100.
     */
    public final void updateProgress(float progress, boolean sticky) {
        float value = progress;
        if (sticky) {
            if (progress <= levelCoordinates[0]) {
                currentLevel = baseLevel;
                levelIndex = 0;
                value = levelCoordinates[0];
            } else if (progress >= levelCoordinates[(levelCount - 1) * 4]) {
                currentLevel = baseLevel + levelCount - 1;
                levelIndex = levelCount - 1;
                value = levelCoordinates[(levelCount - 1) * 4];
            } else {
                // Scans neighbouring level pairs, and the first pair that contains x wins, so a
                // point exactly on a shared level resolves in the earlier pair.
                for (int i = 0; i < levelCount - 1; i++) {
                    float startX = levelCoordinates[i * 4];
                    float endX = levelCoordinates[(i + 1) * 4];
                    if (progress >= startX && progress <= endX) {
                        // Example: levels at x 10 and 50 and a touch at 30 give 20 > 20, which is
                        // false, so level i at 10 is kept. A touch at 31 picks level i + 1 at 50.
                        if (progress - startX > endX -
                                progress) {
                            currentLevel = baseLevel + i + 1;
                            levelIndex = i + 1;
                            value = endX;
                        } else {
                            currentLevel = baseLevel + i;
                            levelIndex = i;
                            value = startX;
                        }
                        break;
                    }
                }
            }
        }
        // Example: trackStartX 10, trackEndX 210 and value 110 give 100 * 100 / 200 = 50 percent.
        float newProgress = 100 * (value - trackStartX) /
                (trackEndX - trackStartX);
        if (newProgress <= 0) {
            newProgress = 0;
        }
        if (newProgress >= 100) {
            newProgress = 100;
        }
        // Exact float comparison. Touches that snap to the same level yield the same percent, so
        // the flag stays false.
        progressChanged = (this.progress != newProgress);
        if (progressChanged) {
            this.progress = newProgress;
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each of down, move and up updates the level before the listener runs, so callbacks see
        // the snapped level. Returning true consumes every event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateFromTouch(event);
                if (listener != null) {
                    listener.onPress(currentLevel, levelIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                // onDrag fires only when the percent changed, so dragging inside one level's snap
                // zone sends nothing.
                if (listener != null && progressChanged) {
                    listener.onDrag(currentLevel, levelIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                updateFromTouch(event);
                if (listener != null) {
                    listener.onRelease(currentLevel, levelIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (levelCount > 0 && getWidth() > 0) {
            levelCoordinates = new float[4 * levelCount];
            // Levels span from height/2 to width - height/2. Example: width 300, height 40 and 5
            // levels give an interval of 65, so x is 20, 85, 150, 215 and 280. Each tick is 27 px
            // tall, centred vertically.
            float interval = 1.0f * (getWidth() - getHeight()) / (levelCount - 1);
            for (int i = 0; i < levelCount; i++) {
                levelCoordinates[i * 4] = interval * i + getHeight() / 2.0f;
                levelCoordinates[i * 4 + 1] = (getHeight() - 27) / 2.0f;
                levelCoordinates[i * 4 + 2] = interval * i + getHeight() / 2.0f;
                levelCoordinates[i * 4 + 3] = (getHeight() + 27) / 2.0f;
            }
        }
        // Re-applies the current level without snapping, so the thumb follows the new coordinates
        // after a resize or a level set before layout.
        for (int i = 0; levelCoordinates != null && i < levelCount; i++) {
            if (baseLevel + i == currentLevel) {
                updateProgress(levelCoordinates[i * 4], false);
                break;
            }
        }
    }

    @Override
    public void drawTicks(Canvas canvas) {
        // The first and last levels get no tick. Inner ticks left of the thumb take activeColor
        // and the others take inactiveColor.
        paint.setStrokeWidth(3);
        int count = levelCount - 1;
        for (int i = 0; i < levelCount; i++) {
            if (i == 0 || i == count) {
                continue;
            }
            float startX = levelCoordinates[i * 4];
            float startY = levelCoordinates[i * 4 + 1];
            float endX = levelCoordinates[i * 4 + 2];
            float endY = levelCoordinates[i * 4 + 3];
            paint.setColor(endX < progressX ? activeColor : inactiveColor);
            canvas.drawLine(startX, startY, endX, endY, paint);
            paint.setColor(Color.BLACK);
        }
    }

    /**
     * set level colors.
     *
     * @param leftColor  left level color
     * @param rightColor right level color
     */
    public void setLevelColors(int leftColor, int rightColor) {
        activeColor = leftColor;
        inactiveColor = rightColor;
        invalidate();
    }

    /**
     * set and update the current level of the slider.
     *
     * @param level the level to select, clamped to the valid range
     */
    public void setCurrentLevel(int level) {
        // Clamps to baseLevel..baseLevel + levelCount - 1. Before layout, levelCoordinates is
        // null, so only currentLevel is stored and onSizeChanged applies it later.
        if (level <= baseLevel) {
            level = baseLevel;
        }
        int maxLevel = baseLevel + levelCount - 1;
        if (level >= maxLevel) {
            level = maxLevel;
        }
        currentLevel = level;
        for (int i = 0; i < levelCount; i++) {
            if (null == levelCoordinates) {
                break;
            }
            if (baseLevel + i == currentLevel) {
                updateProgress(levelCoordinates[i * 4], false);
            }
        }
        invalidate();
    }

    /** Hears a step of the size (18 smaller, 19 larger). */
    public BMenuView.ChapterSelectListener stepListener;

    /**
     * Passes the code straight to stepListener, and does nothing when none is set.
     */
    public void onSizeStep(int code) {
        if (stepListener != null) {
            stepListener.onMenuItemClick(code);
        }
    }

    public void setListener(LevelTouchListener l) {
        listener = l;
    }

    public void setLevels(int base, int count) {
        // At least two levels are needed, since onSizeChanged divides by levelCount - 1.
        // Coordinates are rebuilt only on the next size change.
        if (count < 2) {
            throw new IllegalArgumentException("The levels cannot less than 2.");
        }
        baseLevel = base;
        levelCount = count;
    }

    public interface LevelTouchListener {
        void onPress(int level, int pos);

        void onDrag(int level, int pos);

        void onRelease(int level, int pos);
    }

}
