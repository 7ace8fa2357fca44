/*
 * Builds the comment card on a novel's last page. initViews must run first: it finds the header
 * title, the subtitle and both buttons inside the container, styles them, and sets bound so bind
 * can proceed. bind takes a ListCardModel and removes the views it inserted on the previous call.
 * It then inserts up to three comment rows, or an empty-state card, under the header. Finally it
 * sets the title, subtitle and button click handlers according to the model's type.
 */
package app.novel.lastpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.ui.widget.setting.preference.display.NovelUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelLastPageCommentView extends CommentHolderBase {

    public TextView subtitleView;
    public TextView writeCommentButton;
    public TextView titleView;
    public TextView allCommentsButton;
    public List<CommentHolder> commentHolders = new ArrayList<CommentHolder>();
    /**
     * Views that bind added to the container, kept so the next bind removes exactly these; the
     * header and buttons stay and rows do not pile up on rebind.
     */
    private final List<View> insertedViews = new ArrayList<View>();

    /**
     * A null container, or one without a context, clears bound and touches no view, so later bind
     * calls return at once. findViewById results are used unchecked, so the layout must contain
     * all four ids.
     */
    public void initViews(ViewGroup container) {
        if ( container == null || container.getContext() == null) {
            bound = false;
        } else {
            this.container = container;
            titleView = (TextView) container.findViewById(R.id.comment_header_title);
            subtitleView = (TextView) container.findViewById(R.id.comment_header_subtitle);
            allCommentsButton = (TextView) container.findViewById(R.id.comment_button_all_comments);
            writeCommentButton = (TextView) container.findViewById(R.id.comment_button_write_comment);
            bound = true;

            // 刷新UI.
            Context context = this.container.getContext();
            Resources res = context.getResources();
            container.setBackgroundColor(res.getColor(R.color.novel_color_ffffff));
            titleView.setTextColor(res.getColor(R.color.novel_color_333333));
            subtitleView.setTextColor(res.getColor(R.color.novel_color_999999));
            allCommentsButton.setTextColor(res.getColor(R.color.novel_color_999999));
            Drawable dr = res.getDrawable(R.drawable.novel_last_page_triangle);
            int width = dr.getIntrinsicWidth();
            int height = dr.getIntrinsicHeight();
            dr.setBounds(0, 0, width, height);
            allCommentsButton.setCompoundDrawablePadding(res.getDimensionPixelOffset(R.dimen.novel_dimens_5dp));
            allCommentsButton.setCompoundDrawables(null, null, dr, null);
            writeCommentButton.setTextColor(res.getColor(R.color.novel_color_333333));
            writeCommentButton.setBackground(res.getDrawable(R.drawable.novel_private_prompt_update_bg));
        }
    }

    /**
     * Does nothing unless initViews succeeded and the model is parsed; any model that is not a
     * ListCardModel is ignored.
     */
    public void bind(ParsableModel model) {
        if (!isBindable(model)) {
            return;
        }

        Context context = container.getContext();
        if (context == null) {
            return;
        }

        if (!(model instanceof ListCardModel)) {
            return;
        }

        if (commentHolders == null) {
            commentHolders = new ArrayList<CommentHolder>();
        }

        ListCardModel listCardModel = (ListCardModel) model;
        // An empty or null type counts as "0", which falls through to the final else branch below.
        String jumpType = TextUtils.isEmpty(listCardModel.type) ? "0" : listCardModel.type;
        // 最多显示3条评论
        int count = 3 > listCardModel.items.size()?
                listCardModel.items.size() : 3;
        for (View insertedView : insertedViews) {
            container.removeView(insertedView);
        }
        insertedViews.clear();
        commentHolders.clear();
        // count is the smaller of 3 and items.size(): 5 items give 3 rows, 2 give 2, and 0 shows
        // the empty-state card instead.
        if (count > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < count; i++) {
                // Null entries are skipped without adding a holder, so commentHolders can end up
                // with fewer than count entries.
                CommentItem commentItem =  i < listCardModel.items.size() ? listCardModel.items.get(i) : null;
                if (commentItem == null) {
                    continue;
                }

                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_comment_layout, this.container, false);
                // Each row goes in at child index 1 and pushes earlier rows down, so rows appear
                // in reverse item order: with items A, B, C the container reads header, C, B, A.
                container.addView(layout, 1); //插入到标题下面
                insertedViews.add(layout);
                CommentHolder commentHolder = new CommentHolder();
                commentHolder.bindView(layout);
                if (commentHolder.isBindable(commentItem)) {
                    Context context2 = commentHolder.container.getContext();
                    if (context2 != null) {
                        // 跳评论详情要独立判断
                        boolean isTiebaType = "1".equals(commentItem.type);
                        commentHolder.userNameView.setText(commentItem.userName);
                        commentHolder.contentView.setText(commentItem.content);
                        commentHolder.upNumView.setText(AdViewFactory.formatNovelCount(context2, commentItem.upNum));
                        String time = AdViewFactory.formatCommentTime(commentHolder.container.getContext(), commentItem.createTime);
                        // An empty formatted time leaves the inflated layout's default text in
                        // place.
                        if (!TextUtils.isEmpty(time)) {
                            commentHolder.timeView.setText(time);
                        }
                        if (!TextUtils.isEmpty(commentItem.userIcon)) {
                            commentHolder.userImageView.setImageUrl(commentItem.userIcon);
                        }
                        final String cmd = commentItem.command;

                        if (isTiebaType) {
                            commentHolder.replyNumView.setVisibility(View.VISIBLE);
                            commentHolder.replyIconView.setVisibility(View.VISIBLE);
                            commentHolder.replyNumView.setText(AdViewFactory.formatNovelCount(context2, commentItem.replyNum));
                            commentHolder.container.setOnClickListener(new ReplyClickListener(commentHolder, cmd, context2));
                        } else {
                            commentHolder.replyNumView.setVisibility(View.GONE);
                            commentHolder.replyIconView.setVisibility(View.GONE);
                            commentHolder.container.setOnClickListener(null);
                        }
                    }
                }
                // The holder takes this card's context field and is kept even when its views could
                // not be filled.
                commentHolder.context = this.context;
                commentHolders.add(commentHolder);
            }
        } else {
            //填充评论为空时的card
            LayoutInflater inflater = LayoutInflater.from(context);
            View inflate = inflater.inflate(R.layout.discovery_novel_write_comment_card, container, false);
            // Because Throwable is caught, a missing id or wrong view type in the empty card
            // layout is only logged, and the card is still inserted.
            try {
                //替换资源的颜色
                if (inflate != null) {
                    inflate.findViewById(R.id.comment).setBackgroundColor(NovelUtils.getColor(R.color.novel_color_ffffff));
                    ((TextView) inflate.findViewById(R.id.tips)).setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            container.addView(inflate, 1); //插入到标题下面
            insertedViews.add(inflate);

        }
        titleView.setText(listCardModel.name);

        // Type "1": the subtitle reads formatted followNum plus its suffix, "/", then formatted
        // totalNum plus its suffix. The all-comments button opens listCommand, and the write
        // button dispatches infoCommand.
        if (jumpType.equals("1")) {
            //跳贴吧

            titleView.setText(context.getResources().getString(R.string.novel_comment_title_tieba));


            String coinStr = AdViewFactory.formatNovelCount(context, listCardModel.followNum) + context.getResources().getString(R.string.novel_comment_follow_num_suffix);
            String countStr = AdViewFactory.formatNovelCount(context, listCardModel.totalNum) + context.getResources().getString(R.string.novel_comment_total_num_suffix);
            subtitleView.setText(coinStr + "/" + countStr);

            allCommentsButton.setText(context.getResources().getString(R.string.novel_comment_goto_tieba));
            allCommentsButton.setOnClickListener(new PromptActionClickListener(this, listCardModel.listCommand));

            writeCommentButton.setOnClickListener(new AdDispatcher(this, listCardModel.infoCommand, context));

        } else if (jumpType.equals("2")) {
            titleView.setText(context.getResources().getString(R.string.novel_comment_title_searchbox));
            subtitleView.setVisibility(View.GONE);
            allCommentsButton.setVisibility(View.GONE);
            writeCommentButton.setText(context.getResources().getString(R.string.novel_comment_web_more));
            writeCommentButton.setOnClickListener(new OpenCommentClickListener(this, listCardModel));

        } else {
            //下面俩个是写评论逻辑

            titleView.setText(context.getResources().getString(R.string.novel_comment_title_searchbox));
            // Any other type, including the defaulted "0": both buttons get listeners bound to
            // this view.
            subtitleView.setVisibility(View.GONE);

            allCommentsButton.setText(context.getResources().getString(R.string.novel_comment_more));
            allCommentsButton.setOnClickListener(new CommentClickListener(this));
            writeCommentButton.setOnClickListener(new WriteCommentClickListener(this));
        }
    }


}
