/*
 * Builds the header of the chapter menu: the book's cover, title, author, chapter count and time
 * since the last update. Everything is read from the reader controller held in
 * ReaderBridge.instance and from JSON fields in the book's extJson. The constructor finds the
 * views, attaches the tap listeners and then calls bindData. applyTheme recolours the header for
 * day or night. Local TXT books get a bundled cover and fixed author text, and have no chapter or
 * update lines and no skip arrow. Their cloud-sync cover is shown only with the dark skin.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabBar;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;

import app.ui.widget.setting.preference.display.NovelUtils;

import org.json.JSONObject;

import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.callback.ReaderBridge;
import app.reader.menu.ChapterHeaderClickListener;
import app.reader.menu.ChapterHeaderClickListener2;
import app.reader.menu.ReaderHelper;

import app.reader.control.ReadController;
import app.cache.TextModelListDirectory;
import app.cache.ReadType;

public class ChapterDetailHeaderView
        extends RelativeLayout {
    /**
     * Visible only for a local TXT book while the colour profile is "defaultDark"; otherwise gone.
     */
    public View cloudSyncContainer;
    public FrameLayout posterContainer;
    public TextView updateChapterView;
    public TextView updateTimeView;
    public ReaderPagerTabBar.AdTarget tabBarListener;
    /** Told when the header (the book's title) was tapped. */
    public MenuListener menuListener;

    public interface MenuListener {
        void onMenuClick();
    }

    public ChapterDetailHeaderView(Context context) {
        this(context, null);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A colour of 0 makes the header's background fully transparent.
        setBackgroundColor(0);
        LayoutInflater.from(context).inflate(R.layout.novel_chapter_detail_header, this, true);
        // initViews must run before the listeners are attached and before bindData, because both
        // use the views it looks up.
        initViews();
        closeButton.setOnClickListener(new ChapterHeaderClickListener2(this));
        setOnClickListener(new ChapterHeaderClickListener(this));
        bindData();
    }

    // Accessors used by the header click listeners
    public static ReaderPagerTabBar.AdTarget getTabBarListener(ChapterDetailHeaderView view) {
        return view.tabBarListener;
    }

    public static MenuListener getMenuListener(ChapterDetailHeaderView view) {
        return view.menuListener;
    }

    /** A local TXT book has no detail page to open (its title shows no skip arrow). */
    public static boolean isClickBlocked(ChapterDetailHeaderView view) {
        return view.isLocalTxt();
    }

    /**
     * Returns the same answer as isClickBlocked.
     */
    public static boolean isLocalTxtBook(ChapterDetailHeaderView view) {
        return view.isLocalTxt();
    }

    public static BookInfo getCurrentBookInfo(ChapterDetailHeaderView view) {
        return view.getBookInfo();
    }

    public void setTabBarListener(ReaderPagerTabBar.AdTarget listener) {
        // A null argument keeps the current listener.
        if (listener != null) tabBarListener = listener;
    }

    public void bindData() {
        // Never null: an empty BookInfo is returned when no book is open, so the title may then be
        // empty.
        BookInfo bookInfo = getBookInfo();
        this.titleView.setText(bookInfo.title);
        this.authorView.setText(getAuthor(bookInfo));
        // The chapter count comes from the controller's chapter list and is forced to "0" for
        // local TXT books.
        this.updateChapterView.setText(String.format("连载至%s章", new Object[]{getChapterCountText()}));
        long lastUpdateTime = getLastUpdateTime(bookInfo);
        String updateText = "";
        // last_update_time is in seconds, so it is scaled to milliseconds before being subtracted
        // from now. A value 7,200 s old gives 7,200,000 ms, which is shown as 2 hours. A missing
        // time (0) leaves the text empty.
        if (lastUpdateTime != 0)
            updateText = formatUpdateTime(getContext(), System.currentTimeMillis() - lastUpdateTime * 1000L);

        if (!TextUtils.isEmpty(updateText)) {
            updateText = String.format("更新于%s", new Object[]{updateText});
        }
        this.updateTimeView.setText(updateText);
        ReaderViewBridge launcher = ReaderManager.getInstance(getContext()).readerLauncher;
        // Without a launcher the method returns here, so no cover is added and the local TXT
        // changes below are not applied.
        if (launcher == null) {
            return;
        }
        // Asks the launcher for a rounded image view that loads the cover URL; this may return
        // null.
        View posterView = launcher.createPluginView("GET_ROUND_IMAGE_VIEW", getCoverUrl(bookInfo));
        // -1 is MATCH_PARENT, so the cover fills its container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        // A local TXT book has no cover URL or online metadata, so its cover is replaced by the
        // bundled drawable, its author by a fixed string, and its update lines are hidden.
        if (isLocalTxt()) {
            Drawable drawable = getResources().getDrawable(R.drawable.bdreader_txt_cover);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(drawable);
            this.authorView.setText(R.string.bdreader_txt_author);
            this.updateChapterView.setVisibility(GONE);
            this.updateTimeView.setVisibility(GONE);
            posterView = imageView;
            this.cloudSyncContainer.setVisibility(isDarkSkin() ? VISIBLE : GONE);
        }

        if (posterView != null) {
            this.posterContainer.addView(posterView, lp);
        }
    }

    public void applyTheme(boolean isDayMode) {
        // Both colours are read from shared colour resources, so the isDayMode flag only chooses
        // the close icon.
        int titleColor = NovelUtils.getColor(R.color.GC1);
        int subTitleColor = NovelUtils.getColor(R.color.GC4);
        this.titleView.setTextColor(titleColor);
        this.authorView.setTextColor(subTitleColor);
        this.updateChapterView.setTextColor(subTitleColor);
        this.updateTimeView.setTextColor(subTitleColor);
        if (isDayMode) {
            this.closeButton.setImageResource(R.drawable.bdreader_chapter_menu_close_day);
        } else {
            this.closeButton.setImageResource(R.drawable.bdreader_chapter_menu_close_night);
        }
        Drawable drawable = null;

        // Repeats the local TXT and dark-skin rule from initViews, so a change of skin also
        // updates the sync cover and the skip arrow.
        if (isLocalTxt()) {
            this.cloudSyncContainer.setVisibility(isDarkSkin() ? VISIBLE : GONE);
        } else {
            drawable = ReaderHelper.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }

        // A null end drawable removes the skip arrow from the title.
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Turns an elapsed time in milliseconds into a short relative label, rounding down to whole
     * units. Anything 0 or below gives an empty string. Under one minute is "now", under one hour
     * is minutes, under one day is hours, and under 30 days (2,592,000,000 ms) is days. Anything
     * longer gets the fixed month string with no number.
     */
    public String formatUpdateTime(Context context, long time) {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        if (time <= 0)
            return "";
        if (time < 60000) {
            return context.getString(R.string.bdreader_update_now);
        }

        /**
         * 一分钟
         */
        if (time >= 60000 && time < 3600000) {
            //不足一小时（3600000）则算做几分钟
            time /= 60000;
            // Integer division truncates, so 119,000 ms becomes 1 minute. DecimalFormat("#")
            // prints the whole number without grouping.
            return decimalFormat.format(time) + context.getString(R.string.bdreader_update_minute);
        } else if (time >= 3600000 && time < 86400000) {
            //小于一天则算做几小时
            time /= 3600000;
            return decimalFormat.format(time) + context.getString(R.string.bdreader_update_hour);
        } else if (time >= 86400000 && time < 2592000000L) {
            //小于一月则算做几天
            time /= 86400000;
            return decimalFormat.format(time) + context.getString(R.string.bdreader_update_day);
        }

        return context.getString(R.string.bdreader_update_month);
    }

    public String getAuthor(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }
        String extJson = bookInfo.extJson;
        String author = null;
        try {
            // A null or malformed extJson, or a missing "author" key, throws; the catch turns any
            // such failure into a null result.
            JSONObject jsonObject = new JSONObject(extJson);
            author = jsonObject.getString("author");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return author;
    }

    public String getCoverUrl(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }
        String extJson = bookInfo.extJson;
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(extJson);
            url = jsonObject.getString("cover_image_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public long getLastUpdateTime(BookInfo bookInfo) {
        if (bookInfo == null) {
            return 0;
        }
        String extJson = bookInfo.extJson;
        long lastUpdateTime = 0;
        try {
            JSONObject jsonObject = new JSONObject(extJson);
            // getLong throws when the key is missing or not numeric; the result then stays 0,
            // which bindData treats as having no update time.
            lastUpdateTime = jsonObject.getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    private BookInfo getBookInfo() {
        BookInfo info = new BookInfo();
        ReadController readController = (ReadController) ReaderBridge.instance;
        // Falls back to the empty BookInfo when no controller or no open book is present.
        if (readController != null && readController.book != null) {
            info = readController.book.createBookInfo();
        }
        return info;
    }

    public final boolean isLocalTxt() {
        ReadController readController = (ReadController) ReaderBridge.instance;
        // True only when the controller and its book both exist and the book's read type is
        // LOCAL_TXT; any missing piece counts as not local.
        if (readController == null || readController.book == null || readController.book.getReadType() != ReadType.LOCAL_TXT) {
            return false;
        }
        return true;
    }

    public final boolean isDarkSkin() {
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController != null) {
            // Only the exact profile key "defaultDark" counts as the dark skin.
            return readController.getColorProfileKey().equals("defaultDark");
        }
        return false;
    }

    public String getChapterCountText() {
        int size = 0;
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController != null) {
            TextModelListDirectory chapterList = readController.getChapterList();
            if (chapterList != null) {
                size = chapterList.chapters.size();
            }
            // A local TXT book reports 0 even if the chapter list has entries.
            if (readController.book != null && readController.book.getReadType() == ReadType.LOCAL_TXT) {
                size = 0;
            }
        }
        return String.valueOf(size);
    }

    public final void initViews() {

        posterContainer = (FrameLayout) findViewById(R.id.novel_chapter_detail_riv_poster);
        titleView = (TextView) findViewById(R.id.novel_chapter_detail_tv_title);
        authorView = (TextView) findViewById(R.id.novel_chapter_detail_tv_author);
        updateChapterView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_chapter);
        updateTimeView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_time);
        closeButton = (ImageView) findViewById(R.id.novel_detail_iv_close);
        cloudSyncContainer = findViewById(R.id.novel_chapter_detail_view_cover);
        // Hidden by default; only a local TXT book with the dark skin shows it.
        cloudSyncContainer.setVisibility(GONE);
        Drawable drawable = null;
        if (isLocalTxt()) {
            cloudSyncContainer.setVisibility(isDarkSkin() ? VISIBLE : GONE);
        } else {
            drawable = ReaderHelper.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }


        // Non-local books show a skip arrow after the title, which marks that tapping the header
        // opens a detail page.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

    }

    /**
     * These are filled by initViews; they are null until it has run.
     */
    public TextView titleView;
    public TextView authorView;
    public ImageView closeButton;

}
