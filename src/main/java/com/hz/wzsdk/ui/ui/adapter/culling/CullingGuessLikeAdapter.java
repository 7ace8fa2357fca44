/*
 * Binds each home "guess you like" entry (HomeRecLikeBean.LikeBean) into a layout_more_must_item
 * row. It sets up an AppDownloadButton with the app's id, package, version, name, icon and
 * download URL under the LOC_HOME_SELECTED_GUESSYOULICK stat location. It then loads the icon
 * through GlideUtils, fills the name, turns the entry's Tag objects into a list of names for a
 * TagListView, and shows the play count followed by a string resource. convert runs once per bound
 * row and keeps no state between calls.
 */
package com.hz.wzsdk.ui.ui.adapter.culling;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;

import java.util.ArrayList;
import java.util.List;

public class CullingGuessLikeAdapter extends RVAdapter<HomeRecLikeBean.LikeBean> {

    public CullingGuessLikeAdapter() {
        super(R.layout.layout_more_must_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, HomeRecLikeBean.LikeBean data, int position) {
        ImageView appIcon = holder.itemView.findViewById(R.id.riv_app_icon);//任务图标
        TextView appName = holder.itemView.findViewById(R.id.tv_app_name);//任务名称
        TagListView tagListView = holder.itemView.findViewById(R.id.tlv_tags);//tag布局
        ColourTextView ctvHot = holder.itemView.findViewById(R.id.ctv_hot);

        AppDownloadButton adbtnDownload = holder.getView(R.id.adbtn_download);
        // The version code arrives as a string and is parsed only when RegexUtils.isNumeric
        // accepts it, so "12" becomes 12 while any rejected value is passed as 0. The first
        // argument is a literal 0, and the last is the stat location index for this list.
        adbtnDownload.setAppInfo(
                0,
                data.getAppId(),
                data.getPackageName(),
                RegexUtils.isNumeric(data.getAppVersionCode()) ? Integer.valueOf(data.getAppVersionCode()) : 0,
                data.getAppName(),
                data.getAppIcon(),
                data.getAppDownUrl(),
                PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_GUESSYOULICK.index
        );
        // The dp_13 dimension is truncated to an int before being passed to GlideUtils with the
        // icon URL.
        GlideUtils.with(mContext, data.getAppIcon(), appIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        appName.setText(data.getAppName());
        // Only each Tag's name is kept, in the entry's order. setDefaultDecoration is called on
        // every bind before setData receives the names.
        List<String> tags = new ArrayList<>();
        for (Tag tag : data.getTags()) {
            tags.add(tag.getName());
        }
        tagListView.setDefaultDecoration();
        tagListView.setData(tags);
        //热度
        ctvHot.setText(data.getTotalShowPlayNum() + ResUtils.getString(R.string.hzwz_text_hot_earn));
    }
}
