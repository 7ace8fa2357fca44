package com.baidu.searchbox.story.piratedwebsite;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.reader.ad.model.NovelInfo;
import com.example.novelaarmerge.R;

import ad.response.OnlineBookInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.BookShelfManager;
import app.novel.detail.FollowStatusSender;
import app.novel.detail.NovelJsBridge2;
import app.novel.piracy.AddToShelfClickListener;
import app.novel.piracy.BackgroundColorUpdater;
import app.novel.piracy.CancelClickListener;
import app.novel.piracy.CloseClickListener;
import app.novel.piracy.ContinueReadClickListener;
import app.novel.piracy.GoReadClickListener;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.piracy.ReadTrialClickListener;
import app.novel.piracy.ShelfAddedToastRunnable;
import app.reader.BookInfo;

/**
 * The dialog shown over a pirated-site (hijack) book page: asked by the page's follow command
 * (NovelJsBridge2) to put the book on the shelf ("dec_type" 1) or to take it off ("dec_type" 0).
 * The book id comes under the extra key the bridge uses; "book_name" names it.
 */
public class NovelPiratedDialogActivity extends Activity {
    public static boolean isShowing;
    /** The bridge closes this dialog when it cannot build its reply. */
    public static boolean finishOnError = true;

    public long bookId;
    public long onlineBookId;
    public String statusCode = "";
    public String chapterId = "";
    public boolean needToast;
    public BookInfo bookInfo;
    public NovelInfo novelInfo;
    public View dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getLongExtra("", 0L);
        onlineBookId = bookId;
        statusCode = intent.getStringExtra("dec_type") == null ? "" : intent.getStringExtra("dec_type");
        needToast = "1".equals(intent.getStringExtra("need_toast"));
        String name = intent.getStringExtra("book_name");

        bookInfo = new BookInfo();
        bookInfo.gid = bookId;
        bookInfo.bookId = String.valueOf(bookId);
        bookInfo.bookName = name;
        bookInfo.isHijack = true;
        novelInfo = new NovelInfo();
        novelInfo.novelId = String.valueOf(bookId);

        isShowing = true;
        PiratedNovelBridge.getInstance().setActivity(this);
        setContentView(R.layout.novel_pirated_dialog);
        dialogView = findViewById(R.id.novel_pirated_dialog);
        ((TextView) findViewById(R.id.novel_pirated_title)).setText(name);
        TextView message = findViewById(R.id.novel_pirated_message);
        TextView positive = findViewById(R.id.novel_pirated_positive);
        TextView negative = findViewById(R.id.novel_pirated_negative);
        if ("0".equals(statusCode)) {
            // taking the book off the shelf; "keep reading" leaves it as it is
            message.setText(R.string.novel_pirated_remove_message);
            positive.setText(R.string.novel_pirated_remove);
            positive.setOnClickListener(new ReadTrialClickListener(this));
            negative.setText(R.string.novel_pirated_keep_reading);
            negative.setOnClickListener(new GoReadClickListener(this));
        } else {
            message.setText(R.string.novel_pirated_add_message);
            positive.setText(R.string.novel_pirated_add);
            positive.setOnClickListener(new AddToShelfClickListener(this, bookInfo));
            negative.setText(R.string.novel_pirated_not_now);
            negative.setOnClickListener(new CancelClickListener(this, bookInfo));
        }
        findViewById(R.id.novel_pirated_continue).setOnClickListener(new ContinueReadClickListener(this));
        findViewById(R.id.novel_pirated_close).setOnClickListener(new CloseClickListener(this, 1));

        ValueAnimator dim = ValueAnimator.ofFloat(0f, 1f);
        dim.setDuration(200L);
        dim.addUpdateListener(new BackgroundColorUpdater(this, new ArgbEvaluator()));
        dim.start();
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }

    /** Closes the dialog and the screen without an animation. */
    public void dismissDialog() {
        isShowing = false;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Puts the book on the shelf, tells the page that it is followed and, when the page asked for
     * it, shows the "added to the shelf" toast.
     */
    public static void addBookToShelf(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        OnlineBookInfo item = new OnlineBookInfo(bookInfo);
        item.novelName = bookInfo.bookName;
        BookShelfManager.getInstance(activity).openSavedBook(item, true);
        FollowStatusSender sender = NovelJsBridge2.followSender;
        if (sender != null) {
            sender.sendFollow();
        }
        activity.dismissDialog();
        if (activity.needToast) {
            CursorCloser.post(new ShelfAddedToastRunnable(activity, bookInfo));
        }
    }

    /** The user keeps the book off the shelf: only the dialog closes. */
    public static void skipAddToShelf(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        activity.dismissDialog();
    }

    public static long getBookId(NovelPiratedDialogActivity activity) {
        return activity.bookId;
    }

    public static long getOnlineBookId(NovelPiratedDialogActivity activity) {
        return activity.onlineBookId;
    }

    public static BookInfo getBookInfo(NovelPiratedDialogActivity activity) {
        return activity.bookInfo;
    }

    public static NovelInfo getNovelInfo(NovelPiratedDialogActivity activity) {
        return activity.novelInfo;
    }

    public static String getStatusCode(NovelPiratedDialogActivity activity) {
        return activity.statusCode;
    }

    public static String getChapterId(NovelPiratedDialogActivity activity) {
        return activity.chapterId;
    }

    public static boolean isHijackMode(NovelPiratedDialogActivity activity) {
        return activity.bookInfo != null && activity.bookInfo.isHijack;
    }

    /** The pirated page the bridge is reading from. */
    public static String getPiratedUrl(NovelPiratedDialogActivity activity) {
        String url = PiratedNovelBridge.getInstance().getSourceUrl();
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
