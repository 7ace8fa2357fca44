/*
 * Builds custom toast layouts and shows them, either by posting a runnable to the main-thread
 * handler or directly through a ToastCustom, as ToastAnimator.shouldPostToHandler decides for each
 * call. The two builders inflate a layout, fill in text, icon and an optional button, then hand
 * the root view to one of those two paths. Static weak references to the latest ToastCustom and
 * system Toast are shared state: the direct ToastCustom path and ShowSystemToastRunnable replace
 * them, and cancelAllToasts reads them to dismiss whatever is still alive.
 */
package app.novel.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ad.inner.loader.download.ImageDownloader2;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.novel.config.SdkProvider;

import com.baidu.searchbox.novel.common.toast.ToastCustom;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

public abstract class ToastUtils2 {
    /**
     * Weak, so a dismissed toast can be collected; it may hold null even when the field itself is
     * set.
     */
    public static WeakReference<ToastCustom> currentToastRef;
    public static WeakReference<Toast> systemToastRef;
    /**
     * Created on the main looper, so every runnable posted here builds its toast on the UI thread,
     * whatever thread called in.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The old reference is cleared before it is replaced, so only the most recent system toast can
     * be cancelled.
     */
    public static void trackSystemToast(Toast toast) {
        if (systemToastRef != null) {
            systemToastRef.clear();
        }
        systemToastRef = new WeakReference<>(toast);
    }


    /**
     * Shows a toast with main text and, optionally, a left icon and a right jump button. Main text
     * is required. A custom view takes precedence over a drawable, which takes precedence over
     * imageUrl, and a non-empty buttonText forces the position to BOTTOM.
     */
    @SuppressLint("PrivateResource")
    public static void showTemplateAToast(Context context,
                                   Uri imageUrl,
                                   Drawable drawable, View customView,
                                   CharSequence mainText,
                                   ToastColors mainTypefaceColors,
                                   CharSequence buttonText,
                                   ToastColors buttonTypeFaceColors,
                                   int duration,
                                   ToastPosition position,
                                   CompletionCallback completionCallback,
                                   boolean cancelToast) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final Resources resources = context.getResources();
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.novel_toast_template_a_d20, null);
        root.setBackground(NovelUtils.getDrawable(R.drawable.novel_toast_bg_d20));
        NovelContainerImageView imageView = (NovelContainerImageView) root.findViewById(R.id.left_icon_fresco);
        TextView infotextView = (TextView) root.findViewById(R.id.left_toast_info_view);
        LinearLayout clickArea = (LinearLayout) root.findViewById(R.id.right_toast_click_area);
        TextView clickTextView = (TextView) root.findViewById(R.id.right_toast_jump_text);
        View verticalLine = root.findViewById(R.id.right_toast_vertical_line);
        // The empty-text check comes after inflation, so a toast without text inflates a layout,
        // logs an error and shows nothing.
        if (TextUtils.isEmpty(mainText)) {
            ToastAnimator.logError("has no main text");
            return;
        }
        if (mainTypefaceColors != null) {
            // In night mode the ToastColors backgroundColor field is used as the text colour, and
            // in day mode textColor is used.
            infotextView.setTextColor(SdkProvider.isNightMode() ? mainTypefaceColors.backgroundColor : mainTypefaceColors.textColor);
        }
        boolean hasIcon = false;
        // Plain-text case: with no icon source and no button, the text may wrap to two lines and
        // is capped at 200dp wide.
        if ((imageUrl == null && drawable == null && customView == null && TextUtils.isEmpty(buttonText))) {
            imageView.setVisibility(View.GONE);
            clickArea.setVisibility(View.GONE);
            infotextView.setMaxLines(2);
            infotextView.setText(mainText);
            infotextView.setMaxWidth(ScreenUtils2.dipToPx(200));
        } else {
            if (customView != null) {
                imageView.setVisibility(View.VISIBLE);
                if (imageView.getParent() != null && imageView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    int index = parent.indexOfChild(imageView);
                    // The custom view copies the icon's layout params and takes its index, so it
                    // sits exactly where the icon was.
                    customView.setLayoutParams(imageView.getLayoutParams());
                    parent.addView(customView, index);
                    if (parent instanceof RelativeLayout) {
                        // In a RelativeLayout the icon stays INVISIBLE rather than GONE, so it
                        // keeps its space and siblings placed relative to it do not move.
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                hasIcon = true;
            } else if (imageUrl != null || drawable != null) {
                hasIcon = true;
                imageView.setVisibility(View.VISIBLE);
                if (drawable != null) {
                    // When both a drawable and imageUrl are given, only the drawable is used and
                    // no download starts.
                    ToastAnimator.cacheDrawable(drawable);
                    imageView.setImageDrawable(drawable);
                } else if (imageUrl != null) {
                    ImageDownloader2.getInstance().displayImage(imageView, imageUrl, 0, 0);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            infotextView.setSingleLine();
            infotextView.setText(mainText);
            LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left margin depends on the icon: 5dp when hasIcon is true and 14dp when it is
            // false, while top, right and bottom stay at 9, 14 and 10dp.
            mainParams.setMargins(ScreenUtils2.dipToPx(hasIcon ? 5 : 14), ScreenUtils2.dipToPx(9), ScreenUtils2.dipToPx(14), ScreenUtils2.dipToPx(10));
            infotextView.setLayoutParams(mainParams);

            if (TextUtils.isEmpty(buttonText)) {
                clickArea.setVisibility(View.GONE);
            } else {
                clickArea.setVisibility(View.VISIBLE);
                // Any toast with a button is moved to the bottom, whatever position the caller
                // passed.
                position = ToastPosition.BOTTOM;
                ImageView jumpImage = (ImageView) root.findViewById(R.id.right_jump_img);
                jumpImage.setImageDrawable((NovelUtils.getDrawable(R.drawable.novel_toast_right_jump_d20)));
                clickTextView.setText(buttonText);
                if (buttonTypeFaceColors != null) {
                    clickTextView.setTextColor(SdkProvider.isNightMode() ? buttonTypeFaceColors.backgroundColor : buttonTypeFaceColors.textColor);
                }
                verticalLine.setBackground(NovelUtils.getDrawable(R.color.GC36));
                clickArea.setOnClickListener(new JumpClickListener(completionCallback));
                clickArea.setOnTouchListener(new BookDetailParams());
            }
        }

        // The handler path gets only the position, resources, context and root, so duration,
        // cancelToast and the tracked reference are not applied on this branch.
        if (ToastAnimator.shouldPostToHandler(appContext)) {
            mainHandler.post(new ShowToastRunnable(position, resources,
                    context, root));
        } else {
            final ToastCustom toastCustom = new ToastCustom(appContext);
            if (currentToastRef != null) {
                currentToastRef.clear();
            }
            currentToastRef = new WeakReference<>(toastCustom);
            toastCustom.setView(root);
            toastCustom.setCancelable(cancelToast);
            // The direct path always centres the toast and ignores position.
            toastCustom.setPosition(Gravity.CENTER, 0, 0);
            toastCustom.setDuration(duration);
            toastCustom.setWindowAnimations(R.style.highlight_toast_animation);
            toastCustom.show();
        }
    }

    /**
     * Shows a square toast with optional text over an image; a custom view replaces the image, and
     * when neither is given a default highlight drawable is shown.
     */
    @SuppressLint("PrivateResource")
    public static void showSquareToast(Context context, CharSequence text,
                                Drawable imgDrawable, View customView,
                                int duration,
                                boolean cancelToast) {
        if (context == null)
            return;
        final Context appContext = context.getApplicationContext();
        final Resources resources = context.getResources();
        // Unlike template A, this layout is inflated with the application context.
        LinearLayout root = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.novel_toast_template_square_d20, null);
        root.setBackground(NovelUtils.getDrawable(R.drawable.novel_toast_bg_d20));
        root.setClickable(true);

        // With empty text, the text view keeps whatever its layout defines.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) root.findViewById(R.id.highlight_toast_text_d20);
            if (textView != null) {
                textView.setTextColor(NovelUtils.getColor(R.color.GC6));
                textView.setText(text);
            }
        }

        ImageView imageView = (ImageView) root.findViewById(R.id.highlight_toast_imageView_d20);
        if (imageView != null) {
            if (customView != null) {
                if (imageView.getParent() != null && imageView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    int index = parent.indexOfChild(imageView);
                    customView.setLayoutParams(imageView.getLayoutParams());
                    parent.addView(customView, index);
                    if (parent instanceof RelativeLayout) {
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                // A missing drawable falls back to the default highlight image, so the image slot
                // is never left empty when there is no custom view.
                if (imgDrawable == null)
                    imgDrawable = (NovelUtils.getDrawable(R.drawable.novel_highlight_toast_image_d20));
                ToastAnimator.cacheDrawable(imgDrawable);
                imageView.setImageDrawable(imgDrawable);
            }
        }

        if (ToastAnimator.shouldPostToHandler(appContext)) {
            // As in template A, the handler path gets only the context and root, so duration and
            // cancelToast are not applied here.
            mainHandler.post(new ShowCenteredToastRunnable(context,
                    root));
        } else {
            final ToastCustom toastCustom = new ToastCustom(appContext);
            if (currentToastRef != null) {
                currentToastRef.clear();
            }
            currentToastRef = new WeakReference<>(toastCustom);
            toastCustom.setView(root);
            toastCustom.setCancelable(cancelToast);
            toastCustom.setPosition(Gravity.CENTER, 0, 0);
            toastCustom.setDuration(duration);
            toastCustom.setWindowAnimations(R.style.highlight_toast_animation);
            toastCustom.show();
        }
    }

    /**
     * Needs a non-null context because getApplicationContext is called without a check; the toast
     * itself is built later on the main thread.
     */
    public static void showViewToast(Context context, View view, int yOffset) {
        Context appContext = context.getApplicationContext();
        mainHandler.post(new ShowSystemToastRunnable(appContext, view, yOffset));
    }


    /**
     * Cancels the latest tracked custom toast and the latest system toast, skipping either when
     * its reference was never set or has already been collected; calling it with nothing tracked
     * does nothing.
     */
    public static void cancelAllToasts() {
        if (currentToastRef != null) {
            ToastCustom toast = currentToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
        if (systemToastRef != null) {
            Toast systemToast = systemToastRef.get();
            if (systemToast != null) {
                systemToast.cancel();
            }
        }


    }


}
