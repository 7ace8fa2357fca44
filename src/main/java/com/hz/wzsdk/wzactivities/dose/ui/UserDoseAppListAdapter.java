/*
 * Binds one app entry of a grid: its icon, its name, and a download button that receives the app's
 * id, package, version, name, icon path and download URL. The binding matches
 * UserDoseMoreAppAdapter but runs on the convertView that the grid adapter base passes in.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;

public class UserDoseAppListAdapter extends CustomGradViewAdapter<UserDoseAppListBean.ListBean> {
    private Context context;

    public UserDoseAppListAdapter(Context context) {
        super(context, R.layout.layout_item_dose_more_app);
        this.context = context;
    }

    @Override
    protected void bindView(View convertView, UserDoseAppListBean.ListBean item, int position) {
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.iv_app_icon);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_app_name);
        AppDownloadButton downloadBtn = (AppDownloadButton) convertView.findViewById(R.id.ad_btn_down);
        // Icon paths that pass the URL check load through GlideUtils.with, and any other non-empty
        // path loads through withAssets; both use the dp_13 dimension. An empty path leaves the
        // icon view untouched.
        if (!StringUtils.isEmpty(item.getAppIconPath())) {
            if (RegexUtils.isURL(item.getAppIconPath())) {
                GlideUtils.with(context, item.getAppIconPath(), iconIv, (int) ResUtils.getDimens(R.dimen.dp_13));
            } else {
                GlideUtils.withAssets(context, item.getAppIconPath(), iconIv, (int) ResUtils.getDimens(R.dimen.dp_13), 0);
            }
        }
        nameTv.setText(item.getAppName());
        // A version code that fails the numeric check is passed as 0.
        downloadBtn.bindQuick(item.getAppId(),
                item.getAppPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0,
                item.getAppName(),
                item.getAppIconPath(),
                item.getAppDownUrl(),
                0);
    }
}
