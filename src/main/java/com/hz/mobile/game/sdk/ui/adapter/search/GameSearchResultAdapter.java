/*
 * Binds each game search result row: it loads the icon, writes the name, description, tag bubbles
 * and reward text, and hands the game's identity to a MobileGameButton so the button can act on
 * that game. Row inflation and any ad handling come from AdRVAdapter.
 */
package com.hz.mobile.game.sdk.ui.adapter.search;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.mobile.game.sdk.ui.view.MobileGameButton;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.BubbleTagsView;

import java.util.ArrayList;
import java.util.List;

public class GameSearchResultAdapter extends AdRVAdapter<GameSearchListBean.XadBean> {

    public GameSearchResultAdapter(Activity activity) {
        super(activity, R.layout.layout_game_search_list_item);
    }

    /**
     * Maps each tag to its name, keeping the list order; tags must not be null, because the loop
     * iterates over it directly.
     */
    public List<String> tagsToString(List<GameTag> tags) {
        List<String> objects = new ArrayList<>();
        for (GameTag tag : tags) {
            objects.add(tag.getName());
        }
        return objects;
    }

    @Override
    protected void convert(ViewHolder holder, GameSearchListBean.XadBean data, int position) {
        // The views are looked up again on every bind, because the plain ViewHolder does not cache
        // them.
        ImageView iconView = holder.itemView.findViewById(R.id.iv_app_icon);
        TextView nameView = holder.itemView.findViewById(R.id.tv_app_name);
        TextView descView = holder.itemView.findViewById(R.id.tv_desc);
        BubbleTagsView tagsView = holder.itemView.findViewById(R.id.btv_tag);
        MobileGameButton mgb = holder.itemView.findViewById(R.id.mgb);
        TextView preward = holder.itemView.findViewById(R.id.tv_earn);

        // Loads the icon with a corner size of dp_13 and falls back to the default icon drawable.
        GlideUtils.with(getContext(), data.getAppIcon(), iconView, (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        nameView.setText(data.getAppName());
        descView.setText(data.getAppBrif());
        tagsView.setData(tagsToString(data.getTags()));
        // The xad id is converted to an Integer for the button, and the search menu index is
        // passed so that the button's statistics are attributed to search.
        mgb.bindData(data.getPackageName(),
                Integer.valueOf(data.getXadId()),
                data.getAppName(),
                data.getAppIcon(),
                data.getAppBrif(),
                PutStatHelper.PutStatGameMenu.WZGAME_SEARCH.index);
        preward.setText(data.getPreReward());
    }
}
