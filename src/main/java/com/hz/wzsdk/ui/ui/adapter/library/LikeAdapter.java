/*
 * Shows each "guess you like" app as a library list row with its icon, name, brief text, tag chips
 * and download button. getTagNameList turns the item's Tag objects into the plain names that
 * TagListView takes. convert then binds the download button with a version code parsed from a
 * string and a fixed stat location index.
 */
package com.hz.wzsdk.ui.ui.adapter.library;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends AdRVAdapter<HomeRecLikeBean.LikeBean> {
    public LikeAdapter(Activity activity) {
        super(activity, R.layout.layout_library_list_item);
    }

    /**
     * Returns a new list of the tag names in the same order as tagList. A null tagList gives an
     * empty list instead of null, so TagListView.setData never receives null from here.
     */
    public List<String> getTagNameList(List<Tag> tagList) {
        List<String> tags = new ArrayList<>();
        if(tagList != null) {
            for (Tag t : tagList) {
                tags.add(t.getName());
            }
        }
        return tags;
    }

    @Override
    protected void convert(ViewHolder holder, HomeRecLikeBean.LikeBean item, int position) {
        ImageView ivAppIcon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tvAppName = (ColourTextView) holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tagListView = holder.itemView.findViewById(R.id.rcv_tags);
        TextView tvAppDesc =  holder.itemView.findViewById(R.id.ctv_brief);
        AppDownloadButton appDownloadButton =  holder.itemView.findViewById(R.id.ad_btn_down);
        RelativeLayout rl_content = holder.itemView.findViewById(R.id.rl_content);

        // The last argument is the dp_13 dimension, read as a float and truncated to an int.
        GlideUtils.with(getContext(), item.getAppIcon(), ivAppIcon,(int) ResUtils.getDimens(R.dimen.dp_13));
        tvAppName.setText(item.getAppName());
        tvAppDesc.setText(item.getAppBrif());
        tagListView.setData(getTagNameList(item.getTags()));
        // The version code string is converted only when RegexUtils.isNumeric accepts it, so "105"
        // passes 105 and a non-numeric string passes 0. The LOC_CLOCKIN_GUESSYOULICK index is
        // passed as the stat location.
        appDownloadButton.bindSilently(item.getAppId(),item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode())?Integer.valueOf(item.getAppVersionCode()):0,item.getAppName(),item.getAppIcon(),item.getAppDownUrl(),  PutStatHelper.PutStatLocationEnumNew.LOC_CLOCKIN_GUESSYOULICK.index);
    }
}
