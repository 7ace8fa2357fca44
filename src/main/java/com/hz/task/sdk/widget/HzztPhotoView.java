/*
 * Image view that loads a picture by URL with Glide and sizes itself to the picture's aspect ratio
 * inside a target box. When the dimensions are known, bindData sizes the view first and then loads
 * the image. When they are unknown, it loads the drawable and sizes the view from its intrinsic
 * size once the drawable arrives. The three-argument bindData uses the screen size as the box.
 */
package com.hz.task.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.display.DensityUtils;

public class HzztPhotoView extends AppCompatImageView {

    public HzztPhotoView(Context context) {
        this(context, null);
    }

    public HzztPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzztPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setImageView(HzztPhotoView photoView, String imageUrl) {

        RequestBuilder<Drawable> builder = Glide
                .with(photoView)
                .load(imageUrl);
        ViewGroup.LayoutParams para = photoView.getLayoutParams();
        if (para != null && para.width > 0) {
            int height = para.height;
        }

        builder.into(photoView);
    }

    /**
     * Tall images (narrower by more than 20 px) keep the box height and scale the width; others
     * keep the box width. For example 100x400 in a 1080x1920 box gives width 100/(400/1920)=480,
     * and 400x300 gives height 300/(400/1080)=810.
     */
    private void setSize(int imageWidth, int imageHeight, int targetWidth, int cropHeight) {
        if (imageWidth < imageHeight && Math.abs(imageWidth - imageHeight) > 20) {
            targetWidth = (int) (imageWidth * 1.0f / (imageHeight * 1.0f / cropHeight));
        } else {
            cropHeight = (int) (imageHeight / (imageWidth * 1.0f / targetWidth));
        }

        // The cast needs the view to sit directly in a FrameLayout with layout params already set,
        // or it throws.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        lp.width = targetWidth;
        lp.height = cropHeight;
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);

    }

    public void bindData(int imageWidth, int imageHeight, String imageUrl) {
        bindData(imageWidth, imageHeight, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight(), imageUrl);
    }

    /**
     * 采用自定义LayoutParams方案
     *
     * @param imageWidth
     * @param imageHeight
     * @param imageUrl
     */
    public void bindData(int imageWidth, int imageHeight, int targetWidth, int targetHeight, String imageUrl) {
        // Zero or negative sizes count as unknown, so the drawable is fetched first and its
        // intrinsic size is used.
        if (imageWidth > 0 && imageHeight > 0) {
            setSize(imageWidth, imageHeight, targetWidth, targetHeight);
            setImageView(this, imageUrl);
        } else {
            Glide.with(HzztPhotoView.this).load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int intrinsicWidth = resource.getIntrinsicWidth();
                    int intrinsicHeight = resource.getIntrinsicHeight();

                    setSize(intrinsicWidth, intrinsicHeight, targetWidth, targetHeight);
                    HzztPhotoView.this.setImageDrawable(resource);
                }
            });
        }
    }


}
