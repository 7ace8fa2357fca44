/*
 * Shows one-shot bubble guides for the danmu feature in the reader. Each guide inflates a small
 * layout, picks day or night drawables and renders the layout into a bitmap. That bitmap becomes
 * the icon of a BubbleTipController anchored to a view. Whether a guide has appeared is kept as
 * boolean flags in the default SharedPreferences, so it lasts across restarts. The setting guide
 * checks and sets its own flag; the open and close guides leave the order of check, show and mark
 * to callers of the isOpenGuideShown/markOpenGuideShown-style pairs. Controllers of shown bubbles
 * stay in fields for the dismiss methods.
 */
package app.reader.tail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.book.util.ThreadUtils;
import app.reader.menu.BubbleTipController;
import app.reader.menu.MenuHolder;
import app.reader.menu.ReaderHelper;

public class DanmuGuideManager {
    public static DanmuGuideManager instance;
    /**
     * Controller of the latest setting bubble, or null until showSettingGuide gets past its
     * checks; a new show replaces it without dismissing the old one.
     */
    public BubbleTipController settingGuide;
    /**
     * Holds the bubble from showOpenGuide when danmu is on; closeGuide holds it when danmu is off.
     * Only clearGuides reads either.
     */
    public BubbleTipController openGuide;
    public BubbleTipController closeGuide;

    /** The guides may show; off while auto scroll runs. */
    public boolean guideEnabled = true;

    public void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }

    public static DanmuGuideManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DanmuGuideManager.class) {
                if (instance == null) {
                    instance = new DanmuGuideManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false until markOpenGuideShown stores true under the same key; nothing here clears
     * the flag.
     */
    public boolean isOpenGuideShown(Context applicationContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        return sp.getBoolean("key_danmu_open_guide", false);
    }

    public void markOpenGuideShown(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_danmu_open_guide", true);
        // commit writes synchronously and blocks the calling thread until the write finishes,
        // unlike apply.
        editor.commit();
    }

    /**
     * Content follows the user's danmu switch: open layout and opened icon when on, close layout
     * and closed icon when off, each in a night or day variant. It anchors to the reader layout
     * and never sets the shown flag itself.
     */
    public void showOpenGuide(FBReader reader) {
        boolean danmuOpen = ReaderHelper.isDanmuUserOpen();
        boolean isDark = reader.isNightMode();
        Context context = reader.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int resource = 0;
        if (danmuOpen) {
            resource = R.layout.bdreader_danmu_open_guide;
        } else {
            resource = R.layout.bdreader_danmu_close_guide;
        }
        View view = inflater.inflate(resource, null);
        // The inflated layout may lack any of these views, so each is styled only when found.
        ImageView guideIcon = (ImageView) view.findViewById(R.id.reader_danmu_guide_icon);
        ImageView guideBackground = view.findViewById(R.id.reader_danmu_guide_background);
        ImageView guideArrow = view.findViewById(R.id.reader_danmu_guide_arrow);


        if (guideBackground != null) {
            int resId_b = isDark ? R.drawable.bdreader_danmu_guide_background_night
                    : R.drawable.bdreader_danmu_guide_background_day;
            Drawable center_d = context.getResources().getDrawable(resId_b);
            guideBackground.setBackground(center_d);
        }

        if (guideArrow != null) {
            Drawable bg_d = context.getResources().getDrawable(isDark ? R.drawable.bdreader_danmu_guide_arrow_down_night :
                    R.drawable.bdreader_danmu_guide_arrow_down_day);
            guideArrow.setBackground(bg_d);
        }


        if (guideIcon != null) {
            int resId_i = isDark ? R.drawable.bdreader_danmu_closed_guide_icon_night
                    : R.drawable.bdreader_danmu_closed_guide_icon_day;
            // Starts from the closed icon for the mode and overrides it only when danmu is open:
            // danmu open at night gives the opened night icon, danmu closed by day keeps the
            // closed day icon.
            resId_i = danmuOpen ? isDark ? R.drawable.bdreader_danmu_opened_guide_icon_night
                    : R.drawable.bdreader_danmu_opened_guide_icon_day : resId_i;

            Drawable icon_d = context.getResources().getDrawable(resId_i);
            guideIcon.setBackground(icon_d);

        }

        // Render the guide layout into a bitmap used as the bubble's icon
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the view take its own wanted size, and the layout call at that
        // size must happen before the drawing cache has content.
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        // The bubble shows a static image, not the live view, so all styling above must be done
        // before this call.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(false));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Both branches set the same options; they differ only in which field keeps the
        // controller.
        if (danmuOpen) {
            MenuHolder holder = BubbleTipController.createHolder();
            BubbleTipController.setAnchor(holder.reader, reader.getReaderLayout());
            BubbleTipController.setDuration(holder.reader, 6000);
            BubbleTipController.setIcon(holder.reader, drawable);
            BubbleTipController.setCancelable(holder.reader, true);
            BubbleTipController.setArrowAbove(holder.reader, true);
            BubbleTipController.setOffsetDp(holder.reader, -5.0F);
            BubbleTipController.setGravity(holder.reader, 1);
            (openGuide = holder.reader).show();
        } else {
            MenuHolder holder = BubbleTipController.createHolder();
            BubbleTipController.setAnchor(holder.reader, reader.getReaderLayout());
            BubbleTipController.setDuration(holder.reader, 6000);
            BubbleTipController.setIcon(holder.reader, drawable);
            BubbleTipController.setCancelable(holder.reader, true);
            BubbleTipController.setArrowAbove(holder.reader, true);
            BubbleTipController.setGravity(holder.reader, 1);
            BubbleTipController.setOffsetDp(holder.reader, -5.0F);
            (closeGuide = holder.reader).show();
        }


    }


    public boolean isCloseGuideShown(Context applicationContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        return sp.getBoolean("key_danmu_close_guide", false);
    }

    public void markCloseGuideShown(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_danmu_close_guide", true);
        editor.commit();
    }

    /**
     * Hands this manager and the flag to a BarPositionUpdater posted through
     * ThreadUtils.postToMain; the update happens when that runnable runs, not on return.
     */
    public void updateBarPosition(final boolean show) {
        ThreadUtils.postToMain(new BarPositionUpdater(this,show));
    }



    public void refreshReaderLayout(final boolean reset) {
        ThreadUtils.postToMain(new ReaderLayoutRefresher(this,reset));
    }


    /**
     * Each call queues its own TailShowRunnable with a 500L delay, so repeated calls run it
     * repeatedly.
     */
    public void scheduleTailShow() {
        ThreadUtils.postMainDelayed(new TailShowRunnable(this), 500L);
    }

    /**
     * Shows the setting bubble at most once while its preference flag persists; it does nothing
     * unless ReaderHelper.isPageTurning() is true, a reader is available and the flag is still
     * false.
     */
    public void showSettingGuide(View anchorView) {

        if (!ReaderHelper.isPageTurning()) {
            return;
        }
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }

        boolean isDark = reader.isNightMode();
        Context context = reader.getApplicationContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp.getBoolean("key_danmu_setting_guide", false)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bdreader_danmu_setting_guide, null);

        ImageView guideIcon = view.findViewById(R.id.reader_danmu_guide_icon);
        ImageView guideBackground = view.findViewById(R.id.reader_danmu_guide_background);

        ImageView guideArrow= view.findViewById(R.id.reader_danmu_guide_arrow);

        if (guideBackground != null) {
            Drawable center_d = context.getResources().getDrawable(isDark ? R.drawable.bdreader_danmu_guide_background_night :
                    R.drawable.bdreader_danmu_guide_background_day);
            guideBackground.setBackground(center_d);
        }

        if (guideIcon != null) {
            Drawable center_d = context.getResources().getDrawable(isDark ? R.drawable.bdreader_danmu_setting_guide_night :
                    R.drawable.bdreader_danmu_setting_guide_day);
            guideIcon.setBackground(center_d);
        }

        if (guideArrow != null) {
            Drawable bg_d = context.getResources().getDrawable(isDark ? R.drawable.bdreader_danmu_guide_arrow_up_night :
                    R.drawable.bdreader_danmu_guide_arrow_up_day);
            guideArrow.setBackground(bg_d);
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(false));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        MenuHolder holder = BubbleTipController.createHolder();
        BubbleTipController.setAnchor(holder.reader, anchorView);
        BubbleTipController.setDuration(holder.reader, 6000);
        BubbleTipController.setIcon(holder.reader, drawable);
        BubbleTipController.setCancelable(holder.reader, true);
        BubbleTipController.setArrowAbove(holder.reader, true);
        // Unlike the open and close guides, this bubble anchors to the caller's view, uses gravity
        // 2 and sets no offset.
        BubbleTipController.setGravity(holder.reader, 2);
        (settingGuide = holder.reader).show();
        // The flag is written only after show() returns, so a failure while building the bubble
        // leaves the guide eligible next time.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_danmu_setting_guide", true);
        editor.commit();

    }

    public void dismissSettingGuide() {
        // Dismisses only when a controller exists and its isShowable() returns false; otherwise
        // nothing happens.
        if (settingGuide != null && !settingGuide.isShowable()) {
            settingGuide.dismiss();
        }
    }


    public void clearGuides() {
        // Same rule for both controllers; the fields keep their references after dismissal.
        if (openGuide != null && !openGuide.isShowable()) {
            openGuide.dismiss();
        }
        if (closeGuide != null && !closeGuide.isShowable()) {
            closeGuide.dismiss();
        }
    }
}
