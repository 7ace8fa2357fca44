/*
 * Shows a bottom-anchored sheet that offers to save an image, open a link in an external app, or
 * cancel. The layout is inflated in onCreate, and the overridden setContentView then sizes the
 * window, looks up the row views and wires their click handlers, so view-dependent calls such as
 * setMode need the dialog to have been created first. The image and link addresses are plain
 * fields read only at click time, so their setters just have to run before the user taps. Saving
 * loads the image as a bitmap with Glide, writes it on an RxJava io thread, and toasts and
 * dismisses on the main thread when the write reports success.
 */
package com.hz.task.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * @single 任务详情界面点击保存图片弹窗的选择
 */
public class TaskDetailBottomDialog extends Dialog {
    private String imageUrl;
    private String openUrl;
    private TextView saveImageView, openUrlView, cancelView;
    private View separatorLine;
    private View contentView;
    /**
     * Weak reference to the constructor context; it is dereferenced for inflation, the Glide
     * request, the file write and the link launch.
     */
    private WeakReference<Context> contextRef;
    private OnIndexSelectedListener indexListener;
    private OnUrlListener urlListener;

    /**
     * setMode compares only against MODE_WITH_URL, so any other value, MODE_IMAGE_ONLY included,
     * hides the link row.
     */
    public final static int MODE_WITH_URL = 1;//带有下载地址
    public final static int MODE_IMAGE_ONLY = 2;//下载地址为空

    public TaskDetailBottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        contextRef = new WeakReference<>(context);
    }

    private void bindListeners() {
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Glide loads asynchronously, and the dialog stays open while the bitmap
                // downloads; saveBitmap runs once the bitmap arrives.
                Glide.with(contextRef.get()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        saveBitmap(bitmap);
                    }
                });
            }
        });

        openUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(openUrl);
                Intent launchBrowser = new Intent();
                launchBrowser.setAction("android.intent.action.VIEW");
                // NEW_TASK lets startActivity work even when the stored context is not an
                // Activity.
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchBrowser.setData(uri);
                //        判断引擎是否支持跳转
                Context context = contextRef.get();
                // Starting the intent only when some activity resolves it avoids an exception when
                // no app handles the address; the dialog is dismissed in both cases.
                if (context.getPackageManager().resolveActivity(launchBrowser, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(launchBrowser);
                }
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

    private void saveBitmap(Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // ImageUtils.saveFile runs on the io scheduler chosen below, keeping disk work off
                // the main thread.
                emitter.onNext(ImageUtils.saveFile(contextRef.get(), bitmap));
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // A false result shows no toast and leaves the dialog open.
                if (aBoolean) {
                    ToastUtils.toast(R.string.hzwz_tips_down_image_complete);
                    dismissIfShowing();
                }
            }
        });
    }


    private void initViews() {
        saveImageView = contentView.findViewById(R.id.tv_save_image);
        openUrlView = contentView.findViewById(R.id.tv_open_url);
        separatorLine = contentView.findViewById(R.id.separator_line);
        cancelView = contentView.findViewById(R.id.tv_cancel);
    }

    public void setIndexListener(OnIndexSelectedListener indexListener) {
        this.indexListener = indexListener;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setUrlListener(OnUrlListener urlListener) {
        this.urlListener = urlListener;
    }

    /**
     * Reads separatorLine and openUrlView, which are assigned only in setContentView during
     * onCreate, so call this after the dialog has been created or shown.
     */
    public void setMode(int mode) {
        if (mode == MODE_WITH_URL) {
            separatorLine.setVisibility(View.VISIBLE);
            openUrlView.setVisibility(View.VISIBLE);
        } else {
            separatorLine.setVisibility(View.GONE);
            openUrlView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent leaves the root without layout params; the window
        // attributes set in setContentView then control size.
        contentView = View.inflate(contextRef.get(), R.layout.bottom_dialog_layout, null);
        setContentView(contentView);
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    public interface OnUrlListener {
        void onUrl(String url);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Both flags are set together each time content is set; these lines decide how back
        // presses and outside taps close the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height gives the sheet shape; the edited
            // attributes take effect only once passed back through setAttributes.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        bindListeners();
    }

    public void showIfNotShowing() {
        if (!isShowing()) {
            show();
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
