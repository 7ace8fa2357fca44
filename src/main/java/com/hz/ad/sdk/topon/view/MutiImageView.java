/*
 * Lays out a list of image URLs as one horizontal row of equally weighted ATNativeImageViews. The
 * row height follows an aspect ratio applied to the screen width divided by the image count.
 */
package com.hz.ad.sdk.topon.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;
import com.hz.ad.sdk.topon.DensityUtils2;

import java.util.List;

public class MutiImageView extends LinearLayout {

    public MutiImageView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // 5 dp in pixels, applied on all four sides of every image.
        padding = DensityUtils2.dp2px(context, 5.0F);
    }

    int padding;

    public void setImages(List<String> urls, int matchSizeWidth, int matchSizeHeight, int imageMaxHeight) {

        // Each call rebuilds the row from scratch. An empty list leaves the row empty, and the
        // divisions by size never run.
        this.removeAllViews();

        int size = urls.size();

        for (String url : urls) {
            // The screen width drives both heights below. For example, 1080 px and two urls give a
            // default of 1080*600/2/1024 = 316 px, with integer division run left to right.
            int width = getResources().getDisplayMetrics().widthPixels;

            ATNativeImageView imageView = new ATNativeImageView(getContext());
            if (imageMaxHeight > 0) {
                imageView.setMaxHeight(imageMaxHeight);
            }
            imageView.setImage(url);
            imageView.setPadding(padding, padding, padding, padding);
            // default height keeps a 1024x600 image ratio
            LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    width * 600 / size / 1024);

            if (matchSizeWidth > 0 && matchSizeHeight > 0) {
                // With a 16x9 match size, the same case gives 1080*9/2/16 = 303 px, which
                // overrides the default height.
                int height = width * matchSizeHeight / size / matchSizeWidth;
                lp.height = height;
            }
            // Weight 1 gives each image an equal share of the row width.
            lp.weight = 1f;

            this.addView(imageView, lp);
        }

    }

}
