/*
 * A RecyclerView adapter for ranked PromoteBean rows that also carries an ad location for
 * AdRVAdapter. Each row shows a rank badge, an icon, a name, a brief and an AppDownloadButton. The
 * button is bound as an app download when productType is 0 and as an instant open of funcOpt
 * otherwise. funOpt from the constructor is mapped to a numeric funType that the button receives
 * in both cases. The divider line is hidden on the last row.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

/**
 * 看更多列表适配器
 */
public class PromoteListAdapter extends AdRVAdapter<PromoteBean> {

    /**
     * Decides funType for every row: only "STAR_JUMP_TASK" and "STAR_JUMP_AD" are recognised, and
     * any other value, including null, gives 0.
     */
    private String funOpt;

    /**
     * @param activity    宿主Activity
     * @param adLocation  广告位
     */
    public PromoteListAdapter(Activity activity, String adLocation, String funOpt) {
        super(activity, R.layout.layout_promote_list_item, adLocation);
        this.funOpt = funOpt;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, PromoteBean promoteBean, int pos) {
        ShapeTextView tvNum = holder.itemView.findViewById(R.id.tv_num);
        ImageView rivIcon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tvAppName = holder.itemView.findViewById(R.id.tv_app_name);
        TextView tvBrief = holder.itemView.findViewById(R.id.tv_brief);
        AppDownloadButton cmDownToApp = holder.itemView.findViewById(R.id.ad_btn_down);
        View lineView = holder.itemView.findViewById(R.id.line);

        // The badge text comes from getNum, which PromoteListMoreFragment sets from 1 per
        // response, while the badge colour below follows the adapter position.
        tvNum.setText(String.valueOf(promoteBean.getNum()));

        // Positions 0 and 1 get white text on two different fills; every later row shares a third
        // colour scheme.
        if (pos == 0) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.getShapeDrawableBuilder()
                    .setSolidColor(mContext.getResources().getColor(R.color.hzwz_color_ff304e)).intoBackground();
            
        } else if (pos == 1) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.getShapeDrawableBuilder()
                    .setSolidColor(mContext.getResources().getColor(R.color.hzwz_color_ffc730)).intoBackground();
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.hzwz_color_ff7c24));
            tvNum.getShapeDrawableBuilder()
                    .setSolidColor(mContext.getResources().getColor(R.color.hzwz_color_17ff7c24)).intoBackground();
        }


        int funType = 0;
        // Calling equals on the literal keeps a null funOpt from throwing.
        if ("STAR_JUMP_TASK".equals(funOpt)) {
            funType = 900000;
        } else if ("STAR_JUMP_AD".equals(funOpt)) {
            funType = 900001;
        }

        tvBrief.setText(promoteBean.getDescription());
        if (promoteBean.getProductType() == 0) {
            // The version code is parsed only when RegexUtils reports it numeric, so "105" gives
            // 105 and anything else gives 0.
            cmDownToApp.bind(promoteBean.getAppId(), promoteBean.getPackageName(),
                    RegexUtils.isNumeric(promoteBean.getAppVersionCode()) ? Integer.parseInt(promoteBean.getAppVersionCode()) : 0,
                    promoteBean.getAppName(), promoteBean.getAppIcon(), promoteBean.getAppDownUrl(), funType, -1, promoteBean.getAppVersionName());

            // An empty icon string loads nothing and leaves the ImageView as it was. A URL is
            // fetched through GlideUtils.with, and any other string goes to withAssets as an asset
            // path.
            if (!StringUtils.isEmpty(promoteBean.getAppIcon())) {
                if (RegexUtils.isURL(promoteBean.getAppIcon())) {
                    GlideUtils.with(getContext(), promoteBean.getAppIcon(), rivIcon, (int) ResUtils.getDimens(R.dimen.dp_10));
                } else {
                    GlideUtils.withAssets(getContext(), promoteBean.getAppIcon(), rivIcon, (int) ResUtils.getDimens(R.dimen.dp_10), 0);
                }
            }

            //app名称
            tvAppName.setText(promoteBean.getAppName());

        } else {
            // Mini programs bind the button to open funcOpt directly, with no package or version
            // data.
            cmDownToApp.setInstantOpen(promoteBean.getFuncOpt(), promoteBean.getFuncIcon(), promoteBean.getFuncName(), funType);

            if (!StringUtils.isEmpty(promoteBean.getFuncIcon())) {
                if (RegexUtils.isURL(promoteBean.getFuncIcon())) {
                    GlideUtils.with(getContext(), promoteBean.getFuncIcon(), rivIcon, (int) ResUtils.getDimens(R.dimen.dp_10));
                } else {
                    GlideUtils.withAssets(getContext(), promoteBean.getFuncIcon(), rivIcon, (int) ResUtils.getDimens(R.dimen.dp_10), 0);
                }
            }

            //小程序名称
            tvAppName.setText(promoteBean.getFuncName());
        }

        // Compares pos with the last index of mData, so with 5 items only pos 4 hides the line.
        lineView.setVisibility(pos == mData.size() - 1? View.GONE:View.VISIBLE);
    }
}
