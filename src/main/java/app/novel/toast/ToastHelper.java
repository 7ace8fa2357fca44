/*
 * Builds toast views and shows them inside an activity's content frame. showClickableToast and
 * showHighlightToast each inflate a layout, fill in text and icon, and pick FrameLayout
 * parameters. Both then hand off to displayToastView, which posts an AdViewHolder with the enter
 * animation to the content view and schedules the shared hideTask. The static hideTask serves as
 * the "showing" flag and is reused between toasts; DismissTask clears it together with contentRef.
 * postRootRefresh reads contentRef and rootView to post a Logger2 onto the referenced view.
 */
package app.novel.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.inner.loader.download.ImageDownloader2;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.config.SdkProvider;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.ScreenUtils2;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

public abstract class ToastHelper {
    /**
     * Written by showHighlightToast with its last argument; it keeps that value until the next
     * highlight toast.
     */
    public static boolean isHighlight;
    public static View rootView;
    /**
     * Weak reference read by postRootRefresh and set to null by DismissTask.
     */
    public static WeakReference<View> contentRef;
    /**
     * Non-null from the first displayToastView on a ViewGroup until DismissTask clears it;
     * isShowing depends on exactly this.
     */
    public static Runnable hideTask;

    /**
     * 显示toast。
     *
     * @param activity   在那个Activity显示Toast.
     * @param bitmap     toast中图标的图片地址.
     * @param iconId     toast中的小图标.
     * @param iconView   直接传入小图标 View
     * @param mainText   toast主文案【必须有】.
     * @param mainColor  toast中文字颜色.
     * @param jumpText   右侧点击区域的文字.
     * @param jumpColor  进入文字区域颜色.
     * @param duration   显示时长.
     * @param position   toast的位置.
     * @param cb         定义点击区域事件.
     */
    @SuppressLint("PrivateResource")
    public static void showClickableToast(Activity activity,
                                          Uri bitmap,
                                          Drawable iconId,
                                          View iconView,
                                          CharSequence mainText, ToastColors mainColor,
                                          CharSequence jumpText, ToastColors jumpColor,
                                          int duration, ToastPosition position,
                                          CompletionCallback cb) {

        if (activity == null) {
            return;
        }
        // Resources and the inflater come from UbcUtils's context, not the activity; only the
        // content view lookup uses the activity.
        Resources res = UbcUtils.getContext().getResources();
        boolean icon_flag = false;

        // Without an android.R.id.content view there is nowhere to attach the toast, so nothing is
        // built.
        View contentView = findContentView(activity);
        if (contentView == null) {
            return;
        }

        // Inflated with a null parent; displayToastView attaches it later through the posted
        // AdViewHolder.
        LinearLayout toastView = (LinearLayout) LayoutInflater.from(UbcUtils.getContext())
                .inflate(R.layout.novel_toast_template_a_d20, null);

        toastView.setBackground(res.getDrawable(R.drawable.novel_toast_bg_d20));

        NovelContainerImageView imageView = toastView.findViewById(R.id.left_icon_fresco);
        TextView mainInfo = toastView.findViewById(R.id.left_toast_info_view);
        LinearLayout clickArea = toastView.findViewById(R.id.right_toast_click_area);
        TextView right_jump_text = toastView.findViewById(R.id.right_toast_jump_text);
        View verticalLine = toastView.findViewById(R.id.right_toast_vertical_line);

        // This check comes after inflation, so an empty main text only logs an error and discards
        // the inflated view.
        if (TextUtils.isEmpty(mainText)) {
            ToastAnimator.logError("has no main text");
            return;
        }

        if (mainColor != null) {
            // In night mode the backgroundColor field of ToastColors supplies the text colour;
            // otherwise textColor does.
            mainInfo.setTextColor(SdkProvider.isNightMode() ? mainColor.backgroundColor : mainColor.textColor);
        }

        // main area
        if (bitmap == null && iconId == null && iconView == null && TextUtils.isEmpty(jumpText)) {
            // Plain case with no icon source and no jump text: icon and click area are hidden, and
            // the text may wrap to two lines within 200dp.
            imageView.setVisibility(View.GONE);
            clickArea.setVisibility(View.GONE);
            mainInfo.setMaxLines(2);
            mainInfo.setText(mainText);
            mainInfo.setMaxWidth(ScreenUtils2.dipToPx(200));
        } else {

            // A supplied view takes precedence over bitmap and iconId. It is inserted at the
            // placeholder's index with the placeholder's layout params. The placeholder becomes
            // INVISIBLE in a RelativeLayout, so it still takes part in layout, and GONE otherwise.
            // icon_flag is set even when the placeholder has no ViewGroup parent.
            if (iconView != null) {
                imageView.setVisibility(View.VISIBLE);
                if (imageView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    int index = parent.indexOfChild(imageView);
                    iconView.setLayoutParams(imageView.getLayoutParams());
                    parent.addView(iconView, index);
                    if (parent instanceof RelativeLayout)
                        imageView.setVisibility(View.INVISIBLE);
                    else
                        imageView.setVisibility(View.GONE);
                }
                icon_flag = true;
            } else if (bitmap != null || iconId != null) {
                icon_flag = true;
                imageView.setVisibility(View.VISIBLE);
                // When both a drawable and a Uri are given, the drawable wins and the Uri is never
                // loaded.
                if (iconId != null) {
                    ToastAnimator.cacheDrawable(iconId);
                    imageView.setImageDrawable(iconId);
                } else {
                    ImageDownloader2.getInstance().displayImage(imageView, bitmap, 0, 0);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }

            // With an icon or jump area present, the text is forced to a single line at the same
            // 200dp maximum width.
            mainInfo.setSingleLine();
            mainInfo.setText(mainText);
            mainInfo.setMaxWidth(ScreenUtils2.dipToPx(200));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //左间距
            int leftMargin = icon_flag ? 5 : 14;
            // The left margin depends on whether an icon is shown. With an icon it is 5dp next to
            // the image; with no icon it is 14dp, matching the right margin.
            llp.setMargins(ScreenUtils2.dipToPx(leftMargin),
                    ScreenUtils2.dipToPx(9),
                    ScreenUtils2.dipToPx(14),
                    ScreenUtils2.dipToPx(10));
            mainInfo.setLayoutParams(llp);
        }

        // click area
        if (!TextUtils.isEmpty(jumpText)) {
            ImageView right_jump_img = toastView.findViewById(R.id.right_jump_img);
            right_jump_img.setImageDrawable(res.getDrawable(R.drawable.novel_toast_right_jump_d20));
            // Any non-empty jump text overrides the caller's position, so clickable toasts always
            // sit at the bottom.
            position = ToastPosition.BOTTOM;
            clickArea.setVisibility(View.VISIBLE);
            right_jump_text.setText(jumpText);
            if (jumpColor != null) {
                right_jump_text.setTextColor(SdkProvider.isNightMode() ? jumpColor.backgroundColor : jumpColor.textColor);
            }
            verticalLine.setBackground(res.getDrawable(R.color.GC36));
            // The callback is wrapped in a ToastClickListener and is only reachable through the
            // click area; it is never invoked in the plain-text case.
            clickArea.setOnClickListener(new ToastClickListener(cb));
            clickArea.setOnTouchListener(new BookDetailParams());

        } else {
            clickArea.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A null or any non-BOTTOM position centers the toast both ways. BOTTOM centers it
        // horizontally and lifts it by the clickable_toast_view_margin_bottom dimension.
        if (ToastPosition.BOTTOM == position) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = (int) res.getDimension(R.dimen.clickable_toast_view_margin_bottom);
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }

        displayToastView(contentView, toastView, duration, layoutParams, R.anim.toast_enter);

    }


    public static void displayToastView(View contentView, final View toastView, int duration, FrameLayout.LayoutParams layoutParams, int animationId) {
        // With either view null, nothing is posted and hideTask is left untouched.
        if (contentView == null || toastView == null) {
            return;
        }
        Animation toastAnimationEnter = AnimationUtils.loadAnimation(contentView.getContext(),animationId);
        Context context = contentView.getContext();
        // Detaching from any previous parent lets the same view be passed in again without an
        // addView failure.
        if (toastView.getParent() instanceof ViewGroup) {
            ViewGroup toastViewParent = (ViewGroup) toastView.getParent();
            toastViewParent.removeView(toastView);
        }
        toastView.setClickable(true);
        // If the content view is not a ViewGroup, nothing is posted and no hide is scheduled.
        if (contentView instanceof ViewGroup) {
            contentView.post(new AdViewHolder(contentView, context, toastView, layoutParams, toastAnimationEnter));

            // A pending hideTask is reused, so overlapping toasts share one Runnable instance
            // instead of each getting a new one.
            if(hideTask == null){
                hideTask = new ClearToastRunnable();
            }
            // The delay handed over is duration times 1000; for example, duration 3 gives 3000. A
            // duration of 0 passes 0.
            CursorCloser.postDelayed(hideTask, duration * 1000);
        }
    }

    /**
     * Reports true from the first scheduling until DismissTask nulls hideTask after removing an
     * attached toast.
     */
    public static boolean isShowing() {
        return hideTask != null;
    }



    /**
     * 搞个高亮的 toast。
     * @param activity   在那个Activity显示Toast.
     * @param mainText   toast主文案【必须有】.
     * @param iconId     toast中的小图标.
     * @param iconView   直接传入小图标 View
     * @param duration   显示时长.
     */
    @SuppressLint("PrivateResource")
    public static void showHighlightToast(Activity activity, CharSequence mainText,
                                          Drawable iconId, View iconView, int duration, boolean isHighlight) {
        Resources res = UbcUtils.getContext().getResources();

        // Stored in the static field so it outlives this call; it is not reset when the toast is
        // dismissed.
        ToastHelper.isHighlight = isHighlight;

        LinearLayout toastView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.novel_toast_template_square_d20, null);

        toastView.setBackground(res.getDrawable(R.drawable.novel_toast_bg_d20));

        // 文案区
        TextView toastTextView = toastView.findViewById(R.id.highlight_toast_text_d20);
        // If the text view is missing or mainText is empty, the layout's own text and colour stay
        // as inflated.
        if (toastTextView != null && !TextUtils.isEmpty(mainText))
        {
            toastTextView.setTextColor(res.getColor(R.color.GC6));
            toastTextView.setText(mainText);
        }

        // 图标区
        ImageView iconImageView = toastView.findViewById(R.id.highlight_toast_imageView_d20);
        if(iconImageView != null){
            if (iconView != null) {

                // Same substitution as in showClickableToast: the caller's view takes the
                // ImageView's slot and layout params.
                if(iconImageView != null && iconImageView.getParent() instanceof ViewGroup){
                    ViewGroup parent = (ViewGroup)iconImageView.getParent();
                    int index = parent.indexOfChild(iconImageView);
                    iconView.setLayoutParams(iconImageView.getLayoutParams());
                    parent.addView(iconView, index);
                    if (parent instanceof RelativeLayout)
                        iconImageView.setVisibility(View.INVISIBLE);
                    else
                        iconImageView.setVisibility(View.GONE);
                }
            }else {
                // Without a caller drawable or view, the default highlight image is used, so this
                // toast always shows an icon.
                if(iconId == null){
                    iconId = res.getDrawable(R.drawable.novel_highlight_toast_image_d20);
                }
                ToastAnimator.cacheDrawable(iconId);
                iconImageView.setImageDrawable(iconId);
            }
        }

        // Unlike the clickable toast, which wraps its content, this one has a fixed pixel size
        // from dimension resources and is always centered.
        int width = res.getDimensionPixelSize(R.dimen.novel_highlight_toast_view_width_new_d20);
        int height = res.getDimensionPixelSize(R.dimen.novel_highlight_toast_view_height_new_d20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        layoutParams.gravity = Gravity.CENTER;

        // A null activity window or decor yields null here, and displayToastView then returns
        // without showing anything.
        View contentView = findContentView(activity);
        displayToastView(contentView, toastView, duration,
                layoutParams, R.anim.novel_highlight_toast_show_d20);
    }

    /**
     * Returns null rather than throwing when the activity, its window or its decor view is
     * missing.
     */
    public static View findContentView(Activity activity) {
        if (activity == null || activity.getWindow() == null ||
                activity.getWindow().getDecorView() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }


    /**
     * Synchronized on the class; the field is copied into a local so that one snapshot is checked
     * and then used. Nothing is posted if contentRef is null or its view has been collected.
     */
    public static synchronized void postRootRefresh() {
        WeakReference<View> reference = contentRef;
        if(reference != null) {
            View view = reference.get();
            if(view != null) {
                view.post(new Logger2(view, rootView));
            }
        }
    }

}
