package danmaku.send.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.data.model.ItemHolder;
import app.novel.core.reader.interact.storage.local.cache.InteractDataCache;
import peldatix.model.BulletItem;

/**
 * Shows the bullet comments (danmu) of the reader's page: the reader puts {@link #getDanmakuView()}
 * over the page, and each NOTIFY_SHOW_PAGE_DANMU (chapter id and the page's first and last offset)
 * runs the comments that CommentListRequest fetched for that page across it, right to left.
 */
public class DanmakuSender {
    /** Time a comment of normal speed takes to cross the page. */
    static final long CROSS_MILLIS = 8000L;
    /** Gap between two comments that start on the same page. */
    static final long STAGGER_MILLIS = 700L;
    static final int ROWS = 3;
    static final int ROW_HEIGHT_DP = 30;

    public static DanmakuSender instance;
    public final Context context;
    public final Random random;
    public FrameLayout danmakuView;
    public final List<ObjectAnimator> running = new ArrayList<>();

    public DanmakuSender(Context context) {
        this.context = context;
        this.random = new Random();
    }

    /**
     * 获取弹幕视图
     */
    public View getDanmakuView() {
        if (danmakuView == null) {
            danmakuView = new FrameLayout(context);
            danmakuView.setClickable(false);
            // it spans the page it lies over, whichever container takes it
            danmakuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return danmakuView;
    }

    /**
     * Shows the page's comments: those stored for chapter cid under the ranges that overlap the
     * page's offsets si..ei. With clearDanmu the comments still running go first.
     */
    public void sendDanmaku(boolean clearDanmu, String cid, int si, int ei) {
        if (clearDanmu) {
            clear();
        }
        List<BulletItem> items = pageItems(cid, si, ei);
        for (int i = 0; i < items.size(); i++) {
            show(items.get(i), i);
        }
    }

    /** The comments stored for the page, in the order the server gave them. */
    static List<BulletItem> pageItems(String cid, int si, int ei) {
        List<BulletItem> result = new ArrayList<>();
        Map<String, ItemHolder> cache = InteractDataCache.cache;
        ItemHolder holder = cache == null ? null : cache.get(cid);
        if (holder == null || holder.info == null || holder.info.itemGroups == null
                || holder.info.itemGroups.itemsByChapter == null) {
            return result;
        }
        for (Map.Entry<String, List<BulletItem>> entry : holder.info.itemGroups.itemsByChapter.entrySet()) {
            // keys are "pn_si_ei" (ChapterPosition.toKey) of the ranges the preload asked for
            // (ChapterPreloadTask lays the chapter out by paragraphs): those that share text with
            // the page
            String[] parts = entry.getKey().split("_");
            if (parts.length == 3 && Integer.parseInt(parts[1]) <= ei && Integer.parseInt(parts[2]) >= si) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    /** Runs a comment the reader has just sent (on the main thread, whichever thread calls). */
    public void showSent(final BulletItem item) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(item, 0);
            }
        });
    }

    private void show(BulletItem item, int index) {
        if (item == null || item.text == null || item.text.isEmpty()) {
            return;
        }
        final FrameLayout parent = (FrameLayout) getDanmakuView();
        final TextView text = new TextView(context);
        text.setText(item.text);
        text.setSingleLine(true);
        text.setTextSize(15);
        // the reader's own comment stands out
        text.setTextColor(item.self ? Color.rgb(0xF2, 0x6B, 0x3A) : Color.WHITE);
        text.setShadowLayer(2f, 1f, 1f, Color.argb(0x99, 0, 0, 0));
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.topMargin = (int) (((index + random.nextInt(ROWS)) % ROWS) * ROW_HEIGHT_DP * density);
        parent.addView(text, params);

        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final ObjectAnimator move = ObjectAnimator.ofFloat(text, "translationX", width, -text.getMeasuredWidth());
        move.setInterpolator(new LinearInterpolator());
        move.setDuration(CROSS_MILLIS / Math.max(1, item.speed));
        move.setStartDelay(index * STAGGER_MILLIS);
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(move);
                parent.removeView(text);
            }
        });
        text.setTranslationX(width);
        running.add(move);
        move.start();
    }

    /** Takes every comment off the page (the user switched danmu off, or the page changed). */
    public void clear() {
        for (ObjectAnimator move : new ArrayList<>(running)) {
            move.cancel();
        }
        running.clear();
        if (danmakuView != null) {
            danmakuView.removeAllViews();
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static DanmakuSender getInstance(Context context) {
        if (instance == null) {
            synchronized (DanmakuSender.class) {
                if (instance == null) {
                    instance = new DanmakuSender(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Clears the shared instance, so the next getInstance call constructs a new sender.
     */
    public void release() {
        instance = null;
    }

    public void onDestroy() {
        clear();
        danmakuView = null;
    }
}
