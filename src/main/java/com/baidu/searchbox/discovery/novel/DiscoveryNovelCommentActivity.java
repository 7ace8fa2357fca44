package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.discovery.novel.CommentClickListener;
import app.discovery.novel.PullListEnableTask;
import app.novel.detail.CommentListCallback;
import app.novel.detail.ListRefreshTask;
import app.novel.detail.OpenWriteCommentListener;
import app.novel.detail.SetHasMoreDataRunnable;
import app.novel.detail.UpdateCommentCountRunnable;
import app.novel.lastpage.CommentItem;
import app.novel.task.CommentListTask;

/**
 * The novel comment screen (a book's comments, opened with its gid): the comments the server holds,
 * newest first, their count, and the button that opens the screen where one is written.
 */
public class DiscoveryNovelCommentActivity extends Activity {
    public long gid;
    public TextView commentTextView;
    public View emptyView;
    public PullToRefreshListView listView;
    public NovelCommentAdapter adapter;
    public final List<CommentItem> comments = new ArrayList<>();
    public final Set<String> commentIds = new HashSet<>();
    public int maxId;
    public int commentCount;
    /** Newest first: the larger numeric id comes first. */
    public final Comparator<CommentItem> commentComparator = (a, b) -> Long.compare(idOf(b), idOf(a));
    /** 0: the list changed; 2: nothing to show. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        if (msg.what == 0) {
            adapter.notifyDataSetChanged();
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_comment_activity);
        gid = getIntent().getLongExtra("gid", -1);
        commentTextView = findViewById(R.id.novel_comment_title);
        emptyView = findViewById(R.id.novel_comment_empty);
        listView = findViewById(R.id.novel_comment_list);
        adapter = new NovelCommentAdapter(this);
        adapter.setComments(comments);
        adapter.setPraisedCommentIds(new HashSet<>());
        listView.getRefreshableView().setAdapter(adapter);
        // A signed-in user writes; a guest is asked to sign in first.
        findViewById(R.id.novel_comment_write).setOnClickListener(new CommentClickListener(this));
        updateCountText(this);
        CommentListTask task = new CommentListTask("bookcomment", gid);
        task.callback = new CommentListCallback(this);
        task.execute();
    }

    /** A comment written on the write screen comes back here and heads the list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            CommentItem item = (CommentItem) data.getSerializableExtra("KEY_COMMENT_CONTENT");
            if (item != null && commentIds.add(item.id)) {
                comments.add(0, item);
                commentCount++;
                updateCountText(this);
                handler.sendEmptyMessage(0);
            }
        }
    }

    private static long idOf(CommentItem item) {
        try {
            return Long.parseLong(item.id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the write screen for this book. */
    public static void showCommentEditor(DiscoveryNovelCommentActivity activity) {
        new OpenWriteCommentListener(activity).onClick(activity.findViewById(R.id.novel_comment_write));
    }

    /** Opens the sign-in screen. */
    public static void requestLogin(DiscoveryNovelCommentActivity activity) {
        activity.startActivity(new Intent(activity, com.baidu.searchbox.story.ReaderLoginActivity.class));
    }

    public static Set<String> getCommentIds(DiscoveryNovelCommentActivity activity) {
        return activity.commentIds;
    }

    public static int getMaxId(DiscoveryNovelCommentActivity activity) {
        return activity.maxId;
    }

    public static void setMaxId(DiscoveryNovelCommentActivity activity, int maxId) {
        activity.maxId = maxId;
    }

    public static List<CommentItem> getComments(DiscoveryNovelCommentActivity activity) {
        return activity.comments;
    }

    public static void setTotalCount(DiscoveryNovelCommentActivity activity, int count) {
        activity.commentCount = count;
    }

    public static int getCommentCount(DiscoveryNovelCommentActivity activity) {
        return activity.commentCount;
    }

    public static TextView getCommentTextView(DiscoveryNovelCommentActivity activity) {
        return activity.commentTextView;
    }

    public static void updateCountText(DiscoveryNovelCommentActivity activity) {
        activity.runOnUiThread(new UpdateCommentCountRunnable(activity));
    }

    public static void showNewComments(DiscoveryNovelCommentActivity activity) {
        activity.listView.post(new ListRefreshTask(activity, activity.listView));
    }

    public static void updateFooter(DiscoveryNovelCommentActivity activity, NovelCommentAdapter adapter, boolean hasMore) {
        activity.listView.post(new SetHasMoreDataRunnable(activity, activity.listView, hasMore));
    }

    public static void updateEmptyState(DiscoveryNovelCommentActivity activity, NovelCommentAdapter adapter, boolean loadEnabled) {
        activity.listView.post(new PullListEnableTask(activity, activity.listView, loadEnabled));
    }

    public static NovelCommentAdapter getAdapter(DiscoveryNovelCommentActivity activity) {
        return activity.adapter;
    }

    public static void notifyAdapter(DiscoveryNovelCommentActivity activity, NovelCommentAdapter adapter) {
        activity.handler.sendEmptyMessage(0);
    }

    public static Comparator<CommentItem> getCommentComparator(DiscoveryNovelCommentActivity activity) {
        return activity.commentComparator;
    }

    /** The user name the name check gave back, and where the screen keeps it. */
    public String userName;
    public final UserCache userCache = new UserCache();

    public static void setCommentCount(DiscoveryNovelCommentActivity activity, String userName) {
        activity.userName = userName;
    }

    public static String getUserName(DiscoveryNovelCommentActivity activity) {
        return activity.userName;
    }

    public static UserCache getUserCache(DiscoveryNovelCommentActivity activity) {
        return activity.userCache;
    }

    /** The name check ended: with a user name the write screen opens. */
    public static void onDataLoaded(DiscoveryNovelCommentActivity activity) {
        if (!android.text.TextUtils.isEmpty(activity.userName)) {
            showCommentEditor(activity);
        }
    }

    /** The user name the screen writes comments under. */
    public static final class UserCache {
        public String userName;

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static Handler getHandler(DiscoveryNovelCommentActivity activity) {
        return activity.handler;
    }
}
