package com.hz.ad.sdk.topon;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.hz.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes in dp, and the binding of a self-rendered TopOn native ad into native_ad_item.
 */
public class DensityUtils2 {

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Fills the item's title, description, call to action and image from the ad material, and
     * makes the whole item and its button the click views of the ad.
     */
    public static void bindNativeView(Context context, ATNativeMaterial material, View itemView,
                                      ATNativePrepareExInfo prepareInfo, int position) {
        if (material == null || itemView == null) {
            return;
        }
        TextView title = itemView.findViewById(R.id.native_ad_title);
        TextView desc = itemView.findViewById(R.id.native_ad_desc);
        TextView cta = itemView.findViewById(R.id.native_ad_cta);
        ViewGroup image = itemView.findViewById(R.id.native_ad_image);
        title.setText(material.getTitle());
        desc.setText(material.getDescriptionText());
        cta.setText(material.getCallToActionText());
        cta.setVisibility(TextUtils.isEmpty(material.getCallToActionText()) ? View.GONE : View.VISIBLE);

        View media = material.getAdMediaView(image, image.getWidth());
        image.removeAllViews();
        if (media != null) {
            image.addView(media);
        } else if (!TextUtils.isEmpty(material.getMainImageUrl())) {
            ATNativeImageView imageView = new ATNativeImageView(context);
            imageView.setImage(material.getMainImageUrl());
            image.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dp2px(context, 160)));
        }

        if (prepareInfo != null) {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(itemView);
            clickViews.add(cta);
            prepareInfo.setClickViewList(clickViews);
        }
    }
}
