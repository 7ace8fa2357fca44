package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.ReaderManager;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.core.manager.option.AnimationType;
import app.reader.menu.ChangePageClickListener;
import app.reader.menu.ChangePageLongClickListener;
import app.reader.menu.ChangePageLongClickListener2;
import app.reader.menu.ChangePageMenuClickListener;
import app.reader.menu.ChangePageMenuDelayTouchListener;
import app.reader.menu.ChangePageMenuRunnable;
import app.reader.menu.ChangePageTickRunnable;
import app.reader.menu.PageMenuTouchListener;
import app.reader.menu.PeriodicRefreshRunnable;
import app.reader.view.core.model.PageDirection;

/**
 * The page-turn bar over the page: its buttons turn a page back or forward (held down, they keep
 * turning a page each interval until the finger lifts), switch the page-turn animation, or fold
 * the bar. The bar folds itself two seconds after the last touch.
 */
public class ChangePageMenuView extends FrameLayout {
    /** The forward button is held down. */
    public static boolean longPressed;
    /** The back button is held down. */
    public static boolean longPressActive;
    /** A touch went down on the bar and its lift is not handled yet. */
    public static boolean pendingTouch;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout menuRoot;
    private final TextView forwardButton;
    private final TextView backButton;
    private final ChangePageTickRunnable forwardTick = new ChangePageTickRunnable(this);
    private final PeriodicRefreshRunnable backTick = new PeriodicRefreshRunnable(this);

    public ChangePageMenuView(Context context) {
        super(context);
        menuRoot = new LinearLayout(context);
        menuRoot.setBackgroundColor(Color.parseColor("#CC333333"));
        backButton = addButton("上一页");
        forwardButton = addButton("下一页");
        TextView modeButton = addButton("翻页方式");
        TextView foldButton = addButton("收起");
        addView(menuRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ChangePageMenuRunnable fold = new ChangePageMenuRunnable(this);
        forwardButton.setOnClickListener(new ChangePageClickListener(this));
        forwardButton.setOnLongClickListener(new ChangePageLongClickListener(this, forwardTick));
        forwardButton.setOnTouchListener(new ChangePageMenuDelayTouchListener(this, fold, fold));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(PageDirection.previous);
            }
        });
        backButton.setOnLongClickListener(new ChangePageLongClickListener2(this, backTick));
        backButton.setOnTouchListener(new ChangePageMenuDelayTouchListener(this, fold, fold));
        modeButton.setOnClickListener(new ChangePageMenuClickListener(this));
        foldButton.setOnTouchListener(new PageMenuTouchListener(this, fold, fold));
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        menuRoot.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pendingTouch = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            longPressed = false;
            longPressActive = false;
        }
        return super.dispatchTouchEvent(event);
    }

    private void turn(PageDirection direction) {
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            app.options.PageOptions options = controller.pageSwitchOption;
            controller.turnPage(direction, options.directionOption.get() ? AnimationType.rightToLeft : AnimationType.up,
                    options.speedOption.get());
        }
    }

    /** Turns a page forward. */
    public void changePage() {
        turn(PageDirection.next);
    }

    /** The forward button's tick: a page more while it is held, else the ticks stop. */
    public void onTick() {
        if (!longPressed) {
            handler.removeCallbacks(forwardTick);
            return;
        }
        changePage();
    }

    /** The back button's tick: a page back while it is held, else the ticks stop. */
    public void refresh() {
        if (!longPressActive) {
            handler.removeCallbacks(backTick);
            return;
        }
        turn(PageDirection.previous);
    }

    /** Takes the next page-turn animation (none, shift, curl, scroll, and round again). */
    public void switchPageMode() {
        ReaderManager manager = ReaderManager.getInstance(getContext());
        manager.setScrollMode((manager.getScrollModeCode() + 1) % 4);
    }

    public void showChangePageMenu() {
        menuRoot.setVisibility(VISIBLE);
    }

    public void hideChangePageMenu() {
        menuRoot.setVisibility(GONE);
    }

    /** The fold that waited two seconds after the last touch. */
    public void runPendingAction() {
        if (!longPressed && !longPressActive) {
            hideChangePageMenu();
        }
    }

    public static View getAnchorView(ChangePageMenuView view) {
        return view.forwardButton;
    }

    public static View getAnchor(ChangePageMenuView view) {
        return view.backButton;
    }

    public static View getMenuRoot(ChangePageMenuView view) {
        return view.menuRoot;
    }

    public static Handler getTickHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static Handler getHandler(ChangePageMenuView view) {
        return view.handler;
    }

    /** A held button turns a page each 400 ms. */
    public static long getTickInterval(ChangePageMenuView view) {
        return 400L;
    }

    public static long getRefreshInterval(ChangePageMenuView view) {
        return 400L;
    }
}
