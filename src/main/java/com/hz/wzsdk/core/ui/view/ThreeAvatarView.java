/*
 * Inflates a three-image layout and fills each slot with a different, randomly chosen avatar from
 * the app's assets, falling back to a built-in drawable when loading fails.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeAvatarView extends RelativeLayout {

    public ThreeAvatarView(Context context) {
        this(context, null);
    }

    public ThreeAvatarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_three_image, this, true);
        // Indices run from 0 to 29, so adding 1 gives asset names from 1.jpg to 30.jpg; the three
        // indices are distinct, so no avatar appears twice.
        List<Integer> integers = pickRandomIndexes();
        GlideUtils.withAssets(getContext(), "/avatar/" + (integers.get(0) + 1) + ".jpg", (ImageView) view.findViewById(R.id.iv_avatar1), -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + (integers.get(1) + 1) + ".jpg", (ImageView) view.findViewById(R.id.iv_avatar2), -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + (integers.get(2) + 1) + ".jpg", (ImageView) view.findViewById(R.id.iv_avatar3), -1, R.drawable.ic_setting_avatar);
    }

    // 随机数填充列表
    private List<Integer> pickRandomIndexes() {
        List<Integer> indexList = new ArrayList<>();
        // Draws repeat until three distinct values are collected, so a duplicate only costs
        // another pass.
        while (indexList.size() < 3) {
            // Math.random is in [0, 1), so floor of it times 30 is 0 to 29; for example 0.517
            // gives 15.51, floored to 15, loaded as 16.jpg.
            int index = (int) Math.floor(Math.random() * 30);
            if (index >= 0 && index <= 29 && !indexList.contains(index)) {
                indexList.add(index);
            }
        }
        return indexList;
    }
}
