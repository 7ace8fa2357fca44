/*
 * Builds and restyles a toolbar on top of ToolbarItemsView, whose items are views looked up by
 * integer id through getItemView; this class overrides createItemView to build the view for each
 * id it knows. The constructor stores the theme, runs applyTheme and then sets accessibility
 * descriptions. applyTheme picks a dark or light pass; each pass recolors whichever items exist
 * and then reapplies the closed-comment look when commentClosed is set. The disable methods set
 * commentClosed, enableCommentPhotos clears it and re-themes, and setDraftText reads it.
 * Visibility changes go through setItemVisible, which recomputes the comment input's right margin
 * from whether items 7, 8 and 9 are visible.
 */
package app.toolbar;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;
import com.baidu.searchbox.toolbar.RedTipImageView;
import com.baidu.searchbox.toolbar.SelectorImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.toolbar.RedTipType;
import com.baidu.searchbox.ui.SelectorTextView;
import com.example.novelaarmerge.R;

import java.util.List;

public class CommentToolBar extends ToolbarItemsView{

    /**
     * Shared closed-comment state: the disable methods set it, enableCommentPhotos clears it, and
     * both theme passes and setDraftText read it.
     */
    public boolean commentClosed = false;
    public boolean interactive = true;
    public String commentContent;
    /**
     * Custom placeholder text that resetCommentText writes into the input; when null or empty, the
     * default input string resource is used instead.
     */
    public String hintText;
    public String url;
    /**
     * Chooses between the two wider right margins in adjustCommentInputMargin when item 7 is
     * visible, or item 9 is visible together with item 8.
     */
    public boolean useAltRightMargin = false;
    public String toolbarTag;

    public ToolBarTheme theme;

    public static enum ToolBarTheme{
        NORMAL,
        DARK
    }

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * The theme must be assigned before applyTheme runs, because applyTheme branches on it.
     */
    public CommentToolBar(Context context, List<ToolbarItem> items, ToolBarTheme theme) {
        super(context, items);

        this.theme = theme;
        // Runs only after super(context, items) has returned, so the theme passes can look up item
        // views through getItemView.
        applyTheme();
        // The listener does nothing, but registering one makes the bar clickable, so taps on its
        // empty areas are consumed by the bar itself.
        setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View paramView){}
        });
        setContentDescriptions();
    }

    /**
     * Each lookup is null-checked, so ids absent from this toolbar are skipped and the rest still
     * get their descriptions.
     */
    public final void setContentDescriptions(){
        View view = getItemView(1);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_back_text));
        }

        view = getItemView(4);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_voice));
        }

        view = getItemView(9);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_share_text));
        }
        view = getItemView(2);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_home_text));
        }
        view = getItemView(17);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_more_text));
        }
        view = getItemView(8);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_star_text));
        }
        view = getItemView(18);
        if(view != null){
            view.setContentDescription(getResources().getString(R.string.common_tool_item_close_text));
        }
    }

    /**
     * Swaps the background and icons to the dark resources; each step checks the item's type
     * first, so a missing or differently built item is left alone.
     */
    public final void applyDarkTheme(){
        setBackground(getResources().getDrawable(R.drawable.common_tool_bar_bg_photo));
        View view = getItemView(1);
        if(view instanceof RedTipImageView){
            ((RedTipImageView)view).setIconResource(R.drawable.common_tool_bar_item_back_normal_photos);
        }
        syncShareTagState();
        view = getItemView(17);
        if(view instanceof ImageView){
        }
        view = getItemView(9);
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_share_arrow_photos));
        }
        view = getItemView(10);
        // Item 10 is the standalone comment input; its text color, background and horizontal
        // padding are reset, and SelectorTextView is switched into dark mode.
        if(view instanceof SelectorTextView){
            SelectorTextView items = (SelectorTextView)view;
            items.setTextColor(getResources().getColor(R.color.common_tool_bar_comment_input_text_color_photo));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_dark));
            view.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0, (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0);
            items.setDarkMode(true);
        }
        // When the input is nested inside item 22 instead, the same styling is applied to the
        // child view found by its id.
        view = getItemView(22);
        if(view != null){
            View de = view.findViewById(R.id.toolbar_comment_input_view);
            if(de instanceof SelectorTextView){
                SelectorTextView items = (SelectorTextView) de;
                items.setTextColor(getResources().getColor(R.color.common_tool_bar_comment_input_text_color_photo));
                de.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_dark));
                de.setPadding((int) getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0,(int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0);
                items.setDarkMode(true);
            }
        }
        // The hook runs before the closed-comment restyle. Disabling last keeps the closed look
        // from being overwritten by the theme colors set above.
        onDarkStyleApplied();
        if(commentClosed){
            disableCommentPhotos();
        }
    }

    /**
     * The light pass covers more items than the dark one: it also resets the icons of items 21, 20
     * and 18.
     */
    public final void applyLightTheme(){
        this.setBackground(getResources().getDrawable(R.drawable.common_tool_bar_bg_normal));
        View view = getItemView(1);
        if(view instanceof RedTipImageView){
            ((RedTipImageView)view).setIconResource(R.drawable.common_tool_bar_item_back_normal);
        }
        syncShareTagState();
        view = getItemView(17);
        if(view instanceof ImageView){
        }
        view = getItemView(9);
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_share_arrow));
        }
        view = getItemView(10);
        // Checks only for TextView here, so unlike the dark pass it does not call
        // setDarkMode(false) on the SelectorTextView.
        if(view instanceof TextView){
            ((TextView)view).setTextColor(getResources().getColor(R.color.common_tool_bar_comment_input_text_color));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_normal));
            view.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0, (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0);
        }
        view = getItemView(22);
        if(view != null){
            View de = view.findViewById(R.id.toolbar_comment_input_view);
            if(de instanceof TextView){
                ((TextView)de).setTextColor(getResources().getColor(R.color.common_tool_bar_comment_input_text_color));
                de.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_normal));
                de.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0, (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0);
            }
        }
        view = getItemView(21);
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_comment_emotion));
        }
        view = getItemView(20);
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_comment_image));
        }
        view = getItemView(18);
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_close_btn_normal));
        }
        onLightStyleApplied();
        view = getItemView(14);
        // Closed state is reapplied last, through disableComment, which adds the faded icon and
        // the closed-comment background that the light pass would otherwise replace.
        if(commentClosed){
            disableComment();
        }
    }

    /**
     * Reads a Boolean tag from item 8 and falls back to false when the tag is absent or is not a
     * Boolean; when item 8 is absent, nothing is called.
     */
    public final void syncShareTagState(){
        View shareItem = getItemView(8);
        if(shareItem != null){
            Object obj = shareItem.getTag();
            boolean flag = false;
            if(obj != null && obj instanceof Boolean){
                flag = ((Boolean)obj).booleanValue();
            }
            setCommentEnabledFlag(flag);
        }
    }

    /**
     * Any theme other than DARK, including null, takes the light pass.
     */
    public void applyTheme(){

        if(theme == ToolBarTheme.DARK){
            applyDarkTheme();
        }else{
            applyLightTheme();
        }
    }

    /**
     * Empty hooks for subclasses; each is called after its pass has restyled the items and before
     * the closed-comment styling is reapplied.
     */
    public void onLightStyleApplied(){

    }

    public void onDarkStyleApplied(){
    }

    /**
     * 获得更多入口
     */
    public View getMoreView(){
        return getItemView(17);
    }

    public View getBackView(){
        return getItemView(1);
    }

    /**
     * Takes a View visibility constant and applies it only when item 1 exists.
     */
    public void setBackVisibility(int visibility){

        View view = getItemView(1);
        if(view != null){
            view.setVisibility(visibility);
        }
     }

    public void setDarkMode(boolean mode){

    }

    /**
     * Passing true shows the item. Passing false hides it, and only items 10 and 22 become
     * INVISIBLE; every other id becomes GONE.
     */
    public void setItemVisible(int tag,boolean visibility){

        View view = getItemView(tag);
        if(view != null){
            int visible;
            // the comment input keeps its space when hidden
            if(tag == 10 || tag == 22)
            {
                visible = visibility ? View.VISIBLE : View.INVISIBLE;
            }else{
                visible = visibility ? View.VISIBLE : View.GONE;
            }
            view.setVisibility(visible);
            // The input's right margin depends on which of items 7, 8 and 9 are visible, so it is
            // recomputed after every visibility change, including one for an unrelated id.
            adjustCommentInputMargin();
        }
    }

    /***
     * 获取toolbar下item的可见或者不可见
     * @param tag
     * @return
     */
    public boolean isItemVisible(int tag){

        // A missing item counts as not visible, and so do both INVISIBLE and GONE.
        View view = getItemView(tag);
        if(view == null)
            return false;
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Gives the comment input a right margin that depends on which neighbors are showing. It uses
     * item 10 when that exists, and otherwise the container item 22.
     */
    public final void adjustCommentInputMargin(){

        TextView commentView = (SelectorTextView)getItemView(10);
        if(commentView != null) {
            if (commentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) commentView.getLayoutParams();
                // Trace for item 10: with 7 visible the wide margin is used; with 7 and 9 hidden
                // and 8 visible it is right_2; with 7 and 8 hidden and 9 visible it is also
                // right_2.
                if (isItemVisible(7) || isItemVisible(8)) {
                    if (isItemVisible(7) || isItemVisible(9)) {
                        if(useAltRightMargin){
                            p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_margin_right);
                        }  else {
                            p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right);
                        }
                    }else if(isItemVisible(8)){
                        p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right_2);
                    }
                } else if(isItemVisible(9)){
                    p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right_2);
                    commentView.setLayoutParams(p);
                }
                // Writing the params back with setLayoutParams makes the view request a new
                // layout, so the new margin takes effect.
                commentView.setLayoutParams(p);
            }
        }

        else{
            // This fallback reaches item 22 only when item 10 is absent; its nested conditions
            // give the same result as the branch above for every combination of 7, 8 and 9.
            View root = getItemView(22);
            if((root!=null) && (root.getLayoutParams() instanceof LinearLayout.LayoutParams)){
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)root.getLayoutParams();
                if(!isItemVisible(7) && !isItemVisible(8)){
                    if(isItemVisible(9)){
                        p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right_2);
                    }
                }   else {
                    if(!isItemVisible(7) && !isItemVisible(9)){
                        if(isItemVisible(8)){
                            p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right_2);
                        }
                    } else {
                        if(useAltRightMargin){
                            p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_margin_right);
                        } else {
                            p.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right);
                        }
                    }
                }
                root.setLayoutParams(p);
            }
        }
    }

    /**
     * 分享入口
     */
    public ImageView getShareImageView(){
        // Returns null when item 9 is missing or is not an ImageView, so callers must check the
        // result.
        View view = getItemView(9);
        if(view instanceof ImageView){
            return (ImageView)view;
        }
        return null;
    }

    /**
     * A null listener or a missing item 9 is silently ignored.
     */
    public void addShareLayoutListener(View.OnLayoutChangeListener onlistener){

        View view = getItemView(9);
        if(onlistener != null && view != null){
            view.addOnLayoutChangeListener(onlistener);
        }
    }

    /**
     * 收藏入口
     */
    public CommentToolBar setCommentEnabledFlag(boolean b){
        return this;
    }

    /**
     * 是否禁用评论
     */
    public boolean isCommentClosed(){
        return commentClosed;
    }

    /**
     * Only records the flag; views are not restyled until applyTheme or one of the enable or
     * disable methods runs.
     */
    public void setCommentClosed(boolean b){
        commentClosed = b;
    }

    /**
     * Marks comments closed and greys out item 7: the image is disabled, made unclickable, given
     * the closed icon and faded to 40 percent opacity, and its red tip is cleared.
     */
    public void disableComment(){
        commentClosed = true;
        View view = getItemView(7);
        if(view instanceof CommentRedTipLayout){
            CommentRedTipLayout layout = (CommentRedTipLayout)view;
            layout.getRedTipImage().setEnabled(false);
            layout.getRedTipImage().setImageClickable(false);
            layout.getRedTipImage().setIconResource(R.drawable.common_tool_bar_item_comment_close);
            layout.getRedTipImage().setIconAlpha(0.4F);
            layout.setRedTip(this,RedTipType.NO_TIP,"");
        }
        // The standalone input is disabled and given the closed-comment background, text color and
        // padding; the input nested in item 22 is not touched here.
        view = getItemView(10);
        if(view instanceof TextView){
            view.setEnabled(false);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_close_comment));
            ((TextView)view).setTextColor(getResources().getColor(R.color.toolbar_comment_input_text_color_close_comment_normal));
            view.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0, (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    /**
     * Dark-theme variant: it sets the photo closed icon and text color but keeps the current
     * background and leaves the icon's opacity as it is.
     */
    public void disableCommentPhotos(){
        commentClosed = true;
        View view = getItemView(7);
        if(view instanceof CommentRedTipLayout){
            CommentRedTipLayout layout = (CommentRedTipLayout)view;
            layout.getRedTipImage().setEnabled(false);
            layout.getRedTipImage().setImageClickable(false);
            layout.getRedTipImage().setIconResource(R.drawable.common_tool_bar_item_comment_close_photos);
            layout.setRedTip(this, RedTipType.NO_TIP, "");
        }
        view = getItemView(10);
        if(view instanceof TextView){
            view.setEnabled(false);
            ((TextView) view).setTextColor(getResources().getColor(R.color.common_tool_bar_comment_input_text_color_close_comment_photos));
            view.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding),0, (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    /**
     * Reverses the closed state, setting the icon alpha back to 1 and re-enabling item 7's image
     * and item 10.
     */
    public void enableCommentPhotos(){
        commentClosed = false;
        View view = getItemView(7);
        if(view instanceof CommentRedTipLayout){
            CommentRedTipLayout layout = (CommentRedTipLayout)view;
            layout.getRedTipImage().setEnabled(true);
            layout.getRedTipImage().setImageClickable(true);
            layout.getRedTipImage().setIconResource(R.drawable.common_tool_bar_item_comment_image);
            layout.getRedTipImage().setIconAlpha(1F);
        }
        view = getItemView(10);
        if(view != null){
            view.setEnabled(true);
        }

        // commentClosed is cleared before this call, so the theme pass restores the normal colors
        // and backgrounds without running a disable method again.
        applyTheme();
    }

    public void setCommentContent(String content){
        commentContent = content;
    }

    public void onBarStateChanged(boolean isExpand){
    }

    public void onCommentEditChanged(boolean isEdit){

    }

    public String getCommentContent(){
        return commentContent;
    }

    /**
     * 填充评论输入框
     * @param ss
     * @return
     */
    public CommentToolBar setDraftText(SpannableString ss){

        // Looks first for the standalone input at item 10 and falls back to the input nested in
        // item 22; when neither exists, nothing happens.
        TextView textView = (SelectorTextView)getItemView(10);
        if(textView == null){
            View view = getItemView(22);
            if(view != null){
                // the input view sits inside the function layout
                textView = (SelectorTextView) view.findViewById(R.id.toolbar_comment_input_view);
            }
        }
        if(textView != null){
            // Text is written only when it is non-empty and comments are open; a null or empty
            // draft, or any draft while comments are closed, restores the placeholder instead.
            if(ss != null && ss.length()  != 0 && !commentClosed){
                // When the draft-head string is empty, the method returns without writing
                // anything.
                String draftHead = getResources().getString(R.string.common_toolbar_drafthead);
                if(TextUtils.isEmpty(draftHead))
                    return this;
                // Keeps an existing draft: if the input already shows text containing the draft
                // head and the new text lacks it, the input is left as it is.
                if(!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().contains(draftHead) && (!ss.toString().contains(draftHead)))
                    return this;
                textView.setText(ss);
            }else
                resetCommentText();
        }
        return this;
    }

    /**
     * Writes placeholder text as the input's actual text, not as a hint. It uses item 10 or the
     * input nested in item 22, the same lookup as setDraftText.
     */
    public void resetCommentText(){

        Object ss = null;
        TextView textView = (SelectorTextView)getItemView(10);
        if(textView == null){
            View view  = getItemView(22);
            if(view != null){
                textView = (SelectorTextView) view.findViewById(R.id.toolbar_comment_input_view);
            }
        }
        if(textView != null){
            // An empty hintText, meaning null or "", falls back to the default input string
            // resource.
            if(TextUtils.isEmpty(hintText))
                ss = getResources().getText(R.string.common_tool_bar_item_comment_input_text);
            else
                ss = hintText;
            textView.setText(((CharSequence)ss));
            // Only the left padding is reset; the top, right and bottom padding keep their current
            // values.
            textView.setPadding(getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_padding), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * 获取评论框
     */
    public TextView getCommentTextView(){

        // Reads the comment text view out of item 7's layout and returns null when item 7 is
        // missing or built differently.
        View view = getItemView(7);
        if(view instanceof CommentRedTipLayout){
            return ((CommentRedTipLayout)view).getCommentText();
        }
        return null;
    }

    public RedTipImageView getCommentImageView(){

        View view = getItemView(7);
        if(view instanceof CommentRedTipLayout){
            return ((CommentRedTipLayout)view).getRedTipImage();
        }
        return null;
    }

    /** The comment input's hint as styled text, shown at once. */
    public void setHintSpannable(SpannableString ss){
        // The hint is applied to item 7's text view from getCommentTextView, not to the item 10
        // input; nothing happens when that lookup returns null.
        TextView input = getCommentTextView();
        if(input != null){
            input.setHint(ss);
        }
    }

    /** The address of the page the toolbar's comments and sharing belong to. */
    public void setUrl(String url){
        this.url = url;
    }

    /**
     * Only stores the text, which shows up the next time resetCommentText runs; returns this so
     * calls can be chained.
     */
    public CommentToolBar setHintText(String ss){
        hintText = ss;
        return this;
    }

    /**
     *    红色小点
     * @param redTip
     * @return
     */
    public CommentToolBar setRedTip(String redTip){

        // Maps the argument to a tip type: null gives NO_TIP, blank or whitespace-only text such
        // as "  " gives DOT_TIP, and anything else, such as "3", gives STRING_TIP.
        RedTipType redTpe;
        if(redTip == null){
            redTpe = RedTipType.NO_TIP;
        }else if(TextUtils.isEmpty(redTip.trim())){
            redTpe = RedTipType.DOT_TIP;
        }else{
            redTpe = RedTipType.STRING_TIP;
        }

        // Only STRING_TIP passes the untrimmed text on; the other two types pass an empty string.
        // Without item 7 the call does nothing.
        View view = getItemView(7);
        if(view instanceof CommentRedTipLayout){
            ((CommentRedTipLayout)(view)).setRedTip(this,redTpe,redTpe==RedTipType.STRING_TIP ? redTip : "");
        }
        return this;
    }

    /**
     * Does not recompute the margin itself; the new choice applies on the next
     * adjustCommentInputMargin, which setItemVisible triggers.
     */
    public void setUseAltRightMargin(boolean flag){
        useAltRightMargin = flag;
    }

    /** The tag of the screen that shows the toolbar. */
    public void setToolbarTag(String tag){
        toolbarTag = tag;
    }

    /**
     * Builds the view for one id. Square icons use the item width for both sides, and ids without
     * a case get a bare View.
     */
    @Override
    public View createItemView(int viewId){

        View view = null;
        // The icon margin, used as the side spacing for items 18, 21 and 7.
        int commentImgID = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_icon_margin);
        int width = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_item_width);
        switch(viewId){
            case 1: {
                view = new RedTipImageView(getContext());
                ((RedTipImageView)view).setIconResource(R.drawable.common_tool_bar_item_back_normal);
                LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(width, width);
                backParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_landing_margin);
                view.setLayoutParams(backParams);
                break;
            }
            case 18: {
                view = new BdBaseImageView(getContext());
                ((BdBaseImageView)view).setScaleType(ImageView.ScaleType.CENTER);
                ((BdBaseImageView)view).setImageResource(R.drawable.common_tool_bar_item_close_btn_normal);
                // Item 18 starts hidden; it appears only once a caller makes it visible, for
                // example through setItemVisible.
                view.setVisibility(View.GONE);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, width);
                params2.leftMargin = commentImgID;
                view.setLayoutParams(params2);
                break;
            }

            case 21: {
                view = new SelectorImageView(getContext());
                ((ImageView)view).setImageResource(R.drawable.common_tool_bar_item_comment_emotion);
                ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, width);
                params3.leftMargin = commentImgID;
                params3.rightMargin = commentImgID;
                view.setLayoutParams(params3);
                break;
            }
            case 20: {
                view = new SelectorImageView(getContext());
                ((ImageView)view).setImageResource(R.drawable.common_tool_bar_item_comment_image);
                ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width, width);
                params5.rightMargin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_landing_margin);
                view.setLayoutParams(params5);
                break;
            }

            case 9: {
                view = new SelectorImageView(getContext());
                ((SelectorImageView)view).setImageResource(R.drawable.common_tool_bar_item_share_arrow);
                ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(width, width);
                shareParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_landing_margin);
                view.setLayoutParams(shareParams);
                break;
            }
            case 10: {
                view = new SelectorTextView(getContext());
                ((SelectorTextView)view).setPadding(getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_padding), 0, 0, 0);
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_hint_size));
                ((SelectorTextView)view).setBackground(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_normal));
                ((SelectorTextView)view).setText(R.string.common_tool_bar_item_comment_input_text);
                ((SelectorTextView)view).setSingleLine(true);
                ((SelectorTextView) view).setEllipsize(TextUtils.TruncateAt.END);
                ((SelectorTextView)view).setGravity(Gravity.CENTER_VERTICAL);
                // A width of 0 with weight 1 lets the input stretch across whatever horizontal
                // space the fixed-width items leave in the LinearLayout.
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_height));
                params6.weight = 1;
                params6.leftMargin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_left);
                params6.rightMargin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_right);
                params6.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(params6);
                break;
            }
            case 7: {
                view = new CommentRedTipLayout(getContext());
                // The -1 height (MATCH_PARENT) is replaced by width a few lines below, so item 7
                // ends up square like the other icons.
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(width, -1);
                params7.leftMargin = commentImgID;
                params7.rightMargin = commentImgID;
                params7.weight = 0;
                params7.height = width;
                ((CommentRedTipLayout)view).applyLayoutParams(params7);
                break;
            }
            // Any other id, 22 among them, gets a plain View, so type checks such as instanceof
            // ImageView fail for it elsewhere in this class.
            default:{
                view = new View(getContext());
                break;
            }
        }
        return view;
    }
}
