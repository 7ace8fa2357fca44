package com.baidu.searchbox.discovery.novel.view.lastpage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.example.novelaarmerge.R;

import app.core.novel.feature.task.base.Callback2;
import app.novel.lastpage.LastPageHideListener;
import app.novel.lastpage.LastPageResult;
import app.novel.lastpage.NovelLastPageCommentView;
import app.novel.lastpage.RecommendHolder;
import app.novel.task.LastPageTask;
import app.reader.BookInfo;

/**
 * The book's last page, shown over the reader when a turn goes past the book's end: the
 * recommended books (RecommendHolder) and the book's comment card (NovelLastPageCommentView), from which the comment screens open. Its close hides
 * it again.
 */
public class LastPageContentView extends FrameLayout implements Callback2<LastPageResult>, Runnable, View.OnClickListener {
    public final Activity activity;
    public final RecommendHolder recommendView = new RecommendHolder();
    public final NovelLastPageCommentView commentView = new NovelLastPageCommentView();
    public LastPageResult result;

    public LastPageContentView(Activity activity, long gid) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.novel_lastpage_content, this, true);
        setId(R.id.novel_lastpage_root);
        setClickable(true);
        findViewById(R.id.novel_lastpage_close).setOnClickListener(this);
        commentView.gid = gid;
        commentView.context = activity;
        recommendView.context = activity;
    }

    /**
     * Asks for the last page of the book (an online book's numeric id) and shows it over the
     * activity once it comes; once at a time. Returns false: the turn that reached the end turned
     * no page.
     */
    public static boolean show(Activity activity, BookInfo book) {
        long gid;
        try {
            gid = Long.parseLong(book.id);
        } catch (RuntimeException e) {
            return false;
        }
        View shown = activity.findViewById(R.id.novel_lastpage_root);
        if (shown == null || !shown.isShown()) {
            LastPageTask task = new LastPageTask(gid);
            task.callback = new LastPageContentView(activity, gid);
            task.execute();
        }
        return false;
    }

    @Override
    public void onSuccess(LastPageResult result) {
        this.result = result;
        activity.runOnUiThread(this);
    }

    @Override
    public void onFailure() {
    }

    /** Adds the page over the activity and fills its recommended books and its comment card. */
    @Override
    public void run() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View old = root.findViewById(R.id.novel_lastpage_root);
        if (activity.isFinishing() || old != null && old.isShown()) {
            return;
        }
        // a page closed before stays hidden under the new one: it goes
        root.removeView(old);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recommendView.bindView((ViewGroup) findViewById(R.id.novel_lastpage_recommend));
        recommendView.bind(result.recommend);
        commentView.initViews((ViewGroup) findViewById(R.id.novel_lastpage_comment));
        commentView.bind(result.getComments());
    }

    /** The close: the page slides out and leaves the reader. */
    @Override
    public void onClick(View v) {
        Animation hide = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        hide.setAnimationListener(new LastPageHideListener(this));
        startAnimation(hide);
    }
}
