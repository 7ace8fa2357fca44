/*
 * Binds one comment row: bindView looks up the row's child views by id inside the given ViewGroup
 * and keeps them in the public fields so other code can fill in text and images. It then applies
 * fixed background and text colors and the avatar frame drawable from the container's own
 * resources. A null view or a view without a context leaves bound false and changes nothing else,
 * so callers can check bound before using the fields.
 */
package app.novel.lastpage;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 评论holder
 */


public class CommentHolder extends CommentHolderBase {

    public NovelContainerImageView userImageView;
    public TextView userNameView;
    public BdBaseImageView replyIconView;
    public TextView contentView;
    public TextView timeView;
    public TextView upNumView;
    public TextView replyNumView;

    public void bindView(ViewGroup view) {
        // Both the lookups and the resource reads below need a live view and context, so either
        // being null stops here with the holder unbound.
        if (view == null || view.getContext() == null) {
            this.bound = false;
            return;
        }
        this.container = view;
        this.userImageView = (NovelContainerImageView) view.findViewById(R.id.comment_user_image);
        // The avatar frame and the divider are only styled during binding, so they stay local and
        // are not kept on the holder.
        BdBaseImageView userFrameImageView = (BdBaseImageView) view.findViewById(R.id.comment_user_frame);
        this.userNameView = (TextView) view.findViewById(R.id.comment_user_name);
        this.contentView = (TextView) view.findViewById(R.id.comment_content);
        this.timeView = (TextView) view.findViewById(R.id.comment_time);
        this.upNumView = (TextView) view.findViewById(R.id.comment_up_num);
        this.replyNumView = (TextView) view.findViewById(R.id.comment_reply_num);
        this.replyIconView = (BdBaseImageView) view.findViewById(R.id.novel_comment_reply_icon);
        View dividerView = view.findViewById(R.id.divider);
        // Bound is set once every lookup is done and before styling, so it marks the fields as
        // assigned.
        this.bound = true;

        // All colors and the frame drawable come from the container's context, so they follow that
        // context's resources.
        Resources resources = view.getContext().getResources();
        this.container.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        userFrameImageView.setImageDrawable(resources.getDrawable(R.drawable.novel_comment_user_image_frame));
        this.userNameView.setTextColor(resources.getColor(R.color.novel_color_405b95));
        this.contentView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.timeView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.upNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.replyNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        dividerView.setBackgroundColor(resources.getColor(R.color.novel_color_eeeeee));
    }
}
