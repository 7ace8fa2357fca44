/*
 * Binds each PlayListBean.PlayBean into a layout_culling_playing_item row that holds only an icon
 * and an AppDownloadButton. The icon is loaded through GlideUtils, and the button receives the
 * app's id, package, version code, name, icon and download URL under the LOC_HOME_SELECTED_IPLAY
 * stat location.
 */
package com.hz.wzsdk.ui.ui.adapter.culling;

import android.widget.ImageView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

public class CullingPlayingAdapter extends RVAdapter<PlayListBean.PlayBean> {

    public CullingPlayingAdapter() {
        super(R.layout.layout_culling_playing_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, PlayListBean.PlayBean data, int position) {

        ImageView appIcon = holder.getView(R.id.riv_app_icon);
        AppDownloadButton adbDown = holder.itemView.findViewById(R.id.adb_down);

        GlideUtils.with(getContext(), data.getAppIcon(), appIcon, (int) ResUtils.getDimens(R.dimen.dp_13));

        // The call matches the guess-you-like list except for the stat location index. A version
        // code that RegexUtils.isNumeric rejects is sent as 0, and a numeric one is parsed with
        // Integer.valueOf.
        adbDown.setAppInfo(
                0,
                data.getAppId(),
                data.getPackageName(),
                RegexUtils.isNumeric(data.getAppVersionCode()) ? Integer.valueOf(data.getAppVersionCode()) : 0,
                data.getAppName(),
                data.getAppIcon(),
                data.getAppDownUrl(),
                PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_IPLAY.index);
    }
}
