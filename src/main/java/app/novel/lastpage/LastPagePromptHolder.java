/*
 * Holds the views of the update-reminder section. bindViews looks them up inside a container,
 * loads the +1 animation, wires the reminder button to PromptClickListener and applies colors and
 * backgrounds from resources. The bound flag and container field come from CommentHolderBase, and
 * bound is false when the container or its context is missing. showToast reads the container's
 * context, so it needs a successful bindViews first. PromptAnimationListener shows and hides
 * promptAddOne around each run of the +1 animation.
 */
package app.novel.lastpage;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.novel.toast.ToastHelper2;

/**
 * 对应"更新提醒"这部分的视图管理类
 */
public class LastPagePromptHolder extends CommentHolderBase {

    public TextView promptUpdateNum;
    public BdBaseImageView promptAddOne;//+1的小动画
    public BdBaseImageView promptFace;
    public TextView lastPagePromptButton;//“更新提醒”按钮
    public View promptContainer;
    public TextView writeCommentButton;//写书评按钮
    public TextView titleSub;
    public TextView title;
    public Animation promptAnimation;//+1动画
    /**
     * Starts at 0, and nothing in this class changes it.
     */
    public int promptState = 0;

    /**
     * Reads the context of container, so bindViews must have succeeded first.
     */
    public static void showToast(LastPagePromptHolder context, int resId) {
        ToastHelper2.makeText(context.container.getContext(), resId).show(false);
    }

    public void bindViews(ViewGroup view) {
        // With no container or no context, the holder is marked unbound and every view field keeps
        // its previous value.
        if (view == null || view.getContext() == null) {
            bound = false;
            return;
        }
        // container is set before loadAnimation, which loads through its context.
        container = view;
        promptUpdateNum = (TextView) view.findViewById(R.id.prompt_update_num);
        promptAddOne = (BdBaseImageView) view.findViewById(R.id.prompt_update_add_one);
        promptFace = (BdBaseImageView) view.findViewById(R.id.novel_prompt_update_face);
        lastPagePromptButton = (TextView) view.findViewById(R.id.last_page_prompt_update_button);
        promptContainer = view.findViewById(R.id.prompt_update_container);
        writeCommentButton = (TextView) view.findViewById(R.id.write_comment_button);
        titleSub = (TextView) view.findViewById(R.id.title_sub);
        title = (TextView) view.findViewById(R.id.title);

        loadAnimation();
        lastPagePromptButton.setOnClickListener(new PromptClickListener(this));
        bound = true;

        // Colors and drawables are applied on every bind, so rebinding resets any styling set on
        // these views elsewhere.
        Resources resources = view.getContext().getResources();
        promptUpdateNum.setTextColor(resources.getColor(R.color.novel_color_999999));
        lastPagePromptButton.setTextColor(resources.getColor(R.color.novel_color_333333_title));
        lastPagePromptButton.setBackground(resources.getDrawable(R.drawable.novel_private_prompt_update_bg));
        writeCommentButton.setTextColor(resources.getColor(R.color.novel_color_917b5f));
        writeCommentButton.setBackground(resources.getDrawable(R.drawable.novel_private_write_comment_button_selector));
        titleSub.setTextColor(resources.getColor(R.color.novel_color_917b5f));
        title.setTextColor(resources.getColor(R.color.novel_color_333333_title));
    }

    public final void loadAnimation() {
        // The null check loads the animation and attaches its listener only once per holder, even
        // if bindViews runs again with a new container; the animation stays loaded from the first
        // container's context.
        if (promptAnimation == null) {
            promptAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.novel_lastpage_prompt_update_anim);
            promptAnimation.setAnimationListener(new PromptAnimationListener(this));
        }
    }
}
