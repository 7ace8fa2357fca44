/*
 * Binds each category title to a rounded text chip styled from the item's checked flag. Unchecked
 * chips get grey text on a grey fill with a 1dp stroke of the same grey, so no border stands out.
 * The checked chip gets orange text and a 1dp orange stroke over a tinted fill.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzTitleTypeListBean;

public class KtzTitleAdapter extends RVAdapter<KtzTitleTypeListBean.ListBean> {
    public KtzTitleAdapter() {
        super(R.layout.layout_ktz_title_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, KtzTitleTypeListBean.ListBean itemData, int position) {
        ShapeTextView shapeTextView = holder.getView(R.id.stv_title);
        shapeTextView.setText(itemData.getTypeName());

        // Both branches set text color, fill and stroke on every bind, so a recycled chip never
        // keeps the previous item's look.
        if (!itemData.isCheck()) {
            shapeTextView.setTextColor(ResUtils.getColor(R.color.hzwz_color_666666));
            shapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(ResUtils.getColor(R.color.hzwz_color_efefef))
                    .intoBackground();
            shapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(ResUtils.getColor(R.color.hzwz_color_efefef))
                    .setStrokeColor(ResUtils.getColor(R.color.hzwz_color_efefef))
                    .setStrokeWidth(DensityUtils2.dipToPx(getContext(), 1))
                    .intoBackground();
        } else {
            shapeTextView.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff6d));
            shapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(ResUtils.getColor(R.color.hzwz_color_17ff6d24))
                    .setStrokeColor(ResUtils.getColor(R.color.hzwz_color_ff6d))
                    .setStrokeWidth(DensityUtils2.dipToPx(getContext(), 1))
                    .intoBackground();
        }
    }
}
