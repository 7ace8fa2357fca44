package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.promotion;

import android.os.Bundle;

import com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video.KtzPromoteVideoTaskListFragment;

/**
 * The grid of the promotion tasks (title type style 3) of a look-around title type: the same task
 * list as the video style, for the type's id.
 */
public class KtzPromotePromotionTaskListFragment extends KtzPromoteVideoTaskListFragment {

    public static KtzPromotePromotionTaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("param_type", type);
        KtzPromotePromotionTaskListFragment fragment = new KtzPromotePromotionTaskListFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }
}
