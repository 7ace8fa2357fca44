/*
 * Shows a full-width sheet anchored to the bottom of the screen with actions to save an image,
 * open a link and cancel. onCreate inflates the layout and passes it to the overridden
 * setContentView, which sets up the window, finds the child views and attaches their click
 * handlers. The save action loads imageUrl with Glide, writes the bitmap on an io thread, then
 * toasts and dismisses on the main thread if the write succeeded. The link action hands openUrl to
 * the UrlClickListener, or toasts a failure when the URL is empty, and closes the sheet either
 * way.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BottomDialog extends Dialog {
    /**
     * Only TYPE_WITH_LINK is checked by setLinkVisibility, so TYPE_IMAGE_ONLY or any other value
     * hides the link row.
     */
    public static final int TYPE_IMAGE_ONLY = 2;
    public static final int TYPE_WITH_LINK = 1;
    private View dialogView;
    private TextView openUrlView;
    private View separatorLine;
    private TextView saveImageView;
    private TextView cancelView;
    /**
     * Held weakly, and read through get() for inflation, Glide loading and file saving.
     */
    private WeakReference<Context> contextRef;
    private String imageUrl;
    private UrlClickListener urlClickListener;
    private TypeSelectListener typeListener;
    private String openUrl;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        contextRef = new WeakReference<>(context);
    }

    private void initViews() {
        saveImageView = dialogView.findViewById(R.id.tv_save_image);
        openUrlView = dialogView.findViewById(R.id.tv_open_url);
        separatorLine = dialogView.findViewById(R.id.separator_line);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
    }

    private void saveImage(Bitmap resource) {
        // The source emits a single Boolean from ImageUtils.saveFile and never calls onComplete.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Because of subscribeOn(Schedulers.io()), the file write runs off the main
                // thread, and observeOn moves the result back to the main thread for the toast and
                // dismiss.
                emitter.onNext(ImageUtils.saveFile(contextRef.get(), resource));
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // On false, no toast is shown and the sheet stays open.
                        if (aBoolean) {
                            ToastUtils.toast(R.string.hzwz_tips_down_image_complete);
                            dismissDialog();
                        }
                    }
                });
    }

    private void bindListeners() {
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new Glide load of imageUrl, and saving begins only once the
                // Drawable is ready.
                Glide.with(contextRef.get()).load(imageUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Bitmap resourceBitmap = ((BitmapDrawable) resource).getBitmap();
                        saveImage(resourceBitmap);
                    }
                });
            }
        });
        openUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty openUrl gives the failure toast, while a non-empty URL with no
                // listener set does nothing but close the sheet.
                if (!TextUtils.isEmpty(openUrl)) {
                    if (urlClickListener != null) {
                        urlClickListener.onUrlClick(openUrl);
                    }
                } else {
                    ToastUtils.toast(R.string.hzwz_text_open_failed);
                }
                // Runs after both branches, so the sheet closes whether or not the URL could be
                // handed off.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setTypeListener(TypeSelectListener typeListener) {
        this.typeListener = typeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in dialogView before setContentView runs, because initViews in the override looks
        // up children on this field rather than on the view it receives.
        dialogView = View.inflate(contextRef.get(), R.layout.bottom_dialog_layout, null);
        setContentView(dialogView);
    }

    /**
     * Requires the dialog to have been created, for example by showDialog, because the views it
     * touches are only assigned inside setContentView during onCreate.
     */
    public void setLinkVisibility(int showType) {
        if (showType == TYPE_WITH_LINK) {
            separatorLine.setVisibility(View.VISIBLE);
            openUrlView.setVisibility(View.VISIBLE);
        } else {
            separatorLine.setVisibility(View.GONE);
            openUrlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        // The window settings, view lookups and listener binding follow super.setContentView so
        // that the content and window exist first.
        super.setContentView(view);

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 设置宽高
            WindowManager.LayoutParams lp = window.getAttributes();
            // Spans the full screen width, and the height follows the content of the layout.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // initViews must come before bindListeners, since the listeners are set on the views it
        // assigns.
        initViews();
        bindListeners();
    }

    public void setUrlClickListener(UrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    public interface TypeSelectListener {
        void onTypeSelected(int type);
    }
}
