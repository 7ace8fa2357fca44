/*
 * Binds app entries in a RecyclerView: each row shows an app's icon and name and sets up an
 * AppDownloadButton with the app's id, package, version, name, icon path and download URL. Unlike
 * the grid adapter, it clears the icon when the path is empty, so a recycled row does not keep the
 * previous app's icon.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;

public class UserDoseMoreAppAdapter extends RVAdapter<UserDoseAppListBean.ListBean> {

    /**
     * The context used for every Glide call in this adapter.
     */
    private Context context;

    public UserDoseMoreAppAdapter(Context context) {
        super(R.layout.layout_item_dose_more_app);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, UserDoseAppListBean.ListBean item, int position) {
        ImageView iconIv = (ImageView) holder.itemView.findViewById(R.id.iv_app_icon);
        TextView nameTv = (TextView) holder.itemView.findViewById(R.id.tv_app_name);
        AppDownloadButton downloadBtn = (AppDownloadButton) holder.itemView.findViewById(R.id.ad_btn_down);
        // With an empty icon path the icon view is cleared, with any load still running for it.
        // URLs are loaded over the network, and any other path is loaded from assets.
        if (!StringUtils.isEmpty(item.getAppIconPath())) {
            if (RegexUtils.isURL(item.getAppIconPath())) {
                GlideUtils.with(context, item.getAppIconPath(), iconIv, (int) ResUtils.getDimens(R.dimen.dp_13));
            } else {
                GlideUtils.withAssets(context, item.getAppIconPath(), iconIv, (int) ResUtils.getDimens(R.dimen.dp_13), 0);
            }
        } else {
            Glide.with(context).clear(iconIv);
        }
        nameTv.setText(item.getAppName());
        // The version code is passed as an int, with 0 for any value the numeric check rejects;
        // the last argument is always 0 here.
        downloadBtn.bindQuick(item.getAppId(),
                item.getAppPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0,
                item.getAppName(),
                item.getAppIconPath(),
                item.getAppDownUrl(),
                0);
    }
}
