/*
 * Feeds a list of comments in data order and shows, per row, whether the current user may praise
 * each comment. bindView reads currentUsername and praisedCommentIds on every bind, so both must
 * be set (praisedCommentIds non-null) before the list draws. Each rebind rebuilds the praise state
 * from them. A praisable row's container gets praiseClickListener, which checks the network, plays
 * a praise animation and, when it ends, forwards the container to praiseListener and swaps its
 * listener for noOpListener. Blocked containers and all row bodies get noOpListener.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.lastpage.CommentItem;
import novel.sdk.module.data.task.base.NetworkUtils;
import app.novel.toast.ToastHelper2;

public class NovelCommentAdapter extends BaseAdapter {

    public final PraiseClickListener praiseClickListener = new PraiseClickListener();

    /**
     * 评论数据
     */
    public List<CommentItem> comments = new ArrayList<CommentItem>();

    public LayoutInflater inflater;

    /**
     * Receives the praise container view once its animation ends; the container's
     * R.id.novel_comment_id tag carries the comment id.
     */
    public View.OnClickListener praiseListener;


    /**
     * 当前的登录用户名
     */
    public String currentUsername;

    /**
     * 赞过的评论
     */
    public Set<String> praisedCommentIds;

    /**
     * Does nothing on click. bindView and PraiseClickListener put it in place of an active praise
     * listener, so a recycled or already-praised container ignores taps.
     */
    public View.OnClickListener noOpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public NovelCommentAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPraiseListener(View.OnClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setPraisedCommentIds(Set<String> praisedCommentIds) {
        this.praisedCommentIds = praisedCommentIds;
    }

    /**
     * Replaces the list reference without refreshing the list. The list must not be null, because
     * getCount calls size() on it.
     */
    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public void setCurrentUsername(String currentUsername) {
        this.currentUsername = currentUsername;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.novel_comment_list_item, parent, false);

            CommentViewHolder holder = new CommentViewHolder();
            holder.praiseContainer = (LinearLayout) v.findViewById(R.id.comment_praise_container);
            holder.contentView = (TextView) v.findViewById(R.id.commentContent);
            holder.praiseCountView = (TextView) v.findViewById(R.id.comment_praise_number);
            holder.timeView = (TextView) v.findViewById(R.id.publish_time);
            holder.usernameView = (TextView) v.findViewById(R.id.username);
            holder.logoView = (ImageView) v.findViewById(R.id.coment_logo);
            v.setTag(holder);
        }
        // Rows are bound on every call, fresh or recycled, so bindView must reset every view it
        // changes.
        bindView(position, v);

        return v;
    }

    /**
     * 绑定数据到视图
     */
    public final void bindView(int positon, View view) {
        CommentViewHolder viewHolder = (CommentViewHolder) view.getTag();
        CommentItem commentCard = comments.get(positon);

        viewHolder.usernameView.setText(commentCard.userName);
        viewHolder.contentView.setText(commentCard.content);

        // Praise is blocked when no one is logged in, when the comment is the user's own, or when
        // it is already praised. Even when the username is empty, the inner check still calls
        // contains, so praisedCommentIds is read on every bind.
        if (TextUtils.isEmpty(currentUsername)
                || TextUtils.equals(currentUsername, commentCard.userName)
                || praisedCommentIds.contains(commentCard.id)) {
            // Already-praised comments keep the animated hand and colour that PraiseClickListener
            // leaves behind, so a rebind looks the same as the state after the animation.
            if (praisedCommentIds.contains(commentCard.id)) {
                viewHolder.logoView.setImageResource(R.drawable.comment_praise_handle_anim);
                viewHolder.praiseCountView.setTextColor(NovelUtils.getColor(R.color.novel_comment_forbid_praise_anim));
            } else {
                viewHolder.logoView.setImageResource(R.drawable.comment_praise_handle);
                viewHolder.praiseCountView.setTextColor(NovelUtils.getColor(R.color.novel_comment_forbid_praise));
            }
            viewHolder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_forbid_bg);

            viewHolder.praiseCountView.setText(String.valueOf(commentCard.upNum));
            // Replacing the listener matters on recycled rows, which may still hold
            // praiseClickListener from a praisable comment.
            viewHolder.praiseContainer.setOnClickListener(noOpListener);

        } else {
            viewHolder.praiseCountView.setTextColor(NovelUtils.getColor(R.color.novel_comment_clickable_praise));
            viewHolder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_bg_selector);

            viewHolder.praiseCountView.setText(String.valueOf(commentCard.upNum));
            viewHolder.praiseContainer.setOnClickListener(praiseClickListener);
            // The plain hand is set again because a recycled container may still show the animated
            // one.
            viewHolder.logoView.setImageResource(R.drawable.comment_praise_handle);
        }
        viewHolder.timeView.setText(commentCard.createTime);
        // The comment id is stored on the container so praiseListener can read it from the view it
        // receives.
        viewHolder.praiseContainer.setTag(R.id.novel_comment_id, commentCard.id);

        // Row-body taps go to the empty listener, so only the praise container reacts.
        view.setOnClickListener(noOpListener);
    }

    static class CommentViewHolder {
        public LinearLayout praiseContainer;
        public TextView contentView;
        public TextView praiseCountView;
        public TextView timeView;
        public TextView usernameView;
        public ImageView logoView;
    }

    private class PraiseClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {

            // v is the praise container, since bindView sets this listener only there; the logo
            // and count views are looked up inside it.
            Context mContext = v.getContext();
            mContext.getApplicationContext();
            boolean isNetWorkAvailable = NetworkUtils
                    .isNetworkConnected();
            // Without a connection, a toast is shown and the row is left unchanged, so the user
            // can tap again.
            if (!isNetWorkAvailable) {
                ToastHelper2.makeToast(mContext, R.string.novel_net_error).show();
                return;
            }
            ImageView logoView = (ImageView) v.findViewById(R.id.coment_logo);
            // The hand switches to the animated image at once, while the count colour changes only
            // when the animation ends. The count text is never changed here.
            logoView.setImageResource(R.drawable.comment_praise_handle_anim);
            final TextView numberView = (TextView) v.findViewById(R.id.comment_praise_number);

            final Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.novel_praise_animation);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    numberView.setTextColor(NovelUtils.getColor(R.color.novel_comment_forbid_praise_anim));
                    // The container is disabled only when praiseListener is set. With none set,
                    // tapping again replays the animation.
                    if (praiseListener != null) {
                        praiseListener.onClick(v);
                        v.setOnClickListener(noOpListener);
                    }
                }
            });
            logoView.startAnimation(anim);
        }
    }

}
