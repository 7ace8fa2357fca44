package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.novel;

import android.os.Bundle;

import com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video.KtzPromoteVideoTaskListFragment;

/**
 * The grid of the novel tasks (title type style 4) of a look-around title type: the same task
 * list as the video style, for the type's id.
 */
public class KtzPromoteNovelTaskListFragment extends KtzPromoteVideoTaskListFragment {

    public static KtzPromoteNovelTaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("param_type", type);
        KtzPromoteNovelTaskListFragment fragment = new KtzPromoteNovelTaskListFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }
}
