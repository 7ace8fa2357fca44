/*
 * Binds each PromoteBean into a grid item showing an icon, a name, a description and an action
 * label. A productType of 0 is treated as an app and any other value as a mini program. The two
 * branches differ in which name and icon fields they read, the label text and the outline colour
 * of the label.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

/**
 * 推广列表adapter
 */
public class PromoteAppAdapter extends CustomGradViewAdapter<PromoteBean> {


    public PromoteAppAdapter(Context context) {
        super(context, R.layout.layout_promote_app_item);
    }

    @Override
    protected void bindView(View view, PromoteBean entity, int pos) {
        ImageView imageView = view.findViewById(R.id.iv_program_icon);
        TextView textView = view.findViewById(R.id.tv_program_name);
        TextView tvProgram = view.findViewById(R.id.tv_program_desc);
        ShapeTextView shapeTextView = view.findViewById(R.id.tv_program_open);
        
        // Only 0 selects the app branch; every other productType, including unknown ones, falls to
        // the mini-program branch.
        if (entity.getProductType() == 0) {
            //应用

            textView.setText(entity.getAppName());
            GlideUtils.with(mContext, entity.getAppIcon(), imageView, DensityUtils2.dp2px(mContext, 10));
            tvProgram.setText(entity.getDescription());
            // The label depends on whether the package is installed at bind time: "打开" if it is,
            // otherwise "下载". It only changes when the item is bound again.
            if (ActivityUtils.isAppInstalled(entity.getPackageName(), mContext)) {
                shapeTextView.setText("打开");
            } else {
                shapeTextView.setText("下载");
            }
            shapeTextView.getShapeDrawableBuilder().setStrokeColor(mContext.getResources().getColor(R.color.hzwz_color_184bc2)).intoBackground();
            
        } else {
            //小程序

            textView.setText(entity.getFuncName());
            GlideUtils.with(mContext, entity.getFuncIcon(), imageView, DensityUtils2.dp2px(mContext, 10));
            tvProgram.setText(entity.getDescription());
            // Mini programs always get the same label, whatever their install state.
            shapeTextView.setText("秒开");
            shapeTextView.getShapeDrawableBuilder().setStrokeColor(mContext.getResources().getColor(R.color.hzwz_color_ff6d24)).intoBackground();


        }
    }
}
