package com.hz.mobile.game.sdk.ui.adapter.mission;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;

/**
 * The game categories of the hall's grid; the selected one is marked, and the "more" cell opens
 * the whole list.
 */
public class GameMissionGameTypeAdapter extends CustomGradViewAdapter<GameType> {

    public GameMissionGameTypeAdapter(Context context) {
        super(context, R.layout.item_game_type);
    }

    @Override
    protected void bindView(View convertView, GameType item, int position) {
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_type_name);
        nameTv.setText(item.isMore() ? "更多" : item.getName());
        nameTv.setSelected(item.isSelected());
    }
}
